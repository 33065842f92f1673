// Stand-in for OkGo 2.x OkGo (obfuscated name): aS = post; ax is used as post too.
package com.b.a;

import com.lzy.okgo.OkGo;

public class a_2 extends OkGo {
    public static com.b.a.j.c ax(String url) {
        return aS(url);
    }
}
