package com.quadatra.getfun.getbang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONBangMember;
import com.quadatra.getfun.jsonbean.JSONBangMember.BangMember;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreView;

import java.util.ArrayList;

/**
 * Lists the members of one group, one page at a time, from the group id passed in its arguments.
 */
public class BangMemberFragment extends BaseFragment implements LoadMoreHandler {

	@Bind(R.id.listview) ListView listView;
	@Bind(R.id.loadmore_container) LoadMoreListViewContainer LoadMoreContainer;
	private String groupId;
	String lastId;
	BangMemberAdapter adapter;
	ArrayList<BangMember> members = new ArrayList<BangMember>();
	/**
	 * The same callback serves the first page and every later page.
	 */
	private ApiCallback<JSONBangMember> loadCallback = new BangMemberCallback(this, false);

	public static void start(Context context, String groupId) {
		Bundle bundle = new Bundle();
		bundle.putString("group_id", groupId);
		FragmentCacheActivity.start(context, BangMemberFragment.class.getName(), bundle);
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.fragment_bang_member, null);
	    ButterKnife.bind(this, view);
		setTitle(R.string.bang_member);
		// A missing id falls back to an empty string rather than null.
		groupId = BundleUtils.getString(getArguments(), "group_id", "");
		LoadMoreView loadMoreView = new LoadMoreView(getActivity());		
		LoadMoreContainer.setLoadMoreUIHandler(loadMoreView);
		LoadMoreContainer.setLoadMoreHandler(this);
		// The load-more footer stays hidden until the first page comes back.
		loadMoreView.setVisibility(View.GONE);
		adapter = new BangMemberAdapter(this, getActivity());
		listView.setAdapter(adapter);
		// A null cursor asks for the first page.
		ApiClient.create(FunService.class).getBangMembers(groupId, null).enqueue(loadCallback);
	    return view;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Later pages pass lastId as the cursor for the next request.
		ApiClient.create(FunService.class).getBangMembers(groupId, lastId).enqueue(loadCallback);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding after the view is destroyed clears the bound view fields so they do not
		// outlive the layout.
		ButterKnife.unbind(this);
	} 

	@Override
	public void onPause() {
		super.onPause();
		com.f.a.b_2.b("BangMemberFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		com.f.a.b_2.a("BangMemberFragment");
	}
}
