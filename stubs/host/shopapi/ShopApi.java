package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's web API, a host that can't be reached here; the start command and the
 * tests run it on 127.0.0.1. It answers every route the app calls under /mobile/api/, each answer
 * computed from shop.json and the query, keeps the orders that FactorConfirm takes, and serves a
 * plain one-colour PNG for any image name under the three image folders.
 */
public final class ShopApi {

    public static final String API = "mobile/api/";
    public static final String[] IMAGE_FOLDERS = {"images/slider/", "images/products/", "images/image/"};

    private static final String[] SPEC_KEYS = {"DErtefa", "DArz", "DGhotr", "DZaviye", "DVazn", "EInputVoltaj",
            "EOutputVoltaj", "EMoqavemat", "EJaryanNami", "EInputDigitals", "EOutputDigitals", "EInputAnalogs",
            "EOutputAnalogs", "ERellaysCount", "EDiyodsCount", "EUpsType", "Resolution", "EncoderType", "Tavan", "KVA",
            "Bazde", "ZarfiyatMin", "ZarfiyatMax", "BarNami", "RPM", "StaticLoad", "SoratKabin", "NahveyeNasb",
            "RailType", "ModeHarekati", "Model", "Karbari", "SimBoksolType", "SimBoksolCount", "SystemTaligh",
            "NesbatGirbox"};
    private static final String[][] BUYER_FIELDS = {{"customername", "نام"}, {"nationalcode", "کد ملی"},
            {"phone", "شماره تماس"}, {"email", "ایمیل"}, {"companyName", "نام شرکت"}, {"address", "آدرس"}};
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static HttpServer server;
    private static JSONObject data;
    private static long startedAt;
    private static int lastDocNumber = 1000;
    private static final List<JSONObject> orders = new ArrayList<>();

    private ShopApi() {
    }

    /** Starts the server once and answers its base address, ending in a slash. */
    public static synchronized String start() throws IOException, JSONException {
        if (server == null) {
            try (InputStream in = ShopApi.class.getResourceAsStream("shop.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            startedAt = System.currentTimeMillis();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/" + API, ShopApi::api);
            for (String folder : IMAGE_FOLDERS) {
                server.createContext("/" + folder, ShopApi::image);
            }
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The orders FactorConfirm has taken, oldest first. */
    public static synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    private static void api(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(API.length() + 1);
        int status = 200;
        Object answer;
        try {
            answer = answer(route, query(exchange.getRequestURI().getRawQuery()));
            if (answer == null) {
                status = 404;
                answer = "no such route or item";
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = 400;
            answer = String.valueOf(e.getMessage());
        }
        String type = answer instanceof JSONArray ? "application/json" : "text/html";
        send(exchange, status, type + "; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized Object answer(String route, Map<String, String> q) throws JSONException {
        switch (route) {
            case "getHeadSliderImages":
                return pick(data.getJSONArray("sliders"), "Id", "FileName");
            case "getTopProducts":
                return topProducts();
            case "getSubProducts": {
                int collection = number(q, "collectionId");
                JSONArray rows = new JSONArray();
                for (JSONObject p : list("products")) {
                    if (p.getInt("CollectionId") == collection) rows.put(productRow(p));
                }
                return rows;
            }
            case "SearchProduct": {
                String term = text(q, "term").toLowerCase(Locale.ROOT);
                JSONArray rows = new JSONArray();
                for (JSONObject p : list("products")) {
                    if (p.getString("Name").toLowerCase(Locale.ROOT).contains(term)) rows.put(productRow(p));
                }
                return rows;
            }
            case "getProductDetail": {
                JSONObject p = find("products", number(q, "productId"));
                return p == null ? new JSONArray() : new JSONArray().put(productDetail(p));
            }
            case "getSpecialOffers": {
                JSONArray rows = new JSONArray();
                for (JSONObject o : list("offers")) {
                    JSONObject row = pick(o, "Id", "ImageName", "Name", "Description", "NewCost", "OldCost");
                    long finish = time(o, "FinishDays");
                    row.put("FinishTime", "/Date(" + finish + ")/");
                    row.put("StartTime", "/Date(" + time(o, "StartDays") + ")/");
                    // The app reads this solar-calendar date but never shows it: the plain date stands in.
                    row.put("ShFinishTime", new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date(finish)));
                    rows.put(row);
                }
                return rows;
            }
            case "getSpecialOfferDetail": {
                JSONObject o = find("offers", number(q, "offerId"));
                if (o == null) return new JSONArray();
                JSONObject row = pick(o, "Id", "Name", "OldCost", "NewCost", "Description", "ImageName", "ProductId");
                row.put("FinishTime", "/Date(" + time(o, "FinishDays") + ")/");
                return new JSONArray().put(row);
            }
            case "getSubCollections": {
                int parent = number(q, "collectionId");
                JSONArray rows = new JSONArray();
                for (JSONObject c : list("collections")) {
                    if (c.getInt("ParentId") == parent) rows.put(pick(c, "Id", "Name", "CoverImageName", "ParentId"));
                }
                return rows;
            }
            case "getAboutUs":
                return new JSONArray().put(new JSONObject().put("txt", data.getString("about")));
            case "getGalleryList":
                return pick(data.getJSONArray("galleries"), "Id", "Name", "CoverImageName", "Description");
            case "getGalleryImages": {
                JSONObject g = find("galleries", number(q, "galleryId"));
                return g == null ? new JSONArray() : pick(g.getJSONArray("images"), "Id", "Name", "FileName");
            }
            case "getNewsList":
                return pick(data.getJSONArray("news"), "Id", "NTime", "ShNTime", "HeadLine", "Abstract", "ImageName");
            case "getNewsDetail": {
                JSONObject n = find("news", number(q, "newsId"));
                return n == null ? null : "<html><body><h1>" + n.getString("HeadLine") + "</h1><p>"
                        + n.getString("ShNTime") + "</p><p>" + n.getString("Body") + "</p></body></html>";
            }
            case "AutoCompleteProducts": {
                String prefix = text(q, "Prefix").toLowerCase(Locale.ROOT);
                JSONArray rows = new JSONArray();
                for (JSONObject p : list("products")) {
                    if (wordStarts(p.getString("Name"), prefix)) rows.put(pick(p, "Name"));
                }
                return rows;
            }
            case "AutoCompleteDictionary": {
                String prefix = text(q, "Prefix").toLowerCase(Locale.ROOT);
                JSONArray rows = new JSONArray();
                for (JSONObject w : list("dictionary")) {
                    if (w.getString("English").toLowerCase(Locale.ROOT).startsWith(prefix)
                            || w.getString("Persian").startsWith(prefix)) {
                        rows.put(pick(w, "Id", "English", "Persian"));
                    }
                }
                return rows;
            }
            case "FactorConfirm":
                return new JSONArray().put(confirm(q));
            default:
                return null;
        }
    }

    /** Takes the order, or answers docNumber 0 with the reason. */
    private static JSONObject confirm(Map<String, String> q) throws JSONException {
        JSONObject order = new JSONObject();
        for (String[] field : BUYER_FIELDS) {
            String value = text(q, field[0]).trim();
            if (value.isEmpty()) {
                return refusal(field[1] + " خالی است.");
            }
            order.put(field[0], value);
        }
        order.put("comment", text(q, "comment"));
        try {
            order.put("products", items(text(q, "productIdCount"), "products"));
            order.put("offers", items(text(q, "specialOfferIdCount"), "offers"));
        } catch (IllegalArgumentException e) {
            return refusal(e.getMessage());
        }
        if (order.getJSONArray("products").length() + order.getJSONArray("offers").length() == 0) {
            return refusal("سبد خرید خالی است.");
        }
        order.put("docNumber", ++lastDocNumber);
        orders.add(order);
        return new JSONObject().put("docNumber", lastDocNumber)
                .put("message", "سفارش شما با شماره " + lastDocNumber + " ثبت شد.");
    }

    /** Reads "code,count,code,count…" into [[code, count], …], each code one of the table's ids. */
    private static JSONArray items(String list, String table) throws JSONException {
        JSONArray items = new JSONArray();
        if (list.isEmpty()) return items;
        String[] parts = list.split(",", -1);
        if (parts.length % 2 != 0) throw new IllegalArgumentException("فهرست کالاها ناقص است.");
        for (int i = 0; i < parts.length; i += 2) {
            int code = Integer.parseInt(parts[i].trim());
            int count = Integer.parseInt(parts[i + 1].trim());
            if (find(table, code) == null) throw new IllegalArgumentException("کالای " + code + " یافت نشد.");
            if (count < 1) throw new IllegalArgumentException("تعداد کالای " + code + " نادرست است.");
            items.put(new JSONArray().put(code).put(count));
        }
        return items;
    }

    private static JSONObject refusal(String why) throws JSONException {
        return new JSONObject().put("docNumber", 0).put("message", why);
    }

    private static JSONArray topProducts() throws JSONException {
        List<JSONObject> products = list("products");
        products.sort((a, b) -> b.optInt("Rate") - a.optInt("Rate"));
        JSONArray rows = new JSONArray();
        for (JSONObject p : products.subList(0, Math.min(5, products.size()))) rows.put(productRow(p));
        return rows;
    }

    private static JSONObject productRow(JSONObject p) throws JSONException {
        JSONObject row = pick(p, "Id", "TypeId", "Name", "CollectionId", "SaleStatusId", "SaleStatusName", "Rate",
                "Code", "Description", "Comment", "Cost", "ImageName");
        JSONObject collection = find("collections", p.getInt("CollectionId"));
        return row.put("CollectionName", collection == null ? JSONObject.NULL : collection.getString("Name"));
    }

    private static JSONObject productDetail(JSONObject p) throws JSONException {
        JSONObject row = productRow(p);
        JSONObject specs = p.getJSONObject("specs");
        for (String key : SPEC_KEYS) {
            row.put(key, specs.has(key) ? specs.get(key) : JSONObject.NULL);
        }
        return row;
    }

    /** The moment, in ms, that a row's count of days from the server's start names. */
    private static long time(JSONObject row, String days) throws JSONException {
        return startedAt + row.getLong(days) * DAY_MS;
    }

    private static boolean wordStarts(String name, String prefix) {
        for (String word : name.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.startsWith(prefix)) return true;
        }
        return false;
    }

    private static List<JSONObject> list(String table) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
        return list;
    }

    private static JSONObject find(String table, int id) throws JSONException {
        for (JSONObject row : list(table)) {
            if (row.getInt("Id") == id) return row;
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) row.put(key, from.get(key));
        return row;
    }

    private static JSONArray pick(JSONArray from, String... keys) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < from.length(); i++) rows.put(pick(from.getJSONObject(i), keys));
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String text(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null) throw new IllegalArgumentException("missing " + key);
        return value;
    }

    private static int number(Map<String, String> q, String key) {
        return Integer.parseInt(text(q, key).trim());
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage png = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) png.setRGB(x, y, colour);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        send(exchange, 200, "image/png", bytes.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
