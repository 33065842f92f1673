// Stand-in setting: the base URL (system property xhjzfp.server) that HTTP stand-ins send the app's *.example requests to.
package server;

import okhttp3.HttpUrl;

public final class StubHosts {

    public static final String PROPERTY = "xhjzfp.server";

    private StubHosts() {
    }

    /** A URL whose host ends in ".example" goes to the xhjzfp.server base, path and query kept; others stay. */
    public static String rewrite(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        String base = System.getProperty(PROPERTY);
        if (parsed == null || base == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(base);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
