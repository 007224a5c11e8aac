/*
 * Plays a one-off transition screen and then closes itself. Three circles spin together. When the
 * first spin ends, listeners chain the next steps: the circles and the text fade out, a fourth
 * circle in the caller's colour fades in, and then it shrinks while sliding toward the point the
 * caller passed, after which the activity finishes. onCreate must bind the views, read the extras
 * and build the animations in that order, because the colours need the bound circles and the slide
 * distance needs the extras.
 */
package com.quadatra.getfun.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.CircleView;

public class BuildFunActivity extends Activity {
    /**
     * These are static fields, so the values from the last launch are shared by every instance;
     * createAnimations reads them to size the slide.
     */
    private static float sourceHeight = 0.0f;
    private static String heightExtra = "height";
    private static float sourceWidth = 0.0f;
    private static String widthExtra = "width";
    AnimationSet moveSet;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.building_text)
    TextView buildingText;
    @BindView(R.id.circle1)
    CircleView circle1;
    @BindView(R.id.circle2)
    CircleView circle2;
    @BindView(R.id.circle3)
    CircleView circle3;
    @BindView(R.id.circle4)
    CircleView circle4;
    /**
     * Timings are in milliseconds. With these defaults the run is 3000 of spin, 1000 of fade-out
     * and 1000 of fade-in. The slide and shrink then wait startDelay + fadeDuration = 2000 and
     * last 800, so about 7.8 s in all.
     */
    long fadeDuration = 1000;
    AlphaAnimation fadeIn1;
    AlphaAnimation fadeIn2;
    AlphaAnimation fadeOut1;
    AlphaAnimation fadeOut2;
    private RotateAnimation circleRotate1;
    private RotateAnimation circleRotate2;
    private RotateAnimation circleRotate3;
    private TranslateAnimation moveToCorner;
    private AnimationSet rotateSet;
    private ScaleAnimation shrink;
    private long rotateDuration = 3000;
    private long shrinkDuration = 800;
    long startDelay = 1000;

    private void readExtras() {
        // A missing extra defaults to 0, so the slide then ends half a screen left of and above
        // the centre.
        sourceWidth = getIntent().getFloatExtra(widthExtra, 0.0f);
        sourceHeight = getIntent().getFloatExtra(heightExtra, 0.0f);
        this.circle1.setColor(-1074790145);
        this.circle2.setColor(-805315072);
        this.circle3.setColor(-819271501);
        // The first three circles take fixed colours, and the fourth takes the colour string the
        // caller passed.
        this.circle4.setColor(getIntent().getStringExtra(PickFunFragment.COLOR_KEY));
    }

    public static void start(Activity activity, String color, float width, float height) {
        Intent intent = new Intent(activity, BuildFunActivity.class);
        intent.putExtra(PickFunFragment.COLOR_KEY, color);
        intent.putExtra(widthExtra, width);
        intent.putExtra(heightExtra, height);
        activity.startActivity(intent);
        // Zero for both animations drops the window transition, so the circles appear at once.
        activity.overridePendingTransition(0, 0);
    }

    private void createAnimations() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so each pivot is a fraction of the circle's
        // own size. A turn of 720 degrees makes two full turns over rotateDuration.
        this.circleRotate1 = new RotateAnimation(0.0f, 720.0f, 1, 0.5f, 1, 0.51f);
        this.circleRotate1.setDuration(this.rotateDuration);
        this.circleRotate2 = new RotateAnimation(0.0f, 720.0f, 1, 0.49134f, 1, 0.495f);
        this.circleRotate2.setDuration(this.rotateDuration);
        this.circleRotate3 = new RotateAnimation(0.0f, 720.0f, 1, 0.50866f, 1, 0.495f);
        this.circleRotate3.setDuration(this.rotateDuration);
        this.fadeIn2 = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn2.setDuration(this.fadeDuration);
        // fillAfter keeps each fade's end alpha; without it a faded view would pop back to full
        // opacity when the fade ends.
        this.fadeIn2.setFillAfter(true);
        this.fadeOut2 = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOut2.setDuration(this.fadeDuration);
        this.fadeOut2.setFillAfter(true);
        this.rotateSet = new AnimationSet(false);
        this.fadeIn1 = new AlphaAnimation(0.0f, 1.0f);
        this.fadeIn1.setDuration(this.fadeDuration);
        this.fadeIn1.setFillAfter(true);
        this.fadeOut1 = new AlphaAnimation(1.0f, 0.0f);
        this.fadeOut1.setDuration(this.fadeDuration);
        this.fadeOut1.setFillAfter(true);
        // Only these three animations and shrink carry listeners. Each listener starts the
        // following step, so these links are the whole sequence.
        this.fadeOut1.setAnimationListener(new FadeOutListener(this));
        this.fadeIn2.setAnimationListener(new FadeInListener(this));
        this.circleRotate1.setAnimationListener(new CircleRotateListener(this));
        this.moveSet = new AnimationSet(false);
        // Shrinks the view to a tenth of its size about its own centre.
        this.shrink = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, 1, 0.5f, 1, 0.5f);
        this.shrink.setDuration(this.shrinkDuration);
        this.shrink.setStartOffset(this.startDelay + this.fadeDuration);
        this.shrink.setFillAfter(true);
        this.shrink.setAnimationListener(new ShrinkListener(this));
        // moves from the screen center to the position passed in by the caller
        this.moveToCorner = new TranslateAnimation(0, 0.0f, 0, -DisplayUtils.getScreenWidth(this) / 2 + sourceWidth, 0, 0.0f, 0, -DisplayUtils.getScreenHeight(this) / 2 + sourceHeight);
        // Both children of moveSet wait the same offset and run the same duration, so the shrink
        // and the slide happen together.
        this.moveToCorner.setStartOffset(this.startDelay + this.fadeDuration);
        this.moveToCorner.setDuration(this.shrinkDuration);
        this.moveToCorner.setFillAfter(true);
        this.moveSet.addAnimation(this.shrink);
        this.moveSet.addAnimation(this.moveToCorner);
        this.moveSet.setFillAfter(true);
    }

    private void startAnimations() {
        // Only circleRotate1 has a listener, so the end of circle1's spin drives the rest. All
        // three spins share rotateDuration and end together.
        this.circle1.startAnimation(this.circleRotate1);
        this.circle2.startAnimation(this.circleRotate2);
        this.circle3.startAnimation(this.circleRotate3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_fun);
        ButterKnife.bind(this);
        readExtras();
        createAnimations();
        startAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Base of the step listeners below: each starts the next step when its animation ends.
     */
    private abstract static class StepListener implements Animation.AnimationListener {
        /**
         * Each step listener holds the activity so it can reach the activity's views and
         * animations.
         */
        final BuildFunActivity activity;

        StepListener(BuildFunActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The spin is over: the three circles and the text fade out.
     */
    private static class CircleRotateListener extends StepListener {
        CircleRotateListener(BuildFunActivity activity) {
            super(activity);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The same fadeOut1 instance runs on all three circles, and its listener starts the
            // next step.
            activity.circle1.startAnimation(activity.fadeOut1);
            activity.circle2.startAnimation(activity.fadeOut1);
            activity.circle3.startAnimation(activity.fadeOut1);
            activity.buildingText.startAnimation(activity.fadeOut2);
        }
    }

    /**
     * The circles are gone: the ring in the caller's colour fades in.
     */
    private static class FadeOutListener extends StepListener {
        FadeOutListener(BuildFunActivity activity) {
            super(activity);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.circle4.startAnimation(activity.fadeIn2);
        }
    }

    /**
     * The coloured ring is shown: it shrinks and moves towards the caller's point.
     */
    private static class FadeInListener extends StepListener {
        FadeInListener(BuildFunActivity activity) {
            super(activity);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // moveSet has no listener of its own; the end of the run is caught through the
            // listener on shrink.
            activity.circle4.startAnimation(activity.moveSet);
        }
    }

    /**
     * The ring has reached the caller's point: the screen closes without a window animation.
     */
    private static class ShrinkListener extends StepListener {
        ShrinkListener(BuildFunActivity activity) {
            super(activity);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
