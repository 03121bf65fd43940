/*
 * Sorts Retrofit's answers into onSuccess or onFail for subclasses, and keeps exceptions thrown by
 * either of them from reaching Retrofit.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback: a successful answer with a body goes to onSuccess, anything else to onFail
 * as "<code>_<message>" (-1 when no answer came, 0 when onSuccess threw).
 */
public abstract class BBCallback<T> implements Callback<T> {

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFail(String msg) throws Exception;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only 2xx codes with a body succeed, so a 204 with no body goes to onFail as "204_" plus
        // its message.
        if (response.isSuccessful() && response.body() != null) {
            try {
                onSuccess(call, response);
            } catch (Exception e) {
                // onFail can follow work that onSuccess already did before it threw.
                fail("0_" + e);
            }
        } else {
            fail(response.code() + "_" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail("-1_" + t);
    }

    private void fail(String msg) {
        try {
            onFail(msg);
        } catch (Exception e) {
            // An exception thrown by onFail is only logged.
            LogUtil.e("BBCallback", e.toString());
        }
    }
}
