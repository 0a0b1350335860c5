/*
 * Replacement for the app's two PHP servers (203.0.113.1:8001 and 203.0.113.2:808), which can't be
 * had here: see README. The app keeps its fixed URLs; the JVM's HTTP proxy setting sends them here.
 * It serves the index.php/Api/ paths from kelu-data.json beside this file and the files under
 * files/: lists filtered by the id given and paged by "page", details by id, login checked
 * against its users, submissions checked for their required fields and kept whole, exams graded.
 */
package com.normevan.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeluServer {
    private static final String API = "/index.php/Api/";
    private static final String FILES = "/files/";

    private final File mDir;
    private final JsonObject mData;
    private final int mPageSize;
    private final Map<String, List<Map<String, String>>> mStored = new LinkedHashMap<>();
    private final Map<String, Integer> mRequests = new LinkedHashMap<>();
    private HttpServer mServer;

    public KeluServer(File dir) throws IOException {
        mDir = dir;
        String json = new String(Files.readAllBytes(new File(dir, "kelu-data.json").toPath()), StandardCharsets.UTF_8);
        mData = JsonParser.parseString(json).getAsJsonObject();
        mPageSize = mData.get("pageSize").getAsInt();
    }

    /** Serves on 127.0.0.1:port until stop(). */
    public KeluServer start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** What was stored by a submitting path, e.g. "Sever/feedback", in the order it came. */
    public synchronized List<Map<String, String>> stored(String path) {
        List<Map<String, String>> list = mStored.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    /** How many requests came for a path, e.g. "/files/red.png". */
    public synchronized int requests(String path) {
        Integer count = mRequests.get(path);
        return count == null ? 0 : count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            synchronized (this) {
                mRequests.put(path, requests(path) + 1);
            }
            if (path.startsWith(API)) {
                JsonObject answer = answer(path.substring(API.length()), query(exchange.getRequestURI().getRawQuery()));
                send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(FILES) && !path.contains("..") && new File(mDir, path.substring(1)).isFile()) {
                File file = new File(mDir, path.substring(1));
                send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    synchronized JsonObject answer(String path, Map<String, String> params) {
        JsonObject route = mData.getAsJsonObject("routes").getAsJsonObject(path);
        if (route == null) {
            return fail("接口不存在：" + path);
        }
        if (route.has("login")) {
            return login(params);
        }
        if (route.has("grade")) {
            return grade(mData.getAsJsonObject("routes").getAsJsonObject(route.get("grade").getAsString()), params);
        }
        if (route.has("submit")) {
            return submit(path, route, params);
        }
        String detailKey = route.has("detail") ? route.get("detail").getAsString() : null;
        if (detailKey != null && !empty(params.get(detailKey))) {
            JsonElement detail = route.getAsJsonObject("details").get(params.get(detailKey));
            if (detail == null) {
                return fail("没有找到该内容");
            }
            JsonArray data = detail.deepCopy().getAsJsonArray();
            if (route.has("hidden")) {
                for (JsonElement key : route.getAsJsonArray("hidden")) {
                    hide(data, key.getAsString());
                }
            }
            return ok(data);
        }
        if (!route.has("list")) {
            return fail("缺少参数：" + detailKey);
        }
        return list(route, params);
    }

    private JsonObject list(JsonObject route, Map<String, String> params) {
        JsonArray items = new JsonArray();
        String filter = route.has("filter") ? route.get("filter").getAsString() : null;
        if (filter != null && empty(params.get(filter))) {
            return fail("缺少参数：" + filter);
        }
        for (JsonElement item : route.getAsJsonArray("list")) {
            if (filter == null || params.get(filter).equals(item.getAsJsonObject().get(filter).getAsString())) {
                items.add(item);
            }
        }
        if (route.has("paged")) {
            int page;
            try {
                page = empty(params.get("page")) ? 1 : Integer.parseInt(params.get("page"));
            } catch (NumberFormatException e) {
                return fail("页码错误：" + params.get("page"));
            }
            JsonArray onPage = new JsonArray();
            for (int i = (page - 1) * mPageSize; i >= 0 && i < items.size() && i < page * mPageSize; i++) {
                onPage.add(items.get(i));
            }
            if (onPage.size() == 0) {
                return fail(page > 1 ? "没有更多数据了" : "暂无数据");
            }
            return ok(onPage);
        }
        return items.size() == 0 ? fail("暂无数据") : ok(items);
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject user = user("phone", params.get("phone"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.get("password").getAsString().equals(params.get("password"))) {
            return fail("密码错误");
        }
        JsonObject answer = ok(new JsonArray());
        answer.addProperty("msg", "登录成功");
        answer.addProperty("userid", user.get("userid").getAsString());
        return answer;
    }

    private JsonObject submit(String path, JsonObject route, Map<String, String> params) {
        for (Map.Entry<String, JsonElement> field : route.getAsJsonObject("submit").entrySet()) {
            String value = params.get(field.getKey());
            if (empty(value) || "null".equals(value)) {
                return fail(field.getValue().getAsString() + "不能为空");
            }
        }
        if (route.has("user") && user("userid", params.get(route.get("user").getAsString())) == null) {
            return fail("用户不存在");
        }
        if (params.containsKey("email") && !params.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("邮箱格式不正确");
        }
        List<Map<String, String>> list = mStored.get(path);
        if (list == null) {
            mStored.put(path, list = new ArrayList<>());
        }
        list.add(new LinkedHashMap<>(params));
        JsonObject answer = ok(new JsonArray());
        answer.addProperty("msg", "提交成功");
        return answer;
    }

    /** Grades "qid=A,C|qid=B" against the right answers of the exam catid; each question weighs the same. */
    private JsonObject grade(JsonObject exams, Map<String, String> params) {
        JsonObject user = user("userid", params.get("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonElement exam = exams.getAsJsonObject("details").get(String.valueOf(params.get("catid")));
        if (exam == null) {
            return fail("没有找到该题库");
        }
        Map<String, Set<String>> given = new LinkedHashMap<>();
        for (String part : String.valueOf(params.get("ans")).split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                given.put(part.substring(0, eq), letters(part.substring(eq + 1)));
            }
        }
        JsonObject head = exam.getAsJsonArray().get(0).getAsJsonObject();
        JsonArray questions = head.getAsJsonArray("qest");
        int right = 0;
        for (JsonElement q : questions) {
            JsonObject question = q.getAsJsonObject();
            if (letters(question.get("right").getAsString()).equals(given.get(question.get("qid").getAsString()))) {
                right++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("username", user.get("username").getAsString());
        result.addProperty("getscore", String.valueOf(head.get("score").getAsInt() * right / questions.size()));
        result.addProperty("totalnums", String.valueOf(questions.size()));
        JsonArray data = new JsonArray();
        data.add(result);
        return ok(data);
    }

    private static Set<String> letters(String answer) {
        Set<String> set = new HashSet<>();
        for (String letter : answer.split(",")) {
            if (!letter.trim().isEmpty()) {
                set.add(letter.trim());
            }
        }
        return set;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : mData.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get(field).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static void hide(JsonElement element, String key) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                hide(child, key);
            }
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().remove(key);
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                hide(child.getValue(), key);
            }
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject ok(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", 1);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("succ", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Starts the server alone: args[0] is the port (18080 by default), the data folder is stubs/server. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new KeluServer(new File("stubs/server")).start(port);
        System.out.println("Replacement server on 127.0.0.1:" + port + "; point http.proxyHost/http.proxyPort at it");
    }
}
