package com.quadatra.getfun.hottags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.net.API;
import com.quadatra.getfun.view.PtrHeaderView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreView;
import com.stats.agent.Analytics;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Lists all hot tags of one group, with pull-to-refresh and paging by cursor, 10 per page.
 */
public class HotTagAllGroupFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {
    @Bind(R.id.listview)
    ListView mListView;        //列表控件

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout  mPtrFrameLayout;
    @Bind(R.id.load_more_container)
    LoadMoreListViewContainer  mLoadMoreContainer;

    HotTagAdapter adapter;
    private long groupId;
    /**
     * Null means the first page; the load-more request sends whatever cursor is stored here.
     */
    String cursor = null;
    private LoadMoreView loadMoreView;

    private void initViews(){
        setTitleRes(R.string.hot_tag_all);
        adapter = new HotTagAdapter(getActivity());
        mListView.setAdapter(adapter);
        //添加ptr效果
        PtrHeaderView mPtrHeaderView = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(mPtrHeaderView);
        // The header view is both shown and registered to get pull events, so it can draw the
        // refresh progress.
        mPtrFrameLayout.a(mPtrHeaderView);
        mPtrFrameLayout.setPtrHandler(this);
        // Starts a refresh at once, which calls onRefreshBegin and so does the first load.
        mPtrFrameLayout.d();
        //LoadMore
        loadMoreView = new LoadMoreView(getActivity());
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        mLoadMoreContainer.setLoadMoreView(loadMoreView);
        mLoadMoreContainer.setLoadMoreHandler(this);
    }

    private void loadData(){
        // A refresh always asks for the first page by passing a null cursor instead of the stored
        // one.
        API.get(FunService.class).getGroupHotTags(groupId, null, 10).enqueue(new TagListCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hot_tag_all_group, null);
        ButterKnife.bind(this, view);
        // The group id comes from the "get_id" argument; it must be read before initViews starts
        // the first load.
        groupId = getArguments().getLong("get_id");
        initViews();
        return view;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Asks for the page after the stored cursor, so it must only run after a first page has
        // set it.
        API.get(FunService.class).getGroupHotTags(groupId, cursor, 10).enqueue(new TagMoreCallback(this, false));
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout  frame, View content, View header) {
        // A pull starts a refresh only when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("HotTagAllGroupFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("HotTagAllGroupFragment");
    }
}
