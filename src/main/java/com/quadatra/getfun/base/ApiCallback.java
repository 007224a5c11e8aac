package com.quadatra.getfun.base;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for one API call. A response whose bean reports success goes to onSuccess; a
 * failed bean goes to onFail, and a missing body or a network failure to onFail(null). With
 * showFailMessage set, onFail shows the bean's error text, or the network error, as a toast.
 */
public abstract class ApiCallback<T extends JSONBase> implements Callback<T> {
    private final boolean showFailMessage;

    public ApiCallback(boolean showFailMessage) {
        this.showFailMessage = showFailMessage;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T data = response.body();
        if (data != null && data.isSuccess()) {
            onSuccess(data);
        } else {
            onFail(data);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(null);
    }

    protected abstract void onSuccess(T data);

    protected void onFail(JSONBase data) {
        if (!showFailMessage) {
            return;
        }
        if (data != null && data.getErrString() != null) {
            ToastUtil.showShort(data.getErrString());
        } else {
            ToastUtil.showShort(R.string.net_err);
        }
    }
}
