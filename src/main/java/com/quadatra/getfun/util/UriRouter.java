package com.quadatra.getfun.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.discover.TwiceDimensionFragment;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.MessageCenterFragment;
import com.quadatra.getfun.session.UserSession;

/**
 * 统一处理协议
 */
public class UriRouter {

    public static boolean handleUri(Context context, String uri) {
        return handleUri(context, uri, null);
    }

    /**
     *
     * @param context Context mContext
     * @param uri getfun://[action]/...
     * @param extra 未使用
     * @return 是否已处理
     */
    public static boolean handleUri(Context context, String uri, Bundle extra) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        return handleUri(context, Uri.parse(uri));
    }

    public static boolean handleUri(Context context, Uri uri) {
        if (uri == null || context == null) {
            return false;
        }

        String scheme = uri.getScheme();
        // The scheme match is exact and case-sensitive. A URI without a host is rejected here,
        // before the switch, which would otherwise throw on a null string.
        if (!TextUtils.equals(scheme, "getfun") || uri.getHost() == null) {
            return false;
        }

        boolean handled = false;
        switch (uri.getHost()) {
            case "detail":
                String detailId = uri.getLastPathSegment();
                String broadcast = uri.getQueryParameter("broadcast");
                String follow = uri.getQueryParameter("follow");

                if (!TextUtils.isEmpty(follow)) {
                    OthersProfileFragment.start(context, detailId);
                } else {
                    DetailFragment.start(context, detailId);
                }

                handled = true;
                break;

            case "user":
                String userId = uri.getLastPathSegment();
                // The signed-in user's own id opens MyProfileFragment, and any other id opens the
                // other-user profile. The login check comes first, so getUserId is read only when
                // the user is logged in.
                if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                    FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                } else {
                    OthersProfileFragment.start(context, userId);
                }
                handled = true;
                break;

            case "tag":
                String tagId = uri.getLastPathSegment();
                Bundle bundle = new Bundle();
                bundle.putString(TwiceDimensionFragment.ID_ARG_KEY, tagId);
                FragmentCacheActivity.start(context, TwiceDimensionFragment.class.getName(), bundle);
                handled = true;
                break;
            case "messageCenter":
                FragmentCacheActivity.start(context, MessageCenterFragment.class.getName(), null);
                handled = true;
                break;
            case "web":
                // The page address comes from the url query parameter and is passed through
                // Uri.decode; the title is empty.
                CommonWebFragment.showWebPage(context, Uri.decode(uri.getQueryParameter("url")), "");
                handled = true;
                break;
            case "comment":
                String commentContentId = uri.getLastPathSegment();
                Bundle b = new Bundle();
                b.putString(CommentDetailFragment.CONTENT_ID_ARG, commentContentId);
                FragmentCacheActivity.start(context, CommentDetailFragment.class.getName(), b);
                handled = true;
                break;
            case "articleWeb":
                String articleWebGalleryId = uri.getLastPathSegment();
                // Uses the same url handling as the web action, plus the last path segment as the
                // gallery id and a fixed title.
                CommonWebFragment.showArticleWebPage(context, Uri.decode(uri.getQueryParameter("url")), "图文", articleWebGalleryId);
                handled = true;
                break;
            case "home":
                context.startActivity(new Intent(context, MainActivity.class));
                handled = true;
                break;
            // Unknown actions fall through with handled still false.
            default:
                break;
        }

        return handled;

    }

}
