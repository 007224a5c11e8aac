/*
 * Shows the bangs of the user whose id comes in the arguments, ten per request, and loads further
 * pages when the load-more container asks for them. onCreateContentView binds the views, wires the
 * adapter and load-more container, and sends the first request; onLoadMore sends each later one.
 * Both requests use the same BangPageCallback, which appends each page to bangs, stores the cursor
 * for the next request and refreshes the list. Tapping a row opens that bang's content screen.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.getbang.GetBangContentFragment;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.view.GetBangItemView;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class OthersGetBangListFragment extends BaseFragment implements LoadMoreHandler {
  private Unbinder unbinder;

  @BindView(R.id.list_view)                    ListView listView;
  @BindView(R.id.fragment_container)           LoadMoreListViewContainer loadMoreContainer;

  ArrayList<JSONGetBangList.GetBangListData> bangs = new ArrayList<>();
  BangListAdapter adapter;
  private String userId; // 传过来的userid
  /**
   * Null until the first page arrives, so the first request asks for the start of the list;
   * afterwards it holds the query time of the last page received.
   */
  String cursor = null;
  /**
   * One callback serves every page, so pages are appended to bangs in the order their answers
   * arrive.
   */
  ApiCallback<JSONGetBangList> callback = new BangPageCallback(this, false);

  @Override
  protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_gained_bang, null);
    unbinder = ButterKnife.bind(this, view);

    setTitle(R.string.title_other_gained_bang);

    LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());
    loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
    loadMoreContainer.setLoadMoreHandler(this);
    loadMoreView.setVisibility(View.GONE);
    // The adapter must be created after binding, because its constructor makes itself the list's
    // item click listener.
    adapter = new BangListAdapter(this);
    listView.setAdapter(adapter);

    userId = BundleUtil.getStringOrDefault(getArguments(), "user_id", "");
    ApiClient.create(FunService.class).getBangList(userId, cursor, "10").enqueue(callback);

    return view;
  }

  @Override public void onLoadMore(LoadMoreContainer container) {
    ApiClient.create(FunService.class).getBangList(userId, cursor, "10").enqueue(callback);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("OthersGetBangListFragment");
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("OthersGetBangListFragment");
  }

  /**
   * The list's adapter: one GetBangItemView per bang; a tap opens that bang.
   */
  static class BangListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final OthersGetBangListFragment fragment;

    BangListAdapter(OthersGetBangListFragment fragment) {
      this.fragment = fragment;
      fragment.listView.setOnItemClickListener(this);
    }

    @Override public int getCount() {
      return fragment.bangs.size();
    }

    @Override public Object getItem(int position) {
      return fragment.bangs.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled views are cast straight to GetBangItemView, which holds as long as this adapter
      // only ever creates that type.
      GetBangItemView itemView = convertView != null ? (GetBangItemView) convertView : new GetBangItemView(parent.getContext());
      itemView.bindEntity(fragment.bangs.get(position).getInterestGroup());
      return itemView;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions at or past the size of bangs are ignored, so a tap on any row beyond the loaded
      // data opens nothing.
      if (position < fragment.bangs.size()) {
        GetBangContentFragment.start(fragment.getActivity(), fragment.bangs.get(position));
      }
    }
  }

  /**
   * Receives each page: keeps the next cursor, appends the bangs and tells the load-more
   * container whether more pages follow.
   */
  static class BangPageCallback extends ApiCallback<JSONGetBangList> {
    private final OthersGetBangListFragment fragment;

    BangPageCallback(OthersGetBangListFragment fragment, boolean showFailMessage) {
      super(showFailMessage);
      this.fragment = fragment;
    }

    /**
     * The cursor and bangs are updated even after the view is destroyed; only the list refresh is
     * skipped then, since loadMoreContainer is null after unbind.
     */
    @Override protected void onSuccess(JSONGetBangList data) {
      fragment.cursor = data.getQueryTime();
      if (data.getDataList() != null) {
        fragment.bangs.addAll(data.getDataList());
      }
      if (fragment.loadMoreContainer == null) {
        return;
      }
      fragment.adapter.notifyDataSetChanged();
      // The first argument tells the container whether the list is empty and the second whether
      // another page exists; for a first page of zero bangs with hasMore false, it gets true and
      // false.
      fragment.loadMoreContainer.loadMoreFinish(fragment.bangs.isEmpty(), data.isHasMore());
    }
  }
}
