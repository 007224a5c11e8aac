package com.quadatra.getfun.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.fragment.ApiCallback;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.network.ApiClient;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.stats.agent.Analytics;

import java.util.ArrayList;

/**
 * Lets the user pick a bang. Backing out always returns RESULT_OK with chosenBang, which stays
 * null when no argument carried a prior choice.
 */
public class ChooseBangFragment extends BaseFragment implements BackPressHandler, LoadMoreHandler{

    @Bind(R.id.listview)
    ListView listView;

    @Bind(R.id.load_more_container)
    LoadMoreListViewContainer LoadMoreContainer;

    String keyword = null;

    ArrayList<JSONGetBangList.GetBangListData> bangList = new ArrayList<>();

    BangAdapter adapter;

    /**
     * One callback instance serves both the first load and every load-more request.
     */
    ApiCallback<JSONGetBangList> callback = new ChooseBangCallback(this, false);

    JSONGetBangList.GetBangListData chosenBang;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968613, null);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // Same "choosed_data" key as the result extra, so a prior choice round-trips back to
            // the caller.
            chosenBang = (JSONGetBangList.GetBangListData) getArguments().getSerializable("choosed_data");
        }
        setTitle(2131099703);
        adapter = new BangAdapter(this);
        listView.setAdapter(adapter);

        //get bang list
        AccountManager accountManager = AccountManager.getInstance();
        // Requests up to "20" entries for this user; keyword is null unless set elsewhere.
        ApiClient.create(FunService.class).getBangList(accountManager.getUserId(),  keyword, "20")
                .enqueue(callback);

        return view;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        AccountManager accountManager = AccountManager.getInstance();
        ApiClient.create(FunService.class).getBangList(accountManager.getUserId(),  keyword, "20")
                .enqueue(callback);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so default handling does not also close the
        // screen.
        finishWithResult();
        return true;
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("choosed_data", chosenBang);
        // setResult must run before finish or the caller never receives the chosen bang.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed drops references to views that no longer exist.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with onPageStart using the same page name.
        Analytics.onPageEnd("ChooseBangFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("ChooseBangFragment");
    }
}
