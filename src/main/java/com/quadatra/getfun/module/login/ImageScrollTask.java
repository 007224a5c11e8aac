/*
 * Scrolls a MultiColumnListView of recommended images step by step: the constructor attaches an
 * ImageGridAdapter over the image list, and each timer tick sends an empty message whose handler
 * calls scrollByOffset(1, 0) on that list.
 */
package com.quadatra.getfun.module.login;

import android.os.Handler;
import android.os.Message;

import com.quadatra.getfun.jsonbean.JSONRecommendedChannels;
import com.quadatra.getfun.view.multicolumnlistview.MultiColumnListView;

import java.util.List;
import java.util.TimerTask;

public class ImageScrollTask extends TimerTask {

    private MultiColumnListView listView;

    // Runs the scroll step on the thread that created the task
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listView.scrollByOffset(1, 0);
        }
    };

    public ImageScrollTask(MultiColumnListView listView, List<JSONRecommendedChannels.RecommendedImage> imageList) {
        this.listView = listView;
        listView.setAdapter(new ImageGridAdapter(imageList));
    }

    @Override
    public void run() {
        // run() executes on the Timer's own thread, so the view call is handed to the Handler
        // instead of being made here.
        Message msg = uiHandler.obtainMessage();
        uiHandler.sendMessage(msg);
    }
}
