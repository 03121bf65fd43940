package com.jalnoren.plugin.googleupdate.api;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 提供 ApiService。
 */
public final class ApiServiceHolder {

    private static ApiService apiService;

    public static final ApiServiceHolder INSTANCE = new ApiServiceHolder();

    private ApiServiceHolder() {
    }

    /**
     * Created on the first call under the class lock; later calls return the cached service.
     */
    public ApiService getApiService() {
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
     * Shares one cached field with getApiService, so whichever getter runs first decides which
     * ApiManager instance built the service that both return afterwards.
     */
    public ApiService getStringApiService() {
        if (apiService == null) {
            synchronized (ApiServiceHolder.class) {
                if (apiService == null) {
                    apiService = ApiManager.getStringInstance().create(ApiService.class);
                }
            }
        }
        return apiService;
    }
}
