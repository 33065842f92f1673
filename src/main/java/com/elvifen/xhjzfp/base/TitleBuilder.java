/*
 * Subclass that passes null right text, so the follow label never appears unless set.
 */
package com.elvifen.xhjzfp.base;

import android.app.Activity;

/** A TitleBar whose right text starts hidden. */
public class TitleBuilder extends TitleBar {
    public TitleBuilder(Activity activity) {
        super(activity, null);
    }
}
