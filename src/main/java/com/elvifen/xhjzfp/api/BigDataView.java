/*
 * showTownInfo's default forwards to showData, so an implementer overrides whichever name it uses
 * and the other stays a no-op.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.TowngetOneBean;

/**
 * BigDataPresenter 的乡镇详情结果：TownDetailActivity 接 showTownInfo，BigDataFragment 接 showData。
 */
public interface BigDataView {
    default void showTownInfo(TowngetOneBean townBean) {
        showData(townBean);
    }

    default void showData(TowngetOneBean townBean) {
    }
}
