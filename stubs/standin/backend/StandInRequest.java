package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the stand-in sees it. The app's network layer sends https://host/path?q to
 * {backend}/host/path?q, so the first path segment is the original host (see NetManager.routeUrl).
 * Parameters are read from the query string and from the body (JSON object, form-urlencoded, or
 * the text fields of multipart/form-data); {@link #param(String)} looks in both.
 */
public final class StandInRequest {

    private final String method;
    private final String host;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Map<String, List<String>> headers;
    private final byte[] rawBody;
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    StandInRequest(HttpExchange ex) throws IOException {
        this.method = ex.getRequestMethod();
        String full = ex.getRequestURI().getRawPath();
        String h = "";
        String p = full;
        if (full.length() > 1) {
            int slash = full.indexOf('/', 1);
            String first = slash < 0 ? full.substring(1) : full.substring(1, slash);
            if (first.indexOf('.') >= 0 || first.indexOf(':') >= 0 || "localhost".equals(first)) {
                h = first;
                p = slash < 0 ? "/" : full.substring(slash);
            }
        }
        this.host = h;
        this.path = decode(p);
        parseForm(ex.getRequestURI().getRawQuery(), query);
        this.headers = ex.getRequestHeaders();
        this.rawBody = readAll(ex.getRequestBody());
        parseBody(ex.getRequestHeaders().getFirst("Content-Type"));
    }

    public String method() {
        return method;
    }

    /** the original host, e.g. "api.app.example"; empty if the request carried none */
    public String host() {
        return host;
    }

    /** the original path, e.g. "/api/cms/app/config" */
    public String path() {
        return path;
    }

    /** a parameter from the query string, else from the body; null if absent */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : body.get(name);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public Map<String, String> queryParams() {
        return Collections.unmodifiableMap(query);
    }

    public Map<String, String> bodyParams() {
        return Collections.unmodifiableMap(body);
    }

    /** a request header (case-insensitive); null if absent */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public byte[] rawBody() {
        return rawBody;
    }

    /** files of a multipart body, by field name */
    public Map<String, byte[]> files() {
        return Collections.unmodifiableMap(files);
    }

    private void parseBody(String contentType) {
        if (rawBody.length == 0) {
            return;
        }
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(rawBody, StandardCharsets.UTF_8);
        if (ct.contains("multipart/form-data")) {
            parseMultipart(contentType);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseForm(text, body);
        } else {
            try {
                JsonElement el = JsonParser.parseString(text);
                if (el.isJsonObject()) {
                    JsonObject o = el.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement v = e.getValue();
                        body.put(e.getKey(), v.isJsonNull() ? null
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException notJson) {
                parseForm(text, body);
            }
        }
    }

    private void parseMultipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String all = new String(rawBody, StandardCharsets.ISO_8859_1);
        String[] parts = all.split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
