/*
 * Builds and carries a web page share. The two static factories fill the fields, either from a
 * post or from given values, and the object then travels between screens as a Parcelable. The post
 * factory delegates to the value factory and then adds contentId, so both paths set weiboContent
 * and isShare the same way. bitmap stays null from both factories and is parcelled with the rest.
 */
package com.quadatra.getfun.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.ContentEntity;
import com.quadatra.getfun.jsonbean.JSONContentList;

/**
 * A web page to share: its link, title, text (content; weiboContent for Weibo) and picture
 * (imageUrl, downloaded into bitmap before sharing). contentId names the post whose share is counted
 * on the server; isShare 1 marks a share, anything else an invitation.
 */
public class ShareWebpageObject implements IShareObject {

    /** Page of a post, followed by the post id. */
    private static final String CONTENT_URL = "http://www.app.example/publish/detail?id=";

    public String title;
    public String content;
    public String webpageUrl;
    public String imageUrl;
    public String weiboContent;
    public Bitmap bitmap;
    public String contentId;
    public String roomId;
    public int isShare;

    public ShareWebpageObject() {
    }

    /**
     * A post's page: titled with the post's text (the app name when it has none), described by its
     * author's nick name, pictured by its first image.
     */
    public static ShareWebpageObject getShareObject(Context context, JSONContentList.ContentEntity entity) {
        ContentEntity post = entity.getContent();
        // Uses the URL of the first entry in the post's image list. When that list is null or
        // empty, the post's single image field is used instead.
        String imageUrl = post.getImages() != null && !post.getImages().isEmpty()
                ? post.getImages().get(0).getUrl() : post.getImage();
        String title = TextUtils.isEmpty(post.getTitle()) ? context.getString(R.string.app_name) : post.getTitle();
        // The page link is the post-page prefix followed by the post id; for example, id 42 gives
        // the prefix plus "42".
        ShareWebpageObject object = getShareObject(CONTENT_URL + post.getId(), imageUrl,
                entity.getAuthor().getNickName(), title);
        // Set after the value factory returns, because that factory has no post id to fill.
        object.contentId = post.getId();
        return object;
    }

    public static ShareWebpageObject getShareObject(String webpageUrl, String imageUrl, String content, String title) {
        ShareWebpageObject object = new ShareWebpageObject();
        object.webpageUrl = webpageUrl;
        object.imageUrl = imageUrl;
        object.content = content;
        object.title = title;
        // Title, a space, then the link; for example, title "Hi" and link "u" give "Hi u".
        object.weiboContent = title + " " + webpageUrl;
        // Both factories always mark the object as a share; an invitation needs isShare changed
        // afterwards.
        object.isShare = 1;
        return object;
    }

    @Override
    public int getType() {
        return TYPE_WEBPAGE;
    }

    @Override
    public boolean checkArgs() {
        // Only the link is required; title, text and picture may all be empty.
        return !TextUtils.isEmpty(webpageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(webpageUrl);
        dest.writeString(imageUrl);
        dest.writeString(weiboContent);
        // A null bitmap is allowed: writeParcelable writes it as null, and readParcelable then
        // gives null back.
        dest.writeParcelable(bitmap, flags);
        dest.writeString(contentId);
        dest.writeString(roomId);
        dest.writeInt(isShare);
    }

    /**
     * Reads in writeToParcel's order; the Bitmap class loader is passed so the bitmap can be
     * recreated.
     */
    private ShareWebpageObject(Parcel in) {
        title = in.readString();
        content = in.readString();
        webpageUrl = in.readString();
        imageUrl = in.readString();
        weiboContent = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        contentId = in.readString();
        roomId = in.readString();
        isShare = in.readInt();
    }

    public static final Parcelable.Creator<ShareWebpageObject> CREATOR = new Parcelable.Creator<ShareWebpageObject>() {
        @Override
        public ShareWebpageObject createFromParcel(Parcel in) {
            return new ShareWebpageObject(in);
        }

        @Override
        public ShareWebpageObject[] newArray(int size) {
            return new ShareWebpageObject[size];
        }
    };
}
