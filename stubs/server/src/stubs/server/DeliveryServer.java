// Stands in for the delivery server (the app's backend API and its billing page): answers every action from data/*.json and in-memory state.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeliveryServer {
    private final HttpServer http;
    private final File dataDir;
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private int lastUser, lastOrder, lastFeedback;

    private DeliveryServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
        feedbacks.addAll(objects(data("feedbacks").getAsJsonArray()));
        for (JsonObject f : feedbacks) lastFeedback = Math.max(lastFeedback, f.get("id").getAsInt());
    }

    public static DeliveryServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        DeliveryServer server = new DeliveryServer(http, dataDir);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        DeliveryServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Delivery server stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The billing stand-in's "paid" mark, set only by a test's own call: the pay page then redirects to success. */
    public synchronized void markPaid(String transaction) {
        paid.add(transaction);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] image = null;
            if (type != null && type.startsWith("multipart/form-data")) {
                image = multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.startsWith("images/feedbacks/")) {
                byte[] b;
                synchronized (this) { b = images.get(path.substring(17)); }
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
            } else if (path.equals("pay")) {
                boolean ok;
                synchronized (this) { ok = paid.contains(p.get("transaction")); }
                ex.getResponseHeaders().set("Location", base + (ok ? "pay/success" : "pay/fail"));
                send(ex, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("pay/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject answer;
                synchronized (this) { answer = answer(path, p, image, base); }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String action, Map<String, String> p, byte[] image, String base) {
        JsonObject o = new JsonObject();
        switch (action) {
            case "get_locations":
                return with("countries", data("locations"));
            case "register":
                o.addProperty("userId", ++lastUser);
                return o;
            case "get_settings": {
                JsonObject s = data("settings").getAsJsonObject().getAsJsonObject(p.get("chain_id"));
                if (s == null) return error("NOT FIND BRANCH");
                JsonObject urlBack = new JsonObject();
                urlBack.addProperty("success", base + "pay/success");
                urlBack.addProperty("fail", base + "pay/fail");
                s.getAsJsonObject("regionalSettings").add("urlBack", urlBack);
                return s;
            }
            case "check_version":
                return num(p, "app_version") < data("version").getAsJsonObject().get("minAppVersion").getAsInt()
                        ? error("DEPRECATED API") : o;
            case "get_menu": {
                JsonObject menu = data("menu").getAsJsonObject();
                String t = p.get("timestamp");
                if (t != null && !t.isEmpty() && Long.parseLong(t) >= menu.get("timestamp").getAsLong()) {
                    o.addProperty("cache", true);
                    return o;
                }
                return menu;
            }
            case "get_sales":
                return with("sales", data("sales"));
            case "get_notifications": {
                JsonElement list = data("notifications").getAsJsonObject().get(p.get("chain_id"));
                return with("notifications", page(list == null ? List.of() : objects(list.getAsJsonArray()), p));
            }
            case "get_history":
                return with("orders", page(orders.getOrDefault(num(p, "user_id"), List.of()), p));
            case "get_feedbacks":
                return with("feedBacks", page(feedbacks, p));
            case "send_feedback": {
                JsonObject f = new JsonObject();
                f.addProperty("id", ++lastFeedback);
                f.addProperty("author", "Гость " + p.get("user_id"));
                f.addProperty("text", p.get("text"));
                f.addProperty("type", p.get("type"));
                f.addProperty("date", now());
                if (image != null) {
                    images.put("fb" + lastFeedback + ".jpg", image);
                    f.addProperty("image", base + "images/feedbacks/fb" + lastFeedback + ".jpg");
                }
                feedbacks.add(f);
                o.addProperty("isSuccess", true);
                return o;
            }
            case "get_pickup_addresses":
                return with("pickupAddresses", data("pickup"));
            case "send_order":
            case "send_web_order": {
                JsonObject order = placeOrder(JsonParser.parseString(p.get("order")).getAsJsonObject(), p);
                if (order.has("error")) return order;
                orders.computeIfAbsent(num(p, "user_id"), k -> new ArrayList<>()).add(order);
                if (action.equals("send_web_order")) o.addProperty("transactionId", order.get("id").getAsInt());
                return o;
            }
            default:
                return error("NOT FIND ACTION");
        }
    }

    /** Checks the sent order against the menu and its stock and builds the history entry (Order DTO). */
    private JsonObject placeOrder(JsonObject sent, Map<String, String> p) {
        JsonObject menu = data("menu").getAsJsonObject();
        Map<Integer, JsonObject> modifiers = new HashMap<>();
        for (JsonElement c : menu.getAsJsonArray("modifiers"))
            for (JsonObject m : objects(c.getAsJsonObject().getAsJsonArray("modifiers"))) modifiers.put(m.get("id").getAsInt(), m);
        Map<JsonObject, Integer> need = new HashMap<>();
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject item : objects(sent.getAsJsonArray("items"))) {
            int id = item.get("id").getAsInt(), count = item.get("count").getAsInt();
            JsonObject food = null, parameter = null;
            for (JsonObject f : objects(menu.getAsJsonArray("items")))
                for (JsonObject fp : objects(f.getAsJsonArray("parameters")))
                    if (fp.get("parameterId").getAsInt() == id) { food = f; parameter = fp; }
            if (food == null) {
                JsonObject e = error("NOT FIND ITEM");
                e.addProperty("name", String.valueOf(id));
                return e;
            }
            need.merge(food, count, Integer::sum);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("name", food.get("name").getAsString() + ", " + parameter.get("name").getAsString());
            row.addProperty("count", count);
            row.addProperty("cost", parameter.get("cost").getAsDouble());
            total += count * parameter.get("cost").getAsDouble();
            JsonArray rowModifiers = new JsonArray();
            if (item.has("modifiers")) for (JsonObject m : objects(item.getAsJsonArray("modifiers"))) {
                JsonObject known = modifiers.get(m.get("id").getAsInt());
                if (known == null) {
                    JsonObject e = error("NOT FIND ITEM");
                    e.addProperty("name", m.get("id").getAsString());
                    return e;
                }
                JsonObject rm = known.deepCopy();
                rm.add("count", m.get("count"));
                total += count * m.get("count").getAsInt() * known.get("cost").getAsDouble();
                rowModifiers.add(rm);
            }
            // An item without modifiers has none (null): repeat order attaches modifiers only to items that have them.
            if (rowModifiers.size() > 0) row.add("modifiers", rowModifiers);
            items.add(row);
        }
        for (Map.Entry<JsonObject, Integer> n : need.entrySet()) {
            int stock = n.getKey().get("stock").getAsInt();
            if (n.getValue() > stock) {
                JsonObject e = error("NOT IN STOCK");
                e.addProperty("name", n.getKey().get("name").getAsString());
                e.addProperty("stockCount", stock);
                e.addProperty("needCount", n.getValue());
                return e;
            }
        }
        boolean pickup = sent.has("pickup") && sent.get("pickup").getAsBoolean();
        JsonObject order = new JsonObject();
        order.addProperty("id", ++lastOrder);
        order.addProperty("number", String.valueOf(1000 + lastOrder));
        order.addProperty("date", now());
        order.addProperty("status", "not_processed");
        for (String f : new String[]{"name", "phone", "street", "home", "housing", "entrance", "code", "floor", "apartment", "change", "persons", "comment"})
            if (sent.has(f)) order.add(f, sent.get(f));
        if (pickup) {
            for (JsonObject a : objects(data("pickup").getAsJsonArray()))
                if (sent.has("pickupAddressId") && a.get("id").getAsInt() == sent.get("pickupAddressId").getAsInt())
                    order.add("pickupAddress", a.get("address"));
        } else {
            JsonObject s = data("settings").getAsJsonObject().getAsJsonObject(p.get("chain_id"));
            if (s != null) total += s.getAsJsonObject("deliveryInfo").get("deliveryCost").getAsDouble();
            for (JsonObject c : objects(data("locations").getAsJsonArray()))
                for (JsonObject city : objects(c.getAsJsonArray("cityList")))
                    for (JsonObject d : objects(city.getAsJsonArray("districts")))
                        if (String.valueOf(d.get("id").getAsInt()).equals(p.get("district_id"))) order.add("districtName", d.get("name"));
        }
        order.addProperty("total", total);
        order.add("cartOrder", with("items", items));
        JsonObject action = new JsonObject();
        action.addProperty("action", "not_processed");
        action.addProperty("date", now());
        JsonArray actions = new JsonArray();
        actions.add(action);
        order.add("actions", actions);
        return order;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static String now() {
        return OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
    }

    private static JsonObject error(String description) {
        JsonObject e = new JsonObject();
        e.addProperty("code", 1);
        e.addProperty("description", description);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static JsonObject with(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    /** Newest first (id descending); "id" = the last id shown (absent or 0 = from the newest), "count" = page size. */
    private static JsonArray page(List<JsonObject> items, Map<String, String> p) {
        int last = num(p, "id"), count = p.containsKey("count") ? num(p, "count") : 20;
        JsonArray page = new JsonArray();
        items.stream().filter(i -> last <= 0 || i.get("id").getAsInt() < last)
                .sorted((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt())
                .limit(count).forEach(page::add);
        return page;
    }

    private static int num(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private JsonElement data(String name) {
        try (Reader r = new FileReader(new File(dataDir, name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String text, Map<String, String> p) {
        if (text != null && !text.isEmpty()) for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to p; returns the bytes of the file part "image" (null if none). */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // 1 char = 1 byte
        byte[] image = null;
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // drop the trailing CRLF
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                if (name.equals("image")) image = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return image;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
