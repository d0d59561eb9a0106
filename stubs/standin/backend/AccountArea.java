package standin.backend;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Account endpoints (paths under /api/user, /proxy/upfile, /mapi/user on any host). Users live in
 * {@link BackendState#store()} ("account.users", by mobile); one is seeded: 13800138000 with login
 * password "abc123456" (not verified, no trade password). Phones, id numbers, names and passwords
 * (the MD5 of the password) arrive RSA-encrypted and are decrypted with rsa_private_key.pem.
 * <ul>
 * <li>checkmobile: data.status 1 when the mobile is registered (0 otherwise), data.passportId; with
 * unionid, a mobile bound to another WeChat account is refused;</li>
 * <li>sendvalidcode (mobileno, codetype) stores a 6-digit code per mobile and codetype (SMS or voice
 * alike; {@link #sentCode}); verifyvalidcode checks it; the request that uses it (mobileLogin 201,
 * setLoginPwd 201, forgetLoginPwd 206, resettradepassword 253, modifymobile 207) checks it again
 * and uses it up;</li>
 * <li>login (mobileno, password), wxLogin (unionid: data without loginToken when no user has it),
 * mobileLogin (registered: status 1 and logged in, binding unionid if given; new: status 0),
 * setLoginPwd (creates the user and logs in): data is the login (loginToken, userid,
 * YYSESSIONID...);</li>
 * <li>with a session (YYSESSIONID): userinfooverview (the user's fields; risklevel, risklevelDesc,
 * couponamount, taxesStatus from the user's state when it has them; cardamount = the cards the
 * user bound in {@link BankArea}), settradepassword, checktradepassword,
 * modifytradepassword, resettradepassword, resetLoginPwd, modifymobile,
 * identityverify (name, 18-digit id with its check digit), sendemailcode/emailverify (email RSA-encrypted), saveHeadPic;
 * a request without a live session gets retcode -1 "请先登录";</li>
 * <li>/proxy/upfile/upload (multipart): {"flag":1,"filename":...}.</li>
 * </ul>
 * Failures of the password/phone requests carry "data":{} because the app reads data before retcode.
 */
public final class AccountArea implements Area {

    static final String USERS = "account.users";
    static final String CODES = "account.codes";
    private static final Random RANDOM = new Random();
    private static PrivateKey privateKey;
    static final List<String> NAMES = Arrays.asList("checkmobile", "sendvalidcode", "verifyvalidcode", "login",
            "wxLogin", "mobileLogin", "setLoginPwd", "forgetLoginPwd", "userinfooverview",
            "settradepassword", "checktradepassword", "modifytradepassword", "resetLoginPwd", "resettradepassword",
            "modifymobile", "identityverify", "sendemailcode", "emailverify");

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.<Endpoint>asList(new Endpoint() {
            @Override
            public boolean handles(String path) {
                String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
                return p.equals("/proxy/upfile/upload") || p.equals("/mapi/user/saveHeadPic")
                        || p.startsWith("/api/user/") && NAMES.contains(p.substring("/api/user/".length()));
            }

            @Override
            public Reply answer(StandInRequest r, BackendState s) throws Exception {
                return AccountArea.answer(r, s);
            }
        });
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static synchronized Map<String, Map<String, Object>> users(BackendState s) {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) s.store().get(USERS);
        if (users == null) {
            users = new ConcurrentHashMap<>();
            Map<String, Object> u = newUser("13800138000", md5("abc123456"));
            u.put("userid", "10001");
            u.put("nickName", "理财小白");
            users.put("13800138000", u);
            s.store().put(USERS, users);
        }
        return users;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> codes(BackendState s) {
        s.store().putIfAbsent(CODES, new ConcurrentHashMap<String, String>());
        return (Map<String, String>) s.store().get(CODES);
    }

    /** the code last sent to this mobile (or email) for this codetype, null if none is pending */
    public static String sentCode(BackendState s, String mobileOrEmail, String codetype) {
        return codes(s).get(mobileOrEmail + "/" + codetype);
    }

    /** a registered user's fields (userid, mobile, pwd, tradePwd, realname, idnumber, email...) */
    public static Map<String, Object> user(BackendState s, String mobile) {
        return users(s).get(mobile);
    }

    /** registers a user with this login password (tests' starting state); returns its fields */
    public static Map<String, Object> addUser(BackendState s, String mobile, String password) {
        Map<String, Object> u = newUser(mobile, md5(password));
        users(s).put(mobile, u);
        return u;
    }

    /** logs a registered user in as the login requests do (tests' starting state); returns the login data */
    public static Map<String, Object> logIn(BackendState s, String mobile) {
        return loginData(s, user(s, mobile), 1);
    }

    private static Map<String, Object> newUser(String mobile, String pwdMd5) {
        Map<String, Object> u = new ConcurrentHashMap<>();
        u.put("userid", String.valueOf(10000 + RANDOM.nextInt(89999)));
        u.put("mobile", mobile);
        u.put("pwd", pwdMd5);
        u.put("nickName", "用户" + mobile.substring(7));
        return u;
    }

    static Map<String, Object> byUserId(BackendState s, String userId) {
        if (userId == null) return null;
        for (Map<String, Object> u : users(s).values()) {
            if (userId.equals(u.get("userid"))) return u;
        }
        return null;
    }

    private static String str(Map<String, Object> u, String k) {
        Object v = u.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    // ---- dispatch ----

    static Reply answer(StandInRequest r, BackendState s) throws Exception {
        String p = r.path();
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String name = p.substring(p.lastIndexOf('/') + 1);
        switch (name) {
            case "checkmobile": return checkMobile(r, s);
            case "sendvalidcode": return sendCode(r, s);
            case "verifyvalidcode": {
                String mobile = decrypt(r.param("mobileno"));
                return codeOk(s, mobile, r.param("codetype"), r.param("validCode"), false)
                        ? Reply.ok(new LinkedHashMap<>()) : fail(-1, "验证码错误或已过期");
            }
            case "login": return login(r, s);
            case "wxLogin": return wxLogin(r, s);
            case "mobileLogin": return mobileLogin(r, s);
            case "setLoginPwd": return setLoginPwd(r, s);
            case "forgetLoginPwd": return forgetLoginPwd(r, s);
            case "upload": return upload(r, s);
            default:
        }
        Map<String, Object> u = byUserId(s, s.sessionUser(r.header("YYSESSIONID")));
        if (u == null) {
            return fail(-1, "请先登录");
        }
        switch (name) {
            case "userinfooverview": return Reply.ok(overview(s, u));
            case "settradepassword": {
                if (!Boolean.TRUE.equals(u.get("idchecked"))) return fail(-1, "请先完成实名认证");
                if (u.containsKey("tradePwd")) return fail(-1, "交易密码已设置");
                return setPwd(u, "tradePwd", decrypt(r.param("password")));
            }
            case "checktradepassword":
                return pwdIs(u, "tradePwd", decrypt(r.param("password")))
                        ? Reply.ok(new LinkedHashMap<>()) : fail(-1, "交易密码错误");
            case "modifytradepassword":
                return pwdIs(u, "tradePwd", decrypt(r.param("password")))
                        ? setPwd(u, "tradePwd", decrypt(r.param("newpassword"))) : fail(-1, "原交易密码错误");
            case "resetLoginPwd":
                return pwdIs(u, "pwd", decrypt(r.param("password")))
                        ? setPwd(u, "pwd", decrypt(r.param("newpassword"))) : fail(-1, "原登录密码错误");
            case "resettradepassword":
                return codeOk(s, str(u, "mobile"), "253", r.param("validCode"), true)
                        ? setPwd(u, "tradePwd", decrypt(r.param("newpassword"))) : fail(-1, "验证码错误或已过期");
            case "modifymobile": {
                String mobile = decrypt(r.param("newmobile"));
                if (!codeOk(s, mobile, "207", r.param("validcode"), true)) return fail(-1, "验证码错误或已过期");
                return changeMobile(s, u, mobile);
            }
            case "identityverify": return identity(r, u);
            case "sendemailcode": {
                String email = plainOrDecrypted(r.param("email", ""));
                if (!email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) return fail(-1, "请输入正确的邮箱地址");
                codes(s).put(email + "/" + r.param("codetype", ""), newCode());
                return Reply.ok(new LinkedHashMap<>());
            }
            case "emailverify": {
                String email = plainOrDecrypted(r.param("email", ""));
                if (!codeOk(s, email, r.param("codetype", ""), r.param("validcode"), true)) {
                    return fail(-1, "验证码错误或已过期");
                }
                u.put("email", email);
                u.put("emailverify", true);
                return Reply.ok(new LinkedHashMap<>());
            }
            case "saveHeadPic": {
                String file = r.param("filename", "");
                if (!s.store().containsKey("account.file." + file)) return fail(-1, "文件不存在");
                u.put("headPic", "https://app.example/upfile/" + file);
                return Reply.ok(new LinkedHashMap<>());
            }
            default:
                return Reply.httpError(404, "no stand-in endpoint for " + r.path());
        }
    }

    // ---- endpoints ----

    private static Reply checkMobile(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) return fail(-1, "请输入正确的手机号");
        Map<String, Object> u = users(s).get(mobile);
        String union = r.param("unionid", "");
        if (u != null && !union.isEmpty() && !str(u, "unionid").isEmpty() && !union.equals(str(u, "unionid"))) {
            return fail(-1, "该手机号已绑定其他微信");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("status", u == null ? 0 : 1);
        d.put("passportId", u == null ? "" : str(u, "userid"));
        return Reply.ok(d);
    }

    private static Reply sendCode(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        String type = r.param("codetype", "");
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) return fail(-1, "请输入正确的手机号");
        boolean registered = users(s).containsKey(mobile);
        if (("206".equals(type) || "253".equals(type)) && !registered) return fail(-1, "手机号还未注册");
        if ("207".equals(type) && registered) {
            Map<String, Object> me = byUserId(s, s.sessionUser(r.header("YYSESSIONID")));
            if (me == null || !mobile.equals(me.get("mobile"))) return fail(-1, "手机号已被占用");
        }
        codes(s).put(mobile + "/" + type, newCode());
        return Reply.ok(new LinkedHashMap<>());
    }

    private static Reply login(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        Map<String, Object> u = mobile == null ? null : users(s).get(mobile);
        if (u == null) return fail(-1, "手机号还未注册");
        if (!pwdIs(u, "pwd", decrypt(r.param("password")))) return fail(-1, "手机号或密码错误");
        return Reply.ok(loginData(s, u, 1));
    }

    private static Reply wxLogin(StandInRequest r, BackendState s) {
        String union = r.param("unionid", "");
        if (union.isEmpty()) return fail(-1, "微信授权失败");
        for (Map<String, Object> u : users(s).values()) {
            if (union.equals(u.get("unionid"))) return Reply.ok(loginData(s, u, 1));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("unionid", union);
        return Reply.ok(d);
    }

    private static Reply mobileLogin(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        Map<String, Object> u = mobile == null ? null : users(s).get(mobile);
        if (!codeOk(s, mobile, "201", r.param("mcode"), u != null)) return fail(-1, "验证码错误或已过期");
        if (u == null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("mobile", mobile);
            d.put("status", 0);
            return Reply.ok(d);
        }
        String union = r.param("unionid", "");
        if (!union.isEmpty()) u.put("unionid", union);
        return Reply.ok(loginData(s, u, 1));
    }

    private static Reply setLoginPwd(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        if (mobile == null || users(s).containsKey(mobile)) return fail(-1, "手机号已注册，请直接登录");
        String pwd = decrypt(r.param("password"));
        if (pwd == null || !pwd.matches("[0-9a-f]{32}")) return fail(-1, "密码格式错误");
        if (!codeOk(s, mobile, "201", r.param("validCode"), true)) return fail(-1, "验证码错误或已过期");
        Map<String, Object> u = newUser(mobile, pwd);
        String union = r.param("unionid", "");
        if (!union.isEmpty()) u.put("unionid", union);
        users(s).put(mobile, u);
        return Reply.ok(loginData(s, u, 1));
    }

    private static Reply forgetLoginPwd(StandInRequest r, BackendState s) {
        String mobile = decrypt(r.param("mobileno"));
        Map<String, Object> u = mobile == null ? null : users(s).get(mobile);
        if (u == null) return fail(-1, "手机号还未注册");
        if (!codeOk(s, mobile, "206", r.param("validCode"), true)) return fail(-1, "验证码错误或已过期");
        return setPwd(u, "pwd", decrypt(r.param("password")));
    }

    private static Reply changeMobile(BackendState s, Map<String, Object> u, String mobile) {
        if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) return fail(-1, "请输入正确的手机号");
        Map<String, Object> other = users(s).get(mobile);
        if (other != null && other != u) return fail(-1, "手机号已被占用");
        users(s).remove(str(u, "mobile"));
        u.put("mobile", mobile);
        users(s).put(mobile, u);
        return Reply.ok(new LinkedHashMap<>());
    }

    private static Reply identity(StandInRequest r, Map<String, Object> u) {
        if (Boolean.TRUE.equals(u.get("idchecked"))) return fail(-1, "已完成实名认证");
        String name = decrypt(r.param("realname"));
        String id = decrypt(r.param("idnumber"));
        if (name == null || name.trim().isEmpty()) return fail(-1, "请输入真实姓名");
        if (!validId(id)) return fail(-1, "身份证号码有误");
        u.put("realname", name.trim());
        u.put("idnumber", id);
        u.put("idchecked", true);
        return Reply.ok(new LinkedHashMap<>());
    }

    private static Reply upload(StandInRequest r, BackendState s) {
        if (r.files().isEmpty()) {
            return Reply.json(mapOf("flag", 0, "msg", "没有文件"));
        }
        byte[] bytes = r.files().values().iterator().next();
        String name = "head/" + r.param("userId", "anon") + "-" + System.nanoTime() + ".jpg";
        s.store().put("account.file." + name, bytes);
        return Reply.json(mapOf("flag", 1, "filename", name));
    }

    // ---- helpers ----

    private static Map<String, Object> loginData(BackendState s, Map<String, Object> u, int status) {
        String token = "LT" + Long.toHexString(RANDOM.nextLong());
        u.put("loginToken", token);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("loginToken", token);
        d.put("mobile", str(u, "mobile"));
        d.put("isNeedComplete", 0);
        d.put("nickName", str(u, "nickName"));
        d.put("userid", str(u, "userid"));
        d.put("userName", str(u, "mobile"));
        d.put("YYSESSIONID", s.issueSession(str(u, "userid")));
        d.put("unionid", str(u, "unionid"));
        d.put("status", status);
        return d;
    }

    private static Map<String, Object> overview(BackendState s, Map<String, Object> u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userid", str(u, "userid"));
        d.put("mobileno", str(u, "mobile"));
        d.put("idchecked", Boolean.TRUE.equals(u.get("idchecked")));
        d.put("realname", str(u, "realname"));
        d.put("idcardno", str(u, "idnumber"));
        d.put("transpwdsetting", u.containsKey("tradePwd"));
        d.put("accountopened", Boolean.TRUE.equals(u.get("idchecked")));
        d.put("headPic", str(u, "headPic"));
        d.put("email", str(u, "email"));
        d.put("emailverify", Boolean.TRUE.equals(u.get("emailverify")));
        d.put("unionid", str(u, "unionid"));
        d.put("userstatus", 1);
        d.put("assetid", 0);
        d.put("risklevel", 0);
        d.put("risklevelDesc", "未测评");
        d.put("couponamount", 0);
        d.put("cardamount", BankArea.cards(s, str(u, "userid")).size());
        d.put("invitecode", "YL" + str(u, "userid"));
        // what the user's state holds (risk test done, coupons, tax residence) over the defaults
        for (String k : Arrays.asList("risklevel", "risklevelDesc", "couponamount", "taxesStatus")) {
            if (u.containsKey(k)) d.put(k, u.get(k));
        }
        return d;
    }

    private static boolean pwdIs(Map<String, Object> u, String key, String md5) {
        return md5 != null && u.get(key) != null && md5.equalsIgnoreCase(str(u, key));
    }

    private static Reply setPwd(Map<String, Object> u, String key, String md5) {
        if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) return fail(-1, "密码格式错误");
        u.put(key, md5.toLowerCase());
        return Reply.ok(new LinkedHashMap<>());
    }

    private static boolean codeOk(BackendState s, String who, String type, String code, boolean useUp) {
        if (who == null || code == null || code.isEmpty()) return false;
        String key = who + "/" + type;
        boolean ok = code.equals(codes(s).get(key));
        if (ok && useUp) codes(s).remove(key);
        return ok;
    }

    private static String newCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /** 18 digits (the last may be X), the last being the GB 11643 check digit */
    static boolean validId(String id) {
        if (id == null || !id.matches("^\\d{17}[\\dX]$")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static Reply fail(int code, String msg) {
        Map<String, Object> m = Reply.envelope(code, msg);
        m.put("data", new LinkedHashMap<>());
        return Reply.json(m);
    }

    private static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String plainOrDecrypted(String v) {
        String d = v.contains("@") ? v : decrypt(v);
        return d == null ? "" : d.trim();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RSA (PKCS#1) decryption of the app's Base64 text, block by block; null if it is not such text */
    static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key());
            List<Byte> out = new ArrayList<>();
            for (int off = 0; off < data.length; off += 256) {
                for (byte b : c.doFinal(data, off, Math.min(256, data.length - off))) out.add(b);
            }
            byte[] bytes = new byte[out.size()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = out.get(i);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static synchronized PrivateKey key() throws Exception {
        if (privateKey == null) {
            String pem;
            try (InputStream in = AccountArea.class.getResourceAsStream("rsa_private_key.pem")) {
                pem = in != null ? new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                        : new String(Files.readAllBytes(new File("stubs/standin/backend/rsa_private_key.pem").toPath()),
                        StandardCharsets.US_ASCII);
            }
            String b64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        }
        return privateKey;
    }
}
