/*
 * Shows search suggestions: a ranked list of frequent keywords loaded from DiscoverApi, under a
 * header that holds up to six recent search words and an empty-result notice. Tapping a ranked
 * word or a history word hands it to the hosting SearchActivity through setKeyword, and the tap
 * does nothing under any other host. The host switches the header between the history words and
 * the empty-result notice with showHotWords and showEmptyState. Both need the header views built
 * during onCreateView.
 */
package com.quadatra.getfun.module.discover.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONFrequentKeyword;
import com.quadatra.getfun.module.discover.DiscoverApi;
import com.quadatra.getfun.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendFragment extends Fragment implements SearchWordRankAdapter.WordClickListener {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * Ranked words; this list is given to the adapter when the adapter is created, and loaded
     * words are appended to it before notifyDataSetChanged.
     */
    private List<JSONFrequentKeyword.FrequentKeywordData> keywords = new ArrayList<>();
    private SearchWordRankAdapter wordRankAdapter = new SearchWordRankAdapter(keywords, this);

    // 搜索历史词
    private LinearLayout historyContainer;
    /**
     * Three rows of two history words each: row 1 holds texts 1 and 2, row 2 holds texts 3 and 4,
     * and row 3 holds texts 5 and 6.
     */
    private RelativeLayout wordLayout1;
    private RelativeLayout wordLayout2;
    private RelativeLayout wordLayout3;
    private TextView wordText1;
    private TextView wordText2;
    private TextView wordText3;
    private TextView wordText4;
    private TextView wordText5;
    private TextView wordText6;

    /**
     * Notice shown by showEmptyState in place of the history words.
     */
    private LinearLayout emptyResultLayout;
    private TextView searchTipText;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recommend, null);
        // Binds the list view; onDestroyView releases it through unbinder.
        unbinder = ButterKnife.bind(this, view);

        initHeader();
        return view;
    }

    private void initHeader() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.header_search_recommend, null);
        historyContainer = (LinearLayout) header.findViewById(R.id.ll_search_history_words);
        emptyResultLayout = (LinearLayout) header.findViewById(R.id.ll_empty_result);
        wordLayout1 = (RelativeLayout) header.findViewById(R.id.rl_word1);
        wordLayout2 = (RelativeLayout) header.findViewById(R.id.rl_word2);
        wordLayout3 = (RelativeLayout) header.findViewById(R.id.rl_word3);
        wordText1 = (TextView) header.findViewById(R.id.tv_word1);
        wordText2 = (TextView) header.findViewById(R.id.tv_word2);
        wordText3 = (TextView) header.findViewById(R.id.tv_word3);
        wordText4 = (TextView) header.findViewById(R.id.tv_word4);
        wordText5 = (TextView) header.findViewById(R.id.tv_word5);
        wordText6 = (TextView) header.findViewById(R.id.tv_word6);
        searchTipText = (TextView) header.findViewById(R.id.tv_search_tip);

        // The header is added before setAdapter, which older platform versions require for header
        // views.
        listView.addHeaderView(header);
        listView.setAdapter(wordRankAdapter);

        // 装载推荐的关键词
        loadRecommendWords();

        // 绑定各搜索历史词的点击事件
        bindWordClicks();

        // 如果有搜索历史词，显示搜索历史词
        showHotWords();
    }
    private void bindWordClicks() {
        wordText1.setOnClickListener(new HistoryWordClickListener());
        wordText2.setOnClickListener(new HistoryWordClickListener());
        wordText3.setOnClickListener(new HistoryWordClickListener());
        wordText4.setOnClickListener(new HistoryWordClickListener());
        wordText5.setOnClickListener(new HistoryWordClickListener());
        wordText6.setOnClickListener(new HistoryWordClickListener());
    }

    private void loadRecommendWords() {
        // Words are appended only on a successful, non-empty response; otherwise the ranked list
        // stays as it was.
        ApiClient.create(DiscoverApi.class).getFrequentKeywords(AppHelper.getAccessToken(), 9).enqueue(new ApiCallback(false){

            @Override
            protected void onSuccess(JSONBase data) {
                JSONFrequentKeyword jsonFrequentKeyword = (JSONFrequentKeyword) data;
                onKeywordsLoaded(jsonFrequentKeyword);
            }

            protected void onKeywordsLoaded(JSONFrequentKeyword jsonFrequentKeyword) {
                // Each successful response adds to the words already present instead of replacing
                // them.
                if (jsonFrequentKeyword != null && jsonFrequentKeyword.getData() != null && jsonFrequentKeyword.getData().size() > 0) {
                    keywords.addAll(jsonFrequentKeyword.getData());
                    wordRankAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Swaps the tip to the recommend text and shows the empty notice instead of the history words.
     */
    public void showEmptyState() {
        searchTipText.setText(getString(R.string.search_recommend_tip));
        historyContainer.setVisibility(View.GONE);
        emptyResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the tip text and hides both sections, then shows the history block only when the
     * history has at least one word.
     */
    public void showHotWords() {
        searchTipText.setText(getString(R.string.hot_search));
        historyContainer.setVisibility(View.GONE);
        emptyResultLayout.setVisibility(View.GONE);
        List<String> histories = SearchHistory.getInstance().getHistory();
        wordLayout1.setVisibility(View.GONE);
        wordLayout2.setVisibility(View.GONE);
        wordLayout3.setVisibility(View.GONE);
        // Index i fills text i+1, and a row becomes visible at its first word, at i = 0, 2 and 4;
        // for example, five words show all three rows and fill texts 1 to 5. Words past the sixth
        // are ignored.
        if (histories != null && histories.size() > 0) {
            historyContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < histories.size(); i ++) {
                switch (i) {
                    case 0:
                        wordLayout1.setVisibility(View.VISIBLE);
                        wordText1.setText(histories.get(0));
                        break;
                    case 1:
                        wordText2.setText(histories.get(1));
                        break;
                    case 2:
                        wordLayout2.setVisibility(View.VISIBLE);
                        wordText3.setText(histories.get(2));
                        break;
                    case 3:
                        wordText4.setText(histories.get(3));
                        break;
                    case 4:
                        wordLayout3.setVisibility(View.VISIBLE);
                        wordText5.setText(histories.get(4));
                        break;
                    case 5:
                        wordText6.setText(histories.get(5));
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onWordClick(String word) {
        // Taps are ignored when the host is not a SearchActivity.
        if (getActivity() != null && getActivity() instanceof SearchActivity) {
            ((SearchActivity)getActivity()).setKeyword(word);
        }
    }

    /**
     * One instance per history text view; it reads the word from the tapped view itself.
     */
    private class HistoryWordClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (getActivity() != null && getActivity() instanceof SearchActivity) {
                TextView textView = (TextView)v;
                CharSequence word = textView.getText();
                // Blank or space-only text is ignored, and the word is trimmed before it is used.
                if (word != null && word.toString().trim().length() > 0) {
                    ((SearchActivity)getActivity()).setKeyword(word.toString().trim());
                }
            }
        }

    }
}
