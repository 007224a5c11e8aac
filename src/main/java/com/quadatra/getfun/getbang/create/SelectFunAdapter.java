/*
 * Feeds a grid of recommended funs. The list given to setItems is expected to end with a
 * placeholder entry, and getView draws that entry as a "more funs" cell instead of a fun. Cells
 * are recycled through a ViewHolder kept in each view's tag. For a real fun, the name comes from
 * its tag, and the logo picture is found by using the interest tag's image url as a key into the
 * fun's picture map, then loaded at 54dp square. Tapping a fun's fg icon selects that fun, and
 * tapping the last cell's logo opens the all-funs screen.
 */
package com.quadatra.getfun.getbang.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.JSONRecommendFun;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.Pictures;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.Tag;
import com.quadatra.getfun.util.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectFunAdapter extends BaseAdapter {
    Context context;
    ArrayList<JSONRecommendFun> items;

    public SelectFunAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<JSONRecommendFun> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Before setItems is called the count is 0, so the grid stays empty until data arrives and
        // getView is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new cell inflates the layout and stores its holder in the tag, while a recycled cell
        // reuses that holder. Every property set below must therefore be reset in both branches.
        if (view == null) {
            view = View.inflate(context, R.layout.grid_fun, null);
            viewHolder = new ViewHolder(this, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int width = DisplayUtils.dpToPx(context, 54.0F);
        int height = DisplayUtils.dpToPx(context, 54.0F);
        // Every position but the last is a real fun. With 3 items, positions 0 and 1 are funs and
        // position 2 is the more cell.
        if (position < items.size() - 1) {
            JSONRecommendFun fun = items.get(position);
            viewHolder.fg.setVisibility(View.VISIBLE);
            // Clears the listener and placeholder that the more cell may have left on a recycled
            // view.
            viewHolder.logo.setOnClickListener(null);
            viewHolder.logo.getHierarchy().setPlaceholderImage((Drawable) null);
            viewHolder.name.setText(fun.getTag().getName());
            String key = fun.getInterestTag().getImageUrl();
            // The picture map is keyed by the interest tag's image url string; a missing key would
            // leave pic null.
            Pictures pic = (Pictures) fun.getPictures().get(key);
            ImageLoader.displayResized(viewHolder.logo, pic.getUrl(), width, height);
            view.findViewById(R.id.fg).setOnClickListener(new SelectFunClickListener(this, position));
        } else {
            // The event fires each time the last cell is bound, including rebinds while scrolling.
            MobclickAgent.onEvent(context, "gf_gb_02_01_02_1");
            // 全部Fun
            viewHolder.fg.setVisibility(View.GONE);
            viewHolder.name.setText(context.getResources().getString(R.string.more_fun));
            Drawable thumb = context.getResources().getDrawable(R.drawable.ic_more_fun);
            viewHolder.logo.getHierarchy().setPlaceholderImage(thumb, ScalingUtils.ScaleType.CENTER_INSIDE);
            viewHolder.logo.setOnClickListener(new AllFunsClickListener(this));
        }
        return view;
    }

    /** A recommended fun starts a group of that fun. */
    private static class SelectFunClickListener implements View.OnClickListener {
        private final SelectFunAdapter adapter;
        private final int position;

        SelectFunClickListener(SelectFunAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is read at click time, so it comes from whatever list the adapter holds
            // when tapped.
            Tag tag = adapter.items.get(position).getTag();
            ConsummateGetbangFragment.selectFun(adapter.context, false, tag.getId(), tag.getName());
        }
    }

    /** The last cell opens the list of all funs. */
    private static class AllFunsClickListener implements View.OnClickListener {
        private final SelectFunAdapter adapter;

        AllFunsClickListener(SelectFunAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Starts the all-funs fragment inside a FragmentCacheActivity with empty arguments.
            FragmentCacheActivity.start(adapter.context, SelectAllFunFragment.class.getName(), new Bundle());
        }
    }

    /**
     * Holds one cell's views; ButterKnife fills the annotated fields through the generated binder,
     * and the fields stay null if that binding fails.
     */
    static class ViewHolder {
        @BindView(R.id.logo) SimpleDraweeView logo;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.fg) ImageView fg;
        final SelectFunAdapter adapter;

        public ViewHolder(SelectFunAdapter adapter,View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
}
