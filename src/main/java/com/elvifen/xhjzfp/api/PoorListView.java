/*
 * Each caller-facing default fans one call out to two receiver methods whose own defaults do
 * nothing, so an implementer overrides only the names it uses.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.poormanage.PoorPerson;

import java.util.List;

/**
 * PoorListLoader 调用 showHouses(List, boolean) 和 showSearchHouses(List)。两个列表 fragment 以
 * onHousesLoaded / onHousesAppended 接收，PoorListActivity 以 showMoreHouses / showHouses(List) 接收。
 */
public interface PoorListView {
    default void showHouses(List<PoorPerson.DataBean.HousesBean> houses, boolean empty) {
        onHousesLoaded(houses, empty);
        showMoreHouses(houses, empty);
    }

    default void showSearchHouses(List<PoorPerson.DataBean.HousesBean> houses) {
        onHousesAppended(houses);
        // Overload resolution picks the one-argument showHouses here, so this does not loop back
        // into the two-argument version.
        showHouses(houses);
    }

    default void onHousesLoaded(List<PoorPerson.DataBean.HousesBean> houses, boolean empty) {
    }

    default void onHousesAppended(List<PoorPerson.DataBean.HousesBean> houses) {
    }

    default void showMoreHouses(List<PoorPerson.DataBean.HousesBean> houses, boolean empty) {
    }

    default void showHouses(List<PoorPerson.DataBean.HousesBean> houses) {
    }
}
