/*
 * Shows a web page inside a cached-fragment activity and runs a JavaScript bridge through which
 * the page asks the app for network requests, sharing, login, user info, stats events and
 * title-bar buttons. The static launchers pack url, title and an optional article id into a
 * Bundle. onCreateContentView reads them, configures the WebView, its clients and downloads, then
 * loads the url. JInterface.reqApp takes JSON from the page, moves to the UI thread, checks that
 * the current page shares scheme and authority with the opened url, and dispatches on the action
 * name; replies go back through JsBridge.callResApp keyed by the request's _action id. Share,
 * login and ajax replies arrive later, from onActivityResult, onResume or a BridgeCallback.
 */
package com.quadatra.getfun.detail;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.HttpClient;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.JsBridge;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.H5ActionBase;
import com.quadatra.getfun.jsonbean.H5ActionMore;
import com.quadatra.getfun.jsonbean.H5AlbumsAction;
import com.quadatra.getfun.jsonbean.H5ApiAction;
import com.quadatra.getfun.jsonbean.H5ClickEventAction;
import com.quadatra.getfun.jsonbean.H5LoginAction;
import com.quadatra.getfun.jsonbean.H5ShareAction;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.detail.BaseChromeClient;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.detail.MultiFileChromeClient;
import com.quadatra.getfun.module.detail.SingleFileChromeClient;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonWebFragment extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {
    private WebView webView;
    /**
     * Address from the arguments, set once in onCreateContentView; it is the reference origin for
     * the bridge check and decides whether headers are sent and whether onResume sends login
     * replies.
     */
    String url;
    /**
     * The page the web view shows now; the bridge answers it only while it is on the opened url's
     * site.
     */
    private String pageUrl;
    /**
     * Filled only by the page's "shareSetting" action; the share item of the more menu reads it
     * and shows a toast while it is still null.
     */
    private ShareWebpageObject shareObject;

    private String title;
    /**
     * Kept so that onActivityResult can pass request 10000 results to it through
     * onFileChooseResult.
     */
    private BaseChromeClient chromeClient;
    /**
     * _action id of the last "share" request; sendShareResult answers it and clears it once
     * ShareActivity returns under request 1002.
     */
    private String pendingShareId;
    /**
     * Set by the "openLogin" action after LoginActivity is started; onResume puts it in the login
     * reply and clears it.
     */
    private String pendingLoginId;
    /**
     * When non-empty, the comment bar and the more button are shown, and the id is passed to the
     * comment and transmit screens.
     */
    private String articleId = null;
    private RelativeLayout commentLayout;
    private EditText commentInput;
    private ProgressBar progressBar;
    /**
     * JavaScript function name stored by "addBtn"; onActionClick(2) calls it when that title-bar
     * button is tapped.
     */
    private String jsCallback;

    /**
     * With an empty title, the page's own title is used instead (see onReceivedTitle).
     */
    public static void showWebPage(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        FragmentCacheActivity.launch(context, CommonWebFragment.class.getName(), bundle);
    }

    /**
     * The extra article_id turns on the comment bar and the more menu in onCreateContentView.
     */
    public static void showArticleWebPage(Context context, String url, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("article_id", id);
        FragmentCacheActivity.launch(context, CommonWebFragment.class.getName(), bundle);
    }

    /**
     * The object and reqcode are handed unchanged to FragmentCacheActivity.launchForResult; no
     * article id is set, so the comment bar stays hidden.
     */
    public static void showWebPageForResult(Object object, String url, String title, int reqcode) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        FragmentCacheActivity.launchForResult(object, CommonWebFragment.class.getName(), bundle, reqcode);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_layout, null);
        title = BundleUtil.getStringOrDefault(getArguments(), "title", "");
        articleId = BundleUtil.getStringOrDefault(getArguments(), "article_id", (String) null);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Device and token values are read up front because they become request headers when the
        // url contains the portal host marker.
        String deviceModel = DeviceInfo.getDeviceModel();
        String channelId = ChannelUtil.getChannel(APP.getAppContext());
        String deviceNo = DeviceInfo.getUuid(APP.getAppContext());
        String accessToken = AppHelper.getAccessToken();

        webView = (WebView) rootView.findViewById(R.id.webView);
        commentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_comment);
        commentInput = (EditText) rootView.findViewById(R.id.et_input_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webProgress);
        url = BundleUtil.getStringOrDefault(getArguments(), "url", "");
        // Seeding pageUrl with the opened url lets a bridge call that arrives before the first
        // onPageStarted pass the origin check.
        pageUrl = url;
        if (!TextUtils.isEmpty(articleId)) {//如果是有评论，就展示评论栏，否则隐藏评论栏
            //处理发表评论
            commentLayout.setVisibility(android.view.View.VISIBLE);
            // One listener serves both the input field and the bar: a logged-out user is sent to
            // LoginActivity, a logged-in user opens CommentDetailFragment with request 1001, and
            // that result reloads the page in onActivityResult.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppHelper.isLoggedIn()) {
                        ToastUtil.showShort(R.string.login_first);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("need_new_activity", false);
                        startActivity(intent);
                    }else {
                        CommentDetailFragment.start(CommonWebFragment.this,articleId,1001);
                    }
                }
            };

            // Title-bar action id 1 is the more button; onActionClick(1) answers it with the share
            // and transmit dialog.
            View actionView =  LayoutInflater.from(getContext()).inflate(R.layout.actionbar_image_action,null);
            ImageView iconView = (ImageView)actionView.findViewById(R.id.btn);
            actionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iconView.setImageResource(R.mipmap.ic_feed_header_more);
            titleBar.addAction(1,actionView);

            commentInput.setOnClickListener(clickListener);
            commentLayout.setOnClickListener(clickListener);


        } else {
            commentLayout.setVisibility(android.view.View.GONE);

        }

        if(Build.VERSION.SDK_INT >= 19){
        }
        // The appended " getfunbridge" marker in the user agent lets pages tell that they run
        // inside this app and can call the bridge.
        String ua = webView.getSettings().getUserAgentString() + " getfunbridge";
        webView.getSettings().setUserAgentString(ua);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setDomStorageEnabled(true);//启用本地存储功能
        // Exposes JInterface to page scripts under the name JInterface, so a page calls
        // JInterface.reqApp(json).
        webView.addJavascriptInterface(new JInterface(), "JInterface");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets some http resources load inside https
            // pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at the start of each navigation, so reqApp compares the origin of the
                // page now shown, not the one first opened.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (UriRouter.handleUri(getActivity(), url)) {
                    return true;
                } else {
                    if(url.trim().startsWith("http")||url.trim().startsWith("https")){
                        webView.loadUrl(url);
                        return true;
                    }
                    return  false;
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops the load of any page whose certificate check
                // failed, so such pages stay blank.
                sslErrorHandler.cancel();
            }
        });

        // API 21 and later get MultiFileChromeClient, older versions get SingleFileChromeClient;
        // both subclasses override title and progress in the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chromeClient = new MultiFileChromeClient(this) {

                @Override
                public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                    return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);

                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    // The page title only fills in when no title argument was given.
                    if (TextUtils.isEmpty(title)) {
                        CommonWebFragment.this.setTitle(s);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The bar is visible only during a load: 40 shows at 40, while 0 or 100 hides
                    // the bar and resets it to 0 for the next load.
                    if (newProgress > 0 && newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    }
                }
            };
        } else {
            chromeClient = new SingleFileChromeClient(this) {
                @Override
                public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                    return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);

                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {
                    super.onReceivedTitle(webView, s);
                    if (TextUtils.isEmpty(title)) {
                        CommonWebFragment.this.setTitle(s);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Same visibility rule as the API 21 client: only values from 1 to 99 show the
                    // bar.
                    if (newProgress > 0 && newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                    }
                }
            };
        }
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Skipped when the fragment is detached, since both branches need the activity.
                if (getActivity() != null) {
                    int downloadMgrStatus = getActivity().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                    // If the system download provider is disabled in any of the three disabled
                    // states, the url goes to an ACTION_VIEW intent so another app can fetch it.
                    if (downloadMgrStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || downloadMgrStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || downloadMgrStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                        //禁用了下载管理器
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        //没禁用下载管理器,调用系统下载
                        if (!dir.exists() || !dir.isDirectory()) {
                            dir.mkdirs();
                        }
                        DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // Only the exact prefix is stripped, so "attachment; filename=a.apk" gives
                        // "a.apk"; a header in any other form is kept as it is, and an empty
                        // header falls back to the last path segment, so a url ending in
                        // /files/b.zip gives "b.zip".
                        String fileName = contentDisposition.replaceFirst("attachment; filename=", "");
                        Uri source = Uri.parse(url);
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = source.getLastPathSegment();
                        }
                        // The download may use mobile or Wi-Fi, shows a notification when it
                        // finishes, appears in the Downloads UI, and is saved under fileName in
                        // the public Downloads directory.
                        DownloadManager.Request request = new DownloadManager.Request(source)
                                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setVisibleInDownloadsUi(true)
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        dm.enqueue(request);
                    }
                }

            }
        });

        // Only urls containing the portal host marker get the token, model, channel and device
        // number headers; all other urls load without extra headers.
        if(!TextUtils.isEmpty(url)&&url.contains("portal.example")){
            NetworkUtil.prepare(APP.getAppContext());
            Map<String,String> headers=new HashMap<>();
            headers.put("access_token",accessToken);
            headers.put("device_model",deviceModel);
            headers.put("channel_id",channelId);
            headers.put("device_no",deviceNo);
            webView.loadUrl(url,headers);
        }else {
            webView.loadUrl(url);
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        MobclickAgent.onPageStart("CommonWebFragment");
        if(TextUtils.isEmpty(url)||!url.contains("portal.example")){
            if (AppHelper.isLoggedIn()) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 1);
                    result.put("_action", pendingLoginId);
                    result.put("type", "openLogin");
                    JSONObject data = new JSONObject();
                    data.put("userId", UserSession.getInstance().getUserId());
                    data.put("nickName", UserSession.getInstance().getNickname());
                    data.put("avatar", UserSession.getInstance().getAvatar());
                    data.put("gender", UserSession.getInstance().getSex());
                    data.put("tel", UserSession.getInstance().getMobile());

                    result.put("data", data);
                    // Cleared before the call, so later resumes answer without that id.
                    pendingLoginId = null;
                    JsBridge.callResApp(webView, result + "");
                } catch (Exception e) {
                }
            } else if (!AppHelper.isLoggedIn()) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 1);
                    result.put("_action", pendingLoginId);
                    result.put("type", "openLogin");
                    JSONObject data = new JSONObject();
                    data.put("userId", null);
                    result.put("data", data);
                    pendingLoginId = null;
                    JsBridge.callResApp(webView, result + "");
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        MobclickAgent.onPageEnd("CommonWebFragment");
    }

    @Override
    public void onActionClick(int type) {
        switch (type){
            case 2:
                if (!TextUtils.isEmpty(jsCallback)) {
                    JsBridge.callFunction(webView, jsCallback);
                }
                break;
            case 1:
                new CustomDialog(getActivity())
                        .setItems(new String[]{"分享", "转发"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //分享
                                        if (shareObject == null) {
                                            ToastUtil.showShort("数据尚未加载完成,请稍后再试");
                                        } else {
                                            ShareActivity.launchActivity(getActivity(), shareObject, true, false);
                                        }
                                        break;
                                    case 1:
                                        TransmitFragment.start(CommonWebFragment.this, articleId, 1003);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 10000 is the file chooser, passed to the chrome client; 1002 is
        // ShareActivity from the "share" action, with RESULT_OK counting as success; 1001 is the
        // comment screen, after which the page is reloaded.
        if (requestCode == 10000) {
            chromeClient.onFileChooseResult(resultCode, data);
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                sendShareResult(true);
            } else {
                sendShareResult(false);
            }
        } else if (requestCode == 1001) {
            webView.reload();
        }
    }

    /**
     * Does nothing unless a share id is pending; the id is cleared, so a second call sends
     * nothing. For example, success for id "s1" sends
     * {"code":1,"_action":"s1","type":"share","data":{"code":1}}, and failure sends 0 in both code
     * fields.
     */
    public void sendShareResult(boolean issuccess) {
        //分享结束后调用js函数，告诉H5分享结果
        if (!TextUtils.isEmpty(pendingShareId)) {
            try {
                if (issuccess) {
                    JSONObject object = new JSONObject();
                    object.put("code", 1);
                    object.put("_action", pendingShareId);
                    object.put("type", "share");
                    JSONObject data = new JSONObject();
                    data.put("code", 1);
                    object.put("data", data);
                    pendingShareId = null;
                    JsBridge.callResApp(webView, object + "");
                } else {
                    JSONObject object = new JSONObject();
                    object.put("code", 0);
                    object.put("_action", pendingShareId);
                    object.put("type", "share");
                    JSONObject data = new JSONObject();
                    data.put("code", 0);
                    object.put("data", data);
                    pendingShareId = null;
                    JsBridge.callResApp(webView, object + "");
                }
            } catch (Exception e) {
            }
        }

    }


    public class JInterface {
        @JavascriptInterface
        public void reqApp(final String json) {
            // Returns when the fragment is detached or the view is not built yet; the page then
            // gets no reply.
            if (getActivity() == null || webView == null) {
                return;
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    H5ActionBase base;
                    try {
                        // Malformed JSON, or JSON without an action name, is dropped without any
                        // reply.
                        base = new Gson().fromJson(json, H5ActionBase.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    if (base == null || base.getAction() == null) {
                        return;
                    }
                    // A link may have led to another site, which gets no user data or requests.
                    Uri page = Uri.parse(pageUrl), opened = Uri.parse(CommonWebFragment.this.url);
                    if (!TextUtils.equals(page.getScheme() + "://" + page.getAuthority(),
                            opened.getScheme() + "://" + opened.getAuthority())) {
                        return;
                    }
                    String action = base.getAction();
                    // Names are first mapped to codes; an unknown name stays -1 and reaches the
                    // default branch, which replies with code -1.
                    int actionType = -1;
                    switch (action) {
                        case "ajax":
                            actionType = 0;
                            break;
                        case "log":
                            actionType = 1;
                            break;
                        case "share":
                            actionType = 2;
                            break;
                        case "openLogin":
                            actionType = 3;
                            break;
                        case "getUserInfo":
                            actionType = 4;
                            break;
                        case "getAppVersion":
                            actionType = 5;
                            break;
                        case "albums":
                            actionType = 6;
                            break;
                        case "envSense":
                            actionType = 7;
                            break;
                        case "closeWebView":
                            actionType = 8;
                            break;
                        case "shareSetting":
                            actionType = 9;
                            break;
                        case "addBtn":
                            actionType = 10;
                            break;
                    }

                    switch (actionType) {
                        case 0://action = "ajax"
                            // The target url is URL-decoded, and the method must be exactly "post"
                            // or "get" because the comparison is case-sensitive; any other method
                            // sends no request and no reply. The BridgeCallback replies later from
                            // the HTTP thread.
                            H5ApiAction h5apibase = new Gson().fromJson(json, H5ApiAction.class);
                            BridgeCallback callback = new BridgeCallback(h5apibase.get_action(), webView, "ajax");
                            String url = Uri.decode(h5apibase.getParams().getUrl());
                            if (TextUtils.equals("post", h5apibase.getParams().getMethod())) {
                                HttpClient.post(url, h5apibase.getParams().getParams(), callback);
                            } else if (TextUtils.equals("get", h5apibase.getParams().getMethod())) {
                                HttpClient.get(url, h5apibase.getParams().getParams(), callback);
                            }
                            break;
                        case 1://action= "log"
                            // The event name is reported to MobclickAgent, and a reply is sent
                            // only when the request carries an _action id.
                            H5ClickEventAction h5ClickEventAction = new Gson().fromJson(json, H5ClickEventAction.class);
                            //上报统计事件
                            MobclickAgent.onEvent(webView.getContext(), h5ClickEventAction.getParams().getEvent());
                            if (!TextUtils.isEmpty(h5ClickEventAction.get_action())) {
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("code", 1);
                                    result.put("_action", base.get_action());
                                    result.put("type", "log");
                                    JsBridge.callResApp(webView, result + "");
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case 2://action="share"
                            H5ShareAction h5ShareAction = new Gson().fromJson(json, H5ShareAction.class);
                            // No reply is sent here; the id waits for sendShareResult after
                            // ShareActivity returns under 1002. A picture url such as
                            // "pic.jpg?imageView2/1/w/100" is cut to "pic.jpg" and reformatted to
                            // the small style, and without a picture the fixed default image is
                            // used.
                            pendingShareId = h5ShareAction.get_action();
                            String imageUrl = "http://img2.portal.example/fe7197e57e8b4e518e73fd1ec2ecacee20151226205232";
                            String shareImage = h5ShareAction.getParams().getPicUrl();
                            if (!TextUtils.isEmpty(shareImage)) {
                                int indexOfStyle = shareImage.indexOf("?imageView2");
                                if (indexOfStyle != -1) {
                                    shareImage = shareImage.substring(0, indexOfStyle);
                                }
                                imageUrl = ImageUrls.formatUrl(shareImage, ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                            }
                            ShareWebpageObject shareObject = new ShareWebpageObject();
                            shareObject.webpageUrl = Uri.decode(h5ShareAction.getParams().getUrl());
                            shareObject.title = h5ShareAction.getParams().getTitle();
                            shareObject.content = h5ShareAction.getParams().getContent();
                            shareObject.weiboContent = h5ShareAction.getParams().getWeiboContent();
                            shareObject.imageUrl = imageUrl;
                            Intent intent = new Intent(getActivity(), ShareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("share_object", shareObject);
                            bundle.putBoolean("ISSHOWCOPYLINK", false);
                            intent.putExtras(bundle);
                            CommonWebFragment.this.startActivityForResult(intent, 1002);
                            break;
                        case 3://action="openLogin"
                            // Any non-empty toastTime picks the long toast whatever its value. The
                            // reply is sent later, by onResume, using pendingLoginId.
                            H5LoginAction h5LoginBase = new Gson().fromJson(json, H5LoginAction.class);
                            if (!TextUtils.isEmpty(h5LoginBase.getParams().getToastText())) {
                                if (TextUtils.isEmpty(h5LoginBase.getParams().getToastTime())) {
                                    ToastUtil.showShort(h5LoginBase.getParams().getToastText());
                                } else {
                                    ToastUtil.showLong(h5LoginBase.getParams().getToastText());
                                }
                            }
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            loginIntent.putExtra("need_new_activity", false);
                            startActivity(loginIntent);
                            pendingLoginId = base.get_action();
                            break;
                        case 4://action = "getUserInfo"
                            //getUserInfo两种情况返回
                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", 1);
                                result.put("_action", base.get_action());
                                result.put("type", "getUserInfo");
                                JSONObject data = new JSONObject();
                                if (AppHelper.isLoggedIn()) {
                                    data.put("userId", UserSession.getInstance().getUserId());
                                    data.put("nickName", UserSession.getInstance().getNickname());
                                    data.put("avatar", UserSession.getInstance().getAvatar());
                                    data.put("gender", UserSession.getInstance().getSex());
                                    data.put("tel", UserSession.getInstance().getMobile());
                                } else {
                                    // org.json drops a key put with a null value, so a logged-out
                                    // user gets an empty data object.
                                    data.put("userId", null);
                                }
                                result.put("data", data);
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                        case 5://action = "getAppVersion"
                            //返回版本信息
                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", 1);
                                result.put("_action", base.get_action());
                                result.put("type", "getAppVersion");
                                JSONObject data = new JSONObject();
                                data.put("version", DeviceInfo.getVersionName());
                                result.put("data", data);
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                        case 6://action = "albums"
                            H5AlbumsAction h5AlbumsAction = new Gson().fromJson(json, H5AlbumsAction.class);
                            // Image urls become ImageEntity items in the same order, and the
                            // preview opens at curIndex; no reply is sent.
                            int position = h5AlbumsAction.getParams().getCurIndex();
                            ArrayList<String> urls = h5AlbumsAction.getParams().getImageList();
                            ArrayList<JSONContentList.ImageEntity> entities = new ArrayList<>();
                            for (int i = 0; i < urls.size(); i++) {
                                int currIndex = i;
                                JSONContentList.ImageEntity entity = new JSONContentList.ImageEntity();
                                entity.setUrl(urls.get(currIndex));
                                entities.add(entity);
                            }
                            PreviewFragment.launch(getActivity(), position, entities);
                            break;
                        case 7://action = "envSense"
                            //发送baseUrl环境
                            try {
                                // The reply type echoes the action name, and data carries a fixed
                                // baseUrl.
                                JSONObject result = new JSONObject();
                                result.put("code", 1);
                                result.put("_action", base.get_action());
                                result.put("type", base.getAction());
                                JSONObject data = new JSONObject();
                                data.put("baseUrl", "https://www.portal.example");
                                result.put("data", data);
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                        case 8://action = "closeWebView"
                            // Finishes the host activity with no reply to the page.
                            getActivity().finish();
                            break;
                        case 9://action= "shareSetting"
                            // Uses the same picture trimming and fallback as "share", but only
                            // stores the result in the shareObject field for the more menu and
                            // replies at once instead of opening ShareActivity.
                            H5ShareAction h5SharePrepare = new Gson().fromJson(json, H5ShareAction.class);
                            imageUrl = "http://img2.portal.example/fe7197e57e8b4e518e73fd1ec2ecacee20151226205232";
                            String sharePrepareImage = h5SharePrepare.getParams().getPicUrl();
                            if (!TextUtils.isEmpty(sharePrepareImage)) {
                                int index = sharePrepareImage.indexOf("?imageView2");
                                if (index != -1) {
                                    sharePrepareImage = sharePrepareImage.substring(0, index);
                                }
                                imageUrl = ImageUrls.formatUrl(sharePrepareImage, ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                            }
                            CommonWebFragment.this.shareObject = new ShareWebpageObject();
                            CommonWebFragment.this.shareObject.webpageUrl = Uri.decode(h5SharePrepare.getParams().getUrl());
                            CommonWebFragment.this.shareObject.title = h5SharePrepare.getParams().getTitle();
                            CommonWebFragment.this.shareObject.content = h5SharePrepare.getParams().getContent();
                            CommonWebFragment.this.shareObject.weiboContent = h5SharePrepare.getParams().getWeiboContent();
                            CommonWebFragment.this.shareObject.imageUrl = imageUrl;
                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", 1);
                                result.put("_action", h5SharePrepare.get_action());
                                result.put("type", "shareSetting");
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                        case 10://action= "addBtn"
                            H5ActionMore h5ActionMore = new Gson().fromJson(json, H5ActionMore.class);
                            // The base64 picture takes priority over the text, and both are
                            // registered as action id 2. The reply is sent even when neither is
                            // given and no button is added.
                            jsCallback = h5ActionMore.getParams().getCallback();
                            if (!TextUtils.isEmpty(h5ActionMore.getParams().getPicData())) {
                                Bitmap bitmap = BitmapUtil.decodeBase64(h5ActionMore.getParams().getPicData());
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_image_action, null);
                                ImageView iconView = (ImageView) view.findViewById(R.id.btn);
                                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                iconView.setImageBitmap(bitmap);
                                CommonWebFragment.this.titleBar.addAction(2, view);
                            } else if (!TextUtils.isEmpty(h5ActionMore.getParams().getText())) {
                                CommonWebFragment.this.titleBar.addAction(2, h5ActionMore.getParams().getText());
                            }
                            try {
                                JSONObject result = new JSONObject();
                                result.put("code", 1);
                                result.put("_action", h5ActionMore.get_action());
                                result.put("type", "addBtn");
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            // Unknown actions get code -1 with their _action id and no type.
                            JSONObject result = new JSONObject();
                            try {
                                result.put("code", -1);
                                result.put("_action", base.get_action());
                                JsBridge.callResApp(webView, result + "");
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Holds one ajax request's _action id and type. The WebView is held weakly so that a pending
     * request does not keep a closed page's view alive, and OkHttp calls back off the UI thread,
     * so each reply is posted to the WebView.
     */
    private static class BridgeCallback implements Callback {
        private String action;
        private WeakReference<WebView> webViewRef;
        private String type;

        public BridgeCallback(String action, WebView webView, String type) {
            this.action = action;
            webViewRef = new WeakReference<>(webView);
            this.type = type;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Sends code 6 only while the WebView is still reachable; otherwise the failure is
            // dropped.
            if (webViewRef.get() != null) {
                try {
                    final JSONObject result = new JSONObject();
                    result.put("code", 6);//网络错误
                    result.put("_action", action);
                    result.put("type", type);
                    final WebView webView = webViewRef.get();
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            JsBridge.callResApp(webView, result + "");
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            if (webViewRef != null) {
                try {
                    final JSONObject result = new JSONObject();
                    if (response.isSuccessful()) {
                        final String responseBody = response.body().string();
                        JSONObject data = new JSONObject(responseBody);
                        result.put("data", data);
                        result.put("code", 1);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("code", response.code());
                        result.put("data", data);
                        result.put("code", 1);
                    }
                    result.put("_action", action);
                    result.put("type", type);
                    final WebView webView = webViewRef.get();
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            JsBridge.callResApp(webView, result + "");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
