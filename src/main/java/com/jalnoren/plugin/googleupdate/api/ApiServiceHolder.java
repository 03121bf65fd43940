/*
 * Lazily creates two ApiService proxies, one from ApiManager's default instance and one from its
 * string instance, and after that hands out the same shared object for each.
 */
package com.jalnoren.plugin.googleupdate.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 提供 ApiService。
 */
public final class ApiServiceHolder {

    private static volatile ApiService apiService;

    private static volatile ApiService stringApiService;

    public static final ApiServiceHolder INSTANCE = new ApiServiceHolder();

    private ApiServiceHolder() {
    }

    public ApiService getApiService() {
        // Double-checked locking: the volatile field makes a fully built service visible to other
        // threads, and the second check inside the lock stops two racing callers from each
        // creating one.
        if (apiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (apiService == null) {
                    apiService = ApiManager.get().create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * The same for the service that reads bodies as strings, kept in its own field.
     */
    public ApiService getStringApiService() {
        if (stringApiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (stringApiService == null) {
                    stringApiService = ApiManager.getStringInstance().create(ApiService.class);
                }
            }
        }
        return stringApiService;
    }
}
