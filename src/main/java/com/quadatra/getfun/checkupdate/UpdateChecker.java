package com.quadatra.getfun.checkupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONCheckUpdate;
import com.quadatra.getfun.login.LoginApi;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.view.CustomDialog;

/**
 * Asks the server for the latest Android version; when it is newer than this build, offers to open
 * its download page.
 */
public class UpdateChecker {

    /**
     * @param onLatest run when this build is already the latest; null says nothing
     */
    public static void check(final Context context, final Runnable onLatest) {
        ApiClient.create(LoginApi.class).getAndroidLatestVersion().enqueue(new ApiCallback<JSONCheckUpdate>(false) {
            @Override
            protected void onSuccess(final JSONCheckUpdate data) {
                if (data.getVersionCode() <= DeviceInfo.getVersionCode()) {
                    if (onLatest != null) {
                        onLatest.run();
                    }
                    return;
                }
                new CustomDialog(context)
                        .setTitleText("New version")
                        .setLeftButton(android.R.string.cancel, null)
                        .setRightButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
                            }
                        })
                        .show();
            }
        });
    }
}
