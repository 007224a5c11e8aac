/*
 * Lists the hot tags of one group, named by the get_id argument, with pull-to-refresh and paging.
 * initViews wires the adapter, the refresh header and the load-more footer, then triggers a
 * refresh whose onRefreshBegin fetches the first 10 tags with no cursor. onLoadMore fetches 10
 * more after the stored cursor. Both requests share one success path: the first-page callback
 * clears the list and ends the refresh, then each appends its page, moves the cursor to the last
 * tag's id and tells the container whether more may follow.
 */
package com.quadatra.getfun.hottags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONHotTabs;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.view.RefreshHeaderView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class HotTagAllGroupFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    @BindView(R.id.listview)
    ListView mListView;        //列表控件

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout  mPtrFrameLayout;
    @BindView(R.id.load_more_container)
    LoadMoreListViewContainer  mLoadMoreContainer;

    HotTagsAdapter adapter;
    private long groupId;
    /**
     * Holds the id of the last loaded tag as a string. It stays null until a page with items
     * arrives, and an empty page leaves it unchanged.
     */
    String cursor = null;
    private LoadMoreFooterView loadMoreView;

    private void initViews(){
        setTitleRes(R.string.hot_tag_all);
        adapter = new HotTagsAdapter(getActivity(), new HotTagsData());
        mListView.setAdapter(adapter);
        //添加ptr效果
        RefreshHeaderView mPtrHeaderView = new RefreshHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(mPtrHeaderView);
        mPtrFrameLayout.addPtrUIHandler(mPtrHeaderView);
        mPtrFrameLayout.setPtrHandler(this);
        // The automatic refresh leads to onRefreshBegin, which loads the first page; there is no
        // separate initial load.
        mPtrFrameLayout.autoRefresh();
        //LoadMore
        loadMoreView = new LoadMoreFooterView(getActivity());
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        mLoadMoreContainer.setLoadMoreView(loadMoreView);
        mLoadMoreContainer.setLoadMoreHandler(this);
    }

    private void loadData(){
        ApiClient.create(FunService.class).getGroupHotTags(groupId, null, 10).enqueue(new TagListCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hot_tag_all_group, null);
        ButterKnife.bind(this, view);
        // The fragment must be created with arguments; getLong returns 0 when the get_id key is
        // absent.
        groupId = getArguments().getLong("get_id");
        initViews();
        return view;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ApiClient.create(FunService.class).getGroupHotTags(groupId, cursor, 10).enqueue(new TagMoreCallback(this, false));
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout  frame, View content, View header) {
        // A pull only starts a refresh when the list itself can no longer scroll up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotTagAllGroupFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotTagAllGroupFragment");
    }

    /**
     * Takes a page of tags: the first page replaces the list. The last tag's id is the next cursor,
     * and a full page of 10 means there may be more.
     */
    private static class TagListCallback extends ApiCallback<JSONHotTabs> {
        final HotTagAllGroupFragment fragment;

        TagListCallback(HotTagAllGroupFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        /**
         * Load-more pages override this to false; it decides whether the list is cleared before
         * appending.
         */
        boolean isFirstPage() {
            return true;
        }

        @Override
        protected void onSuccess(JSONHotTabs data) {
            if (fragment.getView() == null) {
                return;
            }
            // Pages are written straight into the adapter's own tag list, so the adapter and both
            // callbacks share one list.
            ArrayList<JSONMainList.TagItem> items = fragment.adapter.getData().getTagItems();
            if (isFirstPage()) {
                items.clear();
                fragment.mPtrFrameLayout.refreshComplete();
            }
            ArrayList<JSONMainList.TagItem> page = data.getData();
            // A null page counts as empty, adds nothing and keeps the old cursor.
            int size = page == null ? 0 : page.size();
            if (size > 0) {
                items.addAll(page);
                fragment.cursor = String.valueOf(page.get(size - 1).getTag().getId());
            }
            // Passes whether the list is now empty and whether the page was full. A page of 10
            // gives true, while a page of 7 or 0 gives false.
            fragment.mLoadMoreContainer.loadMoreFinish(items.isEmpty(), size >= 10);
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        protected void onFail(JSONBase data) {
            // A failed first page still ends the refresh animation if the view exists.
            if (fragment.getView() != null) {
                fragment.mPtrFrameLayout.refreshComplete();
            }
        }
    }

    /** Appends the page after the stored cursor. */
    private static class TagMoreCallback extends TagListCallback {
        TagMoreCallback(HotTagAllGroupFragment fragment, boolean showFailMessage) {
            super(fragment, showFailMessage);
        }

        @Override
        boolean isFirstPage() {
            return false;
        }

        @Override
        protected void onFail(JSONBase data) {
            if (fragment.getView() != null) {
                // A failed extra page reports error code 0 with the server's message, or with null
                // when no response body came back.
                fragment.mLoadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
            }
        }
    }
}
