// Stands in for RichText (zzhoujay): from(html).into(TextView), rendering with Html.fromHtml.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {
    private String html;

    public static RichText from(String html) {
        RichText richText = new RichText();
        richText.html = html;
        return richText;
    }

    public void into(TextView textView) {
        // Renders at once with Html.fromHtml and no image getter, where the library also loads the
        // images the HTML names.
        textView.setText(html == null ? "" : Html.fromHtml(html));
    }
}
