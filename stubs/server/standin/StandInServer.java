// Stand-in for every remote host the app and the Telvitec SDK call: api.listings.example (listing
// API, ListingApi), stats.example (statistics hits), *.sdkvendor.example and *.adsdk.example (ad
// server, markers and campaign archive, AdSdkApi). One local HTTP server on port 80 picks the
// stand-in by the Host header (stubs/hosts maps the names to 127.0.0.1 through
// -Djdk.net.hosts.file). It works from stubs/data and records every request it is sent.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts and stops the stand-in server and gives tests what it was sent: {@link #requests()},
 * {@link #hits(String)}, {@link #mails()}; {@link #clearRecords()} empties them;
 * {@link #failListingApi(int)} makes the listing API answer with an HTTP error;
 * {@link #answerNoContent(String)} answers 204 No Content;
 * {@link #holdReplies(String)} keeps replies back until {@link #releaseReplies()}, as a real network
 * round trip outlasts the screen work that follows a request.
 */
public final class StandInServer {

    public static final int PORT = 80;
    /** Data folder, relative to the working directory (the project root under Maven). */
    static final File DATA_DIR = new File("stubs/data");

    private static HttpServer sServer;
    private static ExecutorService sExecutor;
    private static ListingApi sListingApi;
    private static AdSdkApi sAdSdkApi;

    /** HTTP status the listing API answers every request with instead; 0 answers normally. */
    private static volatile int sListingApiFailure;
    /** Path prefix answered with 204 No Content instead; null answers normally. */
    private static volatile String sNoContentPath;
    /** Path prefix whose replies wait for {@link #sRelease}; null holds none. */
    private static volatile String sHeldPath;
    private static volatile CountDownLatch sRelease = new CountDownLatch(0);
    private static final List<Hit> HITS = new CopyOnWriteArrayList<>();
    private static final List<JsonNode> MAILS = new CopyOnWriteArrayList<>();

    /**
     * One request as received: host without port, path, raw query, decoded parameters (query, plus
     * the form fields of a url-encoded POST, in order; repeated keys keep every value) and body.
     */
    public record Hit(String method, String host, String path, String query,
                      Map<String, List<String>> params, String body) {

        /** First value of the parameter, or null. */
        public String param(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** Every value of the parameter (for example each ezC), never null. */
        public List<String> params(String key) {
            return params.getOrDefault(key, Collections.emptyList());
        }

        /** "GET host/path?query". */
        public String line() {
            return method + " " + host + path + (query == null ? "" : "?" + query);
        }
    }

    private StandInServer() {
    }

    /**
     * Loads stubs/data and listens on port 80 of the address the hosts file gives api.listings.example;
     * does nothing when already running. Records start empty. The state is per class loader: stop it
     * before another Robolectric sandbox starts its own.
     */
    public static synchronized void start() {
        sListingApiFailure = 0;
        sNoContentPath = null;
        releaseReplies();
        if (sServer != null) {
            return;
        }
        try {
            sListingApi = new ListingApi(new File(DATA_DIR, "boats.json"));
            sAdSdkApi = new AdSdkApi(new File(DATA_DIR, "campaign"));
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("api.listings.example"), PORT), 0);
            server.createContext("/", StandInServer::handle);
            sExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(sExecutor);
            server.start();
            sServer = server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        clearRecords();
    }

    /** Makes every listing API request fail with the HTTP status (e.g. 500) until start(); 0 ends it. */
    public static void failListingApi(int status) {
        sListingApiFailure = status;
    }

    /** Makes requests whose path starts with the prefix answer 204 No Content until start(). */
    public static void answerNoContent(String pathPrefix) {
        sNoContentPath = pathPrefix;
    }

    /**
     * Requests whose path starts with the prefix are recorded at once but answered only after
     * {@link #releaseReplies()} (or 20 s).
     */
    public static void holdReplies(String pathPrefix) {
        sRelease = new CountDownLatch(1);
        sHeldPath = pathPrefix;
    }

    /** Whether replies are held, between {@link #holdReplies(String)} and {@link #releaseReplies()}. */
    public static boolean holdsReplies() {
        return sHeldPath != null;
    }

    /** Answers the held requests and holds no more. */
    public static void releaseReplies() {
        sHeldPath = null;
        sRelease.countDown();
    }

    public static synchronized void stop() {
        releaseReplies();
        if (sServer == null) {
            return;
        }
        sServer.stop(0);
        sExecutor.shutdownNow();
        sServer = null;
        sExecutor = null;
    }

    public static synchronized boolean isRunning() {
        return sServer != null;
    }

    public static void clearRecords() {
        HITS.clear();
        MAILS.clear();
    }

    /** Every request received, in order, as "METHOD host/path?query". */
    public static List<String> requests() {
        List<String> lines = new ArrayList<>();
        for (Hit hit : HITS) {
            lines.add(hit.line());
        }
        return lines;
    }

    /** The requests whose host + path, or path alone, starts with the prefix (e.g. "stats.example/stats", "/tracker/click"). */
    public static List<Hit> hits(String hostOrPathPrefix) {
        List<Hit> result = new ArrayList<>();
        for (Hit hit : HITS) {
            if ((hit.host() + hit.path()).startsWith(hostOrPathPrefix) || hit.path().startsWith(hostOrPathPrefix)) {
                result.add(hit);
            }
        }
        return result;
    }

    /** The JSON of each mail posted to /send_mail.php ({"email":{...}}), in order. */
    public static List<JsonNode> mails() {
        return new ArrayList<>(MAILS);
    }

    static void recordMail(JsonNode mail) {
        MAILS.add(mail);
    }

    /** What a stand-in answers: a status, a content type and a body (null for none). */
    record Reply(int status, String contentType, byte[] body) {

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply notFound() {
            return new Reply(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Hit hit = read(exchange);
            HITS.add(hit);
            String heldPath = sHeldPath;
            if (heldPath != null && hit.path().startsWith(heldPath)) {
                try {
                    sRelease.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Reply reply;
            String noContentPath = sNoContentPath;
            try {
                reply = noContentPath != null && hit.path().startsWith(noContentPath) ? new Reply(204, null, null) : dispatch(hit);
            } catch (RuntimeException e) {
                reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            if (reply == null) {
                reply = Reply.notFound();
            }
            if (reply.contentType() != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType());
            }
            boolean empty = reply.body() == null || reply.body().length == 0 || "HEAD".equals(hit.method());
            exchange.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Reply dispatch(Hit hit) {
        String host = hit.host();
        if (ListingApi.HOST.equals(host)) {
            return sListingApiFailure != 0
                    ? new Reply(sListingApiFailure, "text/plain; charset=utf-8", "Failure".getBytes(StandardCharsets.UTF_8))
                    : sListingApi.handle(hit);
        } else if ("stats.example".equals(host)) {
            // StatTrackerHelper's hits (mode, ref, rand, source): recorded, answered with no body.
            return "/stats/record.php".equals(hit.path()) ? new Reply(200, null, null) : null;
        } else if (host.endsWith(".sdkvendor.example") || host.endsWith(".adsdk.example")) {
            return sAdSdkApi.handle(hit);
        }
        return null;
    }

    private static Hit read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, List<String>> params = new LinkedHashMap<>();
        parseForm(query, params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        return new Hit(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), query,
                Collections.unmodifiableMap(params), body);
    }

    private static void parseForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
