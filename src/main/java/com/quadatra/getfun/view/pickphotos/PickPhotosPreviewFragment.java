/*
 * Shows the photos of a shared static list in a swipeable full-screen pager and lets the user mark
 * up to a limit of them, returning the marked list to the hosting activity under
 * "choose_data_list". onCreateView binds the views and then runs initView, which reads the
 * arguments (limit, already-chosen list, start index, whether choosing is allowed) and builds the
 * pager; a page listener then keeps the check box and page title in step. onClick adds or removes
 * the current photo. The back and complete paths finish the activity with result codes 101 and
 * 102, and both carry the current selection. setPhotoList must supply the list before the view is
 * built, and onDestroy clears it.
 */
package com.quadatra.getfun.view.pickphotos;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.view.MultiTouchViewPager;
import com.quadatra.getfun.view.photodraweeview.OnViewTapListener;
import com.quadatra.getfun.view.photodraweeview.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PickPhotosPreviewFragment extends android.support.v4.app.Fragment implements FragmentCacheActivity.OnBackPressedListener {
    /**
     * Shared by every instance and read by the pager adapter; while null, the pager has no pages
     * and the check-box and title updates do nothing.
     */
    protected static ArrayList<PhotoItem> photoList;
    /**
     * Membership is tested and removed with indexOf and remove, so it goes by PhotoItem.equals.
     */
    protected ArrayList<PhotoItem> chosenPhotos;

    @BindView(R.id.mActionBar)
    RelativeLayout mActionBar;
    @BindView(R.id.mViewPager)
    MultiTouchViewPager mViewPager;
    @BindView(R.id.mBottomBar)
    RelativeLayout mBottomBar;
    @BindView(R.id.mSelectCheckBox)
    CheckBox mSelectCheckBox;
    @BindView(R.id.mComplete)
    Button mComplete;
    @BindView(R.id.mTitle)
    TextView mTitle;

    int currentIndex;
    /**
     * Cap on chosenPhotos; it is 20 unless the "max_image_num" argument gives another value.
     */
    private int maxImageNum;
    protected PreviewPagerAdapter pagerAdapter;
    private Unbinder unbinder;

    public PickPhotosPreviewFragment() {
        chosenPhotos = new ArrayList<>();
        maxImageNum = 20;
        currentIndex = 0;
    }

    /**
     * A position at or past the end of photoList leaves the box as it is; otherwise it is checked
     * exactly when the photo at that position is in chosenPhotos.
     */
    private void updateCheckState(int position) {
        if (photoList != null && position < photoList.size()) {
            PhotoItem item = photoList.get(position);
            if (chosenPhotos.indexOf(item) >= 0) {
                mSelectCheckBox.setChecked(true);
            } else {
                mSelectCheckBox.setChecked(false);
            }
        }
    }

    public static void setPhotoList(ArrayList<PhotoItem> list) {
        photoList = list;
    }

    /**
     * Showing makes the bar visible before sliding it in. Hiding slides it out first, and
     * ActionBarHideListener sets it GONE at the end, so the bar stays visible during the
     * animation. Any exception here is printed and swallowed.
     */
    private void toggleActionBar(boolean show) {
        try {
            Animation anim;
            if (show) {
                // show
                mActionBar.setVisibility(View.VISIBLE);
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_up_in);
            } else {
                // hide
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.base_slide_up_out);
                anim.setAnimationListener(new ActionBarHideListener(this));
            }
            mActionBar.startAnimation(anim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position is zero-based, so page 0 of 12 reads "1/12"; out-of-range positions leave the title
     * as it was.
     */
    final void updateTitle(int position) {
        if (photoList != null && position < photoList.size()) {
            mTitle.setText((position + 1) + "/" + photoList.size());
        }
    }

    /**
     * Complete is enabled only while at least one photo is chosen.
     */
    private void updateCompleteButton() {
        if (chosenPhotos.size() == 0) {
            mComplete.setEnabled(false);
        } else {
            mComplete.setEnabled(true);
        }
    }

    /**
     * Only GONE counts as hidden, so a bar that is VISIBLE or INVISIBLE gets hidden. Without an
     * activity the change is immediate and unanimated; with one, hiding waits for
     * BottomBarHideListener at the end of the slide-out.
     */
    final void toggleBottomBar() {
        int state = mBottomBar.getVisibility();
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (state == View.GONE) {
            mBottomBar.setVisibility(View.VISIBLE);
            if (activity != null) {
                Animation animationIn = AnimationUtils.loadAnimation(activity, R.anim.base_slide_bottom_in);
                mBottomBar.startAnimation(animationIn);
            }
        } else {
            if (activity != null) {
                Animation animationOut = AnimationUtils.loadAnimation(activity, R.anim.base_slide_bottom_out);
                animationOut.setAnimationListener(new BottomBarHideListener(this));
                mBottomBar.startAnimation(animationOut);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called with the arguments bundle. A missing key, a null list or an empty list all give a
     * fresh empty list; a stored value that is not an ArrayList throws ClassCastException at the
     * cast.
     */
    protected ArrayList<PhotoItem> readChosenList(Bundle savedInstanceState, String key) {
        ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) savedInstanceState.getSerializable(key);
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Back also returns the current selection, with code 101 instead of the 102 used by complete,
     * and always returns true. The fragment must be attached, since getActivity is used without a
     * null check.
     */
    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("choose_data_list", this.chosenPhotos);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(101, intent);
        getActivity().finish();
        return true;
    }

    /**
     * Needs the bound views, so it must run after ButterKnife.bind, as onCreateView does. Without
     * arguments it keeps the limit of 20, starts with an empty selection at index 0 and allows
     * choosing.
     */
    public void initView() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            maxImageNum = bundle.getInt("max_image_num", 20);
        }
        // Like the lines above, this and the index lookup below allow for missing
        // arguments.
        chosenPhotos = bundle != null ? readChosenList(bundle, "choose_data_list") : new ArrayList<PhotoItem>();
        // With the box not clickable, a tap does not toggle it by itself; its checked state comes
        // only from onClick and updateCheckState.
        mSelectCheckBox.setClickable(false);

        // "can_choose_data" defaults to true. When it is false, the complete button and bottom bar
        // are hidden, and taps on a page no longer bring the bottom bar back.
        if (!BundleUtil.getBooleanOrDefault(bundle, "can_choose_data", true)) {
            mComplete.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }

        pagerAdapter = new PreviewPagerAdapter(this, getActivity());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setBackgroundColor(0xFF000000);
        mViewPager.addOnPageChangeListener(new PagePositionListener(this));
        // The listener is added before setCurrentItem, but for index 0 no page change fires, so
        // the check box and title are set directly here for whatever index is used.
        int index = bundle != null ? bundle.getInt("index", 0) : 0;
        mViewPager.setCurrentItem(index);
        updateCheckState(index);
        updateTitle(index);
        updateCompleteButton();
    }

    /**
     * Check box and banner toggle the current photo: unchecking removes it. Checking is refused
     * with a toast when the cap is reached (20 chosen with the default cap) or when the file is
     * gone; otherwise the photo is added. Those refusals break out of the switch and skip
     * updateCompleteButton, as the list is unchanged.
     */
    @OnClick({R.id.nav_back, R.id.mComplete, R.id.selection_info_banner, R.id.mSelectCheckBox})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.mSelectCheckBox:
            case R.id.selection_info_banner:
                if (photoList != null) {
                    int index = mViewPager.getCurrentItem();
                    // Indexes photoList by the pager's current item; the pager's page count comes
                    // from the same list.
                    PhotoItem photo = photoList.get(index);
                    if (mSelectCheckBox.isChecked()) {
                        mSelectCheckBox.setChecked(false);
                        chosenPhotos.remove(photo);
                    } else {
                        if (chosenPhotos.size() >= maxImageNum) {
                            mSelectCheckBox.setChecked(false);
                            ToastUtil.showShort(getString(R.string.x_pics_most, maxImageNum));
                            break;
                        }
                        if (!(new File(photo.getPath())).exists()) {
                            // 文件已经被删除
                            mSelectCheckBox.setChecked(false);
                            ToastUtil.showShort(R.string.photo_donot_exist);
                            break;
                        }
                        chosenPhotos.add(photo);
                        mSelectCheckBox.setChecked(true);
                    }
                    updateCompleteButton();
                }
                break;
            // Same bundle as onBackPressed, but with result code 102.
            case R.id.mComplete:
                Bundle bundle = new Bundle();
                bundle.putSerializable("choose_data_list", this.chosenPhotos);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                getActivity().setResult(102, intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Binding must come before initView, which uses the bound fields straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pick_photos_preview_fragment_old, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        this.initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared list, so a later instance needs setPhotoList again before its view is
        // built.
        setPhotoList(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; calling unbind twice on the same unbinder throws.
        unbinder.unbind();
    }

    /**
     * Hides the action bar once its slide-out animation ends.
     */
    private static class ActionBarHideListener implements Animation.AnimationListener {
        private final PickPhotosPreviewFragment fragment;

        ActionBarHideListener(PickPhotosPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            fragment.mActionBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Hides the bottom bar once its slide-out animation ends.
     */
    private static class BottomBarHideListener implements Animation.AnimationListener {
        private final PickPhotosPreviewFragment fragment;

        BottomBarHideListener(PickPhotosPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            fragment.mBottomBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Keeps the check box and the "n/total" title on the page shown.
     */
    private static class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {
        private final PickPhotosPreviewFragment fragment;

        PagePositionListener(PickPhotosPreviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            fragment.updateCheckState(position);
            fragment.updateTitle(position);
        }
    }

    /**
     * One zoomable page per photo of photoList, loaded from its file at screen size; a tap shows
     * or hides the bars (the bottom bar only when photos can be chosen).
     */
    private static class PreviewPagerAdapter extends PagerAdapter {
        private final PickPhotosPreviewFragment fragment;
        private final LayoutInflater inflater;

        PreviewPagerAdapter(PickPhotosPreviewFragment fragment, Context context) {
            this.fragment = fragment;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return photoList == null ? 0 : photoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = inflater.inflate(R.layout.image_viewer_layout, container, false);
            final PhotoDraweeView image = (PhotoDraweeView) page.findViewById(R.id.imageview);
            final View progress = page.findViewById(R.id.progress);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + photoList.get(position).getPath()))
                    .setResizeOptions(new ResizeOptions(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight())).build();
            image.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // The progress view is hidden once the final image is set. The image's
                            // own width and height are passed to update, which is skipped when no
                            // image info arrives.
                            progress.setVisibility(View.GONE);
                            if (imageInfo != null) {
                                image.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        }
                    }).build());
            image.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // The arguments are read on every tap. The bottom bar toggles only when
                    // choosing is allowed, while the action bar toggles from its own visibility,
                    // so the two bars are switched independently.
                    if (BundleUtil.getBooleanOrDefault(fragment.getArguments(), "can_choose_data", true)) {
                        fragment.toggleBottomBar();
                    }
                    fragment.toggleActionBar(fragment.mActionBar.getVisibility() != View.VISIBLE);
                }
            });
            // The inflated page is both added to the container and returned as the page key, which
            // isViewFromObject matches by identity and destroyItem removes.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
