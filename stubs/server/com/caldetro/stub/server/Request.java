// Stand-in for the app's back-end server (com.caldetro API): one incoming request.
package com.caldetro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request as the handlers see it: path parameters, query parameters, JSON or multipart body,
 * headers and the signed-in account (HTTP Basic, checked against the accounts in the store).
 */
public final class Request {

    private final String method;

    private final String path;

    private final Map<String, String> pathParams;

    private final Map<String, String> query;

    private final Map<String, List<String>> headers;

    private final byte[] body;

    private final Store store;

    Request(HttpExchange exchange, String path, Map<String, String> pathParams, Store store) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.pathParams = pathParams;
        this.query = parseQuery(exchange.getRequestURI().getRawQuery());
        this.headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v));
        this.body = readAll(exchange.getRequestBody());
        this.store = store;
    }

    /** The back-end's data. */
    public Store store() {
        return store;
    }

    public String method() {
        return method;
    }

    /** The path without the leading "/", e.g. "v1/tutor/3". */
    public String path() {
        return path;
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public long pathLong(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (NumberFormatException | NullPointerException e) {
            throw new HttpError(400, "Bad " + name + ": " + pathParams.get(name));
        }
    }

    /** A query parameter (decoded), or null. */
    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        List<String> values = headers.get(name.toLowerCase());
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public byte[] body() {
        return body;
    }

    /** The body parsed as JSON; JsonNull when empty. */
    public JsonElement bodyJson() {
        if (body.length == 0) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new HttpError(400, "Body is not JSON");
        }
    }

    /** The body as a JSON object, or a 400 answer. */
    public JsonObject bodyObject() {
        JsonElement json = bodyJson();
        if (!json.isJsonObject()) {
            throw new HttpError(400, "A JSON object was expected");
        }
        return json.getAsJsonObject();
    }

    /**
     * The account whose e-mail and password the Basic Authorization header carries, or null (no
     * header, unknown e-mail or wrong password).
     */
    public JsonObject user() {
        String[] credentials = basicCredentials();
        return credentials == null ? null : store.accountFor(credentials[0], credentials[1]);
    }

    /** The signed-in account, or a 401 answer (a request without credentials is not a wrong password). */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new HttpError(401, basicCredentials() == null ? "Not signed in" : "Wrong username/password");
        }
        return user;
    }

    /** {e-mail, password} from the Basic Authorization header, or null. */
    public String[] basicCredentials() {
        String authorization = header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The parts of a multipart/form-data body (empty for any other body). */
    public List<Part> parts() {
        String contentType = header("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/")) {
            return Collections.emptyList();
        }
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return Collections.emptyList();
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            parts.add(new Part(headerValue(partHeaders, "name"), headerValue(partHeaders, "filename"),
                    headerLine(partHeaders, "content-type"), data));
            start = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String headerLine(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
