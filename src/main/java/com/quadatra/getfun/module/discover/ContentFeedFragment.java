/*
 * Shows a scrollable feed of content entries handed over in the fragment arguments and jumps to
 * the chosen one. A bottom comment bar lets the user post a comment on an entry or reply to one of
 * its comments. The adapter reports which entry and which comment were tapped through the listener
 * callbacks, and showCommentInput then rewires the bar's publish and @ buttons for that target. A
 * successful post updates the entry's comments and counts in place. Results from the @ picker,
 * from a delete and from the comment detail page come back through onActivityResult. On back, the
 * list is returned to the caller as the activity result.
 */
package com.quadatra.getfun.module.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentV2;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.my.AbstractPublishAdapter;
import com.quadatra.getfun.module.my.PublishedContentAdapter;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ListScrollUtil;
import com.quadatra.getfun.util.ToastUtil;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContentFeedFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, CommentAdapter.CommentActionListener, AbstractPublishAdapter.PublishListener {

    @BindView(R.id.listView)
    StickyListHeadersListView mListView;
    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ic_at)
    ImageView icAt;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;

    /**
     * This is the index of the entry to show first, read from the "position" argument.
     */
    private int position;
    /**
     * The list is replaced in initViews by the list taken from the arguments. That same list is
     * returned by finishWithResult, and its entries are updated when a comment-detail result
     * arrives.
     */
    private ArrayList<JSONContentList.ContentEntity> contentList = new ArrayList<>();

    private PublishedContentAdapter adapter;
    private int selectionStart;//@人结束位置，加入此变量，以便后返回时直接用此位置插入
    private Unbinder unbinder;

    /**
     * Packs the start index, the content list and the title into arguments, then opens this
     * fragment inside FragmentCacheActivity so the caller receives its result under requestCode.
     */
    public static void start(Object context, int position, ArrayList<JSONContentList.ContentEntity> contentList, int requestCode, String title) {

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("content_data", contentList);
        args.putString("title", title);
        FragmentCacheActivity.startForResult(context, ContentFeedFragment.class.getName(), args, requestCode);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_feed, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so delayed runnables must check those fields for null
        // before use.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment pauses, so no video keeps playing after it
        // leaves the screen.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    private void initViews() {

        position = getArguments().getInt("position");
        // The unchecked cast assumes the "content_data" argument holds the ArrayList that start
        // put there.
        contentList = (ArrayList) getArguments().getSerializable("content_data");
        // The title is the number of entries followed by a fixed suffix.
        setTitle(contentList.size() + "篇帖子");

        titleBar.setBackResource(R.mipmap.app_back);

        adapter = new PublishedContentAdapter(getActivity(), this, this);
        adapter.setPublishListener(this);
        mListView.setAdapter(adapter);
        adapter.addItems(contentList);
        // Jumps straight to the chosen entry. The ListScrollUtil call below then runs 500 ms
        // later, on the list as it stands after that jump.
        mListView.setSelection(position);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListScrollUtil.handleScroll(getActivity(), mListView, adapter, 0);
            }
        }, 500);

        // Any touch on the list hides the keyboard and the comment bar. Returning false leaves the
        // touch to the list, so it still scrolls.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppHelper.hideKeyboardDelayed(rlComment, rlComment.getContext());
                rlComment.setVisibility(View.GONE);
                return false;
            }
        });

        // Works out the scroll direction from the previous first visible row and its top offset,
        // then passes it to ListScrollUtil as isTop.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Both fields start at 0 and are updated on each onScroll call.
            private int prevFirstVisibleItem;
            private int prevTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int i = firstVisibleItem;
                View v = view.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();

                // isTop becomes 0 when the list moves toward later rows and -1 when nothing moved.
                // It stays 1 when the first visible row index drops. For example, with the
                // previous row at 3 and top -20, row 3 at top -40 gives 0, row 4 gives 0, row 2
                // gives 1, and row 3 at top -20 gives -1.
                int isTop = 1;
                if (i > prevFirstVisibleItem) {
                    //scroll down
                    isTop = 0;
                } else if (i >= prevFirstVisibleItem) {
                    if (top < prevTop) {
                        isTop = 0;
                    } else if (top > prevTop) {
                        isTop = 1;
                    } else {
                        isTop = -1;
                    }
                }

                prevFirstVisibleItem = i;
                prevTop = top;

                ListScrollUtil.handleScroll(getActivity(), view, firstVisibleItem, isTop, adapter, 0);
            }
        });

    }

    @Override
    public void finishWithResult() {
        // The list is returned under "content_data_back" with RESULT_OK, so the caller can take
        // over the updated comments.
        Intent data = new Intent();
        data.putExtra("content_data_back", contentList);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public boolean onBackPressed() {
        // Back never pops on its own; it always finishes the activity with the list as its result.
        finishWithResult();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no data are ignored, so each case below can read its
        // extras from data.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 1001://选择@人
                // Inserts "@name " at the caret saved when the @ picker opened. The new caret is
                // selectionStart + 2 + name length, so for the name "ab" at 3 it becomes 7, just
                // after the trailing space.
                String s = data.getStringExtra("nickName");
                StringBuffer sb = new StringBuffer()
                        .append(etInputText.getText().toString().substring(0, selectionStart))
                        .append("@" + s + " ")
                        .append(etInputText.getText().toString().substring(selectionStart, etInputText.getText().length()));
                etInputText.setText(sb);
                selectionStart = selectionStart + 2 + s.length();
                etInputText.setSelection(selectionStart);
                break;
            case 1002://删除帖子列表页
                String id = data.getStringExtra("contentId");
                // The entry is removed from the adapter by its content id.
                adapter.removeContent(id);
                break;
            case 1111://评论列表更新，返回
                String contentId = data.getStringExtra(CommentDetailFragment.CONTENT_ID_ARG);
                ArrayList<JSONContentList.CommentEntity> comment = (ArrayList) data.getSerializableExtra("comment");
                // Only the first entry whose content id matches gets the returned comments.
                // Entries whose content is null are skipped.
                for (JSONContentList.ContentEntity c : contentList) {
                    if (c.getContent() != null && TextUtils.equals(c.getContent().getId(), contentId)) {
                        c.setComments(comment);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
        }
    }

    @Override
    public void onCommentRequested(final JSONContentList.ContentEntity entity, final int position, final int top) {
        // Passing a null comment means this is a new top-level comment, not a reply.
        showCommentInput(entity, null, position, top);
    }

    /**
     * Opens the comment bar for one entry, or for a reply when commentEntity is not null. Each
     * call sets new listeners on the @ and publish buttons, so a publish always targets the entry
     * of the most recent call.
     */
    private void showCommentInput(final JSONContentList.ContentEntity entity, final JSONContentList.CommentEntity commentEntity, final int position, final int top) {
        rlComment.setVisibility(View.VISIBLE);
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the 500 ms wait, which leaves these fields
                // null.
                if (mListView == null || rlComment == null) {
                    return;
                }
                // Scrolls the tapped row so it sits just above the comment bar. With a list bottom
                // of 1000, a bar height of 100, 50 dp worth 150 px and a top of 200, the row is
                // placed 550 px from the top.
                mListView.setSelectionFromTop(position, mListView.getBottom() - rlComment.getHeight() - DeviceInfo.dpToPx(50.0F) - top);
            }
        }, 500);

        etInputText.requestFocus();
        etInputText.setText("");
        // The hint is empty for a new comment. For a reply it is a fixed reply prefix followed by
        // the author's nickname.
        etInputText.setHint(commentEntity == null ? "" : "回复" + commentEntity.getAuthor().getNickName());
        rlComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again because the 200 ms delay can outlast the bound views.
                if (etInputText == null) {
                    return;
                }
                AppHelper.toggleKeyboard(true, etInputText);
            }
        }, 200);

        icAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the caret position now, so the name returned under request code 1001 is
                // inserted at that point.
                selectionStart = etInputText.getSelectionStart();
                FragmentCacheActivity.startForResult(ContentFeedFragment.this, AtUserListFragment.class.getName(), null, 1001);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etInputText.getText().toString();
                // Empty input only shows a toast and leaves the bar open with nothing sent.
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showShort("输入内容不能为空!");
                } else {
                    etInputText.setText("");
                    AppHelper.hideKeyboardDelayed(etInputText, etInputText.getContext());
                    rlComment.setVisibility(View.GONE);
                    // A top-level comment sends a null parent id. A reply sends the id of the
                    // comment being answered.
                    String parentId = commentEntity == null || commentEntity.getComment() == null ? null : commentEntity.getComment().getId();
                    ApiClient.create(FeedApi.class)
                            .addComment(entity.getContent().getId(), input, parentId)
                            .enqueue(new ApiCallback(false) {
                                @Override
                                protected void onSuccess(JSONBase jsonBase) {
                                    // The response is cast to JSONCommentV2 before it is appended.
                                    appendComment((JSONCommentV2) jsonBase);
                                }

                                protected void appendComment(JSONCommentV2 input) {
                                    if (entity.getComments() == null) {
                                        entity.setComments(new ArrayList<>());
                                    }
                                    // The new comment goes in at index 0, so it shows first in the
                                    // entry's comment list.
                                    entity.getComments().add(0, input.getData());
                                    // The heat count is stored as a string, so it is parsed,
                                    // increased and written back. For example, "12" becomes "13".
                                    // A value that is not numeric would make parseInt throw.
                                    entity.getContent().setHeatCount(String.valueOf(Integer.parseInt(entity.getContent().getHeatCount()) + 1));
                                    entity.getContent().setCommentCount(entity.getContent().getCommentCount() + 1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onCommentClick(final JSONContentList.ContentEntity entity, final JSONContentList.CommentEntity commentEntity, final int position, final int top) {
        // A tap on an existing comment opens the same bar in reply mode for that comment.
        showCommentInput(entity, commentEntity, position, top);
    }
}
