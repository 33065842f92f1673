/*
 * Subclass that passes null right text, so no follow label is set by default.
 */
package com.elvifen.xhjzfp.base;

import android.app.Activity;

/** A TitleBar whose right text starts hidden. */
public class TitleBar2 extends TitleBar {
    public TitleBar2(Activity activity) {
        super(activity, null);
    }
}
