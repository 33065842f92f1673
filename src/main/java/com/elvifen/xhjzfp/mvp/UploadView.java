/*
 * Receives the lvyou type tree that LvyouPresenter loads, delivered on the main thread.
 */
package com.elvifen.xhjzfp.mvp;

import com.elvifen.xhjzfp.javabean.LvyouTemplateBean;

import java.util.List;

public interface UploadView {
    void showLvyouTemplates(List<LvyouTemplateBean.DataBean> templates);
}
