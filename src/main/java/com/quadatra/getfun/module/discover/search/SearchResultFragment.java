/*
 * Shows search results for a keyword, with up to three matching user cards in a list header and a
 * paged list of matching contents below. search resets paging and the shared ContentCache, then
 * fetches users and contents in one request; onLoadMore fetches further content pages, and
 * onResponse handles both by request code, appending contents to ContentCache, which the adapter
 * reads directly. Each user card opens a profile and has a follow toggle that calls the profile
 * API and updates the author's followed flag. Tapping content opens a feed screen with the paging
 * state, and onActivityResult restores that state and scrolls back.
 */
package com.quadatra.getfun.module.discover.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.module.discover.DiscoverApi;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONSearchResult;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.AbstractFunAdapter;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultFragment extends Fragment implements ApiCallback2.ResultListener,
        AbstractFunAdapter.OnItemClickListener, LoadMoreListener {

    /**
     * Request codes passed through ApiCallback2 and switched on in onResponse; the first
     * query returns users and contents together, later pages return contents only.
     */
    private static final int REQUEST_USER_AND_CONTENT = 0;
    private static final int REQUEST_CONTENT_MORE = 1;

    /**
     * Bound by the generated binder in onCreateView, which must happen before setupHeader adds the
     * header and adapter to it.
     */
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Released in onDestroyView; it clears only listView, not the header views.
     */
    Unbinder unbinder;

    /**
     * The three header card slots, filled in setupHeader; slot one shows users.get(0), slot two
     * users.get(1) and slot three users.get(2).
     */
    private RelativeLayout firstUserLayout;
    private RelativeLayout secondUserLayout;
    private RelativeLayout thirdUserLayout;

    private TextView firstNickname;
    private TextView secondNickname;
    private TextView thirdNickname;

    private TextView firstFunButton;
    private TextView secondFunButton;
    private TextView thirdFunButton;

    private SimpleDraweeView firstAvatar;
    private SimpleDraweeView secondAvatar;
    private SimpleDraweeView thirdAvatar;

    private SimpleDraweeView firstDaRenTag;
    private SimpleDraweeView secondDaRenTag;
    private SimpleDraweeView thirdDaRenTag;

    private TextView allRelatedUsers;

    private TextView firstFollowCount;
    private TextView secondFollowCount;
    private TextView thirdFollowCount;

    /**
     * Reads its rows straight from the ContentCache singleton, so changes to the cache appear
     * after notifyDataSetChanged.
     */
    private AbstractFunAdapter contentAdapter;

    private ListLoadMoreHelper loadMoreHelper;

    /**
     * Next page number passed to searchMoreContents. search resets it to 2, and only a non-empty
     * load-more response increments it, so after the first such page it is 3.
     */
    private int page = 2;
    /**
     * Whether more content pages may exist; it is passed to the feed screen and restored from its
     * result.
     */
    private boolean canLoadMore = true;

    /**
     * Keyword of the last search, reused by onLoadMore and by the link to all related users.
     */
    private String keyword;

    /**
     * Optional; when null, empty or failed first queries produce no callback.
     */
    private SearchResultFragment.EmptyListener emptyListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recommend, null);
        // Binding must come first, since setupHeader uses listView.
        unbinder = ButterKnife.bind(this, view);
        setupHeader();
        return view;
    }

    /**
     * Inflates the header into the card fields, then adds it before setAdapter, the order older
     * ListView versions require. It wires the load-more footer, with this fragment passed as the
     * LoadMoreListener whose onLoadMore fetches the next page.
     */
    private void setupHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_result, null);
        firstUserLayout = (RelativeLayout) view.findViewById(R.id.rl_layout1);
        secondUserLayout = (RelativeLayout) view.findViewById(R.id.rl_layout2);
        thirdUserLayout = (RelativeLayout) view.findViewById(R.id.rl_layout3);
        firstAvatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar1);
        secondAvatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar2);
        thirdAvatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar3);
        firstDaRenTag = (SimpleDraweeView) view.findViewById(R.id.sdv_daren_tag1);
        secondDaRenTag = (SimpleDraweeView) view.findViewById(R.id.sdv_daren_tag2);
        thirdDaRenTag = (SimpleDraweeView) view.findViewById(R.id.sdv_daren_tag3);
        firstNickname = (TextView) view.findViewById(R.id.tv_nickname1);
        secondNickname = (TextView) view.findViewById(R.id.tv_nickname2);
        thirdNickname = (TextView) view.findViewById(R.id.tv_nickname3);
        firstFollowCount = (TextView) view.findViewById(R.id.tv_follow_count1);
        secondFollowCount = (TextView) view.findViewById(R.id.tv_follow_count2);
        thirdFollowCount = (TextView) view.findViewById(R.id.tv_follow_count3);
        firstFunButton = (TextView) view.findViewById(R.id.tv_fun1);
        secondFunButton = (TextView) view.findViewById(R.id.tv_fun2);
        thirdFunButton = (TextView) view.findViewById(R.id.tv_fun3);
        allRelatedUsers = (TextView) view.findViewById(R.id.tv_all_related_users);
        listView.addHeaderView(view);
        // The anonymous adapter supplies the live cache list instead of a copy, so search and
        // appendContents only need to change the cache and notify.
        contentAdapter = new AbstractFunAdapter() {
            @Override
            public List<JSONContentList.ContentEntity> getContentList() {
                return ContentCache.getInstance().getContents();
            }
        };
        listView.setAdapter(contentAdapter);
        contentAdapter.setListener(this);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        loadMoreHelper = new ListLoadMoreHelper(listView);
        loadMoreHelper.setLoadMoreCallback(footerView);
        loadMoreHelper.setFooterView(footerView);
        loadMoreHelper.setLoadCompleteCallback(this);
    }

    /**
     * Starts a new query. Paging state is reset and the shared cache is cleared and redrawn, so
     * old rows vanish before the response arrives. The first request asks for users and contents
     * together, with the same 15 that onLoadMore passes.
     */
    public void search(String keyword) {
        canLoadMore = true;
        page = 2;
        ContentCache.getInstance().clear();
        // The adapter exists only after onCreateView, so search may run before the view is built.
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        this.keyword = keyword;
        ApiClient.create(DiscoverApi.class)
                .searchUserAndContent(AppHelper.getAccessToken(),this.keyword, 15)
                .enqueue(new ApiCallback2(this, REQUEST_USER_AND_CONTENT, null));
    }

    /**
     * Requests the page held in page for the current keyword. page advances only on a non-empty
     * success, so a failed request asks for the same page again.
     */
    @Override
    public void onLoadMore(LoadMoreState state) {
        ApiClient.create(DiscoverApi.class)
                .searchMoreContents(AppHelper.getAccessToken(),keyword, page, 15)
                .enqueue(new ApiCallback2(this, REQUEST_CONTENT_MORE, null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle data) {
        // Responses that arrive after the fragment is detached are dropped before any view is
        // touched.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_USER_AND_CONTENT:
                // First query: null data, or no users and no contents, reports empty. Otherwise
                // the user cards are shown even when contents are empty.
                if (result.isSuccess()) {
                    JSONSearchResult searchResult = (JSONSearchResult) result;
                    if(searchResult.getData() == null)
                    {
                        notifyEmpty();
                        return;
                    }
                    ArrayList<JSONContentList.AuthorEntity> users = searchResult.getData().getSearchUsers();
                    ArrayList<JSONContentList.ContentEntity> contents = searchResult.getData().getSearchContents();
                    // Example: users empty and contents null counts as empty, while users of size
                    // one with contents null shows one card and turns load-more off.
                    if((users == null || users.size() == 0) && (contents == null || contents.size() == 0)){
                        notifyEmpty();
                        return;
                    }
                    showTopUsers(users);
                    if (contents != null && contents.size() > 0) {
                        canLoadMore = true;
                        // The second argument matches canLoadMore, true here because this response
                        // had contents.
                        loadMoreHelper.onLoadFinished(false, true);
                        appendContents(contents);
                    } else {
                        canLoadMore = false;
                        loadMoreHelper.onLoadFinished(false, false);
                        // No contents came back, but the cache was cleared in search, so the list
                        // is redrawn empty.
                        contentAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.showShort(result.getErrString());
                   // A failed first query shows the server message and is also reported as empty.
                   notifyEmpty();
                }

                break;
            // Load-more: a null or empty page ends paging without touching page, and a non-empty
            // page is appended and advances page.
            case REQUEST_CONTENT_MORE:
                if (result.isSuccess()) {
                    JSONSearchResult searchResult = (JSONSearchResult) result;
                    if(searchResult.getData() == null || searchResult.getData().getSearchContents() == null
                            || searchResult.getData().getSearchContents().size() == 0){
                        canLoadMore = false;
                        loadMoreHelper.onLoadFinished(false, false);
                    }else {
                        page++;
                        canLoadMore = true;
                        loadMoreHelper.onLoadFinished(false, true);
                        appendContents(searchResult.getData().getSearchContents());
                    }
                }else{
                    ToastUtil.showShort(result.getErrString());
                    // On error, page and canLoadMore stay as they were, so the next load-more
                    // retries the same page.
                    loadMoreHelper.onLoadError(0, null);
                }
                break;
        }
    }

    /**
     * All slots and the all-users link are hidden first, so a shorter result does not leave cards
     * from an earlier search visible. Then up to three cards are filled.
     */
    private void showTopUsers(final ArrayList<JSONContentList.AuthorEntity> users) {
        firstUserLayout.setVisibility(View.GONE);
        secondUserLayout.setVisibility(View.GONE);
        thirdUserLayout.setVisibility(View.GONE);
        allRelatedUsers.setVisibility(View.GONE);
        if(users == null || users.size() == 0)
        {
            return;
        }
        if (users.size() >= 1) {
            firstUserLayout.setVisibility(View.VISIBLE);
            final JSONContentList.AuthorEntity author = users.get(0);
            bindUserCard(author, firstAvatar, firstDaRenTag, firstNickname, firstFollowCount, firstFunButton);
            // Opens the viewer's own profile when logged in and the session user id equals the
            // author's id as a string; otherwise it opens the other user's profile with that id.
            firstUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = String.valueOf(author.getId());
                    if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)){
                        FragmentCacheActivity.start(getActivity(), MyProfileFragment.class.getName(), null);
                    }else{
                        OthersProfileFragment.start(getActivity(), userId);
                    }
                }
            });
        }
        if (users.size() >= 2) {
            secondUserLayout.setVisibility(View.VISIBLE);
            final JSONContentList.AuthorEntity author = users.get(1);
            bindUserCard(author, secondAvatar, secondDaRenTag, secondNickname, secondFollowCount, secondFunButton);
            secondUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = String.valueOf(author.getId());
                    if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)){
                        FragmentCacheActivity.start(getActivity(), MyProfileFragment.class.getName(), null);
                    }else{
                        OthersProfileFragment.start(getActivity(), userId);
                    }
                }
            });
        }
        if (users.size() >= 3) {
            thirdUserLayout.setVisibility(View.VISIBLE);
            final JSONContentList.AuthorEntity author = users.get(2);
            bindUserCard(author, thirdAvatar, thirdDaRenTag, thirdNickname, thirdFollowCount, thirdFunButton);
            thirdUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = String.valueOf(author.getId());
                    if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)){
                        FragmentCacheActivity.start(getActivity(), MyProfileFragment.class.getName(), null);
                    }else{
                        OthersProfileFragment.start(getActivity(), userId);
                    }
                }
            });
        }
        // With more than three users, for example five, the cards show the first three and the
        // link opens RelatedUserFragment with all five and the keyword.
        if(users.size() > 3)
        {
            allRelatedUsers.setVisibility(View.VISIBLE);
            allRelatedUsers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword",keyword);
                    // The whole ArrayList is passed as a Serializable under the key users, not
                    // just the users beyond the third.
                    bundle.putSerializable("users",users);
                    FragmentCacheActivity.start(getActivity(), RelatedUserFragment.class.getName(), bundle);
                }
            });
        }
    }


    /**
     * Adds to the shared cache, then refreshes; the cache ignores a null list.
     */
    private void appendContents(ArrayList<JSONContentList.ContentEntity> contents) {
        ContentCache.getInstance().addContents(contents);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Fills one card: the avatar, the first title's icon as a badge when that icon is non-empty,
     * and the nickname. The follower count and follow button are shown or hidden below.
     */
    private void bindUserCard(final JSONContentList.AuthorEntity author, SimpleDraweeView avatar, SimpleDraweeView daRenTag,
                              TextView userName, TextView followCount, final TextView funButton) {
        ImageLoader.display(avatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
        if (author.getTitles() != null && author.getTitles().size() != 0
                && !TextUtils.isEmpty(author.getTitles().get(0).getIcon())) {
            daRenTag.setVisibility(View.VISIBLE);
            ImageLoader.display(daRenTag, author.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
        } else {
            daRenTag.setVisibility(View.GONE);
        }

        userName.setText(author.getNickName());

        // A follower count of zero or less hides the line; for example 12 is shown through the
        // format string resource.
        if (author.getFollowerCount() <= 0) {
            followCount.setVisibility(View.GONE);
        } else {
            followCount.setVisibility(View.VISIBLE);
            followCount.setText(getString(R.string.search_result_follow_count, author.getFollowerCount()));
        }
        // The follow button is hidden when the logged-in user matches the card's author, and
        // otherwise shown and wired for clicks.
        if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(author.getId())){
            funButton.setVisibility(View.GONE);
        }else{
            funButton.setVisibility(View.VISIBLE);
            setupFollowClick(author, funButton);
        }
    }
     /**
      * color must be a string Color.parseColor accepts, such as "#aaaaaa", or the call throws.
      */
     public void setButtonStyle(TextView textView,String string,String color,int drawable){
        textView.setText(string);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundResource(drawable);
    }
    /**
     * The followed style is used only when logged in and author.isFollowed(); otherwise the button
     * shows the follow style.
     */
    private void bindFollowButton(JSONContentList.AuthorEntity author, TextView view) {
        if (AppHelper.isLoggedIn() && author.isFollowed()) {
            setButtonStyle(view,getResources().getString(R.string.has_collected),"#aaaaaa",R.drawable.shape_my_funed);
        } else {
            setButtonStyle(view,getResources().getString(R.string.collect),"#07aa81",R.drawable.shape_my_fun_bg);
        }
    }

    /**
     * Wires the follow toggle. A logged-out tap shows a toast and opens login, and a followed
     * author needs dialog confirmation before cancelFollow. The button is disabled while a request
     * runs and enabled again on success or failure, which blocks repeat taps.
     */
    private void setupFollowClick(final JSONContentList.AuthorEntity author, final TextView view) {
        bindFollowButton(author, view);
        view.setEnabled(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    startActivity(intent);
                    return;
                }
                if (author.isFollowed()) {
                    CustomDialog dialog = new CustomDialog(getActivity());
                    dialog.setTitleText(getString(R.string.cancel_collect));
                    dialog.setMessageText(getString(R.string.is_cancel_follow, author.getNickName()));
                    dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabled only after the user confirms; cancelling the dialog leaves
                            // the button enabled.
                            v.setEnabled(false);
                            ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(author.getId()))
                                    .enqueue(new ApiCallback<JSONBase>(false) {
                                        @Override
                                        protected void onSuccess(JSONBase result) {
                                            v.setEnabled(true);
                                            author.setFollowed(false);
                                            bindFollowButton(author, view);
                                        }

                                        @Override
                                        protected void onFail(JSONBase result) {
                                            super.onFail(result);
                                            // Among failures, only retCode 9001 changes local
                                            // state: the author is kept marked as followed and the
                                            // style is redrawn.
                                            if (result != null && result.getRetCode() == 9001) {
                                                author.setFollowed(true);
                                                bindFollowButton(author, view);
                                            }
                                            v.setEnabled(true);
                                        }
                                    });
                        }
                    });
                    dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                } else {
                    v.setEnabled(false);
                    ApiClient.create(ProfileApi.class)
                            .followUser(String.valueOf(author.getId()))
                            .enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase result) {
                                    v.setEnabled(true);
                                    author.setFollowed(true);
                                    bindFollowButton(author, view);
                                }

                                @Override
                                protected void onFail(JSONBase result) {
                                    super.onFail(result);
                                    // Among follow failures, only retCode 9000 marks the author as
                                    // followed locally; other failures leave the button unchanged.
                                    if (result != null && result.getRetCode() == 9000) {
                                        author.setFollowed(true);
                                        bindFollowButton(author, view);
                                    }
                                    v.setEnabled(true);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, List<JSONContentList.ContentEntity> contents) {
        // Opens the feed at the tapped position with the next page, the keyword and canLoadMore.
        // Request code 3 is the one onActivityResult accepts.
        SearchContentFeedFragment.launch(this, position, page, keyword, canLoadMore, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3 with data is handled. page defaults to its current value and
        // canLoadMore to true when the extras are missing.
        if (isAdded() && data != null && requestCode == 3) {
            // Subtracting 1 removes the header at list position 0, so these become adapter row
            // indexes.
            int firstPosition = this.listView.getFirstVisiblePosition() - 1;
            int lastPosition = this.listView.getLastVisiblePosition() - 1;
            // The returned position is divided by 3 before it is compared with rows, so 7 becomes
            // row 2.
            int position = data.getIntExtra("position_back_search", 0) / 3;
            page = data.getIntExtra("page_back_search", page);
            canLoadMore = data.getBooleanExtra("can_load_more", true);
            if (canLoadMore) {
                loadMoreHelper.onLoadFinished(false, true);
            } else {
                loadMoreHelper.onLoadFinished(false, false);
            }
            contentAdapter.notifyDataSetChanged();
            // If the row lies strictly between the first and last visible rows, the list stays
            // put. Otherwise it scrolls to row + 1 to skip the header: with rows 0 to 5 visible,
            // row 2 stays and row 9 scrolls to list position 10.
            if (position > firstPosition && position < lastPosition) {
                return;
            } else {
                this.listView.smoothScrollToPosition(position + 1);
            }

        }
    }

    private void notifyEmpty(){
        if(emptyListener != null){
            emptyListener.onEmpty();
        }
    }
    public void setEmptyListener(EmptyListener listener){
        this.emptyListener = listener;
    }
    /**
     * Process-wide content list shared with the adapter, created on the first getInstance call.
     * getContents returns the live list, so any change a caller makes alters the cache itself.
     */
    public static class ContentCache {

        private static ContentCache instance = null;

        private List<JSONContentList.ContentEntity> contents = new ArrayList<>();

        public static ContentCache getInstance() {
            if (instance == null) {
                synchronized (ContentCache.class) {
                    if (instance == null) {
                        instance = new ContentCache();
                    }
                }
            }
            return instance;
        }

        public List<JSONContentList.ContentEntity> getContents() {
            return contents;
        }

        /**
         * A null list is ignored, and duplicates are appended as they are.
         */
        public void addContents(List<JSONContentList.ContentEntity> contentEntities) {
            if (contentEntities != null) {
                contents.addAll(contentEntities);
            }
        }

        public void clear() {
            contents.clear();
        }
    }
    /**
     * Called from notifyEmpty when the first query fails, has null data, or returns no users and
     * no contents.
     */
    public interface  EmptyListener{
        void onEmpty();
    }
}
