/*
 * Checks the start path: the splash (LoadingActivity) starts MainActivity and finishes, and
 * MainActivity opens on HomeFragment and switches tabs on a tap. printScreens logs each activity
 * as it is created and each of its fragments as it resumes, so a run prints the path taken.
 */
package com.quadatra.getfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.quadatra.getfun.login.LoadingActivity;
import com.quadatra.getfun.module.main.HomeFragment;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Prints each screen (activity or fragment) as it comes up, so the README's start command
     * shows the way through the program.
     */
    static void printScreens() {
        // Only activities created after this call are logged. The fragment callbacks are attached
        // per activity, and true makes them cover nested child fragments as well.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new EmptyActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // The cast below throws for any activity that is not a FragmentActivity.
                System.out.println("screen: " + activity.getClass().getName());
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                                System.out.println("screen:   " + f.getClass().getName());
                            }
                        }, true);
            }
        });
    }

    @Test
    public void splashOpensTheMainScreenWithItsTabs() throws Exception {
        printScreens();
        // Written before newProcess and the splash, so the splash sees the flag already false.
        PrefUtil.putBoolean("FIRST_INIT", false);
        AppRun.newProcess();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With no server the splash leaves at once; at the latest after its 5 s fallback.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Built from the splash's intent. Idling then lets the fragment transaction commit before
        // fragment 0 is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The tap must leave the message tab selected once the looper has run.
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.tab_message).isSelected());
    }

    /** Activity callbacks with nothing to do, for overriding one of them. */
    abstract static class EmptyActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    }
}
