/*
 * A themed dialog that is built by chaining calls: each constructor loads a layout and routes
 * clicks on the right, left and center buttons to the dialog's own onClick. Setters fill the
 * title, message, a custom view or an item list inside that layout, and each returns this. Button
 * listeners are kept in the buttons' view tags and read back on click. The message panel and the
 * custom frame replace each other, so the last content call decides which one shows. setItems
 * reads the title's visibility, so a title must be set before items for the list to get its header
 * divider.
 */
package com.quadatra.getfun.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.util.DeviceInfo;

/**
 * 自定义Dialog样式
 *
 */

public class CustomDialog extends Dialog implements View.OnClickListener {


    /**
     * Any of the three buttons may be null when the content layout lacks its id, which is why
     * initViews checks each one before wiring it.
     */
    private Button rightButton;
    private Button leftButton;
    /**
     * Used to inflate list rows and the header divider in setItems.
     */
    private Context context;

    /**
     * Adapter over a plain array of item labels; getItem returns the position rather than the
     * label, so only indexes reach callers.
     */
    private class ItemAdapter extends BaseAdapter {
        CharSequence[] items;

        public ItemAdapter(CharSequence[] objects) {
            this.items = objects;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its cached holder when the ListView supplies one, and
            // inflates a new row only when there is none.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_list_item_new, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(items[position]);

            // Every row except the last shows the divider; with 3 items, rows 0 and 1 show it and
            // row 2 hides it. Both branches set visibility because a recycled row may carry the
            // other state.
            if (position != getCount() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView text;
            View line;
        }
    }

    /**
     * onClick handles it like the other buttons, reading its listener from its tag, but no setter
     * here gives it text or a listener.
     */
    private Button centerButton;

    /**
     * The style is applied first, then the default layout, and initViews runs last so findViewById
     * can see the buttons.
     */
    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.custom_dialog_new);
        initViews();
    }

    /**
     * The second argument is passed to setContentView as a layout while the style stays
     * R.style.CustomDialog; that layout must still contain the ids the setters look up.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(themeResId);
        initViews();
    }

    private void initViews() {
        rightButton = (Button) findViewById(R.id.button_right);
        leftButton = (Button) findViewById(R.id.button_left);
        centerButton = (Button) findViewById(R.id.button_center);
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }

        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        if (centerButton != null) {
            centerButton.setOnClickListener(this);
        }
    }

    /**
     * Makes the title block visible; setItems later checks this visibility to decide whether to
     * add a header divider.
     */
    public CustomDialog setTitleText(CharSequence title) {
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.alertTitle)).setText(title);
        return this;
    }

    /**
     * Subtitle -1 means only the title is set.
     */
    public CustomDialog setTitleRes(int resId) {
        return setTitleWithSubtitle(resId, -1);
    }

    /**
     * Passing -1 as subtitleRes means no subtitle.
     */
    public CustomDialog setTitleWithSubtitle(int resId, int subtitleRes) {
        // The title text is resolved first and applied last through setTitleText, which is what
        // makes the title block visible.
        CharSequence title = getContext().getText(resId);
        if (subtitleRes != -1) {
            TextView subtitleView = (TextView) findViewById(R.id.alertSubTitle);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitleRes);
            TextView textView = (TextView) findViewById(R.id.alertTitle);

        }
        return setTitleText(title);
    }


    /**
     * Hides the custom frame, so a list or custom view added earlier stops showing; a later
     * setItems or setCustomView hides this message again.
     */
    public CustomDialog setMessageText(CharSequence message) {
        findViewById(R.id.custom).setVisibility(View.GONE);
        findViewById(R.id.contentPanel).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.message)).setText(message);

        return this;
    }

    public CustomDialog setMessageRes(int resId) {
        return setMessageText(getContext().getText(resId));
    }

    /**
     * set custom dialog layout
     *
     * @param resLayout the layout to inflate; after invoking this, you must call {@link #show()}
     */
    public CustomDialog setCustomLayout(int resLayout) {
        // Inflated with no parent, so the layout root's own layout params are dropped and
        // addViewToContent gives it MATCH_PARENT on both axes.
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(resLayout, null);

        return setCustomView(view);
    }

    /**
     * @param view the custom view; after invoking this, you must call {@link #show()}
     */
    public CustomDialog setCustomView(View view) {
        addViewToContent(view);
        return this;
    }

    /**
     * The dialog dismisses before the listener runs, and the listener receives the index of the
     * clicked item.
     */
    public CustomDialog setItems(CharSequence[] items,
                                 final DialogInterface.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView listView = (ListView) inflater.inflate(R.layout.custom_dialog_list, null);
        ItemAdapter itemAdapter = new ItemAdapter(items);

        final int headerCount;
        // The divider header is added only while the title block is showing, and only then are
        // positions shifted by the header count.
        if (findViewById(R.id.title_layout).getVisibility() == View.VISIBLE) {
            listView.addHeaderView(View.inflate(context, R.layout.custom_dialog_line_view,null),null,false);
            headerCount = listView.getHeaderViewsCount();
        } else {
            headerCount = 0;
        }
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickItem,
                                    long id) {
                dismiss();
                // Turns a ListView position into an item index; with one header, position 3 gives
                // item 2 and position 1 gives 0, and nothing below 0 is ever passed.
                clickItem = clickItem - headerCount > 0 ? clickItem - headerCount : 0;
                listener.onClick(CustomDialog.this, clickItem);

            }
        });
        // A title above the list removes the frame's top padding.
        if (findViewById(R.id.alertTitle).getVisibility() == View.VISIBLE) {
            FrameLayout custom = (FrameLayout) findViewById(R.id.custom);
            custom.setPadding(custom.getPaddingLeft(), 0, custom.getPaddingRight(), custom.getPaddingBottom());
        }
        // Puts a 6dp gap above the button row; when there is no title, the list gets the same 6dp
        // at its top in place of the divider.
        findViewById(R.id.button_layout).setPadding(0, DeviceInfo.dpToPx(6), 0, 0);
        if (findViewById(R.id.title_layout).getVisibility() == View.GONE) {
            listView.setPadding(0, DeviceInfo.dpToPx(6), 0, 0);
        }
        addListToContent(listView);
        return this;
    }

    private void addListToContent(ListView listView) {
        findViewById(R.id.contentPanel).setVisibility(View.GONE);
        findViewById(R.id.custom).setVisibility(View.VISIBLE);
        FrameLayout custom = (FrameLayout) findViewById(R.id.custom);
        // getCount includes the header. Up to 8 rows fill the frame; from 9 rows on, the height is
        // 6.7 rows of 48dp, so if 48dp is 144px the list is 964px tall (964.8 truncated).
        if (listView.getCount() < 9) {
            custom.addView(listView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            custom.addView(listView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (DeviceInfo.dpToPx(48) * 6.7)));
        }
    }

    /**
     * Each call adds another child to the custom frame and leaves the earlier ones in place.
     */
    private void addViewToContent(View view) {
        findViewById(R.id.contentPanel).setVisibility(View.GONE);
        findViewById(R.id.custom).setVisibility(View.VISIBLE);
        FrameLayout custom = (FrameLayout) findViewById(R.id.custom);
        custom.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Set a listener to be invoked when the right button is clicked.
     *
     * @param textId   The resource id of the text to display in the button
     * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
     */
    public CustomDialog setRightButton(int textId, DialogInterface.OnClickListener listener) {

        return setRightButton(getContext().getText(textId), listener);

    }

    /**
     * The listener is stored in the button's tag for onClick to read back; with a null listener, a
     * click only dismisses.
     */
    public CustomDialog setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.button_right);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setTag(listener);
        return this;
    }

    /**
     * Resolves the text resource and delegates to the CharSequence overload, as setRightButton
     * does.
     */
    public CustomDialog setLeftButton(int textId, DialogInterface.OnClickListener listener) {
        return setLeftButton(getContext().getText(textId), listener);
    }


    public CustomDialog setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.button_left);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setTag(listener);

        return this;
    }

    /**
     * The listener comes from the plain tag, and the keep-open flag from the tag keyed by the
     * view's id. The dialog dismisses before the listener runs, and the listener gets the button's
     * view id as its which argument, not a DialogInterface button constant.
     */
    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) v
                .getTag();
        Boolean arg = (Boolean) v.getTag(v.getId());
        if (!Boolean.TRUE.equals(arg)) {// a TRUE tag under the view's id keeps the dialog open
            dismiss();
        }
        if (listener != null) {
            listener.onClick(this, v.getId());
        }
    }
}
