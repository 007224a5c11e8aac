package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.f.a.b_2;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreView;

import java.util.ArrayList;

/**
 * Shows another user's bang list page by page, using a cursor for paging.
 */
public class OthersGetBangListFragment extends BaseFragment implements LoadMoreHandler {

  @Bind(R.id.list_view)                    ListView listView;
  @Bind(R.id.fragment_container)           LoadMoreListViewContainer LoadMoreContainer;

  ArrayList<JSONGetBangList.GetBangListData> bangs = new ArrayList<>();
  SendReplyCallback adapter;
  private String userId; // 传过来的userid
  /**
   * A null cursor asks for the first page; the callback is expected to store the next cursor.
   */
  String cursor = null;
  /**
   * One callback object serves both the first load and every later page, so results are appended
   * to the same list.
   */
  ApiCallback<JSONGetBangList> callback = new HeaderClickListener(this, false);

  @Override
  protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_gained_bang, null);
    ButterKnife.bind(this, view);

    setTitle(R.string.title_other_gained_bang);

    LoadMoreView loadMoreView = new LoadMoreView(getActivity());
    LoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
    LoadMoreContainer.setLoadMoreHandler(this);
    // The load-more footer starts hidden until the first page has arrived.
    loadMoreView.setVisibility(View.GONE);
    adapter = new SendReplyCallback(this);
    listView.setAdapter(adapter);

    // An empty string is used when the arguments have no "user_id".
    userId = BundleUtils.getString(getArguments(), "user_id", "");
    // The page size is sent as the string "10".
    ApiClient.create(FunService.class).getBangList(userId, cursor, "10").enqueue(callback);

    return view;
  }

  @Override public void onLoadMore(LoadMoreContainer container) {
    // Uses the current cursor, so a second call before the callback updates it requests the same
    // page again.
    ApiClient.create(FunService.class).getBangList(userId, cursor, "10").enqueue(callback);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onPause() {
    super.onPause();
    b_2.b("OthersGetBangListFragment");
  }

  @Override public void onResume() {
    super.onResume();
    b_2.a("OthersGetBangListFragment");
  }
}
