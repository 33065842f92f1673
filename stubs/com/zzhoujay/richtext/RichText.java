// Stands in for RichText (zzhoujay): cx(html) = from, f(TextView) = into, rendering with Html.fromHtml.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {
    private String html;

    public static RichText cx(String html) {
        RichText richText = new RichText();
        richText.html = html;
        return richText;
    }

    public void f(TextView textView) {
        textView.setText(html == null ? "" : Html.fromHtml(html));
    }
}
