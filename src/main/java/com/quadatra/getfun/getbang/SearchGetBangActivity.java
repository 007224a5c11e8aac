package com.quadatra.getfun.getbang;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.f.a.b_2;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList$GetBangListData;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * Searches bangs by keyword and pages the results with load-more.
 */
public class SearchGetBangActivity extends Activity implements LoadMoreHandler {
    @Bind(R.id.search_edit_text)
    EditText editText;
    @Bind(R.id.search_cancle)
    TextView cancle;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.LoadMoreContainer)
    LoadMoreListViewContainer LoadMoreContainer;
    @Bind(R.id.search_delete)
    ImageView deleteButton;
    @Bind(R.id.m_progress_bar)
    ProgressBar mProgressBar;

    private String keyword;
    SearchGetBangAdapter searchAdapter;
    ArrayList<JSONGetBangList$GetBangListData> searchResults;
    String lastBangId;

    /**
     * While true, the cancel button closes the screen instead of searching.
     */
    boolean isEmptyQuery = true;

    /**
     * Shared by a new search and by load-more, so the result handler must tell a first page from
     * an appended one.
     */
    private ApiCallback<JSONGetBangList> callback = new LinkCommentsCallback(this, false);

    /**
     * An empty key does nothing. A new search resets the cursor so results start from the first
     * page.
     */
    private void searchBangs(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.lastBangId = null;
        // 不让点击取消按钮
        mProgressBar.setVisibility(View.VISIBLE);
        cancle.setEnabled(false);
        ApiClient.create(FunService.class).searchBangList(this.lastBangId, "20", key).enqueue(callback);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Reuses the keyword stored by the cancel button and the cursor left by the last page.
        ApiClient.create(FunService.class).searchBangList(this.lastBangId, "20", this.keyword).enqueue(callback);
    }

    @Override
    public void finish() {
        this.editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        super.finish();
    }

    @OnClick({R.id.search_cancle, R.id.search_delete, R.id.result_back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_back_button:
                this.finish();
                break;
            case R.id.search_cancle:
                if (isEmptyQuery) {
                    this.finish();
                } else {
                    // The keyword is stored so later load-more calls search the same text.
                    keyword = editText.getText().toString();
                    searchBangs(keyword);
                }
                break;
            case R.id.search_delete:
                // Only clears the text. No request is sent.
                this.editText.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_getbang);
        ButterKnife.bind(this);
        searchAdapter = new SearchGetBangAdapter(this);
        listView.setAdapter(searchAdapter);
        this.editText.addTextChangedListener(new LinkCountCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.b(this);
    }
}
