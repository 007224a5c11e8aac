/*
 * Changes the user's avatar in three network steps on a background thread. It fetches an upload
 * token from the publish API, uploads the local file with the uploader built from that token
 * response, and sends the returned store key to the profile API's avatar update. The uploader
 * reports through an asynchronous callback, so a one-count latch holds the background thread until
 * the callback has written uploadedKey. Whatever doInBackground returns goes to the listener on
 * the main thread. That value may be null (no path, or an empty token body) or an error-carrying
 * JSONBase.
 */
package com.quadatra.getfun.profile;

import android.os.AsyncTask;

import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONUploadAvatar;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.jsonbean.JSONUploadToken;
import com.quadatra.getfun.publish.PublishApi;
import com.quadatra.getfun.util.AppHelper;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import retrofit2.Call;

public class AvatarUploadTask extends AsyncTask<String, Void, JSONBase> {
	private String filePath;
	private UploadListener listener;
	/**
	 * Written by the upload callback and read by the background thread only after latch.await(),
	 * which orders the write before the read.
	 */
	private String uploadedKey;

	public AvatarUploadTask(String filePath, UploadListener listener) {
		this.filePath = filePath;
		this.listener = listener;
	}

	@Override
	protected JSONBase doInBackground(String... params) {
		JSONBase result = null;
		// With no path, no request is made and the listener receives null.
		if (filePath == null) {
			return result;
		}

		PublishApi api = ApiClient.create(PublishApi.class);
		Call<JSONUploadToken> callToken = api.getUploadToken(null);
		try {
			result = callToken.execute().body();
			// A missing body or a failed token response is handed back as is, so the listener sees
			// the server's own failure.
			if (result == null || !result.isSuccess()) {
				return result;
			}
			String token = ((JSONUploadToken) result).getToken();
			AppHelper.setQiniuToken(token);
			UploadManager uploadManager = ((JSONUploadToken) result).newUploadManager();
			// Lets the synchronous background method wait for the uploader's asynchronous
			// completion before choosing the next step.
			final CountDownLatch latch = new CountDownLatch(1);
			uploadManager.put(filePath, null, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					// A null response, or one without a picture, leaves uploadedKey null, which is
					// reported as failure below.
					if (response != null) {
						JSONUploadPictureResponse uploadResponse = new Gson().fromJson(response.toString(), JSONUploadPictureResponse.class);
						if (uploadResponse.getPicture() != null) {
							uploadedKey = uploadResponse.getPicture().getStoreKey();
						}
					}
					latch.countDown();
				}
			}, null);

			latch.await();
			// The upload produced no stored picture key
			if (uploadedKey == null) {
				result = new JSONBase();
				result.setErrString("头像上传失败");
				return result;
			}
			// Only the store key from the upload reaches the server's avatar update; the response
			// body becomes the task's final result.
			ProfileApi profileApi = ApiClient.create(ProfileApi.class);
			Call<JSONUploadAvatar> uploadAvatar = profileApi.updateAvatar(uploadedKey);
			result = uploadAvatar.execute().body();
		} catch (Exception e) {
			result = new JSONBase();
			result.setErrString("头像上传失败");
		}
		return result;
	}


	@Override
	protected void onPostExecute(JSONBase base) {
		notifyResult(base);
	}

	/**
	 * The listener may be null, in which case the result is dropped.
	 */
	protected void notifyResult(JSONBase base) {
		super.onPostExecute(base);
		if (listener != null) {
			listener.onComplete(base);
		}
	}

	public static interface UploadListener {
		public void onComplete(JSONBase result);
	}
}
