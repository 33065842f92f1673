/*
 * Search callback typed to tourism town entries, used by TownSearchPresenter.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.TownSearchLvyouBean;

public interface TownSearchCallback extends SearchCallback<TownSearchLvyouBean.DataBean.TownsBean> {
}
