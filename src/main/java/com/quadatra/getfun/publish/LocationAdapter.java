/*
 * Renders reverse-geocoded places as plain text rows, each with a left icon, for the location
 * picker's list. setPois swaps the data and city and refreshes the list, and the mode decides
 * whether row 0 is a fixed opt-out row (mode 1) or every row is a POI.
 */
package com.quadatra.getfun.publish;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quadatra.getfun.R;
import com.quadatra.getfun.util.DeviceInfo;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    private List<PoiItem> poiItems;
    private String city;
    private int mode = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPois(List<PoiItem> poiItems, String city) {
        this.poiItems = poiItems;
        this.city = city;
        this.notifyDataSetChanged();
    }

    public List<PoiItem> getPois() {
        return this.poiItems;
    }

    @Override
    public int getCount() {
        // 4 POIs give 5 rows in mode 1 and 4 otherwise; with no list, mode 1 still shows its one
        // fixed row and other modes show none.
        return mode == 1 ? (poiItems == null ? 1 : poiItems.size() + 1) : (poiItems == null ? 0 : poiItems.size());
    }

    @Override
    public Object getItem(int i) {
        return poiItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Views are built once and recycled, so text and icon are set on every call below to
        // overwrite the previous row's content.
        if (view == null) {
            view = new TextView(viewGroup.getContext());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(40.0F));
            ((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) view).setTextColor(Color.parseColor("#333333"));
            view.setLayoutParams(layoutParams);
            view.setPadding(DeviceInfo.dpToPx(16.0F), 0, 0, 0);
        }
        TextView tv = (TextView) view;
        tv.setCompoundDrawablePadding(DeviceInfo.dpToPx(10.0F));
        if (mode == 1) {
            if (i == 0) {
                tv.setText("不再显示地理位置");
                tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.do_not_show_location,
                        0, 0, 0);
            } else {
                // Shifted by one because row 0 is the fixed row.
                PoiItem item = poiItems.get(i - 1);
                // The city is removed from the title wherever it matches, read as a regular
                // expression, then prefixed once, so city Foo with title Foo Station shows Foo
                // Station.
                tv.setText(city + item.getTitle().replaceAll(city, ""));
                tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pick_location_icon,
                        0, 0, 0);
            }
        } else {
            PoiItem item = poiItems.get(i);
            ((TextView) view).setText(city + item.getTitle());
            tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pick_location_icon,
                    0, 0, 0);
        }

        return view;
    }
}
