/*
 * Lists the followed users page by page. One request is sent at view creation, and further pages
 * come from the list's load-more footer. Each reply appends users and moves the cursor; an empty
 * page ends paging and, if nothing has loaded yet, shows the empty view. Tapping a user row
 * returns that user and closes the screen.
 */
package com.quadatra.getfun.module.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONFunAndFollow;
import com.quadatra.getfun.module.my.PublishApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;

/**
 * Picks a user to @ in a comment from the users the logged-in user follows. The pick is returned
 * as RESULT_OK with the extras "uid" and "nickName".
 */
public class AtUserListFragment extends BaseFragment implements ApiCallback2.ResultListener, LoadMoreListener {

    /**
     * All loaded users in server order; a row index equals the index here because the list has no
     * header.
     */
    private final ArrayList<JSONFunAndFollow.FunAndFollowData> users = new ArrayList<>();
    private AtUserAdapter adapter;
    private ListLoadMoreHelper listController;
    private View progress;
    private ContentNullView emptyView;
    /** Cursor of the next page, as the server returned it. */
    private String position;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fun_and_followe, null);
        setTitle("选择@的人");
        ListView listView = (ListView) view.findViewById(R.id.list);
        progress = view.findViewById(R.id.progress);
        emptyView = (ContentNullView) view.findViewById(R.id.contentNullView);
        // With nobody followed there is nobody to @.
        emptyView.setContent(R.mipmap.empty_content_bg, R.string.empty_follow_tip);
        adapter = new AtUserAdapter();
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        listController = new ListLoadMoreHelper(listView);
        listController.setLoadMoreCallback(footerView);
        listController.setFooterView(footerView);
        listController.setLoadCompleteCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                // Taps on the footer row fall past the last user.
                if (index >= users.size()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("uid", users.get(index).getId());
                data.putExtra("nickName", users.get(index).getNickName());
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        // The first request, sent with a null cursor.
        onLoadMore(null);
        return view;
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        // Every page uses request code 0 because this screen has only one kind of request; the
        // cursor is the last one the server sent.
        ApiClient.create(PublishApi.class).getIdolList(UserSession.getInstance().getUserId(), position)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extra) {
        // Replies that arrive after the fragment has detached are dropped before any view is
        // touched.
        if (getActivity() == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        // A failure keeps the users and the cursor, so the next load-more repeats the same page.
        if (!result.isSuccess()) {
            ToastUtil.showShort(result.getErrString());
            listController.onLoadError(0, null);
            return;
        }
        JSONFunAndFollow page = (JSONFunAndFollow) result;
        // An empty or missing page means there is no more, and the cursor is then left unchanged.
        boolean more = page.getData() != null && page.getData().size() > 0;
        listController.onLoadFinished(false, more);
        if (more) {
            position = page.getPosition();
            users.addAll(page.getData());
            // Hands over the same accumulated list each time, not just the new page.
            adapter.setData(users);
        }
        // Checked on every reply, so the empty view shows only while no user has ever loaded.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
