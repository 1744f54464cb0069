// Stand-in for the app's web server (http://api.example/api/android/v1/), which can't be had
// here. It answers POST /api/android/v1/matches.txt and /api/android/v1/results.txt as
// Functions reads them: for a non-empty multipart field device_id, the matches or results and
// the big-leagues list that it reads from the data files named on its command line; for an
// empty one, AUTHENTICATED 0. The app reaches it through the JVM's http.proxyHost and
// http.proxyPort (see README.md).
// Start: java stubs/server/ApiServer.java <port> <matches.json> <results.json> <big_leagues.txt>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public class ApiServer {
    public static void main(final String[] arguments) throws IOException {
        int port = Integer.parseInt(arguments[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/android/v1/matches.txt", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "MATCHES", arguments[1], arguments[3]);
            }
        });
        server.createContext("/api/android/v1/results.txt", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, "RESULTS", arguments[2], arguments[3]);
            }
        });
        server.start();
        System.out.println("ApiServer listening on 127.0.0.1:" + port);
    }

    private static void answer(HttpExchange exchange, String key, String data_file, String big_leagues_file) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String device_id = read_field(body, exchange.getRequestHeaders().getFirst("Content-Type"), "device_id");
        String answer = "{\"AUTHENTICATED\":0}";
        if (device_id != null && !device_id.isEmpty()) {
            String data = new String(Files.readAllBytes(Paths.get(data_file)), StandardCharsets.UTF_8).trim();
            String big_leagues = new String(Files.readAllBytes(Paths.get(big_leagues_file)), StandardCharsets.UTF_8).trim();
            answer = "{\"AUTHENTICATED\":1,\"STATUS\":3,\"" + key + "\":" + data + ",\"BL\":\""
                    + big_leagues.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream output_stream = exchange.getResponseBody();
        output_stream.write(bytes);
        output_stream.close();
    }

    // The value of one field of a multipart/form-data body, or null when it is not there.
    private static String read_field(String body, String content_type, String name) {
        if (content_type == null || !content_type.contains("boundary=")) {
            return null;
        }
        String boundary = content_type.substring(content_type.indexOf("boundary=") + 9);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headers_end = part.indexOf("\r\n\r\n");
            if (headers_end >= 0 && part.substring(0, headers_end).contains("name=\"" + name + "\"")) {
                return part.substring(headers_end + 4).replaceAll("\r\n$", "");
            }
        }
        return null;
    }
}
