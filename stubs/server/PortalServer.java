import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the portal's page-data server. Run: java stubs/server/PortalServer.java PORT PAGES_DIR
 * It listens on 127.0.0.1 and answers GET /page?page_id=ID with code 1, msg ok and the content of
 * PAGES_DIR/ID.json as data, or with code 0 and a msg naming the page when there is no such file.
 */
public class PortalServer {
    public static void main(String[] args) throws IOException {
        Path pages = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/page", exchange -> answer(exchange, pages));
        server.start();
        System.out.println("PortalServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, Path pages) throws IOException {
        String pageId = "";
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("page_id=")) {
                pageId = pair.substring("page_id=".length());
            }
        }
        Path page = pages.resolve(pageId + ".json");
        String body = Files.isRegularFile(page)
                ? "{\"code\":1,\"msg\":\"ok\",\"data\":" + Files.readString(page) + "}"
                : "{\"code\":0,\"msg\":\"no page " + pageId + "\",\"data\":{}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
