// Stands in for Luban's OnCompressListener under its obfuscated name (b): u = onSuccess, k = onError.
package top.zibin.luban;

import java.io.File;

public abstract class b implements OnCompressListener {
    public abstract void u(File file);

    public abstract void k(Throwable e);

    @Override
    public void onSuccess(File file) {
        u(file);
    }

    @Override
    public void onError(Throwable e) {
        k(e);
    }
}
