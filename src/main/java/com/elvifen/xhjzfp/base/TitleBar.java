/*
 * Wraps the back, title and right TextViews of an activity's title bar behind chainable setters,
 * most of which are aliases that forward to one real setter. The constructor looks the bar up in
 * the activity's view tree, so setContentView must already have run. setRightText and
 * setRightListener recompute the visibility of the right view each time they are called.
 */
package com.elvifen.xhjzfp.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvifen.xhjzfp.R;

/** The activity's title bar: res/layout/title_bar.xml, put above the activity's content when first made; its right text shows once set or given a listener. */
public class TitleBar {
    private final TextView back;
    private final TextView title;
    private final TextView right;

    public TitleBar(Activity activity) {
        // The default right text is the follow label, though it stays hidden until setRightText or
        // setRightListener shows it.
        this(activity, "+关注");
    }

    protected TitleBar(Activity activity, String rightText) {
        View bar = activity.findViewById(R.id.title_bar);
        // There is no title_bar in the layout, so one is built here and the current content is
        // wrapped under it.
        if (bar == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            bar = activity.getLayoutInflater().inflate(R.layout.title_bar, content, false);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.addView(bar);
            // Children of android.R.id.content are moved one by one into the vertical box, always
            // taking index 0 because each removal shifts the rest down. Each child gets height 0
            // and weight 1 so it fills the space under the bar.
            while (content.getChildCount() > 0) {
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                box.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            // The box replaces the moved children, so the content view now holds exactly one child
            // with the bar on top.
            content.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        back = (TextView) bar.findViewById(R.id.title_back);
        title = (TextView) bar.findViewById(R.id.title_text);
        right = (TextView) bar.findViewById(R.id.title_right);
        right.setText(rightText);
        // The right view starts hidden whatever rightText is, including the null passed by the
        // subclasses.
        setHideRight(true);
    }

    public TitleBar setTitle(String text) {
        title.setText(text);
        return this;
    }

    public TitleBar setTitleText(String text) {
        return setTitle(text);
    }

    public TitleBar setBackVisible(boolean visible) {
        back.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar setBackHidden(boolean hidden) {
        return setBackVisible(!hidden);
    }

    public TitleBar setShowBack(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar showBack(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar setLeftVisible(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar setLeftIconVisible(boolean visible) {
        return setBackVisible(visible);
    }

    public TitleBar setBackListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
        return this;
    }

    public TitleBar setBackClickListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setOnBackClickListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setLeftListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setLeftClickListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setOnLeftClickListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setLeftIconListener(View.OnClickListener listener) {
        return setBackListener(listener);
    }

    public TitleBar setRightText(String text) {
        right.setText(text);
        // A null text hides the right view, while an empty string still shows it.
        return setHideRight(text == null);
    }

    public TitleBar setActionText(String text) {
        return setRightText(text);
    }

    public String getRightText() {
        // Reads back whatever the view holds, which is an empty string after a null text.
        return right.getText().toString();
    }

    public String getActionText() {
        return getRightText();
    }

    public TitleBar setHideRight(boolean hide) {
        right.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBar setRightListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        // The right view is shown only if text is already present. After the constructor's hidden
        // follow label, setting a listener shows it; with null initial text it stays hidden.
        return setHideRight(right.length() == 0);
    }

    public TitleBar setRightClickListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public TitleBar setOnRightClickListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    public TitleBar setActionListener(View.OnClickListener listener) {
        return setRightListener(listener);
    }

    // The bar is already in place (the constructor puts it there); these only end a chain.
    public void build(Activity activity) {
    }

    public void attach(Activity activity) {
    }

    public void attachTo(Activity activity) {
    }

    public void init(Activity activity) {
    }
}
