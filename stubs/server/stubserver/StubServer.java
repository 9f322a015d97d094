// Stand-in for the app's PHP web services: one local HTTP (port 80) and HTTPS (port 443) server for every host the app calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** One web service: the request's parameters in, the JSON reply (a JSONObject or, in the social family, a JSONArray) out. */
    interface Service {
        Object reply(Map<String, String> params) throws Exception;
    }

    private static final String DIR = System.getProperty("user.dir") + "/stubs/";
    /** Keyed by file name; "food/" + file name when webtype=food; "webservices.php?type=" + type. */
    private static final Map<String, Service> services = new HashMap<>();
    private static final Random random = new Random();
    private static Store store;

    /** Starts both servers once per JVM; later calls return at once. */
    public static synchronized void start() {
        if (store != null) {
            return;
        }
        try {
            Store s = new Store(DIR + "seed.json");
            registerAccount(s);
            Shop.register(services, s);
            Orders.register(services, s);
            Profile.register(services, s);
            Consulting.register(services, s);
            Social.register(services, s);
            Posts.register(services, s);
            EventsArticles.register(services, s);
            SocialSettings.register(services, s);
            Gps.register(services, s);
            Diet.register(services, s);
            Gyms.register(services, s);
            Workouts.register(services, s);
            Friends.register(services, s);

            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", StubServer::handle);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::handle);
            https.start();
            store = s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The server's state, for tests to read. */
    public static Store store() {
        return store;
    }

    private static void registerAccount(Store store) {
        services.put("app_ssfc_login.php", p -> {
            String email = arg(p, "email_id");
            String password = arg(p, "password");
            JSONObject user = store.userByEmail(email);
            if (email.isEmpty() || password.isEmpty() || user == null || !user.optString("password").equals(password)) {
                return fail("Invalid email or password");
            }
            JSONObject data = new JSONObject();
            for (String key : new String[]{"user_id", "email_id", "username", "contact_no", "user_pic", "consultant_user_id", "consultant_unique_id"}) {
                data.put(key, user.optString(key));
            }
            return ok().put("message", "Login successful").put("data", data);
        });
        services.put("otp_generation.php", p -> {
            String mobile = arg(p, "mobile");
            if (mobile.isEmpty()) {
                return new JSONObject().put("success", "false");
            }
            String otp = String.format("%04d", random.nextInt(10000));
            store.putOtp(mobile, otp);
            return new JSONObject().put("success", "true").put("otp_value", otp).put("duration", "120");
        });
        services.put("ssfc_signup.php", p -> {
            if (store.userByEmail(arg(p, "email_id")) != null) {
                return fail("Email already registered");
            }
            String id = store.newId();
            store.users().put(new JSONObject()
                    .put("user_id", id)
                    .put("username", arg(p, "username"))
                    .put("email_id", arg(p, "email_id"))
                    .put("password", arg(p, "password"))
                    .put("contact_no", arg(p, "contact_no"))
                    .put("user_pic", "")
                    .put("consultant_user_id", id)
                    .put("consultant_unique_id", "fittrage_" + id));
            return ok().put("message", "Registration successful");
        });
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.contains("/images/")) {
                Path file = Paths.get(DIR, "images", name);
                byte[] upload = store.image(name);
                if (upload != null || Files.exists(file)) {
                    send(exchange, 200, URLConnection.guessContentTypeFromName(name), upload != null ? upload : Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            Map<String, String> params = params(exchange);
            String key = name;
            if (name.equals("webservices.php")) {
                key = name + "?type=" + arg(params, "type");
            } else if (arg(params, "webtype").equalsIgnoreCase("food")) {
                key = "food/" + name;
            }
            Service service = services.get(key);
            Object reply;
            if (service == null) {
                reply = new JSONObject().put("status", "0").put("message", "unknown service");
            } else {
                synchronized (services) {
                    reply = service.reply(params);
                }
            }
            send(exchange, service == null ? 404 : 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    /** Query parameters, then the form body's; a multipart/form-data body's first file part goes in as "file" (bytes as ISO-8859-1). */
    private static Map<String, String> params(HttpExchange exchange) throws Exception {
        Map<String, String> params = new HashMap<>();
        addPairs(params, exchange.getRequestURI().getRawQuery(), "UTF-8");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
            try (InputStream in = exchange.getRequestBody()) {
                addPairs(params, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1), charset);
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
            int start = body.indexOf("\r\n\r\n", body.indexOf(boundary)) + 4;
            params.put("file", body.substring(start, body.indexOf("\r\n" + boundary, start)));
        }
        return params;
    }

    private static void addPairs(Map<String, String> params, String encoded, String charset) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, charset), URLDecoder.decode(value, charset));
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** The app's page size (its R.string.count), which cumulative paging grows by. */
    static final int PAGE = 10;

    /** A parameter's value, "" when it was not sent. */
    static String arg(Map<String, String> params, String key) {
        return params.getOrDefault(key, "");
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("status", "1");
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("status", "0").put("message", message);
    }
}
