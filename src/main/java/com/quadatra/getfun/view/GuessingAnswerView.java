/*
 * Holds a grid of candidate choices and a row of answer text views, and builds the current answer
 * by joining the text stored in each answer view's AnswerTag, in list order.
 */
package com.quadatra.getfun.view;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatra.getfun.R;

import java.util.ArrayList;

public class GuessingAnswerView extends LinearLayout {

    @BindView(R.id.candidate)
    GridView mCandidateGrid;

    @BindView(R.id.answerLayout)
    LinearLayout mAnswerLayout;

    private ArrayList<TextView> answerViews = new ArrayList<>();

    private class AnswerTag {
        public String text;
    }

    public String getAnswerStr() {
        StringBuilder answer = new StringBuilder("");
        for(TextView view:answerViews) {
            // Views with no tag are skipped, so empty slots add nothing; a tag of any other type
            // would throw ClassCastException.
            if (view.getTag() != null)
                answer.append(((AnswerTag) view.getTag()).text);
        }
        return answer.toString();
    }

    protected GuessingAnswerView() {
        super(null);
    }

}
