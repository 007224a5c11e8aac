/*
 * Shows one full-width image for a content item and lets a long press share or save it. setView
 * sizes the view from the image's aspect ratio, starts the load and installs tap and long-press
 * handlers. The long press opens a two-item dialog, which stays blocked until the tag listener
 * sets imageReady. Saving fetches the encoded bytes from Fresco and writes them to a timestamped
 * file, watermarking non-GIF images. A Handler then shows a toast for success or failure.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.AppConfig;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class OnePicture extends RelativeLayout {

    @BindView(R.id.one_sdv1)
    SimpleDraweeViewWithGifTag picture;


    private Context context;
    /**
     * Set by the view's tag listener once the current image has loaded, and checked before either
     * dialog action runs.
     */
    private boolean imageReady = false;

    public OnePicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_1, this);
        ButterKnife.bind(this);
    }

    public void setView(final JSONContentList.ContentEntity contentEntity) {
        int screenWidth = DeviceInfo.getScreenWidth();
        int widgetWidth = screenWidth;

        int imgWidth = contentEntity.getContent().getImageWidth();
        int imgHeight = contentEntity.getContent().getImageHeight();

        int screenHeight = DeviceInfo.getScreenHeight();

        // Scales the height so the image fills the screen width, falling back to a square when the
        // width is zero. For a 1080 px screen and an 800 x 1200 image, the height is 1080 * 1200 /
        // 800 = 1620.
        int calculatedHeight = imgWidth == 0 ? screenWidth : screenWidth * imgHeight / imgWidth;
        // Caps the height at the screen height. A 400 x 2000 image would need 5400 px on that
        // screen, so on a 1920 px tall screen it gets 1920.
        int widgetHeight = calculatedHeight > screenHeight ? screenHeight : calculatedHeight;

        // Reset before the new listener and load, so a reused view does not keep reporting the
        // previous image as ready.
        imageReady = false;

        picture.setListener(new SimpleDraweeViewWithGifTag.GifTagListener() {
            @Override
            public void onTagLoaded() {
                imageReady = true;
            }
        });


        picture.setImage(widgetWidth, widgetHeight,
                contentEntity.getContent().getImages().get(0).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FIT,
                contentEntity.getContent().getImages().get(0).isGif(),
                true, true);
        picture.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());

        picture.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showShareDialog(contentEntity);

                return true;
            }
        });


    }

    private void showShareDialog(final JSONContentList.ContentEntity contentEntity) {
        // user share this content
        CustomDialog shareDialogBuilder = new CustomDialog(context);
        // The index that onClick receives follows this array order: 0 shares, 1 downloads.
        shareDialogBuilder.setItems(new String[] {
                context.getString(R.string.share_to_weixin),
                context.getString(R.string.download_image)
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both actions need the loaded image, so both are refused with a toast until the
                // tag listener has fired.
                if (!imageReady) {
                    ToastUtil.showShort(R.string.image_not_ready);
                    return;
                }
                switch (which) {
                    // GIF content goes to the GIF edit screen hosted by FragmentCacheActivity,
                    // with the URL, share type 0 and the content id in the bundle. Other content
                    // is shared as a web page object through ShareActivity.
                    case 0: {
                        // user share to weixin
                        if (contentEntity.getContent().isGif()) {
                            String gifUrl = contentEntity.getContent().getImages().get(0).getUrl();

                            Bundle bundle = new Bundle();
                            bundle.putString("gifUrl", gifUrl);
                            bundle.putInt("shareType", 0);
                            bundle.putString("contentId", contentEntity.getContent().getId());
                            FragmentCacheActivity.start(context, GifEditFragment.class.getName(), bundle);
                        }
                        else {
                            ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, contentEntity);
                            ShareActivity.launchActivity(context, shareWebpageObject, 0, false);
                        }
                        break;
                    }
                    // Saves the first image, using the content-level GIF flag to choose the
                    // extension and whether to watermark.
                    case 1: {
                        // user download image
                        downloadImage(contentEntity.getContent().getImages().get(0).getUrl(),
                                contentEntity.getContent().isGif());
                        break;
                    }

                    default: break;
                }
            }
        }).show();
    }

    private void downloadImage(String url, final boolean isGif) {
        // Created on the thread that handles the dialog click, so its messages are handled on that
        // thread's looper. CallerThreadExecutor runs the callbacks below on whichever thread
        // delivers the result.
        final SaveResultHandler handler = new SaveResultHandler();
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .build();
        // Fetches the encoded bytes rather than a decoded bitmap, so the saved file holds the
        // downloaded image data.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null);
        dataSource.subscribe(new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (context != null) {
                    CloseableReference<PooledByteBuffer> bufferRef = null;
                    try {
                        bufferRef = dataSource.getResult();
                        PooledByteBuffer pooledByteBuffer = bufferRef.get();
                        PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);

                        String folderUrl = Environment.getExternalStorageDirectory().toString() + "/"
                                + AppConfig.IMAGE_DIR;

                        File folder = new File(folderUrl);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }

                        String fileName = isGif ?
                                System.currentTimeMillis() + ".gif" :
                                System.currentTimeMillis() + ".jpg";

                        File file = new File(folder, fileName);

                        FileOutputStream fileOutputStream = new FileOutputStream(file);

                        byte[] chunk = new byte[1024*4];
                        int n;

                        // Each chunk goes both to the file and to an in-memory copy, which the
                        // watermark step decodes without reading the file back.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        while ((n = pooledByteBufferInputStream.read(chunk)) > 0) {
                            fileOutputStream.write(chunk, 0, n);
                            baos.write(chunk, 0, n);
                        }

                        fileOutputStream.close();

                        // GIFs are kept as downloaded; other images are replaced by a watermarked
                        // JPEG at the same path.
                        if (!isGif) {
                            saveWatermarkedImage(baos.toByteArray(), file);
                        }

                        // what 0 carries the saved path for the success toast; what 1 signals
                        // failure.
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("path", file.getAbsolutePath());
                        message.setData(bundle);

                        handler.sendMessage(message);

                        // Asks the media scanner to index the new file so that galleries list it.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                    }
                    catch (Exception e) {
                        // Any exception while writing the file is reported as a failed save.
                        handler.sendEmptyMessage(1);
                    }
                    finally {
                        // Releases the pooled buffer and the data source whether or not writing
                        // succeeded.
                        CloseableReference.closeSafely(bufferRef);
                        dataSource.close();
                    }

                }
            }

            @Override
            public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A failed fetch shows the same failure toast; a cancelled fetch shows nothing.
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
     * Turns the two save results into toasts. what 0 shows the path from the message bundle,
     * defaulting to empty; what 1 shows the failure text.
     */
    private static class SaveResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    String path = BundleUtil.getStringOrDefault(msg.getData(), "path", "");
                    ToastUtil.showShort("图片已存到：" + path);

                    break;
                }
                case 1: {
                    ToastUtil.showShort(R.string.save_failed);

                    break;
                }
                default: break;
            }

        }
    }

    public boolean isImageReady() {
        return imageReady;
    }

    /**
     * Overwrites the downloaded file in place with a JPEG at quality 80 that has a watermark in
     * its bottom-right corner. An empty buffer returns early. If decoding fails, copy on the null
     * result throws and the catch returns, so the file keeps its earlier bytes.
     */
    private void saveWatermarkedImage(byte[] fileBuffer, File originFile) {

        if (fileBuffer.length == 0)
            return;

        Bitmap bitmap = null;
        try {
            // The copy is made mutable ARGB_8888 because a Canvas can only draw into a mutable
            // bitmap.
            bitmap = BitmapFactory.decodeByteArray(fileBuffer, 0, fileBuffer.length).copy(
                    Bitmap.Config.ARGB_8888, true);

            if (bitmap == null)
                return;
        } catch (Exception e) {
            return;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int watermarkMargin = 5;
        // The watermark is built for the image's size. If it comes back null, the image is still
        // re-encoded, just without a mark.
        Bitmap waterMarkBitmap = BitmapUtil.createWatermark(bitmapWidth, bitmapHeight);
        Canvas canvas = new Canvas(bitmap);

        if (waterMarkBitmap != null) {
            // Places the watermark 5 px in from the right and bottom edges. On a 1000 x 800 image
            // with a 200 x 50 mark, it is drawn at (795, 745).
            canvas.drawBitmap(waterMarkBitmap,
                    bitmap.getWidth() - waterMarkBitmap.getWidth() - watermarkMargin,
                    bitmap.getHeight() - waterMarkBitmap.getHeight() - watermarkMargin,
                    null);
        }

        try {
            File watermarkSavedFile = new File(originFile.getAbsolutePath());
            FileOutputStream saveImgOut = new FileOutputStream(watermarkSavedFile);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, saveImgOut);
            }
            saveImgOut.flush();

            saveImgOut.close();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (waterMarkBitmap != null && !waterMarkBitmap.isRecycled()) {
                waterMarkBitmap.recycle();
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
