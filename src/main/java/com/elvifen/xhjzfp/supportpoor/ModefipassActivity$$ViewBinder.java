/*
 * Binds ModefipassActivity's old-password, new-password and confirmation fields and its submit
 * button by id. Each is a required view cast to its field's type, and all four are cleared on
 * unbind.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

public class ModefipassActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.ModefipassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modifi_old, "field 'modifiOld'");
        target.modifiOld = finder.castView(view, R.id.modifi_old, "field 'modifiOld'");
        view = finder.findRequiredView(source, R.id.modifi_new, "field 'modifiNew'");
        target.modifiNew = finder.castView(view, R.id.modifi_new, "field 'modifiNew'");
        view = finder.findRequiredView(source, R.id.modifi_tijiao, "field 'modifiTijiao'");
        target.modifiTijiao = finder.castView(view, R.id.modifi_tijiao, "field 'modifiTijiao'");
        // The quoted name must match the activity's field: the modifi_surenew view goes to
        // mModifiSurenew, which the activity reads as the confirmation value.
        view = finder.findRequiredView(source, R.id.modifi_surenew, "field 'mModifiSurenew'");
        target.mModifiSurenew = finder.castView(view, R.id.modifi_surenew, "field 'mModifiSurenew'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is set back to null here.
        target.modifiOld = null;
        target.modifiNew = null;
        target.modifiTijiao = null;
        target.mModifiSurenew = null;
    }
}
