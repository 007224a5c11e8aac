package com.quadatra.getfun.detail;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.view.pickphotos.PhotoItem;
import com.google.gson.Gson;

public class JInteface {
    private JSONContentDetail detail;
    final ArticleWebFragment fragment;

    public JInteface(ArticleWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void addImgPath(String path) {
        PhotoItem photoItem = new PhotoItem();
        String url = "http://img.cdn.example/";
        if (path.indexOf(url) == -1) {
            path = url + path;
        }
        photoItem.setPath(path);
        fragment.imageItems.add(photoItem);
    }

    @JavascriptInterface
    public String getDataCallback() {
        Gson gson = new Gson();
        String dataStr = gson.toJson(detail);
        return dataStr;
    }


    @JavascriptInterface
    public void initFinish() {
        fragment.webView.post(new InitFinishRunner(this));
    }


    @JavascriptInterface
    public void openImage(String key) {
        int index = 0;
        for (int i = 0; i < fragment.imageItems.size(); i++) {
            PhotoItem item = fragment.imageItems.get(i);
            if (item.getPath().indexOf(key) != -1) {
                index = i;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("max_image_num", fragment.imageItems.size());
        bundle.putSerializable("choose_data_list", fragment.imageItems);
        PreviewFragment.setPhotoItems(fragment.imageItems);
        FragmentCacheActivity.startFragment(fragment.getActivity(), PreviewFragment.class.getName(), bundle);
    }

    @JavascriptInterface
    public void sendData(String json) {
        fragment.webView.post(new SendDataRunner(this, json));
    }

    public void setDetail(JSONContentDetail detail) {
        this.detail = detail;
    }
}
