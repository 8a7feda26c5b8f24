// Stand-in for the AD_SYNC ad server (getAdList, setCpi, getPackages, setPackages, detail and CS pages) on 127.0.0.1:80.
package standin.adsync;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSyncServer {
    static final String[][] ADS = {
            // adNo, title, point, package, age limit, alert
            {"1", "퍼즐 게임 설치하기", "300", "com.example.puzzle", "0", ""},
            {"2", "가계부 앱 설치하기", "500", "com.example.budget", "0", ""},
            {"3", "카드 게임 설치하기", "800", "com.example.cards", "19", "19세 이상만 참여할 수 있습니다."},
    };
    private static HttpServer server;
    private static int packageNum;
    private static final Map<String, Integer> issued = new HashMap<>();
    private static final Map<String, Set<String>> installed = new HashMap<>();
    private static final Map<String, Set<String>> joined = new HashMap<>();

    public static synchronized void start() throws Exception {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return; // another class loader of this JVM already serves it
        }
        server.createContext("/", AdSyncServer::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        p.putAll(form(ex.getRequestURI().getRawQuery()));
        String path = ex.getRequestURI().getPath();
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Object body;
        synchronized (AdSyncServer.class) {
            body = path.equals("/cs") ? cs(p.get("uid")) : path.startsWith("/detail/") ? detail(path.substring(8), p.get("uid")) : answer(path, p, host);
        }
        byte[] out = (body instanceof String ? (String) body : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, Object> answer(String path, Map<String, String> p, String host) {
        String uid = p.get("uid");
        if (uid == null || uid.isEmpty()) return result(false, 2001, "uid가 없습니다.");
        Set<String> inst = installed.computeIfAbsent(uid, k -> new HashSet<>());
        Set<String> done = joined.computeIfAbsent(uid, k -> new HashSet<>());
        switch (path) {
            case "/getPackages": {
                List<String> data = new ArrayList<>();
                for (String[] ad : ADS) data.add(ad[3]);
                issued.put(uid, ++packageNum);
                Map<String, Object> r = result(true, 1000, "OK");
                r.put("data", data);
                r.put("packageNum", packageNum);
                return r;
            }
            case "/setPackages": {
                String bits = p.getOrDefault("installed", "");
                if (!String.valueOf(issued.get(uid)).equals(p.get("package_num")) || bits.length() != ADS.length)
                    return result(false, 2003, "패키지 목록이 맞지 않습니다.");
                inst.clear();
                for (int i = 0; i < ADS.length; i++) if (bits.charAt(i) == '1') inst.add(ADS[i][3]);
                return result(true, 1000, "OK");
            }
            case "/setCpi": {
                String[] ad = find(p.get("ad_no"));
                if (ad == null) return result(false, 2002, "없는 광고입니다.");
                if (!done.add(ad[0])) return result(false, 3001, "이미 참여한 광고입니다.");
                return result(true, 1000, "OK");
            }
            case "/getAdList": {
                if (p.get("partner_id") == null) return result(false, 2004, "partner_id가 없습니다.");
                List<Map<String, Object>> open = new ArrayList<>(), complete = new ArrayList<>();
                int savePoint = 0;
                for (String[] ad : ADS) {
                    if (!inst.contains(ad[3])) open.add(item(ad, host));
                    else if (done.contains(ad[0])) { complete.add(item(ad, host)); savePoint += Integer.parseInt(ad[2]); }
                }
                Map<String, Object> r = result(true, 1000, "OK");
                r.put("adList", open);
                r.put("bannerList", new ArrayList<>());
                r.put("completeList", complete);
                r.put("savePoint", savePoint);
                r.put("pointName", "포인트");
                r.put("csUrl", host + "cs");
                return r;
            }
        }
        return null;
    }

    private static String detail(String adNo, String uid) {
        String[] ad = find(adNo);
        if (ad == null) return null;
        boolean isJoined = uid != null && joined.getOrDefault(uid, new HashSet<>()).contains(ad[0]);
        return "<html><body><h3>" + ad[1] + "</h3><p>+" + ad[2] + " 포인트</p><p>" + (isJoined ? "참여 접수됨" : "미참여")
                + "</p><a href=\"market://details?id=" + ad[3] + "\">설치하기</a></body></html>";
    }

    private static String cs(String uid) {
        StringBuilder sb = new StringBuilder("<html><body><h3>참여 내역 문의</h3><ul>");
        for (String adNo : joined.getOrDefault(uid, new HashSet<>())) sb.append("<li>").append(find(adNo)[1]).append("</li>");
        return sb.append("</ul></body></html>").toString();
    }

    private static Map<String, Object> item(String[] ad, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adNo", Integer.parseInt(ad[0]));
        m.put("title", ad[1]);
        m.put("point", Integer.parseInt(ad[2]));
        m.put("ageLimit", Integer.parseInt(ad[4]));
        m.put("alertMsg", ad[5]);
        m.put("detailUrl", host + "detail/" + ad[0]);
        return m;
    }

    private static String[] find(String adNo) {
        for (String[] ad : ADS) if (ad[0].equals(adNo)) return ad;
        return null;
    }

    private static Map<String, Object> result(boolean ok, int code, String mesg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", ok);
        m.put("resultCode", code);
        m.put("resultMesg", mesg);
        return m;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
