/*
 * Runs the splash screen shown at launch and decides when to move on to MainActivity. On view
 * creation it binds views, prepares animations and logs in as a device user if no access token is
 * stored. It also requests the startup image settings and arms a 5000 ms fallback. A valid start
 * image is shown from a cached file or downloaded at screen size. Once that image is set, the
 * image listener shortens the wait to 3000 ms, shows a skip label with a one-second countdown and
 * starts the animations. Every path goes through scheduleNavigate, which keeps one runnable
 * pending on mStartImage, and navigateToMain opens the main screen at most once and never while an
 * opened link is active.
 */
package com.quadatra.getfun.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.module.login.LoginService;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.StickerDownloader;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;
import com.quadatra.getfun.jsonbean.JSONStartImage;
import com.quadatra.getfun.module.main.MainActivity;
import com.tracking.sdk.core.Tracker;

import java.io.File;

public class SplashFragment extends BaseFragment {
    @BindView(R.id.startImage)
    SimpleDraweeView mStartImage;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.slogan)
    TextView slogan;
    @BindView(R.id.stepOff)
    TextView mStepOff;
    @BindView(R.id.splashLogo)
    ImageView splashLogo;
    @BindView(R.id.splashImage)
    ImageView splashImage;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound views. The null
     * checks on mStartImage elsewhere cover callbacks that arrive after that.
     */
    private Unbinder unbinder;
    /**
     * Set only in navigateToMain. Once it is true, scheduleNavigate, countdown ticks and the
     * start-image handlers stop acting.
     */
    private boolean navigated = false;
    /**
     * Taken from elapsedRealtime at view creation. The download callback compares against it so it
     * can skip binding the click after 4800 ms.
     */
    private long startTime = 0;
    /**
     * True while a tapped start-image link is open. During that time navigateToMain does nothing;
     * onResume clears the flag and navigates at once.
     */
    private boolean adClicked = false;
    /**
     * Seconds shown on the skip label, counted down from 3 by countdownRunnable.
     */
    private int countdown = 3;
    /**
     * Deadline of the pending navigation in uptimeMillis, the clock that postDelayed uses.
     * Long.MAX_VALUE means none is set yet, so the first scheduleNavigate call always posts.
     */
    private long navigateAt = Long.MAX_VALUE;
    private AlphaAnimation sloganHideAnimation;
    private TranslateAnimation slideAnimation;
    private AlphaAnimation sloganFadeAnimation;
    private ScaleAnimation scaleAnimation;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_fragment_layout, null);
        unbinder = ButterKnife.bind(this, view);
        initAnimations();

        startTime = SystemClock.elapsedRealtime();
        // Device login runs only when no access token is stored. It does not hold back navigation,
        // except that a failure navigates immediately.
        if (TextUtils.isEmpty(AppHelper.getAccessToken())) {
            loadDeviceUser();
        }
        fetchStartImage();
        // Fallback: unless an image callback replaces this deadline, the screen leaves after 5000
        // ms.
        scheduleNavigate(5000);
        return view;
    }

    /**
     * Requests tokens for this device's uuid and stores them in preferences. The call is enqueued,
     * so its callbacks may run after the fragment has gone.
     */
    private void loadDeviceUser() {
        String uuid = DeviceInfo.getUuid(getActivity());
        LoginService loginService = ApiClient.create(LoginService.class);
        loginService.deviceNoLogin(uuid)
                .enqueue(new ApiCallback(true) {
                    @Override
                    protected void onSuccess(JSONBase result) {
                        saveDeviceUserTokens((JSONLoginAsDeviceUser) result);
                    }

                    protected void saveDeviceUserTokens(JSONLoginAsDeviceUser result) {
                        // If the response arrives after the host activity is gone, the tokens are
                        // not stored.
                        if (getActivity() == null) {
                            return;
                        }

                        PrefUtil.putString("access_token", result.getData().getAccessToken());
                        PrefUtil.putString("refresh_token", result.getData().getRefreshToken());
                    }

                    @Override
                    protected void onFail(JSONBase result) {
                        super.onFail(result);
                        // Without a device session there is nothing to wait for, so the pending
                        // navigation is moved to now.
                        scheduleNavigate(0);
                    }
                });
    }

    /**
     * Asks the server for the startup image settings. The answer decides whether the screen shows
     * an image or leaves at once, and it also updates the live-page flag and the stickers.
     */
    private void fetchStartImage() {
        LoginApi loginApi = ApiClient.create(LoginApi.class);
        loginApi.getStartupImage()
                .enqueue(new ApiCallback(true) {
                    @Override
                    protected void onSuccess(JSONBase result) {
                        handleStartImage((JSONStartImage) result);
                    }

                    protected void handleStartImage(final JSONStartImage result) {
                        // Does nothing once navigation has started or the views are unbound. This
                        // also skips the preference and sticker updates below.
                        if (navigated || getActivity() == null || mStartImage == null || !isAdded()) {
                            return;
                        }

                        // A missing or unsuccessful answer, or one without an image, leaves at
                        // once. An image with an empty URL is ignored by loadStartImage, so the
                        // 5000 ms fallback applies instead.
                        if (result == null || !result.isSuccess() || result.getImage() == null) {
                            scheduleNavigate(0);
                        } else {
                            final JSONStartImage.StartImage startImage = result.getImage();

                            loadStartImage(startImage);
                        }

                        // Runs for unsuccessful answers too, as long as an answer was received.
                        if (result != null) {
                            PrefUtil.putBoolean("open_live_page", result.isOpenLivePage());
                            StickerDownloader.checkStickerUpdate(result);
                        }
                    }

                    @Override
                    protected void onFail(JSONBase result) {
                        super.onFail(result);
                        // navigated is not checked here, because scheduleNavigate ignores calls
                        // once it is set.
                        if (getActivity() == null || mStartImage == null || !isAdded()) {
                            return;
                        }

                        scheduleNavigate(0);
                    }
                });
    }

    /**
     * Shows the start image from a cached file if the URL matches the one stored last time and the
     * file exists. Otherwise it downloads a screen-sized version, displays it and saves it for the
     * next launch. For example, a URL ending in /a.jpg caches under the file name a.jpg in the
     * startImage location given by AppHelper.
     */
    private void loadStartImage(final JSONStartImage.StartImage startImage) {
        if (startImage == null || TextUtils.isEmpty(startImage.getImageUrl())) {
            return;
        }

        String lastStartImageUrl = PrefUtil.getString("start_image_url", "");
        final String filename = Uri.parse(startImage.getImageUrl()).getLastPathSegment();
        final String filePath = AppHelper.getCacheFilePath(getActivity(), "startImage", filename);
        File file = new File(filePath);

        // Both conditions must hold. A changed URL, or a missing file as after a failed save,
        // falls through to the download branch.
        if (TextUtils.equals(lastStartImageUrl, startImage.getImageUrl()) && file.exists()) {
            loadImage(mStartImage, Uri.parse("file://" + filePath));
            bindStartImageClick(startImage);
        } else {
            // Stored before the download finishes. If saving then fails, the next launch finds a
            // matching URL but no file, and downloads again.
            PrefUtil.putString("start_image_click_url", startImage.getLinkUrl());
            PrefUtil.putString("start_image_url", startImage.getImageUrl());
            int screenWidth = DeviceInfo.getScreenWidth();
            int screenHeight = DeviceInfo.getScreenHeight();
            // ImageUrls.thumbnailTemplate, formatted with the screen width and then the height, is
            // appended to the image URL. The cache file name above is taken from the URL without
            // this suffix.
            Uri url = Uri.parse(startImage.getImageUrl() + String.format(ImageUrls.thumbnailTemplate, screenWidth, screenHeight));
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                    .build();
            // A second fetch of the same request, separate from the drawee's own, gives access to
            // the decoded bitmap so it can be saved.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(mStartImage.getController())
                    .setAutoPlayAnimations(true);
            AbstractDraweeController controller = controllerBuilder
                    .setControllerListener(imageListener)
                    .build();
            mStartImage.setController(controller);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Saved to filePath, with 90 passed to BitmapUtil, so the next launch can
                        // take the cached branch.
                        BitmapUtil.saveBitmap(Bitmap.createBitmap(bitmap), filePath, 90);

                        final SimpleDraweeView startImageView = mStartImage;
                        // The view reference is read once, so a later unbind cannot null it
                        // partway through the check. The click is bound only while the splash is
                        // still showing and less than 4800 ms after startTime, just under the 5000
                        // ms fallback.
                        if (startImageView != null && !navigated && SystemClock.elapsedRealtime() - startTime < 4800) {
                            // CallerThreadExecutor runs this callback on whichever thread
                            // delivered the result, so the listener is attached through post on
                            // the view's thread.
                            startImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    bindStartImageClick(startImage);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Makes the start image tappable: a tap logs an analytics event and opens the image's link
     * URL.
     */
    private void bindStartImageClick(final JSONStartImage.StartImage startImage) {
        if (mStartImage != null) {
            mStartImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }

                    MobclickAgent.onEvent(getActivity(), "gf_sp_01_01_01_1");

                    openClickUrl(startImage.getLinkUrl());
                }
            });
        }
    }

    /**
     * Tries UriRouter first and falls back to an in-app web page with request code 101. Either way
     * adClicked becomes true, which blocks navigateToMain until onResume. An empty URL leaves the
     * flag false, so the splash carries on as normal.
     */
    private void openClickUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            adClicked = false;
            return;
        }

        boolean handled = UriRouter.handleUri(getActivity(), url);

        if (!handled) {
            CommonWebFragment.showWebPageForResult(this, url, null, 101);
        }

        adClicked = true;
    }

    /**
     * The single entry point for leaving the splash; it does nothing after navigation or without a
     * view or activity. With no link open, each call replaces the pending navigation, even with a
     * later deadline. While adClicked is true, only an earlier deadline replaces it. For example,
     * the 5000 ms fallback posted at t is moved to t+4200 by onFinalImageSet calling with 3000 ms
     * at t+1200.
     */
    private void scheduleNavigate(long millis) {
        if (!navigated) {
            if (mStartImage != null && getActivity() != null) {
                long navigateAt = SystemClock.uptimeMillis() + millis;
                if (navigateAt < this.navigateAt || !adClicked) {
                    this.navigateAt = navigateAt;
                    // Removing the old callback first keeps at most one navigateRunnable pending
                    // on mStartImage.
                    mStartImage.removeCallbacks(navigateRunnable);
                    mStartImage.postDelayed(navigateRunnable, millis);
                }
            }
        }
    }

    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToMain();
        }
    };

    private void navigateToMain() {
        // Stops a second run and stops leaving while a tapped link is open. A run that lands
        // during that time is dropped, and onResume schedules a new one.
        if (navigated || !isAdded() || getActivity() == null || adClicked) {
            return;
        }

        // Set before starting the activity, so any queued runnable or callback sees it.
        navigated = true;

        Intent intent = new Intent(getActivity(), MainActivity.class);

        // Channels are forwarded only when the host is LoadingActivity. Any other host starts
        // MainActivity without extras.
        if (getActivity() instanceof LoadingActivity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("all_channels", ((LoadingActivity) getActivity()).getChannels());

            intent.putExtras(bundle);
        }

        startActivity(intent);
        getActivity().finish();
        // Zero animations make the switch from the splash to the main screen immediate.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashFragment");

        Tracker.getInstance().track(getActivity(), "显示开屏页");

        // The user is returning from an opened link. The flag is cleared first because
        // scheduleNavigate and navigateToMain both test it, and then the screen leaves at once.
        if (adClicked) {
            adClicked = false;
            scheduleNavigate(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashFragment");
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    /**
     * Drives the visible countdown for both the cached and the downloaded start image, since
     * loadImage and loadStartImage both attach this listener.
     */
    ControllerListener imageListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            // Replaces the pending deadline with 3000 ms from now, matching the three countdown
            // ticks and the 3000 ms scale animation.
            scheduleNavigate(3000);
            mStepOff.setVisibility(View.VISIBLE);
            updateSkipText();
            splashImage.setVisibility(View.GONE);

            mStepOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "gfn_dl_01_01_01_1");
                    // Skipping navigates at once and cancels further ticks, so the label stops
                    // changing.
                    scheduleNavigate(0);
                    mStartImage.removeCallbacks(countdownRunnable);
                }
            });

            // The first tick comes after one second, and each tick reposts itself until the count
            // reaches zero.
            mStartImage.postDelayed(countdownRunnable, 1000);
            mStartImage.startAnimation(scaleAnimation);
            logo.startAnimation(slideAnimation);
            slogan.startAnimation(sloganFadeAnimation);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            super.onIntermediateImageFailed(id, throwable);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Callbacks that arrive later find mStartImage null and return.
        unbinder.unbind();
    }

    /**
     * With countdown at 3, the label reads 3 when the image is set, then 2, 1 and 0 at one-second
     * ticks. At 0 it navigates immediately, about 3000 ms after the image appeared.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops ticking after navigation or once the views are unbound.
            if (navigated || mStartImage == null) {
                return;
            }

            --countdown;

            if (countdown <= 0) {
                updateSkipText();
                scheduleNavigate(0);
            } else {
                updateSkipText();
                mStartImage.postDelayed(countdownRunnable, 1000);
            }

        }
    };

    /**
     * Builds the four animations once per view. The slogan is hidden straight away, while the logo
     * slide, slogan fade and image scale are started later from onFinalImageSet.
     */
    private void initAnimations() {
        // Alpha from 0 to 0 with fill-after keeps the slogan invisible until sloganFadeAnimation
        // replaces it on the view.
        sloganHideAnimation = new AlphaAnimation(0, 0);
        sloganHideAnimation.setFillAfter(true);
        slogan.startAnimation(sloganHideAnimation);

        // Moves the logo down by half the screen height minus 150 dp, in absolute pixels, and
        // holds it there. For example, on a 1920 px tall screen at 3x density it moves 960 - 450 =
        // 510 px.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, DeviceInfo.getScreenHeight() / 2 - DeviceInfo.dpToPx(150f));
        slideAnimation.setDuration(800);
        slideAnimation.setFillAfter(true);

        sloganFadeAnimation = new AlphaAnimation(0, 1);
        sloganFadeAnimation.setDuration(800);
        // Starts after the 800 ms logo slide, so the slogan fades in over the following 800 ms.
        sloganFadeAnimation.setStartOffset(800);

        // Zooms the start image by 5% about its centre over 3000 ms, the same length as the
        // countdown.
        scaleAnimation = new ScaleAnimation(1, 1.05f, 1, 1.05f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
    }

    /**
     * Colours only the last character yellow. That character is the single countdown digit, since
     * countdown never goes above 3.
     */
    private void updateSkipText() {
        String text = "点击跳过 " + countdown;
        ForegroundColorSpan color = new ForegroundColorSpan(0xFFffff00);
        SpannableString skipText = new SpannableString(text);
        skipText.setSpan(color, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (mStepOff != null) {
            mStepOff.setText(skipText);
        }
    }

    /**
     * Loads the given URI into the drawee with auto-rotation, replacing its old controller.
     * imageListener then starts the countdown.
     */
    private void loadImage(SimpleDraweeView draweeView, Uri url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(url)
                .setAutoRotateEnabled(true)
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(imageListener)
                .build();
        draweeView.setController(controller);
    }
}
