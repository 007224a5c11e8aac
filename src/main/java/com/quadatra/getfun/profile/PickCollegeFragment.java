/*
 * Lets the user search a list of colleges fetched from the server and return one to the calling
 * activity. createView finds the search box and the list, then loadColleges requests the data. The
 * adapter and the search, focus and item listeners are attached only once a response arrives.
 * Typing rebuilds filteredColleges, which is both what the adapter shows and what item clicks
 * read, so the two line up by position. Choosing a row ends the activity with RESULT_OK and the
 * college id and name as extras.
 */
package com.quadatra.getfun.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONChinaCollege;
import com.quadatra.getfun.module.my.PublishApi;

import java.util.ArrayList;

public class PickCollegeFragment extends BaseFragment {
    private EditText searchEdit;
    private ListView listView;
    private CollegeAdapter adapter;
    private ArrayList<JSONChinaCollege.JSONCollegeData> colleges;
    private ArrayList<JSONChinaCollege.JSONCollegeData> filteredColleges;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pick_college_fragment_layout, null);
        searchEdit = (EditText) root.findViewById(R.id.searchEdit);
        listView = (ListView) root.findViewById(R.id.list);
        loadColleges();

        return root;
    }

    private void loadColleges() {
        setTitle(R.string.pick_school);
        // The callback is raw-typed, so the response arrives as JSONBase and is cast to
        // JSONChinaCollege in onSuccess.
        ApiClient.create(PublishApi.class).getChinaColleges().enqueue(new ApiCallback(false) {
            @Override
            protected void onSuccess(JSONBase base) {
                bindColleges((JSONChinaCollege) base);

            }

            @Override
            protected void onFail(JSONBase response) {
                super.onFail(response);
            }

            protected void bindColleges(JSONChinaCollege jsonBase) {
                // On a null response no adapter or listener is set, so the search box has no
                // effect and the list stays empty.
                if (jsonBase != null) {
                    colleges = jsonBase.getDataList();
                    adapter = new CollegeAdapter();
                    listView.setAdapter(adapter);
                    // Filters the loaded colleges by the typed text; the list is hidden when nothing matches.
                    searchEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Matching is a case-sensitive substring test on the name: for "North
                            // Campus University", "Uni" matches and "uni" does not. An empty query
                            // gives an empty result, which hides the list instead of showing every
                            // college.
                            if (colleges != null) {
                                filteredColleges = new ArrayList<>();
                                if (!TextUtils.isEmpty(s)) {
                                    for (JSONChinaCollege.JSONCollegeData data : colleges) {
                                        if (data.getName().contains(s)) {
                                            filteredColleges.add(data);
                                        }
                                    }
                                }
                                // setData keeps a reference to this very list, and
                                // notifyDataSetChanged makes the ListView redraw its rows from it.
                                adapter.setData(filteredColleges);
                                adapter.notifyDataSetChanged();
                                if (filteredColleges.size() > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // Sends an analytics event on every focus change, both when the box gains
                    // focus and when it loses it.
                    searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            MobclickAgent.onEvent(getActivity(), "gf_gr_03_02_03_1");
                        }
                    });
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MobclickAgent.onEvent(getActivity(), "gf_gr_03_02_04_1");
                            // position indexes the list the adapter currently shows, which is the
                            // filteredColleges built on the latest keystroke.
                            JSONChinaCollege.JSONCollegeData college = filteredColleges.get(position);
                            Intent intent = new Intent();
                            intent.putExtra("college_id", college.getId());
                            intent.putExtra("college_name", college.getName());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PickCollegeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PickCollegeFragment");
    }


    /**
     * Holds the row's name label, so a recycled row view skips the id lookup. ButterKnife.bind
     * fills the field from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Shows whatever list setData last supplied. If none was supplied, getCount returns 0 and the
     * ListView asks for no rows.
     */
    public static class CollegeAdapter extends BaseAdapter {
        private ArrayList<JSONChinaCollege.JSONCollegeData> items;

        public void setData(ArrayList<JSONChinaCollege.JSONCollegeData> datas) {
            this.items = datas;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an id refers to a different college after the
            // filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and given a holder stored as its tag. A recycled row reuses
            // the holder from its tag, so every row's tag must be a ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_college_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            JSONChinaCollege.JSONCollegeData college = items.get(position);
            viewHolder.name.setText(college.getName());

            return convertView;
        }
    }
}
