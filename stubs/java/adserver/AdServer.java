/*
 * Stand-in for the ad server, not the real service: it serves app configs and custom ads from its
 * own data files, prints each stat and click count it gets, and serves files to download. The SDK
 * reaches it as an HTTP proxy (http.proxyHost / http.proxyPort), whatever host a URL names.
 * Run: java stubs/java/adserver/AdServer.java [port] [data folder] [count status]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdServer {
    private static final Pattern TIMESTAMP = Pattern.compile("\"timestamp\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final Path data;
    /** What the stat and click paths answer: 200, or an error code. */
    public volatile int countStatus = 200;
    /** Each request received: its path without the "/", a space and its query fields. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private AdServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdServer start(int port, Path data) throws IOException {
        return new AdServer(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String request = path.substring(1) + " " + query;
        requests.add(request);
        byte[] body = null;
        int status = 200;
        if (path.equals("/config")) {
            body = config(query);
        } else if (path.equals("/custom")) {
            body = read(data.resolve("custom").resolve(name(query.get("nid")) + ".json"));
        } else if (path.equals("/stat") || path.equals("/click")) {
            System.out.println("stand-in ad server: " + request + " -> " + countStatus);
            status = countStatus;
            body = new byte[0];
        } else if (path.startsWith("/files/")) {
            body = read(data.resolve("files").resolve(name(path.substring("/files/".length()))));
        }
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's config by app id, ad type and country, or {"rts":…} when the client has it already. */
    private byte[] config(Map<String, String> query) throws IOException {
        String aid = name(query.get("aid"));
        for (String file : new String[] { aid + "_" + query.get("adtype") + "_" + query.get("cn"), aid + "_" + query.get("adtype"), aid }) {
            byte[] body = read(data.resolve("config").resolve(name(file) + ".json"));
            if (body != null) {
                Matcher matcher = TIMESTAMP.matcher(new String(body, StandardCharsets.UTF_8));
                if (matcher.find() && matcher.group(1).equals(query.get("ts"))) {
                    return ("{\"rts\":\"" + matcher.group(1) + "\"}").getBytes(StandardCharsets.UTF_8);
                }
                System.out.println("stand-in ad server: config " + file + " served");
                return body;
            }
        }
        return null;
    }

    /** A file name from the request, kept inside the data folder. */
    private static String name(String value) {
        return value == null ? "" : value.replaceAll("[^A-Za-z0-9._-]", "_").replace("..", "_");
    }

    private static byte[] read(Path file) throws IOException {
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new TreeMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        AdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get(args.length > 1 ? args[1] : "stubs/data"));
        if (args.length > 2) {
            server.countStatus = Integer.parseInt(args[2]);
        }
        System.out.println("stand-in ad server on 127.0.0.1:" + server.port());
    }
}
