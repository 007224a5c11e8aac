/*
 * Plays the intro video on the loading screen and opens MainActivity only after two separate
 * events have both happened. One event is the video finishing; the other is the device user
 * becoming available, either already held by LoadingActivity or delivered later through
 * onDeviceUserReady. Each event stores its part in a field and then calls goToMain, which returns
 * early until both fields are set, so the two events can arrive in either order. Alongside this,
 * the startup image is requested and handed to StickerDownloader, and that request does not hold
 * back navigation.
 */
package com.quadatra.getfun.login;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONLoginAsDeviceUser;
import com.quadatra.getfun.jsonbean.JSONStartImage;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.StickerDownloader;

public class PickFunFragment extends BaseFragment implements LoadingActivity.OnDeviceUserListener {

    /**
     * Intent extra naming the colour of the picked fun, read by BuildFunActivity and the main screen.
     */
    public static final String COLOR_KEY = "color";

    private VideoView videoView;

    private AlphaAnimation alphaAnim;
    private TranslateAnimation translateAnim;
    private RelativeLayout animationLayout;

    /**
     * Set only by the video completion listener. Together with a non-null loginUser, it is one of
     * the two conditions goToMain waits for.
     */
    private boolean videoFinished = false;
    private JSONLoginAsDeviceUser loginUser;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.pick_fun_fragment_layout, null);
        videoView = (VideoView) rootView.findViewById(R.id.videoView);
        animationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_animation);
        initVideo();
        initAnimations();
        return rootView;
    }

    private void initVideo() {
        this.animationLayout.setVisibility(View.VISIBLE);
        int width = DeviceInfo.getScreenWidth();
        // The width matches the parent and the height is set to the screen width, so a 1080 px
        // wide screen gives a 1080 px high video area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        videoView.setLayoutParams(lp);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        videoView.start();
        String uri = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.start_animate;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setZOrderOnTop(true);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer m) {
                videoFinished = true;
                goToMain();
            }
        });
        loadStartImage();

        // If LoadingActivity has not resolved the device user yet, this fragment registers as its
        // listener and waits. Calling goToMain when the user is known still waits for the video to
        // finish.
        loginUser = ((LoadingActivity)getActivity()).getDeviceUser();
        if (loginUser == null) {
            ((LoadingActivity)getActivity()).setDeviceUserListener(this);
        } else {
            goToMain();
        }
    }

    private void loadStartImage() {
        ApiClient.create(LoginApi.class).getStartupImage().enqueue(new ApiCallback(true) {
            @Override
            protected void onSuccess(JSONBase result) {
                handleStartImage((JSONStartImage) result);
            }

            protected void handleStartImage(JSONStartImage startImage) {
                // The response can arrive after the fragment has left its activity, so the result
                // is dropped when there is no activity, the fragment is not added, or the body is
                // null.
                if (PickFunFragment.this.getActivity() == null || !PickFunFragment.this.isAdded() || startImage == null) return;
                StickerDownloader.checkStickerUpdate(startImage);
            }
            @Override
            protected void onFail(JSONBase result) {
                super.onFail(result);
            }
        });
    }

    private void initAnimations() {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Moves from x = 0 to one full screen width to the right over 1000 ms; fillAfter keeps the
        // view at the end position.
        translateAnim = new TranslateAnimation(0, width, 0, 0);
        translateAnim.setDuration(1000);
        translateAnim.setFillAfter(true);
        // Fades from 30% to full opacity over 3000 ms and stays opaque afterwards.
        alphaAnim = new AlphaAnimation(0.3f, 1.0f);
        alphaAnim.setDuration(3000);
        alphaAnim.setFillAfter(true);
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    // Opens the main screen once the intro video has finished and the device user is known
    private void goToMain() {
        // Both callers are asynchronous callbacks that can fire after the fragment is detached, so
        // nothing is launched in that case.
        if (getActivity() == null || !isAdded()) return;
        // Whichever event comes first returns here; the later event passes this check and performs
        // the navigation.
        if (!videoFinished || loginUser == null) return;

        PrefUtil.putBoolean("FIRST_INIT", false);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (getActivity() instanceof LoadingActivity) {
            Bundle bundle = new Bundle();
            // The channel list is copied from LoadingActivity only when that is the host, under
            // the "all_channels" key.
            bundle.putSerializable("all_channels", ((LoadingActivity) getActivity()).getChannels());
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing the loading activity keeps it off the back stack, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDeviceUserReady(JSONLoginAsDeviceUser user) {
        // Store the user first so that goToMain sees it; if the video is still playing, the
        // completion listener will navigate later.
        this.loginUser = user;
        goToMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking in the analytics agent; onPause ends it under the same page name.
        MobclickAgent.onPageStart("PickFunFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PickFunFragment");
    }
}
