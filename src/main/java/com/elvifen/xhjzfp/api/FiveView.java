/*
 * Receives one page of helpers and whether the server reported zero in total.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.poormanage.FiveBean;

import java.util.List;

public interface FiveView {
    void showDataList(List<FiveBean.DataBean.FivePoorPerson> dataList, boolean empty);
}
