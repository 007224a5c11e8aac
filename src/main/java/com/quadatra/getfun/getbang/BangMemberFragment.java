/*
 * Lists the members of one group, page by page. start packs the group id into the arguments of a
 * FragmentCacheActivity, and onCreateContentView reads it back, wires the load-more footer and
 * asks for the first page with no cursor. Each page arrives in BangMemberCallback, which appends
 * to members, keeps the last member's user id in lastId and tells the container whether more may
 * follow. onLoadMore asks for the next page from lastId. The adapter reads members straight from
 * the fragment, so each append needs only notifyDataSetChanged.
 */
package com.quadatra.getfun.getbang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONBangMember;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.profile.ProfileActivity;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.jsonbean.JSONBangMember.BangMember;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;

import java.util.ArrayList;

public class BangMemberFragment extends BaseFragment implements LoadMoreHandler {

	@BindView(R.id.listview) ListView listView;
	@BindView(R.id.loadmore_container) LoadMoreListViewContainer loadMoreContainer;
	private String groupId;
	private Unbinder unbinder;
	/**
	 * Null until the first non-empty page arrives. After that it holds the user id of the last
	 * member loaded and is sent as the cursor of the next request.
	 */
	String lastId;
	BangMemberAdapter adapter;
	/**
	 * Shared with the adapter, which reads it directly; the list is only ever appended to.
	 */
	ArrayList<BangMember> members = new ArrayList<BangMember>();
	/**
	 * A single callback serves the first request and every load-more, so each page goes through
	 * the same append path.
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
	    unbinder = ButterKnife.bind(this, view);
		setTitle(R.string.bang_member);
		// A missing id becomes an empty string, and that string is still sent in the requests.
		groupId = BundleUtil.getStringOrDefault(getArguments(), "group_id", "");
		LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());		
		loadMoreContainer.setLoadMoreUIHandler(loadMoreView);
		loadMoreContainer.setLoadMoreHandler(this);
		loadMoreView.setVisibility(View.GONE);
		adapter = new BangMemberAdapter(this, getActivity());
		listView.setAdapter(adapter);
		// The first page is requested with a null cursor.
		ApiClient.create(FunService.class).getBangMembers(groupId, null).enqueue(loadCallback);
	    return view;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Continues from lastId. If no page has arrived yet, lastId is still null and this is the
		// same request as the first.
		ApiClient.create(FunService.class).getBangMembers(groupId, lastId).enqueue(loadCallback);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views. Responses that arrive later check getView() and return before
		// touching them.
		unbinder.unbind();
	} 

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume, so Umeng can pair the end of the page with
		// its start.
		com.umeng.analytics.MobclickAgent.onPageEnd("BangMemberFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("BangMemberFragment");
	}

	/** One row per member: avatar, name, gender, age, place and check-in time; a tap opens the profile. */
	private static class BangMemberAdapter extends BaseAdapter {
		private final BangMemberFragment fragment;
		private final Context context;

		BangMemberAdapter(BangMemberFragment fragment, Context context) {
			this.fragment = fragment;
			this.context = context;
		}

		@Override
		public int getCount() {
			// The row count follows the fragment's list directly, so rows appear after each
			// notifyDataSetChanged.
			return fragment.members.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.members.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids are not stable across changes to the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row gets a ViewHolder stored as its tag, and a recycled row
			// reuses the one it already has.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.bang_member_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BangMember member = fragment.members.get(position);
			final UserEntity user = member.getUser();
			// Both sides get the same 40 dp value from DisplayUtils, so the avatar is requested
			// square at its shown size.
			int size = DisplayUtils.dpToPx(context, 40);
			ImageLoader.displayResized(holder.avatar, user.getAvatar(), size, size);
			holder.name.setText(user.getNickName());
			holder.gender.setText(user.getSex());
			holder.age.setText(user.getAge());
			holder.address.setText(user.getAddress());
			// Members without a group-member record get null here, which also clears any check-in
			// time left behind by a recycled row.
			holder.signInTime.setText(member.getGroupMember() == null ? null : member.getGroupMember().getCheckinTime());
			// A new listener is set on each bind, so a recycled row opens the profile of the
			// member it now shows, not the previous one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProfileActivity.start(context, user.getId());
				}
			});
			return convertView;
		}
	}

	/** Appends a page of members; the last member's id is the cursor of the next page. */
	private static class BangMemberCallback extends ApiCallback<JSONBangMember> {
		private final BangMemberFragment fragment;

		BangMemberCallback(BangMemberFragment fragment, boolean showFailMessage) {
			super(showFailMessage);
			this.fragment = fragment;
		}

		@Override
		protected void onSuccess(JSONBangMember data) {
			// Once the view is destroyed the bound fields are null, so a late response is dropped.
			if (fragment.getView() == null) {
				return;
			}
			ArrayList<BangMember> page = data.getDataList();
			// Any non-empty page counts as possibly having more, and only an empty or missing page
			// ends paging. For example, a page of 3 members appends all three, sets lastId to the
			// third member's user id and keeps load-more on.
			boolean hasMore = page != null && !page.isEmpty();
			if (hasMore) {
				fragment.members.addAll(page);
				fragment.lastId = page.get(page.size() - 1).getUser().getId();
			}
			// Passes whether the whole list is still empty and whether another page may follow.
			fragment.loadMoreContainer.loadMoreFinish(fragment.members.isEmpty(), hasMore);
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		protected void onFail(JSONBase data) {
			if (fragment.getView() != null) {
				// Reports the failure with code 0 and the server's message, or null when there is
				// no reply body.
				fragment.loadMoreContainer.loadMoreError(0, data == null ? null : data.getErrString());
			}
		}
	}

	static class ViewHolder {
		@BindView(R.id.avatar) SimpleDraweeView avatar;
		@BindView(R.id.name) TextView name;
		@BindView(R.id.gender) TextView gender;
		@BindView(R.id.age) TextView age;
		@BindView(R.id.address) TextView address;
		@BindView(R.id.sign_in_time) TextView signInTime;

		ViewHolder(View view) {
			// Fills the six annotated fields from the inflated row view.
			ButterKnife.bind(this, view);
		}
	}
}
