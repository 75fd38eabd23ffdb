/*
 * Stand-in for the two servers the app calls, on this machine's loopback (the hosts file
 * stubs/hosts names both): the theme service www.theme-service.example (http, port 80) answers
 * the themes of stubs/themes.tsv, serves their previews and records tracked events; the download
 * host downloads.example (https, port 443, key in target/stub.p12 made by the build) serves the
 * files under stubs/download. Run from the project: java stubs/server/stub/StubServer.java
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps both servers in static fields, so start() does nothing while they run and stop() lets a
 * later start() create them again; each theme list or preview request rereads stubs/themes.tsv,
 * whose tab-separated columns are id, name and package, and the recorded events stay in memory
 * across stop and start.
 */
public final class StubServer {
    private static final Path DIR = Paths.get("stubs");
    private static final List<String> events = new ArrayList<>();
    private static HttpServer http;
    private static HttpsServer https;

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/api/getjsonsuggestthemeapk", StubServer::themes);
        http.createContext("/api/events", StubServer::events);
        http.createContext("/preview/", StubServer::preview);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", ex -> sendFile(ex, DIR.resolve("download" + ex.getRequestURI().getPath())));
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
        }
    }

    /** The themes other than the one whose id is uid, previews on the host that was asked. */
    private static void themes(HttpExchange ex) throws IOException {
        String uid = param(ex, "uid");
        StringBuilder json = new StringBuilder();
        for (String[] theme : data()) {
            if (!theme[0].equals(uid)) {
                json.append(json.length() == 0 ? "[" : ",").append(String.format(
                        "{\"id\":\"%s\",\"name\":\"%s\",\"package\":\"%s\",\"preview\":\"http://%s/preview/%s.png\"}",
                        theme[0], theme[1], theme[2], ex.getRequestHeaders().getFirst("Host"), theme[0]));
            }
        }
        send(ex, 200, (json.length() == 0 ? "[]" : json + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** POST records the events named in the query; GET lists those recorded, one a line. */
    private static void events(HttpExchange ex) throws IOException {
        synchronized (events) {
            if ("POST".equals(ex.getRequestMethod())) {
                events.addAll(List.of(param(ex, "events").split(",")));
            }
            send(ex, 200, String.join("\n", events).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The placeholder preview, for the themes of the data file only. */
    private static void preview(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replaceAll("^/preview/|\\.png$", "");
        boolean known = data().stream().anyMatch(theme -> theme[0].equals(id));
        sendFile(ex, known ? DIR.resolve("preview.png") : DIR.resolve("none"));
    }

    private static List<String[]> data() throws IOException {
        List<String[]> themes = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("themes.tsv"))) {
            themes.add(line.split("\t"));
        }
        return themes;
    }

    private static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void sendFile(HttpExchange ex, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            send(ex, 200, Files.readAllBytes(file));
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
