/*
 * Shows a full-screen image viewer. It is opened through a fragment-hosting activity with a
 * serialized image list and a start index. A ViewPager shows one zoomable Fresco view per image,
 * records which positions have finished loading, and keeps an "n/total" title and the current
 * index in step with page changes. The save and share buttons act only on a loaded current image.
 * Both fetch its encoded bytes from the Fresco pipeline and write non-GIF images as watermarked
 * JPEGs into the app's image folder. Save reports its result through a main-thread handler, while
 * share opens the share screen, or the GIF editor for GIFs.
 */
package com.quadatra.getfun.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.app.AppConfig;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONContentList.ImageEntity;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.sns.ShareGifActivity;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;
import com.quadatra.getfun.view.MultiTouchViewPager;
import com.quadatra.getfun.view.photodraweeview.PhotoDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewFragment extends Fragment {
    /**
     * Static and shared by setupViews, the adapter and onClick. The adapter writes each item's URL
     * back in place when it builds a page, so later saves and shares fetch that rewritten URL.
     */
    protected static ArrayList<ImageEntity> imageList;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.actionbar)
    RelativeLayout mActionBar;
    @BindView(R.id.viewpager)
    MultiTouchViewPager mViewPager;

    @BindView(R.id.share)
    TextView mShare;

    /**
     * Shown while a save fetch runs; the save subscriber dismisses it when a result or a failure
     * arrives.
     */
    private LoadingDialog loadingDialog;

    protected PhotoPagerAdapter adapter;
    /**
     * Position that save and share act on; it is set from the start index and then by the
     * page-selected listener.
     */
    private int currentIndex = 0;
    /**
     * Set per position when Fresco reports the final image for that page. Save and share treat a
     * missing entry the same as false and refuse to run.
     */
    private SparseArray<Boolean> loadedFlags = new SparseArray<>();

    private Unbinder unbinder;

    /**
     * Packs the list and the start index into arguments and opens this fragment in the
     * fragment-hosting activity. The list must be non-null because its size is read here.
     */
    public static void launch(Context context, int index,
                              ArrayList<ImageEntity> imageList) {
        Bundle args = new Bundle();
        args.putInt("max_image_num", imageList.size());
        args.putInt("index", index);

        args.putSerializable("choose_data_list", imageList);
        FragmentCacheActivity.startFragment(context, PreviewFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.preview_image_fragment, container, false);
        // Binding has to happen before setupViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        setupViews();
        return contentView;
    }

    public void setupViews() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在保存...");

        Bundle data = getArguments();
        // readImageList turns a missing or empty list into a new empty one, so imageList is
        // non-null from here on.
        imageList = readImageList(getArguments(), "choose_data_list");

        // Defaults to true when the key is absent; false hides the save button.
        boolean canChooseData = BundleUtil.getBooleanOrDefault(data, "can_choose_data", true);
        if (!canChooseData) {
            mComplete.setVisibility(View.GONE);
        }
        adapter = new PhotoPagerAdapter(getActivity());
        mViewPager.setAdapter(adapter);
        mViewPager.setBackgroundColor(Color.BLACK);

        // Keeps the title in step with the selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        int index = getArguments().getInt("index", 0);
        // Assigned directly because the listener that tracks currentIndex is registered only after
        // setCurrentItem.
        currentIndex = index;
        mViewPager.setCurrentItem(index);
        // From here on, each selected page updates the index used by save and share, alongside the
        // title listener added above.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float rate, int position) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the start page's title directly, in case no page-selected event reached the title
        // listener for it.
        updateTitle(index);
        // Disables save when the list is empty.
        updateCompleteButton();
    }

    /**
     * Receives the clicks routed by the view binder for back, complete (save) and share.
     */
    @OnClick({R.id.back, R.id.complete, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                // Inside the fragment-hosting activity, back goes through its own back handling;
                // any other host is finished.
                Activity activity = getActivity();
                if (activity instanceof FragmentCacheActivity) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            }
            break;

            case R.id.complete: // save the pic
            {
                // A null entry or empty URL at the current position ends with a save-failed toast.
                if ((imageList.get(currentIndex) == null) || TextUtils.isEmpty(imageList.get(currentIndex).getUrl())) {
                    ToastUtil.showShort(R.string.save_failed);
                    return;
                }

                // Saving waits until the adapter's controller listener has marked this page's
                // final image as set.
                Boolean isLoaded = loadedFlags.get(currentIndex);
                if (isLoaded == null || !isLoaded) {
                    ToastUtil.showShort(getString(R.string.image_not_ready));
                    return;
                }
                // Created on the main thread, so its messages and the toasts they trigger run
                // there, whatever thread the subscriber is called on.
                final SaveHandler handler = new SaveHandler();
                final ImageEntity item = imageList.get(currentIndex);
                loadingDialog.show();
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(
                                Uri.parse(item.getUrl())).build();
                // With CallerThreadExecutor, these callbacks run on whichever thread the pipeline
                // delivers the result on.
                DataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
                    @Override
                    public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // If the fragment is no longer attached, the data source is released and
                        // nothing is written.
                        if (!isAdded() || getActivity() == null) {
                            dataSource.close();
                            return;
                        }
                        loadingDialog.dismiss();
                        PooledByteBufferInputStream inputStream = null;
                        CloseableReference<PooledByteBuffer> closeableReference = null;
                        FileOutputStream output = null;
                        try {
                            closeableReference = dataSource.getResult();
                            PooledByteBuffer fileBuffer = closeableReference.get();
                            inputStream = new PooledByteBufferInputStream(
                                    fileBuffer);
                            String dir = Environment
                                    .getExternalStorageDirectory().toString() + "/" + AppConfig.IMAGE_DIR;
                            File folder = new File(dir);
                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            // Named by the current time in milliseconds, with .gif for GIF items
                            // and .jpg otherwise, so repeated saves get new files.
                            String name = item.isGif() ?
                                    System.currentTimeMillis() + ".gif"
                                    : System.currentTimeMillis() + ".jpg";
                            File file = new File(folder, name);

                            output = new FileOutputStream(file);
                            // Copies the encoded bytes in 4096-byte chunks to the file and to
                            // memory; the watermark step uses the copy in memory.
                            byte[] buffer = new byte[4096];
                            int n;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            while ((n = inputStream.read(buffer)) > 0) {
                                output.write(buffer, 0, n);
                                baos.write(buffer, 0, n);
                            }
                            // Closed before the watermark step, which rewrites the same file.
                            output.close();

                            // 大图添加水印
                            if (!item.isGif()) {
                                // For non-GIF images, the raw copy just written is overwritten by
                                // a watermarked JPEG; GIFs keep the fetched bytes.
                                saveWatermarkedImage(baos.toByteArray(), file);
                            }

                            Message message = new Message();
                            // Code 0 carries the saved path for the success toast in SaveHandler.
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("path", file.getAbsolutePath());
                            message.setData(bundle);

                            handler.sendMessage(message);

                            // Asks the media scanner to index the new file by its file URI.
                            getActivity().sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .parse("file://" + file.getPath())));

                        } catch (Exception e) {
                            // Any failure while writing becomes a save-failed toast. The finally
                            // block still closes both streams, the buffer reference and the data
                            // source.
                            handler.sendEmptyMessage(1);
                        } finally {
                            closeQuietly(inputStream);
                            closeQuietly(output);
                            CloseableReference.closeSafely(closeableReference);
                            dataSource.close();
                        }
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {


                    }


                    @Override
                    public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        // On a fetch failure, a detached fragment does nothing; otherwise a
                        // failure toast is queued and the dialog hidden.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }
                        handler.sendEmptyMessage(1);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                    }

                };
                Fresco.getImagePipeline().fetchEncodedImage(request, null).subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            }
            break;

            case R.id.share:// share
                // Same guards as save: a null entry or empty URL fails at once, and an image that
                // has not loaded is refused.
                if ((imageList.get(currentIndex) == null) || TextUtils.isEmpty(imageList.get(currentIndex).getUrl())) {
                    ToastUtil.showShort(R.string.share_fail);
                    return;
                }
                Boolean isLoaded = loadedFlags.get(currentIndex);
                if (isLoaded == null || !isLoaded) {
                    ToastUtil.showShort(getString(R.string.image_not_ready));
                    return;
                }
                // GIFs are not fetched here; their URL and share type 0 are passed to the GIF edit
                // screen.
                if (imageList.get(currentIndex).isGif()) {// gif动图，编辑后分享
                    String urlStr = imageList.get(currentIndex).getUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("gifUrl", urlStr);
                    bundle.putInt("shareType", 0);
                    FragmentCacheActivity.startFragment(getActivity(), GifEditFragment.class.getName(), bundle);
                } else {// 其他图片，直接分享
                    // Other images are fetched as encoded bytes, watermarked and written to a
                    // file, and that file is shared.
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(
                                    Uri.parse(imageList.get(currentIndex).getUrl()))
                            .build();

                    DataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new DataSubscriber<CloseableReference<PooledByteBuffer>>() {
                        @Override
                        public void onNewResult(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            if (!isAdded() || getActivity() == null) {
                                dataSource.close();
                                return;
                            }
                            PooledByteBufferInputStream inputStream;
                            CloseableReference<PooledByteBuffer> closeableReference = null;
                            try {
                                closeableReference = dataSource.getResult();
                                PooledByteBuffer fileBuffer = closeableReference.get();
                                inputStream = new PooledByteBufferInputStream(
                                        fileBuffer);
                                String dir = Environment.getExternalStorageDirectory()
                                        .toString() + "/" + AppConfig.IMAGE_DIR;
                                File folder = new File(dir);
                                if (!folder.exists()) {
                                    folder.mkdir();
                                }
                                // Always .jpg, since GIFs took the editor path above.
                                String name = System.currentTimeMillis() + ".jpg";
                                File file = new File(folder, name);
                                // 大图添加水印
                                byte[] buffer = new byte[4096];
                                int n;
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Bytes are only buffered in memory; saveWatermarkedImage creates
                                // the file from them.
                                while ((n = inputStream.read(buffer)) > 0) {
                                    baos.write(buffer, 0, n);
                                }

                                saveWatermarkedImage(baos.toByteArray(), file);

                                // Opens the share screen with the watermarked file's path.
                                ShareGifActivity.launchActivity(getActivity(), file
                                        .getAbsolutePath(), false, 0);
                            } catch (Exception e) {
                                // Any error while reading or writing shows the share-failed toast;
                                // finally still releases the buffer reference and the data source.
                                ToastUtil.showShort(R.string.share_fail);
                            } finally {
                                CloseableReference.closeSafely(closeableReference);
                                dataSource.close();
                            }
                        }

                        @Override
                        public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                        }


                        @Override
                        public void onFailure(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                            if (!isAdded() || getActivity() == null) {
                                return;
                            }
                            ToastUtil.showShort(R.string.share_fail);
                        }

                        @Override
                        public void onCancellation(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {

                        }

                    };
                    Fresco.getImagePipeline().fetchEncodedImage(request, null).subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skips null and prints close errors, so cleanup in finally blocks never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存添加水印的图片
     */
    private void saveWatermarkedImage(byte[] imageBytes, File file) {
        // Empty input does nothing. Otherwise the bytes are decoded into a mutable ARGB_8888 copy
        // that a Canvas can draw on. If decoding throws, the method returns without touching the
        // file.
        if (imageBytes.length != 0) {
            Bitmap sourceBitmap;
            try {
                sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length).copy(Bitmap.Config.ARGB_8888, true);
                if (sourceBitmap == null) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            int picWidth = sourceBitmap.getWidth();
            int picHeight = sourceBitmap.getHeight();

            // The watermark bitmap is built by BitmapUtil from the picture's width and height.
            Bitmap watermarkBitmap = BitmapUtil
                    .createWatermark(picWidth, picHeight);
            // 给原始图片添加水印
            Canvas canvas = new Canvas(sourceBitmap);
            // Drawn 5 px in from the bottom-right corner. For example, a 200x60 mark on a
            // 1080x1920 picture lands at (875, 1855).
            if (watermarkBitmap != null) {
                canvas.drawBitmap(watermarkBitmap, picWidth
                        - watermarkBitmap.getWidth() - 5, picHeight
                        - watermarkBitmap.getHeight() - 5, null);
            }
            try {
                // 保存图片
                String imagePath = file.getAbsolutePath();
                File image = new File(imagePath);
                // Opens the same path again and overwrites the file with a JPEG at quality 80.
                FileOutputStream fos = new FileOutputStream(image);

                if (sourceBitmap != null) {
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                }

                // 回收释放内存
                fos.flush();
                fos.close();
                // Both bitmaps are recycled after writing to free their pixel memory.
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                }
                if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
                    watermarkBitmap.recycle();
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each page inflates a new layout with a zoomable drawee and a progress bar for its item in
     * the shared imageList.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        private int screenWidth, screenHeight;

        public PhotoPagerAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Screen size used to pick the zoom applied once an image has loaded.
            screenWidth = DeviceInfo.getScreenWidth();
            screenHeight = DeviceInfo.getScreenHeight();

        }

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by the root view that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            View imageLayout = inflater.inflate(R.layout.image_viewer_layout,
                    null, false);

            // The item is changed in place below, which affects what save and share later fetch.
            final ImageEntity item = imageList.get(position);

            final PhotoDraweeView photoView = (PhotoDraweeView) imageLayout.findViewById(R.id.imageview);
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            final ProgressBar progressBar = (ProgressBar) imageLayout
                    .findViewById(R.id.progress);

            // 非gif格式的图片 使用满屏图
            String url = item.getUrl();

            // adapt the image format
            if (url != null && !item.isGif()) {
                // Only non-null, non-GIF URLs are rewritten to the full-screen style.
                url = ImageUrls.formatUrl(url, ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FILL);
            }
            item.setUrl(url);
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();

            builder.setImageRequest(ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(item.getUrl()))
                    .setProgressiveRenderingEnabled(true)
                    .build());

            // Passes the view's current controller so Fresco can reuse it.
            builder.setOldController(photoView.getController());
            // Auto-play makes animated images such as GIFs start on their own.
            builder.setAutoPlayAnimations(true);

            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id,
                                            ImageInfo imageInfo,
                                            Animatable anim) {
                    // Hides the spinner and marks the position loaded before the null check, so
                    // save and share are allowed even when no image info came back.
                    super.onFinalImageSet(id, imageInfo, anim);
                    progressBar.setVisibility(View.GONE);
                    loadedFlags.append(position, true);

                    if (imageInfo == null) {
                        return;
                    }
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());

                    // Compares the scale that fits the width with the scale that fits the height.
                    // With a 1080x1920 screen and a 1000x4000 image, scaleX is 1.08 and scaleY is
                    // 0.48. Since scaleX is larger, scaleToAnimate is 1.08/0.48 = 2.25, applied
                    // after 500 ms with the focus at x 540, y 0.
                    float scaleX = (float) screenWidth / imageInfo.getWidth();
                    float scaleY = (float) screenHeight / imageInfo.getHeight();
                    if (scaleX > scaleY) {
                        final float toScale = (float) screenWidth / imageInfo.getWidth();
                        final float scaleToAnimate = toScale / scaleY;
                        photoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                photoView.setScale(scaleToAnimate, screenWidth / 2, 0, false);
                            }
                        }, 500);
                    }
                }
            });

            photoView.setController(builder.build());
            ((ViewPager) container).addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * One-based, so position 0 of 5 shows "1/5"; an out-of-range position leaves the title
     * unchanged.
     */
    private void updateTitle(int position) {
        if (imageList != null && position < imageList.size()) {
            mTitle.setText((position + 1) + "/" + imageList.size());
        }
    }

    private void updateCompleteButton() {
        if (imageList.size() == 0) {
            mComplete.setEnabled(false);
        } else {
            mComplete.setEnabled(true);
        }
    }

    /**
     * A missing or empty entry gives a new empty list, so callers never receive null.
     */
    protected ArrayList<ImageEntity> readImageList(Bundle data, String key) {
        ArrayList<ImageEntity> list = (ArrayList<ImageEntity>) data
                .getSerializable(key);
        if (list == null || list.isEmpty()) {
            list = new ArrayList<ImageEntity>();
        }
        return list;
    }

    /**
     * Code 0 shows the saved path, or an empty string if it is missing; code 1 shows the
     * save-failed message; other codes are ignored. Being static, it holds no reference to the
     * fragment.
     */
    private static class SaveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) // handle message
        {
            switch (msg.what) {
                case 0:
                    ToastUtil.showShort("图片已存到："
                            + BundleUtil.getStringOrDefault(msg.getData(),
                            "path", ""));
                    break;
                case 1:
                    ToastUtil.showShort(R.string.save_failed);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound fields and click listeners; the binder's unbinder throws if this runs a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        APP.getInstance().watch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics: a page start is logged on resume and a page end on pause, both under the
        // name PreviewFragment.
        com.umeng.analytics.MobclickAgent.onPageStart("PreviewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PreviewFragment");
    }
}
