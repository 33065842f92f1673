/*
 * Event carrying only a refresh flag, fixed at construction.
 */
package com.elvifen.xhjzfp.event;

/**
 * 旅游项目投入上传成功后通知项目投入页刷新。
 */
public class RefreshEvent2 {
    private boolean refresh;

    public RefreshEvent2(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
