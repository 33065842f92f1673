package com.elvifen.xhjzfp.utils;

public class GsonFactory {

    /**
     * Nothing is cached. Every call starts from a new builder with the pattern "yyyy-MM-dd
     * HH:mm:ss".
     */
    public static com.google.a.f createGson() {
        return new com.google.a.g()
                .Cs().aj("yyyy-MM-dd HH:mm:ss").Ct();
    }
}
