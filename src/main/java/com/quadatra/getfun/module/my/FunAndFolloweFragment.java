/*
 * Shows a paged list from PublishApi, either getIdolList (type 0) or getFollowerList (type 1), for
 * the user id passed in the arguments. The static start methods pack type, id and count into a
 * Bundle and open this fragment through FragmentCacheActivity. setupView reads those arguments,
 * wires the adapter and the ListLoadMoreHelper to the bound ListView, and requests the first page
 * under request code 0. onLoadMore requests later pages under code 1 with the position cursor
 * saved from the previous response. onResponse handles both codes, appends to the items list the
 * adapter shows, and toggles the empty placeholder.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONFunAndFollow;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;
import com.quadatra.getfun.view.materialprogress.CircleProgressBar;

import java.util.ArrayList;

public class FunAndFolloweFragment extends BaseFragment implements ApiCallback2.ResultListener, FunAndFollowAdapter.OnEmptyListener, LoadMoreListener {

    /**
     * Set in onCreateContentView; onDestroyView calls it without a null check, so a view must have
     * been created first.
     */
    private Unbinder unbinder;

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.contentNullView)
    ContentNullView mContentNullView;
    @BindView(R.id.progress)
    CircleProgressBar mProgress;

    private FunAndFollowAdapter adapter;
    private ListLoadMoreHelper pageLoader;
    private String targetId;
    /**
     * Paging cursor from the latest response; null on the first request and sent back by
     * onLoadMore to get the next page.
     */
    private String position;
    /**
     * 0 selects the getIdolList endpoint and title; any other value selects the follower list.
     */
    private int type;
    private long count;

    /**
     * Passed to the adapter by reference in setupView, so addAll followed by notifyDataSetChanged
     * is what refreshes the rows.
     */
    private ArrayList<JSONFunAndFollow.FunAndFollowData> items = new ArrayList<>();

    /**
     * Puts type 0 in the arguments, so setupView later calls getIdolList.
     */
    public static void startFollowList(Context context, String userId, long count) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("id", userId);
        bundle.putLong("count", count);
        FragmentCacheActivity.start(context, FunAndFolloweFragment.class.getName(), bundle);
    }

    /**
     * Puts type 1 in the arguments, so setupView later calls getFollowerList.
     */
    public static void startFunList(Context context, String userId, long count) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("id", userId);
        bundle.putLong("count", count);
        FragmentCacheActivity.start(context, FunAndFolloweFragment.class.getName(), bundle);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fun_and_followe, null);
        // Binding has to happen before setupView, which uses list, mContentNullView and mProgress.
        unbinder = ButterKnife.bind(this, view);
        setupView();
        return view;
    }


    private void setupView() {
        titleBar.setBackResource(R.mipmap.app_back);
        // Missing arguments fall back to type 0, an empty id and a count of 0.
        type = BundleUtil.getIntegerOrDefault(getArguments(), "type", 0);
        targetId = BundleUtil.getStringOrDefault(getArguments(), "id", "");
        count = BundleUtil.getLongOrDefault(getArguments(), "count", 0L);
        if (type == 0) {
            setTitleText(getString(R.string.my_follow_list,
                    TextUtils.equals(targetId, UserSession.getInstance().getUserId()) ? "我" : "TA "));
            mContentNullView.setContent(R.mipmap.empty_content_bg, R.string.empty_follow_tip);
        } else {
            setTitleText(getString(R.string.my_fun_list,
                    TextUtils.equals(targetId, UserSession.getInstance().getUserId()) ? "我" : "TA"));
            mContentNullView.setContent(R.mipmap.empty_content_bg, R.string.empty_follower_tip);
        }
        // The last argument is true only when targetId equals the signed-in user's id.
        adapter = new FunAndFollowAdapter(getActivity(), items, type, TextUtils.equals(targetId, UserSession.getInstance().getUserId()));
        list.setAdapter(adapter);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        // The footer view serves as both the load-more callback and the footer, and this fragment
        // receives onLoadMore through setLoadCompleteCallback.
        pageLoader = new ListLoadMoreHelper(list);
        pageLoader.setLoadMoreCallback(footerView);
        pageLoader.setFooterView(footerView);
        pageLoader.setLoadCompleteCallback(this);
        mProgress.setColorSchemeResources(R.color.color_4_green);
        mProgress.setVisibility(View.VISIBLE);

        if (type == 0) {
            // First page: a null cursor and request code 0, which onResponse treats as the initial
            // load.
            ApiClient.create(PublishApi.class).getIdolList(targetId, null).enqueue(new ApiCallback2(this, 0, null));
        } else {
            // Long.valueOf requires a numeric targetId; the empty default id would throw
            // NumberFormatException here.
            ApiClient.create(PublishApi.class).getFollowerList(Long.valueOf(targetId), null).enqueue(new ApiCallback2(this, 0, null));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int type, JSONBase data, Bundle params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // This type is the request code given to ApiCallback2, not the list type field it shadows.
        switch (type) {
            case 0:
                mProgress.setVisibility(View.GONE);
                if (data.isSuccess()) {
                    JSONFunAndFollow response = (JSONFunAndFollow) data;
                    // On the first page the cursor is saved even when the page is empty.
                    position = response.getPosition();
                    if (response.getData() == null || response.getData().size() == 0) {
                        updateEmptyView();
                        pageLoader.onLoadFinished(false, false);
                    } else {
                        // More pages are assumed whenever a page has rows; loading stops only when
                        // a page comes back empty, so pages of 20, 20 and 0 rows take three
                        // requests.
                        pageLoader.onLoadFinished(false, true);
                        items.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }
                } else {
                    // A failed first load still updates the placeholder, which shows because the
                    // adapter has no rows yet.
                    ToastUtil.showShort(data.getErrString());
                    updateEmptyView();
                }
                break;
            case 1:
                if (data.isSuccess()) {
                    JSONFunAndFollow response = (JSONFunAndFollow) data;
                    if (response.getData() == null || response.getData().size() == 0) {
                        pageLoader.onLoadFinished(false, false);
                    } else {
                        // The cursor advances only on a non-empty page.
                        position = response.getPosition();
                        pageLoader.onLoadFinished(false, true);
                        items.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showShort(data.getErrString());
                    // position is left unchanged, so the next onLoadMore asks for the same page
                    // again.
                    pageLoader.onLoadError(0, null);
                }
                break;
        }
    }

    /**
     * Shows the placeholder exactly when the adapter has zero rows and does nothing before
     * setupView has created the adapter.
     */
    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                mContentNullView.setVisibility(View.VISIBLE);
            } else {
                mContentNullView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        if (type == 0) {
            ApiClient.create(PublishApi.class).getIdolList(targetId, position).enqueue(new ApiCallback2(this, 1, null));
        } else {
            ApiClient.create(PublishApi.class).getFollowerList(Long.valueOf(targetId), position).enqueue(new ApiCallback2(this, 1, null));
        }
    }

    @Override
    public void onEmpty() {
        // Called back by the adapter so the placeholder is rechecked against its current row
        // count.
        updateEmptyView();
    }
}
