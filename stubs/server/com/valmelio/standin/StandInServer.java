/* The back end's stand-in (test code): one small HTTP server on 127.0.0.1:18080 that answers the app's requests by
 * path, whatever host they name (the app reaches it through the proxy setting http.proxyHost/http.proxyPort).
 * Accounts and everything the app creates live in memory; hospitals and the other fixed data come from
 * standin-data.json beside this folder. Tests use it as a @ClassRule; the start command starts it too. */
package com.valmelio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StandInServer extends ExternalResource {
    /** where the proxy setting points the app */
    public static final int PORT = Integer.getInteger("http.proxyPort", 18080);
    static final File DATA = new File("stubs/server/standin-data.json");
    /** the files served under /thxHis/, /app/ and /his/ */
    static final File FILES = new File("stubs/server/files");

    interface Endpoint extends Function<Map<String, String>, Object> {
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    /** the data file, read anew at each start */
    JsonObject data;
    /** the accounts by their ID, with the fields userlist.do answers; seeded from the data file's "users" */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** the patients (就诊人) of all accounts; seeded from the data file's "patients" */
    final List<JsonObject> patients = new ArrayList<>();
    /** the last his id the stand-in's hospital system gave out */
    int lastHisId = 1000;
    /** the messages the SMS gateway took, by phone number (the stand-in for the phone) */
    final Map<String, List<String>> sms = new HashMap<>();
    /** the ratings of doctors and technicians that the app sent (the forms' parameters), anew at each start */
    public final List<Map<String, String>> ratings = new ArrayList<>();

    public StandInServer() {
        new HomeEndpoints(this);
        new AccountEndpoints(this);
        new PatientEndpoints(this);
        new AppointEndpoints(this);
        new TechEndpoints(this);
        new PayEndpoints(this);
        new ChatEndpoints(this);
    }

    /** a new patient record in the hospital system, with its new his id */
    JsonObject addPatient(String userId, String hosId, String name, String sex, String idCard, String tel,
                          String address, String birthday) {
        JsonObject o = new JsonObject();
        o.addProperty("PATIENT_NAME", name);
        o.addProperty("TEL", tel);
        o.addProperty("ID_CARD", idCard);
        o.addProperty("HIS_ID", "H" + (++lastHisId));
        o.addProperty("USER_ID", userId);
        o.addProperty("HOS_ID", hosId);
        o.addProperty("XB", sex);
        o.addProperty("LXDZ", address);
        o.addProperty("CSRQ", birthday);
        patients.add(o);
        return o;
    }

    /** the rows of a table of the data file whose field has the given value */
    List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (str(e.getAsJsonObject(), field).equals(value)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void start() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        users.clear();
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(str(u.getAsJsonObject(), "ID"), u.getAsJsonObject().deepCopy());
        }
        patients.clear();
        for (JsonElement e : data.getAsJsonArray("patients")) {
            patients.add(e.getAsJsonObject().deepCopy());
        }
        ratings.clear();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        byte[] answer;
        int code = 200;
        Endpoint endpoint = endpoints.get(path);
        try {
            File file = file(path);
            if (endpoint == null && file != null && file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            } else if (endpoint == null) {
                code = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                synchronized (this) {
                    result = endpoint.apply(params(ex, body));
                }
                answer = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : new Gson().toJson(result))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, answer.length);
        OutputStream out = ex.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** the file a path names under /thxHis/, /app/ or /his/ */
    static File file(String path) {
        for (String prefix : new String[]{"/thxHis/", "/app/", "/his/"}) {
            if (path.startsWith(prefix) && !path.contains("..")) return new File(FILES, path.substring(prefix.length()));
        }
        return null;
    }

    /** the form's (or the query's) parameters; a bare name with no '=' stands for null; a multipart form's
     * file part holds the file's bytes as ISO-8859-1 text */
    static Map<String, String> params(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
        Map<String, String> p = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end), value = part.substring(end + 4, part.length() - 2);
                p.put(head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1"), head.contains("filename=") ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return p;
        }
        String form = new String(body, StandardCharsets.UTF_8);
        if (ex.getRequestURI().getRawQuery() != null) {
            form = ex.getRequestURI().getRawQuery() + (form.isEmpty() ? "" : "&" + form);
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** an answer with status "0" and the given names and values */
    static Map<String, Object> ok(Object... namesAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "0");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            m.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return m;
    }

    /** an answer with status "-1" and the error text */
    static Map<String, Object> error(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "-1");
        m.put("error", text);
        return m;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
