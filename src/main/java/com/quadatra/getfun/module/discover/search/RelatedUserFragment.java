/*
 * Shows the full list of users that match a search keyword. It starts from a batch passed in
 * through the fragment arguments and fetches further pages of 15 as the list scrolls. initView
 * wires a ListLoadMoreHelper with a footer view, and the helper calls onLoadMore. onLoadMore
 * enqueues a request whose reply comes back through onResponse with request code 0, which appends
 * users to the adapter and tells the helper whether more remain. SearchUserAdapter draws each user
 * with avatar, optional title icon, follower count and a follow toggle. Follow and unfollow
 * replies update the author entry in place and refresh the list.
 */
package com.quadatra.getfun.module.discover.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONSearchResult;
import com.quadatra.getfun.module.discover.DiscoverApi;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

public class RelatedUserFragment extends BaseFragment implements ApiCallback2.ResultListener, FragmentCacheActivity.OnBackPressedListener,LoadMoreListener{

    /**
     * Assigned by ButterKnife in onCreateContentView and set to null by unbinder in onDestroyView,
     * so it is only usable between those two calls.
     */
    @BindView(R.id.listView)
    ListView listView;

    private ListLoadMoreHelper listController;
    private SearchUserAdapter adapter ;

    private String             keyword;
    /**
     * This empty list is replaced in initView by the list taken from the arguments.
     */
    private ArrayList<JSONContentList.AuthorEntity>  users     = new ArrayList<>();
    /**
     * Next page to request. It starts at 2 while the first batch comes from the arguments, and it
     * grows by one only after a page returns users, so a failed page is requested again with the
     * same number.
     */
    private int                page  = 2;
    private Unbinder unbinder;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_more_user, null);
        // Binding must come before initView, because initView hands listView to the helper and the
        // adapter.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // Expects an arguments bundle holding 'keyword' and 'users'. If no bundle was set,
        // getArguments() is null and this line throws.
        keyword = getArguments().getString("keyword");
        // The 'users' entry must be a non-null ArrayList of AuthorEntity, because addAuthors below
        // passes it straight to addAll.
        users = (ArrayList) getArguments().getSerializable("users");
        setTitle("相关用户");
        titleBar.setBackResource(R.mipmap.app_back);

        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        // One footer view acts both as the load-more trigger and as the footer shown under the
        // list. This fragment receives the resulting onLoadMore calls.
        listController = new ListLoadMoreHelper(listView);
        listController.setLoadMoreCallback(footerView);
        listController.setFooterView(footerView);
        listController.setLoadCompleteCallback(this);
        // This is the same call onResponse makes after a non-empty page, so the helper starts out
        // treating more data as available.
        listController.onLoadFinished(false, true);
        adapter  = new SearchUserAdapter(getActivity());
        listView.setAdapter(adapter);
        // Copies the argument users into the adapter's own list. The fragment's users field is not
        // read again after this.
        adapter.addAuthors(users);
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Returning true reports the back press as handled, after onBack has finished the
        // activity.
        return true;
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        String accessToken = AppHelper.getAccessToken();
        // Asks for page number page with 15 users per page for the stored keyword. Request code 0
        // routes the reply to case 0 in onResponse, which is the only place page advances.
        ApiClient.create(DiscoverApi.class).searchMoreUsers(accessToken, keyword, page, 15).enqueue(new ApiCallback2(this, 0,null));

    }

    @Override
    public void onResponse(int requestCode, JSONBase jsonBase, Bundle data) {
        // A reply can arrive after the fragment has been detached. In that case the adapter and
        // helper are left untouched.
        if (!isAdded()|| getActivity()==null)
            return;
        switch (requestCode) {
            case 0:
                if (jsonBase.isSuccess()) {
                    // This cast holds because request code 0 is only issued by the searchMoreUsers
                    // call in onLoadMore.
                    JSONSearchResult searchResult = (JSONSearchResult) jsonBase;
                    // A null data block, a null list and an empty list all count as no more users.
                    // For example, a page with 0 users calls onLoadFinished(false, false) and
                    // leaves page unchanged. A page with 15 users increments page, keeps loading
                    // enabled and appends the users.
                    if (searchResult.getData()!=null && searchResult.getData().getSearchUsers()!=null && searchResult.getData().getSearchUsers().size()!=0 ) {
                        page++;
                        listController.onLoadFinished(false, true);
                        adapter.addAuthors(searchResult.getData().getSearchUsers());
                    } else {
                        listController.onLoadFinished(false, false);
                    }
                } else {
                    // On a server-reported failure the error text is shown as a toast and the
                    // helper is put into its error state. page is not changed here.
                    ToastUtil.showShort(jsonBase.getErrString());
                    listController.onLoadError(0, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listView after the superclass teardown. The unbinder must have come from the bind
        // in onCreateContentView, or this line fails.
        unbinder.unbind();
    }

    /**
     * Inner adapter that keeps its own growing list of authors. Items are only ever appended,
     * never removed, and each item id is its list position.
     */
    public class  SearchUserAdapter extends BaseAdapter {

        private Context  context;

        List<JSONContentList.AuthorEntity> authors = new ArrayList<>();

        public SearchUserAdapter(Context context) {
            this.context = context ;
        }

        public void addAuthors(List<JSONContentList.AuthorEntity> authorList) {
            authors.addAll(authorList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return authors == null ? 0 : authors.size();
        }

        @Override
        public Object getItem(int position) {
            return authors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled. A row is inflated and its ViewHolder stored as the tag only the
            // first time. Later binds reuse the holder from the tag, so every view changed below
            // is set explicitly in both branches of each condition.
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_search_user, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final JSONContentList.AuthorEntity author = authors.get(position);
            ImageLoader.display(viewHolder.avatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);

            // The tag icon comes from the first title only. It is hidden when titles is null or
            // empty, or when that first icon is empty, so a recycled row never keeps a previous
            // user's icon.
            if(author.getTitles()==null || author.getTitles().size()==0|| TextUtils.isEmpty(author.getTitles().get(0).getIcon())){
                viewHolder.darenTag.setVisibility(View.GONE);
            }else{
                viewHolder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(viewHolder.darenTag,author.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }

            viewHolder.nickName.setText(author.getNickName());
            // A follower count of zero or less hides the line. For example, 12 followers shows
            // search_result_follow_count formatted with 12.
            if (author.getFollowerCount() <= 0) {
                viewHolder.followCount.setVisibility(View.GONE);
            } else {
                viewHolder.followCount.setVisibility(View.VISIBLE);
                viewHolder.followCount.setText(context.getString(R.string.search_result_follow_count, author.getFollowerCount()));
            }

            // 自己的条目隐藏关注按钮
            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(author.getId())) {
                viewHolder.fun.setVisibility(View.GONE);
            } else {
                viewHolder.fun.setVisibility(View.VISIBLE);
                bindFollowButton(author, viewHolder.fun);
            }

            // A fresh listener is set on every bind so that a tap opens the author now shown in
            // this row. The id is turned into a string and compared with the session user id. A
            // match opens MyProfileFragment; any other user opens OthersProfileFragment.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String authorId = String.valueOf(author.getId());
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(authorId)) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, authorId);
                    }
                }
            });
            return convertView;
        }

        /**
         * color must be a string that Color.parseColor accepts, such as #07aa81. Otherwise
         * parseColor throws IllegalArgumentException.
         */
        public  void setButtonStyle(TextView button, String text, String color, int backgroundResId) {
            button.setText(text);
            button.setTextColor(Color.parseColor(color));
            button.setBackgroundResource(backgroundResId);
        }

        private void bindFollowButton(final JSONContentList.AuthorEntity author, final TextView followButton) {
            // The followed style is used only when the user is logged in and author.isFollowed()
            // is true. A logged-out user always sees the follow style, even for an entry marked as
            // followed.
            if (AppHelper.isLoggedIn() && author.isFollowed()) {
                setButtonStyle(followButton, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
            } else {
                setButtonStyle(followButton, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
            }

            // Re-enabled on every bind because a recycled button may still be disabled from a
            // request started for an earlier row.
            followButton.setEnabled(true);
            followButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // A tap while logged out logs an analytics event, shows a login toast and
                    // opens LoginActivity. No follow request is sent.
                    if (!AppHelper.isLoggedIn()) {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                        ToastUtil.showShort(R.string.login_first);
                        Intent activity = new Intent(context, LoginActivity.class);
                        activity.putExtra("need_new_activity", false);
                        context.startActivity(activity);
                    } else if (author.isFollowed()) {
                        // Unfollowing needs confirmation through CustomDialog, whereas following
                        // below starts at once.
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(context.getString(R.string.cancel_collect));
                        dialog.setMessageText(context.getString(R.string.is_cancel_follow, author.getNickName()));
                        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button stays disabled until the cancel request replies,
                                // which blocks repeated taps on it.
                                v.setEnabled(false);
                                ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {

                                    @Override
                                    protected void onSuccess(JSONBase response) {
                                        v.setEnabled(true);
                                        // The change is written into the author entry shared with
                                        // the list, and the refresh redraws the button through
                                        // bindFollowButton.
                                        author.setFollowed(false);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onFail(JSONBase response) {
                                        super.onFail(response);
                                        // error:9001
                                        if (null != response && response.getRetCode() == 9001) {
                                            author.setFollowed(true);
                                            notifyDataSetChanged();
                                        }
                                        v.setEnabled(true);
                                    }

                                });
                            }
                        });
                        // Its handler is empty, so choosing it sends no request and the entry
                        // stays followed.
                        dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialog.show();
                    } else {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_03_02_01_1");
                        // The button stays disabled until the follow request replies.
                        v.setEnabled(false);
                        ApiClient.create(ProfileApi.class).followUser(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {

                            @Override
                            protected void onSuccess(JSONBase response) {
                                v.setEnabled(true);
                                author.setFollowed(true);
                                notifyDataSetChanged();
                            }

                            @Override
                            protected void onFail(JSONBase response) {
                                super.onFail(response);
                                // error:9000
                                if (null != response && response.getRetCode() == 9000) {
                                    author.setFollowed(true);
                                    notifyDataSetChanged();
                                }
                                v.setEnabled(true);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Holds one row's views. The constructor fills them with ButterKnife.bind against the
         * inflated row.
         */
        class ViewHolder {
            @BindView(R.id.sdv_avatar)
            SimpleDraweeView avatar;
            @BindView(R.id.sdv_daren_tag)
            SimpleDraweeView darenTag;
            @BindView(R.id.tv_nickname)
            TextView         nickName;
            @BindView(R.id.tv_follow_count)
            TextView         followCount;
            @BindView(R.id.tv_fun)
            TextView         fun;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
