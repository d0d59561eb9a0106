package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * News and messages, from the "news", "news_channels" and "notices" of data.json (newest first).
 * - /api/cms/app/config with functionId tabs_article (the news channels; retcode -1 when none are
 *   configured) or banner_article (the banners at position "banner_article"); any other
 *   functionId goes to {@link StartArea};
 * - /api/cms/article/list: chnum "000" all news, else the news of class cls; page (from 1), size;
 *   rows {title, image, link, infosource, makedate (seconds)};
 * - /mapi/cms/article/list: type 1 (理财攻略) or 2 (快讯), page, size; rows {title, image, link};
 * - /mapi/cms/config.action: functionId "article@home" / "article@fund" (news of type 1 / 2, with
 *   the banners at the position of that functionId) or "banner@articles" ({banner: the
 *   banner_article banners});
 * - /api/cms/notice/last: per message type (0 公告, 1 活动, 2 系统通知) the reader's unread count and
 *   newest message; the reader is the user (passportId, which is the user id, else the session
 *   user: one key), else devicetoken;
 * - /api/cms/notice/list: notice_type; page/size, or the cursor id with direct 1 (older) or 0
 *   (newer), page_size; the messages answered count as read for that reader;
 * - /cms/notice/historyList: the 公告 (homepage=1: only those for the home page), page, pagesize.
 */
public final class NewsArea implements Area {

    static final String[] TYPE_KEYS = {"notice", "activity", "sys"};
    static final String[] COUNT_KEYS = {"noticenum", "activitynum", "sysnum"};

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(
                endpoint("/api/cms/app/config", NewsArea::config),
                endpoint("/api/cms/article/list", NewsArea::articleList),
                endpoint("/mapi/cms/article/list", NewsArea::newsCenter),
                endpoint("/mapi/cms/config.action", NewsArea::newsConfig),
                endpoint("/api/cms/notice/last", NewsArea::noticeLast),
                endpoint("/api/cms/notice/list", NewsArea::noticeList),
                endpoint("/cms/notice/historyList", NewsArea::historyList));
    }

    interface Handler {
        Reply answer(StandInRequest r, BackendState s) throws Exception;
    }

    static Endpoint endpoint(final String path, final Handler h) {
        return Endpoint.at(path, h::answer);
    }

    // ---- news ----

    static Reply config(StandInRequest r, BackendState s) {
        String id = r.param("functionId", "").trim();
        if (id.equals("tabs_article")) {
            if (!s.object("news_channels").has("details")) {
                return Reply.fail(-1, "资讯导航未配置");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tabs_article", s.object("news_channels"));
            return Reply.ok(data);
        }
        if (id.equals("banner_article")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", "资讯头图");
            entry.put("details", banners(s, "banner_article"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner_article", entry);
            return Reply.ok(data);
        }
        return new StartArea.CmsConfig().answer(r, s);
    }

    static JsonArray banners(BackendState s, String position) {
        JsonArray out = new JsonArray();
        for (JsonObject b : StartArea.bannersAt(s, position)) {
            JsonObject d = new JsonObject();
            d.addProperty("title", StartArea.str(b, "title"));
            d.addProperty("image", StartArea.str(b, "image"));
            d.addProperty("link", StartArea.str(b, "link"));
            out.add(d);
        }
        return out;
    }

    static Reply articleList(StandInRequest r, BackendState s) {
        String chnum = r.param("chnum", "");
        String cls = r.param("cls", "");
        if (chnum.isEmpty()) {
            return Reply.fail(-1, "频道不能为空");
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonElement e : s.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (chnum.equals("000") || cls.equals(StartArea.str(n, "cls"))) {
                match.add(n);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : page(match, r.intParam("page", 1), r.intParam("size", 10))) {
            JsonObject o = new JsonObject();
            o.addProperty("title", StartArea.str(n, "title"));
            o.addProperty("image", StartArea.str(n, "image"));
            o.addProperty("link", StartArea.str(n, "url"));
            o.addProperty("infosource", StartArea.str(n, "source"));
            o.addProperty("makedate", millis(StartArea.str(n, "time")) / 1000);
            list.add(o);
        }
        return Reply.ok(Collections.singletonMap("list", list));
    }

    static List<JsonObject> newsOfType(BackendState s, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (type.equals(StartArea.str(n, "type"))) {
                out.add(n);
            }
        }
        return out;
    }

    static JsonArray shortNews(List<JsonObject> news) {
        JsonArray list = new JsonArray();
        for (JsonObject n : news) {
            JsonObject o = new JsonObject();
            o.addProperty("title", StartArea.str(n, "title"));
            o.addProperty("image", StartArea.str(n, "image"));
            o.addProperty("link", StartArea.str(n, "url"));
            list.add(o);
        }
        return list;
    }

    static Reply newsCenter(StandInRequest r, BackendState s) {
        String type = r.param("type", "");
        if (!type.equals("1") && !type.equals("2")) {
            return Reply.fail(-1, "资讯类型错误");
        }
        List<JsonObject> news = page(newsOfType(s, type), r.intParam("page", 1), r.intParam("size", 10));
        return Reply.ok(Collections.singletonMap("list", shortNews(news)));
    }

    static Reply newsConfig(StandInRequest r, BackendState s) {
        String ids = r.param("functionId", "").trim();
        if (ids.isEmpty()) {
            return Reply.fail(-1, "functionId 不能为空");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            Map<String, Object> part = new LinkedHashMap<>();
            if (id.equals("article@home") || id.equals("article@fund")) {
                part.put("title", id.equals("article@home") ? "理财攻略" : "基金快讯");
                part.put("list", shortNews(page(newsOfType(s, id.equals("article@home") ? "1" : "2"), 1, 3)));
                part.put("banner", banners(s, id));
            } else if (id.equals("banner@articles")) {
                part.put("title", "资讯头图");
                part.put("list", new JsonArray());
                part.put("banner", banners(s, "banner_article"));
            } else {
                continue;
            }
            data.put(id, part);
        }
        return Reply.ok(data);
    }

    // ---- messages ----

    static String reader(StandInRequest r, BackendState s) {
        String p = r.param("passportId", "");
        if (!p.isEmpty()) return "u:" + p;
        String u = s.sessionUser(r.header("YYSESSIONID"));
        if (u != null && !u.isEmpty()) return "u:" + u;
        return "d:" + r.param("devicetoken", "");
    }

    @SuppressWarnings("unchecked")
    static Set<String> readIds(BackendState s, String reader) {
        synchronized (s.store()) {
            Object o = s.store().get("news.read." + reader);
            if (o == null) {
                o = Collections.synchronizedSet(new HashSet<String>());
                s.store().put("news.read." + reader, o);
            }
            return (Set<String>) o;
        }
    }

    static int type(JsonObject m) {
        String t = StartArea.str(m, "type");
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    /** the messages of a type, newest first */
    static List<JsonObject> messages(BackendState s, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("notices")) {
            if (type(e.getAsJsonObject()) == type) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Long.compare(millis(StartArea.str(b, "time")), millis(StartArea.str(a, "time"))));
        return out;
    }

    /** numeric id: the digits of the data id ("g12" gives 12) */
    static long numId(JsonObject m) {
        String d = StartArea.str(m, "id").replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    static JsonObject messageBean(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", numId(m));
        o.addProperty("title", StartArea.str(m, "title"));
        o.addProperty("content", StartArea.str(m, "content"));
        o.addProperty("picpath", StartArea.str(m, "picpath"));
        o.addProperty("url", StartArea.str(m, "url"));
        o.addProperty("ctime", millis(StartArea.str(m, "time")));
        return o;
    }

    static Reply noticeLast(StandInRequest r, BackendState s) {
        Set<String> read = readIds(s, reader(r, s));
        Map<String, Object> data = new LinkedHashMap<>();
        for (int t = 0; t < 3; t++) {
            List<JsonObject> ms = messages(s, t);
            int unread = 0;
            for (JsonObject m : ms) {
                if (!read.contains(StartArea.str(m, "id"))) unread++;
            }
            data.put(COUNT_KEYS[t], unread);
            data.put(TYPE_KEYS[t], ms.isEmpty() ? null : messageBean(ms.get(0)));
        }
        return Reply.ok(data);
    }

    static Reply noticeList(StandInRequest r, BackendState s) {
        int type = r.intParam("notice_type", -1);
        if (type < 0 || type > 2) {
            return Reply.fail(-1, "消息类型错误");
        }
        List<JsonObject> ms = messages(s, type);
        List<JsonObject> answer;
        if (r.param("page") != null) {
            answer = page(ms, r.intParam("page", 1), r.intParam("size", r.intParam("page_size", 10)));
        } else {
            int size = Math.max(1, r.intParam("page_size", 10));
            String cursor = r.param("id", "");
            int at = -1;
            for (int i = 0; i < ms.size() && !cursor.isEmpty(); i++) {
                if (cursor.equals(String.valueOf(numId(ms.get(i))))) at = i;
            }
            if (cursor.isEmpty()) {
                answer = ms.subList(0, Math.min(size, ms.size()));
            } else if (at < 0) {
                answer = Collections.emptyList();
            } else if ("1".equals(r.param("direct"))) {
                answer = ms.subList(at + 1, Math.min(at + 1 + size, ms.size()));
            } else {
                answer = ms.subList(Math.max(0, at - size), at);
            }
        }
        Set<String> read = readIds(s, reader(r, s));
        JsonArray list = new JsonArray();
        for (JsonObject m : answer) {
            read.add(StartArea.str(m, "id"));
            list.add(messageBean(m));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", System.currentTimeMillis());
        data.put("list", list);
        return Reply.ok(data);
    }

    static Reply historyList(StandInRequest r, BackendState s) {
        boolean home = "1".equals(r.param("homepage"));
        long latest = 0;
        try {
            latest = Long.parseLong(r.param("latest", "0"));
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject m : messages(s, 0)) {
            if ((!home || "1".equals(StartArea.str(m, "homepage"))) && numId(m) > latest) {
                match.add(m);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(match, r.intParam("page", 1), r.intParam("pagesize", 10))) {
            JsonObject o = new JsonObject();
            String time = String.valueOf(millis(StartArea.str(m, "time")));
            o.addProperty("id", String.valueOf(numId(m)));
            o.addProperty("title", StartArea.str(m, "title"));
            o.addProperty("content", StartArea.str(m, "content"));
            o.addProperty("url", StartArea.str(m, "url"));
            o.addProperty("begintime", time);
            o.addProperty("endtime", time);
            o.addProperty("ctime", time);
            list.add(o);
        }
        return Reply.ok(Collections.singletonMap("list", list));
    }

    // ---- helpers ----

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1 || size < 1) return Collections.emptyList();
        int from = (page - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(from + size, all.size()));
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
