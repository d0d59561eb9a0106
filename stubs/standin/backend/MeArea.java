package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" area: feedback, the version check with its package download, the push switch and the
 * app activity.
 * <ul>
 * <li>/api/cms/feedback (content, contactType): an empty content gets retcode -1; otherwise the
 * feedback is kept (see {@link #feedback(BackendState)}) and retcode 0 answers.</li>
 * <li>.../checknewversion.php (cversioncode): {errcode, status, versioncode, versionname, apkmd5,
 * apksize, changelog, force}; status 1 when the latest version (see {@link #latest(BackendState)})
 * is above cversioncode, else 0; no cversioncode gives errcode -1.</li>
 * <li>.../download.php?versioncode=N: the package bytes of version N (the MD5 the check gave),
 * 404 for another version; with "tamper" true in {@link #latest(BackendState)} one byte more, so
 * the MD5 no longer matches.</li>
 * <li>/xinge/switchList.jspa and /xinge/switchModify.jspa: the message switch of the userId
 * (or deviceToken); switchType 0 opens, 1 closes; items[0].switchOpen answers 0 for open.</li>
 * <li>/cms/act/appAct: data = the "appAct" object of data.json {name, desc, url}, the activity the
 * "me" page's invite row opens.</li>
 * </ul>
 */
public final class MeArea implements Area {

    static final String FEEDBACK = "me.feedback";
    static final String LATEST = "me.latestVersion";
    static final String SWITCHES = "me.msgSwitch";

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(new Feedback(), new CheckVersion(), new Download(), new SwitchList(), new SwitchModify(),
                Endpoint.at("/cms/act/appAct", (request, state) -> Reply.ok(state.object("appAct"))));
    }

    /** feedback kept so far, oldest first: {content, contactType, user} */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> feedback(BackendState state) {
        return (List<Map<String, String>>) state.store().computeIfAbsent(FEEDBACK,
                k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
    }

    /**
     * the latest version offered: versioncode (int), versionname, changelog, force (boolean);
     * tests may change it. The version code is 20 (the app's own check sends 20, so no update is
     * offered) unless the system property standin.latestVersion names another.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> latest(BackendState state) {
        return (Map<String, Object>) state.store().computeIfAbsent(LATEST, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("versioncode", Integer.getInteger("standin.latestVersion", 20));
            m.put("versionname", "2.1.0");
            m.put("changelog", "1. 新增指纹解锁\n2. 修复已知问题");
            m.put("force", false);
            return Collections.synchronizedMap(m);
        });
    }

    /** the package of a version: a small file whose bytes depend on the version code */
    public static byte[] packageBytes(int versionCode) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            sb.append("ylb-package-v").append(versionCode).append('-').append(i).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** the message switch kept per userId (or "device:" + deviceToken): 0 open, 1 closed */
    @SuppressWarnings("unchecked")
    public static Map<String, Integer> switches(BackendState state) {
        return (Map<String, Integer>) state.store().computeIfAbsent(SWITCHES,
                k -> new java.util.concurrent.ConcurrentHashMap<String, Integer>());
    }

    static String switchKey(StandInRequest r) {
        String user = r.param("userId", "");
        return user.isEmpty() ? "device:" + r.param("deviceToken", "") : user;
    }

    static final class Feedback implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/api/cms/feedback") || path.equals("/api/cms/feedback/");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String content = request.param("content", "").trim();
            if (content.isEmpty()) {
                return Reply.fail(-1, "反馈内容不能为空");
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("content", content);
            f.put("contactType", request.param("contactType", ""));
            String user = state.sessionUser(request.header("YYSESSIONID"));
            f.put("user", user == null ? "" : user);
            feedback(state).add(f);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", feedback(state).size());
            return Reply.ok(data);
        }
    }

    static final class CheckVersion implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.endsWith("/checknewversion.php");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) throws Exception {
            Map<String, Object> out = new LinkedHashMap<>();
            int current = request.intParam("cversioncode", -1);
            if (current < 0) {
                out.put("errcode", -1);
                out.put("errmsg", "cversioncode 不能为空");
                return Reply.json(out);
            }
            Map<String, Object> latest = latest(state);
            int code = ((Number) latest.get("versioncode")).intValue();
            out.put("errcode", 0);
            if (code <= current) {
                out.put("status", 0);
                return Reply.json(out);
            }
            byte[] apk = packageBytes(code);
            out.put("status", 1);
            out.put("versioncode", code);
            out.put("versionname", latest.get("versionname"));
            out.put("apkmd5", md5(apk));
            out.put("apksize", apk.length);
            out.put("changelog", latest.get("changelog"));
            out.put("force", latest.get("force"));
            return Reply.json(out);
        }
    }

    static final class Download implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.endsWith("/download.php");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            int code = request.intParam("versioncode", -1);
            if (code != ((Number) latest(state).get("versioncode")).intValue()) {
                return Reply.httpError(404, "没有这个版本");
            }
            byte[] apk = packageBytes(code);
            if (Boolean.TRUE.equals(latest(state).get("tamper"))) {
                // a package that no longer matches the MD5 the check announced
                apk = java.util.Arrays.copyOf(apk, apk.length + 1);
            }
            return new Reply(200, "application/vnd.android.package-archive", apk);
        }
    }

    static final class SwitchList implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/xinge/switchList.jspa");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            Integer open = switches(state).get(switchKey(request));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("msgType", 21);
            item.put("switchOpen", open == null ? 0 : open);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("ret", 0);
            out.put("items", Collections.singletonList(item));
            return Reply.json(out);
        }
    }

    static final class SwitchModify implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/xinge/switchModify.jspa");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String type = request.param("switchType", "");
            Map<String, Object> out = new LinkedHashMap<>();
            if (!"0".equals(type) && !"1".equals(type)) {
                out.put("ret", -1);
                out.put("msg", "switchType 只能是 0 或 1");
                return Reply.json(out);
            }
            switches(state).put(switchKey(request), Integer.parseInt(type));
            out.put("ret", 0);
            return Reply.json(out);
        }
    }
}
