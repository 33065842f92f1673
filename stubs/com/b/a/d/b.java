// Stand-in for OkGo 2.x StringConvert (obfuscated name): Ii() = create(); the response body is read as a String.
package com.b.a.d;

public class b {
    private static final b INSTANCE = new b();

    public static b Ii() {
        return INSTANCE;
    }
}
