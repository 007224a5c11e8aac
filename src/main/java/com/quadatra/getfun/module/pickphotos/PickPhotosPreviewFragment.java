/*
 * Shows a full-screen, swipeable preview of a static photo list and lets the user tick photos into
 * a selection capped at a maximum count. setAllPhotos must supply the list before the view is
 * created, and the arguments Bundle supplies the cap, the already chosen list, whether choosing is
 * allowed and the start index. onCreateView binds the views and calls setupViewPager; after that,
 * page changes and clicks keep the checkbox and the "n/total" title in step with the selection.
 * Back and complete both finish the host activity with the selection under "choose_data_list" and
 * differ only in result code, while onDestroy clears the shared list.
 */
package com.quadatra.getfun.module.pickphotos;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.view.MultiTouchViewPager;
import com.quadatra.getfun.view.photodraweeview.OnViewTapListener;
import com.quadatra.getfun.view.photodraweeview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PickPhotosPreviewFragment extends Fragment
        implements FragmentCacheActivity.OnBackPressedListener {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.complete)
    Button mComplete;

    @BindView(R.id.actionbar)
    RelativeLayout mActionBar;

    @BindView(R.id.viewpager)
    MultiTouchViewPager mViewPager;

    @BindView(R.id.select_checkbox)
    CheckBox mSelectCheckBox;

    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;

    /**
     * Photos the user has ticked; setupViewPager replaces it with the list from the arguments, or
     * with a new empty list.
     */
    protected ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    /**
     * Static, so every instance shares it and it is set from outside through setAllPhotos;
     * PreviewAdapter, updateCheckbox, updateTitle and onClick all index it by pager position, and
     * onDestroy sets it back to null.
     */
    protected static ArrayList<PhotoItem> allPhotos; // 所有图片列表

    /**
     * Used as the cap when there are no arguments or the key is absent.
     */
    private int maxNum = 20; // 图片最大张数

    private Unbinder unbinder;

    public static void setAllPhotos(ArrayList<PhotoItem> allPhotos) {
        PickPhotosPreviewFragment.allPhotos = allPhotos;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pick_photo_preview_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        setupViewPager();
        return root;
    }

    /**
     * Reads the arguments, builds the pager and syncs the checkbox and title to the start page; it
     * runs from onCreateView after binding because it uses the bound views.
     */
    public void setupViewPager() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            maxNum = bundle.getInt("max_image_num", 20);
        }
        selectedPhotos = getChooseList(getArguments(), "choose_data_list");
        // This runs after bind, whose setOnClickListener made the checkbox clickable; turning that
        // off stops a tap from toggling the box by itself, so only updateCheckbox and onClick set
        // its checked state.
        mSelectCheckBox.setClickable(false);

        // With can_choose_data false, the complete button and bottom bar are hidden, leaving a
        // view-only pager; the tap handler in PreviewAdapter checks the same key so that it does
        // not bring the bottom bar back.
        boolean canChoose = BundleUtil.getBooleanOrDefault(bundle, "can_choose_data", true);
        if (!canChoose) { // 不能选择模式
            mComplete.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }

        adapter = new PreviewAdapter(getActivity());
        mViewPager.setAdapter(adapter);
        mViewPager.setBackgroundColor(0xff000000);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                updateCheckbox(i);
                updateTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Start page, defaulting to the first; if the index is past the end of the list, both
        // helpers return early and leave the checkbox and title untouched.
        int index = getArguments().getInt("index", 0);
        mViewPager.setCurrentItem(index);
        // These calls come directly after setCurrentItem, so the start page is synced whether or
        // not the pager reports it through onPageSelected.
        updateCheckbox(index);
        updateTitle(index);
        refreshSelection();
    }

    @OnClick({R.id.back, R.id.selectLayout, R.id.select_checkbox, R.id.complete})
    public void onClick(View v) {
        int id = v.getId();
        int selectedIndex = mViewPager.getCurrentItem();
        //当前正在预览的图片
        PhotoItem photoItem = null;

        if (allPhotos != null && selectedIndex < allPhotos.size()) {
            // When the list is null or the pager position is outside it, photoItem stays null
            // and each case handles that.
            photoItem = allPhotos.get(selectedIndex);
        }

        switch (id) {
            case R.id.back: {
                onBackPressed();
                break;
            }
            case R.id.selectLayout:
            case R.id.select_checkbox: {
                // There is nothing to select when no list is set or the position lies outside it.
                if (allPhotos == null || photoItem == null) return;

                // The checkbox mirrors whether the current photo is in the selection, so a checked
                // box means this tap removes it.
                if (mSelectCheckBox.isChecked()) {
                    mSelectCheckBox.setChecked(false);
                    selectedPhotos.remove(photoItem);
                } else {
                    // For example, with maxNum 20 and 20 photos already chosen, the tap shows the
                    // limit toast and adds nothing; break leaves the switch without calling
                    // refreshSelection.
                    if (selectedPhotos.size() >= maxNum) {
                        mSelectCheckBox.setChecked(false);
                        ToastUtil.showShort(getString(R.string.x_pics_most, maxNum));
                        break;
                    }

                    // The file is checked on disk at tap time, so a photo removed after the list
                    // was built is refused rather than added.
                    File file = new File(photoItem.getPath());
                    if (file.exists()) {
                        selectedPhotos.add(photoItem);
                        mSelectCheckBox.setChecked(true);
                    } else {
                        mSelectCheckBox.setChecked(false);
                        ToastUtil.showShort(R.string.photo_donot_exist);
                        break;
                    }
                }
                refreshSelection();
                break;
            }
            case R.id.complete: {
                // If nothing is ticked, complete returns the photo being viewed, provided its file
                // still exists; otherwise it shows a toast and the screen stays open.
                if (selectedPhotos.size() == 0) {
                    if (photoItem != null) {
                        File file = new File(photoItem.getPath());
                        if (file.exists()) {
                            selectedPhotos.add(photoItem);
                        } else {
                            mSelectCheckBox.setChecked(false);
                            ToastUtil.showShort(R.string.photo_donot_exist);
                            break;
                        }
                    } else {
                        ToastUtil.showShort(R.string.photo_donot_exist);
                        break;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("choose_data_list", selectedPhotos);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // Complete reports code 102, and onBackPressed reports 101 with the same extra, so
                // the caller receives the selection either way and can tell the two exits apart.
                getActivity().setResult(102, intent);
                getActivity().finish();
                break;
            }
        }
    }

    /**
     * Shows the bar by setting it visible before the slide-in starts, so the slide is seen; hides
     * it by setting GONE only in onAnimationEnd, so the slide-out stays visible. Any exception is
     * printed and swallowed.
     */
    private void animateActionBar(boolean in) {
        try {
            Animation animation = null;
            if (in) {
                mActionBar.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_up_in);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_up_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mActionBar.setVisibility(View.GONE);
                    }
                });
            }
            mActionBar.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the box only if the photo at index is in the selection; indexOf matches entries with
     * equals.
     */
    private void updateCheckbox(int index) {
        if (allPhotos == null || index >= allPhotos.size()) return;

        PhotoItem imageItem = allPhotos.get(index);
        if (selectedPhotos.indexOf(imageItem) >= 0) {
            mSelectCheckBox.setChecked(true);
        } else {
            mSelectCheckBox.setChecked(false);
        }
    }

    private void updateTitle(int index) {
        if (allPhotos == null || index >= allPhotos.size()) return;
        // Positions are zero-based, so index 0 in a 5-photo list shows 1/5.
        mTitle.setText((index + 1) + "/" + allPhotos.size());
    }

    protected PreviewAdapter adapter;

    private void refreshSelection() {
    }

    /**
     * One page per entry of allPhotos; instantiateItem builds each page when needed and
     * destroyItem removes it.
     */
    private class PreviewAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private int itemWidth;
        private int itemHeight;

        public PreviewAdapter(Context context) {
            super();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Screen size is the target passed to ResizeOptions, so large photos are decoded at
            // roughly screen size rather than at full resolution.
            itemWidth = DeviceInfo.getScreenWidth();
            itemHeight = DeviceInfo.getScreenHeight();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager pager = (ViewPager) container;
            pager.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Zero pages while no list is set.
            return allPhotos == null ? 0 : allPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, because instantiateItem returns the view it
            // adds.
            return (view == object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Inflated with no parent; the root is added to the pager at the end of this method.
            View imageLayout = inflater.inflate(R.layout.image_viewer_layout, null);
            PhotoItem item = allPhotos.get(position);
            final PhotoDraweeView imageView = (PhotoDraweeView) imageLayout.findViewById(R.id
                    .imageview);
            final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.progress);

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            // Each photo path is turned into a file URI for the Fresco request.
            controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse
                    ("file://" + item.getPath())).setResizeOptions(new ResizeOptions(itemWidth,
                    itemHeight)).build());
            // Passing the current controller lets Fresco reuse it instead of creating another.
            controller.setOldController(imageView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo,
                        Animatable animatable) {
                    handleFinalImage(id, imageInfo, animatable);
                }

                public void handleFinalImage(String id, ImageInfo imageInfo,
                        Animatable animatable) {
                    // When the final image arrives, the spinner is hidden and the decoded width
                    // and height are passed to imageView.update; a null ImageInfo leaves the
                    // spinner showing.
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        progress.setVisibility(View.GONE);
                        imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            });

            imageView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap always toggles the action bar: it is shown if currently GONE and
                    // hidden otherwise. The bottom bar is toggled only when choosing is allowed,
                    // matching setupViewPager.
                    if (getArguments().getBoolean("can_choose_data", true)) {
                        toggleBottomBar();
                    }
                    animateActionBar(mActionBar.getVisibility() == View.GONE);
                }
            });
            imageView.setController(controller.build());
            ((ViewPager) container).addView(imageLayout, 0);
            return imageLayout;
        }
    }

    /**
     * Returns at once when mBottomBar is null, as it is after unbind. With no activity to load
     * animations from, the bar is shown or hidden without a slide.
     */
    private void toggleBottomBar() {
        if (mBottomBar == null) {
            return;
        }
        final int visibility = mBottomBar.getVisibility();
        FragmentActivity activity = getActivity();
        if (visibility == View.GONE) {
            mBottomBar.setVisibility(View.VISIBLE);
            if (activity != null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim
                        .base_slide_bottom_in);
                mBottomBar.startAnimation(animation);
            }
        } else {
            if (activity != null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim
                        .base_slide_bottom_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBottomBar.setVisibility(View.GONE);
                    }
                });
                mBottomBar.startAnimation(animation);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty stored list both yield a fresh empty list, so callers always get a list they
     * can add to.
     */
    protected ArrayList<PhotoItem> getChooseList(Bundle arguments, String key) {
        ArrayList<PhotoItem> result = (ArrayList<PhotoItem>) arguments.getSerializable(key);
        if (result == null || result.isEmpty()) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_data_list", selectedPhotos);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(101, intent);
        getActivity().finish();

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound fields are null, and a second call would throw from the unbinder.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once the static list is cleared, a later instance shows no pages unless setAllPhotos is
        // called again before its view is created.
        setAllPhotos(null);
        APP.getInstance().onFragmentDestroyed(PickPhotosPreviewFragment.this);
    }
}
