/*
 * Stand-in for the Aliyun OSS service: a small HTTP server on a loopback port that stores objects
 * by bucket and key (path-style, /bucket/key), returns them, and answers a 404 NoSuchKey error
 * document for a missing one. It checks no signature.
 * Run: java -cp target/classes server.oss.OssServer [port]
 */
package server.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public OssServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public byte[] getObject(String bucket, String key) {
        return mObjects.get("/" + bucket + "/" + key);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 200;
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if ("PUT".equals(exchange.getRequestMethod())) {
            mObjects.put(path, exchange.getRequestBody().readAllBytes());
            // The ETag comes from the path's hash, so it stays the same when the content changes,
            // unlike OSS, whose ETag for a simple upload is the MD5 of the content.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
        } else if ("GET".equals(exchange.getRequestMethod()) && mObjects.containsKey(path)) {
            body = mObjects.get(path);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            status = 404;
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>NoSuchKey</Code>\n"
                    + "  <Message>The specified key does not exist.</Message>\n"
                    + "  <RequestId>" + exchange.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId>\n"
                    + "  <HostId>127.0.0.1</HostId>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
        } else {
            // HEAD, DELETE and every other method get 405 here, though OSS serves HEAD and DELETE
            // on objects.
            status = 405;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        OssServer server = new OssServer(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("OSS stand-in serving at " + server.getEndpoint());
    }
}
