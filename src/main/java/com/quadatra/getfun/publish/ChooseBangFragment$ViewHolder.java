package com.quadatra.getfun.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds one list row's views; the constructor binds them immediately, so build one per inflated
 * row.
 */
class ChooseBangFragment$ViewHolder {
@Bind(R.id.bang_avatar)SimpleDraweeView bangAvatar;
@Bind(R.id.bang_name)TextView bangName;
@Bind(R.id.bang_select_checkbox)ImageView selectCheckbox;

    ChooseBangFragment$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
