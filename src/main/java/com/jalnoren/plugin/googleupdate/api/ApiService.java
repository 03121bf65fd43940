/*
 * Declares one Retrofit form POST to a full URL given by the caller. It sends platform, package
 * name, version code and channel as form fields, and returns the raw JSON reply as a Gson
 * JsonObject.
 */
package com.jalnoren.plugin.googleupdate.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The update server's API: status "1" with the app's data, or another status when none.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<JsonObject> checkForceUpdate(@Url String url, @Field("platform") String platform,
            @Field("packageName") String packageName, @Field("versionCode") String versionCode,
            @Field("channel") String channel);
}
