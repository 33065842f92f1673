// Stand-in for ConvenientBanner's Holder under its obfuscated name (com.bigkoo.convenientbanner.b.b).
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

public interface b {
    /** createView */
    View al(Context context);

    /** UpdateUI */
    void a(Context context, int position, Object data);
}
