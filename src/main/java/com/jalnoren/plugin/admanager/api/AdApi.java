/*
 * Declares the Retrofit calls of the ad config server; each call takes its URL as an argument
 * through @Url. The GET calls send query parameters and the POST calls send form fields. The two
 * ad-list calls return Call<String>, so they belong to the string instance from getStringApi.
 */
package com.jalnoren.plugin.admanager.api;

import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.plugin.admanager.bean.IpBean;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The ad config server's endpoints; each URL comes from UrlUtil.
 */
public interface AdApi {

    /**
     * The version code arrives already turned into text by the caller, while ageTime is a long
     * that Retrofit writes in decimal.
     */
    @GET
    Call<AdConfigBean> getBIAPData(@Url String url, @Query("packName") String packName, @Query("country") String country,
                                   @Query("versionCode") String versionCode, @Query("platform") String platform,
                                   @Query("ageTime") long ageTime);

    @FormUrlEncoded
    @POST
    Call<OpenTypeBean> requestAdSwitch(@Url String url, @Field("status") String status, @Field("channel") String channel,
                                       @Field("packageName") String packageName, @Field("language") String language,
                                       @Field("manufacturer") String manufacturer, @Field("buildNumber") String buildNumber);

    @GET
    Call<IpBean> getIpInfo(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> postDomesticAdList(@Url String url, @Field("adType") String adType);

    @FormUrlEncoded
    @POST
    Call<String> postGoogleAdList(@Url String url, @Field("adType") String adType);
}
