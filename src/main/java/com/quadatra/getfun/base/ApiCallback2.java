package com.quadatra.getfun.base;

import android.os.Bundle;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.jsonbean.JSONBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands every outcome of a call to a ResultListener together with the
 * caller's request code and extra bundle. A missing body or a network failure is handed over as a
 * JSONBase holding only the network error text, so the listener always gets a bean to test with
 * isSuccess().
 */
public class ApiCallback2<T extends JSONBase> implements Callback<T> {

    /**
     * Receives the result of a call started with an ApiCallback2.
     */
    public interface ResultListener {
        void onResponse(int requestCode, JSONBase result, Bundle extra);
    }

    private final ResultListener listener;
    private final int requestCode;
    private final Bundle extra;

    public ApiCallback2(ResultListener listener, int requestCode, Bundle extra) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.extra = extra;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            listener.onResponse(requestCode, response.body(), extra);
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        JSONBase result = new JSONBase();
        result.setErrString(APP.getContext().getString(R.string.net_err));
        listener.onResponse(requestCode, result, extra);
    }
}
