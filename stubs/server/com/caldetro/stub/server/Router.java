// Stand-in for the app's back-end server (com.caldetro API): maps method + path to handlers.
package com.caldetro.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by method and path pattern. Patterns are written like the Retrofit paths, with or
 * without the leading "/": "v1/tutor/{id}/course". A {name} segment matches any one segment; when
 * several patterns match, the one with more literal segments wins ("v1/tutor/profile" before
 * "v1/tutor/{id}"). Registering the same method and pattern twice is an error.
 */
public final class Router {

    /** A route's work: build the answer for one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final String owner;
        final int literals;

        Route(String method, String[] segments, Handler handler, String owner) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
            this.owner = owner;
            int count = 0;
            for (String segment : segments) {
                if (!isParam(segment)) {
                    count++;
                }
            }
            this.literals = count;
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> params;

        Match(Route route, Map<String, String> params) {
            this.route = route;
            this.params = params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private String owner = "";

    void setOwner(String owner) {
        this.owner = owner;
    }

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    private void add(String method, String pattern, Handler handler) {
        String[] segments = split(pattern);
        for (Route route : routes) {
            if (route.method.equals(method) && sameShape(route.segments, segments)) {
                throw new IllegalStateException(method + " " + pattern + " is registered twice ("
                        + route.owner + " and " + owner + ")");
            }
        }
        routes.add(new Route(method, segments, handler, owner));
    }

    Match match(String method, String path) {
        String[] segments = split(path);
        Match best = null;
        for (Route route : routes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                if (isParam(route.segments[i])) {
                    params.put(route.segments[i].substring(1, route.segments[i].length() - 1), segments[i]);
                } else {
                    ok = route.segments[i].equals(segments[i]);
                }
            }
            if (ok && (best == null || route.literals > best.route.literals)) {
                best = new Match(route, params);
            }
        }
        return best;
    }

    private static boolean sameShape(String[] a, String[] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            boolean pa = isParam(a[i]);
            if (pa != isParam(b[i]) || (!pa && !a[i].equals(b[i]))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isParam(String segment) {
        return segment.startsWith("{") && segment.endsWith("}");
    }

    static String[] split(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }
}
