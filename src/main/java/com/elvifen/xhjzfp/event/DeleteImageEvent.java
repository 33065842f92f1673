/*
 * Immutable event object carrying an image position and an action tag, both fixed at construction
 * with no setters.
 */
package com.elvifen.xhjzfp.event;

/**
 * 大图页对第 position 张图片的操作，tag 为 "删除" 时移除该图片。
 */
public class DeleteImageEvent {
    private int position;
    private String tag;

    public DeleteImageEvent(int position, String tag) {
        this.position = position;
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public String getTag() {
        return tag;
    }
}
