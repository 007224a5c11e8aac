package com.quadatra.getfun.hottags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONHotTabs;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;

/**
 * The hot tags screen that the main list's top tags button opens: every hot tag with its picture;
 * a tap opens the tag's detail.
 */
public class HotTagsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private HotTagsAdapter adapter;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("热门标签");
        ListView listView = new ListView(getActivity());
        adapter = new HotTagsAdapter(getActivity(), new HotTagsData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ApiClient.create(TagService.class).getHotTags().enqueue(new ApiCallback<JSONHotTabs>(true) {
            @Override
            protected void onSuccess(JSONHotTabs data) {
                if (data.getData() != null) {
                    adapter.getData().getTagItems().addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONMainList.TagItem item = (JSONMainList.TagItem) adapter.getItem(position);
        JSONUploadPictureResponse.PictureEntity picture = item.getPictures().get(item.getHotTag().getImageUrl());
        HotTagDetailFragment.start(getActivity(), item.getTag().getId(), picture == null ? null : picture.getUrl(),
                item.getTag().getName(), item.getTag().getDescription());
    }
}
