package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the web pages, chat, face photos, push and event-log area:
 * - crm.example /easemob/getEid.do (userId, app, nickname): the chat account of that passport id,
 *   {retCode 0, username "ylb" + userId, password derived from it}; no userId gives retCode -1;
 * - /api/user/faceUpload/?orgid=&productcode= (multipart: cookie "YYSESSIONID=..", file "face"):
 *   the face photo of a live session's user; retcode -1 "请先登录" without one (-401 for an expired
 *   one), 1 when the file is not a JPEG/PNG photo, -1 without orgid; success is kept in store
 *   "face:USER" = orgid;
 * - /log/point (log = lines "stat:event,level,time"): appends the lines to store "eventLog",
 *   answers the number received; an empty log gives retcode -1;
 * - /mapi/cms/data.action key=FUNDINFO, hash: the fund-name table {HASH, FUNDINFO [{c, t, pt}]}
 *   from data.json's funds (t = type code of fundtype); the same hash as the client's gets no rows;
 * - push-service /xinge/{openApp,login,logout}.jspa (deviceToken, userId): the device's binding
 *   (store "pushUser": token -> userId), {ret 0}; no deviceToken gives ret -1. The message switch
 *   (switchList, switchModify) is MeArea's.
 */
public final class WebArea implements Area {

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(new ChatAccount(), new FaceUpload(), new EventLog(), new FundNames(), new Push());
    }

    static boolean at(String path, String p) {
        return path.equals(p) || path.equals(p + "/");
    }

    @SuppressWarnings("unchecked")
    static <T> T stored(BackendState state, String key, T fallback) {
        Object v = state.store().putIfAbsent(key, fallback);
        return v == null ? fallback : (T) v;
    }

    static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(String.format("%02x", d[i]));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class ChatAccount implements Endpoint {
        @Override
        public boolean handles(String path) {
            return at(path, "/easemob/getEid.do");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String userId = request.param("userId", "").trim();
            if (userId.isEmpty()) {
                return Reply.json(Reply.envelope(-1, "userId 不能为空"));
            }
            Map<String, Object> m = Reply.envelope(0, "success");
            m.put("username", "ylb" + userId);
            m.put("password", digest("kefu:" + userId));
            return Reply.json(m);
        }
    }

    static final class FaceUpload implements Endpoint {
        @Override
        public boolean handles(String path) {
            return at(path, "/api/user/faceUpload");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String cookie = request.param("cookie", "");
            String session = cookie.startsWith("YYSESSIONID=") ? cookie.substring(12) : request.header("YYSESSIONID");
            String user = state.sessionUser(session);
            if (user == null || user.isEmpty()) {
                return Reply.fail(state.isExpired(session) ? -401 : -1, "请先登录");
            }
            String orgid = request.param("orgid", "");
            if (orgid.isEmpty()) {
                return Reply.fail(-1, "orgid 不能为空");
            }
            byte[] face = request.files().get("face");
            if (!isPhoto(face)) {
                return Reply.fail(1, "未检测到人脸，请重新拍摄");
            }
            state.store().put("face:" + user, orgid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orgid", orgid);
            data.put("productcode", request.param("productcode", ""));
            return Reply.ok(data);
        }

        static boolean isPhoto(byte[] b) {
            if (b == null || b.length < 8) return false;
            boolean jpeg = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            boolean png = (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            return jpeg || png;
        }
    }

    static final class EventLog implements Endpoint {
        @Override
        public boolean handles(String path) {
            return at(path, "/log/point");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String log = request.param("log", "");
            List<String> lines = new ArrayList<>();
            for (String line : log.split("\n")) {
                if (line.startsWith("stat:")) lines.add(line.trim());
            }
            if (lines.isEmpty()) {
                return Reply.fail(-1, "log 为空");
            }
            List<String> all = stored(state, "eventLog", Collections.synchronizedList(new ArrayList<String>()));
            all.addAll(lines);
            return Reply.ok(lines.size());
        }
    }

    static final class FundNames implements Endpoint {
        static final List<String> TYPES = Arrays.asList("股票型", "债券型", "货币型", "混合型", "专户基金", "指数型",
                "QDII", "保本型", "ETF联接", "分级基金", "券商集合");

        @Override
        public boolean handles(String path) {
            return at(path, "/mapi/cms/data.action");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            if (!"FUNDINFO".equals(request.param("key"))) {
                return Reply.fail(-1, "未知的 key");
            }
            JsonArray rows = new JsonArray();
            StringBuilder all = new StringBuilder();
            for (JsonElement e : state.list("funds")) {
                JsonObject f = e.getAsJsonObject();
                String code = StartArea.str(f, "fundcode");
                String name = StartArea.str(f, "fundname");
                String type = typeCode(StartArea.str(f, "fundtype"), name);
                JsonObject row = new JsonObject();
                row.addProperty("c", code);
                row.addProperty("t", type);
                row.addProperty("pt", 0);
                rows.add(row);
                all.append(code).append(':').append(type).append(';');
            }
            String hash = digest(all.toString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HASH", hash);
            data.put("FUNDINFO", hash.equals(request.param("hash")) ? new JsonArray() : rows);
            return Reply.ok(data);
        }

        /** the app's type code (MyFundTypeUtil); ETF 联接 funds by name; unknown types get "" */
        static String typeCode(String type, String name) {
            if (name.contains("ETF联接")) return "8";
            int i = TYPES.indexOf(type);
            return i < 0 ? "" : String.valueOf(i);
        }
    }

    static final class Push implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/xinge/openApp.jspa") || path.equals("/xinge/login.jspa") || path.equals("/xinge/logout.jspa");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String token = request.param("deviceToken", "");
            Map<String, Object> m = new LinkedHashMap<>();
            if (token.isEmpty()) {
                m.put("ret", -1);
                m.put("msg", "deviceToken 不能为空");
                return Reply.json(m);
            }
            Map<String, String> bound = stored(state, "pushUser", new java.util.concurrent.ConcurrentHashMap<String, String>());
            String userId = request.param("userId", "");
            String action = request.path().substring("/xinge/".length()).replace(".jspa", "");
            if ("login".equals(action) && !userId.isEmpty()) {
                bound.put(token, userId);
            } else if ("logout".equals(action)) {
                bound.remove(token);
            }
            m.put("ret", 0);
            return Reply.json(m);
        }
    }
}
