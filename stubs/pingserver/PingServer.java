// Stand-in for the update ping server (outside service), JDK only: /ping answers the newest
// version code as plain text.
package pingserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PingServer {
    public static HttpServer start(int port, int newestVersion) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = String.valueOf(newestVersion).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        int version = args.length > 1 ? Integer.parseInt(args[1]) : 268;
        start(port, version);
        System.out.println("ping server on 127.0.0.1:" + port + "/ping, newest version " + version);
    }
}
