// Stand-in for the app's web server (https://api.example/api/android/v1/), which can't be had
// here. It answers POST /api/android/v1/matches.txt and /api/android/v1/results.txt as
// Functions reads them: for a non-empty multipart field device_id, the matches or results and
// the big-leagues list that it reads from the data files named on its command line; for an
// empty one, AUTHENTICATED 0. The app reaches it through the JVM's https.proxyHost and
// https.proxyPort (see README.md): the port takes the proxy's CONNECT and carries the TLS
// connection on to this server, which shows the key and certificate of the keystore that the
// build makes (javax.net.ssl.keyStore).
// Start: java -Djavax.net.ssl.keyStore=<keystore> -Djavax.net.ssl.keyStorePassword=<password>
//        stubs/server/ApiServer.java <port> <matches.json> <results.json> <big_leagues.txt>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class ApiServer {
    public static void main(final String[] arguments) throws Exception {
        int port = Integer.parseInt(arguments[0]);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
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
        final int server_port = server.getAddress().getPort();
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("ApiServer listening on 127.0.0.1:" + port);
        while (true) {
            final Socket client = proxy.accept();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    tunnel(client, server_port);
                }
            }).start();
        }
    }

    // Answers a CONNECT with 200, then carries the bytes both ways between the client and the
    // HTTPS server until either side closes.
    private static void tunnel(final Socket client, int server_port) {
        try (Socket socket = client; final Socket server = new Socket("127.0.0.1", server_port)) {
            final InputStream input_stream = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int next = input_stream.read();
                if (next < 0) {
                    return;
                }
                head.write(next);
            }
            OutputStream output_stream = client.getOutputStream();
            if (!head.toString("ISO-8859-1").startsWith("CONNECT ")) {
                output_stream.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            output_stream.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        input_stream.transferTo(server.getOutputStream());
                        server.close();
                    } catch (IOException exception) {
                        // the other direction has ended the tunnel
                    }
                }
            }).start();
            server.getInputStream().transferTo(output_stream);
        } catch (IOException exception) {
            // the client or the server closed the tunnel
        }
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
