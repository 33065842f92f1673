/*
 * Callback that receives the data part of a parsed PoorDetailBean.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;

public interface DetailView {
    void showDetail(PoorDetailBean.DataBean data);
}
