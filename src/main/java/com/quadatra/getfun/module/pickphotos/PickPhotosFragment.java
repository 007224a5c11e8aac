/*
 * Lets the user pick photos from the device's MediaStore images, grouped by folder, and hands the
 * picks back to the caller or to the next screen. createContentView runs initViews, which reads
 * the arguments and wires the grid, the album list and the buttons; onResume then starts one
 * CursorLoader. onLoadFinished turns rows into PhotoItems grouped by parent directory, and
 * buildGroups puts an "all pictures" group first and makes it current. The grid adapter reads from
 * currentGroup, and each cell's click listener edits the shared selectedPhotos list that the
 * confirm button and counter read.
 */
package com.quadatra.getfun.module.pickphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.publish.PublishActivity;
import com.quadatra.getfun.module.publish.PublishPictureDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PickPhotosFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private GridView photoGrid;
    private PhotoAdapter photoAdapter;

    private GroupAdapter groupAdapter;
    private ListView groupList;
    private ImageGroup currentGroup;
    private TextView countView;
    private TextView confirmView;
    private TextView albumNameView;
    private TextView cancelView;
    private ImageView arrowView;

    /**
     * Cell edge in pixels, computed on first use by getThumbSize; zero means not yet computed.
     */
    private int cachedItemSize;

    /**
     * Every existing file from the query, added in query order; buildGroups copies it into the
     * "all pictures" group.
     */
    private ArrayList<PhotoItem> allPhotos = new ArrayList<>();
    /**
     * The same list object is handed to GroupAdapter, so groups added here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<ImageGroup> groups = new ArrayList<>();
    /**
     * The current picks, sent back or passed on when the user confirms.
     */
    private ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    private int maxCount = 10;

    /**
     * Only the path (DATA) and DATE_ADDED columns are read back in onLoadFinished.
     */
    private static final String[] PROJECTION_COLUMNS = {
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED
    };

    private Context hostActivity;
    /**
     * Keeps onResume from starting the query more than once per fragment instance.
     */
    private boolean loadStarted = false;
    private String publishTag = "";
    private boolean onlyImage = false;
    /**
     * True when hosted by PublishActivity; it adds a camera cell at grid position 0 and shifts
     * every photo by one.
     */
    private boolean fromPublish = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.pick_photos_fragment, null);
        initViews(view);
        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    public void initViews(View view) {
        hostActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Replaces the empty pick list with the caller's list, so confirming returns those
            // items together with any new picks.
            ArrayList<PhotoItem> tdl = (ArrayList<PhotoItem>) args.getSerializable("choose_data_list");
            if (tdl != null) {
                selectedPhotos = tdl;
            }
            // Defaults to 10 both when arguments are missing and when the key is absent.
            maxCount = args.getInt("max_image_num", 10);
        }
        if (getActivity() != null && getActivity() instanceof PublishActivity) {
            publishTag = ((PublishActivity) getActivity()).getTagName();
            fromPublish = true;
        }
        // With onlyImage set, GIF files are dropped during loading and confirm requires at least
        // two paths.
        onlyImage = BundleUtil.getBooleanOrDefault(getArguments(), "onlyImage", false);
        photoGrid = (GridView) view.findViewById(R.id.grid_view);
        photoAdapter = new PhotoAdapter(getActivity());
        photoGrid.setAdapter(photoAdapter);
        groupList = (ListView) view.findViewById(R.id.image_group_list);
        albumNameView = (TextView) view.findViewById(R.id.tv_album_name);
        groupAdapter = new GroupAdapter(getActivity(), groups);
        groupList.setAdapter(groupAdapter);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        // Tapping either the album name or the arrow toggles the album list; both listeners do the
        // same thing.
        albumNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupList.getVisibility() == View.GONE) {
                    showGroupList();
                } else if (groupList.getVisibility() == View.VISIBLE) {
                    hideGroupList();
                }
            }
        });
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupList.getVisibility() == View.GONE) {
                    showGroupList();
                } else if (groupList.getVisibility() == View.VISIBLE) {
                    hideGroupList();
                }
            }
        });

        confirmView = (TextView) view.findViewById(R.id.tv_goon);
        countView = (TextView) view.findViewById(R.id.tv_image_count);
        // With a single pick allowed there is no confirm step, so the button and counter are
        // hidden and the cell listener returns the result instead.
        if (maxCount == 1) {
            confirmView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        } else {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm has three outcomes, checked in this order. A PublishActivity host
                    // opens the publish detail screen with the picks. With onlyImage, the picked
                    // paths go as "images" to GifPreviewFragment together with the caller's
                    // tagName and isImport true, and this screen closes. Otherwise the picks go
                    // back as the activity result under choose_data_list.
                    if (getActivity() instanceof PublishActivity) {
                        PublishPictureDetailFragment.start(getActivity(), selectedPhotos, publishTag, false);
                    } else if (onlyImage) {
                        ArrayList<String> imagePaths = new ArrayList<>();
                        for (PhotoItem photoItem : selectedPhotos) {
                            imagePaths.add(photoItem.getPath());
                        }
                        // Fewer than two paths shows a short toast and keeps the screen open.
                        if (imagePaths.size() <= 1) {
                            ToastUtil.showShort("最少需要2张图片");
                        } else {
                            String tagName = BundleUtil.getStringOrDefault(getArguments(), "tagName", "");
                            Bundle args = new Bundle();
                            args.putSerializable("images", imagePaths);
                            args.putString("tagName", tagName);
                            args.putBoolean("isImport", true);
                            FragmentCacheActivity.start(getActivity(), GifPreviewFragment.class.getName(), args);
                            getActivity().finish();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("choose_data_list", selectedPhotos);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            });
        }
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Sets the button state and counter from any preselected items before the user taps
        // anything.
        updateConfirmState();
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Switching albums only changes currentGroup: the grid scrolls to the top and
                // rebinds from the new group, and picks made in other albums are kept.
                currentGroup = groups.get(position);
                groupAdapter.setSelectedGroup(currentGroup);
                groupAdapter.notifyDataSetChanged();
                photoGrid.smoothScrollToPosition(0);
                photoAdapter.notifyDataSetChanged();
                hideGroupList();
                updateAlbumTitle();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loadStarted) {
            loadStarted = true;
            // Loader id 1 is the only one used here; stopLoader(1) runs once its results are
            // handled.
            startLoader(1, null);
        }
    }

    public void startLoader(int id, Bundle args) {
        if (getActivity() != null) {
            // Uses initLoader for the first request and restartLoader if a loader with this id
            // still exists, so a repeat call runs the query again.
            Loader loader = getLoaderManager().getLoader(id);
            if (loader == null) {
                getLoaderManager().initLoader(id, args, this);
            } else {
                getLoaderManager().restartLoader(id, args, this);
            }
        }

    }

    public void stopLoader(int id) {
        getLoaderManager().destroyLoader(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirm stays disabled while nothing is picked; the counter shows the number of picks, for
     * example "3".
     */
    private void updateConfirmState() {
        if (selectedPhotos.size() > 0) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
        countView.setText(String.valueOf(selectedPhotos.size()));
    }

    private void showGroupList() {
        groupList.setVisibility(View.VISIBLE);
    }

    private void hideGroupList() {
        groupList.setVisibility(View.GONE);
    }

    private class PhotoViewHolder {
        private SimpleDraweeView imageView;
        private CheckBox checkBox;
        private TextView timeView;
        private ImageView videoThumbView;
        private ImageView takePhotoView;
        private ImageView gifTagView;
    }

    private class PhotoAdapter extends BaseAdapter {
        private Context context;

        public PhotoAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            if (currentGroup != null) {
                // In publish mode the count has one extra cell for the camera: a group of 5 images
                // gives 6 cells.
                return fromPublish ? currentGroup.getImageCount() + 1 : currentGroup.getImageCount();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // In publish mode position 0 maps to null and position 3 maps to image index 2;
            // otherwise position 3 maps to index 3.
            return fromPublish ? (position == 0 ? null : (currentGroup != null ? currentGroup.getImages().get(position - 1) : null)) : currentGroup.getImages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            PhotoViewHolder pvh;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pick_photo_item_layout, null);
                pvh = new PhotoViewHolder();
                pvh.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image);
                pvh.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                pvh.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                pvh.videoThumbView = (ImageView) convertView.findViewById(R.id.imageView);
                pvh.takePhotoView = (ImageView) convertView.findViewById(R.id.iv_take_photo);
                pvh.gifTagView = (ImageView) convertView.findViewById(R.id.iv_gif_tag);
                convertView.setTag(pvh);
            } else {
                pvh = (PhotoViewHolder) convertView.getTag();
            }

            // when opened from the publish page, the first cell opens the camera
            if (fromPublish && pos == 0) {
                pvh.takePhotoView.setVisibility(View.VISIBLE);
                // The camera cell gets the same square size as the photo cells.
                pvh.takePhotoView.setLayoutParams(new RelativeLayout.LayoutParams(getThumbSize(), getThumbSize()));
                pvh.takePhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakePhotoFragment.start(getActivity(), publishTag);
                    }
                });
            } else {
                pvh.takePhotoView.setVisibility(View.GONE);
                // Uses the same offset as getItem: in publish mode the photo comes from pos - 1.
                final PhotoItem pa = fromPublish ? currentGroup.getImages().get(pos - 1) : currentGroup.getImages().get(pos);
                final String imgFile = pa.getPath();
                // The checked state is recomputed on every bind because a recycled cell still
                // carries its previous item's state.
                if (selectedPhotos.indexOf(pa) >= 0) {
                    pvh.checkBox.setChecked(true);
                } else {
                    pvh.checkBox.setChecked(false);
                }
                if (maxCount == 1) {
                    pvh.checkBox.setVisibility(View.GONE);
                }
                // Forcing the square size keeps all three columns equal whatever the image's own
                // shape.
                pvh.imageView.setLayoutParams(new RelativeLayout.LayoutParams(getThumbSize(), getThumbSize()));
                final PhotoViewHolder viewHolder = pvh;
                View.OnClickListener chooseListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In single-pick mode a tap appends the photo and returns the whole list
                        // as RESULT_OK, then finishes the activity.
                        if (maxCount == 1) {
                            selectedPhotos.add(pa);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("choose_data_list", selectedPhotos);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                        // The checkbox state, not the list, decides whether a tap adds or removes
                        // the photo.
                        if (!viewHolder.checkBox.isChecked()) {
                            if (selectedPhotos.indexOf(pa) >= 0) {
                                return;
                            }
                            // The limit is checked before adding: with maxCount 10 and 10 already
                            // picked, the box is reset and a toast names the limit.
                            if (selectedPhotos.size() >= maxCount) {
                                viewHolder.checkBox.setChecked(false);
                                ToastUtil.showLong(getString(R.string.x_pics_most, maxCount));
                                return;
                            }
                            // The file may have been deleted since the query ran, so its existence
                            // is checked again at pick time.
                            File file = new File(pa.getPath());
                            if (!file.exists()) {
                                viewHolder.checkBox.setChecked(false);
                                ToastUtil.showLong(R.string.photo_donot_exist);
                                return;
                            }
                            selectedPhotos.add(pa);
                            viewHolder.checkBox.setChecked(true);
                        } else {
                            viewHolder.checkBox.setChecked(false);
                            selectedPhotos.remove(pa);
                        }
                        // The counter and confirm button follow every change to the picks.
                        updateConfirmState();
                    }
                };
                // Both the video thumbnail view and the image view carry the listener, since only
                // one of them is visible per cell.
                pvh.videoThumbView.setOnClickListener(chooseListener);
                pvh.imageView.setOnClickListener(chooseListener);
                // Video items show a duration formatted by TimeUtils from getSize and a bitmap
                // thumbnail that is made once and cached on the item. Other items load through
                // ImageLoader.
                if (TextUtils.equals(pa.getTag(), "VIDEO")) {
                    pvh.timeView.setVisibility(View.VISIBLE);
                    pvh.timeView.setText(TimeUtils.formatDuration(pa.getSize()));
                    pvh.videoThumbView.setVisibility(View.VISIBLE);
                    pvh.imageView.setVisibility(View.GONE);
                    pvh.gifTagView.setVisibility(View.GONE);
                    if (pa.getThumbnail() == null) {
                        pa.setThumbnail(BitmapUtil.getVideoThumbnail(imgFile, getThumbSize(), getThumbSize(), MediaStore.Video.Thumbnails.MICRO_KIND));
                    }
                    pvh.videoThumbView.setImageBitmap(pa.getThumbnail());
                } else {
                    pvh.timeView.setVisibility(View.GONE);
                    pvh.videoThumbView.setVisibility(View.GONE);
                    pvh.imageView.setVisibility(View.VISIBLE);

                    // GIFs get the badge and the displayResized overload with two false flags, as
                    // in GroupAdapter.
                    if (TextUtils.equals(pa.getTag(), "GIF")) {
                        pvh.gifTagView.setVisibility(View.VISIBLE);
                        ImageLoader.displayResized(pvh.imageView, "file://" + pa.getPath(), getThumbSize(), getThumbSize(), false, false);
                    } else {
                        pvh.gifTagView.setVisibility(View.GONE);
                        ImageLoader.displayResized(pvh.imageView, "file://" + pa.getPath(), getThumbSize(), getThumbSize());
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Computes the width of one of three grid columns: the screen width minus the grid's margins,
     * its padding and two 3 dp gaps, divided by 3.
     */
    private int getThumbSize() {
        if (cachedItemSize != 0) {
            return cachedItemSize;
        }
        if (photoGrid == null) {
            // Returns -1 without caching while the grid is missing, so the next call tries again.
            return -1;
        }
        photoGrid.getContext();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoGrid.getLayoutParams();

        // Example: a 1080 px screen with no margins or padding, where 3 dp is 9 px, gives (1080 -
        // 18) / 3 = 354 px.
        cachedItemSize =
                (DeviceInfo.getScreenWidth() - lp.leftMargin - lp.rightMargin - photoGrid.getPaddingLeft() - photoGrid.getPaddingRight()
                        - DeviceInfo.dpToPx(3.0F) * (3 - 1)) / 3;
        return cachedItemSize;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    private void updateAlbumTitle() {
        albumNameView.setText(currentGroup.getDirName());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries all external images, newest DATE_ADDED first.
        return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_COLUMNS, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Each row becomes a PhotoItem holding its path and DATE_ADDED. Rows with an empty path or
        // a missing file are skipped, and in onlyImage mode so are paths ending in ".gif". The
        // remaining items go into allPhotos and into the group for their parent directory.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final PhotoItem pa = new PhotoItem();
                pa.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                pa.setTimestamp(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));

                if (!TextUtils.isEmpty(pa.getPath())) {
                    // Every skip must call moveToNext before continue, or the loop would read the
                    // same row again and never end.
                    if (pa.getPath().endsWith(".gif") && onlyImage) {//选择图片时过滤掉gif
                        cursor.moveToNext();
                        continue;
                    }
                    if (pa.getPath().endsWith(".gif")) {
                        pa.setTag("GIF");
                    }
                    File file = new File(pa.getPath());
                    if (file.exists()) {
                        allPhotos.add(pa);
                        String dirName = "";
                        String dirPath = "";
                        // A path with no parent directory is grouped under its own name and path.
                        if (file.getParentFile() != null) {
                            dirName = file.getParentFile().getName();
                            dirPath = file.getParent();
                        } else {
                            dirName = file.getName();
                            dirPath = file.getPath();
                        }
                        ImageGroup ig = new ImageGroup();
                        ig.setDirName(dirName);
                        ig.setDirPath(dirPath);
                        // indexOf matches on dirPath through ImageGroup.equals, so a second file
                        // from the same folder joins the existing group and the new ImageGroup is
                        // dropped.
                        int index = groups.indexOf(ig);
                        if (index >= 0) {
                            groups.get(index).addImage(pa);
                        } else {
                            ig.addImage(pa);
                            groups.add(ig);
                        }
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
            // The albums are built once per load, and the loader is destroyed afterwards.
            buildGroups();
            stopLoader(1);
        }
    }

    /**
     * Creates the "all pictures" group from allPhotos, makes it current, inserts it as the first
     * album and sizes the album list.
     */
    private void buildGroups() {
        ImageGroup allIg = new ImageGroup();
        if (getActivity() != null) {
            allIg.setDirName(getActivity().getString(R.string.all_pictures));
            // The fixed dirPath keeps this group from being equal to any real folder group.
            allIg.setDirPath("getfun_all_pictures");
        }
        allIg.addImages(allPhotos);
        currentGroup = allIg;
        updateAlbumTitle();
        groups.add(0, allIg);
        // The list is given 100 dp per album, counting the "all" group, but only if that stays
        // below the screen height minus 150 dp; otherwise its layout is left as it is. At 3 px per
        // dp on a 1920 px screen, 4 albums give 1200 < 1470, so the list becomes 1200 px tall at
        // the bottom.
        int maxH = DeviceInfo.getScreenHeight() - DeviceInfo.dpToPx(150.0F);
        int defH = DeviceInfo.dpToPx(100.0F) * groups.size();
        if (defH < maxH) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defH);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            groupList.setLayoutParams(lp);
        }
        groupAdapter.setSelectedGroup(currentGroup);
        Collections.sort(allPhotos, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((PhotoItem) o1, (PhotoItem) o2);
            }

            public int compareItems(PhotoItem o1, PhotoItem o2) {
                return String.valueOf(o1.getTimestamp()).compareTo(String.valueOf(o2.getTimestamp()));
            }
        });
        // Both adapters rebind, the grid from currentGroup and the album list from groups.
        photoAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
    }
}
