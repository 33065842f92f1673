/*
 * Inflates a search layout with an edit field and a button and forwards both kinds of input to one
 * optional listener. Every text change is reported through onQueryTextChange. The keyboard's
 * search action and the button both go through submit, which passes the field's current text to
 * onQueryTextSubmit. A listener can be set or replaced at any time, and with none set, input is
 * simply ignored.
 */
package com.elvifen.xhjzfp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvifen.xhjzfp.R;

/** A search box (res/layout/view_custom_search.xml): text changes and the search key or button reach the listener. */
public class CustomSearchView extends LinearLayout {
    private final EditText edit;
    /**
     * May be null; every call through it is guarded.
     */
    private OnQueryTextListener listener;

    public interface OnQueryTextListener {
        void onQueryTextSubmit(String query);

        void onQueryTextChange(String newText);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the ids looked up below come from
        // view_custom_search.xml.
        inflate(context, R.layout.view_custom_search, this);
        edit = (EditText) findViewById(R.id.custom_search_edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for text set from code, not only for typing.
                if (listener != null) listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the keyboard handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                submit();
                return true;
            }
        });
        findViewById(R.id.custom_search_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Sends the text as it stands, possibly empty; checking it is up to the listener.
        if (listener != null) listener.onQueryTextSubmit(edit.getText().toString());
    }

    public void setHinttext(String hint) {
        edit.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }
}
