/*
 * Retrofit endpoints that return the raw response body: a version lookup and a daily price post.
 */
package com.valnovik.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIInterface {

    @GET("version")
    Call<ResponseBody> version();

    /**
     * Both fields go in a form-encoded request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("dailybhav")
    Call<ResponseBody> dailybhav(@Field("date") String date, @Field("language") String language);
}
