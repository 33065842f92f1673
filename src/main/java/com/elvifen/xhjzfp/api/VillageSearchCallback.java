/*
 * Fixes the generic search callback to the village bean from the tourism village search.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.VillageSearchLvyouBean;

public interface VillageSearchCallback extends SearchCallback<VillageSearchLvyouBean.DataBean.VillageBean> {
}
