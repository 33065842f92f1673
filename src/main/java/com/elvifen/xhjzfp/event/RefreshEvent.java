package com.elvifen.xhjzfp.event;

/**
 * 上传成功后通知列表刷新；position 为记录分组（group），只带 refresh 时为 null。
 */
public class RefreshEvent {
    private boolean refresh;
    private String position;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public RefreshEvent(boolean refresh, String position) {
        this.refresh = refresh;
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getPosition() {
        return position;
    }
}
