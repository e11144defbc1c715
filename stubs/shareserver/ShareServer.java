// Stands in for the share server https://share-server.example/network/data (a server that can't be
// had here): a small HTTP server on this machine (JDK com.sun.net.httpserver) that keeps the network
// data posted to it under its networkId and returns it on GET ?networkId=...; an unknown ID is 404.
// Run: java -cp <classes and gson> shareserver.ShareServer [port]   (the app's URL setting:
// system property easythings.share.url = http://127.0.0.1:<port>/network/data)
package shareserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareServer {
    private final Map<String, String> networks = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ShareServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/network/data", this::handle);
        server.start();
    }

    /** The address the app's URL setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/network/data";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = read(exchange.getRequestBody());
            String networkId;
            try {
                networkId = JsonParser.parseString(body).getAsJsonObject().get("networkId").getAsString();
            } catch (JsonParseException | IllegalStateException | NullPointerException e) {
                answer(exchange, 400, "{}");
                return;
            }
            networks.put(networkId, body);
            JsonObject reply = new JsonObject();
            reply.addProperty("networkId", networkId);
            answer(exchange, 200, reply.toString());
        } else if ("GET".equals(exchange.getRequestMethod())) {
            String data = networks.get(query(exchange, "networkId"));
            answer(exchange, data != null ? 200 : 404, data != null ? data : "{}");
        } else {
            answer(exchange, 405, "{}");
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ShareServer server = new ShareServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("share server at " + server.url());
    }
}
