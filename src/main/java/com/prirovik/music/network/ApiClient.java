package com.prirovik.music.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * Setting that points the client at another catalogue server, such as the stand-in server on
     * this machine; without it the catalogue's own host is used.
     */
    public static final String BASE_URL_PROPERTY = "music.api.url";

    private static volatile Retrofit retrofit;

    /**
     * Double-checked locking: the volatile field and the second null check under the class lock
     * mean one instance is built and published. A changed base URL setting builds a new one.
     */
    public static Retrofit getRetrofit() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://api-music.icons8.com/api/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            synchronized (ApiClient.class) {
                if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl( baseUrl );
                    builder.addCallAdapterFactory( RxJava2CallAdapterFactory.create() );
                    builder.addConverterFactory( GsonConverterFactory.create() );
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;
    }


}
