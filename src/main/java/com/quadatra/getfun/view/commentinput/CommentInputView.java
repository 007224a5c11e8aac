/*
 * A comment input bar with a text field, a media panel holding emotion pages, and a picture panel
 * with a grid of up to 9 chosen photos. The constructor only inflates the layout and binds the
 * views. setConfig must run before use, since it sets the activity, the input method manager and
 * the grid adapter. The selectedPictures list is shared by the adapter's cell count and cells, by
 * the pick-photos request and by updatePictureCount. Touching the anchor view collapses the media
 * panel or hides the keyboard, and emotion clicks are passed on to the configured listener.
 */
package com.quadatra.getfun.view.commentinput;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.EmotionEntity;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.quadatra.getfun.module.pickphotos.PickPhotosFragment;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.view.ForbidenPasteEditText;
import com.quadatra.getfun.view.CirclePageIndicator;

import java.util.ArrayList;

public class CommentInputView extends RelativeLayout implements EmotionPagerAdapter.OnEmotionClickListener {
    @BindView(R.id.emotion)
    ImageView mEmotion;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.edt_comment_input)
    ForbidenPasteEditText editText;
    @BindView(R.id.media_layout)
    View mMediaLayout;
    @BindView(R.id.emoji)
    ImageView mEmojiEmotion;
    @BindView(R.id.getfun_emotion)
    ImageView mGetfunEmotion;
    @BindView(R.id.emotion_layout)
    View mEmotionLayout;
    @BindView(R.id.picture_layout)
    View mPictureLayout;
    @BindView(R.id.pager)
    ViewPager mEmotionPager;
    @BindView(R.id.pictureCount)
    TextView pictureCount;
    @BindView(R.id.pictureCountIcon)
    TextView pictureCountIcon;
    @BindView(R.id.pictureGrid)
    GridView pictureGrid;
    @BindView(R.id.picture)
    ImageView mPicture;
    @BindView(R.id.page_indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.pictureLayout)
    View mAddPictureIconLayout;
    private InputMethodManager inputMethodManager;
    private Context context;
    private Activity activity;
    private OnCommentInputListener inputListener;
    private View rootView;

    //发送图片
    private ArrayList<PhotoItem> selectedPictures = new ArrayList<>();
    /**
     * Stays null until setConfig builds it around config.extra.
     */
    private SendPictureGridAdapter pictureAdapter;

    private CommentInputParams config;
    private OnEmotionSelectListener emotionListener;

    /**
     * Binding must follow inflate because the bound ids live in the inflated layout; activity,
     * inputMethodManager and pictureAdapter stay null here.
     */
    public CommentInputView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.comment_input_view, this);
        ButterKnife.bind(this);
    }

    /**
     * config.anchorView and config.activity are dereferenced right away, so both must be non-null.
     */
    public void setConfig(CommentInputParams config) {
        this.rootView = config.anchorView;
        this.config = config;
        // The listener returns false, so the anchor view still handles the touch after the panel
        // or keyboard is dismissed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the media panel is open, a touch only closes it and restores the emotion
                // icon, and the keyboard is not reopened; otherwise the touch hides the keyboard.
                if (mMediaLayout.isShown()) {
                    mEmotion.setImageResource(R.mipmap.comment_emotion_layout_icon);
                    hideMediaLayout(false);
                } else {
                    hideKeyboard();
                }
                return false;
            }
        });
        activity = config.activity;
        // Later string and resource lookups, including picture counts and the grid cells, use the
        // activity from here on.
        context = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard starts hidden, and the window resizes rather than pans when the keyboard
        // appears.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // config.extra becomes the host that the pick-photos screen reports back to.
        pictureAdapter = new SendPictureGridAdapter(config.extra);
        pictureGrid.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
        // The second and third arguments are chosen and remaining counts; with an empty list they
        // are 0 and 9.
        pictureCount.setText(context.getString(R.string.upload_picture_count, selectedPictures.size(), 9 - selectedPictures.size()));
        // The badge is hidden here whatever the count; updatePictureCount is what shows it again.
        pictureCountIcon.setVisibility(GONE);

        // The add-picture entry follows showImagePanel and the custom emotion icon
        // showEmotionPanel.
        if(config.showImagePanel){
            mAddPictureIconLayout.setVisibility(View.VISIBLE);
        }else{
            mAddPictureIconLayout.setVisibility(View.GONE);
        }

        if(config.showEmotionPanel){
            mGetfunEmotion.setVisibility(View.VISIBLE);
        }else {
            mGetfunEmotion.setVisibility(View.GONE);
        }

        // allowMention only picks the send button style: a green rounded background with white
        // text, or a transparent background with purple text.
        if(config.allowMention){
            send.setBackgroundResource(R.drawable.shape_round_corner_4_solid_rectangle_color_9_green);
            send.setTextColor(0xFFFFFFFF);
        }else {
            send.setBackgroundColor(Color.argb(0, 0, 0, 0));
            send.setTextColor(context.getResources().getColor(R.color.color_10_light_purple));
        }
        // A positive mode caps the text length, for example mode 140 allows at most 140
        // characters; this replaces any filters already set, and 0 or less leaves them as they
        // are.
        if(config.mode>0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(config.mode) });
        }

        this.inputListener = config.listener;
        this.emotionListener = config.emotionListener;

        // enabled false only blocks pasting; typing still works.
        if(!config.enabled){
            editText.setCanPaste(false);
        }

        // A null or empty hint keeps the hint from the layout.
        if(!TextUtils.isEmpty(config.hint)){
            editText.setHint(config.hint);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * With 3 photos, the label gets 3 and 6 and the badge shows "3"; at 0 the badge is hidden.
     */
    private void updatePictureCount() {
        pictureCount.setText(context.getString(R.string.upload_picture_count, selectedPictures.size(), 9 - selectedPictures.size()));
        if (selectedPictures.size() > 0) {
            pictureCountIcon.setText(String.valueOf(selectedPictures.size()));
            pictureCountIcon.setVisibility(View.VISIBLE);
        } else {
            pictureCountIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Focus is cleared before the keyboard is toggled off, so the field no longer holds focus once
     * the keyboard is gone.
     */
    public void hideKeyboard() {
        editText.clearFocus();
        AppHelper.toggleKeyboard(false,editText);
    }

    /**
     * Does nothing unless the panel is actually on screen; isShown is also false when an ancestor
     * is hidden.
     */
    private void hideMediaLayout(boolean showKeyboard) {
        if (mMediaLayout.isShown()) {
            mEmotion.setImageResource(R.mipmap.comment_emotion_layout_icon);
            mMediaLayout.setVisibility(GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    /**
     * showSoftInput is posted so it runs after the focus request is handled on the UI thread.
     */
    private void showKeyboard() {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    /**
     * PrefUtil key under which the last positive keyboard height is stored.
     */
    private static final String SHARE_PREF_SOFT_INPUT_HEIGHT = "soft_input_height";

    /**
     * Get the height of the soft input, saving it when it is positive.
     *
     * @return int
     */
    private int getSupportSoftInputHeight() {
        // Computed as screen height minus the bottom of the visible frame; with a 1920 screen and
        // a frame bottom of 1100, 820 is stored and returned. A negative value is logged and not
        // stored, and 0 is not stored either.
        Rect r = new Rect();
        /*
         * decor view is the window, it include status bar, action bar(if have) and
         * the under bar.
         */
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // get screen height.
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // calculate soft input visible height.
        int visibleHeight = screenHeight - r.bottom;

        if (visibleHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (visibleHeight > 0) {
            PrefUtil.putInt(SHARE_PREF_SOFT_INPUT_HEIGHT, visibleHeight);
        }
        return visibleHeight;
    }

    /**
     * Real height minus usable height, for example 1920 − 1794 = 126, or 0 when they match;
     * getRealMetrics needs API 17.
     */
    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    public interface OnCommentInputListener {

    }

    public interface OnEmotionSelectListener {
        void onEmotionSelected(EmotionEntity emotionEntity);
    }

    /**
     * Cells are the selected photos in order, followed by one add tile while fewer than 9 are
     * selected.
     */
    public class SendPictureGridAdapter extends BaseAdapter {
        /**
         * Screen width less 47dp, split into 4 equal square cells.
         */
        private int itemSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(47.0F)) / 4;
        private Object host;

        public SendPictureGridAdapter(Object host) {
            this.host = host;
        }

        @Override
        public int getCount() {
            // With 3 photos there are 4 cells, the last being the add tile; with 9 there are 9
            // cells and no add tile.
            return selectedPictures.size() >= 9 ? selectedPictures.size() : selectedPictures.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the trailing add tile, found only at position == size and only while size
            // is below 9.
            if (selectedPictures.size() < 9 && position == selectedPictures.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep a recycled plain ImageView tile from being reused as an inflated
            // photo cell, and the reverse.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                // A new ImageView is made only when nothing is recycled; the background and click
                // handler are set again on every call.
                if (convertView == null) {
                    convertView = new ImageView(context);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                }
                convertView.setBackgroundResource(R.mipmap.comment_add_picture);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "gf_xq_06_07_02_1");//gf_xq_06_07_02 选择图片按钮
                        Bundle bundle = new Bundle();
                        // The picker gets the cap of 9 and the current selection, and its result
                        // goes back to host with request code 1001.
                        bundle.putInt("max_image_num", 9);
                        bundle.putSerializable("choose_data_list", selectedPictures);
                        FragmentCacheActivity.startFragmentForResult(host, PickPhotosFragment.class.getName(), bundle, 1001);
                    }
                });
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflate(context, R.layout.comment_input_picture_grid_item_layout, null);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Type 0 is used only for positions below size, so this get stays in range.
                final PhotoItem photo = selectedPictures.get(position);
                String select = "file://" + photo.getPath();
                ImageLoader.displayResized(holder.image, select, itemSize, itemSize);
                holder.delete.setVisibility(VISIBLE);
                // The handler captures this cell's photo and removes it by object, then refreshes
                // the grid and the count label.
                holder.delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "gf_xq_06_07_03_1");//gf_xq_06_07_03 删除已选图片按钮
                        selectedPictures.remove(photo);
                        notifyDataSetChanged();
                        updatePictureCount();
                    }
                });
            }
            return convertView;
        }

        /**
         * Stored in the cell's tag so recycled cells reuse the bound views without another lookup.
         */
        class ViewHolder {
            @BindView(R.id.image)
            SimpleDraweeView image;
            @BindView(R.id.delete)
            ImageView delete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Emotion clicks are dropped when no select listener was configured.
     */
    @Override
    public void onEmotionClick(EmotionEntity emotionEntity) {
        if (emotionListener != null) {
            emotionListener.onEmotionSelected(emotionEntity);
        }
    }

}
