// A stand-in for the app's server (not the real one): answers the app's calls from in-memory state, for runs and tests.
package com.ixtarex.gryb.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes /Webservices/&lt;first segment&gt;/... to the handler registered for that segment; each area
 * of the app registers its calls from the constructor. Files are served at /files/&lt;name&gt;.
 */
public class StubServer {
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    private static final String HOST = "127.0.0.1";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final File dir = new File(System.getProperty("gryb.stub.dir", "stubs/server"));
    public final Store store = new Store(new File(dir, "seed"));
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private File uploads;
    private int uploadCount;

    public StubServer() {
        FrontDoorCalls.register(this);
        TicketCalls.register(this);
        ProfileCalls.register(this);
        DailyReportCalls.register(this);
        DashboardCalls.register(this);
        TrainingCalls.register(this);
        YojanaCalls.register(this);
        SurveyCalls.register(this);
        FeedbackCalls.register(this);
        TeamCalls.register(this);
    }

    public void register(String firstSegment, Handler handler) {
        routes.put(firstSegment, handler);
    }

    public int start(int port) throws IOException {
        uploads = Files.createTempDirectory("gryb-stub-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        server.createContext("/Webservices/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        for (File f : uploads.listFiles()) f.delete();
        uploads.delete();
    }

    public String url() {
        return "http://" + HOST + ":" + server.getAddress().getPort() + "/Webservices/";
    }

    public static JsonObject ok(String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSuccess", true);
        reply.addProperty("Message", message);
        reply.add("ResponseData", GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String message) {
        JsonObject reply = ok(message, "");
        reply.addProperty("IsSuccess", false);
        return reply;
    }

    /** Logs a text message that the real server would send to a mobile number. */
    public static void sms(String mobile, String text) {
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private void serve(HttpExchange exchange) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String s : exchange.getRequestURI().getRawPath().substring("/Webservices/".length()).split("/")) {
            segments.add(URLDecoder.decode(s.replace("+", "%2B"), UTF_8));
        }
        Handler handler = routes.get(segments.remove(0));
        Request request = new Request(segments);
        parseForm(exchange.getRequestURI().getRawQuery(), request);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, ISO_8859_1), "--" + type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF_8), request);
        }
        JsonObject reply;
        int code = 200;
        // A segment still reading {name} is a placeholder the app left unfilled: no such path.
        if (handler == null || segments.stream().anyMatch(s -> s.startsWith("{"))) {
            reply = fail("Unknown call");
            code = 404;
        } else {
            try {
                reply = handler.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail(e.toString());
                code = 500;
            }
        }
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    private static void parseForm(String form, Request request) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            request.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** The body is read as ISO-8859-1, one char a byte, so file bytes come back unchanged. */
    private void parseMultipart(String body, String boundary, Request request) throws IOException {
        int at = body.indexOf(boundary);
        while (at >= 0 && !body.startsWith("--", at + boundary.length())) {
            int start = body.indexOf("\r\n", at) + 2, end = body.indexOf("\r\n" + boundary, start);
            if (end < 0) break;
            int split = body.indexOf("\r\n\r\n", start);
            String headers = body.substring(start, split);
            byte[] content = body.substring(split + 4, end).getBytes(ISO_8859_1);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (fileName == null) {
                request.params.put(name, new String(content, UTF_8));
            } else {
                String stored = (++uploadCount) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(new File(uploads, stored).toPath(), content);
                request.files.put(name, "http://" + HOST + ":" + server.getAddress().getPort() + "/files/" + stored);
            }
            at = end + 2;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(uploads, name);
        if (!file.isFile()) file = new File(dir, "files/" + name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + stub.url());
    }
}
