/*
 * A ListView that measures itself to the full height of all its items, so it can sit inside
 * another scrolling list without its own scrolling.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInListView extends ListView {

    public ListViewInListView(Context context) {
        super(context);
    }

    public ListViewInListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限制，嵌套在列表中时展开显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. AT_MOST with that size lets the list take all the height its
        // items need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
