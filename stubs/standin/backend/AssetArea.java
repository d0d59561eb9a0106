package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's assets, answered for the user of the YYSESSIONID session (see
 * {@link BackendState#sessionUser}). Each user's record (holdings, wallet, money in transit,
 * trades) is kept in the state's store under "asset:" + user id; users listed in assets.json get
 * their seeded record, other users start with nothing. {@link #account} hands the record to tests
 * and other areas. A product's daily income is amount x rate / 36500; dates in the seed are
 * relative to today.
 * - api.wealth.example /api/asset/total (AssetInfo): totals, yesterday's income, the wallet, and
 *   the products grouped by section; without a session data.login = false and no products;
 * - /mapi/yqb/asset/appTotalAsset (IAssetsPresenter): the same as /api/asset/total plus each product's
 *   amount under its key (yqb_total, wyb_total, qrb_total, fund_total, fintech_total, dingqi_total,
 *   parent_total by product id 1..7);
 * - /mapi/yqb/asset/total (ZcTotalItemNetResult): total and each product's amount;
 * - /mapi/yqb/asset/history and /mapi/yqb/walletInfo (ZcItemNetResult) with type 0 (yesterday's
 *   income, the default) or 1 (total income): totalincome, each product's income, and the daily
 *   income of each of the last 30 days from the amounts the user held that day (the trades);
 * - /mapi/yqb/asset/calendar with month=yyyyMM (MonthCalendarBean): currdate and the days of that
 *   month with events (successful trades, maturities); a month not of six digits gets retcode -1;
 * - /mapi/yqb/trade/tradeRecordList with page (from 1), pagesize, productType, tradeType,
 *   bizStatus (0 = any): the user's trades, newest first.
 * The yqb endpoints answer retcode -1 "请先登录" without a session.
 */
public final class AssetArea implements Area {

    static final String[] PRODUCT_NAMES = {"", "友钱宝", "稳盈宝", "钱日宝", "基金", "智能理财", "定期", "家长津贴"};
    static final String[] STATUS_NAMES = {"", "处理中", "成功", "失败"};
    static final Map<Integer, String> TRADE_NAMES = new HashMap<>();
    /** trade types that take money out of the product account */
    static final List<Integer> OUTGOING = Arrays.asList(102, 201, 302, 401, 501, 601, 702);
    /** trade types that add to / take from the amount held in the product */
    static final List<Integer> HOLDING_IN = Arrays.asList(101, 201, 301, 401, 501, 601, 701);
    static final List<Integer> HOLDING_OUT = Arrays.asList(102, 202, 302, 402, 502, 602, 702);

    static {
        String[][] t = {{"101", "充值"}, {"102", "提现"}, {"103", "收益"}, {"201", "买入"}, {"202", "回款"},
                {"203", "收益"}, {"301", "转入"}, {"302", "转出"}, {"401", "申购"}, {"402", "赎回"},
                {"403", "分红"}, {"501", "买入"}, {"502", "赎回"}, {"506", "优化"}, {"601", "买入"},
                {"602", "回款"}, {"701", "转入"}, {"702", "发放"}};
        for (String[] p : t) TRADE_NAMES.put(Integer.parseInt(p[0]), p[1]);
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.<Endpoint>asList(
                on("/api/asset/total", AssetArea::assetInfo),
                on("/mapi/yqb/asset/appTotalAsset", (r, s) -> withUser(r, s, AssetArea::appTotalAsset)),
                on("/mapi/yqb/asset/total", (r, s) -> withUser(r, s, AssetArea::zcTotal)),
                on("/mapi/yqb/asset/history", (r, s) -> withUser(r, s, AssetArea::history)),
                on("/mapi/yqb/walletInfo", (r, s) -> withUser(r, s, AssetArea::history)),
                on("/mapi/yqb/asset/calendar", (r, s) -> withUser(r, s, AssetArea::calendar)),
                on("/mapi/yqb/trade/tradeRecordList", (r, s) -> withUser(r, s, AssetArea::trades)));
    }

    interface Answer {
        Reply answer(StandInRequest r, BackendState s) throws Exception;
    }

    interface UserAnswer {
        Reply answer(StandInRequest r, JsonObject account) throws Exception;
    }

    static Endpoint on(final String path, final Answer a) {
        return Endpoint.at(path, a::answer);
    }

    static Reply withUser(StandInRequest r, BackendState s, UserAnswer a) throws Exception {
        String user = s.sessionUser(r.header("YYSESSIONID"));
        if (user == null || user.isEmpty()) {
            return Reply.fail(-1, "请先登录");
        }
        return a.answer(r, account(s, user));
    }

    // ---- state ----

    /** the asset record of a user (created from assets.json, else empty); changes are kept */
    public static synchronized JsonObject account(BackendState state, String userId) {
        String key = "asset:" + userId;
        Object a = state.store().get(key);
        if (a == null) {
            JsonObject users = seed().getAsJsonObject("users");
            JsonObject seeded = users != null && users.has(userId) ? users.getAsJsonObject(userId).deepCopy() : new JsonObject();
            for (String list : new String[]{"products", "trades"}) {
                if (!seeded.has(list)) seeded.add(list, new JsonArray());
            }
            if (!seeded.has("yqb")) seeded.add("yqb", new JsonObject());
            state.store().put(key, seeded);
            a = seeded;
        }
        return (JsonObject) a;
    }

    private static JsonObject seedData;

    private static synchronized JsonObject seed() {
        if (seedData == null) {
            try (InputStream in = AssetArea.class.getResourceAsStream("assets.json")) {
                if (in != null) {
                    try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        seedData = JsonParser.parseReader(rd).getAsJsonObject();
                    }
                } else {
                    seedData = JsonParser.parseString(new String(Files.readAllBytes(
                            Paths.get("stubs/standin/backend/assets.json")), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (IOException e) {
                seedData = new JsonObject();
            }
        }
        return seedData;
    }

    static double num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static List<JsonObject> products(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("products")) out.add(e.getAsJsonObject());
        return out;
    }

    /** one day's income of a product */
    static double daily(JsonObject p) {
        return round2(num(p, "amount") * num(p, "rate") / 36500);
    }

    static double dailyTotal(JsonObject account) {
        return dailyTotal(account, 0);
    }

    /**
     * the income of the day daysAgo: each product's amount held then (today's amount less the
     * successful trades since) x rate / 36500
     */
    static double dailyTotal(JsonObject account, int daysAgo) {
        double sum = 0;
        for (JsonObject p : products(account)) {
            double amount = num(p, "amount");
            for (JsonElement e : account.getAsJsonArray("trades")) {
                JsonObject t = e.getAsJsonObject();
                if (num(t, "productType") != num(p, "productid") || num(t, "bizStatus") != 2 || num(t, "daysAgo") >= daysAgo) continue;
                if (HOLDING_IN.contains((int) num(t, "tradeType"))) amount -= num(t, "amount");
                if (HOLDING_OUT.contains((int) num(t, "tradeType"))) amount += num(t, "amount");
            }
            sum += round2(Math.max(0, amount) * num(p, "rate") / 36500);
        }
        return round2(sum);
    }

    // ---- answers ----

    static Reply assetInfo(StandInRequest r, BackendState s) {
        String user = s.sessionUser(r.header("YYSESSIONID"));
        Map<String, Object> d = new LinkedHashMap<>();
        JsonObject account = user == null || user.isEmpty() ? null : account(s, user);
        d.put("login", account != null);
        d.put("yesterday", LocalDate.now().minusDays(1).format(DAY));
        double total = 0, income = 0;
        Map<String, List<Map<String, Object>>> sections = new LinkedHashMap<>();
        if (account != null) {
            for (JsonObject p : products(account)) {
                total += num(p, "amount");
                income += num(p, "income");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", str(p, "name"));
                item.put("icon", str(p, "icon"));
                item.put("value", num(p, "amount"));
                item.put("path", str(p, "path"));
                sections.computeIfAbsent(str(p, "section"), k -> new ArrayList<>()).add(item);
            }
        }
        d.put("total", round2(total));
        d.put("total_transit", account == null ? 0 : num(account, "transit"));
        d.put("lastincome", account == null ? 0 : dailyTotal(account));
        d.put("total_income", round2(income));
        d.put("yqb_total", account == null ? 0 : num(account.getAsJsonObject("yqb"), "total"));
        d.put("yqb_aval", account == null ? 0 : num(account.getAsJsonObject("yqb"), "aval"));
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : sections.entrySet()) {
            Map<String, Object> sec = new LinkedHashMap<>();
            sec.put("name", e.getKey());
            sec.put("items", e.getValue());
            details.add(sec);
        }
        d.put("details", details);
        return Reply.ok(d);
    }

    static final String[] TOTAL_KEYS = {"", "yqb_total", "wyb_total", "qrb_total", "fund_total", "fintech_total",
            "dingqi_total", "parent_total"};

    static Reply appTotalAsset(StandInRequest r, JsonObject account) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("login", true);
        d.put("yesterday", LocalDate.now().minusDays(1).format(DAY));
        double total = 0, income = 0;
        for (JsonObject p : products(account)) {
            total += num(p, "amount");
            income += num(p, "income");
            int id = (int) num(p, "productid");
            if (id > 1 && id < TOTAL_KEYS.length) d.put(TOTAL_KEYS[id], num(p, "amount"));
        }
        d.put("total", round2(total));
        d.put("total_transit", num(account, "transit"));
        d.put("lastincome", dailyTotal(account));
        d.put("total_income", round2(income));
        d.put("yqb_total", num(account.getAsJsonObject("yqb"), "total"));
        d.put("yqb_aval", num(account.getAsJsonObject("yqb"), "aval"));
        return Reply.ok(d);
    }

    static Map<String, Object> yield(JsonObject p, double amount, double income) {
        Map<String, Object> y = new LinkedHashMap<>();
        y.put("productname", str(p, "name"));
        y.put("color", str(p, "color"));
        y.put("amount", amount);
        y.put("income", income);
        y.put("productid", (int) num(p, "productid"));
        y.put("url", str(p, "path"));
        return y;
    }

    static Reply zcTotal(StandInRequest r, JsonObject account) {
        double total = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : products(account)) {
            total += num(p, "amount");
            list.add(yield(p, num(p, "amount"), num(p, "income")));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", round2(total));
        d.put("totallist", list);
        return Reply.ok(d);
    }

    static Reply history(StandInRequest r, JsonObject account) {
        boolean total = r.intParam("type", 0) == 1;
        double sum = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : products(account)) {
            double income = total ? num(p, "income") : daily(p);
            sum += income;
            list.add(yield(p, num(p, "amount"), income));
        }
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> curve = new ArrayList<>();
        for (int i = 30; i >= 1 && !list.isEmpty(); i--) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("date", today.minusDays(i).toString());
            c.put("profit", dailyTotal(account, i));
            curve.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("startdate", today.minusDays(30).format(DAY));
        d.put("enddate", today.minusDays(1).format(DAY));
        d.put("totalincome", round2(sum));
        d.put("productyieldlist", list);
        d.put("last30daysincome", curve);
        return Reply.ok(d);
    }

    static String productName(int type) {
        return type > 0 && type < PRODUCT_NAMES.length ? PRODUCT_NAMES[type] : "";
    }

    static String tradeDay(JsonObject t) {
        return LocalDate.now().minusDays((long) num(t, "daysAgo")).format(DAY);
    }

    static Reply calendar(StandInRequest r, JsonObject account) {
        String month = r.param("month", "");
        if (!month.matches("\\d{6}")) {
            return Reply.fail(-1, "月份格式不正确");
        }
        Map<String, List<Map<String, Object>>> days = new java.util.TreeMap<>();
        for (JsonElement e : account.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            String day = tradeDay(t);
            if (!day.startsWith(month) || (int) num(t, "bizStatus") != 2) continue;
            int type = (int) num(t, "productType");
            String name = TRADE_NAMES.getOrDefault((int) num(t, "tradeType"), "交易");
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(event(name, colorOf(account, type),
                    t.has("name") ? str(t, "name") : productName(type), num(t, "amount"), productName(type) + name + "成功"));
        }
        for (JsonObject p : products(account)) {
            if (!p.has("dueInDays")) continue;
            String day = LocalDate.now().plusDays((long) num(p, "dueInDays")).format(DAY);
            if (!day.startsWith(month)) continue;
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(event("到期回款", str(p, "color"), str(p, "name"),
                    round2(num(p, "amount") + num(p, "income")), "本金及收益回到友钱宝"));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", e.getKey());
            d.put("eventlist", e.getValue());
            data.add(d);
        }
        Map<String, Object> m = Reply.envelope(0, "success");
        m.put("currdate", LocalDate.now().format(DAY));
        m.put("data", data);
        return Reply.json(m);
    }

    static String colorOf(JsonObject account, int productType) {
        for (JsonObject p : products(account)) {
            if ((int) num(p, "productid") == productType) return str(p, "color");
        }
        return "#FF2501";
    }

    static Map<String, Object> event(String name, String color, String product, double amount, String desc) {
        Map<String, Object> ev = new LinkedHashMap<>();
        ev.put("eventname", name);
        ev.put("color", color);
        ev.put("product_name", product);
        ev.put("amount", amount);
        ev.put("unit", "元");
        ev.put("desc", desc);
        return ev;
    }

    static Reply trades(StandInRequest r, JsonObject account) {
        int productType = r.intParam("productType", 0);
        int tradeType = r.intParam("tradeType", 0);
        int bizStatus = r.intParam("bizStatus", 0);
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("pagesize", 10));
        List<JsonObject> match = new ArrayList<>();
        for (JsonElement e : account.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (productType != 0 && (int) num(t, "productType") != productType) continue;
            if (tradeType != 0 && (int) num(t, "tradeType") != tradeType) continue;
            if (bizStatus != 0 && (int) num(t, "bizStatus") != bizStatus) continue;
            match.add(t);
        }
        Collections.sort(match, (a, b) -> Double.compare(num(a, "daysAgo"), num(b, "daysAgo")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) {
            JsonObject t = match.get(i);
            int type = (int) num(t, "productType");
            int trade = (int) num(t, "tradeType");
            int status = (int) num(t, "bizStatus");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("type", TRADE_NAMES.getOrDefault(trade, "交易"));
            d.put("name", t.has("name") ? str(t, "name") : productName(type));
            d.put("tradeType", trade);
            d.put("money", (OUTGOING.contains(trade) ? "-" : "+") + String.format("%.2f", num(t, "amount")));
            d.put("unit", "元");
            d.put("time", LocalDate.now().minusDays((long) num(t, "daysAgo")) + " 10:30:00");
            d.put("status", status > 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
            d.put("url", "https://wealth.example/m/trade/detail.do?type=" + type + "&trade=" + trade + "&day=" + tradeDay(t));
            data.add(d);
        }
        return Reply.ok(data);
    }
}
