package com.quadatra.getfun.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds one list row's views; the constructor binds them immediately, so build one per inflated
 * row.
 */
class ChooseBangFragment$ViewHolder {
@BindView(R.id.bang_avatar)SimpleDraweeView bangAvatar;
@BindView(R.id.bang_name)TextView bangName;
@BindView(R.id.bang_select_checkbox)ImageView selectCheckbox;

    ChooseBangFragment$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
