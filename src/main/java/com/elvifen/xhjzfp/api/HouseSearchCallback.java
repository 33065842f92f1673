package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.HouseLvyouBean;

/**
 * Search callback typed to tourism house entries, used by HouseSearchPresenter.
 */
public interface HouseSearchCallback extends SearchCallback<HouseLvyouBean.DataBean.HouseBean> {
}
