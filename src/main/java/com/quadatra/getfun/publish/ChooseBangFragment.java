/*
 * Shows the user's bangs as a paged list, lets them pick at most one, and hands that pick back to
 * the calling activity. onCreateContentView binds the views, reads any pick passed in under
 * "choosed_data", attaches the adapter and the load-more handler, and requests the first page;
 * onLoadMore sends the same request again. ChooseBangCallback appends each page to bangList and
 * refreshes the adapter and the container. BangAdapter reads bangList and writes chosenBang when a
 * row is tapped. A back press returns chosenBang, which may be null, as the "choosed_data" extra
 * with RESULT_OK.
 */
package com.quadatra.getfun.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.loadmore.LoadMoreContainer;
import com.quadatra.getfun.view.loadmore.LoadMoreHandler;
import com.quadatra.getfun.view.loadmore.LoadMoreListViewContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseBangFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener, LoadMoreHandler{

    private Unbinder unbinder;

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.load_more_container)
    LoadMoreListViewContainer loadMoreContainer;

    /**
     * Null for the first request; after that, each successful response overwrites it.
     */
    String keyword = null;

    /**
     * Pages are appended and nothing in this class clears the list, so it holds every page loaded
     * so far.
     */
    ArrayList<JSONGetBangList.GetBangListData> bangList = new ArrayList<>();

    BangAdapter adapter;

    /**
     * One shared instance handles both the first request and every load-more response.
     */
    ApiCallback<JSONGetBangList> callback = new ChooseBangCallback(this, false);

    /**
     * The current pick, or null for none; finishWithResult returns whatever this holds.
     */
    JSONGetBangList.GetBangListData chosenBang;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_bang_fragment, null);
        unbinder = ButterKnife.bind(this, view);

        // With no arguments, or no value under that key, chosenBang stays null and no row starts
        // checked.
        if (getArguments() != null) {
            chosenBang = (JSONGetBangList.GetBangListData) getArguments().getSerializable("choosed_data");
        }
        setTitle(R.string.choose_bang_title);
        adapter = new BangAdapter(this);
        listView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(this);

        //get bang list
        AccountManager accountManager = AccountManager.getInstance();
        // Page size is sent as the string "20"; keyword is still null here.
        ApiClient.create(FunService.class).getBangList(accountManager.getUserId(),  keyword, "20")
                .enqueue(callback);

        return view;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        AccountManager accountManager = AccountManager.getInstance();
        // Same request as the first load; only keyword differs, since the previous response set
        // it.
        ApiClient.create(FunService.class).getBangList(accountManager.getUserId(),  keyword, "20")
                .enqueue(callback);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, so the result is set before the activity
        // closes.
        finishWithResult();
        return true;
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        // chosenBang may be null, so the caller can get RESULT_OK with a null extra when nothing
        // was picked.
        intent.putExtra("choosed_data", chosenBang);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseBangFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooseBangFragment");
    }

    /**
     * The user's bangs, one row each; tapping a row picks it, or drops it when it is the one
     * picked, and the check mark follows.
     */
    static class BangAdapter extends BaseAdapter {
        private final ChooseBangFragment fragment;

        BangAdapter(ChooseBangFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.bangList.size();
        }

        @Override
        public JSONGetBangList.GetBangListData getItem(int position) {
            return fragment.bangList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_bang, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final JSONGetBangList.GetBangListData bang = getItem(position);
            // 40dp in pixels, for example 120 px at density 3, so the avatar is requested as a
            // square of that size.
            int size = DisplayUtils.dpToPx(parent.getContext(), 40);
            ImageLoader.displayResized(holder.bangAvatar, bang.getInterestGroup().getCompleteImgUrl(), size, size);
            holder.bangName.setText(bang.getInterestGroup().getName());
            holder.selectCheckbox.setSelected(isChosen(bang));
            // A new listener on each bind captures this row's bang, so a recycled view never acts
            // on the item it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the picked row clears the pick and tapping any other row replaces
                    // it; the full refresh turns the old check mark off.
                    fragment.chosenBang = isChosen(bang) ? null : bang;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /** Compared by id, since a choice passed in through the arguments is a copy. */
        private boolean isChosen(JSONGetBangList.GetBangListData bang) {
            return fragment.chosenBang != null && TextUtils.equals(fragment.chosenBang.getInterestGroup().getId(),
                    bang.getInterestGroup().getId());
        }
    }

    /**
     * Adds a page of bangs; its query time is kept in keyword, which the next request sends as
     * its cursor.
     */
    static class ChooseBangCallback extends ApiCallback<JSONGetBangList> {
        private final ChooseBangFragment fragment;

        ChooseBangCallback(ChooseBangFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangList data) {
            // unbind() nulls this field once the view is destroyed, so a response that arrives
            // later is dropped.
            if (fragment.loadMoreContainer == null) {
                return;
            }
            fragment.keyword = data.getQueryTime();
            // A null list adds nothing, but the cursor above and the finish call below still run.
            if (data.getDataList() != null) {
                fragment.bangList.addAll(data.getDataList());
            }
            fragment.adapter.notifyDataSetChanged();
            // The first flag reports an empty list and the second whether more pages exist; for
            // example, an empty first page with hasMore false reports true, false.
            fragment.loadMoreContainer.loadMoreFinish(fragment.bangList.isEmpty(), data.isHasMore());
        }

        @Override
        protected void onFail(JSONBase data) {
            super.onFail(data);
            if (fragment.loadMoreContainer == null) {
                return;
            }
            // keyword is not changed on failure, so a retry asks for the same page again.
            fragment.loadMoreContainer.loadMoreError(0, null);
        }
    }

    /**
     * Filled by its binder when it is created, and kept as the row view's tag so recycled rows
     * reuse it.
     */
    static class ViewHolder {
        @BindView(R.id.bang_avatar)SimpleDraweeView bangAvatar;
        @BindView(R.id.bang_name)TextView bangName;
        @BindView(R.id.bang_select_checkbox)ImageView selectCheckbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
