/*
 * Hosts the editor for writing and publishing an article: a title field and a web-view body, to
 * which photos, a location and an interest group can be added. Each picker opens through
 * FragmentCacheActivity.startForResult with its own request code. onActivityResult then reads the
 * result into the body or into the address, coordinate and group fields, and onActionClick copies
 * those into a PublishData. Publishing starts PublishService, adds placeholder rows to the main
 * list (and to the group's list) and closes the screen. Any other close goes through finish, which
 * may offer to save a draft that onCreate restores on the next visit.
 */
package com.quadatra.getfun.publish;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.host.activity.api.IActivityContext;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.fragment.ActionBarCallback;
import com.quadatra.getfun.fragment.ActionBarView;
import com.quadatra.getfun.getbang.GetBangManager;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.UserEntity;
import com.quadatra.getfun.main.MainListManager;
import com.quadatra.getfun.module.pickphotos.PhotoItem;
import com.quadatra.getfun.module.pickphotos.PickPhotosFragment;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.FileUtil;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.util.HtmlSymbols;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.LongImageTextWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishArticleActivity extends Activity implements AMapLocationListener,
        IActivityContext {
    private static final File CAMERA_DIR = new File(
            android.os.Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    @BindView(R.id.editor) LongImageTextWebView mEditor;
    @BindView(R.id.article_title) EditText mTitle;
    @BindView(R.id.action_bar) ActionBarView mActionBar;
    @BindView(R.id.add_address) TextView addAddress;
    @BindView(R.id.add_emoij) ImageView addEmoij;
    @BindView(R.id.add_photo) ImageView addPhoto;
    @BindView(R.id.text_count) TextView mTextCount;
    @BindView(R.id.article_tool_bar) View mBottomBar;
    @BindView(R.id.title_length) TextView titleCount;
    @BindView(R.id.pub_to_bang_view) LinearLayout pubToBangView;
    @BindView(R.id.get_bang_container) View getBangContainer;
    @BindView(R.id.editor_title_layout) LinearLayout titleLayout;

    /**
     * Set on the first finish call, so the draft dialog is built at most once. Every later call
     * returns at once.
     */
    private boolean finishing;
    /**
     * One draft file per user: the cache path is keyed by this class's name plus the current user
     * id.
     */
    String draftPath = AppHelper.getCacheFilePath(APP.getContext(), PublishArticleActivity.class.getName(),
            PublishArticleActivity.class.getName() + AppHelper.getUserId());
    /**
     * Cleared after a successful publish so that finish closes without asking about a draft.
     */
    private boolean showDraftPrompt = true;
    /**
     * Index given to the next inserted image. onActionClick loops over indices 0 through
     * photoCount to strip each image's delete button.
     */
    private int photoCount = 0;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Group the article is posted to. It is null when no group is chosen, and then the article is
     * published without a groupId.
     */
    private JSONGetBangList.GetBangListData bangData;

    /**
     * null means no location is attached. Publishing then sends null coordinates.
     */
    private Double longitude, latitude;
    private String address;

    /**
     * Request codes: 1024 for location, 1023 for photos, 1025 for group. onActivityResult switches
     * on the same numbers, so the two must stay in step. args stays null except for the group
     * chooser, which receives the current choice under choosed_data.
     */
    @OnClick({R.id.add_photo, R.id.add_address, R.id.get_bang_container, R.id.editor_title_layout})
    public void OnClick(View v) {
        Bundle args = null;
        switch (v.getId()) {
            case R.id.add_address:
                MobclickAgent.onEvent(getActivity(), "gf_fb_02_01_04_1");
                FragmentCacheActivity.startForResult(this, LocationFragment.class.getName(), args,
                        1024);
                break;
            case R.id.add_photo:
                MobclickAgent.onEvent(getActivity(), "gf_fb_02_01_07_1");
                // Puts the caret in the body before the picker opens, the same way a tap on the
                // body does.
                if (!mEditor.hasFocus()) {
                    mEditor.focusEditor();
                }
                FragmentCacheActivity.startForResult(this, PickPhotosFragment.class.getName(), args,
                        1023);
                break;
            case R.id.get_bang_container:
                MobclickAgent.onEvent(getActivity(), "gf_fb_02_01_03_1");
                args = new Bundle();
                args.putSerializable("choosed_data", bangData);
                FragmentCacheActivity.startForResult(this, ChooseBangFragment.class.getName(), args,
                        1025);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees: 90, 180 or 270 for the matching rotate values. It
     * returns 0 for normal orientation, for any other tag value such as a mirrored one, and when
     * the file can't be read.
     */
    public static int getImageRotation(String filePath) {
        ExifInterface exifReader;
        int degree = 0;
        try {
            exifReader = new ExifInterface(filePath);
            int ori = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private AMapLocationClient locationClient;
    /**
     * Asks for a single high-accuracy fix, which arrives in onLocationChanged on this activity.
     * The client is kept in a field so onDestroy can stop it.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object getExtra(String key, Object defValue) {
        // Returns null for every key and ignores defValue.
        return null;
    }

    public String getPathFromUri(Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = getActivity().getContentResolver().query(uri, new String[] {
                        MediaStore.Images.ImageColumns.DATA
                }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Shows the chosen group's image in pubToBangView as an 18 dp square with a 5 dp left margin.
     * bangData must be set first. onActivityResult clears the row before calling this, so only one
     * icon shows at a time.
     */
    private void addBangIcon() {
        SimpleDraweeView bangIcon =
                (SimpleDraweeView)LayoutInflater.from(this).inflate(R.layout.view_get_bang, null);
        int size = DisplayUtils.dpToPx(this, 18);
        int margin = DisplayUtils.dpToPx(this, 5);
        ImageLoader.displayResized(bangIcon, bangData.getInterestGroup().getCompleteImgUrl(), size, size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, 0, 0, 0);
        pubToBangView.addView(bangIcon);
        bangIcon.setLayoutParams(params);
    }

    /**
     * Last body HTML that was within the 10000-character limit. onHtmlChanged puts it back when an
     * edit goes over the limit.
     */
    private static String savedHtml = "";
    public void onHtmlChanged(String html) {
        if (html != null) {
            // Marks each image wrapper div as not editable, so the caret can't enter the image
            // block. The wrapper is found by its exact style string, so any other spelling of that
            // style is not matched.
            if (html.indexOf("<div style=\"width:300px;height:auto;position: relative;border:0px;\"") != -1) {
                String ContentEditable = html.replace("<div style=\"width:300px;height:auto;position: relative;border:0px;\"",
                        "<div contentEditable=\"false\" style=\"width:300px;height:auto;position: relative;border:0px;\"");
                mEditor.setHtml(ContentEditable);
            }
            // Roll back to the last accepted content once the 10000 character limit is exceeded
            if (mEditor.getFontNumber() <= 10000) {
                savedHtml = mEditor.getHtml();
            } else {
                mEditor.setHtml(savedHtml);
            }
            // Shows the count after any rollback, for example 9500/10000.
            mTextCount.setText(mEditor.getFontNumber() + "/10000");
        }

    }

    /**
     * Collects the src value of each img tag in document order, keeping duplicates. For <img
     * class="p" src="a.jpg" alt=""> the lazy middle group captures a.jpg. A src that is not in
     * double quotes is not matched.
     */
    public ArrayList<String> extractImageUrls(String html) {
        ArrayList<String> result = new ArrayList<String>();
        String regex = "(<img.*?src=\")(.*?)(\".*?>)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            result.add(matcher.group(2));
        }
        return result;
    }

    /**
     * Inserts the image at 300 by 300 under index photoCount, then moves the index on. This keeps
     * each image's delete button distinct for onActionClick.
     */
    private void insertPhoto(String absolutePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int degree = getImageRotation(absolutePath);
        BitmapFactory.decodeFile(absolutePath, options);
        if (degree == 0) {
            mEditor.insertImage(absolutePath, "photo", photoCount, 300, 300, degree, 0, 0);
        } else {
            mEditor.insertImage(absolutePath, "photo", photoCount, 300, 300, 0, 0, 0);
        }
        photoCount++;
    }

    /**
     * Handles action bar items. Only id 0, the done icon added in onCreate, does anything.
     * Publishing cleans the editor's HTML, checks the content and title, and hands a PublishData
     * to PublishService. It then adds placeholder rows so the lists show the post while it
     * uploads, and closes without a draft prompt.
     */
    public void onActionClick(int id) {
        switch (id) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "gf_fb_02_01_06_1");
                String html = mEditor.getHtml();
                if (html == null) {
                    html = "";
                }
                //去除编辑图片时的边框
                String correctHtml;
                if (html.indexOf("border:4px solid #d2beff;") != -1) {
                    correctHtml = html.replace("border:4px solid #d2beff;", "");
                } else {
                    correctHtml = html;
                }
                //去除多余的编辑图标
                for(int i = 0; i <= photoCount; i++){
                    // Each image's delete button is matched in two spellings of its inline style,
                    // for indices 0 through photoCount. A button written any other way stays in
                    // the content.
                    String deleteBtn1 = "<div style=\"width:20px;height:20px;position:absolute;top:-8px; left:296px; border:0px; \"><img src=\"delete_img.png\" style=\"width: 20px; height: 20px; border: 0px;\" alt=\"hi\" onclick=\"RE.deleteImage(" + i + ")\"></div>";
                    if (correctHtml.indexOf(deleteBtn1) != -1) {
                        correctHtml = correctHtml.replace(deleteBtn1, "");
                    }
                    String deleteBtn2 = "<div style=\"width:20px;height:20px;position:absolute;top:-8px; left:296px; border:0px; \"><img src=\"delete_img.png\" style=\"width:20px;height:20px;border:0px;\" alt=\"hi\" onclick=\"RE.deleteImage(" + i + ")\"></div>";
                    if (correctHtml.indexOf(deleteBtn2) != -1) {
                        correctHtml = correctHtml.replace(deleteBtn2, "");
                    }
                }

                // The check runs after cleaning, so a body that holds only editor buttons counts
                // as empty.
                if (TextUtils.isEmpty(correctHtml)) {
                    ToastUtil.showShort(R.string.content_no_empty);
                    return;
                }
                String title = mTitle.getText().toString();
                if (TextUtils.isEmpty(title)){
                    ToastUtil.showShort(R.string.title_no_empty);
                    return;
                }
                // Titles under five characters are refused: "abcd" fails and "abcde" passes.
                if (title.length()<5){
                    ToastUtil.showShort(R.string.title_no_less_than_5);
                    return;
                }
                // Disables the done item before handing off, so a second tap can't start another
                // publish.
                mActionBar.setItemEnabled(0, false);
                PublishData pd = new PublishData();
                // An address longer than 100 characters is cut to its first 99.
                if(!TextUtils.isEmpty(address) && address.length()>100) {
                    address = address.substring(0, 99);
                }
                pd.address = address;
                pd.latitude = latitude == null ? null : String.valueOf(latitude);
                pd.longitude = longitude == null ? null : String.valueOf(longitude);
                pd.title = title;
                pd.content = correctHtml;
                pd.type = "ARTICLE";
                pd.imageUrls = extractImageUrls(correctHtml);
                pd.summary = extractSummary(correctHtml);
                // Time-based id shared by the PublishData and the placeholder row. It ties the
                // running upload to its entry in the lists.
                pd.id = String.valueOf(System.currentTimeMillis());
                if (bangData != null) {
                    pd.groupId = bangData.getInterestGroup().getId();
                }

                PublishService.start(getActivity(), pd);
                AccountManager accountManager = AccountManager.getInstance();
                // Placeholder row built only from local data: progress 0, the current account's
                // user, the title, the summary, and the image sources as pictures keyed by their
                // own URL.
                JSONMainList.MainlistData data = new JSONMainList.MainlistData();
                data.setProgress(0);
                data.setPublishResult(1);
                data.setContent(new ContentEntity());
                data.setUser(new UserEntity());
                data.setContentSummary(new JSONMainList.ContentSummaryEntity());
                data.getContent().setId(pd.id);
                data.getContent().setType(pd.type);
                data.getUser().setAvatar(accountManager.getAvatar());
                data.getUser().setId(accountManager.getUserId());
                data.getUser().setNickName(accountManager.getNickName());
                data.getContentSummary().setTitle(pd.title);
                HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures = new HashMap<String, JSONUploadPictureResponse.PictureEntity>();

                for (String imgUrl : pd.imageUrls) {
                    JSONUploadPictureResponse.PictureEntity p = new JSONUploadPictureResponse.PictureEntity();
                    p.setUrl(imgUrl);
                    pictures.put(imgUrl, p);
                }
                data.setPictures(pictures);
                data.getContentSummary().setPictureSummary(pd.imageUrls);
                data.getContentSummary().setId(pd.id);
                data.getContentSummary().setSummary(pd.summary);
                MainListManager.getInstance().addPublishing(data, pd);
                if(bangData != null){
                    GetBangManager.getInstance().addPublishing(bangData, data, pd);
                }
                AppHelper.hideKeyboardDelayed(mTitle, PublishArticleActivity.this);
                // Cleared before finish so the draft dialog is skipped.
                showDraftPrompt = false;
                finish();
                break;
        }
    }

    /**
     * Builds the plain-text summary in steps. It removes br and div tags, turns each entry of
     * HtmlSymbols.ENTITIES into a space, drops newlines, strips the remaining tags, and keeps at
     * most 80 characters. For <div>Hi<br>there</div> the result is Hithere. A null html returns
     * null.
     */
    public String extractSummary(String html) {
        StringBuilder result = new StringBuilder();
        if (html == null) {
            return null;
        }
        String summary = html.replace("<br>", "").replace("<div>", "").replace("</div>", "").replace("<div class=\"watermark\">", "");
        for (int i = 0; i < (HtmlSymbols.ENTITIES.length); i++) {
            summary = summary.replace(HtmlSymbols.ENTITIES[i], " ");
        }
        summary = summary.replace("\n", "");
        // Each pass removes every occurrence of the text from the first < to the first >, so
        // <b>a</b> takes two passes and ends as a.
        while (summary.indexOf("<") != -1 && summary.indexOf(">") != -1) {
            summary = summary.replace( summary.substring(summary.indexOf("<"), summary.indexOf(">") + 1), "");
        }
        result.append(summary.substring(0, Math.min(80, summary.length())));
        return result.toString();
    }

    /**
     * Removes script and style blocks with their content, then every remaining tag, all
     * case-insensitively, and trims the result. For <p>Hi<script>x()</script></p> the result is
     * Hi. Null or empty input gives an empty string.
     */
    public String stripHtml(String htmlText) {
        if (TextUtils.isEmpty(htmlText))
            return "";
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
        String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlText);
        htmlText = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlText);
        htmlText = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlText);
        return m_html.replaceAll("").trim(); // 过滤html标签
    }

    @Override
    public void finish() {
        if (finishing) {
            return;
        }
        finishing = true;
        AppHelper.hideKeyboardDelayed(mTitle, PublishArticleActivity.this);

        String title = mTitle.getText().toString();
        String html = mEditor.getHtml();
        if (!showDraftPrompt || (TextUtils.isEmpty(title) && TextUtils.isEmpty(html))) {
            super.finish();
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText("保存草稿");
        dialog.setMessageText("是否保存草稿下次编辑?");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRightButton(R.string.save_draft, new DraftKeepListener(PublishArticleActivity.this));
        dialog.setLeftButton(R.string.discard_edit, new DraftDiscardListener(PublishArticleActivity.this, title, html));
        dialog.setOnDismissListener(new DraftDismissListener(PublishArticleActivity.this));
        dialog.show();
    }

    public void onBackClick() {
        MobclickAgent.onEvent(getActivity(), "gf_fb_02_01_05_1");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1022:
                    insertPhoto(photoFile.getAbsolutePath());
                    break;
                case 1023:
                    Bundle bundle = data.getExtras();
                    if (bundle.getSerializable("choose_data_list") != null) {
                        ArrayList<PhotoItem> selected = (ArrayList<PhotoItem>) bundle.getSerializable("choose_data_list");
                        for (PhotoItem photoItem : selected) {
                            String photoPath = "file://" + photoItem.getPath();
                            insertPhoto(getPathFromUri(Uri.parse(photoPath)));
                        }
                    }
                    break;
                case 1024:
                    // The location screen sends show_location false to remove the location. When
                    // the flag is missing, it counts as true.
                    if (data.getBooleanExtra("show_location", true)) {
                        Bundle extraBundle = data.getExtras();
                        latitude = BundleUtil.getDoubleOrDefault(extraBundle, "latitude", (Double) null);
                        longitude = BundleUtil.getDoubleOrDefault(extraBundle, "longitude", (Double) null);
                        address = BundleUtil.getStringOrDefault(extraBundle, "address", (String) null);
                        addAddress.setText(address);
                        addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_on, 0, 0, 0);
                    } else {
                        latitude = null;
                        longitude = null;
                        address = null;
                        addAddress.setText(R.string.there_is_no_address);
                        addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_off, 0, 0, 0);
                    }
                    break;
                case 1025:
                    // The old icon is removed first. A null choice leaves the row empty and
                    // bangData null, so the article is published without a group.
                    pubToBangView.removeAllViews();
                    bangData = (JSONGetBangList.GetBangListData)data.getSerializableExtra("choosed_data");
                    if (bangData != null) {
                        addBangIcon();
                    }
                    break;
            }
        }
    }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private File photoFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        ButterKnife.bind(this);
        mEditor.setTitleEditText(mTitle);
        mEditor.setTitleCountView(titleCount);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("choosed_data") != null) {
            bangData = (JSONGetBangList.GetBangListData) bundle.getSerializable("choosed_data");
            getBangContainer.setVisibility(View.GONE);
        } else {
            mEditor.setBangContainer(getBangContainer);
        }
        addAddress.setVisibility(View.VISIBLE);
        addPhoto.setVisibility(View.GONE);
        mEditor.setEditorHeight(180);
        // The body's HTML carries script handlers such as RE.deleteImage, and these need
        // JavaScript to run.
        mEditor.getSettings().setJavaScriptEnabled(true);
        mEditor.setPlaceholder(getString(R.string.edit_content));
        mEditor.setOnTextChangeListener(new TextChangeListener(PublishArticleActivity.this));
        mEditor.setOnFocusChangeListener(new EditorFocusListener(PublishArticleActivity.this));
        mEditor.setOnTouchListener(new EditorTouchListener(PublishArticleActivity.this));
        mEditor.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mTitle.addTextChangedListener(new TitleTextWatcher(PublishArticleActivity.this));
        mTitle.setOnFocusChangeListener(new TitleFocusListener(PublishArticleActivity.this));

        mActionBar.setTitle(R.string.publish_article);
        mActionBar.setBackResource(R.drawable.ic_close_blue);
        mActionBar.setCallback(new ActionBarCallback() {
            @Override
            public void onActionSelected(int id) {
                onActionClick(id);
            }

            @Override
            public boolean onBackPressed() {
                onBackClick();
                return true;
            }
        });
        // The done icon is added as item 0, which is the id that onActionClick publishes on.
        ImageView ivPublish = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.view_test_action,
                null);
        LinearLayout.LayoutParams ivPublishParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivPublish.setPadding(DisplayUtils.dpToPx(getActivity(), 16), 0,
                DisplayUtils.dpToPx(getActivity(), 16), 0);
        ivPublish.setLayoutParams(ivPublishParams);
        ivPublish.setImageResource(R.drawable.ic_action_done_on);
        mActionBar.addItemView(0, ivPublish);
        if(PrefUtil.getBoolean("show_location", true)) {
            initLocation();
        }

        // Restore a previously saved draft, then discard the draft file
        File draft = new File(draftPath);
        if (draft.exists()) {
            // The cast expects the file to hold a DraftData, as written by DraftKeepListener.
            DraftData draftData = (DraftData) FileUtil.readObject(draftPath);
            mTitle.setText(draftData.title);
            mEditor.setHtml(draftData.html);
            draft.delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditor.release();
        if(locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            PrefUtil.putString("latitude", String.valueOf(amapLocation.getLatitude()));
            PrefUtil.putString("longitude", String.valueOf(amapLocation.getLongitude()));
            address = "";
            if (!amapLocation.getProvince().equals(amapLocation.getCity())) {
                address = address + amapLocation.getProvince();
            }
            address = address + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getRoad();
            PrefUtil.putString("address", address);
            addAddress.setText(address);
            addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_on, 0, 0, 0);
        } else {
            // Fall back to the last known location
            String strLatitude = PrefUtil.getString("latitude", "");
            latitude = TextUtils.isEmpty(strLatitude) ? 0 : Double.parseDouble(strLatitude);
            String strLongitude = PrefUtil.getString("longitude", "");
            longitude = TextUtils.isEmpty(strLongitude) ? 0 : Double.parseDouble(strLongitude);
            String addressTemp =  PrefUtil.getString("address", "");
            address = addressTemp;
            if(!TextUtils.isEmpty(addressTemp)) {
                addAddress.setText(address);
                addAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_on, 0, 0, 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replace HTML clipboard content with its plain text so it pastes cleanly into the editor
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData cd = cm.getPrimaryClip();
        ClipData.Item item = null;
        // Only the first clip item is checked, and it is rewritten only when it carries HTML text.
        // A plain-text clip is left as it is.
        if (cd != null && cd.getItemCount() > 0) {
            item = cd.getItemAt(0);
        }
        if (item != null && !TextUtils.isEmpty(item.getHtmlText())) {
            cm.setText(stripHtml(item.getHtmlText()));
        }
    }

    /** What the draft file holds. */
    static class DraftData implements Serializable {
        String title;
        String html;
    }

    /**
     * "Save draft": writes the title and body to the draft file, read back on the next visit, and
     * closes the screen.
     */
    class DraftKeepListener implements DialogInterface.OnClickListener {
        /**
         * Activity whose title and body are saved.
         */
        private final PublishArticleActivity activity;

        DraftKeepListener(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            DraftData draft = new DraftData();
            draft.title = activity.mTitle.getText().toString();
            draft.html = activity.mEditor.getHtml();
            // try-with-resources closes the stream. A write failure only shows a toast, and the
            // screen closes either way.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(activity.draftPath))) {
                out.writeObject(draft);
            } catch (IOException e) {
                ToastUtil.showShort("草稿保存失败");
            }
            // Calls Activity's own finish and bypasses the override, which would return at once
            // because finishing is already set.
            PublishArticleActivity.super.finish();
        }
    }

    /** "Discard": closes the screen; the text it was given is dropped, no draft is written. */
    class DraftDiscardListener implements DialogInterface.OnClickListener {

        DraftDiscardListener(PublishArticleActivity activity, String title, String html) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PublishArticleActivity.super.finish();
        }
    }

    /** However the draft dialog goes away, the screen closes with it. */
    class DraftDismissListener implements DialogInterface.OnDismissListener {

        DraftDismissListener(PublishArticleActivity activity) {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            PublishArticleActivity.super.finish();
        }
    }

    /** Passes each change of the body's HTML to onHtmlChanged. */
    static class TextChangeListener implements LongImageTextWebView.OnTextChangeListener {
        private final PublishArticleActivity activity;

        TextChangeListener(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChange(String html) {
            activity.onHtmlChanged(html);
        }
    }

    /** The tool bar under the body is shown while the body is being edited. */
    static class EditorFocusListener implements View.OnFocusChangeListener {
        private final PublishArticleActivity activity;

        EditorFocusListener(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            activity.mBottomBar.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    /** A touch on the body puts the caret in it, which a web view does not do for itself. */
    static class EditorTouchListener implements View.OnTouchListener {
        private final PublishArticleActivity activity;

        EditorTouchListener(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the web view still handles the touch itself after the caret has
            // been placed.
            if (event.getAction() == MotionEvent.ACTION_UP && !activity.mEditor.hasFocus()) {
                activity.mEditor.focusEditor();
            }
            return false;
        }
    }

    /** Shows the title's length as it is typed. */
    static class TitleTextWatcher implements TextWatcher {
        private final PublishArticleActivity activity;

        TitleTextWatcher(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts every character of the title, spaces included.
            activity.titleCount.setText(String.valueOf(s.length()));
        }
    }

    /** The title's length is shown only while the title is being edited. */
    static class TitleFocusListener implements View.OnFocusChangeListener {
        private final PublishArticleActivity activity;

        TitleFocusListener(PublishArticleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // INVISIBLE rather than GONE keeps the counter's space in the layout, so the title row
            // doesn't shift when focus changes.
            activity.titleCount.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
