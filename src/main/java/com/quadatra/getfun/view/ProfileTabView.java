/*
 * A four-tab strip that shows counts and an underline under the selected tab. init inflates the
 * layout, binds the children and marks the publish underline as current. OnClick then moves the
 * underline and reports the new tab index to a TabChangeListener, and setCounts fills the four
 * counts. currentTab and currentUnderLine must stay in step: each switch hides the old underline
 * before showing the new one.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadatra.getfun.R;

public class ProfileTabView extends LinearLayout {

    @BindView(R.id.publishCount)
    TextView publishCount;

    @BindView(R.id.publishUnderLine)
    View publishUnderLine;

    @BindView(R.id.attendCount)
    TextView attendCount;

    @BindView(R.id.attendUnderLine)
    View attendUnderLine;

    @BindView(R.id.funCount)
    TextView funCount;

    @BindView(R.id.funUnderLine)
    View funUnderLine;

    @BindView(R.id.commentCount)
    TextView commentCount;

    @BindView(R.id.commentUnderLine)
    View commentUnderLine;

    /**
     * The underline shown for currentTab; it starts as publishUnderLine to match currentTab 0.
     */
    private View currentUnderLine;

    /**
     * Tab indices: 0 publish, 1 attend, 2 fun, 3 comment.
     */
    private int currentTab = 0;

    private TabChangeListener tabChangeListener;


    /**
     * All three constructors run init, so the view is inflated and bound however it is
     * constructed.
     */
    public ProfileTabView(Context context) {
        super(context);
        init();
    }

    public ProfileTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.profile_view_tab, this);
        ButterKnife.bind(this);
        currentUnderLine = publishUnderLine;
    }


    @OnClick({R.id.publishLayout,R.id.funLayout,R.id.attendLayout,R.id.commentLayout})
    public void OnClick(View view) {
        // Clicking the tab that is already selected changes nothing and sends no callback.
        // Example: from tab 0, a click on attendLayout sets currentTab to 1, hides
        // publishUnderLine, shows attendUnderLine and calls onTabSelected(1).
        switch (view.getId()) {
            case R.id.publishLayout: {
                if (currentTab != 0) {
                    currentTab = 0;
                    currentUnderLine.setVisibility(GONE);
                    currentUnderLine = publishUnderLine;
                    currentUnderLine.setVisibility(VISIBLE);
                    if ( tabChangeListener != null) {
                        tabChangeListener.onTabSelected(currentTab);
                    }
                }
                break;
            }
            case R.id.attendLayout: {
                if (currentTab != 1) {
                    currentTab = 1;
                    currentUnderLine.setVisibility(GONE);
                    currentUnderLine = attendUnderLine;
                    currentUnderLine.setVisibility(VISIBLE);
                    if ( tabChangeListener != null) {
                        tabChangeListener.onTabSelected(currentTab);
                    }
                }
                break;
            }
            case R.id.funLayout: {
                if (currentTab != 2) {
                    currentTab = 2;
                    currentUnderLine.setVisibility(GONE);
                    currentUnderLine = funUnderLine;
                    currentUnderLine.setVisibility(VISIBLE);
                    if ( tabChangeListener != null) {
                        tabChangeListener.onTabSelected(currentTab);
                    }
                }
                break;
            }
            case R.id.commentLayout: {
                if (currentTab != 3) {
                    currentTab = 3;
                    currentUnderLine.setVisibility(GONE);
                    currentUnderLine = commentUnderLine;
                    currentUnderLine.setVisibility(VISIBLE);
                    if ( tabChangeListener != null) {
                        tabChangeListener.onTabSelected(currentTab);
                    }
                }
                break;
            }
        }
    }


    /**
     * Arguments come in the order attend, fun, comment, publish. A count of zero or below shows
     * empty text rather than 0, so setCounts(5, 0, 2, -1) shows 5, blank, 2, blank.
     */
    public void setCounts(int attendCount, int funCount, int commentCount, int publishCount) {
        this.attendCount.setText(attendCount > 0 ? String.valueOf(attendCount) : "");
        this.funCount.setText(funCount > 0 ? String.valueOf(funCount) : "");
        this.commentCount.setText(commentCount > 0 ? String.valueOf(commentCount) : "");
        this.publishCount.setText(publishCount > 0 ? String.valueOf(publishCount) : "");
    }

    /**
     * Passing null stops callbacks; OnClick checks for null before each call.
     */
    public void setOnTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }
}
