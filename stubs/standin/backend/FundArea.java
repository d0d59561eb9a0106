/*
 * endpoints() binds each path to a handler; user() resolves the YYSESSIONID header through
 * sessionUser and refuses a null or empty user, and withFund() finds the fundcode parameter by a
 * linear scan of the funds list, failing with retcode -1 when none matches. Per-user follows,
 * browses and alerts live in the state's store under keys built from the user (plus kind and code
 * for alerts), created lazily by computeIfAbsent; compound edits lock the synchronized lists,
 * while readers iterate copies. In page(), a size of zero or less returns the whole list as one
 * page, and a page past the end gives an empty list.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fund endpoints, computed from the "funds" of data.json and per-user state:
 * - /mapi/cms/data.action key=FUNDINFO: the fund table {HASH, FUNDINFO: [{t: type code, pt, c: code}]};
 * - /api/fund/fundList: funds of fundtype (empty = all) and risktype, sorted by sortfield (default
 *   thisyearrate, named back as defaultrate) / sortorder, paged, with the list's fee rates;
 * - /mapi/yqb/fund/hotSearch: funds by this year's rate; /api/fund/code key=K: funds whose code or
 *   name contains K (empty K: retcode -1);
 * - /mapi/app/fund/fundInfo, fundExtInfo, fundStockHlder (page, pagesize; none: every stock),
 *   fundNavIncomeTrend, fundAccumNav and fundMnyIncm (of the period asked, see {@link #trend}),
 *   fundInduHlder (assets, stocks and their industries), fundSummary, fundMng, fundCompany, companyFundList (the funds of its company), fundNoticeList (of a notice_type), /mapi/cms/article/fundNewsList,
 *   /mapi/yqb/fund/fundAppraisement: one fund (unknown code: retcode -1);
 * - /mapi/app/fund/fundUnitChng, fundMainHlder, fundDivList, fundSplitList: a fund's shares by
 *   quarter, its holders, dividends and splits, from the "fund_reports" of data.json (see {@link #scale});
 * - /mapi/app/fund/investStyle, achievement, fundMngChngList: the 特色 tab's style box and 1/3/6-month
 *   figures, and the manager changes ("manager_history" of data.json, then the present manager);
 * - /mapi/user/fund/...: the session user's follow list (save, delete, list, codes, sort), browse
 *   history (saveMyBrowseAndShowMyCollect records one, list, delete, truncate) and alerts per fund
 *   (rise/fall of a followed fund, profit of a held one: the user's successful buys less sells of
 *   it in AssetArea's trades). No live session: retcode -1 "请先登录";
 * - /mapi/cms/config.action functionId=article@fund (and the other news parts): the news of data.json;
 * - CMS sections for /api/cms/app/config (see {@link #cmsSection}): the fund home and hot_search;
 * - /mapi/yqb/fund/fundTradeHistory fundcode, period: the session user's successful buys (trade_type 1)
 *   and sells (2) of the fund, from the user's trades that AssetArea keeps (fund trades name the fund);
 * - /mapi/app/fund/fundEvent fundcode, period, page, pageSize: the fund's events and chance/risk spans
 *   ("fund_events", "fund_chances" of data.json); a period ends at the fund's nav date (1, 3, 6, 12
 *   months; 5: since founding);
 * - quote.example /?i=codes&c=columns: "var fwhq={HqData:[[...]]};", a row per requested stock code with
 *   the requested columns (code, np price, pl change %), prices derived from the code.
 */
public final class FundArea implements Area {

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.asList(
                at("/mapi/cms/data.action", FundArea::fundInfos),
                at("/api/fund/fundList", FundArea::fundList),
                at("/mapi/yqb/fund/hotSearch", FundArea::hotSearch),
                at("/api/fund/code", FundArea::search),
                at("/mapi/app/fund/fundInfo", FundArea::fundInfo),
                at("/mapi/app/fund/fundExtInfo", (r, s) -> withFund(r, s, FundArea::fundExt)),
                at("/mapi/app/fund/fundStockHlder", FundArea::stocks),
                at("/mapi/app/fund/fundInduHlder", (r, s) -> withFund(r, s, f -> holdings(s, f))),
                at("/mapi/app/fund/fundNavIncomeTrend", (r, s) -> withFund(r, s, f -> trend(r, s, f, false))),
                at("/mapi/app/fund/fundAccumNav", (r, s) -> withFund(r, s, f -> trend(r, s, f, false))),
                at("/mapi/app/fund/fundMnyIncm", (r, s) -> withFund(r, s, f -> trend(r, s, f, true))),
                at("/mapi/yqb/fund/fundAppraisement", (r, s) -> withFund(r, s, FundArea::valuation)),
                at("/mapi/cms/config.action", FundArea::newsConfig),
                at("/mapi/app/fund/fundSummary", (r, s) -> withFund(r, s, f -> summary(s, f))),
                at("/mapi/app/fund/fundMng", (r, s) -> withFund(r, s, f -> managers(s, f))),
                at("/mapi/app/fund/fundMngChngList", FundArea::managerChanges),
                at("/mapi/app/fund/investStyle", (r, s) -> withFund(r, s, FundArea::investStyle)),
                at("/mapi/app/fund/achievement", (r, s) -> withFund(r, s, f -> achievement(s, f))),
                at("/mapi/app/fund/fundCompany", (r, s) -> withFund(r, s, f -> company(s, f))),
                at("/mapi/app/fund/companyFundList", (r, s) -> withFund(r, s, f -> companyFunds(s, f))),
                at("/mapi/app/fund/fundNoticeList", (r, s) -> withFund(r, s, f -> notices(r, s))),
                at("/mapi/cms/article/fundNewsList", (r, s) -> withFund(r, s, f -> articles(s, "news"))),
                user("/mapi/user/fund/saveMyBrowseAndShowMyCollect", FundArea::browse),
                user("/mapi/user/fund/saveMyCollect", FundArea::follow),
                user("/mapi/user/fund/deleteMyCollect", FundArea::unfollow),
                user("/mapi/user/fund/myCollectList", FundArea::followList),
                user("/mapi/user/fund/myAllCollectFundList", (r, s, u) -> Reply.ok(page(new ArrayList<Object>(follows(s, u)), 1, -1))),
                user("/mapi/user/fund/sortMyCollect", FundArea::sortFollows),
                user("/mapi/user/fund/myBrowseList", FundArea::browseList),
                user("/mapi/user/fund/deleteMyBrowse", FundArea::deleteBrowse),
                user("/mapi/user/fund/truncateMyBrowse", (r, s, u) -> {
                    browses(s, u).clear();
                    return Reply.ok(null);
                }),
                user("/mapi/user/fund/myCollectRemindSettingAndFundInfo", (r, s, u) -> remind(r, s, u, "rise")),
                user("/mapi/user/fund/myCollectRemindSetting", (r, s, u) -> remind(r, s, u, "rise")),
                user("/mapi/user/fund/saveMyCollectRemindSetting", (r, s, u) -> saveRemind(r, s, u, "rise")),
                user("/mapi/user/fund/myHoldRemindSettingAndIncomeInfo", (r, s, u) -> remind(r, s, u, "profit")),
                user("/mapi/user/fund/saveMyHoldRemindSetting", (r, s, u) -> saveRemind(r, s, u, "profit")),
                at("/mapi/app/fund/fundUnitChng", (r, s) -> withFund(r, s, f -> scale(s, f))),
                at("/mapi/app/fund/fundMainHlder", (r, s) -> withFund(r, s, f -> holders(s, f))),
                at("/mapi/app/fund/fundDivList", (r, s) -> reportPage(r, s, "dividends")),
                at("/mapi/app/fund/fundSplitList", (r, s) -> reportPage(r, s, "splits")),
                user("/mapi/yqb/fund/fundTradeHistory", FundArea::tradeHistory),
                at("/mapi/app/fund/fundEvent", FundArea::fundEvent),
                at("/", FundArea::quotes));
    }

    // ---- plumbing ----

    interface Answer {
        Reply answer(StandInRequest r, BackendState s) throws Exception;
    }

    interface UserAnswer {
        Reply answer(StandInRequest r, BackendState s, String user) throws Exception;
    }

    interface FundData {
        Object of(JsonObject fund);
    }

    static Endpoint at(final String path, final Answer a) {
        return Endpoint.at(path, a::answer);
    }

    static Endpoint user(String path, final UserAnswer a) {
        return at(path, (r, s) -> {
            String u = s.sessionUser(r.header("YYSESSIONID"));
            return u == null || u.isEmpty() ? Reply.fail(-1, "请先登录") : a.answer(r, s, u);
        });
    }

    static String str(JsonObject o, String key) {
        return StartArea.str(o, key);
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject fund(BackendState s, String code) {
        for (JsonElement e : s.list("funds")) {
            if (str(e.getAsJsonObject(), "fundcode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply withFund(StandInRequest r, BackendState s, FundData d) {
        JsonObject f = fund(s, r.param("fundcode", ""));
        return f == null ? Reply.fail(-1, "基金不存在") : Reply.ok(d.of(f));
    }

    static int risk(JsonObject f) {
        String r = str(f, "risklevel");
        return r.startsWith("低") ? 1 : r.startsWith("中高") ? 4 : r.startsWith("中") ? 3 : r.startsWith("高") ? 5 : 2;
    }

    /** a fund as the list beans (FundItemNetDataBean, fund info) read it */
    static Map<String, Object> item(JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fundcode", str(f, "fundcode"));
        m.put("fundname", str(f, "fundname"));
        m.put("fundtype", f.get("type").getAsInt());
        m.put("fundtypedesc", str(f, "fundtype"));
        m.put("risklevel", risk(f));
        m.put("nav", num(f, "nav"));
        m.put("totalnav", num(f, "totalnav"));
        m.put("navdate", str(f, "navdate").replace("-", ""));
        m.put("dayrate1", num(f, "dayrate"));
        m.put("weekrate1", num(f, "weekrate1"));
        m.put("monthrate1", num(f, "monthrate1"));
        m.put("quartzrate1", num(f, "quartzrate1"));
        m.put("halfyearrate", num(f, "halfyearrate"));
        m.put("thisyearrate", num(f, "thisyearrate"));
        m.put("yearrate1", num(f, "yearrate"));
        m.put("day7profitrate", num(f, "qiri"));
        m.put("profitrate", num(f, "wanfen"));
        m.put("canbuy", true);
        m.put("producttype", 1);
        return m;
    }

    static Map<String, Object> page(List<Object> all, int page, int size) {
        Map<String, Object> d = new LinkedHashMap<>();
        int from = size <= 0 ? 0 : Math.max(0, (page - 1) * size);
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        d.put("list", from >= all.size() ? new ArrayList<>() : all.subList(from, to));
        d.put("page", page);
        d.put("pagesize", size);
        d.put("totalsize", all.size());
        d.put("totalpage", size <= 0 ? 1 : (all.size() + size - 1) / size);
        return d;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- CMS sections (called by StartArea's /api/cms/app/config) ----

    /** the fund home sections and the hot search keywords; null for other ids */
    static Object cmsSection(BackendState s, String id) {
        JsonArray funds = s.list("funds");
        Map<String, Object> sec = new LinkedHashMap<>();
        List<Object> details = new ArrayList<>();
        switch (id) {
            case "banner_fundindex":
            case "icons_fundindex":
            case "topic_fundindex":
                String pos = id.equals("banner_fundindex") ? "fund" : id.equals("icons_fundindex") ? "fund_icon" : "fund_topic";
                for (JsonObject b : StartArea.bannersAt(s, pos)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("title", str(b, "title"));
                    d.put("image", str(b, "image"));
                    d.put("link", str(b, "link"));
                    details.add(d);
                }
                sec.put("title", id.equals("topic_fundindex") ? "主题投资" : "");
                break;
            case "fund_fundindex":
            case "hot_fundindex":
                for (JsonElement e : funds) {
                    JsonObject f = e.getAsJsonObject();
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("tag", str(f, "fundtype"));
                    d.put("name", str(f, "fundname"));
                    d.put("info", str(f, "fundcode") + " " + str(f, "risklevel"));
                    d.put("rateinfo", str(f, "yearrate"));
                    d.put("rateindex", "近一年收益率");
                    d.put("link", "yyrich://fund_detail?fundCode=" + str(f, "fundcode"));
                    details.add(d);
                }
                sec.put("title", id.equals("hot_fundindex") ? "热销基金" : "投资热点");
                break;
            case "hot_search":
                List<String> words = new ArrayList<>();
                for (JsonElement e : funds) {
                    words.add(str(e.getAsJsonObject(), "fundname"));
                }
                sec.put("keywords", words.subList(0, Math.min(4, words.size())));
                return sec;
            default:
                return null;
        }
        if (details.isEmpty()) {
            return null;
        }
        sec.put("details", details);
        return sec;
    }

    // ---- public fund data ----

    static Reply fundInfos(StandInRequest r, BackendState s) {
        if (!"FUNDINFO".equals(r.param("key"))) {
            return Reply.fail(-1, "未知的数据");
        }
        List<Object> list = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (JsonElement e : s.list("funds")) {
            JsonObject f = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("t", String.valueOf(f.get("type").getAsInt()));
            m.put("pt", 1);
            m.put("c", str(f, "fundcode"));
            list.add(m);
            all.append(str(f, "fundcode")).append(f.get("type").getAsInt());
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("HASH", Integer.toHexString(all.toString().hashCode()));
        d.put("FUNDINFO", list);
        return Reply.ok(d);
    }

    static Reply fundList(StandInRequest r, BackendState s) {
        final String type = r.param("fundtype", "");
        if ("2".equals(r.param("producttype"))) {
            return Reply.ok(page(new ArrayList<>(), 1, 20));
        }
        // risktype L / M / H: risklevel up to 2 (低, unknown), 3 (中), 4 and up (中高, 高); A or none: all
        String risk = r.param("risktype", "A");
        List<Map<String, Object>> funds = new ArrayList<>();
        for (JsonElement e : s.list("funds")) {
            Map<String, Object> m = item(e.getAsJsonObject());
            int level = (Integer) m.get("risklevel");
            if (("L".equals(risk) && level > 2) || ("M".equals(risk) && level != 3) || ("H".equals(risk) && level < 4)) {
                continue;
            }
            if (type.isEmpty() || type.equals(String.valueOf(m.get("fundtype")))) {
                // the list's fee: fundInfo's chargerate 0.015 at its discount 10 (1折), the full rate struck through
                m.put("chargerate", 0.0015);
                m.put("benchmarkrates", 0.015);
                funds.add(m);
            }
        }
        // no sortfield: this year's rate, the column the list shows first, named back as defaultrate
        String asked = r.param("sortfield", "");
        final String field = asked.isEmpty() ? "thisyearrate" : asked;
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(
                m -> m.get(field) instanceof Double ? (Double) m.get(field) : 0d);
        funds.sort("asc".equalsIgnoreCase(r.param("sortorder")) ? c : c.reversed());
        Map<String, Object> d = page(new ArrayList<Object>(funds), r.intParam("page", 1), r.intParam("pagesize", 20));
        d.put("defaultrate", field);
        return Reply.ok(d);
    }

    static Reply hotSearch(StandInRequest r, BackendState s) {
        List<Map<String, Object>> funds = new ArrayList<>();
        for (JsonElement e : s.list("funds")) {
            funds.add(item(e.getAsJsonObject()));
        }
        funds.sort(Comparator.comparingDouble(m -> -(Double) m.get("thisyearrate")));
        return Reply.ok(page(new ArrayList<Object>(funds), r.intParam("page", 1), r.intParam("pagesize", 20)));
    }

    static Reply search(StandInRequest r, BackendState s) {
        String key = r.param("key", "").trim();
        if (key.isEmpty()) {
            return Reply.fail(-1, "请输入搜索内容");
        }
        List<Object> found = new ArrayList<>();
        for (JsonElement e : s.list("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "fundcode").contains(key) || str(f, "fundname").toLowerCase().contains(key.toLowerCase())) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", str(f, "fundcode"));
                m.put("name", str(f, "fundname"));
                m.put("shrt", str(f, "fundname"));
                m.put("mrkt", "cn");
                m.put("type", "fund");
                m.put("stat", "1");
                m.put("stid", str(f, "fundcode"));
                found.add(m);
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("date", today());
        summary.put("item", found.size());
        summary.put("page", 1);
        summary.put("pgsz", found.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("CodeData", found);
        d.put("Summary", summary);
        return Reply.ok(d);
    }

    static Reply fundInfo(StandInRequest r, BackendState s) {
        return withFund(r, s, f -> {
            Map<String, Object> m = item(f);
            m.put("fundtype", String.valueOf(f.get("type").getAsInt()));
            m.put("funddesc", str(f, "fundtype"));
            m.put("agent", 1);
            m.put("canbuy", 1);
            m.put("cansell", 1);
            m.put("baseyearrate", Math.round((num(f, "totalnav") - 1) * 10000) / 100.0);
            m.put("buymin", 10.0);
            m.put("chargerate", 0.015);
            m.put("discount", 10.0);
            m.put("monetaryFund", f.get("type").getAsInt() == 2);
            m.put("now", today().substring(0, 10));
            m.put("status", "0");
            return m;
        });
    }

    static Reply stocks(StandInRequest r, BackendState s) {
        return withFund(r, s, f -> {
            List<Object> list = new ArrayList<>();
            if (f.has("stocks")) {
                for (JsonElement e : f.getAsJsonArray("stocks")) {
                    JsonArray a = e.getAsJsonArray();
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("stock_code", a.get(0).getAsString());
                    m.put("stock_name", a.get(1).getAsString());
                    m.put("hold_net_prc", a.get(2).getAsDouble());
                    m.put("chng_prc_day", 0.0);
                    m.put("hold_num", 100.0);
                    list.add(m);
                }
            }
            return page(list, r.intParam("page", 1), r.intParam("pagesize", -1)).get("list");
        });
    }

    /**
     * the holdings tab: assets split into stocks (the fund's stocks) and cash, the stock list, and
     * the industries of its stocks ("stock_industries" of data.json, 其他 for a stock not there) by
     * share of net value, largest first, with their value in 10k yuan out of the fund's size
     */
    static Object holdings(BackendState s, JsonObject f) {
        List<Object> stocks = new ArrayList<>();
        double total = 0;
        if (f.has("stocks")) {
            for (JsonElement e : f.getAsJsonArray("stocks")) {
                JsonArray a = e.getAsJsonArray();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stock_code", a.get(0).getAsString());
                m.put("stock_name", a.get(1).getAsString());
                m.put("hold_net_prc", a.get(2).getAsString());
                m.put("chng_prc_day", "0.00");
                stocks.add(m);
                total += a.get(2).getAsDouble();
            }
        }
        String date = str(f, "navdate");
        Map<String, Object> stockConf = new LinkedHashMap<>();
        stockConf.put("end_date", date);
        stockConf.put("end_date_desc", date);
        stockConf.put("total_prc", String.format(Locale.ROOT, "%.2f", total));
        stockConf.put("list", stocks);
        List<Object> assets = new ArrayList<>();
        String[][] parts = {{"股票", String.valueOf(round2(total))}, {"现金", String.valueOf(round2(100 - total))}};
        for (String[] part : parts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("asset_type", part[0]);
            m.put("asset_prc", Double.parseDouble(part[1]));
            m.put("asset_val", Double.parseDouble(part[1]));
            assets.add(m);
        }
        Map<String, Object> indu = new LinkedHashMap<>();
        indu.put("end_date", date);
        indu.put("end_date_desc", date);
        Map<String, Double> byIndustry = new LinkedHashMap<>();
        JsonObject industries = s.object("stock_industries");
        for (JsonElement e : f.has("stocks") ? f.getAsJsonArray("stocks") : new JsonArray()) {
            JsonArray a = e.getAsJsonArray();
            String name = industries.has(a.get(0).getAsString()) ? industries.get(a.get(0).getAsString()).getAsString() : "其他";
            byIndustry.merge(name, a.get(2).getAsDouble(), Double::sum);
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(byIndustry.entrySet());
        ranked.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        JsonObject profile = s.object("fund_profiles").has(str(f, "fundcode")) ? s.object("fund_profiles").getAsJsonObject(str(f, "fundcode")) : new JsonObject();
        List<Object> induList = new ArrayList<>();
        for (Map.Entry<String, Double> e : ranked) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("indu_name", e.getKey());
            m.put("sect_val_prop", String.format(Locale.ROOT, "%.2f", e.getValue()));
            m.put("sect_val", String.format(Locale.ROOT, "%.2f", num(profile, "tot_asset") * e.getValue() / 100));
            induList.add(m);
        }
        indu.put("list", induList);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("asset_conf", assets);
        d.put("stock_config", stockConf);
        d.put("indu_conf", indu);
        return d;
    }

    /**
     * the period asked (1, 3, 6, 12 months, 5: since the fund's estab_date) up to the fund's nav date,
     * a point a day (every few days when that makes more than 120), rising towards the fund's rate
     * of that period
     */
    static Object trend(StandInRequest r, BackendState s, JsonObject f, boolean money) {
        List<Object> list = new ArrayList<>();
        String period = r.param("period", "");
        java.time.LocalDate end = java.time.LocalDate.parse(str(f, "navdate"));
        java.time.LocalDate from = periodStart(f, period);
        if (from == null) {
            JsonObject profile = s.object("fund_profiles").getAsJsonObject(str(f, "fundcode"));
            from = profile == null ? periodStart(f, "4") : java.time.LocalDate.parse(str(profile, "estab_date"));
        }
        String[] rates = {"", "monthrate1", "quartzrate1", "halfyearrate", "yearrate"};
        int p = "1234".indexOf(period.length() == 1 ? period : "x") + 1;
        double rate = p == 0 ? (num(f, "totalnav") - 1) * 100 : num(f, rates[p]);
        long days = java.time.temporal.ChronoUnit.DAYS.between(from, end);
        long step = days / 120 + 1;
        int n = (int) (days / step) + 1;
        for (int i = n - 1; i >= 0; i--) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("net_date", end.minusDays(i * step).toString());
            double part = rate * (n - i) / n;
            if (money) {
                m.put("day7profitrate", num(f, "qiri") - i % 10 * 0.001);
                m.put("profitrate", num(f, "wanfen") - i % 10 * 0.0005);
            } else {
                m.put("accum_unit_net_rate", Math.round(part * 100) / 100.0);
                m.put("hs300_gr_rate", Math.round(part * 60) / 100.0);
                m.put("net_avg_same_rate", Math.round(part * 80) / 100.0);
                // net values ending at the fund's latest
                double unit = num(f, "nav") * (1 + part / 100) / (1 + rate / 100);
                m.put("unit_net", Math.round(unit * 10000) / 10000.0);
                m.put("accum_unit_net", Math.round((num(f, "totalnav") - num(f, "nav") + unit) * 10000) / 10000.0);
                m.put("unit_net_chng_pct", i == 0 ? num(f, "dayrate") : 0.2);
            }
            list.add(m);
        }
        return list;
    }

    /** the intraday estimate of the fund's net value (see {@link #intraday}) */
    static Object valuation(JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        double nav = num(f, "nav");
        double pct = num(f, "dayrate");
        m.put("fundcode", str(f, "fundcode"));
        m.put("endtime", str(f, "navdate") + " 15:00:00");
        m.put("now_unit_net", nav);
        m.put("valuation_chng_pct", pct);
        m.put("valuation_unit_net", Math.round(nav * (1 + pct / 100) * 10000) / 10000.0);
        m.put("data", intraday(f, pct));
        return m;
    }

    static Object summary(BackendState s, JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        // its founding date, size (in 10k yuan), benchmark and scope: "fund_profiles" of data.json
        JsonObject p = s.object("fund_profiles").has(str(f, "fundcode")) ? s.object("fund_profiles").getAsJsonObject(str(f, "fundcode")) : new JsonObject();
        for (String k : new String[]{"estab_date", "tot_asset", "perform_bench", "invst_orient"}) {
            m.put(k, str(p, k));
        }
        m.put("tot_asset_enddate", str(f, "navdate"));
        m.put("fundstatus", 0);
        m.put("fundcode", str(f, "fundcode"));
        m.put("fundname", str(f, "fundname"));
        m.put("fundtype", String.valueOf(f.get("type").getAsInt()));
        m.put("mana_name", str(f, "company"));
        m.put("trup_name", "中国工商银行");
        m.put("fnd_manager", str(f, "manager"));
        m.put("risk_prof_char", str(f, "risklevel"));
        m.put("risklevel", risk(f));
        m.put("canbuy", 1);
        m.put("cansell", 1);
        return m;
    }

    static Object managers(BackendState s, JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", str(f, "manager"));
        m.put("cp_rate", str(f, "yearrate"));
        m.put("fnd_num", 1);
        m.put("resume", str(f, "company") + "基金经理。");
        m.put("startdate", "2020-01-02");
        m.put("termlist", managedFunds(s, f));
        return Collections.singletonList(m);
    }

    /** the funds of data.json with the same manager, as a manager's term list */
    static List<Object> managedFunds(BackendState s, JsonObject of) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "manager").equals(str(of, "manager"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fundcode", str(f, "fundcode"));
                m.put("fundname", str(f, "fundname"));
                m.put("startdate", "2020-01-02");
                m.put("cp_rate", num(f, "yearrate"));
                m.put("agent", 1);
                list.add(m);
            }
        }
        return list;
    }

    static List<Object> companyFunds(BackendState s, JsonObject of) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "company").equals(str(of, "company"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("fundcode", str(f, "fundcode"));
                m.put("fundname", str(f, "fundname"));
                m.put("fundtype", str(f, "fundtype"));
                m.put("yearrate1", str(f, "yearrate"));
                list.add(m);
            }
        }
        return list;
    }

    static Object company(BackendState s, JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mana_name", str(f, "company"));
        m.put("fund_num", String.valueOf(companyFunds(s, f).size()));
        m.put("mng_num", String.valueOf(companyFunds(s, f).size()));
        // its rank by assets among the companies of data.json
        java.util.Set<String> companies = new java.util.TreeSet<>();
        for (JsonElement e : s.list("funds")) {
            companies.add(str(e.getAsJsonObject(), "company"));
        }
        m.put("mana_num", String.valueOf(companies.size()));
        m.put("fundasset_rank", String.valueOf(new ArrayList<>(companies).indexOf(str(f, "company")) + 1));
        m.put("fundasset", "1200.50");
        m.put("build_date", "1998-04-09");
        return m;
    }

    /**
     * the notices (the announcements, not the activities or personal messages of a type) or news of
     * data.json as the fund's list (title, declare_date, source, url); a notice's declare_date is
     * its day (yyyy-MM-dd), a news item's its time in epoch milliseconds
     */
    static Object articles(BackendState s, String name) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list(name)) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("type") && "notices".equals(name)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", str(n, "title"));
            m.put("declare_date", "notices".equals(name) ? str(n, "time").substring(0, 10)
                    : String.valueOf(java.time.LocalDateTime.parse(str(n, "time").replace(' ', 'T')).atZone(java.time.ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()));
            m.put("source", str(n, "source"));
            m.put("url", n.has("url") ? str(n, "url") : "https://m.app.example/notice/" + str(n, "id") + ".html");
            list.add(m);
        }
        return list;
    }

    static Reply newsConfig(StandInRequest r, BackendState s) {
        String ids = r.param("functionId", "");
        if (ids.isEmpty()) {
            return Reply.fail(-1, "functionId 不能为空");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.list("news")) {
            JsonObject n = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", str(n, "title"));
            m.put("image", str(n, "image"));
            m.put("link", str(n, "url"));
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        for (String id : ids.split(",")) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("title", "article@fund".equals(id) ? "基金快讯" : "理财资讯");
            part.put("list", list.size() > 1 ? list.subList(1, list.size()) : list);
            part.put("banner", list.isEmpty() ? list : list.subList(0, 1));
            d.put(id.trim(), part);
        }
        return Reply.ok(d);
    }

    // ---- the user's follow list, browse history and alerts ----

    @SuppressWarnings("unchecked")
    static List<String> follows(BackendState s, String u) {
        return (List<String>) s.store().computeIfAbsent("fund.follow." + u, k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> browses(BackendState s, String u) {
        return (List<Map<String, Object>>) s.store().computeIfAbsent("fund.browse." + u, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> reminds(BackendState s, String u, String kind, String code) {
        return (Map<String, Object>) s.store().computeIfAbsent("fund.remind." + kind + "." + u + "." + code, k -> new LinkedHashMap<String, Object>());
    }

    /** the stored alert, empty when none was saved (nothing is created) */
    @SuppressWarnings("unchecked")
    static Map<String, Object> savedReminds(BackendState s, String u, String kind, String code) {
        Object o = s.store().get("fund.remind." + kind + "." + u + "." + code);
        return o == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) o;
    }

    static List<String> codes(StandInRequest r) {
        List<String> out = new ArrayList<>();
        for (String c : r.param("fundcodes", "").split(",")) {
            if (!c.trim().isEmpty()) out.add(c.trim());
        }
        return out;
    }

    static Reply browse(StandInRequest r, BackendState s, String u) {
        String code = r.param("fundcode", "");
        if (fund(s, code) == null) {
            return Reply.fail(-1, "基金不存在");
        }
        List<Map<String, Object>> b = browses(s, u);
        synchronized (b) {
            b.removeIf(m -> code.equals(m.get("fundcode")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fundcode", code);
            m.put("browsedate", today());
            b.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("collect", follows(s, u).contains(code) ? 1 : 0);
        return Reply.ok(d);
    }

    static Reply follow(StandInRequest r, BackendState s, String u) {
        String code = r.param("fundcode", "");
        if (fund(s, code) == null) {
            return Reply.fail(-1, "基金不存在");
        }
        List<String> f = follows(s, u);
        synchronized (f) {
            if (!f.contains(code)) f.add(0, code);
        }
        return Reply.ok(null);
    }

    static Reply unfollow(StandInRequest r, BackendState s, String u) {
        List<String> codes = codes(r);
        if (codes.isEmpty()) {
            return Reply.fail(-1, "请选择基金");
        }
        follows(s, u).removeAll(codes);
        return Reply.ok(page(new ArrayList<Object>(followed(s, u)), 1, -1));
    }

    static List<Map<String, Object>> followed(BackendState s, String u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String code : new ArrayList<>(follows(s, u))) {
            JsonObject f = fund(s, code);
            if (f == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fundcode", code);
            m.put("fundname", str(f, "fundname"));
            m.put("fundtype", f.get("type").getAsInt());
            // 3: a net-value fund (net value and day change, alerts); money funds show their
            // per-10k profit and 7-day yield
            m.put("producttype", f.get("type").getAsInt() == 2 ? 1 : 3);
            m.put("lastnetvalue", str(f, "nav"));
            m.put("lastnetvalue_date", str(f, "navdate"));
            m.put("day_change_rate", str(f, "dayrate"));
            m.put("day7profitrate", str(f, "qiri"));
            m.put("profitrate", str(f, "wanfen"));
            Map<String, Object> rem = savedReminds(s, u, "rise", code);
            m.put("isremind", "1".equals(String.valueOf(rem.get("day_rise_switch"))) || "1".equals(String.valueOf(rem.get("total_rise_switch")))
                    || "1".equals(String.valueOf(rem.get("total_decline_switch"))) ? 1 : 0);
            m.put("ishold", 0);
            m.put("days", 1);
            out.add(m);
        }
        return out;
    }

    static Reply followList(StandInRequest r, BackendState s, String u) {
        List<Map<String, Object>> list = followed(s, u);
        // sorttype 1 net value, 2 day rate, 3 rate since followed; sortvalue 1 descending
        final String key = r.intParam("sorttype", 0) == 1 ? "lastnetvalue" : r.intParam("sorttype", 0) == 0 ? null : "day_change_rate";
        if (key != null) {
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(m -> Double.parseDouble(String.valueOf(m.get(key))));
            list.sort(r.intParam("sortvalue", 1) == 1 ? c.reversed() : c);
        }
        return Reply.ok(page(new ArrayList<Object>(list), r.intParam("page", 1), r.intParam("pagesize", 20)));
    }

    static Reply sortFollows(StandInRequest r, BackendState s, String u) {
        List<String> order = codes(r);
        List<String> f = follows(s, u);
        synchronized (f) {
            if (!new java.util.HashSet<>(order).equals(new java.util.HashSet<>(f))) {
                return Reply.fail(-1, "关注列表已变化，请刷新");
            }
            f.clear();
            f.addAll(order);
        }
        return Reply.ok(null);
    }

    static Reply browseList(StandInRequest r, BackendState s, String u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : new ArrayList<>(browses(s, u))) {
            JsonObject f = fund(s, (String) b.get("fundcode"));
            if (f == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fundcode", b.get("fundcode"));
            m.put("fundname", str(f, "fundname"));
            m.put("fundtype", String.valueOf(f.get("type").getAsInt()));
            m.put("producttype", f.get("type").getAsInt() == 2 ? 1 : 3);
            m.put("browsedate", b.get("browsedate"));
            m.put("lastnetvalue", num(f, "nav"));
            m.put("income", num(f, "dayrate"));
            m.put("day7profitrate", num(f, "qiri"));
            m.put("profitrate", num(f, "wanfen"));
            list.add(m);
        }
        return Reply.ok(page(list, r.intParam("page", 1), r.intParam("pagesize", 20)));
    }

    static Reply deleteBrowse(StandInRequest r, BackendState s, String u) {
        List<String> codes = codes(r);
        if (codes.isEmpty()) {
            return Reply.fail(-1, "请选择基金");
        }
        if (codes.contains("-1")) {
            browses(s, u).clear();
        } else {
            browses(s, u).removeIf(m -> codes.contains(m.get("fundcode")));
        }
        return Reply.ok(null);
    }

    static final String[] RISE_KEYS = {"day_rise_rate", "day_rise_switch", "total_rise", "total_rise_switch", "total_decline", "total_decline_switch"};
    static final String[] PROFIT_KEYS = {"total_rise", "total_rise_switch", "total_decline", "total_decline_switch"};

    static Reply remind(StandInRequest r, BackendState s, String u, String kind) {
        String code = r.param("fundcode", "");
        JsonObject f = fund(s, code);
        if (f == null) {
            return Reply.fail(-1, "基金不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fundcode", code);
        info.put("fundname", str(f, "fundname"));
        if ("rise".equals(kind)) {
            info.put("dayrate1", num(f, "dayrate"));
            info.put("nav", num(f, "nav"));
            info.put("navdate", str(f, "navdate").replace("-", ""));
        } else {
            // the user's holding: successful buys less sells of the fund; its income at the fund's year rate
            double held = 0;
            for (JsonObject t : fundTrades(s, u, f)) {
                held += AssetArea.num(t, "tradeType") == 401 ? AssetArea.num(t, "amount") : -AssetArea.num(t, "amount");
            }
            double rate = held > 0 ? num(f, "yearrate") : 0;
            info.put("total_amount", round2(Math.max(held, 0)));
            info.put("acc_income", round2(Math.max(held, 0) * rate / 100));
            info.put("income_rate", rate);
        }
        d.put("fund", info);
        Map<String, Object> rem = savedReminds(s, u, kind, code);
        d.put("list", rem.isEmpty() ? new ArrayList<>() : Collections.singletonList(rem));
        return Reply.ok(d);
    }

    static Reply saveRemind(StandInRequest r, BackendState s, String u, String kind) {
        String code = r.param("fundcode", "");
        if (fund(s, code) == null) {
            return Reply.fail(-1, "基金不存在");
        }
        Map<String, Object> rem = new LinkedHashMap<>();
        for (String k : "rise".equals(kind) ? RISE_KEYS : PROFIT_KEYS) {
            String v = r.param(k, "");
            if (k.endsWith("_switch")) {
                rem.put(k, "1".equals(v) ? 1 : 0);
            } else {
                if ("1".equals(r.param(k + "_switch")) && !v.matches("-?\\d+(\\.\\d+)?")) {
                    return Reply.fail(-1, "请输入正确的提醒数值");
                }
                rem.put(k, v);
            }
        }
        Map<String, Object> stored = reminds(s, u, kind, code);
        synchronized (stored) {
            stored.clear();
            stored.putAll(rem);
        }
        return Reply.ok(null);
    }

    // ---- the user's trades of a fund, the fund's events, stock quotes ----

    /** the first day of a period ending at the fund's nav date; null for since founding */
    static java.time.LocalDate periodStart(JsonObject f, String period) {
        int[] months = {0, 1, 3, 6, 12};
        int i = "1234".indexOf(period == null || period.length() != 1 ? "x" : period) + 1;
        return i == 0 ? null : java.time.LocalDate.parse(str(f, "navdate")).minusMonths(months[i]);
    }

    static Reply tradeHistory(StandInRequest r, BackendState s, String u) {
        JsonObject f = fund(s, r.param("fundcode", ""));
        if (f == null) {
            return Reply.fail(-1, "基金不存在");
        }
        java.time.LocalDate from = periodStart(f, r.param("period"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : fundTrades(s, u, f)) {
            java.time.LocalDate day = java.time.LocalDate.now().minusDays((long) AssetArea.num(t, "daysAgo"));
            if (from != null && day.isBefore(from)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trade_date", day.toString());
            m.put("trade_type", AssetArea.num(t, "tradeType") == 401 ? 1 : 2);
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> (String) m.get("trade_date")));
        return Reply.ok(list);
    }

    /** the user's successful buys (401) and sells (402) of the fund, from AssetArea's trades */
    static List<JsonObject> fundTrades(BackendState s, String u, JsonObject f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : AssetArea.account(s, u).getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            int type = (int) AssetArea.num(t, "tradeType");
            if ((int) AssetArea.num(t, "productType") == 4 && (int) AssetArea.num(t, "bizStatus") == 2
                    && (type == 401 || type == 402) && str(f, "fundname").equals(AssetArea.str(t, "name"))) {
                out.add(t);
            }
        }
        return out;
    }

    static Reply fundEvent(StandInRequest r, BackendState s) {
        return withFund(r, s, f -> {
            java.time.LocalDate from = periodStart(f, r.param("period"));
            String start = from == null ? "" : from.toString();
            List<Object> events = new ArrayList<>();
            for (JsonElement e : s.list("fund_events")) {
                JsonObject ev = e.getAsJsonObject();
                if (str(ev, "fundcode").equals(str(f, "fundcode")) && str(ev, "event_date").compareTo(start) >= 0) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("event_date", str(ev, "event_date"));
                    m.put("event_name", str(ev, "event_name"));
                    events.add(m);
                }
            }
            List<Object> chances = new ArrayList<>();
            for (JsonElement e : s.list("fund_chances")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "fundcode").equals(str(f, "fundcode")) && str(c, "out_date").compareTo(start) >= 0) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("status", (int) num(c, "status"));
                    m.put("out_date", str(c, "out_date"));
                    m.put("code", str(c, "code"));
                    m.put("date", str(c, "date"));
                    chances.add(m);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("chancelist", chances);
            d.put("eventlist", page(events, r.intParam("page", 1), r.intParam("pageSize", 10)).get("list"));
            return d;
        });
    }

    /** quote.example: the requested columns of each requested stock code; other hosts' "/" is not answered */
    static Reply quotes(StandInRequest r, BackendState s) {
        if (!"quote.example".equals(r.host())) {
            return Reply.httpError(404, "no stand-in endpoint for " + r.host() + r.path());
        }
        List<Object> rows = new ArrayList<>();
        for (String code : r.param("i", "").split(",")) {
            if (code.trim().isEmpty()) continue;
            int h = code.trim().hashCode();
            List<String> row = new ArrayList<>();
            for (String col : r.param("c", "code,np,pl").split(",")) {
                row.add("code".equals(col) ? code.trim()
                        : "np".equals(col) ? String.format(Locale.ROOT, "%.2f", 5 + Math.floorMod(h, 30000) / 100.0)
                        : "pl".equals(col) ? String.format(Locale.ROOT, "%.2f", (Math.floorMod(h / 7, 2001) - 1000) / 100.0) : "");
            }
            rows.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("HqData", rows);
        return new Reply(200, "application/javascript; charset=utf-8",
                ("var " + r.param("n", "fwhq") + "=" + Reply.GSON.toJson(d) + ";").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- the 特色 tab and the manager changes ----

    /**
     * the style box: the fund's stocks by weight, each in the row of its board (60: large caps, 000/001:
     * mid caps, others small) and the column of the fund's kind (股票型 growth, 混合型 balanced, others
     * value); Beta0..8 = small value .. large growth. Stability sds lies between sds_high 1 and sds_low 4:
     * 1 when all is in one cell, more the more it is spread (0: no stocks, no figure)
     */
    static Object investStyle(JsonObject f) {
        double[] beta = new double[9];
        double total = 0;
        int type = f.get("type").getAsInt();
        int column = type == 0 ? 2 : type == 3 ? 1 : 0;
        for (JsonElement e : f.has("stocks") ? f.getAsJsonArray("stocks") : new JsonArray()) {
            JsonArray a = e.getAsJsonArray();
            String code = a.get(0).getAsString();
            int row = code.startsWith("60") ? 2 : code.startsWith("000") || code.startsWith("001") ? 1 : 0;
            beta[row * 3 + column] += a.get(2).getAsDouble();
            total += a.get(2).getAsDouble();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", str(f, "fundcode"));
        double largest = 0;
        for (int i = 0; i < 9; i++) {
            beta[i] = total > 0 ? Math.round(beta[i] / total * 10000) / 10000.0 : 0;
            largest = Math.max(largest, beta[i]);
            m.put("Beta" + i, beta[i]);
        }
        m.put("sds", total > 0 ? Math.round((1 + 3 * (1 - largest)) * 100) / 100.0 : 0);
        m.put("sds_high", 1.0);
        m.put("sds_hm", 2.0);
        m.put("sds_ml", 3.0);
        m.put("sds_low", 4.0);
        m.put("start_date", java.time.LocalDate.parse(str(f, "navdate")).minusYears(1).toString());
        m.put("end_date", str(f, "navdate"));
        return m;
    }

    static final String[] CYCLE_RATES = {"monthrate1", "quartzrate1", "halfyearrate"};

    /**
     * one cycle (1, 2, 3: 1, 3, 6 months) of a fund: return, volatility (day rate over the cycle's
     * trading days), Sharpe ratio (over 1.5% a year; NaN without volatility) and drawdown (the worst
     * loss of the week, month, .. up to the cycle), all as fractions
     */
    static double[] performance(JsonObject f, int cycle) {
        double r = num(f, CYCLE_RATES[cycle - 1]) / 100;
        double vol = Math.abs(num(f, "dayrate")) / 100 * Math.sqrt(new int[]{21, 63, 126}[cycle - 1]);
        double worst = num(f, "weekrate1");
        for (int i = 0; i < cycle; i++) {
            worst = Math.min(worst, num(f, CYCLE_RATES[i]));
        }
        return new double[]{r, vol, vol > 0 ? (r - 0.015 * new double[]{1 / 12.0, 0.25, 0.5}[cycle - 1]) / vol : Double.NaN, Math.max(0, -worst / 100)};
    }

    /** the three cycles of the fund, its excess return over the mean of data.json's funds and its ranks among them */
    static Object achievement(BackendState s, JsonObject f) {
        List<Object> list = new ArrayList<>();
        for (int cycle = 1; cycle <= 3; cycle++) {
            double[] p = performance(f, cycle);
            double sum = 0;
            int n = 0;
            int[] before = new int[4];
            for (JsonElement e : s.list("funds")) {
                double[] o = performance(e.getAsJsonObject(), cycle);
                sum += o[0];
                n++;
                before[0] += o[0] > p[0] ? 1 : 0;
                before[1] += o[1] < p[1] ? 1 : 0;
                before[2] += o[2] > p[2] ? 1 : 0;
                before[3] += o[3] < p[3] ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fnd_code", str(f, "fundcode"));
            m.put("cycle", cycle);
            m.put("return", String.format(Locale.ROOT, "%.4f", p[0]));
            m.put("excess", String.format(Locale.ROOT, "%.4f", p[0] - sum / n));
            m.put("volatility", Math.round(p[1] * 10000) / 10000.0);
            m.put("sharpe", Double.isNaN(p[2]) ? "" : String.format(Locale.ROOT, "%.2f", p[2]));
            m.put("drawdown", String.format(Locale.ROOT, "%.4f", p[3]));
            m.put("rank_number", n);
            m.put("return_rank", before[0] + 1);
            m.put("excess_rank", before[0] + 1);
            m.put("volatility_rank", before[1] + 1);
            m.put("sharpe_rank", before[2] + 1);
            m.put("drawdown_rank", before[3] + 1);
            list.add(m);
        }
        return list;
    }

    /**
     * the fund's managers, newest first: the present one (as fundMng: since 2020-01-02, its year rate)
     * and the earlier ones of "manager_history" (fundcode, name, start, end, rate in %); term days and
     * yearly rate computed; paged with page/pagesize beside the list
     */
    static Reply managerChanges(StandInRequest r, BackendState s) {
        JsonObject f = fund(s, r.param("fundcode", ""));
        if (f == null) {
            return Reply.fail(-1, "基金不存在");
        }
        List<String[]> terms = new ArrayList<>();
        terms.add(new String[]{str(f, "manager"), "2020-01-02", "", str(f, "yearrate")});
        for (JsonElement e : s.list("manager_history")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "fundcode").equals(str(f, "fundcode"))) {
                terms.add(new String[]{str(h, "name"), str(h, "start"), str(h, "end"), str(h, "rate")});
            }
        }
        terms.sort((a, b) -> b[1].compareTo(a[1]));
        List<Object> list = new ArrayList<>();
        for (String[] t : terms) {
            String end = t[2].isEmpty() ? str(f, "navdate") : t[2];
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(t[1]), java.time.LocalDate.parse(end));
            double rate = Double.parseDouble(t[3]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("mng_name", t[0]);
            m.put("startdate", t[1]);
            m.put("enddate", t[2]);
            m.put("cp_term", days);
            m.put("cp_rate", t[3]);
            m.put("cp_year_rate", String.format(Locale.ROOT, "%.2f", (Math.pow(1 + rate / 100, 365.0 / Math.max(1, days)) - 1) * 100));
            list.add(m);
        }
        Map<String, Object> paged = page(list, r.intParam("page", 1), r.intParam("pagesize", 20));
        Map<String, Object> out = Reply.envelope(0, "success");
        out.put("data", paged.remove("list"));
        out.putAll(paged);
        return Reply.json(out);
    }

    // ---- the scale, holders, dividends and splits tabs (the "fund_reports" of data.json) ----

    static JsonArray reports(BackendState s, JsonObject f, String kind) {
        JsonElement e = s.object("fund_reports").get(str(f, "fundcode"));
        return e != null && e.getAsJsonObject().has(kind) ? e.getAsJsonObject().getAsJsonArray(kind) : new JsonArray();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /**
     * fundUnitChng: share_chng, one row per quarter after the first (newest first): shares at its
     * start and end (100 million), their change and its rate in percent, and the net assets
     * (shares x the fund's nav, 100 million yuan); scale_chng: the net assets of the same quarters
     * (oldest first), labelled like 2026Q3
     */
    static Object scale(BackendState s, JsonObject f) {
        JsonArray q = reports(s, f, "quarters");
        List<Object> shares = new ArrayList<>();
        List<Object> scales = new ArrayList<>();
        for (int i = 1; i < q.size(); i++) {
            JsonObject o = q.get(i).getAsJsonObject();
            String end = str(o, "end_date");
            double share = num(o, "share");
            double assets = round2(share * num(f, "nav"));
            Map<String, Object> sc = new LinkedHashMap<>();
            sc.put("period", end.substring(0, 4) + "Q" + (Integer.parseInt(end.substring(5, 7)) + 2) / 3);
            sc.put("declare_date", java.time.LocalDate.parse(end).plusDays(21).toString());
            sc.put("chng", assets);
            scales.add(sc);
            double start = num(q.get(i - 1).getAsJsonObject(), "share");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("end_date", end);
            m.put("start_share", start);
            m.put("end_share", share);
            m.put("chng_share", round2(share - start));
            m.put("chng_rate", round2((share - start) / start * 100));
            m.put("tot_asset_val", assets);
            m.put("tot_asset_tot", assets);
            shares.add(0, m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("share_chng", shares);
        d.put("scale_chng", scales);
        return d;
    }

    /** fundMainHlder: the half-year reports' holders in percent (oldest first); individuals hold the rest */
    static Object holders(BackendState s, JsonObject f) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : reports(s, f, "quarters")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("org")) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("end_date", str(o, "end_date"));
            m.put("declare_date", java.time.LocalDate.parse(str(o, "end_date")).plusMonths(2).toString());
            m.put("org_hld_pct", num(o, "org"));
            m.put("indi_hld_pct", round2(100 - num(o, "org") - num(o, "inner")));
            m.put("undef_vol_pct", num(o, "inner"));
            list.add(m);
        }
        return list;
    }

    /**
     * fundDivList (record_date, pay_date, div per 10 shares, div_cls 1 = cash) and fundSplitList
     * (split_date, spporp = new shares per old share, sptype 1), newest first and paged, the paging
     * fields beside data
     */
    static Reply reportPage(StandInRequest r, BackendState s, String kind) {
        JsonObject f = fund(s, r.param("fundcode", ""));
        if (f == null) {
            return Reply.fail(-1, "基金不存在");
        }
        List<Object> all = new ArrayList<>();
        for (JsonElement e : reports(s, f, kind)) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            if ("dividends".equals(kind)) {
                m.put("record_date", str(o, "record_date"));
                m.put("pay_date", str(o, "pay_date"));
                m.put("div", str(o, "div"));
                m.put("div_cls", 1);
            } else {
                m.put("split_date", str(o, "split_date"));
                m.put("spporp", str(o, "ratio"));
                m.put("sptype", 1);
            }
            all.add(0, m);
        }
        Map<String, Object> p = page(all, r.intParam("page", 1), r.intParam("pagesize", 20));
        Map<String, Object> m = Reply.envelope(0, "success");
        m.put("data", p.remove("list"));
        m.putAll(p);
        return Reply.json(m);
    }

    /**
     * the page's 投资风格 / 业绩稳定 row from the style box of {@link #investStyle}: its largest cell
     * (大盘/中盘/小盘 + 价值/平衡/成长) and the band of its stability sds (高 up to sds_hm, 中 up to
     * sds_ml, else 低); empty without stocks. Trade rule: a buy counts from the trading day after the
     * nav date, shares are confirmed the day after and earnings show the day after that; the charge
     * on 10000 yuan at the discounted rate of fundInfo
     */
    static Object fundExt(JsonObject f) {
        @SuppressWarnings("unchecked")
        Map<String, Object> style = (Map<String, Object>) investStyle(f);
        int largest = 0;
        for (int i = 1; i < 9; i++) {
            if ((Double) style.get("Beta" + i) > (Double) style.get("Beta" + largest)) largest = i;
        }
        double sds = (Double) style.get("sds");
        Map<String, Object> evaluation = new LinkedHashMap<>();
        evaluation.put("invest_style", sds > 0 ? new String[]{"小盘", "中盘", "大盘"}[largest / 3] + new String[]{"价值", "平衡", "成长"}[largest % 3] : "");
        evaluation.put("stable_info", sds <= 0 ? "" : sds <= (Double) style.get("sds_hm") ? "高" : sds <= (Double) style.get("sds_ml") ? "中" : "低");
        Map<String, Object> rule = new LinkedHashMap<>();
        java.time.LocalDate day = java.time.LocalDate.parse(str(f, "navdate"));
        String[] keys = {"commit_date", "confirm_date", "show_income_date"};
        for (String k : keys) {
            do {
                day = day.plusDays(1);
            } while (day.getDayOfWeek().getValue() > 5);
            rule.put(k, day.toString().substring(5));
        }
        rule.put("tt_charge", 10000 * 0.015 / 10.0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("performance_evaluation", evaluation);
        m.put("trade_rule", rule);
        return m;
    }

    /**
     * the fund's notices of the notice_type asked (1 发行运作, 2 定期报告, 3 其他公告, as "notice_types" of
     * data.json gives each notice; 0 or none: all)
     */
    static Object notices(StandInRequest r, BackendState s) {
        String type = r.param("notice_type", "0");
        JsonObject types = s.object("notice_types");
        List<Object> list = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Object> all = (List<Object>) articles(s, "notices");
        int i = 0;
        for (JsonElement e : s.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("type")) continue;
            Object item = all.get(i++);
            if (type.equals("0") || types.has(str(n, "id")) && types.get(str(n, "id")).getAsString().equals(type)) list.add(item);
        }
        return list;
    }

    /**
     * the estimate of a trading day: the change in % from the last nav, a point a minute from 9:30 to
     * 11:30 and 13:01 to 15:00 (241, as the chart's x steps), from 0 to the day's change with a swing
     * that depends on the code
     */
    static List<Double> intraday(JsonObject f, double pct) {
        List<Double> points = new ArrayList<>();
        double swing = 0.1 + (str(f, "fundcode").charAt(5) - '0') / 20.0;
        for (int i = 0; i <= 240; i++) {
            points.add(Math.round((pct * i / 240 + swing * Math.sin(i * Math.PI / 80)) * 100) / 100.0);
        }
        return points;
    }
}
