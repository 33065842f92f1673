// Stand-in for OkGo 2.x StringConvert: the response body is read as a String.
package com.lzy.okgo.convert;

public class StringConvert {
    private static final StringConvert INSTANCE = new StringConvert();

    public static StringConvert create() {
        return INSTANCE;
    }
}
