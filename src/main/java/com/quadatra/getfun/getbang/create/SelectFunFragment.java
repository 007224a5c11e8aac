package com.quadatra.getfun.getbang.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.R;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.JSONRecommendFun;
import com.quadatra.getfun.jsonbean.JSONRecommendFuns.Tag;
import com.quadatra.getfun.net.API;
import com.quadatra.getfun.util.SessionUtil;
import com.stats.agent.Analytics;

import java.util.ArrayList;

/**
 * Screen for picking a Fun from the recommended list, shown in a grid.
 */
public class SelectFunFragment extends BaseFragment implements BackPressHandler {
    @Bind(R.id.funs)
    GridView funs;
    SelectFunAdapter adapter;

    private void setupViews() {
        setTitle(getString(R.string.select_fun));
        adapter = new SelectFunAdapter(getActivity());
        funs.setAdapter(adapter);
        // Loading starts as soon as the views exist; the adapter reports zero items until the
        // callback sets them.
        loadFuns();
    }

    private void loadFuns() {
        String sessionId = SessionUtil.getSessionId();
        // The false flag is passed straight to the callback; its meaning lives there.
        API.get(FunService.class).getRecommendFuns(sessionId).enqueue(new RecommendFunsCallback(this, false));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_select_fun, null);
        // Views are bound before setupViews because it uses funs right away.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * 列表最多保留14条，末尾再加上一个‘全部’标签
     */
    private ArrayList<JSONRecommendFun> addAllFunTag(ArrayList<JSONRecommendFun> list) {
        // Keeps at most 14 real entries, e.g. 20 items become 14, then the "all" tag makes 15;
        // shorter lists are not cut.
        while (list.size() >= 15) {
            list.remove(14);
        }
        JSONRecommendFun allFun = new JSONRecommendFun();
        Tag allTag = new Tag();
        allTag.setName("全部");
        allFun.setTag(allTag);
        // The tag must stay last, since the adapter treats the final position as "all".
        list.add(allFun);
        return list;
    }

    @Override
    public boolean onBackPressed() {
        Analytics.onEvent(getActivity(), "gf_gb_02_02_01_1");
        // Only logs the event; returning false leaves the back press to the default handling.
        return false;
    }

    @Override
    public void onHidden() {
        Analytics.onEvent(getActivity(), "gf_gb_02_02_01_1");
        super.onHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("SelectFunFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("SelectFunFragment");
    }
}
