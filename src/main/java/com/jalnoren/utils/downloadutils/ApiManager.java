/*
 * Builds Retrofit instances on the config servers' base URL, all sharing one OkHttp client. Each
 * call to get or getStringInstance builds a fresh Retrofit and reads the base URL again, so a
 * changed jalnoren.base.url property applies to the next instance.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UrlUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients on the config servers' base URL: one reading JSON into beans, one reading
 * bodies as strings.
 */
public class ApiManager {
    /** Records each request for the debug console's network tab. */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        LogUtil.record("network", chain.request().method() + " " + chain.request().url());
        // The request passes through unchanged, and its line is recorded whether or not the debug
        // app log is open.
        return chain.proceed(chain.request());
    }).build();

    public static Retrofit get() {
        return new Retrofit.Builder().baseUrl(UrlUtil.getURL4JalnorenManager()).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static Retrofit getStringInstance() {
        return new Retrofit.Builder().baseUrl(UrlUtil.getURL4JalnorenManager()).client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }
}
