/*
 * Stand-in for the publisher's server that AdReqUtils posts to (feedback and event records).
 * It listens on loopback, appends "<path> <body>" of each POST to a file, and answers 200.
 * Point the config key "rooturl" at it, e.g. http://127.0.0.1:8080
 * Run: java stubs/java/publisher/PublisherServer.java 8080 target/posts.log
 */
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PublisherServer {
    private static final String[] PATHS = {"/app/feedback/opinion", "/app/events/adRecord",
            "/app/events/customEvents", "/app/events/levelRecord"};

    public static HttpServer start(int port, final File file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (final String path : PATHS) {
            server.createContext(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    synchronized (PublisherServer.class) {
                        try (OutputStream out = new FileOutputStream(file, true)) {
                            out.write((path + " ").getBytes(StandardCharsets.UTF_8));
                            out.write(body);
                            out.write('\n');
                        }
                    }
                    byte[] answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                    exchange.close();
                }
            });
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "posts.log");
        HttpServer server = start(port, file);
        System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + ", writing " + file);
    }
}
