/*
 * Hosts a QR code scanner that shows the camera preview on a SurfaceView, where a CaptureHandler
 * decodes frames and hands each result to handleDecode. The camera can only open once the surface
 * exists. So onResume either opens it at once, when hasSurface is already true, or registers this
 * fragment as the surface callback and waits for surfaceCreated. onPause quits the handler and
 * closes the camera, so each resume starts a fresh handler. Decoded text with the getfun scheme
 * and login host asks for confirmation and then sends a QR login request, while text with any
 * other scheme opens as a web page.
 */
package com.quadatra.getfun.publish;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.login.LoginApi;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Fragment that opens the camera and scans QR codes.
 */
public class PublishHighScanFragment extends Fragment implements
        SurfaceHolder.Callback  {

    /**
     * Decoding handler bound to this fragment; it stays null until initCamera opens the camera,
     * and onPause resets it to null so the next initCamera builds a new one.
     */
    private CaptureHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists; surfaceCreated sets it and surfaceDestroyed clears
     * it, and onResume reads it to decide whether to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Formats and character set passed to the CaptureHandler constructor; the only assignments, in
     * onResume, set both to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Created once per view; it is told of activity on each decode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;

    private View contentView;

    private ImageView backButton;

    public PublishHighScanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.publish_high_fragment_layout, container, false);
        initViews(contentView);

        return contentView;
    }

    /**
     * Initialises the CameraManager singleton with the application context, which must happen
     * before any CameraManager.get() call in onResume, onPause or initCamera.
     */
    private void initViews(View contentView) {
        // 初始化相机
        CameraManager.init(APP.getContext());
        viewfinderView = (ViewfinderView) contentView.findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        backButton = (ImageView) contentView.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("PublishHighFragment");
        SurfaceView surfaceView = (SurfaceView) contentView.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) { // surface已存在，直接初始化camera
            initCamera(surfaceHolder);
        } else { // 等待surfaceCreated()来初始化camera
            // With the callback registered, surfaceCreated opens the camera as soon as the surface
            // is ready.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // These are the only writes to the two fields, so the handler is always built with null
        // formats and character set.
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PublishHighFragment");
        // The handler is quit and dropped before the camera closes, so decoding stops and
        // initCamera, which builds a handler only when none exists, creates a new one after the
        // next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeCamera();
    }

    @Override
    public void onDestroy() {
        // The timer is shut down only on final destruction, not on pause, and the fragment is then
        // handed to the ref watcher.
        inactivityTimer.shutdown();
        super.onDestroy();
        APP.getRefWatcher().watch(this);
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result, Bitmap bitmap) {
        // Every decode, including an empty one, counts as activity for the inactivity timer.
        inactivityTimer.onActivity();
        final String text = result.getText();
        // An empty decode only shows the scan-failed toast and stays on the scanner.
        if(text.equals("")) {
            ToastUtil.showShort(R.string.scan_failed);
        }else {
            final Uri uri = Uri.parse(text);
            if(uri.getScheme() != null && TextUtils.equals("getfun", uri.getScheme())) {
                if (TextUtils.equals("login", uri.getHost())) {
                    // The negative button finishes the host activity, while the positive one sends
                    // the whole scanned text with the current access token to loginByQr.
                    CustomDialog customDialog = new CustomDialog(getActivity());
                    customDialog.setTitleText("登录提醒");
                    customDialog.setMessageText("是否登录盖饭?");
                    customDialog.setLeftButton(
                            R.string.negative_button,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            });
                    customDialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ApiClient.create(LoginApi.class).loginByQr(AppHelper.getAccessToken(), text).enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase jsonBase) {
                                    // The request finishes asynchronously, so the fragment may be
                                    // detached by then; the result is ignored in that case rather
                                    // than calling finish on a missing activity.
                                    if(isAdded() && getActivity() != null){
                                        // On success a toast confirms the web login and the
                                        // scanner closes; otherwise the server's error string is
                                        // shown and the scanner stays open.
                                        if(jsonBase.isSuccess()) {
                                            ToastUtil.showShort(R.string.login_web_sucess);
                                            getActivity().finish();
                                        }else {
                                            ToastUtil.showShort(jsonBase.getErrString());
                                        }

                                    }
                                }
                            });
                        }
                    });
                    customDialog.show();
                }else if(TextUtils.equals("preview", uri.getHost())) {
                }
            }else {
                // Any text outside the getfun scheme, including plain text that is not a URL, is
                // handed to CommonWebFragment with a fixed title.
                CommonWebFragment.showWebPage(getActivity(), text, "扫描结果");
            }
        }

    }

    /**
     * Opens the camera on the given surface. An IOException or RuntimeException while opening
     * shows the camera-permission toast and returns before a handler exists, so no decoding
     * starts. A handler is built only when none exists, so repeated calls keep a single one.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openCamera(surfaceHolder); // open camera
        } catch (IOException ioe) {
            ToastUtil.showShort("您还未授权盖饭使用相机，请授权后重试！");
            return;
        } catch (RuntimeException e) {
            ToastUtil.showShort("您还未授权盖饭使用相机，请授权后重试！");
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats,characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag prevents a second open if the surface is created again before being destroyed;
        // any exception that escapes initCamera gets the same permission toast.
        if (!hasSurface) {
            hasSurface = true;
            try {
                initCamera(holder);
            }catch (Exception e ){
                ToastUtil.showShort("您还未授权盖饭使用相机，请授权后重试！");
            }

        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of opening the camera
        // at once.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before initCamera succeeds and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


}
