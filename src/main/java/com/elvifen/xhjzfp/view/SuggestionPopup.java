/*
 * A PopupWindow that shows a plain text list under an anchor view and forwards row taps to a
 * listener. Its height follows the list; its width is set on each show. A white background is set
 * together with outside touchability, so the popup is drawn opaque and can be closed by touching
 * outside it.
 */
package com.elvifen.xhjzfp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** A drop-down list of texts under an anchor view. */
public class SuggestionPopup extends PopupWindow {
    private final ListView list;

    public SuggestionPopup(Context context, List<String> items) {
        super(context);
        list = new ListView(context);
        // The adapter wraps the given list; rows show each string in the platform's simple
        // one-line layout.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(list);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void showAt(View anchor) {
        // An anchor that has not been laid out yet has width 0, so the popup then spans its parent
        // instead.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }
}
