/*
 * Binds the project recycler and the title text from the activity's layout, and clears both on
 * unbind. A missing id makes bind fail instead of leaving a null field.
 */
package com.elvifen.xhjzfp.supportpoor;


import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;

public class VillageProjectActivity$$ViewBinder<T extends VillageProjectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mVillageXrecycleView = finder.castView(finder.findRequiredView(source, R.id.villagepro_recy, "field 'mVillageXrecycleView'"), R.id.villagepro_recy, "field 'mVillageXrecycleView'");

        target.mytitle = finder.castView(finder.findRequiredView(source, R.id.mytitle, "field 'mytitle'"), R.id.mytitle, "field 'mytitle'");
    }

    @Override
    public void unbind(T target) {
        target.mVillageXrecycleView = null;
        target.mytitle = null;
    }
}
