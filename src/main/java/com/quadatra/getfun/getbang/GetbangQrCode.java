package com.quadatra.getfun.getbang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.jsonbean.JSONGetBangInfo;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.login.LoginActionBar;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class GetbangQrCode extends BaseFragment implements FragmentCacheActivity.OnBackPressedListener {
    /**
     * Shared by all instances. Set only by GroupLoadCallback, it stays null until a load succeeds,
     * and it is the title given to the saved image.
     */
    static String cachedGroupName;

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.qrcode)
    SimpleDraweeView qrcode;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.loginActionbar)
    LoginActionBar loginActionbar;

    /**
     * Shown while a save runs and dismissed right after.
     */
    LoadingDialog progressDialog;
    private Unbinder unbinder;

    /**
     * Shared by all instances. It is set by QrBitmapSubscriber and nulled in onDestroyView.
     */
    public static Bitmap qrCodeBitmap;

    /** The group whose QR code qrCodeBitmap holds. */
    static String qrCodeGroupId;


    /**
     * Opens the page in a FragmentCacheActivity. The three values are read back from the arguments
     * under the same keys.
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
        unbinder = ButterKnife.bind(this, view);

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage("正在保存...");

        loginActionbar.setTitle(R.string.getbang_detail_data);
        loginActionbar.setCallback(this);
        // The bar's right-hand text is turned into the save button.
        TextView button = loginActionbar.getActionbarRightText();
        button.setText("保存");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new SaveClickListener(this));

        // The avatar is fetched only when no cached bitmap for this group exists. With the default
        // empty url, the request is the resize suffix alone.
        if (qrCodeBitmap == null || !BundleUtil.getStringOrDefault(getArguments(), "get_bang_id", "").equals(qrCodeGroupId)) {
            // The picture url is the base for the resize query, as in the info page.
            String url = BundleUtil.getStringOrDefault(getArguments(), "get_bang_avatar", "");
            float defaultSize = 64.0F;
            int size = DisplayUtils.dpToPx(getActivity(), defaultSize);

            // For a size of 96 the suffix is "?imageView2/4/w/96/h/96%7CimageMogr2/crop/96x96".
            // The request therefore asks for a square crop, and the subscriber centers it in the
            // code.
            String resizeParams = String.format("?imageView2/4/w/%1$s/h/%2$s", size, size) + "%7C" + String.format("imageMogr2/crop/%1$sx%2$s", size, size);

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url + resizeParams))
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(true)
                    .build();

            // The subscriber runs on the thread that delivers the result, so it posts the drawing
            // to the view.
            Fresco.getImagePipeline()
                    .fetchDecodedImage(request, null)
                    .subscribe(new QrBitmapSubscriber(this), CallerThreadExecutor.getInstance());
        } else {
            // The cached code already belongs to this group, so the page shows it without another
            // fetch.
            background.setImageBitmap(qrCodeBitmap);
        }

        String groupId = BundleUtil.getStringOrDefault(getArguments(), "get_bang_id", "");
        String groupName = BundleUtil.getStringOrDefault(getArguments(), "get_bang_name", "");

        // This name shows until GroupLoadCallback returns the server's.
        mName.setText(groupName);

        // This is a second, independent request, with "GROUP" as an extra argument. A failure is
        // silent and leaves the argument name in place.
        ApiClient.create(FunService.class).getGroupInfo(groupId, "GROUP").enqueue(new GroupLoadCallback(this, false));

        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // The same event is recorded by onLeave.
        MobclickAgent.onEvent(getActivity(), "gf_gb_06_01_02_1");
        return false;
    }

    @Override
    public void onLeave() {
        MobclickAgent.onEvent(getActivity(), "gf_gb_06_01_02_1");
        super.onLeave();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared bitmap means the next page regenerates its code, and a save from
        // another instance finds nothing to save.
        qrCodeBitmap = null;
        unbinder.unbind();
    }

    /**
     * Makes the group's QR code, a getfun://group/ link with the group's picture in its middle,
     * keeps it in qrCodeBitmap and shows it on the main thread.
     */
    private static class QrBitmapSubscriber extends BaseBitmapDataSubscriber {
        private final GetbangQrCode fragment;

        QrBitmapSubscriber(GetbangQrCode fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onNewResultImpl(Bitmap avatar) {
            // The field is null after unbind, and then no code is made.
            final ImageView background = fragment.background;
            if (avatar == null || background == null) {
                return;
            }
            String groupId = BundleUtil.getStringOrDefault(fragment.getArguments(), "get_bang_id", "");
            // The code is five times the avatar's width. A 128 px avatar gives a 640 px code, so
            // the avatar covers the middle fifth of each side.
            int side = avatar.getWidth() * 5;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The highest error correction still reads with the middle fifth covered.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix;
            try {
                // If encoding fails, nothing is cached or shown, and save does nothing.
                matrix = new QRCodeWriter().encode("getfun://group/" + groupId, BarcodeFormat.QR_CODE, side, side, hints);
            } catch (WriterException e) {
                return;
            }
            // Row-major pixels: index y*side+x holds black for a set module and white otherwise.
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap qr = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            // The stride equals side, because each row of the array is one full row of the bitmap.
            qr.setPixels(pixels, 0, side, 0, 0, side, side);
            // The avatar is centered using integer division. With side 640 and a 128 px avatar, it
            // is drawn at (256, 256).
            new Canvas(qr).drawBitmap(avatar, (side - avatar.getWidth()) / 2, (side - avatar.getHeight()) / 2, null);
            // The id is stored with the bitmap so that reuse and save can tell whose code it is.
            qrCodeGroupId = groupId;
            qrCodeBitmap = qr;
            background.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the static at run time, so it shows whatever code was stored last.
                    background.setImageBitmap(qrCodeBitmap);
                }
            });
        }

        /**
         * A failed fetch produces no code, so the page stays blank and save does nothing.
         */
        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }

    /** Shows the group's name as the server has it. */
    private static class GroupLoadCallback extends ApiCallback<JSONGetBangInfo> {
        private final GetbangQrCode fragment;

        GroupLoadCallback(GetbangQrCode fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONGetBangInfo data) {
            // Ignored when the view is gone or the response has no group.
            if (fragment.getView() != null && data.getGroup() != null) {
                // The name is kept in the shared static that SaveClickListener uses as the gallery
                // title.
                cachedGroupName = data.getGroup().getInterestGroup().getName();
                fragment.mName.setText(cachedGroupName);
            }
        }
    }

    /** Saves the QR code to the gallery, titled with the group's name. */
    private static class SaveClickListener implements View.OnClickListener {
        private final GetbangQrCode fragment;

        SaveClickListener(GetbangQrCode fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The click does nothing unless the cached code belongs to this page's group.
            if (qrCodeBitmap == null || !BundleUtil.getStringOrDefault(fragment.getArguments(), "get_bang_id", "").equals(qrCodeGroupId)) {
                return;
            }
            fragment.progressDialog.show();
            // insertImage runs synchronously on the click's thread and returns null on failure.
            // The dialog is therefore shown and dismissed within this one call.
            String url = MediaStore.Images.Media.insertImage(fragment.getActivity().getContentResolver(),
                    qrCodeBitmap, cachedGroupName, null);
            fragment.progressDialog.dismiss();
            // The toast reports success or failure based on the null result.
            ToastUtil.showShort(url == null ? "保存失败" : "已保存到相册");
        }
    }
}
