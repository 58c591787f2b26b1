/*
 * Holds one shared static Retrofit instance, null until a caller builds it, and the endpoint
 * interface it creates.
 */
package com.valnovik.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class APIClient {
    public static Retrofit retrofit=null;

    public interface ApiInterface{
        /**
         * Retrofit URL-encodes the link value, so a slash inside it becomes part of one segment.
         */
        @GET("API/{link}")
        Call<JsonObject> getPrices(@Path("link") String link);



        @GET("Gujarats_city.php")
        Call<JsonObject>getHomeDataV6();
    }
}
