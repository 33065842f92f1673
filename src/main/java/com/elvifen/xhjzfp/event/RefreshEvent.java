/*
 * Event object with no setters: the flag and the optional group come only from the constructors,
 * and the one-argument form leaves group unset.
 */
package com.elvifen.xhjzfp.event;

/**
 * 上传成功后通知列表刷新；group 为记录分组，只带 refresh 时为 null。
 */
public class RefreshEvent {
    private boolean refresh;
    private String group;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public RefreshEvent(boolean refresh, String group) {
        this.refresh = refresh;
        this.group = group;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getGroup() {
        return group;
    }
}
