/*
 * Receives the single outcome text of each follow or unfollow request.
 */
package com.elvifen.xhjzfp.api;

/**
 * FollowDialog 的结果回调：收到 "关注成功"、"取消关注成功" 或服务器的提示信息。
 */
public interface ResultCallback {
    void onResult(String result);
}
