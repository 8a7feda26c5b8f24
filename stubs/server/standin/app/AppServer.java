// Stand-in for the app's own server (base_url http://127.0.0.1:18080/, files under /files/), in memory, seeded from seed.json.
package standin.app;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    static class Member {
        String id, app_type = "", login_id, password, phone_number, device_id, device_token;
        String nick_name, age, gender, area = "", message = "", o_image_path = "", t_image_path = "", connect_time, day;
        int point;
        double latitude, longitude;
        boolean banned, gone;
        List<String[]> photos = new ArrayList<>();
    }

    static class Story {
        String id, user_id, app_type, category, content, o, t, date;
        double lat, lng;
        int views;
    }

    static class Comment {
        String id, story_id, user_id, type, category, content, o, t, date;
        int family, order, mode;
    }

    static class Room {
        String id, a, b, date;
        boolean aOut, bOut;
    }

    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern NAME = Pattern.compile(" name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    static HttpServer server;
    static int seq;
    static JsonObject version;
    static final Map<String, Member> members = new LinkedHashMap<>();
    static final List<Story> stories = new ArrayList<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Room> rooms = new ArrayList<>();
    static final List<JsonObject> messages = new ArrayList<>(), notices = new ArrayList<>(), inquiries = new ArrayList<>(), history = new ArrayList<>();
    // each relation row is {from, to, date}
    static final List<String[]> memberLikes = new ArrayList<>(), storyLikes = new ArrayList<>(), follows = new ArrayList<>(),
            blocks = new ArrayList<>(), visits = new ArrayList<>(), ideals = new ArrayList<>(), reports = new ArrayList<>();
    static final Map<String, Integer> items = new HashMap<>();
    static final Set<String> orders = new HashSet<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, List<Map<String, String>>> pushes = new HashMap<>();

    public static void main(String[] args) throws IOException { start(); }

    public static synchronized void start() {
        if (server != null) return;
        try {
            InputStream in = AppServer.class.getResourceAsStream("seed.json");
            if (in == null) in = new FileInputStream("stubs/server/standin/app/seed.json");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            version = seed.getAsJsonObject("version");
            for (JsonElement e : seed.getAsJsonArray("notices")) notices.add(e.getAsJsonObject());
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("items").entrySet()) items.put(e.getKey(), e.getValue().getAsInt());
            for (JsonElement e : seed.getAsJsonArray("members")) {
                Member m = new Gson().fromJson(e, Member.class);
                m.id = id();
                m.connect_time = now();
                members.put(m.id, m);
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
            server.createContext("/", AppServer::serve);
            server.start();
        } catch (java.net.BindException e) {
            // already serving: started by another class loader of this JVM (another Robolectric sandbox)
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized List<Map<String, String>> takePushes(String deviceToken) {
        List<Map<String, String>> l = pushes.remove(deviceToken);
        return l == null ? new ArrayList<>() : l;
    }

    static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        boolean file = ex.getRequestURI().getPath().startsWith("/files/");
        synchronized (AppServer.class) {
            try {
                String path = ex.getRequestURI().getPath();
                byte[] body = ex.getRequestBody().readAllBytes();
                if (file) {
                    out = files.get(path.substring(7));
                    if (out == null) { code = 404; out = new byte[0]; }
                } else {
                    Map<String, String> text = new HashMap<>();
                    Map<String, Object[]> up = new HashMap<>();
                    parse(ex.getRequestHeaders().getFirst("Content-Type"), body, text, up);
                    JsonObject q = JsonParser.parseString(text.get("json_data")).getAsJsonObject();
                    String reply = call(path.equals("/Version") ? "version" : s(q, "connect_type"), q, up).toString();
                    StringBuilder b = new StringBuilder();
                    for (char c : reply.toCharArray()) b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
                    out = b.toString().getBytes(StandardCharsets.US_ASCII);
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                out = new byte[0];
            }
        }
        ex.getResponseHeaders().set("Content-Type", file ? "image/jpeg" : "application/json");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static void parse(String type, byte[] body, Map<String, String> text, Map<String, Object[]> up) {
        String b = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] sep = ("\r\n" + b).getBytes(StandardCharsets.ISO_8859_1);
        int p = indexOf(body, b.getBytes(StandardCharsets.ISO_8859_1), 0) + b.length();
        while (body[p] != '-') {
            int h = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p);
            String head = new String(body, p, h - p, StandardCharsets.ISO_8859_1);
            int e = indexOf(body, sep, h + 4);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            n.find();
            if (f.find()) up.put(n.group(1), new Object[]{f.group(1), Arrays.copyOfRange(body, h + 4, e)});
            else text.put(n.group(1), new String(body, h + 4, e - h - 4, StandardCharsets.UTF_8));
            p = e + sep.length;
        }
    }

    static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject call(String type, JsonObject q, Map<String, Object[]> up) {
        String uid = s(q, "user_id"), from = s(q, "from_user_id");
        Member me = uid == null ? null : members.get(uid), other = from == null ? null : members.get(from);
        double lat = d(q, "latitude"), lng = d(q, "longitude");
        Set<String> block = new HashSet<>();
        if (q.has("block")) for (JsonElement e : q.getAsJsonArray("block")) block.add(e.getAsString());
        List<JsonObject> rows = new ArrayList<>();
        switch (type) {
            case "version":
                return r(1, version);
            case "sign_up":
            case "simple_sign_up": {
                if (byLogin(s(q, "login_id")) != null) return r(-10, null);
                Member m = new Member();
                m.id = id();
                m.app_type = z(s(q, "app_type"));
                m.login_id = s(q, "login_id");
                m.password = s(q, "password");
                m.phone_number = s(q, "phone_number");
                m.nick_name = s(q, "nick_name");
                m.age = s(q, "age");
                m.gender = s(q, "gender");
                m.area = z(s(q, "area"));
                members.put(m.id, m);
                bind(m, q);
                return r(1, one("user_id", Integer.parseInt(m.id)));
            }
            case "sign_in":
            case "simple_sign_in": {
                Member m = null;
                String key = s(q, type.equals("sign_in") ? "login_id" : "device_id");
                for (Member x : members.values())
                    if (!x.gone && key != null && key.equals(type.equals("sign_in") ? x.login_id : x.device_id)) m = x;
                if (m == null) return r(-1, null);
                if (type.equals("sign_in") && !m.password.equals(s(q, "password"))) return r(-2, null);
                if (m.banned) return r(-99, null);
                bind(m, q);
                JsonObject o = user(m);
                o.addProperty("nick_name", m.nick_name);
                o.addProperty("age", m.age);
                o.addProperty("gender", m.gender);
                o.addProperty("point", m.point);
                return r(1, o);
            }
            case "register": {
                if (me == null) return r(-1, null);
                Member n = byNick(s(q, "nick_name"));
                if (n != null && n != me) return r(-10, null);
                me.nick_name = s(q, "nick_name");
                me.gender = s(q, "gender");
                me.age = s(q, "age");
                me.area = z(s(q, "area"));
                String o = upload(up, "upload_o", "user/");
                if (!o.isEmpty()) addPhoto(me, o, upload(up, "upload_t", "user/"));
                return r(1, null);
            }
            case "search_nick":
                if (z(s(q, "nick_name")).trim().isEmpty()) return r(-92, null);
                return r(byNick(s(q, "nick_name")) != null ? 1 : -1, null);
            case "password_search":
            case "password_change": {
                Member m = byLogin(s(q, "login_id"));
                if (m == null || !m.phone_number.equals(s(q, "phone_number"))) return r(-1, null);
                if (type.equals("password_change")) m.password = s(q, "password");
                return r(1, null);
            }
            case "member_list": {
                List<Member> l = new ArrayList<>(members.values());
                l.sort(Comparator.comparing((Member m) -> m.connect_time).reversed());
                for (Member m : l)
                    if (listed(m) && sex(q, m) && !block.contains(m.id) && range(q, "distance", km(lat, lng, m.latitude, m.longitude))
                            && range(q, "age", age(m.age)) && range(q, "write", days(m.connect_time))) rows.add(row(m, lat, lng));
                return page(rows, q);
            }
            case "member_info": {
                if (other == null || other.gone) return r(-1, null);
                if (me != null && me != other) touch(visits, uid, from);
                JsonObject o = row(other, lat, lng);
                JsonArray ol = new JsonArray(), tl = new JsonArray();
                for (String[] p : other.photos) { ol.add(p[0]); tl.add(p[1]); }
                o.add("o_image_list", ol);
                o.add("t_image_list", tl);
                o.addProperty("join_cut", count(visits, 1, from));
                o.addProperty("like_cut", count(memberLikes, 1, from));
                o.addProperty("story_like_cut", count(storyLikes, 0, from));
                Story last = latest(from);
                o.addProperty("comment_cut", last == null ? 0 : live(last.id));
                o.addProperty("follow_state", find(follows, uid, from) != null);
                o.addProperty("like_state", find(memberLikes, uid, from) != null);
                return r(1, o);
            }
            case "member_point": {
                if (me == null) return r(-1, null);
                return r(1, one("point", me.point));
            }
            case "member_like":
                return r(toggle(memberLikes, uid, from) ? 1 : -1, null);
            case "block_add":
                return r(toggle(blocks, uid, from) ? 1 : -1, null);
            case "friend_add":
                return r(toggle(follows, uid, from) ? 1 : -1, null);
            case "member_like_list":
            case "member_join_list":
                for (String[] p : reversed(type.equals("member_like_list") ? memberLikes : visits))
                    if (p[1].equals(uid)) rows.add(profile(members.get(p[0]), p[2]));
                return page(rows, q);
            case "member_location":
                if (me == null) return r(-1, null);
                me.latitude = lat;
                me.longitude = lng;
                me.connect_time = now();
                return r(1, null);
            case "member_report":
                reports.add(new String[]{uid, from, now(), s(q, "temp_id"), s(q, "category"), s(q, "content")});
                return r(1, null);
            case "member_story_like_list":
            case "story_like_my_list":
                for (String[] p : reversed(storyLikes))
                    if (p[0].equals(uid)) rows.add(storyRow(story(p[1]), uid, lat, lng));
                return page(rows, q);
            case "change_message":
            case "change_age":
            case "change_gender":
            case "change_nick_name": {
                if (me == null) return r(-1, null);
                if (type.equals("change_message")) me.message = z(s(q, "message"));
                if (type.equals("change_age")) me.age = s(q, "age");
                if (type.equals("change_gender")) me.gender = s(q, "gender");
                if (type.equals("change_nick_name")) {
                    if (byNick(s(q, "nick_name")) != null || me.point < 200) return r(-1, null);
                    me.nick_name = s(q, "nick_name");
                    point(me, -200, "닉네임 변경");
                }
                return r(1, null);
            }
            case "photo_add": {
                String o = upload(up, "upload_o", "user/");
                return r(me != null && !o.isEmpty() && addPhoto(me, o, upload(up, "upload_t", "user/")) ? 1 : -1, null);
            }
            case "photo_modify":
            case "photo_delete":
            case "photo_title": {
                String[] slot = null;
                if (me != null) for (String[] p : me.photos) if (p[0].equals(s(q, "o_image_path"))) slot = p;
                if (slot == null) return r(-1, null);
                boolean title = slot[0].equals(me.o_image_path);
                if (type.equals("photo_modify")) {
                    String o = upload(up, "upload_o", "user/");
                    if (o.isEmpty()) return r(-1, null);
                    slot[0] = o;
                    slot[1] = upload(up, "upload_t", "user/");
                } else if (type.equals("photo_delete")) {
                    me.photos.remove(slot);
                    slot = me.photos.isEmpty() ? new String[]{"", ""} : me.photos.get(0);
                }
                if (title || type.equals("photo_title")) {
                    me.o_image_path = slot[0];
                    me.t_image_path = slot[1];
                }
                return r(1, null);
            }
            case "secession":
                if (me == null) return r(-1, null);
                me.gone = true;
                me.device_id = me.device_token = null;
                return r(1, null);
            case "to_day_point": {
                String today = now().substring(0, 10);
                if (me == null || today.equals(me.day)) return r(-1, null);
                me.day = today;
                point(me, 50, "출석 체크");
                return r(1, one("point", me.point));
            }
            case "block_list": {
                JsonArray a = new JsonArray();
                for (String[] p : blocks) if (p[0].equals(uid)) a.add(p[1]);
                return r(1, a);
            }
            case "member_ideal": {
                List<Member> l = new ArrayList<>();
                for (Member m : members.values()) if (listed(m) && sex(q, m) && !block.contains(m.id)) l.add(m);
                Collections.shuffle(l);
                JsonArray a = new JsonArray();
                for (Member m : l.subList(0, Math.min(8, l.size()))) a.add(user(m));
                return r(1, a);
            }
            case "member_ideal_list":
                for (String[] p : reversed(ideals)) {
                    Member m = members.get(p[1]);
                    if (p[0].equals(uid) && listed(m) && !block.contains(m.id)) rows.add(row(m, lat, lng));
                }
                return page(rows, q);
            case "member_ideal_result":
                touch(ideals, uid, from);
                return r(1, null);
            case "inventory_list":
                for (JsonObject h : reversed(history)) if (h.get("user_id").getAsString().equals(uid)) rows.add(h);
                return page(rows, q);

            case "story_list":
                for (Story st : reversed(stories)) {
                    Member a = members.get(st.user_id);
                    if (!block.contains(a.id) && sex(q, a) && range(q, "age", age(a.age)) && range(q, "distance", km(lat, lng, st.lat, st.lng))
                            && range(q, "write", days(st.date))) rows.add(storyRow(st, uid, lat, lng));
                }
                return page(rows, q);
            case "story_my_list":
                for (Story st : reversed(stories)) if (st.user_id.equals(uid)) rows.add(storyRow(st, uid, lat, lng));
                return page(rows, q);
            case "story_line": {
                Story st = latest(uid);
                return st == null ? r(-1, null) : r(1, storyRow(st, uid, lat, lng));
            }
            case "story_write": {
                if (me == null) return r(-1, null);
                Story st = new Story();
                st.id = id();
                st.user_id = uid;
                st.app_type = z(s(q, "app_type"));
                st.category = z(s(q, "category"));
                st.content = z(s(q, "content"));
                st.o = upload(up, "upload_o", "story/");
                st.t = upload(up, "upload_t", "story/");
                st.lat = lat;
                st.lng = lng;
                st.date = now();
                stories.add(st);
                return r(1, one("story_id", st.id));
            }
            case "story_modify": {
                Story st = story(s(q, "story_id"));
                if (st == null) return r(-1, null);
                st.category = z(s(q, "category"));
                st.content = z(s(q, "content"));
                st.o = upload(up, "upload_o", "story/");
                st.t = upload(up, "upload_t", "story/");
                return r(1, null);
            }
            case "story_delete": {
                Story st = story(s(q, "story_id"));
                if (st == null) return r(-1, null);
                stories.remove(st);
                comments.removeIf(c -> c.story_id.equals(st.id));
                storyLikes.removeIf(p -> p[1].equals(st.id));
                return r(1, null);
            }
            case "story_info": {
                Story st = story(s(q, "story_id"));
                if (st == null) return r(-1, null);
                st.views++;
                return r(1, storyRow(st, uid, lat, lng));
            }
            case "story_like":
                if (story(s(q, "story_id")) == null) return r(-1, null);
                return r(toggle(storyLikes, uid, s(q, "story_id")) ? 1 : -1, null);
            case "story_like_list":
                for (String[] p : reversed(storyLikes)) if (p[1].equals(s(q, "story_id"))) rows.add(profile(members.get(p[0]), p[2]));
                return page(rows, q);

            case "comment_list": {
                List<Comment> l = new ArrayList<>();
                for (Comment c : comments)
                    if (c.story_id.equals(s(q, "temp_id")) && !block.contains(c.user_id)) l.add(c);
                l.sort(Comparator.comparing((Comment c) -> -c.family).thenComparing(c -> c.order));
                for (Comment c : l) rows.add(commentRow(c));
                return page(rows, q);
            }
            case "comment_write": {
                if (me == null || story(s(q, "temp_id")) == null) return r(-1, null);
                Comment c = new Comment();
                c.id = id();
                c.story_id = s(q, "temp_id");
                c.user_id = uid;
                c.type = s(q, "type");
                c.category = z(s(q, "category"));
                c.content = z(s(q, "content"));
                c.o = upload(up, "upload_o", "comment/");
                c.t = upload(up, "upload_t", "comment/");
                c.date = now();
                if ("REPLY".equals(c.type)) {
                    c.family = Integer.parseInt(s(q, "family_id"));
                    for (Comment x : comments) if (x.family == c.family) c.order = Math.max(c.order, x.order + 1);
                } else c.family = Integer.parseInt(c.id);
                comments.add(c);
                JsonObject o = new JsonObject();
                o.addProperty("comment_id", c.id);
                o.addProperty("family_id", c.family);
                o.addProperty("order_id", c.order);
                return r(1, o);
            }
            case "comment_modify": {
                Comment c = comment(s(q, "comment_id"));
                if (c == null) return r(-1, null);
                c.content = z(s(q, "content"));
                c.o = upload(up, "upload_o", "comment/");
                c.t = upload(up, "upload_t", "comment/");
                return r(1, null);
            }
            case "comment_delete": {
                Comment c = comment(s(q, "comment_id"));
                if (c == null) return r(-1, null);
                if (c.order == 0 && replies(c.family) > 0) {
                    c.mode = 1;
                    c.content = c.o = c.t = "";
                } else comments.remove(c);
                comments.removeIf(x -> x.family == c.family && x.order == 0 && x.mode == 1 && replies(c.family) == 0);
                return r(1, null);
            }

            case "room_list": {
                List<Room> l = new ArrayList<>();
                for (Room rm : rooms) if (rm.a.equals(uid) && !rm.aOut || rm.b.equals(uid) && !rm.bOut) l.add(rm);
                for (Room rm : l) {
                    JsonObject o = room(rm, uid), last = null;
                    for (JsonObject m : messages) if (m.get("room_id").getAsString().equals(rm.id)) last = m;
                    o.addProperty("date", last == null ? rm.date : last.get("date").getAsString());
                    o.addProperty("content", last == null ? "" : last.get("content").getAsString());
                    o.addProperty("message_t_image_path", last == null ? "" : last.get("message_t_image_path").getAsString());
                    rows.add(o);
                }
                rows.sort(Comparator.comparing((JsonObject o) -> o.get("date").getAsString()).reversed());
                return page(rows, q);
            }
            case "room_info":
            case "room_create": {
                Room rm = null;
                for (Room x : rooms) if (x.a.equals(uid) && x.b.equals(from) && !x.aOut || x.b.equals(uid) && x.a.equals(from) && !x.bOut) rm = x;
                if (rm == null && type.equals("room_create")) {
                    if (me == null || other == null || me.point < 30) return r(-1, null);
                    point(me, -30, "채팅방 개설");
                    rm = new Room();
                    rm.id = id();
                    rm.a = uid;
                    rm.b = from;
                    rm.date = now();
                    rooms.add(rm);
                }
                return rm == null ? r(-1, null) : r(1, room(rm, uid));
            }
            case "room_sender": {
                Room rm = roomById(s(q, "room_id"));
                if (rm == null || me == null) return r(-1, null);
                JsonObject m = user(me);
                m.addProperty("room_id", rm.id);
                m.addProperty("content", z(s(q, "content")));
                m.addProperty("message_o_image_path", upload(up, "upload_o", "message/"));
                m.addProperty("message_t_image_path", upload(up, "upload_t", "message/"));
                m.addProperty("date", now());
                messages.add(m);
                String to = rm.a.equals(uid) ? rm.b : rm.a;
                if (!(rm.a.equals(uid) ? rm.bOut : rm.aOut)) {
                    JsonObject p = room(rm, to);
                    for (String k : m.keySet()) if (!p.has(k)) p.add(k, m.get(k));
                    push(members.get(to).device_token, "MESSAGE", p);
                }
                return r(1, null);
            }
            case "room_exit": {
                Room rm = roomById(s(q, "room_id"));
                if (rm == null) return r(-1, null);
                boolean a = rm.a.equals(uid);
                if (a) rm.aOut = true; else rm.bOut = true;
                if (!(a ? rm.bOut : rm.aOut)) {
                    push(members.get(a ? rm.b : rm.a).device_token, "MESSAGE_EXIT", one("room_id", rm.id));
                }
                return r(1, null);
            }
            case "message_list":
                for (JsonObject m : reversed(messages)) if (m.get("room_id").getAsString().equals(s(q, "room_id"))) rows.add(m);
                return page(rows, q);

            case "notification_list":
                return page(new ArrayList<>(notices), q);
            case "inquiry_list":
                for (JsonObject i : reversed(inquiries)) if (i.get("user_id").getAsString().equals(uid)) rows.add(i);
                return page(rows, q);
            case "inquiry_write": {
                if (me == null) return r(-1, null);
                JsonObject i = new JsonObject();
                i.addProperty("user_id", uid);
                i.addProperty("category", z(s(q, "category")));
                i.addProperty("title", z(s(q, "title")));
                i.addProperty("message", z(s(q, "message")));
                i.addProperty("inquiry_upload_o", upload(up, "upload_o", "inquiry/"));
                i.addProperty("inquiry_upload_t", upload(up, "upload_t", "inquiry/"));
                i.addProperty("date", now());
                i.addProperty("reply_message", "");
                i.addProperty("reply_date", "");
                inquiries.add(i);
                return r(1, null);
            }
            case "in_app_compare": {
                Integer add = items.get(s(q, "type"));
                if (me == null || add == null || !orders.add(s(q, "order_id"))) return r(-1, null);
                point(me, add, "포인트 충전");
                return r(1, one("point", me.point));
            }
        }
        return r(-1, null);
    }

    // ---- rows ----

    static JsonObject user(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("app_type", m.app_type);
        o.addProperty("user_id", m.gone ? "" : m.id);
        o.addProperty("nick_name", z(m.nick_name));
        o.addProperty("age", z(m.age));
        o.addProperty("gender", z(m.gender));
        o.addProperty("area", m.area);
        o.addProperty("message", m.message);
        o.addProperty("o_image_path", m.o_image_path);
        o.addProperty("t_image_path", m.t_image_path);
        return o;
    }

    static JsonObject row(Member m, double lat, double lng) {
        JsonObject o = user(m);
        o.addProperty("distance", (float) km(lat, lng, m.latitude, m.longitude));
        o.addProperty("connect_time", m.connect_time);
        return o;
    }

    static JsonObject profile(Member m, String date) {
        JsonObject o = user(m);
        o.addProperty("date", date);
        return o;
    }

    static JsonObject storyRow(Story st, String viewer, double lat, double lng) {
        JsonObject o = user(members.get(st.user_id));
        o.addProperty("app_type", st.app_type);
        o.addProperty("story_id", st.id);
        o.addProperty("distance", (float) km(lat, lng, st.lat, st.lng));
        o.addProperty("date", st.date);
        o.addProperty("story_o_image_path", st.o);
        o.addProperty("story_t_image_path", st.t);
        o.addProperty("category", st.category);
        o.addProperty("content", st.content);
        o.addProperty("like_cut", count(storyLikes, 1, st.id));
        o.addProperty("join_cut", st.views);
        o.addProperty("comment_cut", live(st.id));
        o.addProperty("like_state", find(storyLikes, viewer, st.id) != null);
        return o;
    }

    static JsonObject commentRow(Comment c) {
        JsonObject o = user(members.get(c.user_id));
        if (c.mode == 1) {
            o.addProperty("user_id", "");
            o.addProperty("nick_name", "알수없음");
            o.addProperty("gender", "NONE");
            o.addProperty("t_image_path", "");
        }
        o.addProperty("comment_id", c.id);
        o.addProperty("content", c.content);
        o.addProperty("comment_o_image_path", c.o);
        o.addProperty("comment_t_image_path", c.t);
        o.addProperty("reply_count", c.order == 0 ? replies(c.family) : 0);
        o.addProperty("date", c.date);
        o.addProperty("mode", c.mode);
        o.addProperty("family_id", c.family);
        o.addProperty("order_id", c.order);
        o.addProperty("type", c.type);
        o.addProperty("category", c.category);
        return o;
    }

    static JsonObject room(Room rm, String me) {
        boolean a = rm.a.equals(me);
        Member o = members.get(a ? rm.b : rm.a);
        JsonObject j = user(o);
        j.addProperty("room_id", rm.id);
        j.addProperty("device_token", z(o.device_token));
        j.addProperty("friend", find(follows, me, o.id) != null);
        j.addProperty("block", find(blocks, me, o.id) != null);
        j.addProperty("exit", a ? rm.bOut : rm.aOut);
        return j;
    }

    // ---- helpers ----

    static String s(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String z(String v) { return v == null ? "" : v; }

    static double d(JsonObject q, String k) {
        String v = s(q, k);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static JsonObject r(int result, JsonElement info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.add("info", info == null ? new JsonObject() : info);
        return o;
    }

    static JsonObject page(List<JsonObject> rows, JsonObject q) {
        int limit = (int) d(q, "page_limit"), from = (int) d(q, "page") * limit;
        JsonArray a = new JsonArray();
        for (int i = from; i < rows.size() && (limit == 0 || i < from + limit); i++) a.add(rows.get(i));
        return r(a.size() == 0 ? -1 : 1, a);
    }

    static JsonObject one(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, new Gson().toJsonTree(v));
        return o;
    }

    static String id() { return String.valueOf(++seq); }

    static String now() { return LocalDateTime.now().format(F); }

    static long days(String date) { return ChronoUnit.DAYS.between(LocalDateTime.parse(date, F), LocalDateTime.now()); }

    // the age the app shows and picks ("16 세" is stored as this year - 15): counted years + 1
    static int age(String birth) { return birth == null || birth.length() < 4 ? 0 : LocalDate.now().getYear() - Integer.parseInt(birth.substring(0, 4)) + 1; }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dn / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static boolean range(JsonObject q, String k, double v) {
        double min = d(q, "min_" + k), max = d(q, "max_" + k);
        return min == 0 && max == 0 || v >= min && v <= max;
    }

    static boolean sex(JsonObject q, Member m) {
        String g = z(s(q, "gender"));
        return g.isEmpty() || g.equals("NONE") || g.equals(m.gender);
    }

    static boolean listed(Member m) { return !m.gone && !m.banned && m.nick_name != null; }

    static <T> List<T> reversed(List<T> l) {
        List<T> c = new ArrayList<>(l);
        Collections.reverse(c);
        return c;
    }

    static String[] find(List<String[]> l, String a, String b) {
        for (String[] p : l) if (p[0].equals(a) && p[1].equals(b)) return p;
        return null;
    }

    static boolean toggle(List<String[]> l, String a, String b) {
        String[] p = find(l, a, b);
        if (p != null) return !l.remove(p);
        l.add(new String[]{a, b, now()});
        return true;
    }

    static void touch(List<String[]> l, String a, String b) {
        l.remove(find(l, a, b));
        l.add(new String[]{a, b, now()});
    }

    static int count(List<String[]> l, int side, String v) {
        int n = 0;
        for (String[] p : l) if (p[side].equals(v)) n++;
        return n;
    }

    static void bind(Member m, JsonObject q) {
        for (Member x : members.values()) {
            if (x.device_id != null && x.device_id.equals(s(q, "device_id"))) x.device_id = null;
            if (x.device_token != null && x.device_token.equals(s(q, "device_token"))) x.device_token = null;
        }
        m.device_id = s(q, "device_id");
        m.device_token = s(q, "device_token");
        if (q.has("latitude")) {
            m.latitude = d(q, "latitude");
            m.longitude = d(q, "longitude");
        }
        m.connect_time = now();
    }

    static Member byLogin(String login) {
        for (Member m : members.values()) if (!m.gone && m.login_id.equals(login)) return m;
        return null;
    }

    static Member byNick(String nick) {
        for (Member m : members.values()) if (!m.gone && nick != null && nick.equals(m.nick_name)) return m;
        return null;
    }

    static boolean addPhoto(Member m, String o, String t) {
        if (m.photos.size() >= 4) return false;
        m.photos.add(new String[]{o, t});
        if (m.o_image_path.isEmpty()) {
            m.o_image_path = o;
            m.t_image_path = t;
        }
        return true;
    }

    static void point(Member m, int add, String message) {
        m.point += add;
        JsonObject h = new JsonObject();
        h.addProperty("user_id", m.id);
        h.addProperty("type", add < 0);
        h.addProperty("message", message);
        h.addProperty("point", Math.abs(add));
        h.addProperty("hold_point", m.point);
        h.addProperty("date", now());
        history.add(h);
    }

    static String upload(Map<String, Object[]> up, String key, String dir) {
        Object[] f = up.get(key);
        if (f == null) return "";
        files.put(dir + f[0], (byte[]) f[1]);
        return dir + f[0];
    }

    static void push(String token, String title, JsonObject data) {
        if (token == null || token.isEmpty()) return;
        Map<String, String> p = new HashMap<>();
        p.put("title", title);
        p.put("message", data.toString());
        pushes.computeIfAbsent(token, k -> new ArrayList<>()).add(p);
    }

    static Story story(String id) {
        for (Story st : stories) if (st.id.equals(id)) return st;
        return null;
    }

    static Story latest(String uid) {
        Story last = null;
        for (Story st : stories) if (st.user_id.equals(uid)) last = st;
        return last;
    }

    static Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    static Room roomById(String id) {
        for (Room rm : rooms) if (rm.id.equals(id)) return rm;
        return null;
    }

    static int live(String storyId) {
        int n = 0;
        for (Comment c : comments) if (c.story_id.equals(storyId) && c.mode == 0) n++;
        return n;
    }

    static int replies(int family) {
        int n = 0;
        for (Comment c : comments) if (c.family == family && c.order > 0) n++;
        return n;
    }
}
