/*
 * A screen that lists funs fetched from the server and filters them with a search box. initViews
 * sets up the single-level adapter, reads from the arguments whether a tap returns the fun to the
 * caller, and starts the request. The callback stores the full data in allFuns and shows it
 * through filterFuns using the current search text. Each edit of the search text refilters
 * allFuns, so the unfiltered data is kept and only the adapter's view of it changes.
 */
package com.quadatra.getfun.getbang.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONAllFuns;
import com.quadatra.getfun.jsonbean.JSONFun;
import com.quadatra.getfun.jsonbean.JSONParentFun;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectAllFunFragment extends BaseFragment implements
		FragmentCacheActivity.OnBackPressedListener {
	/**
	 * The unfiltered server data, null until the request succeeds. filterFuns passes that null
	 * through, which leaves the adapter empty.
	 */
	JSONAllFuns allFuns;
	SelectAllFunWithoutSecondAdapter adapter;

	@BindView(R.id.get_detail_list)
	ListView list;
	@BindView(R.id.select_all_fun_search_edit)
	EditText searchEdit;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(R.layout.fragment_select_all_fun, null);
		ButterKnife.bind(this, contentView);
		initViews(contentView);
		return contentView;
	}

	private void initViews(View view) {
		setTitle(getString(R.string.action_profile_mine_fun));
		adapter = new SelectAllFunWithoutSecondAdapter(getActivity());

		Bundle bundle = getArguments();
		// getArguments must not be null here. Without the flag, a tap opens a new create screen
		// instead of returning a result.
		boolean resultMode = bundle.getBoolean(
				ConsummateGetbangFragment.RESULT_KEY, false);

		adapter.setResultMode(resultMode);
		list.setAdapter(adapter);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// The request starts after the search watcher is attached, so text typed before the answer
		// arrives is applied when it does.
		fetchAllFuns();
	}

	// Collects every child whose name contains the filter into a single result group
	final JSONAllFuns filterFuns(JSONAllFuns funs, String filterString) {
		// Example: parent A holds ski and skate, and parent B holds chess. The filter sk yields
		// one parent holding ski and skate. An empty filter returns the input object itself, and a
		// filter with no match yields an empty data list. The match is a case-sensitive substring
		// test.
		if (TextUtils.isEmpty(filterString) || funs == null
				|| funs.getData() == null) {
			return funs;
		}

		List<JSONParentFun> parent = new ArrayList<JSONParentFun>();
		JSONParentFun fun = new JSONParentFun();
		List<JSONFun> child = new ArrayList<JSONFun>();

		for (int i = 0; i < funs.getData().size(); i++) {
			for (int j = 0; j < funs.getData().get(i).getChildren().size(); j++) {
				if (funs.getData().get(i).getChildren().get(j).getName()
						.indexOf(filterString) != -1) {
					// Each match becomes a new JSONFun built from the name alone.
					child.add(new JSONFun(funs.getData().get(i).getChildren()
							.get(j).getName()));
				}
			}
		}

		fun.setName("搜索结果");
		fun.setChildren(child);
		// The result parent is added only when it has children, so a search without matches shows
		// an empty list.
		if (fun.getChildren().size() > 0) {
			parent.add(fun);
		}
		// A fresh JSONAllFuns is returned, and the funs passed in are left unchanged.
		funs = new JSONAllFuns();
		funs.setData(parent);
		return funs;
	}

	private void fetchAllFuns() {
		String uid = AppHelper.getUserId();
		FunService service = ApiClient.create(FunService.class);
		// FunSearchCallback handles only the success case.
		service.getAllFuns(uid).enqueue(new FunSearchCallback(this, false));
	}

	@Override
	public boolean onBackPressed() {
		MobclickAgent.onEvent(getActivity(), "gf_gb_03_06_01_1");
		return false;
	}

	@Override
	public void onFinish() {
		MobclickAgent.onEvent(getActivity(), "gf_gb_03_06_01_1");
		super.onFinish();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectAllFunFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectAllFunFragment");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clearing the text fires the search watcher, which refilters allFuns with an empty filter
		// and so shows the full list again. Before the first response allFuns is null, so the list
		// stays empty. Focus then moves to the list.
		searchEdit.setText("");
		searchEdit.clearFocus();
		list.requestFocus();
	}

	/** Keeps all funs and shows them through the current filter. */
	private static class FunSearchCallback extends ApiCallback<JSONAllFuns> {
		private final SelectAllFunFragment fragment;

		FunSearchCallback(SelectAllFunFragment fragment, boolean showFailMessage) {
			super(showFailMessage);
			this.fragment = fragment;
		}

		@Override
		protected void onSuccess(JSONAllFuns data) {
			// A response that arrives after the view is gone is dropped, because the bound views
			// can no longer be used.
			if (fragment.getView() == null) {
				return;
			}
			fragment.allFuns = data;
			// The current search text is applied at once, so a filter typed before the response
			// still holds.
			fragment.adapter.setFuns(fragment.filterFuns(data, fragment.searchEdit.getText().toString()));
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/** Filters the funs as the search text changes. */
	private static class SearchTextWatcher implements TextWatcher {
		private final SelectAllFunFragment fragment;

		SearchTextWatcher(SelectAllFunFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Always filters allFuns rather than the previous result, so deleting characters
			// widens the list again.
			fragment.adapter.setFuns(fragment.filterFuns(fragment.allFuns, s.toString()));
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
