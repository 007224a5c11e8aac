/*
 * Hosts search with a text box on top and a single container that switches between a
 * recommendation fragment and a result fragment by hiding and showing them. Submitting non-blank
 * text from the keyboard, or calling setKeyword, records the keyword in SearchHistory and shows
 * results. Blank text brings back recommendations. onEmpty, called through
 * SearchResultFragment.EmptyListener, shows recommendations in their empty state. Fragments added
 * with tags are found again by tag after recreation.
 */
package com.quadatra.getfun.module.discover.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quadatra.getfun.R;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.StringCheck;
import com.quadatra.getfun.util.ToastUtil;

public class SearchActivity extends AppCompatActivity implements SearchResultFragment.EmptyListener {

    @BindView(R.id.edt_search_input)
    EditText  edtSearchInput;
    @BindView(R.id.iv_search_input_clear)
    ImageView ivSearchInputClear;

    private SearchResultFragment    resultFragment;
    private SearchRecommendFragment recommendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Must come after setContentView, because the views are looked up in the content layout.
        // The bound views are used right below.
        ButterKnife.bind(this);

        Drawable drawable = getResources().getDrawable(R.mipmap.main_list_search_pic);
        // setCompoundDrawables needs bounds set first. The icon is drawn at its minimum width and
        // height on the left of the input.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        edtSearchInput.setCompoundDrawables(drawable, null, null, null);


        // A fresh start adds only the recommendation fragment. The result fragment is created on
        // the first search.
        if (savedInstanceState == null ) {
            recommendFragment = new SearchRecommendFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_search_container, recommendFragment, "search_recommend_fragment").commit();
        } else {
            recommendFragment = (SearchRecommendFragment) getSupportFragmentManager().findFragmentByTag("search_recommend_fragment");
            // After recreation both fragments are looked up by tag, and this activity is set again
            // as the result fragment's empty listener.
            resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag("search_result_fragment");
            if (resultFragment != null) {
                resultFragment.setEmptyListener(this);
            }
        }

        if(getIntent().hasExtra("extra_search_hint")){
            String searchHint = getIntent().getStringExtra("extra_search_hint");
            edtSearchInput.setHint(searchHint);
        }else{
            edtSearchInput.setHint(getResources().getString(R.string.home_tag_search_box_hint_default));
        }

        edtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, int actionId, final KeyEvent event) {
                // Only the keyboard search action runs a query. Blank or whitespace-only text
                // shows a toast instead. Returning false leaves the action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edtSearchInput.getText() == null || edtSearchInput.getText().toString().trim().length() == 0) {
                        ToastUtil.showShort(getString(R.string.search_empty_content_tip));
                    } else {
                        doSearch(edtSearchInput.getText().toString().trim());
                    }
                }
                return false;
            }
        });
    }

    /**
     * keyword must be non-null. setText first fires onSearchTextChanged, which does nothing for
     * non-blank text. The cursor then moves to the end and the search runs.
     */
    public void setKeyword(String keyword) {
        edtSearchInput.setText(keyword);
        edtSearchInput.setSelection(keyword.length());
        doSearch(keyword);
    }

    @Override
    public void onBackPressed() {
        AppHelper.hideKeyboard(this);
        finish();
    }

    @OnTextChanged(R.id.edt_search_input)
    void onSearchTextChanged(CharSequence str) {
        // Only blank text has an effect. Typing non-blank text does not search; that waits for the
        // keyboard action.
        if (StringCheck.isBlank(str)) {
            showRecommend();
        }
    }

    @OnClick(R.id.iv_search_input_clear)
    void clearKeyWord() {
        // Clearing the text fires onSearchTextChanged with blank text, which switches back to
        // recommendations.
        edtSearchInput.setText("");
    }

    private void doSearch(String keyword) {
        AppHelper.hideKeyboard(this);
        SearchHistory.getInstance().addKeyword(keyword);
        ivSearchInputClear.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All hide, add and show steps are queued on one transaction and committed together at the
        // end, so the switch happens in a single step.
        if (recommendFragment != null && recommendFragment.isVisible()) {
            transaction.hide(recommendFragment);
        }
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            transaction.add(R.id.fragment_search_container, resultFragment, "search_result_fragment");
            resultFragment.setEmptyListener(this);
        }
        if (resultFragment.isHidden()) {
            transaction.show(resultFragment);
        }
        resultFragment.search(keyword);
        transaction.commit();
    }

    private void showRecommend() {
        ivSearchInputClear.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Mirrors doSearch. It hides the results, adds an untagged recommendation fragment if none
        // exists, shows it and reloads the hot words.
        if (resultFragment != null && resultFragment.isVisible()) {
            transaction.hide(resultFragment);
        }
        if (recommendFragment == null) {
            recommendFragment = new SearchRecommendFragment();
            transaction.add(R.id.fragment_search_container, recommendFragment);
        }
        if (recommendFragment.isHidden()) {
            transaction.show(recommendFragment);
        }
        recommendFragment.showHotWords();
        transaction.commit();
    }

    @OnClick(R.id.tv_search_cancel)
    void onCancelClick() {
        onBackPressed();
    }

    @Override
    public void onEmpty() {
        showRecommend();
        // showRecommend hid the clear icon, so it is shown again here while the query that found
        // nothing stays in the input.
        ivSearchInputClear.setVisibility(View.VISIBLE);
        recommendFragment.showEmptyState();

    }
}
