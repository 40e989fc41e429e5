/*
 * Builds a Retrofit client with a Gson converter for the backend base URL; each getApiClient call
 * builds a fresh instance and overwrites the static field before returning it.
 */
package com.symefen.dlskits.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://backend.example/";
    private static Retrofit retrofit = null;
    public static Retrofit getApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
