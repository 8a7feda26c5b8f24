// Stand-in for the OH_POINT offer page server: /charge/banner/list.do (page whose buttons call the HybridApp bridge) and click.do, on 127.0.0.1.
package standin.ohpoint;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves a loopback HTTP stub on a random port, so start must run before port is called. A request
 * without etc2 or mId gets 400. click.do records the e_id against the etc2 user in memory and
 * answers 302 to the offer's market URL, or 404 for an unknown id. Any other path lists the offers
 * as buttons that call HybridApp, and a recorded offer shows as done.
 */
public class OhPointServer {
    static final String[][] OFFERS = {
            // e_id, title, point, package
            {"E100", "날씨 앱 설치하고 실행하기", "200", "com.example.weather"},
            {"E200", "쇼핑 앱 설치하고 실행하기", "150", "com.example.shop"},
    };
    private static HttpServer server;
    private static final Map<String, Set<String>> clicked = new HashMap<>();

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/charge/banner/", OhPointServer::handle);
        server.start();
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String user = p.get("etc2");
        String mId = p.get("mId");
        int status = 200;
        String html;
        synchronized (OhPointServer.class) {
            Set<String> done = clicked.computeIfAbsent(String.valueOf(user), k -> new HashSet<>());
            if (user == null || user.isEmpty() || user.equals("null") || mId == null || mId.equals("null")) {
                status = 400;
                html = "<p>필수 파라미터 값이 존재하지 않습니다</p>";
            } else if (ex.getRequestURI().getPath().endsWith("/click.do")) {
                String[] offer = find(p.get("e_id"));
                if (offer == null) {
                    status = 404;
                    html = "<p>없는 이벤트입니다</p>";
                } else {
                    done.add(offer[0]);
                    ex.getResponseHeaders().set("Location", "market://details?id=" + offer[3]);
                    status = 302;
                    html = "";
                }
            } else {
                String click = "http://" + ex.getRequestHeaders().getFirst("Host") + "/charge/banner/click.do?mId="
                        + URLEncoder.encode(mId, StandardCharsets.UTF_8) + "&etc2=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + "&e_id=";
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><script>function viewClear(){}</script></head><body><h3>무료충전소</h3>");
                for (String[] o : OFFERS) {
                    sb.append("<div><b>").append(o[1]).append("</b> +").append(o[2]).append("P ");
                    if (done.contains(o[0])) sb.append("<span>참여완료</span>");
                    else sb.append("<button onclick=\"HybridApp.eventInfo('insert','").append(o[0]).append("','');HybridApp.goWebView('")
                            .append(click).append(o[0]).append("')\">참여하기</button>");
                    sb.append("<button onclick=\"if(HybridApp.rewardChk('").append(o[3]).append("')=='Y')HybridApp.openApp('").append(o[3])
                            .append("');else HybridApp.goMarket('market://details?id=").append(o[3]).append("')\">실행</button></div>");
                }
                html = sb.append("<button onclick=\"HybridApp.windowClose()\">닫기</button></body></html>").toString();
            }
        }
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static String[] find(String eId) {
        for (String[] o : OFFERS) if (o[0].equals(eId)) return o;
        return null;
    }
}
