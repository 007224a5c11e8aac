/*
 * Shows a flat list of feed entries as a grid of rows with three square tiles each, in a list
 * where every row has its own sticky header. The row count is the entry count divided by three and
 * rounded up. getView maps row position p to entries 3p, 3p+1 and 3p+2, and hides any tile whose
 * entry is past the end or has nothing to show. Row views are recycled through a ViewHolder kept
 * in the view's tag. A tap on a shown tile logs an analytics event and reports the entry's flat
 * index to the listener set through setListener, if there is one.
 */
package com.quadatra.getfun.module.jiutu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.DeviceInfo;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class JiutuAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Its entries are fetched again in getCount and getView rather than cached in this adapter.
     */
    private FeedDataList dataSource;
    /**
     * Side length of each square tile in pixels, fixed when the adapter is constructed.
     */
    private int tileSize;

    public JiutuAdapter(FeedDataList dataSource) {
        this.dataSource = dataSource;
        // Takes the screen width minus 2dp and splits it three ways with integer division,
        // dropping any remainder. On a 1080 px screen where 2dp is 6 px, this gives (1080 - 6) / 3
        // = 358.
        tileSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(2.0F)) / 3;
    }

    @Override
    public int getCount() {
        List<JSONContentList.ContentEntity> list = dataSource.getEntries();
        // Rounds up so that a partial last row still gets a view: 7 entries give 7 / 3 + 1 = 3
        // rows, 6 entries give 2, and an empty list gives 0.
        return list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getEntries().get(position);
    }

    /**
     * The row position also serves as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or recycles one row view and fills its three tiles. Every branch sets the visibility
     * of a tile and of both its badges. This matters because a recycled view may still show state
     * from the row it displayed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        List<JSONContentList.ContentEntity> list = dataSource.getEntries();

        final Context context = parent.getContext();
        ViewHolder viewHolder = null;
        // A fresh view is inflated without a parent and its holder is stored as the tag. A
        // recycled view reuses the holder from its tag.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.adapter_my_fun_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the tiles sit in a RelativeLayout. The size is set on every call,
        // recycled views included, so all tiles stay tileSize square.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.simpleDraweeView1.getLayoutParams();
        params1.height = tileSize;
        params1.width = tileSize;
        viewHolder.simpleDraweeView1.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) viewHolder.simpleDraweeView2.getLayoutParams();
        params2.height = tileSize;
        params2.width = tileSize;
        viewHolder.simpleDraweeView2.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) viewHolder.simpleDraweeView3.getLayoutParams();
        params3.height = tileSize;
        params3.width = tileSize;
        viewHolder.simpleDraweeView3.setLayoutParams(params3);

        // The test position * 3 + 1 <= size means this slot's entry index, position * 3, exists.
        // With 7 entries, row 2 passes here (7 <= 7) and shows entry 6. The two later checks (8
        // and 9) fail, so slots two and three are hidden.
        if (position * 3 + 1 <= list.size()) {
            // A null entry, null content or empty image hides the tile instead of showing a blank
            // image. The gif and video badges are hidden with it.
            if (list.get(position * 3) != null && list.get(position * 3).getContent() != null) {
                final String imageUrl = list.get(position * 3).getContent().getImage();
                // TextUtils.isEmpty treats null and "" the same way, so either one hides the tile.
                if (!TextUtils.isEmpty(imageUrl)) {
                    viewHolder.simpleDraweeView1.setVisibility(View.VISIBLE);
                    ImageLoader.display(viewHolder.simpleDraweeView1, imageUrl, ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);

                    // The gif badge follows the content's gif flag. The video badge needs an exact
                    // "VIDEO" type match; TextUtils.equals accepts a null type and then hides the
                    // badge.
                    if (list.get(position * 3).getContent().isGif()) {
                        viewHolder.gifTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.gifTag1.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(list.get(position * 3).getContent().getType(), "VIDEO")) {
                        viewHolder.videoTag1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoTag1.setVisibility(View.GONE);
                    }
                    // A new listener is set each time the tile is bound, replacing the one from
                    // the view's previous row. It captures this row's position, so a tap reports
                    // flat index position * 3 for slot one.
                    viewHolder.simpleDraweeView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "gfn_fx_01_05_01_1");
                            // The listener field is read when the tap happens, not when the row is
                            // bound, so setListener takes effect for rows already on screen. With
                            // no listener, the tap is only logged.
                            if (listener != null) {
                                listener.onItemClick(position * 3);
                            }
                        }
                    });
                } else {
                    viewHolder.simpleDraweeView1.setVisibility(View.GONE);
                    viewHolder.gifTag1.setVisibility(View.GONE);
                    viewHolder.videoTag1.setVisibility(View.GONE);
                }
            } else {
                viewHolder.simpleDraweeView1.setVisibility(View.GONE);
                viewHolder.gifTag1.setVisibility(View.GONE);
                viewHolder.videoTag1.setVisibility(View.GONE);
            }
        } else {
            // Reached when the slot lies past the end of the list, as in a short last row.
            viewHolder.simpleDraweeView1.setVisibility(View.GONE);
            viewHolder.gifTag1.setVisibility(View.GONE);
            viewHolder.videoTag1.setVisibility(View.GONE);
        }

        // Slot two uses entry position * 3 + 1. It is shown only if size reaches position * 3 + 2,
        // and it follows the same hiding rules and click reporting as slot one.
        if (position * 3 + 2 <= list.size()) {
            if (list.get(position * 3 + 1) != null && list.get(position * 3 + 1).getContent() != null) {
                final String imageUrl = list.get(position * 3 + 1).getContent().getImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    viewHolder.simpleDraweeView2.setVisibility(View.VISIBLE);
                    ImageLoader.display(viewHolder.simpleDraweeView2, imageUrl, ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);

                    if (list.get(position * 3 + 1).getContent().isGif()) {
                        viewHolder.gifTag2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.gifTag2.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(list.get(position * 3 + 1).getContent().getType(), "VIDEO")) {
                        viewHolder.videoTag2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoTag2.setVisibility(View.GONE);
                    }
                    viewHolder.simpleDraweeView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "gfn_fx_01_05_01_1");

                            if (listener != null) {
                                listener.onItemClick(position * 3 + 1);
                            }
                        }
                    });
                } else {
                    viewHolder.simpleDraweeView2.setVisibility(View.GONE);
                    viewHolder.gifTag2.setVisibility(View.GONE);
                    viewHolder.videoTag2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.simpleDraweeView2.setVisibility(View.GONE);
                viewHolder.gifTag2.setVisibility(View.GONE);
                viewHolder.videoTag2.setVisibility(View.GONE);
            }
        } else {
            viewHolder.simpleDraweeView2.setVisibility(View.GONE);
            viewHolder.gifTag2.setVisibility(View.GONE);
            viewHolder.videoTag2.setVisibility(View.GONE);
        }

        // Slot three uses entry position * 3 + 2. It is shown only when the row is full, that is,
        // when size is at least position * 3 + 3.
        if (position * 3 + 3 <= list.size()) {
            if (list.get(position * 3 + 2) != null && list.get(position * 3 + 2).getContent() != null) {
                final String imageUrl = list.get(position * 3 + 2).getContent().getImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    viewHolder.simpleDraweeView3.setVisibility(View.VISIBLE);
                    ImageLoader.display(viewHolder.simpleDraweeView3, imageUrl, ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);

                    if (list.get(position * 3 + 2).getContent().isGif()) {
                        viewHolder.gifTag3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.gifTag3.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(list.get(position * 3 + 2).getContent().getType(), "VIDEO")) {
                        viewHolder.videoTag3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoTag3.setVisibility(View.GONE);
                    }
                    viewHolder.simpleDraweeView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "gfn_fx_01_05_01_1");

                            if (listener != null) {
                                listener.onItemClick(position * 3 + 2);
                            }
                        }
                    });
                } else {
                    viewHolder.simpleDraweeView3.setVisibility(View.GONE);
                    viewHolder.gifTag3.setVisibility(View.GONE);
                    viewHolder.videoTag3.setVisibility(View.GONE);
                }
            } else {
                viewHolder.simpleDraweeView3.setVisibility(View.GONE);
                viewHolder.gifTag3.setVisibility(View.GONE);
                viewHolder.videoTag3.setVisibility(View.GONE);
            }
        } else {
            viewHolder.simpleDraweeView3.setVisibility(View.GONE);
            viewHolder.gifTag3.setVisibility(View.GONE);
            viewHolder.videoTag3.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The header is an empty LinearLayout, reused when one is passed in.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new LinearLayout(parent.getContext());
        }
        return convertView;
    }

    /**
     * Each row gets a distinct header id equal to its position, so no two rows share a header
     * section.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Holds the three tiles and their gif and video badges in slot order 1 to 3. They are bound
     * from the row view in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.simpleDraweeView1)
        SimpleDraweeView simpleDraweeView1;
        @BindView(R.id.simpleDraweeView2)
        SimpleDraweeView simpleDraweeView2;
        @BindView(R.id.simpleDraweeView3)
        SimpleDraweeView simpleDraweeView3;
        @BindView(R.id.iv_gif1)
        ImageView gifTag1;
        @BindView(R.id.iv_gif2)
        ImageView gifTag2;
        @BindView(R.id.iv_gif3)
        ImageView gifTag3;
        @BindView(R.id.iv_video_tag1)
        ImageView videoTag1;
        @BindView(R.id.iv_video_tag2)
        ImageView videoTag2;
        @BindView(R.id.iv_video_tag3)
        ImageView videoTag3;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Stays null until setListener is called.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Accepts null, which stops taps from being reported.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
