package com.elvifen.xhjzfp.api;

/**
 * 修改密码页的回调与登录页相同。
 */
public interface ModifyPasswordView extends LoginView {
}
