// Stand-in for the eltetec offerwall ad server (POST <path>.pin, form fields) on https://127.0.0.1:443 with eltetec.p12.
package standin.eltetec;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Holds a small offer list and, per user (app_code + user_id), the offers joined and completed,
 * the points spent, the ticket terms agreement and the inquiries. Points are the rewards of the
 * completed offers minus the points spent; the history is the completed offers.
 * start() also makes the JVM trust the server's certificate (javax.net.ssl.trustStore).
 */
public class EltetecServer {
    static final String HOST = "https://api.offerwall.example/";
    static final String KEYSTORE = "stubs/server/standin/eltetec/eltetec.p12";
    static final char[] PASSWORD = "standin".toCharArray();
    static final String[][] OFFERS = {
            // appkey, name, ad_flag, category, category id, package, reward, ticket, text, how to take part
            {"E101", "별빛 퍼즐", "CPE", "참여형", "2", "com.example.starpuzzle", "300", "N", "퍼즐 10단계를 깨면 적립돼요.", "앱을 설치하고 10단계까지 진행해 주세요."},
            {"E102", "하루 가계부", "CPA", "가입형", "5", "com.example.daybook", "150", "N", "가입하고 첫 지출을 기록하면 적립돼요.", "회원가입 후 지출 한 건을 기록해 주세요."},
            {"E103", "동네 마켓", "CPS", "구매형", "3", "com.example.market", "1200", "N", "첫 구매를 하면 적립돼요.", "5천 원 이상 첫 구매를 완료해 주세요."},
            {"E104", "단어 퀴즈", "CPI", "설치형", "1", "com.example.wordquiz", "500", "N", "설치하면 적립돼요.", "앱을 설치하고 실행해 주세요."},
            {"T201", "오늘의 운세", "CPE", "실행형", "2", "com.example.fortune", "80", "Y", "앱을 열면 적립돼요.", "앱을 실행해 주세요."},
            {"T202", "걸음 기록", "CPE", "실행형", "2", "com.example.steps", "120", "Y", "앱을 열면 적립돼요.", "앱을 실행해 주세요."},
    };

    static class User {
        final Set<String> joined = new HashSet<>();
        final Map<String, String> completed = new LinkedHashMap<>();
        final List<Map<String, String>> inquiries = new ArrayList<>();
        int spent;
        boolean ticketAgreed;
    }

    private static HttpsServer server;
    private static final Map<String, User> users = new HashMap<>();

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD);
        }
        trust(keys);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            return; // another class loader of this JVM already serves it
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", EltetecServer::handle);
        server.start();
    }

    /**
     * Adds the certificate to the trust store named by javax.net.ssl.trustStore (or a new one).
     */
    private static void trust(KeyStore keys) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        String old = System.getProperty("javax.net.ssl.trustStore");
        if (old == null) {
            store.load(null, null);
        } else {
            try (FileInputStream in = new FileInputStream(old)) {
                String pw = System.getProperty("javax.net.ssl.trustStorePassword");
                store.load(in, pw == null ? null : pw.toCharArray());
            }
        }
        store.setCertificateEntry("eltetec", keys.getCertificate("eltetec"));
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        p.putAll(form(ex.getRequestURI().getRawQuery()));
        String path = ex.getRequestURI().getPath().replaceAll("^/|\\.pin$", "");
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.equals("img")) {
            out = image(p.get("appkey"));
            type = "image/png";
        } else if (path.equals("land")) {
            String[] offer = find(p.get("appkey"));
            out = ("<html><body><h3>" + (offer == null ? "eltetec" : offer[1] + "</h3><p>" + offer[9]) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Object body;
            synchronized (EltetecServer.class) {
                body = answer(path, p);
            }
            out = body == null ? new byte[0] : new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> answer(String path, Map<String, String> p) {
        User user = users.computeIfAbsent(p.get("app_code") + "/" + p.get("user_id"), k -> new User());
        String appkey = p.get("appkey");
        String[] offer = find(appkey);
        boolean done = user.completed.containsKey(appkey);
        switch (path) {
            case "set":
            case "ticket_set":
                return map("code", 0, "popup_flag", "N", "top_title", path.equals("set") ? "무료 충전소" : "티켓 충전소",
                        "color_flag", "#3D7BF7", "bottom_txt", "eltetec offerwall", "bottom_url", HOST + "land.pin");
            case "offer":
            case "api/offer_kt":
                return map("status", "S", "total_point", String.valueOf(points(user)), "item_list", offers(user, "N"));
            case "ticket_list":
                if (!user.ticketAgreed) {
                    return map("code", 51, "msg", "티켓 충전소 약관에 먼저 동의해 주세요.");
                }
                return map("code", 0, "total_point", String.valueOf(points(user)), "item_list", offers(user, "Y"));
            case "ticket_agree":
                user.ticketAgreed = true;
                return map("code", 0);
            case "attp":
            case "ticket_open":
                if (offer == null) {
                    return map("code", 11, "msg", "종료된 광고입니다.");
                } else if (done) {
                    return map("code", 21, "msg", "이미 참여를 마친 광고입니다.");
                }
                user.joined.add(appkey);
                return map("code", 0, "custom_url", HOST + "land.pin?appkey=" + appkey);
            case "comp":
            case "ticket_credit":
                if (offer == null) {
                    return map("code", 11, "msg", "종료된 광고입니다.");
                } else if (done) {
                    return map("code", 23, "msg", "이미 적립된 광고입니다.");
                } else if (!user.joined.contains(appkey)) {
                    return map("code", 22, "msg", "참여 기록이 없습니다. 먼저 참여해 주세요.");
                }
                user.completed.put(appkey, LocalDate.now().toString());
                return map("code", 0, "msg", offer[6] + " 포인트가 적립되었습니다.", "point", Integer.parseInt(offer[6]));
            case "suc":
                return map("code", done ? 0 : 1, "msg", done ? "적립이 확인되었습니다." : "아직 적립 전입니다.");
            case "view":
            case "view_detail":
                if (offer == null) {
                    return map("code", 11, "msg", "종료된 광고입니다.");
                }
                Map<String, Object> view = item(offer, user);
                view.put("code", 0);
                view.put("complete_flag", done ? "Y" : "N");
                view.put("try_flag", user.joined.contains(appkey) ? 1 : 0);
                view.put("view_title", view.get("view_main_text"));
                view.put("view_img", view.get("view_img_a"));
                view.put("view_desc", offer[9]);
                view.put("color_flag", "#3D7BF7");
                return view;
            case "offer_point_lists":
                return map("status", "S", "item_list", history(user, null));
            case "ticket_history":
                return map("code", 0, "item_list", history(user, "Y"));
            case "offer_cs_app":
                List<Map<String, Object>> apps = new ArrayList<>();
                for (String[] o : OFFERS) {
                    if (user.joined.contains(o[0])) {
                        apps.add(map("appkey", o[0], "app_nm", o[1]));
                    }
                }
                return map("status", "S", "item_list", apps);
            case "offer_cs_reg":
                if (!user.joined.contains(appkey)) {
                    return map("code", 31, "msg", "문의할 광고를 선택해 주세요.");
                } else if (p.get("context") == null || p.get("context").trim().isEmpty()) {
                    return map("code", 32, "msg", "문의 내용을 입력해 주세요.");
                }
                user.inquiries.add(p);
                return map("code", 0);
            case "point":
                return map("code", 0, "point", points(user));
            case "point_use":
                int use = p.get("point") == null ? 0 : Integer.parseInt(p.get("point"));
                if (use <= 0) {
                    return map("code", 42, "msg", "사용할 포인트를 확인해 주세요.");
                } else if (use > points(user)) {
                    return map("code", 41, "msg", "포인트가 부족합니다.");
                }
                user.spent += use;
                return map("code", 0, "point", points(user));
            default:
                return null;
        }
    }

    static String[] find(String appkey) {
        for (String[] o : OFFERS) {
            if (o[0].equals(appkey)) {
                return o;
            }
        }
        return null;
    }

    static int points(User user) {
        int sum = -user.spent;
        for (String appkey : user.completed.keySet()) {
            sum += Integer.parseInt(find(appkey)[6]);
        }
        return sum;
    }

    /**
     * The offers of one wall (ticket "Y" or "N") that the user has not completed.
     */
    static List<Map<String, Object>> offers(User user, String ticket) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] o : OFFERS) {
            if (o[7].equals(ticket) && !user.completed.containsKey(o[0])) {
                list.add(item(o, user));
            }
        }
        return list;
    }

    static Map<String, Object> item(String[] o, User user) {
        String image = HOST + "img.pin?appkey=" + o[0];
        return map("appkey", o[0], "ad_flag", o[2], "ad_category", o[3], "ad_category_int", Integer.parseInt(o[4]),
                "app_icon", image, "app_nm", o[1], "context", o[8], "action_plan", o[9], "package_nm", o[5],
                "coin", o[6], "coinInt", Integer.parseInt(o[6]), "try_flag", user.joined.contains(o[0]) ? "Y" : "N",
                "target_ok_package", "", "target_no_package", "", "cps_flag", o[2].equals("CPS") ? "Y" : "N", "tic_flag", o[7],
                "list_sub_text", o[8], "list_img_a", image, "view_img_a", image, "list_img_b", image, "view_img_b", image,
                "list_title", o[1], "view_main_text", o[1] + " 참여하고 |" + o[6] + "P| 받기", "view_context", o[9]);
    }

    static List<Map<String, Object>> history(User user, String ticket) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : user.completed.entrySet()) {
            String[] o = find(e.getKey());
            if (ticket == null || o[7].equals(ticket)) {
                list.add(map("app_nm", o[1], "suc_date", e.getValue(), "coin", o[6]));
            }
        }
        return list;
    }

    /**
     * A 48x48 PNG of one colour taken from the appkey.
     */
    static byte[] image(String appkey) throws java.io.IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = (String.valueOf(appkey).hashCode() * 0x9E3779B1) >>> 8;
        for (int i = 0; i < 48 * 48; i++) {
            img.setRGB(i % 48, i / 48, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
