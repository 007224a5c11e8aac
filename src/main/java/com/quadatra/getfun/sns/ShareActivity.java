/*
 * Shows a dialog-styled activity that shares a ShareWebpageObject to WeChat, WeChat Moments,
 * Weibo, QQ or Qzone, or copies its link. A button tap, real or simulated by startShare when the
 * layout is hidden, reaches onClick. onClick checks that the target app is installed, then
 * downloadBitmap fetches the thumbnail with Fresco while postToShare schedules commitShare.
 * commitShare hands the object to ShareHandler, or for Weibo to WeiboResponseActivity. Once
 * commitShare sets mShareState to 2, late image results and reschedules are ignored. Results
 * return through the callback field for the ShareHandler targets and through onSuccess(boolean)
 * for the WeiboResultWatcher listener, and each one finishes the activity.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.ChannelUtil;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.view.LoadingDialog;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareActivity extends Activity implements WeiboResultWatcher.OnWeiboShareSuccess{

    /**
     * Values 0 to 4 select the target in startShare. getInt returns 0 when the extra is absent,
     * but the launchers that omit it also omit SHARE_SHOW_LAYOUT, so startShare never runs for
     * them.
     */
    private int shareType = -1;
    public static final String SHARE_TYPE = "share_type";
    public static final String SHARE_OBJECT = "share_object";
    public static final String IS_SHOW_COPY_LINK = "is_show_copy_link";
    public static final String IS_SHOW_SUCCESS_TOAST = "is_show_success_toast";
    public static final String SHARE_SHOW_LAYOUT = "share_show_layout";

    private boolean isCollected = false;

    private String tagid;
    private boolean isShowCopyLink;
    /**
     * The true default is overwritten in onCreate by getBoolean, which gives false when the extra
     * is absent, as it is with the launcher that takes shareType.
     */
    private boolean isShowSuccessToast = true;
    /**
     * Stays true when SHARE_SHOW_LAYOUT is absent, because onCreate reads it with true as the
     * fallback.
     */
    private boolean isShowLayout = true;
    private LinearLayout rootView;

    private ShareHandler mShareHandler;
    /**
     * Static, so it is shared by all instances and reassigned on every onCreate; it refers to the
     * object of the most recently created ShareActivity.
     */
    public static ShareWebpageObject mShareObject;
    private LoadingDialog mProgressDialog;

    // 1: 正在分享; 2: 已提交分享
    private int mShareState;

    private TextView copyLink;

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so
     * commitShare always runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Only the latest scheduled commit; postToShare removes it before posting a new one, so at
     * most one commit is pending.
     */
    private Runnable mShareRunnable;

    /**
     * Puts the same extras as the launcher below but starts for a result: the caller gets
     * RESULT_OK on a reported success and RESULT_CANCELED otherwise.
     */
    public static void launchActivityForResult(Activity activity,
                                               ShareWebpageObject shareObject, int requestCode, boolean isShowCopyLink , boolean isShowSuccessToast) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ShareActivity.SHARE_OBJECT, shareObject);
        bundle.putBoolean(ShareActivity.IS_SHOW_COPY_LINK, isShowCopyLink);
        bundle.putBoolean(ShareActivity.IS_SHOW_SUCCESS_TOAST, isShowSuccessToast);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchActivity(Context context,
                                      ShareWebpageObject shareObject,boolean isShowCopyLink, boolean isShowSuccessToast) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ShareActivity.SHARE_OBJECT, shareObject);
        bundle.putBoolean(ShareActivity.IS_SHOW_COPY_LINK, isShowCopyLink);
        bundle.putBoolean(ShareActivity.IS_SHOW_SUCCESS_TOAST, isShowSuccessToast);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     *
     * @param shareType  分享类型 SHARE_WEIXIN = 0;SHARE_CIRCLE = 1;SHARE_WEIBO = 2;SHARE_QQ = 3;SHARE_QZONE = 4;
     * @param isShowLayout  是否需要弹框选择需要显示分享和复制链接
     */
    public static void launchActivity(Context context,
                                      ShareWebpageObject shareObject,int shareType, boolean isShowLayout) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ShareActivity.SHARE_OBJECT, shareObject);
        bundle.putInt(ShareActivity.SHARE_TYPE, shareType);
        // When false, onCreate hides the dialog and simulates a tap on the button for shareType.
        bundle.putBoolean(ShareActivity.SHARE_SHOW_LAYOUT, isShowLayout);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so Weibo results can reach onSuccess(boolean); onDestroy removes it.
        WeiboResultWatcher.getInstance().setListener(this);
        // requestFeature must run before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.share_dialog_layout);

        rootView = (LinearLayout) findViewById(R.id.ll_rootView);
        int width= DeviceInfo.getScreenWidth();
        // The dialog width is 85% of the screen; for example, 1080 px wide gives (int)(918.0) =
        // 918.
        getWindow().getAttributes().width=(int)(width*0.85);

        // Binding after setContentView lets the required views be found; otherwise the binder
        // throws.
        ButterKnife.bind(this);

        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在跳转分享...");

        // Precondition: the intent carries extras, as each launcher sets them; without them the
        // getInt below would dereference null.
        Bundle bundle = getIntent().getExtras();
        shareType = bundle.getInt(SHARE_TYPE);
        isShowLayout = bundle.getBoolean(SHARE_SHOW_LAYOUT,true);
        mShareObject = bundle.getParcelable(SHARE_OBJECT);
        isShowCopyLink = bundle.getBoolean(IS_SHOW_COPY_LINK);
        isShowSuccessToast = bundle.getBoolean(IS_SHOW_SUCCESS_TOAST);

        mShareHandler = ShareHandler.getShareHandler();
        mShareHandler.setQQConstant("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        mShareHandler.setWeiBoConstant("YOUR_WEIBO_APP_ID",
                "YOUR_WEIBO_APP_SECRET");
        mShareHandler.setWeixinConstant("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

        copyLink = (TextView) findViewById(R.id.copyLink);
        // INVISIBLE rather than GONE keeps the button's space in the layout, and disabling it
        // blocks clicks.
        if(!isShowCopyLink){
            copyLink.setVisibility(View.INVISIBLE);
            copyLink.setEnabled(false);
        }
        if(!TextUtils.isEmpty(tagid)){
            if(!isCollected)
                copyLink.setText(getResources().getString(
                        R.string.collect)+getResources().getString(R.string.tag));
            else
                copyLink.setText(getResources().getString(
                        R.string.has_collected));
            copyLink.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.share_collect_icon,
                    0, 0, 0);
        }
        // With the layout hidden, the chosen button's click is simulated, going through the same
        // install checks and download path; a recreated activity has already shared.
        if (!isShowLayout){
            rootView.setVisibility(View.GONE);
            if (savedInstanceState == null) {
                startShare();
            }
        }
    }

    /**
     * performClick runs the bound onClick with the real view id, so hidden mode uses the same
     * install checks and download path; any shareType outside 0 to 4 does nothing.
     */
    private void startShare(){
        switch (shareType) {
            case 0:// 微信
                findViewById(R.id.shareToWeixin).performClick();
                break;
            case 1:// 朋友圈
                findViewById(R.id.shareToWeixinCircle).performClick();
                break;
            case 2:// 微博
                findViewById(R.id.shareToWeibo).performClick();
                break;
            case 3:// QQ
                findViewById(R.id.shareToQq).performClick();
                break;
            case 4:// QQ 空间
                findViewById(R.id.shareToQzone).performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog and first schedules a 10-second fallback commit, so sharing goes
     * ahead even if the image never arrives. A loaded or failed image replaces that with an
     * immediate commit, and with no imageUrl the commit happens at once.
     */
    private void downloadBitmap(final int id) {
        mProgressDialog.show();
        postToShare(id, 10000);
        if (!TextUtils.isEmpty(mShareObject.imageUrl)) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mShareObject.imageUrl))
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    // If the fallback has already committed, the late result is dropped so the
                    // share is not sent twice.
                    if (mShareState == 2) {
                        return;
                    }

                    // A copy is taken because the pipeline's bitmap is only valid during this
                    // callback; a null result falls back to the launcher icon.
                    Bitmap bm = bitmap == null ? null : Bitmap.createBitmap(bitmap);
                    if (bm == null) {
                        mShareObject.bitmap = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher);
                    } else {
                        mShareObject.bitmap = bm;
                    }

                    postToShare(id, 0);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {
                    if (mShareState == 2) {
                        return;
                    }

                    mShareObject.bitmap = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher);

                    postToShare(id, 0);
                }
            }, CallerThreadExecutor.getInstance());
        } else {
          postToShare(id, 0);
        }

    }


    /**
     * Replaces any pending commit with one for id after delayMillis. Example: a tap schedules a
     * commit at 10000 ms; an image arriving at 1.2 s removes it and posts one at 0 ms, so
     * commitShare runs once.
     */
    private void postToShare(final int id, int delayMillis) {
        if (mShareState == 2) {
            return;
        }

        mHandler.removeCallbacks(mShareRunnable);

        mShareRunnable = new Runnable() {
            @Override
            public void run() {
                commitShare(id);
            }
        };
        mHandler.postDelayed(mShareRunnable, delayMillis);
    }


    @Override
    protected void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onResume(this);

        // With the layout shown, coming back to this activity hides the progress dialog; in hidden
        // mode commitShare dismisses it instead.
        if(isShowLayout)
            dismissDialog();
        com.tracking.sdk.core.Tracker.getInstance().start(getApplicationContext(), "YOUR_STATS_APP_KEY", ChannelUtil.getChannel(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }


    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick({R.id.shareToQq,R.id.shareToQzone,R.id.shareToWeibo,R.id.shareToWeixin,R.id.shareToWeixinCircle,R.id.copyLink})
    public void onClick(View view) {
        final int id = view.getId();
        // Copy link puts the page's link on the clipboard; no share state is set.
        if (id == R.id.copyLink) {
            // The title is used as the clip's label and webpageUrl as its text.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(mShareObject.title, mShareObject.webpageUrl));
            ToastUtil.showShort(R.string.copy_link_success);
            finish();
            return;
        }
        // Each share branch finishes with a toast when the target app is missing; otherwise
        // control reaches downloadBitmap. A WeChat tap records its own event and the Moments event
        // and shares the Moments install check, and Qzone pairs with QQ the same way.
        switch (id) {
            case R.id.shareToWeixin:
                com.umeng.analytics.MobclickAgent.onEvent(this, "gf_xq_01_02_11_1");
                // fall through
            case R.id.shareToWeixinCircle:
                com.umeng.analytics.MobclickAgent.onEvent(this, "gf_xq_01_02_12_1");
                mShareState = 1;

                IWXAPI weixinApi = WXAPIFactory.createWXAPI(getApplicationContext(),
                        "YOUR_WX_APP_ID");
                if (!weixinApi.isWXAppInstalled()) {
                    ToastUtil.showShort(R.string.weixin_uninstall);
                    finish();
                    return;
                }

                break;

            case R.id.shareToWeibo:
                com.umeng.analytics.MobclickAgent.onEvent(this, "gf_xq_01_02_13_1");
                if (!WeiboShareSDK.createWeiboAPI(getApplicationContext(),
                        "YOUR_WEIBO_APP_ID").isWeiboAppInstalled()) {
                    // Weibo is the one share branch that does not set mShareState to 1 before its
                    // check.
                    finish();
                    ToastUtil.showShort(R.string.weibo_uninstall);
                    return;
                }
                break;

            case R.id.shareToQzone:
                com.umeng.analytics.MobclickAgent.onEvent(this, "gf_xq_01_02_09_1");
                // fall through
            case R.id.shareToQq:
                com.umeng.analytics.MobclickAgent.onEvent(this, "gf_xq_01_02_10_1");
                mShareState = 1;

                boolean isInstalled = NetworkUtil.isQQInstalled(this);
                if (!isInstalled) {
                    finish();
                    ToastUtil.showShort(R.string.qq_uninstall);
                    return;
                }

                break;

            default:
                break;
        }

        // Reached by all five share buttons once their install check passes; copyLink returned
        // earlier.
        downloadBitmap(id);
    }

    /**
     * Setting state 2 first turns later postToShare calls and late image callbacks into no-ops.
     * The early return covers a fallback commit that fires after onDestroy has cleared
     * mShareHandler.
     */
    private void commitShare(int viewId) {
        if (mShareHandler == null) {
            return;
        }
        mShareState = 2;
        // Non-null is ensured here, because with an empty imageUrl nothing has set the bitmap yet.
        if (mShareObject.bitmap == null) {
            mShareObject.bitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
        }
        switch (viewId) {
            case R.id.shareToWeixin:
                // The numbers passed to ShareToSns match shareType: 0 WeChat, 1 Moments, 3 QQ, 4
                // Qzone.
                callback.setShareType("WEIXIN");
                mShareHandler.ShareToSns(this, 0, mShareObject, callback);
                break;

            case R.id.shareToWeixinCircle:
                callback.setShareType("CIRCLE");
                mShareHandler.ShareToSns(this, 1, mShareObject,
                        callback);
                break;

            case R.id.shareToWeibo:
                // The bitmap goes through the static WeiboResponseActivity.mBitmap and is cleared
                // from the object before launch, so the object passed on no longer holds it; this
                // path does not use callback.
                WeiboResponseActivity.mBitmap = mShareObject.bitmap;
                mShareObject.bitmap = null;
                WeiboResponseActivity.launchActivity(this, mShareObject);
            break;

            case R.id.shareToQq:
                callback.setShareType("QQ");
                mShareHandler.ShareToSns(this, 3, mShareObject,
                        callback);
                break;

            case R.id.shareToQzone:
                // Qzone checks for QQ again at commit time, which can be up to 10 seconds after
                // the tap.
                boolean isInstalled = NetworkUtil.isQQInstalled(this);
                if (!isInstalled) {
                    finish();
                    ToastUtil.showShort(R.string.qq_uninstall);
                    return;
                }
                callback.setShareType("QZONE");
                mShareHandler.ShareToSns(this, 4, mShareObject,
                        callback);
                break;
            default:
                break;
        }
        // Hidden mode closes the dialog here, because onResume only dismisses it when the layout
        // is shown.
        if(!isShowLayout)
           dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ShareHandler together with the application context.
        mShareHandler.onActivityResult(APP.getContext(), requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clearing this makes a commit still pending on mHandler return without sharing.
        mShareHandler = null;
        WeiboResultWatcher.getInstance().removeListener();
        super.onDestroy();
        com.tracking.sdk.core.Tracker.getInstance().release(getApplicationContext());
    }

    /**
     * Shared by the WeChat, Moments, QQ and Qzone paths. Failure and cancel just finish without
     * setting a result, so a caller waiting for a result receives RESULT_CANCELED.
     */
    IShareCallback callback = new IShareCallback(){
        private String type;
        @Override
        public void onStart() {
            //开始分享时通知服务端
            if(!TextUtils.isEmpty(mShareObject.contentId))
            ApiClient.create(ContentApi.class).shareContent(mShareObject.contentId, null).enqueue(new ApiCallback<JSONBase>(false) {
                    @Override
                    protected void onSuccess(JSONBase data) {

                    }
                });
        }

        @Override
        public void setShareType(String type) {
            this.type = type;
        }

        @Override
        public void onSuccess() {
            // The else belongs to the inner if: with toasts on, isShare == 1 shows share_success
            // and any other value shows invite_success.
            if(isShowSuccessToast)
            if(mShareObject.isShare == 1)
                ToastUtil.showShort(R.string.share_success);
            else ToastUtil.showShort(R.string.invite_success);

            Log.e("onSuccess11111",PrefUtil.getBoolean("share_log",false)+""+
                    !TextUtils.isEmpty(mShareObject.roomId));
            // share_log is cleared only when it is set and the object has a roomId.
            if(PrefUtil.getBoolean("share_log",false)&&!TextUtils.isEmpty(mShareObject.roomId)) {
                PrefUtil.putBoolean("share_log",false);
            }

            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFail(String info) {
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    @Override
    public void onSuccess(boolean success) {
        Intent intent = new Intent();
        if(success){
            if(isShowSuccessToast)
                ToastUtil.showShort(R.string.share_success);
            Log.e("onSuccess2222",PrefUtil.getBoolean("share_log",false)+""+
                    !TextUtils.isEmpty(mShareObject.roomId));
            if(PrefUtil.getBoolean("share_log",false)&&!TextUtils.isEmpty(mShareObject.roomId)) {
                PrefUtil.putBoolean("share_log",false);
            }
            setResult(Activity.RESULT_OK, intent);
        }else{
            PrefUtil.putBoolean("share_log",false);
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
