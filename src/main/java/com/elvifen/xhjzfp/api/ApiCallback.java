/*
 * Lets one template result reach upload screens that each override a different method name;
 * showTemplate fans the data out to all four.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.TemplataBean;

/**
 * TemplateLoader 的标题模板结果。TemplateLoader 调用 showTemplate，各上传页面以各自的名字接收，
 * 所以 showTemplate 转给每一个名字，未覆盖的名字什么也不做。
 */
public interface ApiCallback {
    /**
     * All four run in order, so an implementer that overrides two of them receives the data twice.
     */
    default void showTemplate(TemplataBean.DataBean data) {
        onTemplateLoaded(data);
        onTemplatesLoaded(data);
        showTemplates(data);
        onTemplateData(data);
    }

    default void onTemplateLoaded(TemplataBean.DataBean data) {
    }

    default void onTemplatesLoaded(TemplataBean.DataBean data) {
    }

    default void showTemplates(TemplataBean.DataBean data) {
    }

    default void onTemplateData(TemplataBean.DataBean data) {
    }
}
