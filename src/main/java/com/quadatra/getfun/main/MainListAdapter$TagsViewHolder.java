/*
 * Holds the category text, the horizontal tag strip and the category header of the hot tags row,
 * bound by ButterKnife from the given row.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.HorizontalListView;

class MainListAdapter$TagsViewHolder {
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.mainlist_item_tags_hlv)
    HorizontalListView hlView;
    @BindView(R.id.category_layout)
    RelativeLayout cateGoryLayout;

    MainListAdapter$TagsViewHolder(View view) {
        ButterKnife.bind(this,view);
    }

}
