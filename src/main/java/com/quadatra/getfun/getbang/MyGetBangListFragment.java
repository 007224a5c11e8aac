/*
 * Shows the signed-in user's bangs as a paged list, followed by one row of nearby bangs and one
 * row of recommended bangs. When the view is built with no restored data it requests the first
 * page. That reply clears and fills bangList, moves the lastBangId cursor, then requests the
 * nearby and recommended rows, whose callbacks replace those lists and refresh the adapter.
 * Load-more reuses the same callback with the current cursor. The adapter reads the three lists
 * straight from the fragment, and onSaveInstanceState stores them with the cursor and scroll
 * position so a recreated view can skip the first request.
 */
package com.quadatra.getfun.getbang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.create.SelectFunFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.GetBangItemView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as the host's back-press listener and as the list container's load-more handler; the
 * title-bar item click arrives through onDialogItemClick.
 */
public class MyGetBangListFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, LoadMoreHandler {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.LoadMoreContainer)
    LoadMoreListViewContainer loadMoreContainer;
    View rootView;
    ContentNullView contentNullView;

    /**
     * Holds a reference to this fragment and reads its lists on every call, so
     * notifyDataSetChanged after a list change is all a refresh needs.
     */
    BangListAdapter adapter;
    /**
     * Starts empty and is replaced by the saved list on restore; the adapter and CallBack call
     * size and clear on it directly.
     */
    ArrayList<JSONGetBangList.GetBangListData> bangList = new ArrayList<>();
    /**
     * Null until a nearby request succeeds; the adapter adds the nearby row only while this list
     * is non-null and non-empty.
     */
    ArrayList<JSONGetBangList.GetBangListData> nearbyList;
    /**
     * Same rule as nearbyList: no recommended row while this list is null or empty.
     */
    ArrayList<JSONGetBangList.GetBangListData> recommendList;

    /**
     * Taken from each list reply and saved with the instance state; it is passed on to the
     * container's loadMoreFinish.
     */
    private boolean hasMore;
    boolean isRefreshing;
    boolean isLoading;
    /**
     * Paging cursor sent with every list request: null makes the next reply a first page,
     * otherwise it is the id of the last bang received.
     */
    String lastBangId = null;
    private View headerView;

    /**
     * Holds {first visible position, its top offset in pixels}; set only when saved state is
     * restored.
     */
    private int[] savedPosition;
    private Unbinder unbinder;

    /**
     * One instance serves the first request and every load-more, because CallBack tells the page
     * kind from lastBangId when the reply arrives.
     */
    ApiCallback<JSONGetBangList> callback = new CallBack(this, false);

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. onResume sets its top margin once it sits in the page.
        rootView = inflater.inflate(R.layout.my_getbang_list_fragment, null);
        // Kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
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
            // Applied near the end of this method, after the header and adapter are in place.
            savedPosition = new int[]{bean.firstVisiblePosition, bean.firstVisibleTop};
        }

        LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());
        loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        // Load-more requests from the container come back to onLoadMore below.
        loadMoreContainer.setLoadMoreHandler(this);
        loadMoreView.setVisibility(View.GONE);

        // The header sits above every row and holds both the link to searching other bangs and the
        // empty-state view that CallBack toggles.
        headerView = inflater.inflate(R.layout.getbang_unlike_listitem_layoutheaderview, null);
        TextView unLikeTv = (TextView) headerView.findViewById(R.id.getbang_unlike);
        unLikeTv.setOnClickListener(new SearchBangsClickListener(this));
        contentNullView = (ContentNullView) headerView.findViewById(R.id.nullView);

        // Header added before the adapter, so it is list position 0; the positions saved by
        // onSaveInstanceState count it the same way.
        listView.addHeaderView(headerView);

        listView.setDividerHeight(0);
        adapter = new BangListAdapter(this);
        listView.setAdapter(adapter);

        // A restored non-empty list skips the request, so the nearby and recommended rows also
        // come only from saved state in that case.
        if (bangList == null || bangList.size() == 0) {
            AccountManager manager = AccountManager.getInstance();
            // On a fresh start lastBangId is still null here, so CallBack treats this reply as the
            // first page.
            ApiClient.create(FunService.class).getMyBangList(manager.getUserId(), lastBangId, "20").enqueue(callback);
        }

        if (savedPosition != null) {
            // Example: saved {3, -40} puts list position 3 with its top edge 40 pixels above the
            // list's top.
            listView.setSelectionFromTop(savedPosition[0], savedPosition[1]);
        }

        // Item id 1 is the value onDialogItemClick checks to open the create flow.
        titleBar.addItem(1, "创建帮");
        return rootView;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        AccountManager manager = AccountManager.getInstance();
        // Same request as the first page but with the current cursor; CallBack appends because
        // lastBangId is no longer null.
        ApiClient.create(FunService.class).getMyBangList(manager.getUserId(), lastBangId, "20").enqueue(callback);
    }

    /**
     * Sends nothing unless both stored coordinates are non-empty. In that case nearbyList keeps
     * its old value, and if it was never filled there is no nearby row.
     */
    final void loadNearbyBangs() {
        String latitude = PrefUtil.getString("latitude", "");
        String longitude = PrefUtil.getString("longitude", "");
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        // Longitude is passed before latitude. This callback is new per request and shows failure
        // messages, unlike the shared list callback.
        ApiClient.create(FunService.class).getNearbyBangList(longitude, latitude).enqueue(new NearbyBangCallback(this, true));
    }

    /**
     * Needs no location, so each call sends a request; the reply replaces recommendList.
     */
    final void loadRecommendBangs() {
        ApiClient.create(FunService.class).getRecommendBangList().enqueue(new RecommendBangCallback(this, true));
    }

    @Override
    public boolean onBackPressed() {
        // Logs the same analytics event as onBackPressedExtra, then returns false.
        MobclickAgent.onEvent(getActivity(), "gf_gb_01_06_01_1");
        return false;
    }

    @Override
    public void onDialogItemClick(int resId) {
        // 1 is the id given to the title-bar item in onCreateContentView; it opens
        // SelectFunFragment inside a FragmentCacheActivity.
        if(resId == 1){
            MobclickAgent.onEvent(getActivity(), "gf_gb_01_01_01_1");
            FragmentCacheActivity.start(getActivity(), SelectFunFragment.class.getName(), null);
        }
    }

    @Override
    public void onBackPressedExtra() {
        MobclickAgent.onEvent(getActivity(), "gf_gb_01_06_01_1");
        super.onBackPressedExtra();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is one-shot and throws if used twice, so this relies on exactly one destroy
        // for each created view.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyGetBangListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyGetBangListFragment");
        // Read again on every resume; setMargins overwrites all four margins, leaving left, right
        // and bottom at zero.
        int topMargin = (int) getResources().getDimension(R.dimen.main_frame_title_margin_top);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView
                .getLayoutParams();
        params.setMargins(0, topMargin, 0, 0);
        rootView.setLayoutParams(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MyGetBangListSavedInfo bean = new MyGetBangListSavedInfo();
        bean.hasMore = hasMore;
        // Reading the scroll offset depends on the bound list view, so without it the bean keeps
        // position 0 and offset 0.
        if (listView != null) {
            bean.firstVisiblePosition = listView.getFirstVisiblePosition();
            // getChildAt(0) is the first visible child, header included; its top is zero or
            // negative when the list is scrolled partway.
            bean.firstVisibleTop = listView.getChildAt(0).getTop();
        }
        // The lists go into the bean by reference, and the bean goes into the bundle as one
        // Serializable under saved_info, the key onCreateContentView reads.
        bean.bangList = bangList;
        bean.nearbyList = nearbyList;
        bean.recommendList = recommendList;
        bean.lastBangId = lastBangId;
        outState.putSerializable("saved_info", bean);
        super.onSaveInstanceState(outState);
    }

    /** What onSaveInstanceState keeps. */
    private static class MyGetBangListSavedInfo implements Serializable {
        boolean hasMore;
        int firstVisiblePosition;
        /**
         * Pixel offset of the first visible child's top edge, handed back to setSelectionFromTop.
         */
        int firstVisibleTop;
        ArrayList<JSONGetBangList.GetBangListData> bangList;
        ArrayList<JSONGetBangList.GetBangListData> nearbyList;
        ArrayList<JSONGetBangList.GetBangListData> recommendList;
        String lastBangId;
    }

    /**
     * Shows the user's bangs, one row each, then a row of up to three nearby bangs and a row of up
     * to three recommended ones when there are any. A bang opens its page; "change" reloads its row.
     */
    private static class BangListAdapter extends BaseAdapter {
        private final MyGetBangListFragment fragment;

        BangListAdapter(MyGetBangListFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * For a position past the user's bangs, the first extra row is nearby when there is a
         * nearby list, otherwise recommended. Example: 5 bangs and both lists non-empty give
         * nearby at 5 and recommended at 6; with nearby empty, position 5 gives recommended.
         */
        private ArrayList<JSONGetBangList.GetBangListData> rowList(int position) {
            boolean hasNearby = fragment.nearbyList != null && !fragment.nearbyList.isEmpty();
            return position == fragment.bangList.size() && hasNearby ? fragment.nearbyList : fragment.recommendList;
        }

        @Override
        public int getCount() {
            // Example: 4 bangs, nearby empty and 2 recommended give 5 rows.
            int count = fragment.bangList.size();
            if (fragment.nearbyList != null && !fragment.nearbyList.isEmpty()) {
                count++;
            }
            if (fragment.recommendList != null && !fragment.recommendList.isEmpty()) {
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // For a bang row this returns that bang; for an extra row it returns the whole list
            // behind that row.
            return position < fragment.bangList.size() ? fragment.bangList.get(position) : rowList(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a user's bang row and type 1 a three-slot nearby or recommended row;
            // getItemViewType keeps a recycled view from being cast to the other holder.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < fragment.bangList.size() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (position < fragment.bangList.size()) {
                MyBangItemViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.my_getbang_item, null);
                    holder = new MyBangItemViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MyBangItemViewHolder) convertView.getTag();
                }
                GetBangListData bang = fragment.bangList.get(position);
                // Requests the avatar at 48dp converted to pixels for the current display, the
                // same width and height.
                int size = DisplayUtils.dpToPx(context, 48);
                ImageLoader.displayResized(holder.bangAvatar, bang.getInterestGroup().getCompleteImgUrl(), size, size);
                holder.bangName.setText(bang.getInterestGroup().getName());
                // The sign-in mark shows only when getLoginUserCheckin is true.
                holder.signIn.setVisibility(bang.getLoginUserCheckin() ? View.VISIBLE : View.GONE);
                // A new listener on every bind, because a recycled view may now show a different
                // bang.
                convertView.setOnClickListener(new BangClickListener(bang));
                return convertView;
            }
            RecommendItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.my_getbang_recommend_item, null);
                holder = new RecommendItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendItemViewHolder) convertView.getTag();
            }
            final ArrayList<JSONGetBangList.GetBangListData> list = rowList(position);
            // Compares references, so the row counts as nearby only when rowList returned the
            // nearbyList object itself.
            final boolean nearby = list == fragment.nearbyList;
            holder.recommend.setText(nearby ? "附近的帮" : "推荐的帮");
            // The notify view is hidden on every bind, whatever the row shows.
            holder.recommendNotify.setVisibility(View.GONE);
            // Refetches only this row's list; its callback replaces the list and refreshes the
            // adapter.
            holder.change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nearby) {
                        fragment.loadNearbyBangs();
                    } else {
                        fragment.loadRecommendBangs();
                    }
                }
            });
            // Fills at most three slots. With a list of 2 the third slot is hidden, and items past
            // the third are never shown.
            GetBangItemView[] slots = {holder.getbang1, holder.getbang2, holder.getbang3};
            for (int i = 0; i < slots.length; i++) {
                if (i < list.size()) {
                    slots[i].setVisibility(View.VISIBLE);
                    slots[i].bindEntity(list.get(i).getInterestGroup());
                    slots[i].setDistance(list.get(i).getDistance());
                    // Tapping a slot opens that bang, the same way a bang row does.
                    slots[i].setOnClickListener(new BangClickListener(list.get(i)));
                } else {
                    slots[i].setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /** Opens a bang: its content page for a member, its info page otherwise. */
    private static class BangClickListener implements View.OnClickListener {
        private final GetBangListData bang;

        BangClickListener(GetBangListData bang) {
            this.bang = bang;
        }

        @Override
        public void onClick(View v) {
            GetBangContentFragment.start(v.getContext(), bang);
        }
    }

    /**
     * Takes a page of the user's bangs; a null cursor means the first page, which replaces the list
     * and also loads the nearby and recommended rows. The last bang's id is the next cursor.
     */
    private static class CallBack extends ApiCallback<JSONGetBangList> {
        private final MyGetBangListFragment fragment;

        CallBack(MyGetBangListFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            // Drops replies that arrive after the view is gone, because the list, container, empty
            // view and adapter used below belong to it.
            if (fragment.getView() == null) {
                return;
            }
            // The page kind is read from the cursor before it moves. Null means a first page, so
            // the old rows are cleared.
            boolean firstPage = fragment.lastBangId == null;
            if (firstPage) {
                fragment.bangList.clear();
            }
            ArrayList<GetBangListData> page = data.getDataList();
            // A null or empty page leaves both the list and the cursor unchanged.
            if (page != null && !page.isEmpty()) {
                fragment.bangList.addAll(page);
                // Example: a page whose last bang has id "13" makes "13" the cursor for the next
                // load-more.
                fragment.lastBangId = page.get(page.size() - 1).getInterestGroup().getId();
            }
            fragment.hasMore = data.isHasMore();
            fragment.loadMoreContainer.loadMoreFinish(fragment.bangList.isEmpty(), fragment.hasMore);
            // The empty-state view lives in the list header, so it shows in place of any rows.
            fragment.contentNullView.setVisibility(fragment.bangList.isEmpty() ? View.VISIBLE : View.GONE);
            fragment.adapter.notifyDataSetChanged();
            // Only a first page triggers the nearby and recommended requests; load-more replies
            // leave those rows as they are.
            if (firstPage) {
                fragment.loadNearbyBangs();
                fragment.loadRecommendBangs();
            }
        }

        @Override
        protected void onFail(JSONBase data) {
            if (fragment.getView() != null) {
                // Passes error code 0 and the server's message, or null when the failure came with
                // no body.
                fragment.loadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
            }
        }
    }

    private static class NearbyBangCallback extends ApiCallback<JSONGetBangList> {
        private final MyGetBangListFragment fragment;

        NearbyBangCallback(MyGetBangListFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            if (fragment.getView() != null) {
                // Replaces rather than merges; a null or empty list drops the nearby row from
                // getCount.
                fragment.nearbyList = data.getDataList();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    private static class RecommendBangCallback extends ApiCallback<JSONGetBangList> {
        private final MyGetBangListFragment fragment;

        RecommendBangCallback(MyGetBangListFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            if (fragment.getView() != null) {
                // Replaces rather than merges; a null or empty list drops the recommended row.
                fragment.recommendList = data.getDataList();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /** The header's link leads to searching for other bangs. */
    private static class SearchBangsClickListener implements View.OnClickListener {
        private final MyGetBangListFragment fragment;

        SearchBangsClickListener(MyGetBangListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Opens the search screen as a separate activity, started from this fragment.
            fragment.startActivity(new Intent(fragment.getActivity(), SearchGetBangActivity.class));
        }
    }

    /**
     * Its fields are set by ButterKnife.bind in the constructor and read by getView for every bang
     * row.
     */
    static class MyBangItemViewHolder {
        @BindView(R.id.bang_avatar) SimpleDraweeView bangAvatar;
        @BindView(R.id.bang_name) TextView bangName;
        @BindView(R.id.sign_in) TextView signIn;

        MyBangItemViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its fields are set in the constructor and read by getView for every nearby or recommended
     * row.
     */
    static class RecommendItemViewHolder {
        @BindView(R.id.recommend) TextView recommend;
        @BindView(R.id.change) TextView change;
        @BindView(R.id.getbang1) GetBangItemView getbang1;
        @BindView(R.id.getbang2) GetBangItemView getbang2;
        @BindView(R.id.getbang3) GetBangItemView getbang3;
        @BindView(R.id.recommend_notify) View recommendNotify;

        RecommendItemViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
