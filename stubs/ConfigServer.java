// Stands in for the app's config backend (firebase_config.php), which is not in this repo.
// Run: java stubs/ConfigServer.java <port> <api-key> <config-dir>; GET /firebase_config.php?app_id=N
// answers 401 for a wrong X-API-KEY, 404 when <config-dir>/N.json is missing, else that file as JSON.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/firebase_config.php", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Path file = Path.of(args[2], query.replaceFirst("^app_id=", "") + ".json");
            int status = !args[1].equals(exchange.getRequestHeaders().getFirst("X-API-KEY")) ? 401
                    : Files.exists(file) ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
