/*
 * Turns a raw push payload from any push channel into a system notification. processPushMessage
 * parses the JSON, reports receipt to the server, and uses PushIdHistoryHelper to drop a message
 * id already seen, since the same push can arrive over several channels. showPushNotification
 * tells PushMessageDispatcher listeners, then chooses a deep-link url by message type and user
 * preference and builds a PendingIntent for MainActivity. postNotification builds the
 * notification, raises the stored badge count, posts it and reports that it was displayed. The
 * pushFrom tag travels with the message into both server reports.
 */
package com.quadatra.getfun.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ReportCallback;
import com.quadatra.getfun.jsonbean.JSONPushMsgNew;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.util.BadgeUtils;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PushHelper {

    public static void processPushMessage(Context context, String pushMsg, String pushFrom) {
        JSONPushMsgNew jsonPushMsgNew;
        try {
            Gson gson = new Gson();
            // Malformed JSON is logged and dropped with no report; a null result, which Gson
            // returns for empty input, or a missing message object is dropped too.
            jsonPushMsgNew = gson.fromJson(pushMsg, JSONPushMsgNew.class);
        } catch (JsonSyntaxException e) {
            Log.e("PushHelper", "processMsg: ");
            return;
        }
        if (jsonPushMsgNew == null || jsonPushMsgNew.getMessage() == null) { // 无效的push内容
            return;
        }

        // report that the push was received
        String messageId = jsonPushMsgNew.getMessage().getId();
        // Receipt is reported before the duplicate check, so every copy of a message is reported
        // once per channel it arrives on, each with its own pushFrom tag.
        ApiClient.create(ProfileApi.class).markActivityAsReceived(messageId, pushFrom)
            .enqueue(new ReportCallback(true));



        boolean alreadyProcessed = false;
        if (jsonPushMsgNew.getMessage() != null) {
            String pushId = jsonPushMsgNew.getMessage().getId();
            if (!TextUtils.isEmpty(pushId)) {
                Log.d("PushHelper", "Thread ID:" + Thread.currentThread().getId() + "   PID:" + android.os.Process.myPid()
                    + "   pushFrom:" + pushFrom);
                // savePushId records the id and returns true if it was already stored; an empty id
                // is never recorded, so a message without an id is always shown.
                alreadyProcessed = PushIdHistoryHelper.getInstance().savePushId(pushId);
            }
        }

        if (!alreadyProcessed) {
            showPushNotification(context, jsonPushMsgNew, pushFrom);
        }

        Log.d("PushHelper", "push from " + pushFrom + " is already processed: " + alreadyProcessed);
    }

    private static void showPushNotification(Context context, JSONPushMsgNew jsonPushMsgNew, String pushFrom) {
        Intent notify_intent = new Intent(context,
                MainActivity.class);
        notify_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Listeners hear about every non-duplicate message before any preference check, so they
        // receive it even when no notification is posted.
        PushMessageDispatcher.getInstance().onPushMessage(jsonPushMsgNew);
        // 生成通知
        long curTime = System.currentTimeMillis();
        // The request code and notification id are the low 31 bits of the current time, which
        // keeps them non-negative; for example, a time of 0x180000005 gives 5. Distinct codes stop
        // FLAG_UPDATE_CURRENT from overwriting an earlier PendingIntent's extras and keep
        // notifications separate.
        int nCode = (int) (curTime & 0x7fffffff);
        String messageId = jsonPushMsgNew.getMessage().getId();
        Bundle bundle = new Bundle();
        // Every intent carries fromPush=true; the url, and messageId or relatedId, are added per
        // type below.
        bundle.putBoolean("fromPush", true);
        switch (jsonPushMsgNew.getMessage().getMessageType()) {
            // 被关注
        case "FOLLOW":
            if (PrefUtil.getBoolean("notify_comment", true) && jsonPushMsgNew.getRelatedData() != null
                && jsonPushMsgNew.getRelatedData().getUser() != null) {
                String url = "getfun://detail/" + jsonPushMsgNew.getRelatedData().getUser().getId();
                url += "?follow=true";

                bundle.putString("url", url);
                bundle.putString("messageId", jsonPushMsgNew.getMessage().getId());
                notify_intent.putExtras(bundle);
                PendingIntent pIntent = PendingIntent.getActivity(context, nCode,
                    notify_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                postNotification(context, pIntent,
                    jsonPushMsgNew.getMessage().getTitle(),
                    jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
            }
            break;

        // 对内容的评论
        case "COMMENT":
            if (PrefUtil.getBoolean("notify_comment", true)) {
                if (jsonPushMsgNew.getRelatedData() != null && jsonPushMsgNew.getRelatedData().getContent() != null) {
                    String url = "getfun://detail/"
                        + jsonPushMsgNew.getRelatedData().getContent().getId();
                    if (jsonPushMsgNew.getRelatedData().isHasBroadcasting()) {
                        url += "?broadcast=true";
                    }

                    bundle.putString("url", url);
                    bundle.putString("messageId", jsonPushMsgNew.getMessage().getId());
                    notify_intent.putExtras(bundle);
                    PendingIntent pIntent = PendingIntent.getActivity(context, nCode,
                        notify_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    postNotification(context, pIntent,
                        jsonPushMsgNew.getMessage().getTitle(),
                        jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
                }
            }
            break;
        case "CONTENT_FORWARD" : 
        case "FUN_CONTENT" :
        case "FUN_COMMENT" :
        case "MENTION_IN_CONTENT":
        case "MENTION_IN_COMMENT":
        case "PARTICIPATE_VOTE":
        case "COMMENT_REPLY":
        case "PARTICIPATE_GUESS":
            // All these interaction types share the notify_vote preference and open the related
            // content's detail page with no query string; without related content nothing is
            // posted.
            if (!PrefUtil.getBoolean("notify_vote", true)) {
                break;
            }
            if (null != jsonPushMsgNew && null != jsonPushMsgNew.getRelatedData()
                && null != jsonPushMsgNew.getRelatedData().getContent()) {
                bundle.putString("url", "getfun://detail/"+ jsonPushMsgNew.getRelatedData().getContent().getId());
                bundle.putString("messageId", jsonPushMsgNew.getMessage().getId());
                notify_intent.putExtras(bundle);
                PendingIntent pIntent = PendingIntent.getActivity(context, nCode,
                    notify_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                postNotification(context, pIntent,
                    jsonPushMsgNew.getMessage().getTitle(),
                    jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
            }
            break;

        case "CALL_BACK":
            // CALL_BACK is always posted, with no preference check, and its intent carries only
            // fromPush.
            postNotification(context, PendingIntent.getActivity(context, nCode, notify_intent, PendingIntent.FLAG_UPDATE_CURRENT),
                    jsonPushMsgNew.getMessage().getTitle(),
                    jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
            break;
        // 系统提示关系
        case "NOTIFY":
        case "SYS_GENERAL":
            // NOTIFY is gated by notify_recommend while SYS_GENERAL always shows. A non-empty link
            // url goes into the extras as url, with the message id as relatedId; without a link
            // the notification simply opens MainActivity.
            if (!TextUtils.equals(jsonPushMsgNew.getMessage().getMessageType(), "NOTIFY") || PrefUtil.getBoolean("notify_recommend", true)) {
                if (!TextUtils.isEmpty(jsonPushMsgNew.getMessage().getLinkUrl())) {
                    bundle.putString("url", jsonPushMsgNew.getMessage().getLinkUrl());
                    bundle.putString("relatedId", jsonPushMsgNew.getMessage().getId());
                    notify_intent.putExtras(bundle);
                    PendingIntent pIntent = PendingIntent.getActivity(context, nCode,
                        notify_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    postNotification(context, pIntent,
                        jsonPushMsgNew.getMessage().getTitle(),
                        jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
                } else {
                    postNotification(context, PendingIntent.getActivity(context, nCode, notify_intent, PendingIntent.FLAG_UPDATE_CURRENT),
                            jsonPushMsgNew.getMessage().getTitle(),
                            jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
                }
            }
            break;
        // 运营活动关系
        case "ACTIVITY":
            // Same link handling as the system case, gated by the notify_activity preference.
            if (PrefUtil.getBoolean("notify_activity", true)) {
                if (!TextUtils.isEmpty(jsonPushMsgNew.getMessage().getLinkUrl())) {
                    bundle.putString("url", jsonPushMsgNew.getMessage().getLinkUrl());
                    bundle.putString("relatedId", jsonPushMsgNew.getMessage().getId());
                    notify_intent.putExtras(bundle);
                    PendingIntent pIntent = PendingIntent.getActivity(context, nCode,
                        notify_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    postNotification(context, pIntent,
                        jsonPushMsgNew.getMessage().getTitle(),
                        jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
                } else {
                    postNotification(context, PendingIntent.getActivity(context, nCode, notify_intent, PendingIntent.FLAG_UPDATE_CURRENT),
                        jsonPushMsgNew.getMessage().getTitle(),
                        jsonPushMsgNew.getMessage().getContent(), nCode, messageId, pushFrom);
                }
            }
            break;
        }

    }


    /**
     * Nothing happens when NetworkUtil reports notifications disabled, so in that case the badge
     * count and the display report are left untouched as well.
     */
    private static void postNotification(Context context, PendingIntent pIntent, String title,
                                         String content, int nCode, String messageId, String pushFrom) {
        if (!NetworkUtil.isNotificationDisabled()) {
            Bitmap defBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title).setContentText(content).setTicker(
                title).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setLargeIcon(defBitmap).setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pIntent);
            Notification mNotification = builder.build();
            // The stored unread counter grows by one per posted notification and is pushed to the
            // launcher badge; for example, a stored 3 becomes 4.
            int unreadCount = PrefUtil.getInt("miui_unread_count", 0);
            unreadCount ++;
            PrefUtil.putInt("miui_unread_count", unreadCount);
            BadgeUtils.setBadgeCount(context, unreadCount);
            // The custom sound is attached only when the notify_sound setting allows it and the
            // ringer is in normal mode; the builder sets no sound, so otherwise the notification
            // is silent.
            if (PrefUtil.getBoolean("notify_sound", true) && !isSilentMode(context)) {
                mNotification.sound = Uri
                    .parse("android.resource://com.quadatra.getfun/raw/notify");
            }
            NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
            // A RuntimeException from notify is swallowed, so the display report below is still
            // sent.
            try {
                mNotificationManager.notify(nCode, mNotification);
            }catch(RuntimeException re){
                // ignore failures when posting the notification
            }

            ApiClient.create(ProfileApi.class).markMessageAsDisplayed(messageId,
                pushFrom).enqueue(new ReportCallback(true));
        }
    }

    private static boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode counts as silent just like silent mode, so only normal ringer mode plays
        // the sound.
        switch (audioManager.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
            return true;
        case AudioManager.RINGER_MODE_VIBRATE:
            return true;
        default:
            return false;
        }
    }
}
