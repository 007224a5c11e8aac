package com.quadatra.getfun.getbang;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.analytics.agent.Analytics;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.BackPressHandler;
import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.fragment.Presenter;
import com.quadatra.getfun.login.LoginActionBar;
import com.quadatra.getfun.util.BundleUtils;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.LoadingDialog;

/**
 * Shows a group's QR code with a Save action. The background image is derived from the group
 * avatar.
 */
public class GetbangQrCode extends BaseFragment implements BackPressHandler {
    /**
     * Static fields outlive the fragment instance and are shared across all instances.
     */
    static String cachedGroupName;

    @Bind(R.id.background)
    ImageView background;
    @Bind(R.id.qrcode)
    SimpleDraweeView qrcode;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.loginActionbar)
    LoginActionBar loginActionbar;

    LoadingDialog progressDialog;

    /**
     * Static, so an instance created while another is alive reuses this bitmap instead of
     * refetching. It is cleared in onDestroyView.
     */
    public static Bitmap qrCodeBitmap;


    /**
     * The argument keys written here must match the ones read back in onCreateContentView.
     */
    public static void start(Context context, String groupId, String groupName, String avatar) {
        Bundle args = new Bundle();
        args.putString("get_bang_id", groupId);
        args.putString("get_bang_name", groupName);
        args.putString("get_bang_avatar", avatar);
        FragmentCacheActivity.start(context, GetbangQrCode.class.getName(), args);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_getbang_qrcode, null);
        ButterKnife.bind(this, view);

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage("正在保存...");

        loginActionbar.setTitle(R.string.getbang_detail_data);
        loginActionbar.setCallback(this);
        TextView button = loginActionbar.getActionbarRightText();
        button.setText("保存");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new SaveClickListener(this));

        // The avatar is fetched only when no cached bitmap exists. With the default empty url, the
        // request is the resize suffix alone.
        if (qrCodeBitmap == null) {
            String url = BundleUtils.getString(getArguments(), "get_bang_avatar", "");
            float defaultSize = 64.0F;
            int size = DisplayUtils.dpToPx(getActivity(), defaultSize);

            // Same resize-and-crop parameters as the info page. At 64dp and 2x density this is
            // w/128/h/128 followed by crop/128x128.
            String resizeParams = String.format("?imageView2/4/w/%1$s/h/%2$s", size, size) + "%7C" + String.format("imageMogr2/crop/%1$sx%2$s", size, size);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url + resizeParams))
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .build();

            Fresco.getImagePipeline()
                    .fetchDecodedImage(request, null)
                    .subscribe(new QrBitmapSubscriber(this), CallerThreadExecutor.getInstance());
        } else {
            background.setImageBitmap(qrCodeBitmap);
        }

        String groupId = BundleUtils.getString(getArguments(), "get_bang_id", "");
        String groupName = BundleUtils.getString(getArguments(), "get_bang_name", "");

        mName.setText(groupName);

        // The group name is shown from the arguments right away. The callback receives the
        // fragment for the server data.
        ApiClient.create(FunService.class).getGroupInfo(groupId, "GROUP").enqueue(new GroupLoadCallback(this, false));

        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        Analytics.onEvent(getActivity(), "gf_gb_06_01_02_1");
        return false;
    }

    @Override
    public void onLeave() {
        Analytics.onEvent(getActivity(), "gf_gb_06_01_02_1");
        super.onLeave();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static bitmap here keeps it from holding memory after the view is gone. It
        // also means the next instance refetches.
        qrCodeBitmap = null;
        ButterKnife.unbind(this);
    }
}
