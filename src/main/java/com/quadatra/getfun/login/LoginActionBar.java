/*
 * Extends the shared action bar view with typed access to its title view and one text item on the
 * right. The text item is built only on the first request, hidden, and registered under its own
 * id, so later calls return the same view and each screen decides when to show it.
 */
package com.quadatra.getfun.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.fragment.ActionBarView;

/**
 * The earlier version's action bar, placed in layouts: the app's action bar with its title view
 * and a text button on the right, hidden until a screen shows it.
 */
public class LoginActionBar extends ActionBarView {
    /** Item id of the right text button, apart from the ids screens give their items. */
    private static final int RIGHT_TEXT_ID = -1;
    private TextView rightText;

    public LoginActionBar(Context context) {
        super(context);
    }

    public LoginActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return (TextView) findViewById(R.id.title_view);
    }

    public TextView getActionbarRightText() {
        if (rightText == null) {
            // Inflated without a parent, so the layout root's own layout params are not applied
            // here.
            rightText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.action_item_text, null);
            rightText.setVisibility(View.GONE);
            addItemView(RIGHT_TEXT_ID, rightText);
        }
        return rightText;
    }
}
