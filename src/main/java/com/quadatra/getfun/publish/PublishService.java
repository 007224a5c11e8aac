/*
 * Runs one worker thread per start request and keeps a count of unfinished tasks: the feed is
 * hidden when a task starts, and shown again with the service stopped once the count falls back to
 * zero. Each worker fetches an upload token, uploads the images one at a time while reporting
 * progress, checks that every upload succeeded, then calls the endpoint for the post type. A
 * failure at any step becomes an error result for the same publish id. Results and progress travel
 * as Messages whose what field, 1 or 2, selects the dispatcher call in PublishHandler.
 */
package com.quadatra.getfun.publish;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONPublishV2;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.JSONUploadToken;
import com.quadatra.getfun.module.main.FeedManager;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Uploads a post's pictures (an album's, a vote's two sides, an article's), then publishes the post
 * (or a link) on a background thread. Progress and results are posted through a main-looper handler
 * to PublishDispatcher.
 */
public class PublishService extends Service {

    /**
     * Changed only by the increment in onStartCommand and by onTaskFinished; zero means no publish
     * is in flight.
     */
    private int runningTasks = 0;
    private FeedManager feedManager = FeedManager.getInstance();

    private PublishHandler handler = new PublishHandler();

    /**
     * Entry point for callers: PublishData travels as a Serializable extra under the key that
     * onStartCommand reads back.
     */
    public static void start(Context context, PublishData publishData) {
        Intent intent = new Intent(context, PublishService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", publishData);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart a sticky service with a null intent; there is then no task to
        // run.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        feedManager.onHidden();

        Bundle bundle = intent.getExtras();
        final PublishData publishData = (PublishData) bundle.getSerializable("data");

        // Counted before the worker starts; each path through the worker calls onTaskFinished
        // exactly once to balance it.
        runningTasks += 1;

        new Thread() {
            @Override
            public void run() {
                try {
                    String access_token = AppHelper.getAccessToken();

                    // get token first

                    JSONUploadToken uploadToken = ApiClient.create(PublishApi.class).getUploadToken(access_token).execute().body();
                    // A null body or an unsuccessful token response is itself sent as the result,
                    // so listeners may receive null.
                    if (uploadToken == null || !uploadToken.isSuccess()) {
                        sendResult(publishData.id, uploadToken);
                        onTaskFinished();
                        return;
                    }

                    final String token = uploadToken.getToken();
                    // Uploads go to the host the token is issued for.
                    UploadManager uploadManager = uploadToken.newUploadManager();
                    AppHelper.setQiniuToken(token);

                    // 5 marks the token step; the uploads then raise progress up to 90.
                    sendProgress(publishData.id, 5);

                    // upload images
                    if (TextUtils.equals(publishData.type, "VOTE")) {
                        // A vote uploads exactly its left then right image, the same order as the
                        // titles sent later.
                        publishData.imagePaths = new ArrayList<>(java.util.Arrays.asList(publishData.leftImage, publishData.rightImage));
                    }
                    if (TextUtils.equals(publishData.type, "ARTICLE")) {
                        // The article's pictures are the local files its HTML shows.
                        publishData.imagePaths = new ArrayList<>();
                        // imageUrls keeps its order, so picAddresses entry i later replaces
                        // imageUrls entry i in the HTML.
                        for (String src : publishData.imageUrls) {
                            publishData.imagePaths.add(src.replace("file://", ""));
                        }
                    }
                    if (TextUtils.equals(publishData.type, "ALBUM") || TextUtils.equals(publishData.type, "VOTE") || TextUtils.equals(publishData.type, "ARTICLE")) {
                        final List<String> imagePaths = publishData.imagePaths;
                        int total = publishData.imagePaths.size();
                        final List<String> picUrls = new ArrayList<>();
                        final List<String> picAddresses = new ArrayList<>();
                        int count = 1;
                        for (String path : imagePaths) {
                            // put is asynchronous; a fresh one-count latch per image makes the
                            // worker wait, so uploads run one at a time and picUrls stays in
                            // imagePaths order.
                            final CountDownLatch latch = new CountDownLatch(1);
                            // When compression yields no file, the original path is uploaded.
                            String thumbPath = BitmapUtil.compressImage(path);
                            if (thumbPath != null) {
                                path = thumbPath;
                            }
                            uploadManager.put(path, null, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // The store key goes to the publish request, while the URL is
                                    // used only to rewrite article HTML.
                                    if (response != null && info.isOK()) {
                                        Gson gson = new Gson();
                                        JSONUploadPictureResponse uploadResponse = gson.fromJson(response.toString(), JSONUploadPictureResponse.class);
                                        picUrls.add(uploadResponse.getPicture().getStoreKey());
                                        picAddresses.add(uploadResponse.getPicture().getUrl());
                                        latch.countDown();
                                    } else {
                                        // release the waiting thread; the failure is reported by the size check below
                                        latch.countDown();
                                    }
                                }
                            }, null);
                            latch.await();
                            // Integer steps from 5 to 90: with 3 images it reports 33, 61, then 90
                            // (85/3=28, 170/3=56, 255/3=85, each plus 5).
                            sendProgress(publishData.id, count * 85 / total + 5);
                            count++;
                        }

                        // A failed upload adds nothing to picUrls, so any failure makes the sizes
                        // differ; with no images both are 0 and publishing goes ahead with an
                        // empty list.
                        if (imagePaths.size() != picUrls.size()) {
                            notifyFailure(publishData);
                            onTaskFinished();
                            return;
                        }

                        // publish album
                        JSONPublishV2 publishResult;
                        if (TextUtils.equals(publishData.type, "ARTICLE")) {
                            // The article's HTML shows the uploaded pictures instead of the local files.
                            for (int i = 0; i < picAddresses.size(); i++) {
                                // String.replace swaps every literal occurrence of each local URL.
                                publishData.content = publishData.content.replace(publishData.imageUrls.get(i), picAddresses.get(i));
                            }
                            publishResult = ApiClient.create(PublishApi.class).publishArticle(publishData.title, publishData.content, publishData.summary,
                                    picUrls, publishData.groupId, publishData.longitude, publishData.latitude, publishData.address).execute().body();
                        } else if (TextUtils.equals(publishData.type, "VOTE")) {
                            publishResult = ApiClient.create(PublishApi.class).publishVote(publishData.title, picUrls,
                                    java.util.Arrays.asList(publishData.leftTitle, publishData.rightTitle), publishData.groupId,
                                    publishData.longitude, publishData.latitude, publishData.address, publishData.tagName).execute().body();
                        } else {
                            publishResult = ApiClient.create(PublishApi.class).publishAlbum(
                                publishData.content,
                                picUrls,
                                publishData.longitude,
                                publishData.latitude,
                                publishData.address,
                                publishData.tagName).execute().body();
                        }
                        // After the result is sent, onTaskFinished is called at the end of the try
                        // block.
                        sendResult(publishData.id, publishResult);
                    }
                    // A link uploads nothing but still waits for the token step; any other type
                    // publishes nothing, sends no result and only finishes the task.
                    if (TextUtils.equals(publishData.type, "LINK")) {
                        sendResult(publishData.id, ApiClient.create(PublishApi.class).publishLink(publishData.title, publishData.linkUrl, publishData.groupId,
                                publishData.longitude, publishData.latitude, publishData.address).execute().body());
                    }
                    // Posted after the results, so the feed hears the result before it stops listening.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the handler's thread, the same thread that ran the increment
                            // in onStartCommand.
                            onTaskFinished();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached by errors thrown on this worker thread, such as an IOException from
                    // execute() or an InterruptedException from await().
                    notifyFailure(publishData);
                    onTaskFinished();
                }
            }
        }.start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only the last running task stops the service and makes the feed visible again.
     */
    private void onTaskFinished() {
        runningTasks -= 1;
        if (runningTasks == 0) {
            stopSelf();
            feedManager.onVisible();
        }
    }

    /**
     * The error string is fixed; nothing is sent when publishData is null.
     */
    private void notifyFailure(PublishData publishData) {
        if (publishData != null) {
            JSONBase publishResult = new JSONBase();
            publishResult.setErrString("发布失败");
            sendResult(publishData.id, publishResult);
        }
    }

    /**
     * what 1 is a result and 2 is progress, matching the cases in PublishHandler; the result goes
     * in as a Serializable.
     */
    private void sendResult(String publishId, JSONBase result) {
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("publishId", publishId);
        bundle.putSerializable("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendProgress(String publishId, int progress) {
        Message msg = new Message();
        msg.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("publishId", publishId);
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Static, so it holds no reference to the service; built with the default constructor, it
     * delivers on the looper of the thread that created the service.
     */
    private static class PublishHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            PublishDispatcher dispatcher = PublishDispatcher.getInstance();
            // Messages with any other what value are ignored.
            switch (what) {
                case 1:
                    Bundle resultBundle = msg.getData();
                    JSONBase result = (JSONBase) resultBundle.getSerializable("result");
                    dispatcher.dispatchResult(resultBundle.getString("publishId"), result);
                    break;
                case 2:
                    Bundle progressBundle = msg.getData();
                    int progress = BundleUtil.getIntegerOrDefault(progressBundle, "progress", 0);
                    dispatcher.dispatchProgress(BundleUtil.getStringOrDefault(progressBundle, "publishId", ""), progress);
                    break;
            }
        }
    }
}
