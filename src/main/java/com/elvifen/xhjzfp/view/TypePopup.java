/*
 * A SuggestionPopup for search types; show(anchor) is another name for showAt(anchor).
 */
package com.elvifen.xhjzfp.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The drop-down list of search types; shown with show(anchor). */
public class TypePopup extends SuggestionPopup {
    public TypePopup(Context context, List<String> items) {
        super(context, items);
    }

    public void show(View anchor) {
        showAt(anchor);
    }
}
