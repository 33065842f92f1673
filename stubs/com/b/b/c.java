// Stand-in for OkRx RxAdapter (obfuscated name): It() = create(); the request is given as an rx.Observable.
package com.b.b;

public class c {
    private static final c INSTANCE = new c();

    public static c It() {
        return INSTANCE;
    }
}
