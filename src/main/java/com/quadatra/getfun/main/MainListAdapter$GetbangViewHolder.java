/*
 * Holds the header layout and the three GetBangItemView slots of the groups row. They are bound by
 * ButterKnife from the row passed to the constructor, and the adapter fills them in order 1, 2, 3.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GetBangItemView;

class MainListAdapter$GetbangViewHolder {
    @BindView(R.id.getbang1)
    GetBangItemView getbang1;
    @BindView(R.id.getbang2)
    GetBangItemView getbang2;
    @BindView(R.id.getbang3)
    GetBangItemView getbang3;
    @BindView(R.id.mainlist_item_recommend_list_layout)
    RelativeLayout recommendLayout;

    MainListAdapter$GetbangViewHolder(View view) {
        ButterKnife.bind(this,view);
    }
}
