/*
 * Work is split across threads. loadFrames and onAction do their file work on plain threads and
 * post back to handler, which was created on the main thread, so frames, originals and frameStrip
 * change only there. frames, originals and frameStrip's children stay index-aligned: a thumb's
 * position is its frame's position in both lists. showNextFrame reposts itself every FRAME_DELAY
 * ms until onDestroyView removes it. Export writes the frames as numbered JPEGs and runs one
 * ffmpeg command over them.
 */
package com.quadatra.getfun.module.pickphotos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.module.publish.PublishPictureDetailFragment;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.FileUtil;
import com.quadatra.getfun.util.GpuFilterFactory;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Plays a new GIF's frames in a loop before it is published: the camera frames TakeGifFragment
 * saved in sessionPath (named time_rotation, turned upright and cut to the top square the camera
 * screen showed), or the picked pictures in images (isImport, cut to their middle square). Below
 * the preview the user picks a filter (GpuFilterFactory's, by name) and taps frames out of the GIF.
 * "Next" has ffmpeg write them out as a GIF and opens PublishPictureDetailFragment with it under
 * tagName; the camera screen then gets RESULT_OK and starts a new take.
 */
public class GifPreviewFragment extends BaseFragment {

    /** The camera's capture interval, and so the GIF's frame time. */
    private static final int FRAME_DELAY = 200;
    /**
     * Side length in pixels of the square every frame is scaled to; it is also passed to
     * loadBitmap as the size argument.
     */
    private static final int GIF_SIZE = 400;
    private static final int ACTION_NEXT = 1;

    private final ArrayList<Bitmap> frames = new ArrayList<>();
    /** The frames as loaded, before the filter; frames holds them filtered. */
    private final ArrayList<Bitmap> originals = new ArrayList<>();
    private LinearLayout frameStrip;
    private final Handler handler = new Handler();
    private ImageView imageView;
    private LoadingDialog loadingDialog;
    /**
     * Keeps counting up across loops. The modulo in showNextFrame turns it into a position, so
     * removing frames during playback only shifts which frame comes next.
     */
    private int frameIndex;

    private final Runnable showNextFrame = new Runnable() {
        @Override
        public void run() {
            // With 5 frames, the 7th tick uses index 6 and shows frame 6 % 5 = 1. This only runs
            // once frames holds at least one bitmap.
            imageView.setImageBitmap(frames.get(frameIndex++ % frames.size()));
            // Reposting keeps the loop going from a single start.
            handler.postDelayed(this, FRAME_DELAY);
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavTitle("GIF");
        navibar.addTextAction(ACTION_NEXT, "下一步");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // Weight 1 with zero height gives the preview all the space the two strips leave.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout filters = new LinearLayout(getActivity());
        // Filter -1 is the original picture.
        for (int type = -1; type <= 6; type++) {
            TextView name = new TextView(getActivity());
            name.setText(GpuFilterFactory.getFilterName(type));
            name.setPadding(24, 24, 24, 24);
            final int filterType = type;
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilter(filterType);
                }
            });
            filters.addView(name);
        }
        HorizontalScrollView filterRow = new HorizontalScrollView(getActivity());
        filterRow.addView(filters);
        root.addView(filterRow);
        frameStrip = new LinearLayout(getActivity());
        HorizontalScrollView frameRow = new HorizontalScrollView(getActivity());
        frameRow.addView(frameStrip);
        root.addView(frameRow);
        loadingDialog = new LoadingDialog(getActivity());
        // The dialog stays up while the GIF is being made and is dismissed only from encodeGif.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("正在生成GIF...");
        // Started after imageView exists; the posted result checks imageView in case the view is
        // destroyed in the meantime.
        loadFrames();
        return root;
    }

    private void loadFrames() {
        final Bundle args = getArguments();
        new Thread() {
            @Override
            public void run() {
                final ArrayList<Bitmap> loaded = new ArrayList<>();
                // Imported pictures are used in the order given; camera frames are sorted by file
                // name.
                if (args.getBoolean("isImport")) {
                    for (String path : (ArrayList<String>) args.getSerializable("images")) {
                        loaded.add(squareFrame(BitmapUtil.loadBitmap(path, GIF_SIZE), false));
                    }
                } else {
                    // The camera screen marks with "ready" that its writer has saved every frame.
                    while (!new File(TakeGifFragment.GIF_TEMP_PATH, "ready").exists()) {
                        // Polls every 100 ms with no time limit.
                        SystemClock.sleep(100);
                    }
                    String[] names = new File(args.getString("sessionPath")).list();
                    // Names begin with the capture time, so sorting by name puts the frames in
                    // capture order when the times have the same number of digits.
                    Arrays.sort(names);
                    for (String name : names) {
                        // The rotation is the text between the first underscore and the last dot,
                        // so "1500_90.jpg" gives 90.
                        int rotation = Integer.parseInt(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.')));
                        Bitmap frame = BitmapUtil.loadBitmap(args.getString("sessionPath") + "/" + name, GIF_SIZE);
                        loaded.add(squareFrame(BitmapUtil.rotateBitmap(frame, rotation), true));
                    }
                }
                // The results are handed to the main thread, where the lists and views are
                // touched.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        frames.addAll(loaded);
                        originals.addAll(loaded);
                        if (imageView != null && !frames.isEmpty()) {
                            // Playback starts only here, once frames is non-empty, so the modulo
                            // in showNextFrame never divides by zero.
                            showNextFrame.run();
                            for (Bitmap frame : loaded) {
                                addFrameThumb(frame);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /** A frame in the strip under the preview; tapping it takes the frame out of the GIF. */
    private void addFrameThumb(Bitmap frame) {
        ImageView thumb = new ImageView(getActivity());
        thumb.setImageBitmap(frame);
        thumb.setPadding(4, 4, 4, 4);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GIF keeps at least two frames, as when it is taken or picked.
                if (frames.size() <= 2) {
                    ToastUtil.showShort("最少需要2张图片");
                    return;
                }
                // The tapped thumb's position is also the frame's index in both lists, because all
                // three are appended and removed together.
                int index = frameStrip.indexOfChild(v);
                frameStrip.removeViewAt(index);
                originals.remove(index);
                frames.remove(index);
            }
        });
        frameStrip.addView(thumb, new LinearLayout.LayoutParams(120, 120));
    }

    /** Draws every frame again through the chosen filter. */
    private void applyFilter(int filterType) {
        // Each filter is applied to originals, so filters never stack: picking two filters in turn
        // leaves only the second.
        GPUImage gpuImage = new GPUImage(getActivity());
        // Type -1 gets the factory's default filter instead of a numbered one.
        gpuImage.setFilter(filterType < 0 ? GpuFilterFactory.createDefaultFilter() : GpuFilterFactory.createFilter(filterType));
        for (int i = 0; i < originals.size(); i++) {
            // Replaces in place, which keeps frames aligned with originals and the thumbs. The
            // thumbs themselves keep showing the unfiltered bitmaps.
            frames.set(i, gpuImage.getBitmapWithFilterApplied(originals.get(i)));
        }
    }

    /** The top (or middle) square of bitmap at GIF size. */
    private static Bitmap squareFrame(Bitmap bitmap, boolean top) {
        // For a 400 x 600 picture with top, the crop is x 0, y 0, size 400; without top, y is (600
        // - 400) / 2 = 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int y = top ? 0 : (bitmap.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, y, size, size);
        return Bitmap.createScaledBitmap(square, GIF_SIZE, GIF_SIZE, true);
    }

    @Override
    public void onAction(int id) {
        // Ignores other actions, an empty GIF, and a tap while a GIF is already being made.
        if (id != ACTION_NEXT || frames.isEmpty() || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                final File dir = new File(TakeGifFragment.GIF_TEMP_PATH, "frames");
                // Frames of an earlier GIF would be read on after this one's.
                FileUtil.delete(dir);
                dir.mkdirs();
                for (int i = 0; i < frames.size(); i++) {
                    // Zero-padded names match the %03d input pattern that ffmpeg reads, so frame 7
                    // is saved as 007.jpg.
                    BitmapUtil.saveBitmap(frames.get(i), dir + String.format(Locale.US, "/%03d.jpg", i), 90);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        encodeGif(dir);
                    }
                });
            }
        }.start();
    }

    /** One ffmpeg pass: the frames at 1000 / FRAME_DELAY a second, through their own palette. */
    private void encodeGif(File frameDir) {
        // The GIF goes to a public folder under DCIM's Camera directory, outside the temp folder
        // that each export clears.
        File gifDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/GetFun");
        gifDir.mkdirs();
        final File gifFile = new File(gifDir, System.currentTimeMillis() + ".gif");
        // With FRAME_DELAY 200, the rate is 1000 / 200 = 5 frames a second, and -y overwrites an
        // existing output file.
        String[] command = {"-y", "-framerate", String.valueOf(1000 / FRAME_DELAY), "-i", frameDir + "/%03d.jpg",
                "-vf", "split[a][b];[a]palettegen[p];[b][p]paletteuse", gifFile.getAbsolutePath()};
        try {
            FFmpeg.getInstance(APP.getContext()).execute(command, new FFmpegExecuteResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(String message) {
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showShort("GIF生成失败");
                }

                @Override
                public void onSuccess(String message) {
                    // If the screen closed while ffmpeg was running, nothing is opened.
                    if (getActivity() == null) {
                        return;
                    }
                    PhotoItem gif = new PhotoItem();
                    gif.setPath(gifFile.getAbsolutePath());
                    gif.setTag("GIF");
                    ArrayList<PhotoItem> images = new ArrayList<>();
                    images.add(gif);
                    PublishPictureDetailFragment.start(getActivity(), images,
                            BundleUtil.getStringOrDefault(getArguments(), "tagName", ""), true);
                    // Set before finish, so the result reaches the screen that started this one.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                @Override
                public void onFinish() {
                    // Closes the dialog once ffmpeg has finished, whatever the outcome.
                    loadingDialog.dismiss();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // No callback comes when the command cannot start, so the dialog is closed here.
            loadingDialog.dismiss();
            ToastUtil.showShort("GIF生成失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message, which stops the frame loop and
        // any posted load result.
        handler.removeCallbacksAndMessages(null);
        // Cleared so that a load result posted later skips starting playback.
        imageView = null;
    }
}
