/*
 * Hosts one full-screen fragment at a time, chosen by its class name. showFragment either swaps
 * the fragment into a running BaseFragActivity or starts a new one with the name in its extras.
 * onCreate hands those extras to commitFragment, so both routes end in the same transaction. Every
 * fragment shown goes on the back stack. A back press asks the top fragment first, then pops, and
 * finishes the activity once only the first fragment is left.
 */
package com.quadatra.getfun.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadatra.getfun.R;

public class BaseFragActivity extends android.support.v4.app.FragmentActivity {
    /**
     * A fragment that may take a back press for itself, such as a step back within its own flow.
     */
    public interface Authorizable {
        /** Returns true when the back press was handled. */
        boolean handleBack();
    }

    // Shows the fragment in the current activity if possible, otherwise starts a new one
    public static void showFragment(Context context, String fragmentClass, Bundle bundle) {
        // A null bundle is replaced so the name below always has a place; otherwise the caller's
        // own bundle is changed in place.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("fragment_name", fragmentClass);
        // Inside this activity the fragment is swapped in directly. Any other context, such as
        // another activity, gets a fresh instance with the bundle as extras, which onCreate reads
        // back.
        if (context instanceof BaseFragActivity) {
            ((BaseFragActivity) context).commitFragment(bundle);
        } else {
            Intent intent = new Intent(context, BaseFragActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void commitFragment(Bundle bundle) {
        String fragName = bundle.getString("fragment_name");
        // The name is removed so the fragment's arguments hold only the caller's values.
        bundle.remove("fragment_name");
        android.support.v4.app.Fragment fragment = android.support.v4.app.Fragment.instantiate(this, fragName);
        fragment.setArguments(bundle);
        // Every fragment, the first included, is added to the back stack under its class name. The
        // four animations are enter, exit, pop-enter and pop-exit.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_top).replace(R.id.content, fragment).addToBackStack(fragName).commit();
    }

    // Returns false when there is nothing left to go back to
    private boolean popFragment() {
        android.support.v4.app.FragmentManager fragMgr = getSupportFragmentManager();
        android.support.v4.app.Fragment fragment = fragMgr.findFragmentById(R.id.content);
        if (fragment instanceof Authorizable && ((Authorizable) fragment).handleBack()) {
            return true;
        }
        // The first fragment is itself a back-stack entry, so a count of one means popping would
        // leave R.id.content empty; the activity finishes instead.
        if (fragMgr.getBackStackEntryCount() == 1) {
            return false;
        }
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!popFragment()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        // After recreation the fragment manager restores the fragments itself, and committing
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras it opens RegisterFragment with request_type 2. showFragment sees this
        // activity as the context and commits directly.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("request_type", 2);
            showFragment(this, RegisterFragment.class.getName(), bundle);
            return;
        }
        commitFragment(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session covers only the time this activity is in
        // front.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
