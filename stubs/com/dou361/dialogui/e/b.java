// Stands in for DialogUI's DialogUIItemListener (obfuscated e.b): item click a(..), bottom button xD()/ww().
package com.dou361.dialogui.e;

public abstract class b {
    public abstract void a(CharSequence text, int position);

    public void xD() {
    }

    public void ww() {
    }
}
