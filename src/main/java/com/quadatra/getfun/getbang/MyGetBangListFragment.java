package com.quadatra.getfun.getbang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f.a.b_2;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.getbang.create.SelectFunFragment;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList$GetBangListData;
import com.quadatra.getfun.util.PreferenceUtils;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows the current user's bangs, paged by load-more. A header holds the unlike link and the
 * empty-content view. onSaveInstanceState keeps the lists, paging cursor and scroll position
 * across recreation.
 */
public class MyGetBangListFragment extends BaseFragment implements BackPressHandler, LoadMoreHandler {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.LoadMoreContainer)
    LoadMoreListViewContainer LoadMoreContainer;
    View rootView;
    ContentNullView contentNullView;

    UserLayoutClickListener adapter;
    /**
     * Starts empty and non-null. A restored instance may replace it with the saved list.
     */
    ArrayList<JSONGetBangList$GetBangListData> bangList = new ArrayList<>();
    ArrayList<JSONGetBangList$GetBangListData> nearbyList;
    ArrayList<JSONGetBangList$GetBangListData> recommendList;

    private boolean hasMore;
    boolean isRefreshing;
    boolean isLoading;
    /**
     * Paging cursor for getMyBangList. Null requests the first page.
     */
    String lastBangId = null;
    private View headerView;

    private int[] savedPosition;

    /**
     * One callback serves both the first load and every onLoadMore page.
     */
    ApiCallback<JSONGetBangList> callback = new CallBack(this, false);

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. onResume casts the layout params to
        // RelativeLayout.LayoutParams, so by then the view must sit in a RelativeLayout.
        rootView = inflater.inflate(R.layout.my_getbang_list_fragment, null);
        ButterKnife.bind(this, rootView);
        setTitle(R.string.business);

        // Restore the lists and scroll position written by onSaveInstanceState
        Serializable savedData = savedInstanceState != null ? savedInstanceState.getSerializable("saved_info") : null;
        if (savedData != null) {
            MyGetBangListSavedInfo bean = (MyGetBangListSavedInfo) savedData;
            bangList = bean.bangList;
            nearbyList = bean.nearbyList;
            recommendList = bean.recommendList;
            hasMore = bean.hasMore;
            lastBangId = bean.lastBangId;
            // Adapter position of the first visible row and its top offset in pixels, as
            // ListView.setSelectionFromTop expects.
            savedPosition = new int[]{bean.firstVisiblePosition, bean.firstVisibleTop};
        }

        LoadMoreView loadMoreView = new LoadMoreView(getActivity());
        LoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        LoadMoreContainer.setLoadMoreHandler(this);
        loadMoreView.setVisibility(View.GONE);

        headerView = inflater.inflate(R.layout.getbang_unlike_listitem_layoutheaderview, null);
        TextView unLikeTv = (TextView) headerView.findViewById(R.id.getbang_unlike);
        unLikeTv.setOnClickListener(new UnlikeClickListener(this));
        contentNullView = (ContentNullView) headerView.findViewById(R.id.nullView);

        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);

        listView.setDividerHeight(0);
        adapter = new UserLayoutClickListener(this);
        listView.setAdapter(adapter);

        // Fetches only when nothing was restored. A restored non-empty list keeps its cursor and
        // waits for load-more. Page size is sent as the string "20".
        if (bangList == null || bangList.size() == 0) {
            AccountManager manager = AccountManager.getInstance();
            ApiClient.create(FunService.class).getMyBangList(manager.getUserId(), lastBangId, "20").enqueue(callback);
        }

        // Runs after the adapter is set. The position counts the header as row 0.
        if (savedPosition != null) {
            listView.setSelectionFromTop(savedPosition[0], savedPosition[1]);
        }

        // Item id 1 is the value onDialogItemClick checks to open bang creation.
        titleBar.addItem(1, "创建帮");
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        AccountManager manager = AccountManager.getInstance();
        ApiClient.create(FunService.class).getMyBangList(manager.getUserId(), lastBangId, "20").enqueue(callback);
    }

    /**
     * Does nothing unless both stored coordinates are non-empty. The service takes longitude
     * before latitude.
     */
    final void loadNearbyBangs() {
        String latitude = PreferenceUtils.getString("latitude", "");
        String longitude = PreferenceUtils.getString("longitude", "");
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        ApiClient.create(FunService.class).getNearbyBangList(longitude, latitude).enqueue(new NearbyBangCallback(this, true));
    }

    final void loadRecommendBangs() {
        ApiClient.create(FunService.class).getRecommendBangList().enqueue(new RecommendBangCallback(this, true));
    }

    /**
     * Records the event and returns false, so this handler does not take over the press.
     */
    @Override
    public boolean onBackPressed() {
        b_2.a(getActivity(), "gf_gb_01_06_01_1");
        return false;
    }

    @Override
    public void onDialogItemClick(int resId) {
        if(resId == 1){
            b_2.a(getActivity(), "gf_gb_01_01_01_1");
            FragmentCacheActivity.start(getActivity(), SelectFunFragment.class.getName(), null);
        }
    }

    @Override
    public void onBackPressedExtra() {
        b_2.a(getActivity(), "gf_gb_01_06_01_1");
        super.onBackPressedExtra();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b("MyGetBangListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a("MyGetBangListFragment");
        // The top margin is reapplied on every resume, replacing whatever margins the params held.
        int topMargin = (int) getResources().getDimension(R.dimen.main_frame_title_margin_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView
                .getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
        rootView.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MyGetBangListSavedInfo bean = new MyGetBangListSavedInfo();
        bean.hasMore = hasMore;
        bean.firstVisiblePosition = listView.getFirstVisiblePosition();
        bean.firstVisibleTop = listView.getChildAt(0).getTop();
        bean.bangList = bangList;
        bean.nearbyList = nearbyList;
        bean.recommendList = recommendList;
        bean.lastBangId = lastBangId;
        outState.putSerializable("saved_info", bean);
        super.onSaveInstanceState(outState);
    }
}
