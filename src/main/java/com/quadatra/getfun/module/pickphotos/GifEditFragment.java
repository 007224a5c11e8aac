/*
 * Downloads a GIF from the gifUrl argument and shows it in a square editing area with a text box
 * that can be dragged and resized. On the next step it renders a shareable GIF with the text baked
 * in. The work runs as a chain: the Fresco fetch, then three FFmpeg commands (palette, scaled
 * re-encode, text overlay). Each stage ends by posting a numbered message to GifHandler, which
 * calls the next stage on the handler's thread. The pixel sizes computed once the GIF loads are
 * reused by every later stage, and the cancelled flag lets the handler drop stages after the user
 * leaves.
 */
package com.quadatra.getfun.module.pickphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.animated.gif.GifImage;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.AppConfig;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.sns.ShareGifActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * GIF编辑界面
 */
public class GifEditFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {
    /**
     * Local copy of the downloaded GIF. It is what gets displayed, and it is the input of both the
     * palette command and the re-encode command.
     */
    private String sourceGifPath;
    /**
     * JPEG of the first frame at the output size, or an empty string when it could not be made.
     * The share still goes ahead with the empty value.
     */
    private String thumbPath;
    private String outputGifPath;
    private GifImage gifImage;
    /**
     * Size of the on-screen GIF box in pixels, derived from the GIF's own width and height, which
     * are kept alongside.
     */
    private int scaledWidth, scaledHeight;
    private int gifWidth, gifHeight;
    /**
     * Output size in pixels for the thumbnail, the re-encoded GIF and the text overlay. The longer
     * side keeps 250 and calculateGifSize derives the other side.
     */
    private int targetWidth = 250, targetHeight = 250;
    /**
     * Set once the GIF is shown. The next step ignores taps until then, and onResume only restores
     * the editing widgets when it is set.
     */
    private boolean gifReady = false;

    /**
     * Every stage change is posted here, so UI work and each new FFmpeg command start from the
     * handler's looper rather than from the fetch or FFmpeg callback thread.
     */
    private GifHandler handler = new GifHandler(this);
    private Unbinder unbinder;
    private com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpeg;
    private LoadingDialog loadingDialog;
    private String gifUrl;
    private int shareType;

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. Codes: 0 GIF loaded, 1
     * load failed, 2 share, 3 overlay text onto the GIF at bundle key path, 4 re-encode with the
     * palette at bundle key palettePath.
     */
    private static class GifHandler extends Handler {
        private WeakReference<GifEditFragment> fragmentRef;

        public GifHandler(GifEditFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is collected, or after the user cancelled,
            // are dropped, which ends the chain.
            if (fragmentRef.get() == null || fragmentRef.get().cancelled) return;
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 0:
                    fragmentRef.get().calculateGifSize();
                    break;
                case 1:
                    fragmentRef.get().showLoadFailure();
                    break;
                case 2:
                    fragmentRef.get().shareGif();
                    break;
                case 3:
                    fragmentRef.get().overlayText(BundleUtil.getStringOrDefault(bundle, "path", ""));
                    break;
                case 4:
                    fragmentRef.get().generateGif(BundleUtil.getStringOrDefault(bundle, "palettePath", ""));
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @BindView(R.id.rl_gif_capture) RelativeLayout gifCapture;
    @BindView(R.id.iv_cancel) ImageView cancel;
    @BindView(R.id.tv_next) TextView nextStep;
    @BindView(R.id.gif_image) SimpleDraweeView gifView;
    @BindView(R.id.rl_gif_layout) RelativeLayout rlLayout;
    @BindView(R.id.rl_gif_view) RelativeLayout gifLayout;
    @BindView(R.id.tv_text) EditText text;
    @BindView(R.id.rl_root_view) RelativeLayout rootView;
    @BindView(R.id.iv_delete) ImageView deleteButton;
    @BindView(R.id.iv_scale) ImageView scaleButton;
    @BindView(R.id.gif_loading) RelativeLayout loading;
    /**
     * The temporary files of this screen live here: the downloaded source, thumbnail, palette,
     * text image and each generated GIF.
     */
    public static final String shareTempDir = Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.appDirName + "/shareTemp";
    /**
     * Shared by the text and scale touch listeners. Both reset the start point on ACTION_DOWN, so
     * they assume one gesture at a time.
     */
    private int touchStartX = 0, touchStartY = 0;
    private boolean touchMoved = false;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initViews, which reads and changes their layout params.
        View view = inflater.inflate(R.layout.fragment_gif_edit, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public Presenter createToolbar(LayoutInflater inflater) {
        return null;
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("正在跳转分享...");

        // GIF区域高度设为屏幕宽度
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) rlLayout.getLayoutParams());
        // Making the area as tall as the screen is wide gives a square region for the GIF.
        params.height = DeviceInfo.getScreenWidth();

        // 获取页面参数
        gifUrl = getArguments().getString("gifUrl");
        shareType = getArguments().getInt("shareType");

        // Setting cancelled first stops any pending stage from running once the activity is
        // closing. The share temp files are removed afterwards.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                getActivity().finish();
                ShareGifActivity.deleteShareTempFile();
            }
        });

        // Without a URL only the failure toast is shown and no editing listeners are attached.
        if (TextUtils.isEmpty(gifUrl))
            showLoadFailure();
        else {
            fetchGif();
            setListeners();
        }
    }

    /**
     * Requests the encoded bytes rather than a decoded image, so the original GIF can be saved to
     * a file and handed to FFmpeg.
     */
    private void fetchGif() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(gifUrl))
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(request, null);
        // With CallerThreadExecutor the callbacks run on whatever thread delivers the result, so
        // they only post messages and leave views alone.
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Fragment已脱离时不处理
                if (!isAdded() || getActivity() == null)
                    return;
                try {
                    CloseableReference<PooledByteBuffer> closeRef = dataSource.getResult();
                    PooledByteBuffer buffer = closeRef.get();
                    PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(buffer);
                    File dir = new File(shareTempDir);
                    if (!dir.exists())
                        dir.mkdirs();
                    String gifName = System.currentTimeMillis() + ".gif";
                    File gifFile = new File(dir, gifName);
                    FileOutputStream fileOutputStream = new FileOutputStream(gifFile);

                    // 保存GIF的byte数组
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Copies the stream in 4 KB chunks into both the file and an in-memory buffer
                    // until read returns no more bytes.
                    byte[] buff = new byte[4096];
                    int numReadByte;
                    while ((numReadByte = inputStream.read(buff)) > 0) {
                        fileOutputStream.write(buff, 0, numReadByte);
                        byteArrayOutputStream.write(buff, 0, numReadByte);
                    }
                    // The in-memory copy is decoded to read the width and height and, later, to
                    // render the first frame for the thumbnail.
                    gifImage = GifImage.create(byteArrayOutputStream.toByteArray());

                    fileOutputStream.close();
                    byteArrayOutputStream.close();
                    sourceGifPath = gifFile.getAbsolutePath();
                    // 文件下载完成, 将图片显示并启用编辑
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // Any failure while saving or decoding is reported as a load failure through
                    // message 1.
                    handler.sendEmptyMessage(1);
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
     * Fits the longer side of the GIF to 200dp on screen and to 250px in the output, scaling the
     * shorter side by the aspect ratio with integer division. For a 400x300 GIF where 200dp is
     * 600px: scaledWidth 600, scaledHeight 600*300/400 = 450, targetHeight 250*300/400 = 187, and
     * targetWidth stays 250.
     */
    private void calculateGifSize() {
        gifWidth = gifImage.getWidth();
        gifHeight = gifImage.getHeight();

        if (gifWidth >= gifHeight) {
            scaledWidth = DeviceInfo.dpToPx(200.0F);
            scaledHeight = scaledWidth * gifHeight / gifWidth;
            targetHeight = targetWidth * gifHeight / gifWidth;
        } else {
            scaledHeight = DeviceInfo.dpToPx(200.0F);
            scaledWidth = scaledHeight * gifWidth / gifHeight;
            // Portrait case, for a 300x400 GIF: scaledHeight 600, scaledWidth 450, targetWidth
            // 187, and targetHeight stays 250.
            targetWidth = targetHeight * gifWidth / gifHeight;
        }
        applyGifSize();
    }

    private void applyGifSize() {
        // The GIF box and the capture area get the same size, so the captured text image lines up
        // with the GIF frame it is later scaled onto.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) gifLayout.getLayoutParams());
        params.width = scaledWidth;
        params.height = scaledHeight;

        RelativeLayout.LayoutParams captureParams = ((RelativeLayout.LayoutParams) gifCapture.getLayoutParams());
        captureParams.width = scaledWidth;
        captureParams.height = scaledHeight;
        // Loads the saved local file rather than the URL, resized to the box.
        ImageLoader.displayResized(gifView, "file://" + sourceGifPath, scaledWidth, scaledHeight);
        gifReady = true;

        loading.setVisibility(View.GONE);
        gifLayout.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        scaleButton.setVisibility(View.VISIBLE);

        // Focuses the text box and opens the keyboard straight away so the user can type.
        enableTextEditing();
    }

    private void enableTextEditing() {
        text.requestFocus();
        AppHelper.toggleKeyboard(true, text);
        text.setCursorVisible(true);
    }

    /**
     * Removes focus, keyboard and cursor. It runs before capture so that no cursor appears in the
     * rendered text image.
     */
    private void disableTextEditing() {
        text.setFocusable(false);
        text.setFocusableInTouchMode(false);
        AppHelper.toggleKeyboard(false, text);
        text.setCursorVisible(false);
    }

    private void setListeners() {
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gifReady) {
                    // An empty box would otherwise be captured showing its hint text, so the hint
                    // is cleared. onResume puts it back.
                    if (text.getText() == null || text.getText().toString().trim().length() == 0)
                        text.setHint("");
                    // The dialog stays up for the whole chain. It is closed on an FFmpeg failure,
                    // on share, or on return from the share screen.
                    loadingDialog.show();
                    disableTextEditing();
                    prepareShareFiles();
                }
            }
        });

        // 编辑框的触摸监听
        // 在监听到用户点击并抬起时开启软键盘编辑
        // 在监听到用户滑动编辑框时进行拖动布局
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because the box moves under the finger, which
                // would shift coordinates measured relative to the view.
                int x = (int) (event.getRawX());
                int y = (int) (event.getRawY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = x;
                        touchStartY = y;
                        touchMoved = false;
                        break;
                    // 编辑框滑动
                    case MotionEvent.ACTION_MOVE:
                        int scrollX = x - touchStartX;
                        int scrollY = y - touchStartY;

                        // Moves within the touch slop are ignored. The start point only advances
                        // after a real move, so small steps add up until they pass the slop.
                        if (Math.abs(scrollX) > ViewConfiguration.get(getActivity()).getScaledTouchSlop()
                                || Math.abs(scrollY) > ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                            // The new position is clamped so that at least 20dp of the box stays
                            // inside the capture area. With a 300px wide box and 20dp = 60px, left
                            // is kept between -240 and the capture width minus 60.
                            int left = text.getLeft() + scrollX;
                            int top = text.getTop() + scrollY;
                            // 编辑框至少保留20dp在截图区域内
                            if (text.getWidth() + left < DeviceInfo.dpToPx(20.0F))
                                left = DeviceInfo.dpToPx(20.0F) - text.getWidth();
                            if (left > gifCapture.getWidth() - DeviceInfo.dpToPx(20.0F))
                                left = gifCapture.getWidth() - DeviceInfo.dpToPx(20.0F);
                            if (text.getHeight() + top < DeviceInfo.dpToPx(20.0F))
                                top = DeviceInfo.dpToPx(20.0F) - text.getHeight();
                            if (top > gifCapture.getHeight() - DeviceInfo.dpToPx(20.0F))
                                top = gifCapture.getHeight() - DeviceInfo.dpToPx(20.0F);
                            // 设置左上角坐标
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The negative right and bottom margins give the wrap-content box room
                            // past the parent's right and bottom edges, so it keeps its size when
                            // dragged near them.
                            params.setMargins(left, top, -DeviceInfo.dpToPx(200.0F), -DeviceInfo.dpToPx(200.0F));
                            text.setLayoutParams(params);

                            touchStartX = x;
                            touchStartY = y;
                            touchMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // 用户没有移动编辑框, 则打开软键盘
                        if (!touchMoved)
                            enableTextEditing();
                        // A tap opens the keyboard and returns false so the EditText also handles
                        // the release. After a drag it returns true and consumes the release.
                        return touchMoved;
                }
                return true;
            }
        });

        // Dragging the scale handle horizontally scales the text size; only the x movement counts.
        scaleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) (event.getRawX());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = x;
                        break;
                    // 编辑框缩放
                    case MotionEvent.ACTION_MOVE:
                        int scrollX = x - touchStartX;

                        if (Math.abs(scrollX) > ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                            // Font size changes by the ratio of the dragged width to the current
                            // width. A 300px box dragged 60px right gives 360/300 = 1.2, so 40px
                            // text becomes 48px, and the box then rewraps around the larger text.
                            int width = text.getWidth();
                            int newWidth = width + scrollX;
                            int left = text.getLeft();
                            int top = text.getTop();

                            // 保持编辑框位置
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Re-applies the current left and top so the box stays anchored there
                            // while its size changes.
                            params.setMargins(left, top, -DeviceInfo.dpToPx(200.0F), -DeviceInfo.dpToPx(200.0F));
                            text.setLayoutParams(params);

                            // 按拖动后的宽度比例缩放字体
                            float textSize = newWidth * 1.0f / width * text.getTextSize();
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            touchStartX = x;
                        }
                        break;
                }
                return true;
            }
        });

        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the GIF area outside the text box ends editing.
                disableTextEditing();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; the box, its position and its font size stay as they
                // are.
                text.setText("");
            }
        });
    }

    /**
     * The thumbnail is written synchronously first. The palette command then starts the
     * asynchronous FFmpeg chain.
     */
    private void prepareShareFiles() {
        saveThumbnail();
        generatePalette();
    }

    /**
     * Renders frame 0 into a bitmap of the GIF's natural size, scales it to the output size and
     * writes it as JPEG at quality 80. Any failure leaves thumbPath empty.
     */
    private void saveThumbnail() {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(gifWidth, gifHeight, Bitmap.Config.ARGB_8888);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            thumbPath = "";
            return;
        }
        if (bitmap == null)
            thumbPath = "";
        else {
            gifImage.getFrame(0).renderFrame(gifWidth, gifHeight, bitmap);
            Bitmap thumb = BitmapUtil.scaleBitmap(bitmap, targetWidth, targetHeight);
            // The timestamp gives each thumbnail its own file name in the temp directory.
            thumbPath = shareTempDir + "/" + System.currentTimeMillis() + ".jpg";
            File file = new File(thumbPath);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                if (thumb != null && !thumb.isRecycled())
                    thumb.recycle();
            } catch (Exception e) {
                thumbPath = "";
            }
        }
    }

    /**
     * 生成调色板
     */
    private void generatePalette() {
        // First FFmpeg step: builds a palette of at most 256 colours from the source GIF. On
        // success, message 4 carries the palette path to the re-encode step.
        ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(APP.getContext());
        long start = System.currentTimeMillis();
        final File paletteFile = new File(shareTempDir, "palette.png");
        // -y lets the command overwrite a palette.png left by an earlier run.
        String[] cmdPalette = new String[]{"-i", sourceGifPath, "-vf", "palettegen=max_colors=256", "-y", paletteFile.getAbsolutePath()};
        try {
            ffmpeg.execute(cmdPalette, new com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    dismissShareDialog();
                }

                @Override
                public void onSuccess(String s) {
                    Message msg = new Message();
                    msg.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("palettePath", paletteFile.getAbsolutePath());
                    msg.setData(bundle);
                    GifEditFragment.this.handler.sendMessage(msg);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * 根据调色板生成GIF
     *
     * @param palettePath 调色板路径
     */
    private void generateGif(String palettePath) {
        ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(APP.getContext());
        long start = System.currentTimeMillis();
        final File gifFile = new File(shareTempDir, System.currentTimeMillis() + ".gif");
        // Scales the source to the output size, labels the result x, then maps its colours to the
        // palette from the second input (1:v). For a 250x187 output the filter reads
        // scale=250:187:flags=fast_bilinear.
        String quality = "scale=" + targetWidth + ":" + targetHeight + ":flags=fast_bilinear [x],[x][1:v] paletteuse";
        // +transdiff lets the GIF encoder mark pixels that are unchanged since the previous frame
        // as transparent.
        String[] cmdGif = new String[]{"-i", sourceGifPath, "-i", palettePath, "-lavfi", quality, "-gifflags", "+transdiff", "-y", gifFile.getAbsolutePath()};
        try {
            ffmpeg.execute(cmdGif, new com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    dismissShareDialog();
                }

                @Override
                public void onSuccess(String s) {
                    // On success, message 3 passes the scaled GIF's path on to the text overlay
                    // step.
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", gifFile.getAbsolutePath());
                    msg.setData(bundle);
                    GifEditFragment.this.handler.sendMessage(msg);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * 在GIF上叠加文字
     *
     * @param gifPath gif路径
     */
    private void overlayText(String gifPath) {
        // Last FFmpeg step: captures the text layer at the output size, stamps the watermark in
        // the corner, saves the result as an image and overlays it on the frames of the scaled
        // GIF.
        final File gifFile = new File(shareTempDir, System.currentTimeMillis() + ".gif");

        // Captured after disableTextEditing and with the box background and handles hidden, so the
        // box frame and buttons are left out of the image.
        Bitmap captureBitmap = captureTextBitmap();
        // The copy is mutable, which the Canvas below needs in order to draw the watermark onto
        // it.
        Bitmap bitmap = captureBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final Bitmap watermark = BitmapUtil.createWatermark(targetWidth, targetHeight);
        // The watermark is placed 5px in from the bottom-right corner of the output-sized image.
        if (watermark != null)
            new Canvas(bitmap).drawBitmap(watermark, bitmap.getWidth() - watermark.getWidth() - 5, bitmap.getHeight() - watermark.getHeight() - 5, null);

        File textFile = new File(shareTempDir, "text.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(textFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            if (watermark != null && !watermark.isRecycled())
                watermark.recycle();
        } catch (Exception e) {
            return;
        }
        // -y comes first here and the output name is timestamped. The text image is input 1 and is
        // drawn over input 0.
        String[] cmdText = new String[]{"-y", "-i", gifPath, "-i", textFile.getAbsolutePath(), "-filter_complex", "overlay", gifFile.getAbsolutePath()};
        try {
            ffmpeg.execute(cmdText, new com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onFailure(String s) {
                    dismissShareDialog();
                }

                @Override
                public void onSuccess(String s) {
                    // The final GIF path is stored before message 2 so that shareGif can read it.
                    outputGifPath = gifFile.getAbsolutePath();
                    GifEditFragment.this.handler.sendEmptyMessage(2);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * 截图编辑区获得Bitmap
     *
     * @return bitmap
     */
    private Bitmap captureTextBitmap() {
        // Hides the box background and the delete and scale handles, then scales the capture area
        // to the output size so it matches the scaled GIF. onResume shows the handles again.
        text.setBackgroundDrawable(null);
        deleteButton.setVisibility(View.GONE);
        scaleButton.setVisibility(View.GONE);
        Bitmap screenBmp = BitmapUtil.viewToBitmap(gifCapture);
        return BitmapUtil.scaleBitmap(screenBmp, targetWidth, targetHeight);
    }

    /**
     * Set by the cancel button and read by GifHandler. onResume clears it again once the GIF is
     * ready.
     */
    private boolean cancelled = false;

    private void dismissShareDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The dialog is dismissed even when the fragment is detached. The share screen then receives
     * the output GIF, thumbnail, share type and the contentId this fragment was given.
     */
    private void shareGif() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        // Fragment已脱离时提前返回
        if (!isAdded() || getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), ShareGifActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gifPath", outputGifPath);
        bundle.putBoolean("isGif", true);
        bundle.putInt("shareType", shareType);
        bundle.putString("thumbPath", thumbPath);
        // 带到分享页面的参数
        bundle.putString("contentId", getArguments().getString("contentId"));
        intent.putExtras(bundle);
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from the share screen restores the widgets that the capture hid and the hint
        // that the next step cleared.
        if (gifReady) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            cancelled = false;
            text.setBackgroundResource(R.drawable.drawable_gif_edit_background);
            deleteButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
            text.setHint(getString(R.string.text));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops queued stage messages so none run against unbound views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onBackPressed() {
        // Back behaves exactly like the cancel button, and returning true consumes the event.
        cancel.performClick();
        return true;
    }

    private void showLoadFailure() {
        ToastUtil.showShort(getString(R.string.message_image_load_failure));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!isAdded())
            return;
        // Only a successful share (request 1001 with RESULT_OK) closes the activity. Any other
        // result leaves the editor open for another try.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    getActivity().finish();
                    break;
            }
        }
    }
}
