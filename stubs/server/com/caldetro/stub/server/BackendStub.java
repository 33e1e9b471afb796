// Stand-in for the app's back-end server (com.caldetro API, base URL setting "caldetro.api.url"):
// an in-process HTTP server on a free 127.0.0.1 port, state in memory, seeded from the seed files (Store.reset).
package com.caldetro.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's back-end for tests and the start command. {@link #start()} runs it once per JVM and
 * points the app at it (System property "caldetro.api.url"). Requests are handled one at a time,
 * in order. A request no route matches gets 404 and is remembered in {@link #unmatched()}.
 */
public final class BackendStub {

    /** The route classes, one line per part of the app. */
    static final List<Class<? extends Endpoints>> ENDPOINTS = Arrays.asList(
            CoreEndpoints.class,
            ChatEndpoints.class,
            PublicDataEndpoints.class,
            SignupEndpoints.class,
            LibEndpoints.class,
            SharedEndpoints.class,
            TutorEndpoints.class,
            BookingEndpoints.class,
            StudentEndpoints.class
    );

    /** Billing: payments are declined unless a test sets this to true. */
    public static volatile boolean paymentsAccepted = false;

    private static BackendStub instance;

    private final HttpServer server;

    private final Store store = new Store();

    private final Router router = new Router();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final List<String> unmatched = Collections.synchronizedList(new ArrayList<>());

    private final AtomicInteger answering = new AtomicInteger();

    private volatile long lastAnsweredAt = System.nanoTime();

    private BackendStub(int port) throws IOException {
        for (Class<? extends Endpoints> type : ENDPOINTS) {
            router.setOwner(type.getSimpleName());
            try {
                type.getDeclaredConstructor().newInstance().register(router);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the stand-in (once per JVM) and sets "caldetro.api.url" to its address. */
    public static synchronized BackendStub start() {
        if (instance == null) {
            try {
                instance = new BackendStub(0);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the back-end stand-in", e);
            }
        }
        System.setProperty("caldetro.api.url", instance.baseUrl());
        System.setProperty("caldetro.branch.url", instance.baseUrl() + "branch/");
        System.setProperty("caldetro.maps.url", instance.baseUrl() + "maps/api/staticmap");
        System.setProperty("caldetro.geonames.url", instance.baseUrl());
        LibEndpoints.pointAppAt(instance.baseUrl());
        return instance;
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Files uploaded through the API (e.g. profile photos), served at baseUrl() + "files/" + name. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** "METHOD path" of every request no route matched. */
    public List<String> unmatched() {
        return unmatched;
    }

    /** True when no request is being answered and none was answered in the last {@code millis}. */
    public boolean quietFor(long millis) {
        return answering.get() == 0 && System.nanoTime() - lastAnsweredAt >= millis * 1_000_000L;
    }

    /** The shared instance, for endpoint classes (null before start()). */
    public static BackendStub get() {
        return instance;
    }

    /** Back to the seed data (stored files, unmatched log and billing switch too). */
    public void reset() {
        synchronized (store) {
            store.reset();
            files.clear();
            unmatched.clear();
            paymentsAccepted = false;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnsweredAt = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Response response;
        String path = exchange.getRequestURI().getPath();
        try {
            synchronized (store) {
                Router.Match match = router.match(exchange.getRequestMethod(), path);
                if (match == null) {
                    unmatched.add(exchange.getRequestMethod() + " " + path);
                    System.err.println("[backend-stub] no route for " + exchange.getRequestMethod() + " " + path);
                    response = Response.status(404, "No route for " + exchange.getRequestMethod() + " " + path);
                } else {
                    Request request = new Request(exchange, String.join("/", Router.split(path)), match.params, store);
                    response = match.route.handler.handle(request);
                }
            }
        } catch (HttpError e) {
            response = Response.status(e.status(), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.location != null) {
            exchange.getResponseHeaders().set("Location", response.location);
        }
        if (response.body.length == 0) {
            exchange.sendResponseHeaders(response.status, -1);
        } else {
            exchange.sendResponseHeaders(response.status, response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    /** Runs the stand-in on its own: java ... com.caldetro.stub.server.BackendStub [port] */
    public static void main(String[] args) throws Exception {
        BackendStub stub;
        if (args.length > 0) {
            instance = new BackendStub(Integer.parseInt(args[0]));
        }
        stub = start();
        System.out.println("Back-end stand-in at " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
