package standin.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Bank cards and the parent allowance of the logged-in user (the user of the YYSESSIONID session;
 * requests without a live session get retcode -1 "请先登录").
 *
 * Cards: /api/bank/banklist (the banks one can bind), /mapi/bank/regionlist (a bank's account
 * cities), /api/bank/getbankcardownership (issuing bank and region from the card number's first
 * six digits), /api/bank/sendverification (checks card and phone, sends a 6-digit code, kept per
 * user; accounttype=1 is the parent's card), /api/bank/addbankrs (checks the code, binds the card),
 * /api/bank/mybankcard (the user's cards; without all=1 only those that can pay).
 * /m/bank/changeChannel.do and /m/bank/changeMobile.do (cardid=..) are the web pages for a card
 * whose channel is closed or whose signing is invalid: GET shows the card, POST (with mobileno for
 * the phone page) reopens the channel / re-signs with the new phone.
 *
 * Parent allowance: getStatusInfo, info, getNextWithHoldDate, saveSettingInfo, checkPassword
 * (MD5 of the trade password set with {@link #setTradePassword}), terminateSettingInfo,
 * getSettingInfoWithPic, weixinShare under /mapi/yqb/parent/, and /mapi/userParent/creatPAccount.
 * parentstatus: 0 nothing, 2 allowance set, 3 parent account opened, 5 parent card bound.
 * planstatus: 0 not started, 1 running, 2 stopped.
 */
public final class BankArea implements Area {

    /** a bank one can bind: channel id, code, name, limits */
    static final String[][] BANKS = {
            {"9001", "ICBC", "工商银行", "单笔5万", "日累计5万", "月累计100万"},
            {"9002", "CCB", "建设银行", "单笔5万", "日累计10万", "月累计100万"},
            {"9003", "ABC", "农业银行", "单笔2万", "日累计5万", "月累计50万"},
            {"9006", "CMB", "招商银行", "单笔5万", "日累计20万", "月累计100万"},
            {"9018", "HXB", "华夏银行", "单笔10万", "日累计50万", "月累计100万"},
    };
    /** card BIN (first 6 digits): bank code, province, city */
    static final String[][] BINS = {
            {"622202", "ICBC", "北京市", "北京市"},
            {"621700", "CCB", "广东省", "深圳市"},
            {"622848", "ABC", "上海市", "上海市"},
            {"621483", "CMB", "广东省", "深圳市"},
            {"622630", "HXB", "北京市", "北京市"},
    };
    /** provinces and their cities where the banks open accounts */
    static final String[][] REGIONS = {
            {"北京市", "北京市"},
            {"上海市", "上海市"},
            {"广东省", "广州市", "深圳市", "珠海市"},
            {"浙江省", "杭州市", "宁波市"},
    };

    /** what the stand-in keeps for one user */
    static final class UserBank {
        final List<Map<String, Object>> cards = new ArrayList<>();
        String pendingKey;
        String pendingCode;
        String tradePasswordMd5;
        int parentStatus;
        int parentType;
        String parentName = "";
        String parentMobile = "";
        Map<String, Object> parentCard;
        String planCardId;
        int amount;
        int debitTime;
        int planStatus;
        final List<Map<String, Object>> payList = new ArrayList<>();
    }

    static UserBank of(BackendState state, String userId) {
        synchronized (state.store()) {
            Object o = state.store().get("bank.user." + userId);
            if (o == null) {
                o = new UserBank();
                state.store().put("bank.user." + userId, o);
            }
            return (UserBank) o;
        }
    }

    /** the code last sent to this user (null if none); tests read it as the SMS would */
    public static String sentCode(BackendState state, String userId) {
        return of(state, userId).pendingCode;
    }

    public static void setTradePassword(BackendState state, String userId, String password) {
        of(state, userId).tradePasswordMd5 = md5(password);
    }

    /** changes a bound card's channel (1 open, 0 closed, 2 bank closed) and signing (1 valid, 0 not) */
    public static void setCardStatus(BackendState state, String userId, String cardId, int channelStatus, int identifyStatus) {
        for (Map<String, Object> c : of(state, userId).cards) {
            if (cardId.equals(c.get("cardid"))) {
                c.put("channelstatus", channelStatus);
                c.put("identifystatus", identifyStatus);
            }
        }
    }

    /** binds a card for the user as a finished add-card flow would; returns its card id */
    public static String addCard(BackendState state, String userId, String channelId, String account, String mobile) {
        UserBank ub = of(state, userId);
        Map<String, Object> card = bank(bankById(channelId));
        card.put("cardid", "C" + userId + "-" + (ub.cards.size() + 1));
        card.put("id", card.get("cardid"));
        card.put("tailno", account.substring(account.length() - 4));
        card.put("depositaccount", account);
        card.put("mobileno", mobile);
        card.put("channelstatus", 1);
        card.put("identifystatus", 1);
        card.put("quicksign", 1);
        ub.cards.add(card);
        return (String) card.get("cardid");
    }

    /**
     * the parent confirms the account on the parent's own phone (outside this app): the allowance
     * becomes active (parentstatus 6) and the plan starts; false when the parent card is not bound yet
     */
    public static boolean parentActivated(BackendState state, String userId) {
        UserBank ub = of(state, userId);
        if (ub.parentCard == null || ub.planCardId == null) return false;
        ub.parentStatus = 6;
        if (ub.planStatus == 0) ub.planStatus = 1;
        return true;
    }

    /** an active allowance as the whole open-account flow leaves it (parent card bound and activated) */
    public static void allowanceActive(BackendState state, String userId, int parentType, String parentName,
                                       String parentMobile, String cardId, int amount, int day) {
        UserBank ub = of(state, userId);
        ub.parentType = parentType;
        ub.parentName = parentName;
        ub.parentMobile = parentMobile;
        ub.parentCard = bank(BANKS[0]);
        ub.planCardId = cardId;
        ub.amount = amount;
        ub.debitTime = day;
        ub.planStatus = 1;
        ub.parentStatus = 6;
    }

    public static int planStatus(BackendState state, String userId) {
        return of(state, userId).planStatus;
    }

    public static int parentStatus(BackendState state, String userId) {
        return of(state, userId).parentStatus;
    }

    /** the user's bound cards as the list answers them */
    public static List<Map<String, Object>> cards(BackendState state, String userId) {
        return of(state, userId).cards;
    }

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.<Endpoint>asList(
                at("/api/bank/banklist", (r, s, u) -> {
                    List<Map<String, Object>> quick = new ArrayList<>();
                    for (String[] b : BANKS) quick.add(bank(b));
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("quick", quick);
                    return Reply.ok(data);
                }),
                at("/mapi/bank/regionlist", (r, s, u) -> {
                    if (bankById(r.param("channelid", "")) == null) return Reply.fail(-1, "不支持该银行");
                    List<Map<String, Object>> provinces = new ArrayList<>();
                    int id = 1;
                    for (String[] p : REGIONS) {
                        Map<String, Object> prov = area(id++ * 10000, p[0]);
                        List<Map<String, Object>> cities = new ArrayList<>();
                        for (int i = 1; i < p.length; i++) cities.add(area(id * 100 + i, p[i]));
                        prov.put("cities", cities);
                        provinces.add(prov);
                    }
                    return Reply.ok(provinces);
                }),
                at("/api/bank/getbankcardownership", (r, s, u) -> {
                    String no = r.param("depositaccount", "").replace(" ", "");
                    String[] bin = no.length() >= 6 ? bin(no.substring(0, 6)) : null;
                    if (bin == null) return Reply.fail(-1, "无法识别该卡的开户地");
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("province", bin[2]);
                    data.put("city", bin[3]);
                    data.put("regionname", bin[2].equals(bin[3]) ? bin[2] : bin[2] + bin[3]);
                    data.put("cardtype", "借记卡");
                    return Reply.ok(data);
                }),
                at("/api/bank/sendverification", (r, s, u) -> {
                    boolean parent = "1".equals(r.param("accounttype"));
                    String mobile = parent ? r.param("mobileno", "") : decrypt(r.param("mobileno", ""));
                    String err = checkCard(r.param("channelid", ""), r.param("depositaccount", ""), mobile);
                    if (err != null) return Reply.fail(-1, err);
                    UserBank ub = of(s, u);
                    if (!parent && find(ub.cards, "depositaccount", r.param("depositaccount")) != null) {
                        return Reply.fail(-1, "该银行卡已绑定");
                    }
                    ub.pendingKey = pendingKey(r.param("channelid"), r.param("depositaccount"), mobile, parent);
                    ub.pendingCode = String.format("%06d", new Random().nextInt(1000000));
                    return Reply.ok(null);
                }),
                at("/api/bank/addbankrs", (r, s, u) -> {
                    boolean parent = "1".equals(r.param("accounttype"));
                    String mobile = decrypt(r.param("mobileno", ""));
                    UserBank ub = of(s, u);
                    String key = pendingKey(r.param("channelid"), r.param("depositaccount"), mobile, parent);
                    if (ub.pendingCode == null || !key.equals(ub.pendingKey)) return Reply.fail(-1, "请先获取验证码");
                    if (!ub.pendingCode.equals(r.param("validcode"))) return Reply.fail(-1, "验证码错误");
                    ub.pendingCode = null;
                    String[] b = bankById(r.param("channelid"));
                    Map<String, Object> card = bank(b);
                    String no = r.param("depositaccount");
                    card.put("cardid", "C" + u + "-" + (ub.cards.size() + 1) + (parent ? "P" : ""));
                    card.put("id", card.get("cardid"));
                    card.put("tailno", no.substring(no.length() - 4));
                    card.put("depositaccount", no);
                    card.put("depositcity", r.param("depositcity", ""));
                    card.put("mobileno", mobile);
                    card.put("channelstatus", 1);
                    card.put("identifystatus", 1);
                    card.put("quicksign", 1);
                    if (parent) {
                        ub.parentCard = card;
                        if (ub.parentStatus < 5) ub.parentStatus = 5;
                    } else {
                        ub.cards.add(card);
                    }
                    Map<String, Object> m = Reply.envelope(0, "success");
                    Map<String, Object> info = new LinkedHashMap<>(card);
                    info.remove("depositaccount");
                    info.remove("mobileno");
                    m.put("bankInfo", info);
                    return Reply.json(m);
                }),
                at("/api/bank/mybankcard", (r, s, u) -> {
                    boolean all = "1".equals(r.param("all"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Map<String, Object> c : of(s, u).cards) {
                        if (all || Integer.valueOf(1).equals(c.get("channelstatus"))) list.add(visible(c));
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("list", list);
                    return Reply.ok(data);
                }),
                at("/m/bank/changeChannel.do", (r, s, u) -> changePage(r, s, u, false)),
                at("/m/bank/changeMobile.do", (r, s, u) -> changePage(r, s, u, true)),
                // ---- parent allowance ----
                at("/mapi/yqb/parent/getStatusInfo", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("accounttype", 0);
                    data.put("parentstatus", ub.parentStatus);
                    data.put("parenttype", ub.parentType);
                    data.put("parentname", ub.parentName);
                    data.put("parentmobile", ub.parentMobile);
                    return Reply.ok(data);
                }),
                at("/mapi/yqb/parent/info", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    Map<String, Object> m = Reply.envelope(0, "success");
                    m.put("nexttradedate", ub.debitTime > 0 ? ub.debitTime : 10);
                    m.put("planinfo", ub.planCardId == null ? null : plan(ub));
                    List<Map<String, Object>> banks = new ArrayList<>();
                    for (Map<String, Object> c : ub.cards) {
                        if (Integer.valueOf(1).equals(c.get("channelstatus"))) banks.add(visible(c));
                    }
                    m.put("banklist", banks);
                    return Reply.json(m);
                }),
                at("/mapi/yqb/parent/getNextWithHoldDate", (r, s, u) -> {
                    int day = r.intParam("debitDate", 0);
                    if (day < 1 || day > 28) return Reply.fail(-1, "扣款日期应为每月1至28日");
                    Map<String, Object> m = Reply.envelope(0, "success");
                    m.put("nexttradedate", nextDebit(day));
                    return Reply.json(m);
                }),
                at("/mapi/yqb/parent/saveSettingInfo", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (find(ub.cards, "cardid", r.param("cardid")) == null) return Reply.fail(-1, "请选择您已绑定的银行卡");
                    int day = r.intParam("debittime", 0);
                    int amount = r.intParam("amount", 0);
                    if (day < 1 || day > 28) return Reply.fail(-1, "扣款日期应为每月1至28日");
                    if (amount < 100 || amount > 2000 || amount % 100 != 0) return Reply.fail(-1, "补贴金额应为100至2000元的整百数");
                    boolean restart = "1".equals(r.param("pstatus"));
                    if (restart && ub.planStatus != 2) return Reply.fail(-1, "补贴计划未终止，无需重启");
                    ub.planCardId = r.param("cardid");
                    ub.debitTime = day;
                    ub.amount = amount;
                    if (restart) ub.planStatus = 1;
                    else if (ub.planStatus == 0 && ub.parentCard != null) ub.planStatus = 1;
                    if (ub.parentStatus < 2) ub.parentStatus = 2;
                    return Reply.ok(null);
                }),
                at("/mapi/yqb/parent/checkPassword", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (ub.tradePasswordMd5 == null) return Reply.fail(-1, "请先设置交易密码");
                    if (!ub.tradePasswordMd5.equalsIgnoreCase(r.param("password", ""))) return Reply.fail(-1, "交易密码错误");
                    return Reply.ok(null);
                }),
                at("/mapi/yqb/parent/terminateSettingInfo", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (ub.planCardId == null) return Reply.fail(-1, "尚未设置补贴");
                    if (ub.planStatus == 2) return Reply.fail(-1, "补贴已终止");
                    ub.planStatus = 2;
                    return Reply.ok(null);
                }),
                at("/mapi/yqb/parent/getSettingInfoWithPic", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (ub.planCardId == null) return Reply.fail(-1, "尚未设置补贴");
                    Map<String, Object> m = Reply.envelope(0, "success");
                    m.put("hasCharge", ub.payList.isEmpty() ? 0 : 1);
                    Map<String, Object> data = plan(ub);
                    data.put("pwxpicurl", "");
                    data.put("userpicurl", "");
                    data.put("parenttype", ub.parentType);
                    data.put("gtype", 0);
                    m.put("data", data);
                    Map<String, Object> pay = new LinkedHashMap<>();
                    pay.put("currentpage", r.intParam("pagenum", 1));
                    pay.put("currentpagesize", 20);
                    pay.put("pages", 1);
                    pay.put("total", ub.payList.size());
                    pay.put("paylist", ub.payList);
                    m.put("paydata", pay);
                    return Reply.json(m);
                }),
                at("/mapi/yqb/parent/weixinShare", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (ub.parentStatus < 3) return Reply.fail(-1, "请先为父母开户");
                    String who = ub.parentType == 1 ? "妈妈" : "爸爸";
                    String url = "https://m.app.example/m/parent/invite.do?u=" + u;
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("title", who + "，我为您开通了父母理财");
                    data.put("desc", "每月补贴自动转入，" + ub.parentName + "用手机号" + mask(ub.parentMobile) + "登录查看");
                    data.put("imgUrl", "https://static.app.example/img/parent_share.png");
                    data.put("shareUrl", url);
                    data.put("qrUrl", url);
                    data.put("platform", "weixin");
                    return Reply.ok(data);
                }),
                at("/mapi/userParent/creatPAccount", (r, s, u) -> {
                    UserBank ub = of(s, u);
                    if (ub.parentStatus < 2) return Reply.fail(-1, "请先设置补贴");
                    String name = decrypt(r.param("realname", ""));
                    String id = decrypt(r.param("idnumber", ""));
                    String mobile = decrypt(r.param("mobileno", ""));
                    if (name.isEmpty()) return Reply.fail(-1, "请填写姓名");
                    if (!id.matches("\\d{17}[\\dX]")) return Reply.fail(-1, "身份证号有误");
                    if (!mobile.matches("1\\d{10}")) return Reply.fail(-1, "父母手机号有误");
                    ub.parentName = name;
                    ub.parentMobile = mobile;
                    ub.parentType = "1".equals(r.param("parenttype")) ? 1 : 0;
                    if (ub.parentStatus < 3) ub.parentStatus = 3;
                    return Reply.ok(null);
                })
        );
    }

    interface Handler {
        Reply answer(StandInRequest r, BackendState s, String userId) throws Exception;
    }

    /** an endpoint for one path (any host) that needs a logged-in user */
    static Endpoint at(final String path, final Handler h) {
        return Endpoint.at(path, (request, state) -> {
            String user = state.sessionUser(request.header("YYSESSIONID"));
            if (user == null || user.isEmpty()) return Reply.fail(-1, "请先登录");
            synchronized (of(state, user)) {
                return h.answer(request, state, user);
            }
        });
    }

    static Reply changePage(StandInRequest r, BackendState s, String u, boolean mobile) {
        Map<String, Object> card = find(of(s, u).cards, "cardid", r.param("cardid"));
        if (card == null) return html(404, "<p>未找到该银行卡</p>");
        String title = card.get("sname") + "（尾号" + card.get("tailno") + "）";
        if ("POST".equals(r.method())) {
            if (mobile) {
                String m = r.param("mobileno", "");
                if (!m.matches("1\\d{10}")) return html(200, "<p>" + title + "：请填写正确的手机号</p>");
                card.put("mobileno", m);
                card.put("identifystatus", 1);
            } else {
                card.put("channelstatus", 1);
            }
            return html(200, "<p>" + title + (mobile ? "已重新签约" : "已更换支付通道") + "</p>");
        }
        String form = mobile
                ? "<p>当前预留手机号 " + mask((String) card.get("mobileno")) + "</p><form method=\"post\"><input name=\"mobileno\" placeholder=\"新的预留手机号\"><button>重新签约</button></form>"
                : "<p>银行通道关闭，可更换为其他支付通道</p><form method=\"post\"><button>更换通道</button></form>";
        return html(200, "<h3>" + title + "</h3>" + form);
    }

    static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String checkCard(String channelId, String account, String mobile) {
        String[] b = bankById(channelId);
        if (b == null) return "请选择银行";
        account = account.replace(" ", "");
        if (!account.matches("\\d{16,19}")) return "银行卡号有误";
        String[] bin = bin(account.substring(0, 6));
        if (bin != null && !bin[1].equals(b[1])) return "卡号与所选银行不符";
        if (!mobile.matches("1\\d{10}")) return "预留手机号有误";
        return null;
    }

    static String pendingKey(String channelId, String account, String mobile, boolean parent) {
        return channelId + "|" + account + "|" + mobile + "|" + parent;
    }

    static Map<String, Object> plan(UserBank ub) {
        Map<String, Object> p = new LinkedHashMap<>();
        Map<String, Object> card = find(ub.cards, "cardid", ub.planCardId);
        String next = ub.planStatus == 1 && ub.debitTime > 0 ? nextDebit(ub.debitTime) : "";
        p.put("planid", 1);
        p.put("cardid", ub.planCardId);
        p.put("cardinfo", card == null ? "" : card.get("sname") + "【" + card.get("tailno") + "】");
        p.put("amount", ub.amount);
        double paid = 0;
        for (Map<String, Object> pay : ub.payList) paid += ((Number) pay.get("amount")).doubleValue();
        p.put("withholdamount", paid);
        p.put("debittime", ub.debitTime);
        p.put("planstatus", ub.planStatus);
        p.put("bindstatus", ub.parentCard != null ? 1 : 0);
        p.put("totaltimes", ub.payList.size());
        p.put("firstdebittime", next);
        p.put("nextdebittime", next);
        p.put("nextdebitdate", next);
        p.put("lastdebittime", "");
        p.put("businesstype", 0);
        p.put("code", "");
        return p;
    }

    static String nextDebit(int day) {
        LocalDate today = LocalDate.now();
        LocalDate d = today.withDayOfMonth(day);
        if (!d.isAfter(today)) d = d.plusMonths(1);
        return d.toString();
    }

    static Map<String, Object> bank(String[] b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channelid", Integer.parseInt(b[0]));
        m.put("channelno", b[1]);
        m.put("sname", b[2]);
        m.put("singlelimitdesc", b[3]);
        m.put("daylimitdesc", b[4]);
        m.put("monthlimitdesc", b[5]);
        m.put("paytype", "快捷支付");
        m.put("logo", "");
        return m;
    }

    static Map<String, Object> visible(Map<String, Object> card) {
        Map<String, Object> c = new LinkedHashMap<>(card);
        c.remove("depositaccount");
        c.remove("mobileno");
        return c;
    }

    static Map<String, Object> area(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("areaId", String.valueOf(id));
        m.put("areaName", name);
        return m;
    }

    static String[] bankById(String channelId) {
        for (String[] b : BANKS) if (b[0].equals(channelId)) return b;
        return null;
    }

    static String[] bin(String six) {
        for (String[] b : BINS) if (b[0].equals(six)) return b;
        return null;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> m : list) if (value.equals(m.get(key))) return m;
        return null;
    }

    static String mask(String mobile) {
        return mobile == null || mobile.length() < 11 ? "" : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PrivateKey privateKey;

    /** decrypts what the app encrypted with RSACoder; text that is not ciphertext comes back as it is */
    static String decrypt(String value) {
        if (value == null || value.isEmpty() || value.matches("[\\d ]+")) return value == null ? "" : value;
        try {
            synchronized (BankArea.class) {
                if (privateKey == null) {
                    File f = new File("stubs/standin/backend/rsa_private_key.pem");
                    String pem = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII)
                            .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                    privateKey = KeyFactory.getInstance("RSA")
                            .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
                }
            }
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] in = Base64.getDecoder().decode(value);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < in.length; i += 256) {
                out.append(new String(c.doFinal(in, i, Math.min(256, in.length - i)), StandardCharsets.UTF_8));
            }
            return out.toString();
        } catch (Exception e) {
            return value;
        }
    }
}
