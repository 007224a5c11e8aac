/*
 * Loads a post in sequence. The detail request builds the card for the post's type as the list
 * header, then the first comment page is requested, and later pages follow the server cursor on
 * load-more. All replies come through onResponse and are told apart by request code. The input bar
 * sends either a comment on the post or a reply, depending on replyCommentId, and the @ button
 * inserts a picked nickname at the saved caret. The listeners of all three card types map to the
 * same share/delete menu and the same comment-on-post action.
 */
package com.quadatra.getfun.module.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentListV2;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentDetailV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.detail.PictureDetailView;
import com.quadatra.getfun.view.detail.VideoDetailView;
import com.quadatra.getfun.view.detail.VoteDetailView;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * A post's detail screen: the post's card (picture, video or vote) heads a list of its comments,
 * paged by the server's position cursor, with a bar below to comment, reply or @ a user. Deleting
 * the post closes the screen with RESULT_OK and the post's "content_id".
 */
public class DetailFragment extends BaseFragment implements ApiCallback2.ResultListener, LoadMoreListener,
        CommentAdapter.CommentActionListener, PictureDetailView.PictureActionListener,
        VideoDetailView.VideoMoreListener, VoteDetailView.VoteMoreListener {
    private static final String CONTENT_ID_ARG = "content_id";
    /**
     * Request codes passed to ApiCallback2 and returned in onResponse to route each reply.
     */
    private static final int REQUEST_DETAIL = 0;
    private static final int REQUEST_COMMENTS = 1;
    private static final int REQUEST_LOADMORE = 2;
    private static final int REQUEST_ADD_COMMENT = 3;

    private ListView listView;
    private EditText etInputText;
    private View cardView;
    private CommentAdapter adapter;
    private ListLoadMoreHelper listController;
    private String contentId;
    /**
     * The loaded post, set by the detail reply; the card and the heat update read it.
     */
    private JSONContentList.ContentEntity content;
    /** Cursor of the next comment page, as the server returned it. */
    private String position;
    /** Comment being replied to; null posts on the content itself. */
    private String replyCommentId;
    /**
     * The caret position saved when @ is tapped; the picked mention is inserted there and the
     * caret moves past it.
     */
    private int mentionCursor;

    /**
     * Opens this screen through FragmentCacheActivity with the content id as its only argument.
     */
    public static void start(Context context, String contentId) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_ID_ARG, contentId);
        FragmentCacheActivity.start(context, DetailFragment.class.getName(), bundle);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        // Resizes the window for the keyboard so the input bar stays visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTitle("详情");
        listView = (ListView) view.findViewById(R.id.lv_fragment_detail);
        etInputText = (EditText) view.findViewById(R.id.et_input_text);
        view.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishComment();
            }
        });
        view.findViewById(R.id.ic_at).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mentionCursor = etInputText.getSelectionStart();
                // The user picked on that screen comes back through onActivityResult under request
                // code 1001.
                FragmentCacheActivity.startForResult(DetailFragment.this, AtUserListFragment.class.getName(), null, 1001);
            }
        });
        adapter = new CommentAdapter();
        adapter.setCommentListener(this);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        listController = new ListLoadMoreHelper(listView);
        listController.setLoadMoreCallback(footerView);
        listController.setFooterView(footerView);
        listController.setLoadCompleteCallback(this);
        // The detail request takes the id as a number, while the comment requests take it as a
        // string.
        contentId = BundleUtil.getStringOrDefault(getArguments(), CONTENT_ID_ARG, "");
        // The adapter is not set yet; showCard sets it once the detail arrives, after adding the
        // header.
        ApiClient.create(FeedApi.class).getContentDetail(AppHelper.getAccessToken(), Long.valueOf(contentId))
                .enqueue(new ApiCallback2(this, REQUEST_DETAIL, null));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extra) {
        if (getActivity() == null) {
            return;
        }
        // Failures only show a toast, and the footer is reset only for load-more failures, so a
        // failed detail leaves the screen without a card or comments.
        if (!result.isSuccess()) {
            ToastUtil.showShort(result.getErrString());
            if (requestCode == REQUEST_LOADMORE) {
                listController.onLoadError(0, null);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_DETAIL:
                content = ((JSONContentDetailV2) result).getData();
                showCard();
                // The first comment page, with a null cursor; it is requested only after the card
                // exists, so comments land below it.
                ApiClient.create(FeedApi.class).getContentComments(contentId, null)
                        .enqueue(new ApiCallback2(this, REQUEST_COMMENTS, null));
                break;
            case REQUEST_COMMENTS:
            case REQUEST_LOADMORE:
                JSONCommentListV2 page = (JSONCommentListV2) result;
                // An empty page ends paging and keeps the previous cursor.
                boolean more = page.getData() != null && page.getData().size() > 0;
                listController.onLoadFinished(false, more);
                if (more) {
                    position = page.getPosition();
                    adapter.appendComments(page.getData());
                }
                break;
            case REQUEST_ADD_COMMENT:
                adapter.addComment(((JSONCommentV2) result).getData());
                // The card header is list row 0, so list row getCount() is the adapter's last row.
                listView.setSelection(adapter.getCount());
                break;
        }
    }

    /**
     * Puts the card that fits the post's type above the comments; the adapter is set after the
     * header so the list keeps it.
     */
    private void showCard() {
        // Any type string other than VIDEO and VOTE, null included, gets the picture card.
        if (TextUtils.equals(content.getType(), "VIDEO")) {
            VideoDetailView videoView = new VideoDetailView(getActivity());
            videoView.bindData(content, this);
            videoView.setVideoMoreClickListener(this);
            cardView = videoView;
        } else if (TextUtils.equals(content.getType(), "VOTE")) {
            VoteDetailView voteView = new VoteDetailView(getActivity());
            voteView.bindContent(content, this);
            voteView.setVoreMoreClickListener(this);
            cardView = voteView;
        } else {
            PictureDetailView pictureView = new PictureDetailView(getActivity());
            pictureView.setData(content, this);
            pictureView.setPictureMoreClickListener(this);
            cardView = pictureView;
        }
        listView.addHeaderView(cardView);
        // The adapter also gets the post itself.
        adapter.setContent(content);
        listView.setAdapter(adapter);
    }

    private void publishComment() {
        // A logged-out user is sent to login, and the typed text stays in the field.
        if (!AppHelper.isLoggedIn()) {
            ToastUtil.showShort(R.string.login_first);
            Intent it = new Intent(getActivity(), LoginActivity.class);
            it.putExtra("need_new_activity", false);
            startActivity(it);
            return;
        }
        String text = etInputText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("输入内容不能为空!");
            return;
        }
        // Cleared before the request is sent, so a second tap finds an empty field and sends
        // nothing.
        etInputText.setText("");
        ApiClient.create(FeedApi.class).addComment(contentId, text, replyCommentId)
                .enqueue(new ApiCallback2(this, REQUEST_ADD_COMMENT, null));
        // A sent reply clears its target: the next comment is on the post.
        replyCommentId = null;
        // Drops a reply hint left by onCommentClick.
        etInputText.setHint("");
    }

    @Override
    public void onLoadMore(LoadMoreState loadState) {
        // Pages with the cursor from the last non-empty page.
        ApiClient.create(FeedApi.class).getContentComments(contentId, position)
                .enqueue(new ApiCallback2(this, REQUEST_LOADMORE, null));
    }

    @Override
    public void onCommentClick(JSONContentList.ContentEntity content, JSONContentList.CommentEntity comment, int position, int height) {
        // Sets the reply target; the hint names the author being replied to until a comment is
        // sent.
        replyCommentId = comment.getComment().getId();
        etInputText.setHint("回复" + comment.getAuthor().getNickName());
        AppHelper.toggleKeyboard(true, etInputText);
    }

    /** The card's comment button comments on the post itself. */
    private void commentOnContent() {
        replyCommentId = null;
        etInputText.setHint("");
        AppHelper.toggleKeyboard(true, etInputText);
    }

    /** Share for everyone; the author may also delete the post, which closes the screen. */
    private void showMoreMenu(final JSONContentList.ContentEntity entity) {
        // Compares the logged-in user's id with the post author's id to decide whether delete is
        // offered.
        final boolean mine = TextUtils.equals(AppHelper.getUserId(), entity.getAuthor().getId());
        new CustomDialog(getActivity()).setItems(mine ? new String[]{"分享", "删除"} : new String[]{"分享"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ShareActivity.launchActivity(getActivity(), ShareWebpageObject.getShareObject(getActivity(), entity), true, true);
                            return;
                        }
                        // Index 1 exists only in the author's two-item menu, so this branch is
                        // always delete.
                        ApiClient.create(ContentApi.class).deleteContent(entity.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                ToastUtil.showShort("删除成功");
                                // The reply can arrive after the screen has closed, so the result
                                // is set only while the fragment is attached.
                                if (getActivity() != null) {
                                    // The opener learns which post is gone.
                                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(CONTENT_ID_ARG, contentId));
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or action returns here, leaving the text and the counts unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            String nick = data.getStringExtra("nickName");
            String text = etInputText.getText().toString();
            // Worked case: the text "hi there" with the caret at 3 and the nick "Ann" gives "hi
            // @Ann there", and the caret moves by 2 + 3 to 8, just after the space.
            etInputText.setText(text.substring(0, mentionCursor) + "@" + nick + " " + text.substring(mentionCursor));
            mentionCursor += 2 + nick.length();
            etInputText.setSelection(mentionCursor);
        } else if (requestCode == 1002 && cardView instanceof PictureDetailView) {
            // A transmit adds one heat to the post.
            int heat = Integer.parseInt(content.getContent().getHeatCount()) + 1;
            // The count is kept as a string: for example "12" parses to 13, is stored back as "13"
            // and shown on the card.
            content.getContent().setHeatCount(heat + "");
            ((PictureDetailView) cardView).setHeatCount(heat);
        }
    }

    /**
     * The three card listeners name their callbacks differently; each pair routes to the same menu
     * and the same comment-on-post action.
     */
    @Override
    public void onMoreClick3(JSONContentList.ContentEntity entity) {
        showMoreMenu(entity);
    }

    @Override
    public void onCommentClick3(JSONContentList.ContentEntity entity) {
        commentOnContent();
    }

    @Override
    public void onMoreClick2(JSONContentList.ContentEntity entity) {
        showMoreMenu(entity);
    }

    @Override
    public void onCommentClick2(JSONContentList.ContentEntity entity) {
        commentOnContent();
    }

    @Override
    public void onMoreClick(JSONContentList.ContentEntity entity) {
        showMoreMenu(entity);
    }

    @Override
    public void onCommentClick(JSONContentList.ContentEntity entity) {
        commentOnContent();
    }
}
