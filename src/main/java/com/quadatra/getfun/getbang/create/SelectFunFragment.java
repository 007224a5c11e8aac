/*
 * Shows a grid of recommended funs to choose from. Creating the content view binds the grid, sets
 * the title, attaches an empty SelectFunAdapter and starts an async request using the access
 * token. The callback trims the result to 14 entries, appends an "all" placeholder and refreshes
 * the adapter, which draws that last entry as the more cell. Back presses and hiding log the same
 * analytics event, while resume and pause mark the page start and end.
 */
package com.quadatra.getfun.getbang.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.JSONRecommendFun;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.Tag;
import com.quadatra.getfun.image.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SelectFunFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {
    @BindView(R.id.funs)
    GridView funs;
    SelectFunAdapter adapter;

    private void setupViews() {
        setTitle(getString(R.string.select_fun));
        // The adapter must exist before loadFuns runs, since the callback writes into it.
        adapter = new SelectFunAdapter(getActivity());
        funs.setAdapter(adapter);
        loadFuns();
    }

    private void loadFuns() {
        String accessToken = AppHelper.getAccessToken();
        // Nothing is shown until RecommendFunsCallback receives the result.
        ApiClient.create(FunService.class).getRecommendFuns(accessToken).enqueue(new RecommendFunsCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_select_fun, null);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * 列表最多保留14条，末尾再加上一个‘全部’标签
     */
    private ArrayList<JSONRecommendFun> addAllFunTag(ArrayList<JSONRecommendFun> list) {
        // Items are removed from index 14 until 14 remain. A list of 20 loses 6 and ends with 15
        // after the append; a list of 10 is kept whole and grows to 11; an empty list ends up
        // holding only the "all" entry.
        while (list.size() >= 15) {
            list.remove(14);
        }
        // The appended entry has only a named tag and no pictures, which is why the adapter must
        // never treat the last position as a real fun.
        JSONRecommendFun allFun = new JSONRecommendFun();
        Tag allTag = new Tag();
        allTag.setName("全部");
        allFun.setTag(allTag);
        list.add(allFun);
        return list;
    }

    @Override
    public boolean onBackPressed() {
        MobclickAgent.onEvent(getActivity(), "gf_gb_02_02_01_1");
        return false;
    }

    @Override
    public void onHidden() {
        MobclickAgent.onEvent(getActivity(), "gf_gb_02_02_01_1");
        super.onHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectFunFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectFunFragment");
    }

    /** Shows the recommended funs, cut to 14 and followed by the "all" cell. */
    private static class RecommendFunsCallback extends ApiCallback<JSONRecommendFuns> {
        private final SelectFunFragment fragment;

        RecommendFunsCallback(SelectFunFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONRecommendFuns data) {
            // A response that arrives after the view is gone is dropped, so the adapter and grid
            // are not touched.
            if (fragment.getView() == null) {
                return;
            }
            // A null data list becomes empty, so the grid still shows the "all" cell on its own.
            ArrayList<JSONRecommendFun> funs = data.getData() == null ? new ArrayList<JSONRecommendFun>() : data.getData();
            fragment.adapter.setItems(fragment.addAllFunTag(funs));
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
