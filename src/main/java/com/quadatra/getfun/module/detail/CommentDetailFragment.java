/*
 * Shows all comments for one content item, lets the user post a comment or a reply, and hands the
 * collected comments back to the caller when it closes. setupViews reads the content id from the
 * arguments, wires up the adapter and the ListLoadMoreHelper, and requests the first page;
 * onLoadMore fetches later pages with the position cursor that the previous response returned.
 * Every response comes back through onResponse, keyed by request code, which adds comments both to
 * the adapter and to the local comments list. Tapping a comment sets replyCommentId for the next
 * publish, and the mention button goes out to AtUserListFragment and back to insert "@nick " at
 * the saved cursor.
 */
package com.quadatra.getfun.module.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentListV2;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */
public class CommentDetailFragment extends BaseFragment implements
        ApiCallback2.ResultListener, FragmentCacheActivity.OnBackPressedListener, CommentAdapter.CommentActionListener, LoadMoreListener {
    /**
     * Bundle key used both for the argument set by start and for the result extra set in
     * finishWithResult.
     */
    public static String CONTENT_ID_ARG = "content_id";
    private LoadMoreFooterView footerView;
    private ListLoadMoreHelper listController;

    @BindView(R.id.et_input_text)
    EditText etInputText;

    @BindView(R.id.ic_at)
    ImageView icAt;

    @BindView(R.id.lv_fragment_detail)
    ListView mListView;

    private String contentId;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    @BindView(R.id.tv_publish)
    TextView tvPublish;

    private CommentAdapter adapter;
    /**
     * Every comment received or posted while this screen is open; it is handed back to the caller
     * as the result.
     */
    private List<JSONContentList.CommentEntity> comments = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Text offset where the mention is inserted; it is saved before the user list opens and moved
     * past the inserted text on return.
     */
    private int mentionCursor;

    /**
     * Paging cursor from the most recent list response, sent back unchanged to fetch the next
     * page; it is null until the first page arrives.
     */
    private String position;

    public static void start(Object fragmentOrActivity, String contentId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_ID_ARG, contentId);
        FragmentCacheActivity.startFragment(fragmentOrActivity, CommentDetailFragment.class.getName(), bundle, requestCode);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        unbinder = ButterKnife.bind(this, view);
        // ADJUST_RESIZE shrinks the window while the keyboard is shown, so the input row stays
        // visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and detaches the click listeners; the unbinder throws if it is
        // called twice, so this relies on one bind per created view.
        unbinder.unbind();
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_ID_ARG, contentId);
        // comments is always an ArrayList, which is Serializable, so the cast holds; the caller
        // receives every comment loaded or posted here.
        bundle.putSerializable("comment", (Serializable) comments);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return true;
    }

    @OnClick({R.id.tv_publish, R.id.ic_at})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ic_at:
                // Saved now because onActivityResult inserts the chosen mention at this offset
                // once the user list returns.
                mentionCursor = etInputText.getSelectionStart();
                // 1001 is matched in onActivityResult, which reads the chosen user's nickName
                // extra.
                FragmentCacheActivity.startFragment(this, AtUserListFragment.class.getName(), null, 1001);
                break;

            case R.id.tv_publish:
                String content = etInputText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShort("\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a!");
                } else {
                    // The input is cleared as soon as the request is sent, before the server
                    // answers.
                    etInputText.setText("");
                    // replyCommentId is null unless a comment was tapped, in which case a
                    // top-level comment is sent; once set, it stays for later publishes too.
                    ApiClient.create(FeedApi.class).addComment(contentId, content, replyCommentId)
                            .enqueue(new ApiCallback2(this, REQUEST_ADD_COMMENT, null));
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns here and leaves the text unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001: {
                data.getStringExtra("uid");
                String nick = data.getStringExtra("nickName");

                StringBuffer buffer = new StringBuffer();

                // Splits the text at mentionCursor and puts the mention between the two halves;
                // with "abcdef", cursor 3 and nick "Tom", the result is "abc@Tom def".
                buffer.append(etInputText.getText().toString().substring(0, mentionCursor))
                        .append("@" + nick + " ")
                        .append(etInputText.getText().toString().substring(mentionCursor, etInputText.getText().length()));
                etInputText.setText(buffer);

                // Moves the cursor past "@", the nickname and the trailing space, so 3 + 2 + 3 = 8
                // in the example, which lands just after the trailing space.
                mentionCursor = mentionCursor + 2 + nick.length();
                etInputText.setSelection(mentionCursor);
                break;
            }
            default:
        }
    }

    /**
     * Request codes passed to ApiCallback2 and switched on in onResponse to tell which call has
     * answered.
     */
    private static final int REQUEST_INIT = 0;    //json list 第一次加载
    private static final int REQUEST_LOADMORE = 1;    //json list 再次加载
    private static final int REQUEST_ADD_COMMENT = 2;    //添加评论

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extras) {
        switch (requestCode) {
            case REQUEST_INIT: {
                // On failure only a toast is shown, and the paging cursor and lists stay as they
                // were.
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    return;
                }
                JSONCommentListV2 jsonCommentList = (JSONCommentListV2) result;

                // An empty or missing page tells the helper there is nothing more to load; any
                // data means another page may follow.
                if (jsonCommentList.getData() == null || jsonCommentList.getData().size() == 0) {    //加载完毕
                    listController.onLoadFinished(false, false);
                } else {    //继续加载
                    listController.onLoadFinished(false, true);
                }
                position = jsonCommentList.getPosition();
                if (jsonCommentList.getData() != null) {
                    comments.addAll(jsonCommentList.getData());
                }
                // Replaces the adapter contents, unlike the load-more case below, which appends.
                adapter.setComments(jsonCommentList.getData());
                break;
            }
            case REQUEST_LOADMORE: {
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    return;
                }
                JSONCommentListV2 jsonCommentList = (JSONCommentListV2) result;

                if (jsonCommentList.getData() == null || jsonCommentList.getData().size() == 0) {    //加载完毕
                    listController.onLoadFinished(false, false);
                } else {    //继续加载
                    listController.onLoadFinished(false, true);
                }

                position = jsonCommentList.getPosition();
                if (jsonCommentList.getData() != null) {
                    comments.addAll(jsonCommentList.getData());
                }
                adapter.appendComments(jsonCommentList.getData());
                break;
            }
            case REQUEST_ADD_COMMENT: {

                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    return;
                }
                JSONCommentV2 jsonCommentV2 = (JSONCommentV2) result;
                // The new comment goes into both lists, so the result returned on exit includes
                // it.
                comments.add(jsonCommentV2.getData());
                adapter.addComment(jsonCommentV2.getData());
                if (mListView != null) {
                    // Selecting at the adapter's item count scrolls the list to its end, bringing
                    // the latest entries into view.
                    mListView.setSelection(adapter.getCount());
                }

                break;
            }
        }


    }

    /**
     * Id of the comment the next publish replies to; it is set by tapping a list item or through
     * onCommentClick.
     */
    private String replyCommentId;

    private void setupViews() {
        etInputText.setOnTouchListener(new View.OnTouchListener() {
            // Counts touch events, not taps, so the login check runs on the second event of the
            // first gesture and never again for this listener.
            int touchCount = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                touchCount++;
                if (touchCount == 2) {
                    if(!AppHelper.isLoggedIn()){
                        ToastUtil.showShort(R.string.login_first);
                        Intent it = new Intent(getActivity(), LoginActivity.class);
                        it.putExtra("need_new_activity", false);
                        startActivity(it);
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        setTitle("\u5168\u90e8\u8bc4\u8bba");
        footerView = new LoadMoreFooterView(getActivity());
        listController = new ListLoadMoreHelper(mListView);
        // footerView is handed to the helper both as the load-more callback and as the footer
        // shown at the bottom of the list.
        listController.setLoadMoreCallback(footerView);
        listController.setFooterView(footerView);
        listController.setLoadCompleteCallback(this);
        Bundle bundle = getArguments();
        // Without arguments no adapter is created and no comments are requested.
        if (bundle != null) {
            contentId = BundleUtil.getStringOrDefault(bundle, CONTENT_ID_ARG, "");
            adapter = new CommentAdapter();
            adapter.setCommentListener(this);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // comments start after any header views the list holds
                    int clickPositionInList;
                    // A tap on a header view gives a negative index and is ignored.
                    if ((clickPositionInList = i - mListView.getHeaderViewsCount()) < 0) {
                        return;
                    }
                    // The size check ignores taps past the loaded comments, such as a footer row.
                    if (adapter.getComments() != null && adapter.getComments().size() > clickPositionInList) {
                        JSONContentList.CommentEntity comment = adapter.getComments().get(clickPositionInList);
                        replyCommentId = comment.getComment().getId();
                        etInputText.setHint("\u56de\u590d" + comment.getAuthor().getNickName());
                    }
                }
            });

            // The first page is requested with a null position; later pages use the position taken
            // from each response.
            ApiClient.create(FeedApi.class).getContentComments(contentId, null)
                    .enqueue(new ApiCallback2(this, REQUEST_INIT, null));
        }
    }

    @Override
    public void onLoadMore(LoadMoreState loadState) {
        // Uses the position saved from the last successful response, so each page follows on from
        // the one before it.
        ApiClient.create(FeedApi.class).getContentComments(
                contentId, position)
                .enqueue(new ApiCallback2(this, REQUEST_LOADMORE, null));
    }

    @Override
    public void onCommentClick(JSONContentList.ContentEntity content, JSONContentList.CommentEntity comment, int position, int commentCount) {
        // Same effect as tapping the list item, and also focuses the input so the user can type
        // the reply at once.
        replyCommentId = comment.getComment().getId();
        etInputText.setHint("\u56de\u590d" + comment.getAuthor().getNickName());
        etInputText.requestFocus();
    }
}
