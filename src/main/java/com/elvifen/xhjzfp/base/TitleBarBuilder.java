/*
 * Subclass that passes null right text, leaving the right view empty and hidden at start.
 */
package com.elvifen.xhjzfp.base;

import android.app.Activity;

/** A TitleBar whose right text starts hidden. */
public class TitleBarBuilder extends TitleBar {
    public TitleBarBuilder(Activity activity) {
        super(activity, null);
    }
}
