/*
 * Searches bangs by keyword and lists the results in pages. Typing updates isEmptyQuery, the
 * cancel button's label and the delete button. Pressing cancel with text starts a search, which
 * resets the cursor, swaps in a new callback and shows the progress bar. Replies go to
 * SearchCallback, which ignores any instance that is no longer the current callback, then replaces
 * or extends searchResults according to the cursor and refreshes the adapter. Load-more sends the
 * stored keyword and cursor through the same callback.
 */
package com.quadatra.getfun.getbang;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class SearchGetBangActivity extends Activity implements LoadMoreHandler {
    @BindView(R.id.search_edit_text)
    EditText editText;
    @BindView(R.id.search_cancle)
    TextView cancle;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.LoadMoreContainer)
    LoadMoreListViewContainer loadMoreContainer;
    @BindView(R.id.search_delete)
    ImageView deleteButton;
    @BindView(R.id.m_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set only when the cancel button starts a search, so load-more pages through the last search
     * and not through text typed since.
     */
    private String keyword;
    SearchGetBangAdapter searchAdapter;
    /**
     * Null until the first reply; the adapter counts it as zero rows.
     */
    ArrayList<JSONGetBangList.GetBangListData> searchResults;
    /**
     * Paging cursor: null before a first page, then the id of the last bang received.
     */
    String lastBangId;

    /**
     * Starts true to match the empty field and is kept in step by SearchTextWatcher.
     */
    boolean isEmptyQuery = true;

    /**
     * Shared by a search and its load-more, so the result handler must tell a first page from
     * an appended one. Replaced on each new search so replies for an earlier search are dropped.
     */
    private ApiCallback<JSONGetBangList> callback = new SearchCallback(this, false);

    /**
     * An empty key sends nothing. Clearing lastBangId makes the reply a first page, and the fresh
     * callback makes late replies to the earlier search or its load-more fail SearchCallback's
     * identity check.
     */
    private void searchBangs(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.lastBangId = null;
        callback = new SearchCallback(this, false);
        // 不让点击取消按钮
        mProgressBar.setVisibility(View.VISIBLE);
        cancle.setEnabled(false);
        // The cursor sent here is always null, because it was cleared above.
        ApiClient.create(FunService.class).searchBangList(this.lastBangId, "20", key).enqueue(callback);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Goes through the current callback, so a reply to a superseded search is dropped.
        ApiClient.create(FunService.class).searchBangList(this.lastBangId, "20", this.keyword).enqueue(callback);
    }

    @Override
    public void finish() {
        // Clears focus and hides the soft keyboard before closing, whichever button closes the
        // screen.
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
                // With an empty field the button closes the screen; with text it searches for the
                // field's text as typed.
                if (isEmptyQuery) {
                    this.finish();
                } else {
                    keyword = editText.getText().toString();
                    searchBangs(keyword);
                }
                break;
            case R.id.search_delete:
                // Setting empty text triggers SearchTextWatcher, which hides this button and turns
                // the label back.
                this.editText.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_getbang);
        // Fills the bound fields; the adapter, handlers and watcher set up below all use them.
        ButterKnife.bind(this);
        searchAdapter = new SearchGetBangAdapter(this);
        listView.setAdapter(searchAdapter);
        loadMoreContainer.setLoadMoreHandler(this);
        this.editText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /** One row per bang found; a tap opens the bang. */
    private static class SearchGetBangAdapter extends BaseAdapter {
        private final SearchGetBangActivity activity;

        SearchGetBangAdapter(SearchGetBangActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Null results count as zero rows, so the list is empty before the first reply.
            return activity.searchResults == null ? 0 : activity.searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            // Only called for positions below getCount, so searchResults is set by then.
            return activity.searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.search_getbang_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GetBangListData bang = activity.searchResults.get(position);
            int size = DisplayUtils.dpToPx(activity, 48);
            ImageLoader.displayResized(holder.bangAvatar, bang.getInterestGroup().getCompleteImgUrl(), size, size);
            holder.bangName.setText(bang.getInterestGroup().getName());
            // A new listener on every bind, because a recycled row may now show another bang.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetBangContentFragment.start(activity, bang);
                }
            });
            return convertView;
        }
    }

    /**
     * Takes a page of results: with no cursor yet it is a new search and replaces the list. The
     * last bang's id is the next cursor.
     */
    private static class SearchCallback extends ApiCallback<JSONGetBangList> {
        private final SearchGetBangActivity activity;

        SearchCallback(SearchGetBangActivity activity, boolean showFailMessage) {
            super(showFailMessage);
            this.activity = activity;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            // Replies from a replaced callback stop here, before touching the progress bar a newer
            // search turned on.
            if (activity.callback != this) {
                return;
            }
            activity.mProgressBar.setVisibility(View.GONE);
            // Re-enables the button that searchBangs disabled.
            activity.cancle.setEnabled(true);
            // A null cursor or a missing list starts a fresh list; otherwise the page is appended.
            // Example: a first page ending at id "b20" leaves "b20" as the cursor, and the
            // load-more reply is added after those rows.
            if (activity.lastBangId == null || activity.searchResults == null) {
                activity.searchResults = new ArrayList<>();
            }
            ArrayList<GetBangListData> page = data.getDataList();
            if (page != null && !page.isEmpty()) {
                activity.searchResults.addAll(page);
                activity.lastBangId = page.get(page.size() - 1).getInterestGroup().getId();
            }
            activity.loadMoreContainer.loadMoreFinish(activity.searchResults.isEmpty(), data.isHasMore());
            activity.searchAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onFail(JSONBase data) {
            if (activity.callback != this) {
                return;
            }
            activity.mProgressBar.setVisibility(View.GONE);
            activity.cancle.setEnabled(true);
            // Passes error code 0 and the server's message, or null when the failure came with no
            // body.
            activity.loadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
        }
    }

    /**
     * With text typed, the cancel button reads "搜索" and searches, and the delete button shows;
     * with none it reads "取消" and closes.
     */
    private static class SearchTextWatcher implements TextWatcher {
        private final SearchGetBangActivity activity;

        SearchTextWatcher(SearchGetBangActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after typing, pasting, and the setText("") from the delete button alike.
            activity.isEmptyQuery = s.length() == 0;
            activity.cancle.setText(activity.isEmptyQuery ? "取消" : "搜索");
            activity.deleteButton.setVisibility(activity.isEmptyQuery ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Its fields are set in the constructor and read by SearchGetBangAdapter.getView for each
     * result row.
     */
    static class ViewHolder {
        @BindView(R.id.bang_avatar) SimpleDraweeView bangAvatar;
        @BindView(R.id.bang_name) TextView bangName;

        ViewHolder(View view)
        {
            ButterKnife.bind(this,view);
        }
    }
}
