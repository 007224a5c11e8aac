/*
 * Keeps one growing list per tab and pages it on demand. Each load method sends a cursor, appends
 * the rows of a successful answer and then calls the matching ProfileDataListener method. Contents
 * and media contents use the create time of the last row held as their cursor. Comments and funs
 * keep the queryTime the server returned. The getters hand out the live lists, so an adapter built
 * on them sees new rows after each callback without copying.
 */
package com.quadatra.getfun.profile;

import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONProfile;
import com.quadatra.getfun.jsonbean.JSONUserCommentContent;
import com.quadatra.getfun.jsonbean.JSONUserContent;
import com.quadatra.getfun.jsonbean.JSONUserFunContent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads and holds the data of one user's earlier profile screen: the profile, the first GetBangs
 * and the pages of the four tabs (contents, media contents, comments, funs). Each load asks for
 * the page after the rows already held, appends it and tells the listener.
 */
public class ProfileDataManager {
    private final String userId;
    private final ProfileDataListener listener;
    /**
     * These lists are final and are only appended to, or for contents pruned by removeContent;
     * nothing here clears them.
     */
    private final ArrayList<JSONMainList.MainlistData> contents = new ArrayList<>();
    private final ArrayList<JSONMainList.MainlistData> mediaContents = new ArrayList<>();
    private final ArrayList<JSONUserCommentContent.UserCommentContentEntity> comments = new ArrayList<>();
    private final ArrayList<JSONUserFunContent.UserFunContentEntity> funContents = new ArrayList<>();
    private ArrayList<JSONGetBangList.GetBangListData> getBangList;
    /**
     * Server-given cursors for the comments and funs tabs; null until their first page has
     * arrived.
     */
    private String commentsQueryTime;
    private String funQueryTime;
    /**
     * Set when a tab's first load is requested, before any answer, and never reset. They tell
     * whether a tab has been asked for, not whether its data arrived.
     */
    private boolean mediaLoaded;
    private boolean commentsLoaded;
    private boolean funLoaded;

    public ProfileDataManager(String userId, ProfileDataListener listener) {
        this.userId = userId;
        this.listener = listener;
    }

    public ArrayList<JSONMainList.MainlistData> getContents() {
        return contents;
    }

    public ArrayList<JSONMainList.MainlistData> getMediaContents() {
        return mediaContents;
    }

    public ArrayList<JSONUserCommentContent.UserCommentContentEntity> getComments() {
        return comments;
    }

    public ArrayList<JSONUserFunContent.UserFunContentEntity> getFunContents() {
        return funContents;
    }

    public ArrayList<JSONGetBangList.GetBangListData> getGetBangList() {
        return getBangList;
    }

    public boolean isMediaLoaded() {
        return mediaLoaded;
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public boolean isFunLoaded() {
        return funLoaded;
    }

    public void loadProfile() {
        ApiClient.create(ProfileApi.class).getProfile(userId).enqueue(new ApiCallback<JSONProfile>(true) {
            @Override
            protected void onSuccess(JSONProfile data) {
                listener.onProfileLoaded(data);
            }
        });
    }

    /** The header shows at most three GetBangs. */
    public void loadGetBangs() {
        ApiClient.create(FunService.class).getBangList(userId, null, "3").enqueue(new ApiCallback<JSONGetBangList>(false) {
            @Override
            protected void onSuccess(JSONGetBangList data) {
                // Replaced rather than appended, so a second call refreshes the header instead of
                // growing it; null until the first success.
                getBangList = data.getDataList();
                listener.onGetBangListLoaded(data);
            }
        });
    }

    public void loadContents() {
        // The cursor is read when the request is made, so call again only after the previous page
        // has arrived; otherwise two requests carry the same cursor and both append the same page.
        ApiClient.create(ProfileApi.class).getUserContents(userId, lastCreateTime(contents)).enqueue(new ApiCallback<JSONUserContent>(true) {
            @Override
            protected void onSuccess(JSONUserContent data) {
                // A response without data or contents appends nothing but still reaches the
                // listener.
                if (data.getData() != null && data.getData().getContents() != null) {
                    contents.addAll(data.getData().getContents());
                }
                listener.onContentLoaded(data);
            }
        });
    }

    public void loadMediaContents() {
        mediaLoaded = true;
        ApiClient.create(ProfileApi.class).getUserMediaContents(userId, lastCreateTime(mediaContents)).enqueue(new ApiCallback<JSONUserContent>(true) {
            @Override
            protected void onSuccess(JSONUserContent data) {
                if (data.getData() != null && data.getData().getContents() != null) {
                    mediaContents.addAll(data.getData().getContents());
                }
                listener.onMediaContentLoaded(data);
            }
        });
    }

    public void loadComments() {
        commentsLoaded = true;
        ApiClient.create(ProfileApi.class).getUserComments(userId, commentsQueryTime).enqueue(new ApiCallback<JSONUserCommentContent>(true) {
            @Override
            protected void onSuccess(JSONUserCommentContent data) {
                // The cursor is updated before the rows are checked, so even an empty page moves
                // it to whatever queryTime came back.
                commentsQueryTime = data.getQueryTime();
                if (data.getDataList() != null) {
                    comments.addAll(data.getDataList());
                }
                listener.onCommentsLoaded(data);
            }
        });
    }

    public void loadFunContents() {
        funLoaded = true;
        ApiClient.create(ProfileApi.class).getUserFunContents(userId, funQueryTime).enqueue(new ApiCallback<JSONUserFunContent>(true) {
            @Override
            protected void onSuccess(JSONUserFunContent data) {
                funQueryTime = data.getQueryTime();
                if (data.getDataList() != null) {
                    funContents.addAll(data.getDataList());
                }
                listener.onFunContentLoaded(data);
            }
        });
    }

    /** Takes a deleted content out of the contents tab. */
    public void removeContent(String contentId) {
        Iterator<JSONMainList.MainlistData> iterator = contents.iterator();
        while (iterator.hasNext()) {
            // Every row with that id is removed, not just the first; an unknown id leaves the list
            // unchanged.
            if (iterator.next().getContent().getId().equals(contentId)) {
                iterator.remove();
            }
        }
    }

    /** The contents pages are cut by create time: the next page starts after the last row held. */
    private static String lastCreateTime(ArrayList<JSONMainList.MainlistData> list) {
        // An empty list gives null, which asks for the first page; otherwise the last row's create
        // time is passed on as the same string.
        return list.isEmpty() ? null : list.get(list.size() - 1).getContent().getCreateTime();
    }
}
