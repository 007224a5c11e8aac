package com.quadatra.getfun.hottags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f.a.b_2;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.fragment.Presenter;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.login.BaseFragActivity;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.util.SessionUtil;
import com.quadatra.getfun.view.GetBangItemView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreView;
import com.quadatra.getfun.view.pulllistview.PullZoomListView;

/**
 * Detail screen for one tag: a zooming header, a bang section, and a paged feed loaded with a time
 * cursor.
 */
public class HotTagDetailFragment extends BaseFragment implements BackPressHandler, LoadMoreHandler {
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

    @Bind(R.id.get_bang_list_view)
    PullZoomListView list;

    @Bind(R.id.get_bang_list_view_container)
    LoadMoreListViewContainer mLoadMoreContainer;

    @Bind(R.id.hot_tag_actionbar)
    RelativeLayout mActionbar;
    @Bind(R.id.actionbar_back)
    ImageView back;


    @Bind(2131558474)
    TextView title;

    /**
     * requestTime is the cursor for loadNextPage. The first page always uses the current time
     * instead.
     */
    long tagId = 0;
    long requestTime = System.currentTimeMillis();

    /**
     * Page size sent with both the first page and next page feed requests.
     */
    private static int PAGE_SIZE = 10;

    private LoadMoreView loadMoreView;

    int pageIndex;

    HotTagDetailAdapter adapter;


    /**
     * Opens the fragment inside BaseFragActivity, which picks it by class name. Passing imageUrl,
     * even null, makes the fragment skip the tag detail request.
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

    private void loadTagById(long id) {
        TagService api = ApiClient.create(TagService.class);
        api.getTagDetail(id).enqueue(new HeaderCallback(this, false));
    }

    private void bindHeader(String name, String description, String imgUrl) {
        headerTitle.setText(name);
        title.setText(name);

        headerDescription.setText(description);

        if (!TextUtils.isEmpty(imgUrl)) {
            // A height of 0 is passed with the screen width, so only the width constrains the
            // resize.
            int width = DisplayUtils.getScreenWidth(getActivity());
            ImageLoader.loadResizedImage(
                    list.getHeaderImageView(),
                    imgUrl,
                    width,
                    0,
                    true
            );
        }
    }

    private void loadBang() {
        FunService api = ApiClient.create(FunService.class);
        api.getBangList(tagId, null, 1).enqueue(new BangCallback(this, true));
    }

    final void loadLatest() {
        String sessionId = SessionUtil.getSessionId();
        TagService api = ApiClient.create(TagService.class);
        // The first page asks for items before now. The callback is expected to advance
        // requestTime for the following pages.
        api.getTagFeed(sessionId, tagId, System.currentTimeMillis(), PAGE_SIZE).enqueue(new FirstPageCallback(this, false));
    }

    private void loadNextPage() {
        String sessionId = SessionUtil.getSessionId();
        TagService api = ApiClient.create(TagService.class);
        api.getTagFeed(sessionId, tagId, requestTime, PAGE_SIZE).enqueue(new NextPageCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hot_tag_detail, null);
        ButterKnife.bind(this, v);
        initViews(v);
        return v;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    /**
     * Views must already be bound by ButterKnife, and the arguments must be non-null, or getLong
     * throws.
     */
    public void initViews(View v) {
        Bundle arg = getArguments();
        tagId = arg.getLong(EXTRA_ID);
        adapter = new HotTagDetailAdapter();

        list.setAdapter(adapter);
        list.setOnRefreshListener(new RefreshListener(this));

        loadMoreView = new LoadMoreView(getActivity());
        mLoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
        mLoadMoreContainer.setLoadMoreView(loadMoreView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        // The load-more footer starts hidden and reported as finished (not empty, more pending)
        // until the first page arrives.
        loadMoreView.setVisibility(View.GONE);
        mLoadMoreContainer.loadMoreFinish(false, true);
        mLoadMoreContainer.setOnScrollListener(new ScrollListener(this));

        mActionbar.setOnClickListener(new ActionBarClickListener(this));

        back.setOnClickListener(new BackClickListener(this));

        // Header views are looked up by hand because they live inside the list's header layout,
        // not the bound root.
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

        // The bang section and the first feed page are requested in parallel with the header
        // request. Their callbacks may complete in any order.
        loadBang();
        loadLatest();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        Log.v("====", "====load more");
        loadNextPage();
    }

    @Override
    public boolean onBackPressed() {
        b_2.a(getActivity(), "gf_bq_02_04_01_1");
        // Returning false lets the normal back handling proceed after the analytics event.
        return false;
    }

    @Override
    public void onLeave() {
        b_2.a(getActivity(), "gf_bq_02_04_01_1");
        super.onLeave();
    }

    @Override
    public void onPause() {
        super.onPause();
        b_2.b("HotTagDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a("HotTagDetailFragment");
    }
}
