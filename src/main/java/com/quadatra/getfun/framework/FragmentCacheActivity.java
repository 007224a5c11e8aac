package com.quadatra.getfun.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts one fragment, given by class name with its arguments. Every static start form opens it
 * from a fragment, an activity or a plain context, for a result when a request code is given.
 */
public class FragmentCacheActivity extends FragmentActivity {
    private static final String EXTRA_FRAGMENT = "fragment_name";
    private static final String EXTRA_ARGS = "fragment_args";

    /** A hosted fragment that may take the back press; true means handled. */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    /** A hosted fragment that handles its title bar actions, cancel and back itself. */
    public interface ActionListener {
        void onAction(int id);

        void onCancel();

        boolean handleBackPressed();
    }

    /** requestCode -1 starts without asking for a result. */
    public static void start(Object from, String fragmentName, Bundle args, int requestCode) {
        Context context = from instanceof Fragment ? ((Fragment) from).getActivity() : (Context) from;
        Intent intent = new Intent(context, FragmentCacheActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentName)
                .putExtra(EXTRA_ARGS, args);
        if (from instanceof Fragment) {
            ((Fragment) from).startActivityForResult(intent, requestCode);
        } else if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void start(Object from, String fragmentName, Bundle args) {
        start(from, fragmentName, args, -1);
    }

    public static void startFragment(Object from, String fragmentName, Bundle args) {
        start(from, fragmentName, args, -1);
    }

    public static void launch(Object from, String fragmentName, Bundle args) {
        start(from, fragmentName, args, -1);
    }

    public static void startFragment(Object from, String fragmentName, Bundle args, int requestCode) {
        start(from, fragmentName, args, requestCode);
    }

    public static void startForResult(Object from, String fragmentName, Bundle args, int requestCode) {
        start(from, fragmentName, args, requestCode);
    }

    public static void startFragmentForResult(Object from, String fragmentName, Bundle args, int requestCode) {
        start(from, fragmentName, args, requestCode);
    }

    public static void startWithResult(Object from, String fragmentName, Bundle args, int requestCode) {
        start(from, fragmentName, args, requestCode);
    }

    public static void launchForResult(Object from, String fragmentName, Bundle args, int requestCode) {
        start(from, fragmentName, args, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
