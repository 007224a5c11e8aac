/*
 * Records a short burst of camera preview frames for a GIF and hands them to a preview screen.
 * createView lays out the controls and, if a camera can be opened, wires them up; SurfaceCallback
 * opens and configures the camera whenever the preview surface exists, and the take-photo button
 * toggles between startCapture and stopCapture. While recording, FramePreviewCallback accepts a
 * frame only when captureTick is set, which frameHandler sets again 200 ms after each accepted
 * frame, and queues it to FrameWriterThread, which writes frames to disk in order on a background
 * thread. Each frame adds 4 to frameProgress, so 25 frames reach 100 and end the recording, and
 * finishCapture then opens GifPreviewFragment on the temp directory.
 */
package com.quadatra.getfun.module.pickphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.FileUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.publish.PublishActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements AutoFocusCallback so that focusAt can pass itself to camera.autoFocus and hide the
 * focus marker when focusing ends.
 */
public class TakeGifFragment extends BaseFragment implements Camera.AutoFocusCallback{


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.sfv_camrea_preview)
    SurfaceView sfvCamreaPreview;//预览控件
    @BindView(R.id.iv_camera_flush)
    ImageView ivCameraFlush;//闪光灯
    @BindView(R.id.iv_reverse_camera)
    ImageView ivReverseCamera;//反转摄像
    @BindView(R.id.iv_take_photo)
    ImageView ivTakePhoto;//拍照按钮
    @BindView(R.id.iv_focus_area)
    ImageView ivFocusArea;//聚焦区域
    @BindView(R.id.rl_bottom)
    RelativeLayout mBottom;
    @BindView(R.id.iv_next)
    ImageView nextStep;
    @BindView(R.id.iv_select_photo)
    ImageView selectPhoto;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.iv_three_pic_tag)
    ImageView threePicTag;

    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView.
     */
    private Unbinder unbinder;//解绑
    /**
     * Null whenever no camera is held, that is, between surfaceDestroyed or releaseCamera and the
     * next surfaceCreated; the flash and switch handlers check it before use.
     */
    private Camera camera;//相机
    /**
     * Parameters last applied in surfaceChanged or on a camera switch; the preview callback and
     * the frame writer read the preview size from here rather than from the camera.
     */
    private Camera.Parameters cameraParameters = null;//相机参数
    /**
     * Which lens is open now; surfaceCreated resets it to back because Camera.open() opens a
     * back-facing camera, and the switch button flips it.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;//前后置摄像
    private boolean flashOn = false;//闪光灯是否开启
    /**
     * Set only after startPreview succeeds in surfaceChanged and cleared when the camera is
     * released; touch focus, flash and camera switching do nothing while it is false.
     */
    private boolean previewReady = false;//是否预览设置完成
    private boolean cameraAvailable = false;//相机是否可用
    /**
     * One-shot permit for the next preview frame: onPreviewFrame consumes it and frameHandler sets
     * it again 200 ms later, which limits capture to about five frames a second.
     */
    private boolean captureTick = false;//是否捕获
    /**
     * Whether a recording is in progress; onPreviewFrame ignores frames while this is false, even
     * if captureTick is set.
     */
    private boolean capturing = false;//是否正在捕获
    /**
     * A single instance is reused: startCapture installs it on the camera and stopCapture removes
     * it.
     */
    private final FramePreviewCallback previewCallback = new FramePreviewCallback();
    /**
     * Created in openCamera only when the camera probe succeeds, so it stays null otherwise;
     * onDestroyView checks for that.
     */
    private FrameWriterThread frameWriter;

    /**
     * While the front camera is in use, 180 degrees is added to the rotation recorded with each
     * frame.
     */
    private boolean frontCamera = false;//前置摄像机
    /**
     * Counted on the writer thread as each frame is saved, and compared with frameProgress/4 to
     * tell when all frames queued so far are on disk.
     */
    private int savedFrameCount = 0;
    /**
     * Progress out of 100, raised by 4 per accepted frame, so frameProgress/4 is the number of
     * frames captured so far; for example, 8 means two frames.
     */
    private int frameProgress;
    //该路径保存拍摄的GIF帧
    public static final String GIF_TEMP_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).toString() + "/Camera/GetFun/gifTemp";


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_gif,null);
        unbinder = ButterKnife.bind(this,view);
        // The bottom menu starts one screen width below the action bar, leaving a square area for
        // the preview; on a 1080-pixel-wide screen, for example, the menu begins 1080 px down.
        int topMargin = DeviceInfo.getScreenWidth();
        //设置底部菜单距离
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomLayoutParams.addRule(RelativeLayout.BELOW,R.id.rl_actionBar);
        bottomLayoutParams.setMargins(0,topMargin,0,0);
        mBottom.setLayoutParams(bottomLayoutParams);

        RelativeLayout.LayoutParams ivCameraFlushLP = new RelativeLayout.LayoutParams(DeviceInfo.dpToPx(42),
                DeviceInfo.dpToPx(42));
        ivCameraFlushLP.addRule(RelativeLayout.BELOW,R.id.rl_actionBar);
        // Both 42 dp buttons sit 52 dp above the menu's top edge, which leaves a 10 dp gap that
        // matches their side margins.
        ivCameraFlushLP.setMargins(DeviceInfo.dpToPx(10), topMargin - DeviceInfo.dpToPx(52), 0, 0);
        ivCameraFlush.setLayoutParams(ivCameraFlushLP);

        RelativeLayout.LayoutParams ivReverseCameraLP = new RelativeLayout.LayoutParams(
                DeviceInfo.dpToPx(42), DeviceInfo.dpToPx(42));
        ivReverseCameraLP.addRule(RelativeLayout.BELOW,R.id.rl_actionBar);
        ivReverseCameraLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivReverseCameraLP.setMargins(0, topMargin - DeviceInfo.dpToPx(52), DeviceInfo.dpToPx(10), 0);
        ivReverseCamera.setLayoutParams(ivReverseCameraLP);

        // 8% of the width matches two frames of 4 progress each out of 100, the minimum that
        // finishCapture accepts; a 1080 px screen, for example, gives an 86 px margin.
        int margin = DeviceInfo.getScreenWidth()*8/100;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DeviceInfo.dpToPx(2), DeviceInfo.dpToPx(5));
        params.setMargins(margin, 0, 0, 0);
        threePicTag.setLayoutParams(params);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出时候删除图片保存路径
                deleteTempFiles();
                // deleteTempFiles runs on its own thread, so the activity finishes without waiting
                // for the files to be deleted.
                getActivity().finish();
            }
        });

        // openCamera only probes the camera and installs listeners; the camera used for the
        // preview is opened later, in SurfaceCallback.surfaceCreated.
        openCamera();

        return view;
    }

    private void openCamera() {
        //检测相机是否可用
        try {
            // Opening and immediately releasing the default camera tests whether it can be used;
            // any exception marks it unavailable and leaves every control except cancel unwired.
            camera = Camera.open();
            camera.release();
            cameraAvailable = true;
        } catch (Exception e) {
            cameraAvailable = false;
        }

        if(cameraAvailable){
            // The temp directory and the writer thread are set up before the surface callback is
            // added, so a frame can be queued as soon as capture starts.
            ImageSaver.createTempDir();
            frameWriter = new FrameWriterThread();
            sfvCamreaPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            sfvCamreaPreview.getHolder().setKeepScreenOn(true);
            sfvCamreaPreview.getHolder().addCallback(new SurfaceCallback());
            sfvCamreaPreview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches before the preview is running return false, so nothing tries to
                    // focus a camera that is not configured.
                    if(previewReady) {
                        int x = (int) motionEvent.getX();
                        int y = (int) motionEvent.getY();
                        int ivFocusSize = ivFocusArea.getWidth();
                        int ivFocusSizeH = ivFocusArea.getHeight();
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The margins centre the focus marker on the touch point; a 100 px marker
                        // touched at (300, 400), for example, gets margins (250, 350).
                        lp.setMargins(x - ivFocusSize / 2, y - ivFocusSizeH / 2, 0, 0);
                        lp.addRule(RelativeLayout.BELOW, R.id.rl_actionBar);
                        ivFocusArea.setLayoutParams(lp);
                        ivFocusArea.setVisibility(View.VISIBLE);
                        focusAt(motionEvent, view);
                        return true;
                    }
                    return false;
                }
            });

            ivTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's selected state is the record toggle: selected means recording,
                    // so each tap flips between startCapture and stopCapture.
                    if(ivTakePhoto.isSelected()) {
                        ivTakePhoto.setSelected(false);
                        stopCapture();
                    }else{
                        ivTakePhoto.setSelected(true);
                        startCapture();
                    }
                }
            });

            ivCameraFlush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(camera==null || !previewReady){
                        return;
                    }
                    // The flash mode is set on fresh parameters read from the camera, so the sizes
                    // already applied stay as they are; torch mode keeps the light on through the
                    // preview frames that are captured.
                    Camera.Parameters params = camera.getParameters();
                    if(!flashOn){
                        flashOn = true;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开启闪光灯
                        ivCameraFlush.setImageResource(R.mipmap.ic_camera_flush);
                    }else{
                        flashOn = false;
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭闪光灯
                        ivCameraFlush.setImageResource(R.mipmap.ic_camera_flush_close);
                    }
                    try {
                        camera.setParameters(params);
                    }catch (Exception e){
                        ToastUtil.showShort("打开闪光灯失败");
                    }
                }
            });

            ivReverseCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(camera==null || !previewReady){
                        return;
                    }
                    // Scans camera ids for the first camera facing the other way from
                    // cameraFacing; that camera replaces the open one, gets the same size setup as
                    // in surfaceChanged, starts its preview, and the method returns. If there is
                    // no such camera, the loop ends with the old camera still open.
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int numberOfCameras = Camera.getNumberOfCameras();
                    for (int i = 0; i < numberOfCameras; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            //将后置摄像改为前置，前置摄像拍照不需要闪光灯
                            frontCamera = true;
                            // Flash is hidden and shown as off while the front camera is in use,
                            // and shown again when switching back.
                            ivCameraFlush.setVisibility(View.GONE);
                            ivCameraFlush.setImageResource(R.mipmap.ic_camera_flush_close);
                            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                // The old camera is stopped and released before Camera.open(i),
                                // because a device camera can be held by only one client at a
                                // time.
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                camera = Camera.open(i);
                                try {
                                    camera.setPreviewDisplay(sfvCamreaPreview.getHolder());
                                    camera.setDisplayOrientation(getDisplayRotation(getActivity()));//控制屏幕展示
                                }catch (IOException e){
                                    e.printStackTrace();
                                }
                                // The size setup from surfaceChanged is repeated here because a
                                // newly opened camera starts with its own default parameters.
                                cameraParameters = camera.getParameters();
                                List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
                                List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
                                Camera.Size optimalSize = choosePreviewSize(supportedPreviewSizes, 800, 600);
                                cameraParameters.setPictureFormat(ImageFormat.JPEG);//保存的图片格式
                                cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);//设置大小
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        DeviceInfo.getScreenWidth() * optimalSize.width / optimalSize.height);
                                layoutParams.gravity = Gravity.TOP;
                                sfvCamreaPreview.setLayoutParams(layoutParams);
                                Camera.Size optimalPictureSize = choosePictureSize(supportedPictureSizes, 800, 600);
                                cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
                                camera.setParameters(cameraParameters);
                                camera.startPreview();
                                // cameraFacing is updated only after the new camera is running, so
                                // the next tap switches back.
                                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                return;
                            }
                        }else{
                            frontCamera = false;
                            ivCameraFlush.setVisibility(View.VISIBLE);
                            if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                                camera = Camera.open(i);
                                try {
                                    camera.setPreviewDisplay(sfvCamreaPreview.getHolder());
                                    camera.setDisplayOrientation(getDisplayRotation(getActivity()));//控制屏幕展示
                                }catch (IOException e){
                                    e.printStackTrace();
                                }
                                cameraParameters = camera.getParameters();
                                List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
                                List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
                                Camera.Size optimalSize = choosePreviewSize(supportedPreviewSizes, 800, 600);
                                cameraParameters.setPictureFormat(ImageFormat.JPEG);//保存的图片格式
                                cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);//设置大小
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        DeviceInfo.getScreenWidth() * optimalSize.width / optimalSize.height);
                                layoutParams.gravity = Gravity.TOP;
                                sfvCamreaPreview.setLayoutParams(layoutParams);
                                Camera.Size optimalPictureSize = choosePictureSize(supportedPictureSizes, 800, 600);
                                cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
                                camera.setParameters(cameraParameters);
                                camera.startPreview();
                                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                                return;
                            }
                        }
                    }
                }
            });

            selectPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // 25 is the number of frames at which recording stops by itself (100 / 4),
                    // used here as the most photos that can be picked.
                    bundle.putInt("max_image_num", 25);
                    bundle.putBoolean("onlyImage", true);
                    // The tag name comes from PublishActivity when that is the host, and is an
                    // empty string otherwise.
                    String title=((PublishActivity)(getActivity()!=null&&getActivity() instanceof PublishActivity?getActivity():null))!=null?((PublishActivity)(getActivity()!=null&&getActivity() instanceof PublishActivity?getActivity():null)).getTagName():"";
                    bundle.putString("tagName", title );
                    FragmentCacheActivity.startFragment(getActivity(), PickPhotosFragment.class.getName(), bundle);
                    // Recorded frames are discarded when the user switches to picking photos, and
                    // the counters and buttons go back to their start state.
                    deleteTempFiles();
                    resetState();

                }
            });

            nextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishCapture();
                }
            });

        }

    }



    /**
     * Returns to the state before any recording: it recreates the temp directory, zeroes both
     * frame counters and the progress bar, re-enables photo picking and shows the flash as off. It
     * does not touch the camera or the take-photo button.
     */
    private void resetState(){
        ImageSaver.createTempDir();
        frontCamera = false;
        savedFrameCount = 0;
        frameProgress = 0;
        progress.setProgress(0);
        selectPhoto.setEnabled(true);
        selectPhoto.setImageResource(R.mipmap.gif_photo_select);
        ivCameraFlush.setVisibility(View.VISIBLE);
        ivCameraFlush.setImageResource(R.mipmap.ic_camera_flush_close);
    }

    private void startCapture(){
        // Switching cameras and picking photos are locked while recording, so the camera and the
        // temp directory stay fixed for the whole recording.
        ivReverseCamera.setEnabled(false);
        selectPhoto.setEnabled(false);
        selectPhoto.setImageResource(R.mipmap.gif_photo_select_disable);
        nextStep.setVisibility(View.GONE);
        try {
            if (camera != null) {
                // The preview callback is installed only while recording, so frames outside a
                // recording never reach FramePreviewCallback.
                camera.setPreviewCallback(previewCallback);
            }
        }catch (Exception e){

        }
        capturing = true;
        // captureTick starts as true, so the first preview frame after this is taken without
        // waiting 200 ms.
        captureTick = true;
    }

    private void stopCapture(){
        ivReverseCamera.setEnabled(true);
        // The next button appears once recording pauses; photo picking stays locked until
        // resetState runs.
        nextStep.setVisibility(View.VISIBLE);
        capturing = false;
        captureTick = false;
        // Also reached from onPause and onHiddenChanged when camera may be null; the resulting
        // exception from setPreviewCallback is caught and ignored.
        try {
            camera.setPreviewCallback(null);
        }catch (Exception e){

        }
        // Pending 1001 messages are removed, so a late tick cannot set captureTick after recording
        // has stopped.
        frameHandler.removeMessages(1001);
    }

    private void finishCapture(){
        // frameProgress/4 is the frame count, so at least two frames (progress 8) are needed;
        // progress 4, which is one frame, is refused.
        if (frameProgress/4 <= 1){
            ToastUtil.showShort("最少需要2张图片");
            return;
        }
        String tagName = ((getActivity() != null && getActivity() instanceof PublishActivity)
                ? ((PublishActivity) getActivity()).getTagName() : "");
        Bundle params = new Bundle();
        params.putString("tagName", tagName);
        params.putBoolean("isImport", false);
        // The preview screen is given the temp directory as sessionPath; request code 1002 brings
        // a RESULT_OK back to onActivityResult, which resets the screen for a new recording.
        params.putString("sessionPath",ImageSaver.getTempDir());
        FragmentCacheActivity.startFragmentForResult(this, GifPreviewFragment.class.getName(), params,1002);
    }



    /**
     * Deletes the whole temp frame directory on a new thread and returns at once, so callers
     * cannot rely on the files being gone when it returns.
     */
    public static void deleteTempFiles() {
        new Thread()
        {
            @Override
            public void run()
            {
                File file = new File(GIF_TEMP_PATH);
                FileUtil.delete(file);
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 1002:
                    resetState();
                    break;
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (frameWriter != null){
            // stopAndJoin blocks until the writer has saved every queued frame and exited, and
            // only then are the views unbound.
            frameWriter.stopAndJoin();
        }
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops recording; showing it again only clears the button's selected
        // state and leaves the frames and progress as they were.
        if(hidden){
            stopCapture();
        } else {
            ivTakePhoto.setSelected(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording stops and the camera is released on pause; the camera comes back through
        // surfaceCreated and surfaceChanged when the preview surface is created again.
        ivTakePhoto.setSelected(false);
        stopCapture();
        releaseCamera();
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        // No presenter is used; this screen drives the camera directly.
        return null;
    }

    //控制摄像屏幕的方向
    public int getDisplayRotation(Activity activity) {
        // Maps the screen rotation to the clockwise degrees passed to setDisplayOrientation and
        // stored with each frame; for example, ROTATION_0 gives 90. An unknown value falls back to
        // 0.
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 90;
            case Surface.ROTATION_90: return 0;
            case Surface.ROTATION_180: return 270;
            case Surface.ROTATION_270: return 180;
        }
        return 0;
    }



    /**
     * Ties the camera's lifetime to the preview surface: the camera is opened in surfaceCreated,
     * configured and started in surfaceChanged, and released in surfaceDestroyed.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Always opens the default (back) camera, so the facing state is reset to match
                // it after the surface is recreated.
                camera = Camera.open();
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                frontCamera = false;
                ivCameraFlush.setVisibility(View.VISIBLE);
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getDisplayRotation(getActivity()));//控制屏幕展示
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            if(camera!=null){
                try {
                    cameraParameters = camera.getParameters();
                }catch (Exception e){
                    ToastUtil.showShort("打开相机失败，请退出重试");
                    return;
                }
                //在一个平的Camera.Parameters对象中可以设置很多属性，比如一张照片的图像效果，能否放大或缩小，对焦长度(可以让近距离的物体和远处的物体看的更清晰)。
                List<Camera.Size> supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
                List<Camera.Size> supportedPictureSizes = cameraParameters.getSupportedPictureSizes();
                Camera.Size optimalSize = choosePreviewSize(supportedPreviewSizes, 800, 600);
                cameraParameters.setPictureFormat(ImageFormat.JPEG);//保存的图片格式
                cameraParameters.setPreviewSize(optimalSize.width,optimalSize.height);//设置大小
                // View height is screen width × preview width / preview height; for example, 1080
                // × 800 / 600 = 1440 px, so the view takes the preview's ratio with its sides
                // swapped.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DeviceInfo.getScreenWidth() * optimalSize.width / optimalSize.height);
                layoutParams.gravity = Gravity.TOP;
                sfvCamreaPreview.setLayoutParams(layoutParams);
                Camera.Size optimalPictureSize = choosePictureSize(supportedPictureSizes, 800, 600);
                cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
                camera.setParameters(cameraParameters);
                try {
                    camera.startPreview();
                    // previewReady is set only if startPreview does not throw; after a failure,
                    // touch focus, flash and switching stay disabled.
                    previewReady = true;

                }catch (Exception e){

                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //释放相机资源
            if(camera!=null){
                // previewReady is cleared first, so the touch and button handlers stop using the
                // camera before it is released.
                previewReady = false;
                // The callback stays registered, so surfaceCreated reopens the camera when the
                // surface is recreated.
                try {
                    camera.setPreviewCallback(null);
                }catch (Exception e){

                }

                camera.release();
                camera = null;
            }
        }
    }


    //将触摸点换算为相机坐标系(-1000~1000)中的区域
    private Rect calculateFocusRect(float X,float Y,int width,int height,float coefficient){
        // Maps the touch point from view pixels to the camera's -1000..1000 area range and centres
        // a square of 100 × coefficient units on it; for example, the view centre with coefficient
        // 1 gives (-50, -50, 50, 50).
        int areaSize = (int) (100 * coefficient);
        int left = clampInt((int) (X / width * 2000 - 1000) - areaSize / 2, -1000, 1000);
        int right = clampInt(left + areaSize, -1000, 1000);
        int top = clampInt((int) (Y / height * 2000 - 1000) - areaSize / 2, -1000, 1000);
        int bottom = clampInt(top + areaSize,-1000,1000);
        // When the square reaches the right or bottom edge, its near side is set to 900; for
        // example, a touch at the right edge gives left 950, right clamped to 1000, and then left
        // 900.
        if (right == 1000){
            left = 900;
        }
        if (bottom == 1000) {
            top = 900;
        }
        return new Rect(left, top, right, bottom);
    }


    /**
     * Limits value to [min, max], assuming min ≤ max; for example, 1050 becomes 1000 and -1200
     * becomes -1000.
     */
    private int clampInt(int value,int min,int max){
        if(value <= max){
            if(value < min){
                return min;
            }else{
                return value;
            }
        }else {
            return max;
        }
    }

    /**
     * 获取适合的照片尺寸
     */
    public static Camera.Size choosePictureSize(List<Camera.Size> sizes, int width, int height) {
        // Works in two passes. First, among sizes whose width/height is within 0.3 of the target
        // ratio (1.33 for 800×600, so 1.03 to 1.63), it takes the size whose height is closest to
        // the target height, with the first match winning ties. If no size qualifies, it takes the
        // closest height among all sizes. A null or empty list gives null.
        final double ASPECT_TOLERANCE = 0.3;
        double targetRatio = (double) width / height;
        if (sizes == null) return null;
        Camera.Size resultSize = null;
        double minDiff = Double.MAX_VALUE;
        // 首先找到尽可能和设定尺寸接近的尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - height) < minDiff) {
                resultSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        // 如果实在没找到合适的，那么在这里找到一个高度最接近的尺寸
        if (resultSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    resultSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return resultSize;
    }

    /**
     * 获取适合的预览尺寸
     */
    public static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        // Uses the same selection as choosePictureSize. From 1280×720 (ratio 1.78, skipped),
        // 640×480 (height off by 120) and 800×600 (off by 0), for example, it returns 800×600; if
        // only 1280×720 and 1920×1080 exist, the fallback picks 1280×720.
        final double ASPECT_TOLERANCE = 0.3;
        double targetRatio = (double) width / height;
        if (sizes == null) return null;
        Camera.Size resultSize = null;
        double minDiff = Double.MAX_VALUE;
        // 首先找到尽可能和设定尺寸接近的尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - height) < minDiff) {
                resultSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        // 如果实在没找到合适的，那么在这里找到一个高度最接近的尺寸
        if (resultSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    resultSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return resultSize;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // Hides the focus marker once focusing ends, whether or not it succeeded.
        ivFocusArea.setVisibility(View.GONE);
    }

    public void focusAt(MotionEvent motionEvent,View view){
        // The focus area is 100 units and the metering area 150 units around the touch point; each
        // is applied only if the device supports at least one area of that kind.
        Rect focusRect = calculateFocusRect(motionEvent.getX(), motionEvent.getY(), view.getWidth(), view.getHeight(), 1);
        Rect meteringRect = calculateFocusRect(motionEvent.getX(),motionEvent.getY(),view.getWidth(),view.getHeight(),1.5f);
        //开始聚焦
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);//自动对焦
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(focusRect, 800));
            params.setFocusAreas(focusAreas);
        }

        if (params.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            params.setMeteringAreas(meteringAreas);
        }
        try {
            camera.setParameters(params);
            camera.autoFocus(this);
        }catch (Exception e) {

        }
    }

    /**
     * Clears previewReady and the preview callback before stopping and releasing the camera, so
     * the handlers stop using it first; does nothing when no camera is open.
     */
    public void releaseCamera(){
        if(camera!=null){
            try {
                previewReady = false;
                try {
                    camera.setPreviewCallback(null);
                }catch (Exception e){

                }
                camera.stopPreview();
                camera.release();
                camera = null;
            }catch (Exception e){

            }
        }
    }




    //每200毫秒允许捕获一帧
    Handler frameHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 1001 is posted by onPreviewFrame 200 ms after each accepted frame and sets
            // captureTick again; the handler runs on the looper of the thread that created the
            // fragment.
            switch (msg.what){
                case 1001:
                    captureTick = true;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private final class FramePreviewCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!capturing || !captureTick) return;
            // The tick is consumed before anything else, so frames that arrive within the next 200
            // ms are dropped.
            captureTick = false;
            // Reached only if capture continues after progress has hit 100 without a reset; it
            // ends the recording again instead of saving a 26th frame.
            if (frameProgress >= 100){
                ivTakePhoto.setSelected(false);
                stopCapture();
                finishCapture();
                return;
            }
            frameHandler.sendEmptyMessageDelayed(1001,200);

            // Progress counts a frame when it is queued, not when it is written.
            frameProgress += 4;
            progress.setProgress(frameProgress);
            Camera.Size previewSize = cameraParameters.getPreviewSize();
            int screenRotation = getDisplayRotation(getActivity());
            // For example, ROTATION_0 gives 90, or 270 on the front camera; ROTATION_180 gives 450
            // on the front camera, and saveFrame writes that into the filename as it is.
            if (frontCamera) screenRotation += 180;
            // Format 1 is passed for every frame.
            frameWriter.enqueueFrame(
                    data,
                    previewSize.width, previewSize.height,
                    1, screenRotation);
            // The 25th frame (progress 100) ends the recording and opens the preview at once,
            // while the writer may still be saving.
            if (frameProgress == 100){
                ivTakePhoto.setSelected(false);
                stopCapture();
                finishCapture();
            }
        }
    }

    /**
     * One queued preview frame, with the metadata that saveFrame puts into its filename and passes
     * to ImageSaver.
     */
    private static class FrameData {
        byte[] data;
        int width, height;
        long timestamp;
        int previewWidth;
        int format, rotation;
    }


        //在后台线程中逐帧保存预览数据
        private class FrameWriterThread extends Thread {
            /**
             * Read and written only under this thread's own lock.
             */
            private boolean stopRequested;

            /**
             * FIFO queue of at most 30 frames, guarded by this thread's monitor; the head stays in
             * the list until it has been saved.
             */
            private ArrayList<FrameData> pendingFrames = new ArrayList<FrameData>();

            public FrameWriterThread(){
                // The thread starts as soon as it is constructed, so creating it in openCamera
                // also launches it.
                start();
            }

            public void enqueueFrame(byte[] data, int width, int height, int format, int rotation) {
                FrameData frame = new FrameData();
                frame.data = data;
                frame.width = width;
                frame.height = height;
                frame.format = format;
                frame.timestamp = System.currentTimeMillis();
                // previewWidth is read from cameraParameters at the time the frame is queued, not
                // taken from the width argument.
                frame.previewWidth = cameraParameters.getPreviewSize().width;
                frame.rotation = rotation;
                synchronized (this){
                    // The producer, the preview callback thread, blocks here while 30 frames are
                    // pending, and is woken when the writer removes one.
                    while (pendingFrames.size() >= 30){
                        try {
                            this.wait();
                        }
                        catch (InterruptedException e) {}
                    }
                    pendingFrames.add(frame);
                    this.notifyAll();
                }
            }

            @Override
            public void run() {
                // Each loop takes the head frame under the lock, saves it outside the lock so that
                // enqueueFrame is not held up by disk writes, and only then removes it and wakes
                // waiting producers. An empty queue wakes any waiters and then either ends the
                // thread, if a stop was requested, or waits for a new frame.
                while (true)
                {
                    FrameData frame;
                    synchronized (this) {
                        if (pendingFrames.isEmpty())
                        {
                            this.notifyAll();
                            // Stopping is checked only when the queue is empty, so every frame
                            // queued before stopAndJoin is still written.
                            if (stopRequested) return;
                            try
                            {
                                this.wait();
                            }
                            catch (InterruptedException e) {}
                            continue;
                        }
                        frame = pendingFrames.get(0);
                    }
                    saveFrame(frame.data, frame.width, frame.height, frame.timestamp, frame.previewWidth, frame.format, frame.rotation);
                    synchronized (this) {
                        pendingFrames.remove(0);
                        this.notifyAll();
                    }
                }
            }

            /**
             * Sets the flag, wakes the writer and waits for it to finish; if this thread is
             * interrupted while waiting, it returns without waiting further.
             */
            public void stopAndJoin() {
                synchronized (this) {
                    stopRequested = true;
                    this.notifyAll();
                }
                try {
                    this.join();
                }
                catch (InterruptedException e) {}
            }

            private void saveFrame(byte[] data, int width, int height, long timestamp, int previewWidth, int format, int rotation) {
                // Builds the filename from the timestamp, an underscore and the rotation, padded
                // only for 0 and 90; rotation 90, for example, gives <timestamp>_090, while 180
                // and 270 stay as they are.
                String rotationStr = "" + rotation;
                if (rotation == 0) {
                    rotationStr = "000";
                } else if (rotation == 90) {
                    rotationStr = "090";
                }
                String filename = timestamp + "_" + rotationStr;
                ImageSaver.saveImage(getActivity().getContentResolver(), filename, "yuv420sp", timestamp, 0, data, width, height);
                savedFrameCount++;
                // When the number of saved frames equals frameProgress/4, every frame counted so
                // far is on disk and a ready directory is created in the temp path; after 25
                // frames, for example, it appears with the 25th save.
                if (savedFrameCount == frameProgress/4){
                    File file = new File(GIF_TEMP_PATH + "/ready");
                    if (!file.exists()) file.mkdirs();
                }
            }
        }

}
