// Stand-in setting: the base URL (system property xhjzfp.server) that HTTP stand-ins send the app's *.example requests to.
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;

public final class StubHosts {

    public static final String PROPERTY = "xhjzfp.server";

    private static boolean routed;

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

    /**
     * For the served image loaders (Glide, Picasso), which open URLs with the JDK's HttpURLConnection: requests to
     * *.example hosts go to the xhjzfp.server base as their HTTP proxy, so they reach it and no other host.
     */
    public static synchronized void routeImageLoaders() {
        if (routed) {
            return;
        }
        routed = true;
        final ProxySelector fallback = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String base = System.getProperty(PROPERTY);
                if (base != null && uri.getHost() != null && uri.getHost().endsWith(".example")) {
                    HttpUrl target = HttpUrl.parse(base);
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                            InetSocketAddress.createUnresolved(target.host(), target.port())));
                }
                return fallback != null ? fallback.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
