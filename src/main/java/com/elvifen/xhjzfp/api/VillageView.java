/*
 * Callback interface whose one method receives a VillagegetOneBean for display.
 */
package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.VillagegetOneBean;

public interface VillageView {
    void showVillageInfo(VillagegetOneBean bean);
}
