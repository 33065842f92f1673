// Stand-in for OkRx RxAdapter: the request is given as an rx.Observable.
package com.lzy.okrx;

public class RxAdapter {
    private static final RxAdapter INSTANCE = new RxAdapter();

    public static RxAdapter create() {
        return INSTANCE;
    }
}
