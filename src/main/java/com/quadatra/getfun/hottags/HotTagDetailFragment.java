/*
 * Shows one tag's page: a zooming header with its name, description, picture and first bang, above
 * a paged feed of posts. initViews reads the tag id from the arguments and wires the adapter, the
 * load-more footer and the bar listeners. It then fills the header from the arguments or fetches
 * it, and starts the bang and feed loads. The feed pages through a time cursor, requestTime. The
 * first page replaces the list, and later pages, requested from the last post's publish time, are
 * appended. Each reply callback holds the fragment and skips its work once the fragment's view is
 * gone.
 */
package com.quadatra.getfun.hottags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.getbang.GetBangContentFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONHotTagDetail;
import com.quadatra.getfun.jsonbean.JSONHottagsDetailEntity;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.login.BaseFragActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.GetBangItemView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.pulllistview.PullZoomListView;

import java.util.ArrayList;

public class HotTagDetailFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, LoadMoreHandler {
    /**
     * Keys shared by start, which writes them, and initViews, which reads them from the arguments.
     */
    public static String EXTRA_ID = "get_id";
    public static String EXTRA_IMG_URL = "img_url";
    public static String EXTRA_TAG_NAME = "tag_name";
    public static String EXTRA_TAG_DESCRIPTION = "tag_description";

    private TextView headerTitle;
    private TextView headerDescription;
    TextView headerLabel;
    GetBangItemView headerBangItem;
    View headerSection;
    TextView headerTag;

    @BindView(R.id.get_bang_list_view)
    PullZoomListView list;

    @BindView(R.id.get_bang_list_view_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    @BindView(R.id.hot_tag_actionbar)
    RelativeLayout mActionbar;
    @BindView(R.id.actionbar_back)
    ImageView back;


    @BindView(R.id.title)
    TextView title;

    /**
     * requestTime starts at creation time and is overwritten by the last post's publish time of
     * each non-empty page.
     */
    long tagId = 0;
    long requestTime = System.currentTimeMillis();

    /**
     * A reply shorter than this many posts is what stops further paging.
     */
    private static int PAGE_SIZE = 10;

    private LoadMoreFooterView loadMoreView;

    int pageIndex;

    HotTagDetailAdapter adapter;


    /**
     * The image URL extra is put even when null, so the key is always present. A screen opened
     * through here therefore binds its header from these extras and never fetches it.
     */
    public static void start(Context context, long id, String imageUrl, String name, String description) {
        Intent intent = new Intent(context, BaseFragActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_IMG_URL, imageUrl);
        intent.putExtra(EXTRA_TAG_NAME, name);
        intent.putExtra(EXTRA_TAG_DESCRIPTION, description);
        intent.putExtra("fragment_name", HotTagDetailFragment.class.getName());
        context.startActivity(intent);
    }

    /**
     * The header is fetched by id only when no header data came with the arguments; HeaderCallback
     * binds the reply.
     */
    private void loadTagById(long id) {
        TagService api = ApiClient.create(TagService.class);
        api.getTagDetail(id).enqueue(new HeaderCallback(this, false));
    }

    /**
     * The name goes to both the header and the bar title; ScrollListener decides when the bar
     * title is visible. An empty image URL leaves the header picture untouched.
     */
    private void bindHeader(String name, String description, String imgUrl) {
        headerTitle.setText(name);
        title.setText(name);

        headerDescription.setText(description);

        if (!TextUtils.isEmpty(imgUrl)) {
            // A height of 0 turns resizing off, so the header image is loaded at full size.
            int width = DisplayUtils.getScreenWidth(getActivity());
            ImageLoader.displayResized(
                    list.getHeaderImageView(),
                    imgUrl,
                    width,
                    0
            );
        }
    }

    /**
     * BangCallback uses only the first bang in the reply.
     */
    private void loadBang() {
        FunService api = ApiClient.create(FunService.class);
        api.getBangList(tagId, null, 1).enqueue(new BangCallback(this, true));
    }

    /**
     * Sends the current time as the cursor and replaces the list. Pull-to-refresh calls this too,
     * so a refresh discards pages loaded earlier.
     */
    final void loadLatest() {
        String accessToken = AppHelper.getAccessToken();
        TagService api = ApiClient.create(TagService.class);
        api.getTagFeed(accessToken, tagId, System.currentTimeMillis(), PAGE_SIZE).enqueue(new FirstPageCallback(this, false));
    }

    /**
     * Continues from requestTime and appends. If it runs before any page has arrived, the cursor
     * is still the fragment's creation time.
     */
    private void loadNextPage() {
        String accessToken = AppHelper.getAccessToken();
        TagService api = ApiClient.create(TagService.class);
        api.getTagFeed(accessToken, tagId, requestTime, PAGE_SIZE).enqueue(new NextPageCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hot_tag_detail, null);
        // Binding must come before initViews, which uses the bound list, container, bar and title.
        ButterKnife.bind(this, v);
        initViews(v);
        return v;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    /**
     * Requires arguments holding EXTRA_ID. tagId must be read before the loads at the end, which
     * all send it.
     */
    public void initViews(View v) {
        Bundle arg = getArguments();
        tagId = arg.getLong(EXTRA_ID);
        adapter = new HotTagDetailAdapter();

        list.setAdapter(adapter);
        list.setOnRefreshListener(new RefreshListener(this));

        // The footer stays hidden until the first page arrives, and the container starts with
        // false and true. FirstPageCallback later passes the real values: whether the list is
        // empty, and whether the page was full.
        loadMoreView = new LoadMoreFooterView(getActivity());
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        mLoadMoreContainer.setLoadMoreView(loadMoreView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreContainer.loadMoreFinish(false, true);
        mLoadMoreContainer.setOnScrollListener(new ScrollListener(this));

        mActionbar.setOnClickListener(new ActionBarClickListener(this));

        back.setOnClickListener(new BackClickListener(this));

        // The header views live in the list's own header layout, so they are looked up there
        // rather than bound by ButterKnife.
        View header = list.getHeaderLayout();
        headerTitle = (TextView) header.findViewById(R.id.hot_tags_title);
        headerDescription = (TextView) header.findViewById(R.id.tags_introduction);
        headerLabel = (TextView) header.findViewById(R.id.getbang_item_title_tip);
        headerBangItem = (GetBangItemView) header.findViewById(R.id.getbang_item_view);
        headerSection = header.findViewById(R.id.getbang_tag_tip);
        headerTag = (TextView) header.findViewById(R.id.getbang_item_tag);

        // Header data passed in by the caller; otherwise fetch it by tag id
        if (arg.containsKey(EXTRA_IMG_URL)) {
            bindHeader(arg.getString(EXTRA_TAG_NAME), arg.getString(EXTRA_TAG_DESCRIPTION), arg.getString(EXTRA_IMG_URL));
        } else {
            loadTagById(tagId);
        }

        // Both loads run without waiting for each other. Their replies can arrive in either order,
        // and each touches only its own views.
        loadBang();
        loadLatest();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Called by the container once the list nears its end; loads the page after requestTime.
        Log.v("====", "====load more");
        loadNextPage();
    }

    @Override
    public boolean onBackPressed() {
        // Logs the leave event and returns false, leaving the back press unhandled here.
        MobclickAgent.onEvent(getActivity(), "gf_bq_02_04_01_1");
        return false;
    }

    @Override
    public void onLeave() {
        // Logs the same event as a back press, then leaves through the base class.
        MobclickAgent.onEvent(getActivity(), "gf_bq_02_04_01_1");
        super.onLeave();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is timed once.
        MobclickAgent.onPageEnd("HotTagDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotTagDetailFragment");
    }

    /** Shows the tag's name, description and picture once its detail arrives. */
    private static class HeaderCallback extends ApiCallback<JSONHotTagDetail> {
        private final HotTagDetailFragment fragment;

        HeaderCallback(HotTagDetailFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONHotTagDetail data) {
            JSONMainList.TagItem item = data.getData();
            // The reply may come after the view is destroyed, or carry no tag; in both cases
            // nothing is bound.
            if (fragment.getView() == null || item == null) {
                return;
            }
            // The picture key is the hot tag's image URL, looked up in the pictures map. A missing
            // map, hot tag or entry gives a null URL, and bindHeader then skips the image.
            JSONUploadPictureResponse.PictureEntity picture = item.getPictures() == null || item.getHotTag() == null
                    ? null : item.getPictures().get(item.getHotTag().getImageUrl());
            fragment.bindHeader(item.getTag().getName(), item.getTag().getDescription(),
                    picture == null ? null : picture.getUrl());
        }
    }

    /** Shows the tag's first bang in the header, or hides the bang section when it has none. */
    private static class BangCallback extends ApiCallback<JSONGetBangList> {
        private final HotTagDetailFragment fragment;

        BangCallback(HotTagDetailFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            if (fragment.getView() == null) {
                return;
            }
            // The section, label, tag and bang item share one visibility, so they appear or vanish
            // together.
            boolean hasBang = data.getDataList() != null && !data.getDataList().isEmpty();
            int visibility = hasBang ? View.VISIBLE : View.GONE;
            fragment.headerSection.setVisibility(visibility);
            fragment.headerLabel.setVisibility(visibility);
            fragment.headerTag.setVisibility(visibility);
            fragment.headerBangItem.setVisibility(visibility);
            if (hasBang) {
                // Final so the click listener can open this bang.
                final JSONGetBangList.GetBangListData bang = data.getDataList().get(0);
                fragment.headerBangItem.bindEntity(bang.getInterestGroup());
                fragment.headerBangItem.setDistance(bang.getDistance());
                fragment.headerBangItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetBangContentFragment.start(v.getContext(), bang);
                    }
                });
            }
        }
    }

    /**
     * Takes a page of the feed: the first page replaces the list. The last post's publish time is
     * the next requestTime, and a full page means there may be more.
     */
    private static class FirstPageCallback extends ApiCallback<JSONHottagsDetailEntity> {
        private final HotTagDetailFragment fragment;

        FirstPageCallback(HotTagDetailFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        /**
         * The only difference from NextPageCallback: true replaces the list, false appends.
         */
        boolean isFirstPage() {
            return true;
        }

        @Override
        protected void onSuccess(JSONHottagsDetailEntity data) {
            if (fragment.getView() == null) {
                return;
            }
            // A reply with no data body is treated as an empty page, so the footer and notify
            // steps still run.
            ArrayList<MainlistData> page = data.getData() == null ? null : data.getData().getContents();
            if (page == null) {
                page = new ArrayList<>();
            }
            if (isFirstPage()) {
                fragment.adapter.setItems(page);
            } else {
                fragment.adapter.addItems(page);
            }
            if (!page.isEmpty()) {
                // For example, a page whose last post has publish time "1500" makes the next
                // request start at 1500. An empty page keeps the old cursor. parseLong throws on a
                // non-numeric time.
                fragment.requestTime = Long.parseLong(page.get(page.size() - 1).getContent().getPublishTime());
            }
            fragment.loadMoreView.setVisibility(View.VISIBLE);
            // With PAGE_SIZE 10, a page of 10 passes true as the second value and 7 passes false.
            // The first value is true only when the whole list, not just this page, is empty.
            fragment.mLoadMoreContainer.loadMoreFinish(fragment.adapter.getCount() == 0, page.size() >= PAGE_SIZE);
            // Notifies after the items are in place, so the list redraws with the new rows.
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        protected void onFail(JSONBase data) {
            if (fragment.getView() != null) {
                // On failure the container gets code 0 and the server's error text when there is a
                // reply body.
                fragment.mLoadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
            }
        }
    }

    /** Appends the page before requestTime. */
    private static class NextPageCallback extends FirstPageCallback {
        NextPageCallback(HotTagDetailFragment fragment, boolean showFailMessage) {
            super(fragment, showFailMessage);
        }

        /**
         * Switches the shared page handling to append mode.
         */
        @Override
        boolean isFirstPage() {
            return false;
        }
    }

    /** Pulling the header down reloads the newest posts. */
    private static class RefreshListener implements PullZoomListView.PullRefreshListener {
        private final HotTagDetailFragment fragment;

        RefreshListener(HotTagDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // Reloads from the current time, replacing every loaded page.
            fragment.loadLatest();
        }
    }

    /** The bar shows the tag's name only once the header, which shows it too, is scrolled away. */
    private static class ScrollListener implements AbsListView.OnScrollListener {
        private final HotTagDetailFragment fragment;

        ScrollListener(HotTagDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // INVISIBLE rather than GONE keeps the bar's layout fixed while the title toggles.
            fragment.title.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** A tap on the bar scrolls the list back to the top. */
    private static class ActionBarClickListener implements View.OnClickListener {
        private final HotTagDetailFragment fragment;

        ActionBarClickListener(HotTagDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Jumps straight to the first row without animation.
            fragment.list.setSelection(0);
        }
    }

    /** The bar's back icon leaves the screen as the title bar's back would. */
    private static class BackClickListener implements View.OnClickListener {
        private final HotTagDetailFragment fragment;

        BackClickListener(HotTagDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Goes through onLeave, so the same leave event is logged as for a back press.
            fragment.onLeave();
        }
    }
}
