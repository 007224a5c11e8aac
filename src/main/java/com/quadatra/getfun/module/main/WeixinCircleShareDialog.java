/*
 * Shows a full-screen popup that shares a content item either as a webpage link or, once
 * converted, as a watermarked MP4 video. Right after showing the popup it fetches the item's first
 * image as encoded bytes through Fresco and saves it as a GIF in a temp directory. It records the
 * GIF's size and frame rate, runs FFmpeg to turn it into an H.264 MP4, then runs FFmpeg again to
 * overlay a scaled watermark and writes the result to the app's external storage directory. Each
 * step hands over to the next through ConvertHandler messages, and the steps share the tempDir,
 * gifPath, GIF metrics and ffmpeg fields, so they must run in that order. Dismissing the popup
 * kills any running FFmpeg process and deletes the share temp files.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.animated.gif.GifFrame;
import com.facebook.animated.gif.GifImage;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.app.AppConfig;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.LogUtil;
import com.quadatra.getfun.util.ShareUtil;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareGifActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class WeixinCircleShareDialog{

    /**
     * Set by convertGifToMp4 and reused by addWatermark for the second command; stopFfmpeg sets it
     * back to null.
     */
    private FFmpeg ffmpeg;
    /**
     * Stays null until the watermark step succeeds; the open-Weixin click skips the media scan
     * while it is empty.
     */
    private String videoPath = null; // 转换后的MP4地址
    private TextView openWeixinView;
    private TextView convertStateText;
    private ProgressBar loadingBar;
    /**
     * Assigned during the download; the intermediate MP4 and watermark.png are also written here.
     */
    private File tempDir;
    private String gifPath;
    /**
     * Created with the no-argument Handler constructor during field initialisation, so it is bound
     * to the looper of the thread that builds the dialog; background callbacks post here so view
     * changes run on that thread.
     */
    private ConvertHandler handler = new ConvertHandler(this); //处理耗时操作的handler
    /**
     * Filled by downloadGif before message 0 is sent; gifFps is frames per second and is later
     * capped at 15.
     */
    private int gifWidth, gifHeight, gifFps, gifDuration;


    /**
     * Message codes: 0 starts the MP4 conversion, 3 starts watermarking the MP4 whose path is in
     * the "path" bundle entry, 2 shows the finished state and enables the open button, 1 shows the
     * failure state.
     */
    private static class ConvertHandler extends Handler {

        //弱引用，防止内存泄露
        private WeakReference<WeixinCircleShareDialog> outerRef;

        public ConvertHandler(WeixinCircleShareDialog activity){
            outerRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //引用的对象可能已被回收
            if(outerRef.get()!=null){
                Bundle bundle = msg.getData();
                switch (msg.what) {
                    case 0:
                        outerRef.get().convertGifToMp4();
                        break;
                    case 1:
                        outerRef.get().loadingBar.setVisibility(View.GONE);
                        outerRef.get().convertStateText.setText(R.string.pop_share_weixin_circle_convert_fail);
                        break;
                    case 2:
                        outerRef.get().openWeixinView.setEnabled(true);
                        outerRef.get().loadingBar.setVisibility(View.GONE);
                        outerRef.get().convertStateText.setText(R.string.pop_share_weixin_circle_convert_finish);
                        break;
                    case 3:
                        // A missing "path" entry yields an empty string rather than null.
                        outerRef.get().addWatermark(BundleUtil.getStringOrDefault(bundle, "path", ""));
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 销毁ffmpeg实例
     */
    private void stopFfmpeg(){
        // Called from the popup's dismiss listener; after this, the next conversion obtains a
        // fresh reference through FFmpeg.getInstance.
        if(this.ffmpeg != null){
            this.ffmpeg.killRunningProcesses();
            this.ffmpeg = null;
        }
    }

    /**
     * 初始化 后面转换视频需要使用
     */
    public static void initFfmpeg() {
        // This runs once ahead of any conversion. Only onFailure logs anything, and an
        // FFmpegNotSupportedException thrown here is swallowed, so a failed setup shows up later as
        // a conversion failure.
        FFmpeg ffmpeg = FFmpeg.getInstance(APP.getInstance());
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    LogUtil.d("FFMPEG", "initFail: ");
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFinish() {

                }

            });
        } catch (FFmpegNotSupportedException e) {
        }

    }

    /**
     * Builds and shows the popup, wires its click and dismiss handling, then starts the download
     * at once; the entity must contain at least one image, because get(0) throws on an empty list.
     */
    public void showSharePopup(final Context context, final JSONContentList.ContentEntity entity) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_share_weixin_circle_option, null);
        this.openWeixinView = (TextView) popView.findViewById(R.id.tv_open_weixin);
        TextView shareUrlText = (TextView) popView.findViewById(R.id.tv_share_url);
        convertStateText = (TextView) popView.findViewById(R.id.tv_convert_state);
        loadingBar = (ProgressBar) popView.findViewById(R.id.loading);
        // Stays disabled until message 2 reports that the watermarked video is ready.
        openWeixinView.setEnabled(false);
        // -1 is MATCH_PARENT for both width and height, and the last argument makes the window
        // focusable; the transparent ColorDrawable lets the layout's own background show.
        final PopupWindow popupWindow = new PopupWindow(popView, -1, -1, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        openWeixinView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(convertStateText.isEnabled()){
                    MobclickAgent.onEvent(context, "gf_xq_01_02_12_1");
                    ShareUtil.prepareShare(context);
                    // Asks the media scanner to index the finished MP4 so that other apps can find
                    // it among the device's media.
                    if(!TextUtils.isEmpty(videoPath)){
                        APP.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        shareUrlText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The link path does not depend on the conversion and works while the video is
                // still being made.
                ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, entity);
                ShareActivity.launchActivity(context, shareWebpageObject,1,false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Every way of closing the popup (either button, a tap on the root view or outside the
        // window) ends up here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //退出是需要删除各种临时储存
                stopFfmpeg(); //销毁ffmpeg实例
                ShareGifActivity.deleteShareTempFile();
            }
        });

        popView.findViewById(R.id.rl_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Consumes clicks on the inner panel so they do not reach the root view's dismiss
        // listener.
        popView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 占位，防止点到布局的空白处关闭
            }
        });

        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);

        // 下载gif
        String url = entity.getContent().getImages().get(0).getUrl();
        // The download starts only after the popup is showing, because the download callback
        // ignores results once the popup is no longer showing.
        downloadGif(url, popupWindow);

    }

    /**
     * fetchEncodedImage returns the raw file bytes without decoding them; with
     * CallerThreadExecutor the subscriber runs on whichever pipeline thread delivers the result,
     * so the file work below stays off the handler's thread and reports back only through
     * messages.
     */
    private void downloadGif(String url, final PopupWindow popup) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .build();

        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null);
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Once the popup has been dismissed, the result is ignored and no message is sent.
                if (popup != null && popup.isShowing()) {
                    try {
                        PooledByteBuffer result = dataSource.getResult().get();
                        PooledByteBufferInputStream gifStream = new PooledByteBufferInputStream(result);
                        tempDir = new File(GifEditFragment.shareTempDir);
                        if(!tempDir.exists()){
                            // mkdir creates only the last directory level, so the parent of
                            // shareTempDir must already exist.
                            tempDir.mkdir();
                        }
                        String gifName = System.currentTimeMillis() + ".gif";
                        File destFile = new File(tempDir, gifName);
                        FileOutputStream destOutStream= new FileOutputStream(destFile);
                        // Each chunk is written both to the file and to memory, so GifImage can
                        // parse the bytes without reading the file back.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        // read returns -1 at the end of the stream, which ends the loop.
                        while ((len = gifStream.read(buffer)) > 0) {
                            destOutStream.write(buffer, 0, len);
                            byteArrayOutputStream.write(buffer, 0, len);
                        }

                        GifImage gifImage = GifImage.create(byteArrayOutputStream.toByteArray());
                        gifWidth = gifImage.getWidth();
                        gifHeight = gifImage.getHeight();
                        gifDuration = gifImage.getDuration();
                        GifFrame showFrame = gifImage.getFrame(0);

                        // The first frame's delay sets the frame rate for the whole GIF: 100 ms
                        // gives 10 fps, 40 ms gives 25 fps (later capped to 15), and 0 falls back
                        // to 15.
                        int durationMs = showFrame.getDurationMs();
                        if(durationMs == 0){ //为了防止除数是零，默认15帧
                            gifFps = 15;
                        }else{
                            gifFps = (int) Math.round(1000.0/durationMs);
                        }
                        gifPath = destFile.getAbsolutePath();
                        // The output stream is closed only on this success path.
                        destOutStream.close();

                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 开始转换格式
     */
    private void convertGifToMp4() {
        ffmpeg = FFmpeg.getInstance(APP.getInstance());
        long currentTime = System.currentTimeMillis();

        final File destFile = new File(tempDir, System.currentTimeMillis() + ".mp4");

        // 转换后的尺寸
        int videoWidth = gifWidth > 960 ? 960 : gifWidth;
        if(videoWidth % 2 == 1){
            videoWidth --;
        }
        int videoHeight = (int) Math.round(gifHeight * (1.0 * videoWidth) / gifWidth);
        if(videoHeight % 2 == 1){
            videoHeight --;
        }
        String videoSize = videoWidth + ":" + videoHeight;

        // This writes the cap back into the field, so an input of 25 fps is encoded at 15.
        if(gifFps > 15){
            gifFps = 15;
        }
        // -y overwrites an existing output file, -r sets the output frame rate, and -s applies the
        // size computed above.
        String command[] = {"-y", "-i", gifPath, "-r", String.valueOf(gifFps), "-vcodec", "libx264", "-pix_fmt", "yuv420p", "-s", videoSize,  destFile.getAbsolutePath()};

        try {
            // execute runs asynchronously; if another command is still running, the library throws
            // FFmpegCommandAlreadyRunningException and the failure state is shown.
            ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(String message) {

                }

                // onFailure leads to the failure state, and onSuccess passes the intermediate
                // MP4 on to the watermark step as message 3.
                @Override
                public void onFailure(String message) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(String message) {
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", destFile.getAbsolutePath());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

                @Override
                public void onFinish() {

                }

            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Writes the final video outside tempDir, so it survives the temp cleanup that runs on
     * dismiss.
     */
    private void addWatermark(String path) {
        long currentTime = System.currentTimeMillis();

        File destDir = new File(Environment.getExternalStorageDirectory().toString() + "/"
                + AppConfig.appDirName);
        if (!destDir.exists()) {
            // As with the temp directory, only the last level is created.
            destDir.mkdir();
        }
        final File destFile = new File(destDir, System.currentTimeMillis() + ".mp4");

        // 加水印
        Bitmap  watermark = null;
        // An OutOfMemoryError during decoding leaves watermark null, which leads to the failure
        // state below.
        try {
            watermark = BitmapFactory.decodeResource(APP.getInstance().getResources(), R.mipmap.watermark);
        } catch (OutOfMemoryError error) {

        }
        if(watermark == null){
            handler.sendEmptyMessage(1);
            return;
        }

        // The watermark is made one fifth of the GIF's width, and its height keeps its aspect
        // ratio with integer division. Example: a 500-wide GIF and a 200x80 mark give 100x40.
        int watermarkWidth = gifWidth / 5;
        Bitmap scaledWatermark = BitmapUtil.scaleBitmap(watermark, watermarkWidth, watermark.getHeight() * watermarkWidth / watermark.getWidth());
        // A fixed file name, so each run overwrites the previous watermark image.
        File watermarkFile = new File(tempDir, "watermark.png");
        try {
            FileOutputStream out = new FileOutputStream(watermarkFile);
            // PNG is lossless, so the quality value of 80 has no effect on the output.
            scaledWatermark.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
            // Both bitmaps are recycled only when the PNG is written successfully.
            if (scaledWatermark != null && !scaledWatermark.isRecycled()) {
                scaledWatermark.recycle();
            }
            if (watermark != null && !watermark.isRecycled()) {
                watermark.recycle();
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
            return;
        }
        // In the overlay expression, W and H are the video's size and w and h are the watermark's,
        // so the mark sits 5 pixels in from the right and bottom edges.
        String command[] = {"-y", "-i", path, "-i", watermarkFile.getAbsolutePath(), "-filter_complex", "overlay=W-w-5:H-h-5", destFile.getAbsolutePath()};
        try {
            // Reuses the instance stored by convertGifToMp4.
            ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(String message) {

                }

                @Override
                public void onFailure(String message) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(String message) {
                    // videoPath is set before message 2, so the open button already sees the path
                    // when it becomes enabled.
                    videoPath = destFile.getPath();
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onFinish() {

                }

            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            handler.sendEmptyMessage(1);
        }

    }
}
