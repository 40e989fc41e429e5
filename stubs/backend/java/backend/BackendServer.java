// Stand-in for the app's PHP backend, its image host and its ad-settings script, which can't be
// reached from here. It answers their fixed https URLs on this machine (the build points their
// host names at 127.0.0.1 and trusts its certificate) from stubs/backend/data.json and the files
// in stubs/backend/images.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final Path DIR = Paths.get("stubs", "backend");
    /** Each endpoint: the list in data.json it reads, the form field it takes and the key it filters. */
    private static final String[][] ENDPOINTS = {
            {"readCategories.php", "categories", "number", "id"},
            {"readPosts.php", "posts", "catId", "categoryId"},
            {"readImages.php", "images", "postId", "postId"},
            {"readWallpapers.php", "wallpapers", "cateId", "categoryId"},
    };
    private static HttpsServer server;
    private static int emptyAnswers;
    private static int requests;

    /** Starts the server on port 443 unless it runs already. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/backend.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first; the JDK's own TLS then fails in the same JVM.
        SSLContext ssl = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/Dlskit_with_wallpapers/", BackendServer::readList);
        server.createContext("/wallpapers/images/", BackendServer::image);
        server.createContext("/macros/", exchange -> send(exchange, 200, "application/json",
                data().get("ads").toString().getBytes(StandardCharsets.UTF_8)));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops answering, as a backend out of reach would. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The next count .php requests get an answer with no body. */
    public static synchronized void answerEmpty(int count) {
        emptyAnswers = count;
    }

    /** How many .php requests came in since the server first started. */
    public static synchronized int requests() {
        return requests;
    }

    private static void readList(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/Dlskit_with_wallpapers/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        synchronized (BackendServer.class) {
            requests++;
            if (emptyAnswers > 0) {
                emptyAnswers--;
                send(exchange, 204, "application/json", null);
                return;
            }
        }
        for (String[] list : ENDPOINTS) {
            if (list[0].equals(endpoint)) {
                int wanted = Integer.parseInt(form.getOrDefault(list[2], "0"));
                JsonArray answer = new JsonArray();
                for (JsonElement item : data().getAsJsonArray(list[1])) {
                    if (wanted == 0 || item.getAsJsonObject().get(list[3]).getAsInt() == wanted) {
                        answer.add(item);
                    }
                }
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
