package com.prirovik.music.network;

import k.L;
import k.a.a.h_2;

public final class ApiClient {

    private static volatile L retrofit;

    /**
     * Double-checked locking: the volatile field and the second null check under the class lock
     * mean one instance is built and published.
     */
    public static L getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    L.a_2 builder = new L.a_2();
                    builder.a( "https://api-music.icons8.com/api/" );
                    builder.a( h_2.a() );
                    builder.a( k.b.a.a_2.a() );
                    retrofit = builder.a();
                }
            }
        }
        return retrofit;
    }


}
