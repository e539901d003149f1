// Stand-in for the app's backend server, which cannot be had: the HTTP side (see README, "Stand-ins").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend ("APPServer"), which cannot be had: a small HTTP server on a
 * loopback port, run in-process by the tests and by the start command (README, "Stand-ins").
 * It serves the paths of {@code api.AnxinSignService}: {@code POST /APPServer/txCode/<n>/transaction}
 * with a JSON body (the multipart upload 2209 too), {@code GET /APPServer/app/latest}, the crash log
 * upload {@code POST /APPServer/user/{userId}/uploadLogForAndroid}, the app download
 * {@code GET /APPServer/app/download/<file>}, the web login {@code POST /APPServer/web/login/<id>} and the
 * agreement pages {@code GET /APPServer/agreement/<page>.html} that the app's ProtocolFragment opens.
 * The work is done in memory by {@link Backend}; this class is the HTTP side and the API for tests.
 *
 * <pre>
 *   String baseUrl = AnxinSignServer.start();   // fresh seed data, free port: "http://127.0.0.1:PORT/"
 *   AnxinSignServer.backend().lastCode("13800000001");   // SMS / e-mail code the server "sent"
 *   AnxinSignServer.stop();
 * </pre>
 * Run alone: {@code java -cp ... backend.AnxinSignServer [port]} prints the base URL and serves
 * until killed.
 */
public final class AnxinSignServer {

    private static final Pattern TX_PATH = Pattern.compile("/APPServer/txCode/(\\d+)/transaction/?");
    private static final Pattern LOG_PATH = Pattern.compile("/APPServer/user/([^/]+)/uploadLogForAndroid/?");
    private static final Pattern DOWNLOAD_PATH = Pattern.compile("/APPServer/app/download/([^/]+)");
    private static final Pattern WEB_LOGIN_PATH = Pattern.compile("/APPServer/web/login/([^/]+)");
    private static final Pattern AGREEMENT_PATH = Pattern.compile("/APPServer/agreement/([^/]+)\\.html");
    /** The agreement pages by name, with their titles (the app's strings for them). */
    private static final Map<String, String> AGREEMENTS = new HashMap<>();

    static {
        AGREEMENTS.put("serve", "平台服务协议");
        AGREEMENTS.put("DC", "数字证书服务协议");
        AGREEMENTS.put("privacy", "隐私声明");
        AGREEMENTS.put("finger", "指纹使用协议");
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend backend;
    private static String baseUrl;

    private AnxinSignServer() {
    }

    /**
     * Starts the server with fresh seed data ({@link Backend#seed()}) on a free loopback port,
     * stopping one that runs already, and returns the base URL the app should use.
     */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        backend = new Backend();
        backend.seed();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", AnxinSignServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
        backend.baseUrl = baseUrl;
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base URL of the running server, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The host of the running server (the loopback address), for settings that take host and port apart. */
    public static synchronized String host() {
        return server.getAddress().getAddress().getHostAddress();
    }

    /** The port of the running server. */
    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The running server's data and test hooks (codes sent, payments, published app, ...). */
    public static synchronized Backend backend() {
        return backend;
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + url);
        System.out.println("Seed user " + Backend.SEED_PHONE + " / login password " + Backend.SEED_PASSWORD
                + " / sign password " + Backend.SEED_SIGN_PASSWORD);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Matcher m;
            if ("POST".equals(method) && (m = TX_PATH.matcher(path)).matches()) {
                handleTransaction(exchange, Integer.parseInt(m.group(1)));
            } else if ("GET".equals(method) && "/APPServer/app/latest".equals(path)) {
                sendJson(exchange, 200, backend.latestApp());
            } else if ("GET".equals(method) && (m = AGREEMENT_PATH.matcher(path)).matches()
                    && AGREEMENTS.containsKey(m.group(1))) {
                String title = AGREEMENTS.get(m.group(1));
                sendText(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h3>" + title + "</h3></body></html>");
            } else if ("GET".equals(method) && (m = DOWNLOAD_PATH.matcher(path)).matches()) {
                sendFile(exchange, backend.appFile(m.group(1)));
            } else if ("POST".equals(method) && (m = LOG_PATH.matcher(path)).matches()) {
                String userId = m.group(1);
                Part log = multipart(exchange).get("logFile");
                JsonObject response = backend.run(() -> backend.uploadLog(userId, log == null ? null : log.data));
                sendJson(exchange, response.has("errorCode") ? 400 : 200, response);
            } else if ("POST".equals(method) && (m = WEB_LOGIN_PATH.matcher(path)).matches()) {
                JsonObject body = parseJson(readAll(exchange.getRequestBody()));
                String id = m.group(1);
                sendJson(exchange, 200, backend.run(() -> backend.confirmWebLogin(id, body)));
            } else {
                sendText(exchange, 404, "text/plain", "no such path: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendText(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private static void handleTransaction(HttpExchange exchange, int txCode) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject body;
        byte[] file = null;
        String fileName = null;
        if (contentType != null && contentType.startsWith("multipart/")) {
            Map<String, Part> parts = multipart(exchange);
            Part data = parts.get("data");
            body = parseJson(data == null ? new byte[0] : data.data);
            Part contractFile = parts.get("contractFile");
            if (contractFile != null) {
                file = contractFile.data;
                fileName = contractFile.fileName;
            }
        } else {
            body = parseJson(readAll(exchange.getRequestBody()));
        }
        if (txCode == 2202) {
            // Contract download answers with the file itself; an error comes back as JSON with a
            // failure status, so that the app's download does not store it as the file.
            Backend.Download download = new Backend.Download();
            JsonObject error = backend.run(() -> {
                download.data = backend.contractFile(body);
                return null;
            });
            if (error != null) {
                sendJson(exchange, 400, error);
            } else {
                sendRange(exchange, download.data, "application/pdf");
            }
            return;
        }
        final byte[] uploaded = file;
        final String uploadedName = fileName;
        sendJson(exchange, 200, backend.run(() -> backend.transaction(txCode, body, uploaded, uploadedName)));
    }

    private static void sendFile(HttpExchange exchange, byte[] data) throws IOException {
        if (data == null) {
            sendText(exchange, 404, "text/plain", "no such file");
        } else {
            sendRange(exchange, data, "application/vnd.android.package-archive");
        }
    }

    /** Sends data whole (200) or, for a "RANGE: bytes=N-" header, from byte N on (206). */
    private static void sendRange(HttpExchange exchange, byte[] data, String type) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null) {
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
            if (m.matches()) {
                from = (int) Math.min(Long.parseLong(m.group(1)), data.length);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        int status = 200;
        if (range != null) {
            status = 206;
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        int length = data.length - from;
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, from, length);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendText(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject parseJson(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts by their form field names. */
    private static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            part.data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, part.data, 0, part.data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            part.fileName = file.find() ? file.group(1) : null;
            if (name.find()) {
                parts.put(name.group(1), part);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
