package com.quadatra.getfun.detail;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.app.AppContext;
import com.quadatra.getfun.config.DebugConfig;
import com.quadatra.getfun.image.ImagePipelineConfigFactory;
import com.quadatra.getfun.jsonbean.JSONContentDetail;
import com.quadatra.getfun.jsonbean.JSONJsData;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.log.Logger;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.util.WebJsUtils;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("SetJavaScriptEnabled")
public class ArticleWebFragment extends Fragment {
    /**
     * Pictures not yet requested, keyed by store key. All four maps are concurrent because the
     * fetch subscriber updates them on the executor thread while the UI thread also reads and
     * writes them.
     */
    Map<String, JSONUploadPictureResponse.PictureEntity> pictures = new ConcurrentHashMap<>();
    /**
     * Pictures whose source has been given to the page, or posted to it.
     */
    Map<String, JSONUploadPictureResponse.PictureEntity> loadedImages = new ConcurrentHashMap<>();
    /**
     * Pictures between loadPicture and the subscriber's success or failure callback.
     */
    Map<String, JSONUploadPictureResponse.PictureEntity> fetchingImages = new ConcurrentHashMap<>();
    /**
     * Pictures whose fetch or file write failed. The next loadPendingImages merges them back into
     * pictures for another try.
     */
    Map<String, JSONUploadPictureResponse.PictureEntity> deferredPictures = new ConcurrentHashMap<>();//defered image

    WebView webView;
    JSONContentDetail detail;
    /**
     * Appended by JInteface.addImgPath once per img each time injectImageScripts runs. openImage
     * reads it to build the preview list.
     */
    ArrayList<PhotoItem> imageItems = new ArrayList<>();
    boolean finished = false;
    /**
     * Set by InitFinishRunner once the page's script is ready. Until then showContent only stores
     * the detail.
     */
    boolean contentReady = false;

    private JInteface jsInterface;
    /**
     * Runs fetch callbacks one at a time, off the UI thread. It is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ArticleWebFragment() {
    }

    private String getLocalImageUri(String imgUrl) {
        File localImg = new File(imgUrl);
        if (localImg.exists()) {
            return "file://" + localImg.getAbsolutePath();
        }
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .build();
        final CacheKey cacheKey = ImagePipelineConfigFactory.defaultConfig(getActivity()).getCacheKeyFactory().getEncodedCacheKey(imageRequest, null);
        BinaryResource br = Fresco.getImagePipelineFactory().getMainDiskStorageCache().getResource(cacheKey);
        // Only a file-backed resource gives a path the WebView can open. Any other result falls
        // through to null.
        if (br instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) br).getFile();
            if (file.exists()) {
                Logger.info("ArticleWebFragment", "getLocalImageUri exist " + imgUrl);
                return "file://" + file.getAbsolutePath();
            } else {
                Logger.info("ArticleWebFragment", "getLocalImageUri inexist " + imgUrl);
            }
        } else if (br == null) {
            Logger.info("ArticleWebFragment", "br == null");
        }

        return null;
    }

    private void loadContent(JSONContentDetail detail, String content) {
        for (Map.Entry<String, JSONUploadPictureResponse.PictureEntity> entry : detail.getData().getPictures().entrySet()) {
            final String key = entry.getKey();
            final JSONUploadPictureResponse.PictureEntity pictureEntity = entry.getValue();
            pictures.put(key, pictureEntity);
        }

        // The bridge gets the detail before WebJsUtils.loadData, so anything the page reads
        // through getDataCallback afterwards is this article.
        jsInterface.setDetail(detail);

        WebJsUtils.loadData(webView);
    }

    /**
     * Moves one picture out of the pending or deferred map into fetchingImages. It then either
     * gives a local copy to the page at once or starts a fetch whose subscriber finishes the move.
     * When usedImageKeys is given, the key is collected rather than removed, and the caller drops
     * those keys from pictures after its loop.
     */
    private void loadPicture(JSONUploadPictureResponse.PictureEntity pictureEntity, ArrayList<String> usedImageKeys) {

        if (pictures.containsKey(pictureEntity.getStoreKey())) {
            if (usedImageKeys != null) {
                usedImageKeys.add(pictureEntity.getStoreKey());
            } else {
                pictures.remove(pictureEntity.getStoreKey());
            }
        } else if (deferredPictures.containsKey(pictureEntity.getStoreKey())) {
            deferredPictures.remove(pictureEntity.getStoreKey());
        }

        fetchingImages.put(pictureEntity.getStoreKey(), pictureEntity);

        // This is the screen width in pixels. For a 1080 px screen, "?imageView2/2/w/1080" is
        // appended unless the url already contains it, so a picture is always requested at the
        // same sized url.
        int width_wanted = DisplayUtils.getScreenWidth(getActivity());

        StringBuilder width_spec_sb = new StringBuilder(pictureEntity.getUrl());
        String widthMark = String.format("?imageView2/2/w/%1$s", width_wanted);
        if (pictureEntity.getUrl() != null && !pictureEntity.getUrl().contains(widthMark)) {
            width_spec_sb.append(widthMark);
        }
        String webUrl = width_spec_sb.toString();
        // The disk cache is looked up with the sized url, so only copies fetched at this width are
        // found.
        String localUri = getLocalImageUri(webUrl);

        // a local copy is handed to the page at once, otherwise the image is fetched first
        if (!TextUtils.isEmpty(localUri)) {
            JSONJsData.JSImageData imageData = new JSONJsData.JSImageData();
            imageData.setId(pictureEntity.getStoreKey());
            imageData.setSrc(localUri);

            Gson gson = new Gson();
            String dataStr = gson.toJson(imageData);
            WebJsUtils.loadImage(webView, dataStr);

            fetchingImages.remove(pictureEntity.getStoreKey());
            loadedImages.put(pictureEntity.getStoreKey(), pictureEntity);
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(webUrl))
                .setAutoRotateEnabled(true)
                .build();

        // Only the encoded bytes are fetched, with no decode, because the page displays the saved
        // file itself. The subscriber's callbacks run on the executor.
        Fresco.getImagePipeline().fetchEncodedImage(imageRequest, null)
                .subscribe(new ImageFetchSubscriber(this, pictureEntity, webUrl), executor);
    }

    // true when the picture's top lies less than one screen height plus 300 below y
    private boolean isNearViewport(JSONUploadPictureResponse.PictureEntity pictureEntity, int y) {
        // A picture whose top the page hasn't reported is never treated as near. Example: with a
        // 640 dp screen and yTop 1500, 1500 - 300 - 640 = 560, so the picture is near when y is
        // 600 and not near when y is 500.
        if (pictureEntity.yTop != null) {
            AppContext app = APP.getAppContext();
            int screenHeight = DisplayUtils.pxToDp(app, DisplayUtils.getScreenHeight(app));
            if (pictureEntity.yTop - 300 - screenHeight < y) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs two scripts in the page. The first passes every img's data-key to addImgPath, which
     * builds imageItems. The second makes a tap on an img call openImage with its key. Both call
     * jQuery, so the page must have it loaded.
     */
    private void injectImageScripts() {
        webView.loadUrl("javascript:var objs = document.getElementsByTagName(\"img\"); \n" +
                "for(var i = 0;i<objs.length;i++){\n" +
                "window.JInterface.addImgPath(jQuery(objs[i]).data('key'));}\n");

        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "    objs[i].onclick=function()  "
                + "    {  "
                + "        window.JInterface.openImage(jQuery(this).data('key'));"
                + "    }"
                + "  }"
                + "})()");

    }

    /**
     * topY is the WebView scroll offset in pixels; it is converted to dp to match the units
     * isNearViewport compares. Deferred pictures are merged back first, so a failed picture is
     * retried once it is in range. Pictures out of range stay pending for a later call.
     */
    public void loadPendingImages(int topY) {
        if (!pictures.isEmpty() || !deferredPictures.isEmpty()) {
            int y = DisplayUtils.pxToDp(APP.getAppContext(), topY);
            Logger.debug(this, "startLoadPendingImage  y=" + y);
            ArrayList<String> usedImgKeys = new ArrayList<String>();

            for (Map.Entry<String, JSONUploadPictureResponse.PictureEntity> entity : deferredPictures.entrySet()) {
                pictures.put(entity.getKey(), entity.getValue());
            }
            deferredPictures.clear();

            for (Map.Entry<String, JSONUploadPictureResponse.PictureEntity> entry : pictures.entrySet()) {
                JSONUploadPictureResponse.PictureEntity pictureEntity = entry.getValue();
                if (isNearViewport(pictureEntity, y)) {
                    loadPicture(pictureEntity, usedImgKeys);
                }
            }

            for (String key : usedImgKeys) {
                pictures.remove(key);
            }
        }
    }


    /**
     * Builds the WebView in code, registers the bridge as window.JInterface and loads the bundled
     * page. The page's later initFinish call is what lets showContent proceed. Contents debugging
     * follows DebugConfig.DEBUG on KitKat and above, where that API exists.
     */
    protected void initWebView(View view) {
        webView = new WebView(getActivity());
        webView.getSettings().setUserAgentString(DeviceInfo.getUserAgent(APP.getContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(DebugConfig.DEBUG);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setAllowFileAccess(true);
        jsInterface = new JInteface(ArticleWebFragment.this);
        webView.addJavascriptInterface(jsInterface, "JInterface");
        webView.setWebViewClient(new ArticleWebViewClient(this));
        webView.setWebChromeClient(new ArticleWebChromeClient(this));
        webView.loadUrl("file:///android_asset/web/index.html");
        ((RelativeLayout) view.findViewById(R.id.webview_container)).addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The detail is always stored, so InitFinishRunner can replay this call once the page is
     * ready. Both ARTICLE and a LINK with saved url content go through the bundled page. A LINK
     * without saved content removes the bridge and then loads its url in this WebView, so that
     * page has no JInterface object. Any other type only gets injectImageScripts.
     */
    public void showContent(JSONContentDetail detail) {
        this.detail = detail;

        if (contentReady) {
            String type = detail.getData().getContent().getType();
            if (TextUtils.equals(type, "ARTICLE")) {
                loadContent(detail, detail.getData().getContentDetail().getContent());
            } else if (TextUtils.equals(type, "LINK")) {
                String link_content = detail.getData().getContentDetail().getUrlContent();
                if (!TextUtils.isEmpty(link_content)) {
                    loadContent(detail, link_content);
                } else {
                    webView.removeJavascriptInterface("JInterface");
                    webView.loadUrl(detail.getData().getContentDetail().getUrl());
                }
            }

            injectImageScripts();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public ArrayList<PhotoItem> getImageItems() {
        return imageItems;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_content_web, null);
        initWebView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // After this, no callback for a fetch still in flight can run on the executor.
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Marks the article page loaded, and opens its links outside it: in the app for getfun://
     * links, as a web page otherwise.
     */
    static class ArticleWebViewClient extends WebViewClient {
        private final ArticleWebFragment fragment;

        ArticleWebViewClient(ArticleWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fragment.finished = true;
        }

        /**
         * UriRouter gets each url first, and only the urls it declines open in a separate web page
         * screen. Returning true for every url keeps this WebView on the bundled page. loadUrl
         * calls don't pass through here, so the LINK case still loads.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!UriRouter.handleUri(view.getContext(), url)) {
                CommonWebFragment.showWebPage(view.getContext(), url, "");
            }
            return true;
        }
    }

    /** Writes the page's console output to the app log. */
    static class ArticleWebChromeClient extends WebChromeClient {
        private final ArticleWebFragment fragment;

        ArticleWebChromeClient(ArticleWebFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(fragment, consoleMessage.message());
            // Returning true marks the message as handled, so the WebView does not log it itself.
            return true;
        }
    }

    /**
     * Receives the encoded bytes of one article picture, keeps them as a file of the cache folder
     * and hands that file to the page. A failed fetch defers the picture to the next
     * loadPendingImages.
     */
    static class ImageFetchSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
        private final ArticleWebFragment fragment;
        private final JSONUploadPictureResponse.PictureEntity pictureEntity;
        private final String webUrl;

        ImageFetchSubscriber(ArticleWebFragment fragment, JSONUploadPictureResponse.PictureEntity pictureEntity, String webUrl) {
            this.fragment = fragment;
            this.pictureEntity = pictureEntity;
            this.webUrl = webUrl;
        }

        @Override
        protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            // Intermediate results are skipped, so only the final bytes are written.
            if (!dataSource.isFinished() || dataSource.getResult() == null) {
                return;
            }
            CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
            // The file name comes from the sized url's hashCode, so refetching the same picture at
            // the same width overwrites the same file.
            File file = new File(fragment.webView.getContext().getCacheDir(), "article_" + webUrl.hashCode());
            try {
                byte[] bytes = new byte[ref.get().size()];
                ref.get().read(0, bytes, 0, bytes.length);
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
            } catch (IOException e) {
                // A write failure is handled like a failed fetch, which defers the picture.
                onFailureImpl(dataSource);
                return;
            } finally {
                // The pooled reference is released on both the success path and the failure path.
                CloseableReference.closeSafely(ref);
            }
            final JSONJsData.JSImageData imageData = new JSONJsData.JSImageData();
            imageData.setId(pictureEntity.getStoreKey());
            imageData.setSrc("file://" + file.getAbsolutePath());
            // The maps are updated here on the executor thread. The script call is posted because
            // WebView methods must run on its UI thread.
            fragment.fetchingImages.remove(pictureEntity.getStoreKey());
            fragment.loadedImages.put(pictureEntity.getStoreKey(), pictureEntity);
            fragment.webView.post(new Runnable() {
                @Override
                public void run() {
                    WebJsUtils.loadImage(fragment.webView, new Gson().toJson(imageData));
                }
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            fragment.fetchingImages.remove(pictureEntity.getStoreKey());
            fragment.deferredPictures.put(pictureEntity.getStoreKey(), pictureEntity);
        }
    }
}
