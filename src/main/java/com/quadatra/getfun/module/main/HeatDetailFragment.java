/*
 * Shows a paged list of users whose actions raised a content item's heat. start packs contentId
 * and heatTitle into a Bundle and opens the fragment through FragmentCacheActivity; createView
 * inflates the layout and initView wires the load-more helper and sends the first request. Each
 * reply under request code 1 sets the title to count plus suffix, appends the page to items, keeps
 * the last item's actionTime as the cursor that onLoadMore sends next, and toggles the empty view.
 * The adapter draws rows from the shared items list, and taps on avatar or nickname open either
 * the user's own profile or another user's.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONHeatDetail;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.GreyAvatarView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;

public class HeatDetailFragment extends BaseFragment implements ApiCallback2.ResultListener, LoadMoreListener {
    private ListView listView;
    /**
     * Shows the footer, calls onLoadMore, and is told through onLoadFinished after every response.
     */
    private ListLoadMoreHelper pageLoader;
    private HeatDetailAdapter adapter;
    private String contentId;
    private String title = "热度";
    /**
     * Grows only by appending each page; the adapter reads it directly.
     */
    private ArrayList<JSONHeatDetail.HeatDetailItems> items = new ArrayList<>();
    /**
     * Null for the first request, then the actionTime of the last item received, sent as the
     * paging cursor.
     */
    private String lastActionTime;
    private ContentNullView nullView;

    /**
     * initView reads the arguments back under these same keys.
     */
    public static void start(Context context, String contentId, String heatTitle) {
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        args.putString("heatTitle", heatTitle);
        FragmentCacheActivity.start(context, HeatDetailFragment.class.getName(), args);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heat_detail, null);
        listView = (ListView) view.findViewById(R.id.lv_list);
        nullView = (ContentNullView) view.findViewById(R.id.contentNullView);
        // Must follow both findViewById calls: initView uses listView, and responses it triggers
        // use nullView.
        initView();
        return view;
    }

    private void initView() {
        LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());
        pageLoader = new ListLoadMoreHelper(listView);
        // The same footer view serves as the load-more callback and as the list footer.
        pageLoader.setLoadMoreCallback(loadMoreView);
        pageLoader.setFooterView(loadMoreView);
        pageLoader.setLoadCompleteCallback(this);
        adapter = new HeatDetailAdapter();
        listView.setAdapter(adapter);
        // Read before the first request because onResponse appends this to the heat count, e.g.
        // count 12 and title "热度" shows "12热度".
        title = BundleUtil.getStringOrDefault(getArguments(), "heatTitle", "");
        contentId = BundleUtil.getStringOrDefault(getArguments(), "contentId", "");
        // Request code 1 routes the reply into onResponse's only case; lastActionTime is still
        // null on this call.
        ApiClient.create(HeatDetailRequest.class).getHeatDetail(contentId, lastActionTime).enqueue(new ApiCallback2(this, 1, null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase base, Bundle args) {
        // Codes other than 1 are ignored.
        switch (requestCode) {
            case 1:
                // Rows already loaded stay, so the empty view appears only if nothing had been
                // loaded before.
                if (!base.isSuccess()) {
                    ToastUtil.showShort(base.getErrString());
                    pageLoader.onLoadFinished(false, true);
                    updateEmptyView();
                } else {
                    JSONHeatDetail jsonHeatDetail = (JSONHeatDetail) base;
                    if (jsonHeatDetail.getData() != null) {
                        // Set whenever data exists, even when the page has no items.
                        setTitle(jsonHeatDetail.getData().getHeatCount() + title);
                    }
                    // A null data object, null list or empty list each end up here, differing from
                    // the success branch only in the second onLoadFinished flag being false.
                    if (jsonHeatDetail.getData() == null
                            || jsonHeatDetail.getData().getItems() == null
                            || jsonHeatDetail.getData().getItems().size() == 0) {
                        pageLoader.onLoadFinished(false, false);
                        updateEmptyView();
                    } else {
                        // Cursor is taken from this page's last item, e.g. a page with times t1
                        // through t20 makes t20 the next request's cursor.
                        lastActionTime = jsonHeatDetail.getData().getItems().get(jsonHeatDetail.getData().getItems().size() - 1).getActionTime();
                        pageLoader.onLoadFinished(false, true);
                        items.addAll(jsonHeatDetail.getData().getItems());
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }

                }
                break;
        }
    }

    private void updateEmptyView() {
        if (adapter != null) {
            // Hides the placeholder once any row exists and shows it otherwise.
            if (adapter.getCount() > 0) {
                nullView.setVisibility(View.GONE);
            } else {
                nullView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreState request) {
        ApiClient.create(HeatDetailRequest.class).getHeatDetail(contentId, lastActionTime).enqueue(new ApiCallback2(this, 1, null));
    }

    private class HeatDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Because the count comes from the shared list, notifyDataSetChanged after addAll is
            // enough to show new rows.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and tags a holder only for new views; recycled views reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.heat_detail_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final JSONHeatDetail.HeatDetailItems item = items.get(position);
            viewHolder.gavAvatar.loadAvatar(item.getUser().getAvatar(), "#00000000");
            viewHolder.tvNickName.setText(item.getUser().getNickName());
            viewHolder.tvAction.setText(item.getActionTip());
            // A new listener per bind captures this row's item, so a recycled view opens the user
            // it now shows.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String user_id = item.getUser().getId();
                    //检测登录
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(user_id)) {
                        FragmentCacheActivity.start(getActivity(), MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(getActivity(), user_id);
                    }

                }
            };
            viewHolder.gavAvatar.setOnClickListener(onClickListener);
            viewHolder.tvNickName.setOnClickListener(onClickListener);
            return convertView;
        }
    }

    /**
     * Fields stay package-visible so the generated binder can assign them when the constructor
     * binds.
     */
    static class ViewHolder {
        @BindView(R.id.gav_avatar)
        GreyAvatarView gavAvatar;
        @BindView(R.id.tv_nickName)
        TextView tvNickName;
        @BindView(R.id.tv_action)
        TextView tvAction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
