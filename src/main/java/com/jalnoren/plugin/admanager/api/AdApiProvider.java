/*
 * Creates a fresh AdApi on every call from one of two ApiManager instances; the string one serves
 * the Call<String> endpoints.
 */
package com.jalnoren.plugin.admanager.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * The ad config server's API: answers read into beans (getApi) or as strings (getStringApi).
 */
public class AdApiProvider {

    public static AdApi getApi() {
        return ApiManager.get().create(AdApi.class);
    }

    public static AdApi getStringApi() {
        return ApiManager.getStringInstance().create(AdApi.class);
    }
}
