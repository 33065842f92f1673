// Part of the stand-in backend server: one request's fields (query, form-encoded or multipart body) and the signed-in user.
package server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    JsonObject user = State.NOBODY;

    String p(String k) {
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    boolean has(String k) {
        return params.containsKey(k);
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(p(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** PHP-style array param: k[0], k[1], ... (empty values skipped). */
    List<String> list(String k) {
        List<String> out = new ArrayList<>();
        for (int n = 0; params.containsKey(k + "[" + n + "]"); n++) {
            String v = params.get(k + "[" + n + "]").trim();
            if (!v.isEmpty()) out.add(v);
        }
        return out;
    }

    String uid() {
        return State.s(user, "user_id");
    }

    void form(String body) {
        if (body == null) return;
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            params.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    void multipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            int hdrEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(b, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (name != null && filename != null) {
                files.put(name, content);
                fileNames.put(name, filename);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String a) {
        Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
