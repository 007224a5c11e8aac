/*
 * Lists a user's published content as groups with sticky headers: each item is one group, whose
 * header shows its title and a count and whose row is a nested grid of the group's contents. The
 * outer getView keeps the row's grid and its GridViewAdapter and swaps in the group's contents
 * list. The inner adapter draws each cell's image with gif and video tags and opens the content on
 * click. Data arrives through addPublished, which appends and refreshes.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONMyProfile;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.view.GridViewInListView;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PublishGridAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Each entry is one group; the header and the grid row for a position both read the same
     * entry.
     */
    List<JSONMyProfile.PublishedBean> items = new ArrayList<>();

    /**
     * Appends rather than replaces, so each further page adds groups after the last one.
     */
    public void addPublished(List<JSONMyProfile.PublishedBean> b){
        items.addAll(b);
        notifyDataSetChanged();
    }

    /**
     * The list is not notified here; it redraws on the next addPublished call, which does notify.
     */
    public void clear(){
        items.clear();
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the tag, so views are bound once per inflated
        // row.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.adapter_publish_gridlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<JSONContentList.ContentEntity> contentList = items.get(position).getContents();
        GridViewAdapter gridViewAdapter = null;
        // A recycled row already holds a GridViewAdapter; reusing it and swapping only the
        // contents avoids creating an adapter on every bind.
        if (holder.mGridView.getAdapter() == null){
            gridViewAdapter = new GridViewAdapter();
            holder.mGridView.setAdapter(gridViewAdapter);
        }else {
            gridViewAdapter = (GridViewAdapter) holder.mGridView.getAdapter();
        }
        // setContents keeps the group's list object itself rather than a copy.
        gridViewAdapter.setContents(contentList);
        // Needed because a recycled row's adapter may still be showing another group's cells.
        gridViewAdapter.notifyDataSetChanged();
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        HeaderViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_publish_grid_header_view,null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.time.setText(items.get(position).getTitle());
        // The count is the group's total count formatted into the string resource, not the size of
        // its contents list.
        holder.count.setText(context.getString(R.string.my_publish_monthly_count,items.get(position).getTotalCount()));
        return convertView;
    }

    // Every group has its own header.
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    class HeaderViewHolder{
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_count)
        TextView count;
        HeaderViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    class ViewHolder{
        @BindView(R.id.gridView)
        GridViewInListView mGridView;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public class GridViewAdapter extends BaseAdapter {
        /**
         * setContents can replace this with null; getCount then returns 0 and the grid draws no
         * cells.
         */
        List<JSONContentList.ContentEntity> contents = new ArrayList<>();

        public void setContents(List<JSONContentList.ContentEntity> items){
            this.contents = items;
        }
        @Override
        public int getCount() {
            return contents == null ? 0 : contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            GridViewHolder holder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_discover_gridview_picture, null);
                holder = new GridViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (GridViewHolder) convertView.getTag();
            }
            // Only cells whose entry is non-null and has a non-empty image get their image, tags
            // and click listener set; other cells are returned without being updated.
            if (contents.get(position) != null && !TextUtils.isEmpty(contents.get(position).getContent().getImage())){
                ImageLoader.display(holder.simpleDraweeView,contents.get(position).getContent().getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
                // Visibility is set in both branches because cell views are recycled and may still
                // show the previous cell's tag.
                if (contents.get(position).getContent().isGif()){
                    holder.gifTag.setVisibility(View.VISIBLE);
                }else {
                    holder.gifTag.setVisibility(View.GONE);
                }
                // Video is decided by the inner content's type string, which must match VIDEO
                // exactly.
                if (TextUtils.equals(contents.get(position).getContent().getType(), "VIDEO")) {
                    holder.videoTag.setVisibility(View.VISIBLE);
                }else {
                    holder.videoTag.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, replacing the one left from the cell's
                // previous position.
                holder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the entry at click time through the captured position, so it uses
                        // whatever list contents holds when the cell is tapped.
                        JSONContentList.ContentEntity contentEntity = contents.get(position);
                        // This branch checks the entry's own type, not the inner content's:
                        // ARTICLE entries open a web page built from the content id, shown with
                        // its title, and any other type opens the detail screen by id.
                        if (TextUtils.equals(contentEntity.getType(), "ARTICLE")) {
                            CommonWebFragment.showArticleWebPage(context, "http://www.publisher.example/publish/detail?id=" + contentEntity.getContent().getId(),contentEntity.getContent().getTitle(),contentEntity.getContent().getId());
                        }else {
                            DetailFragment.start(context,contentEntity.getContent().getId());
                        }
                    }
                });
            }
            return convertView;
        }
        class GridViewHolder {
            @BindView(R.id.simpleDraweeView)
            SquareSimpleDraweeView simpleDraweeView;
            @BindView(R.id.iv_gif)
            ImageView gifTag;
            @BindView(R.id.iv_video_tag)
            ImageView videoTag;
            public GridViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
    }
}
