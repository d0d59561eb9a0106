package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Home, wealth home, product lists, smart investing and wallet. Built on the "home" object of
 * data.json (menus, products, group titles, ads) and its "news" and "banners".
 * - /api/cms/app/config (answered in {@link StartArea}): functionIds without banners come from
 *   {@link #cmsModule}: icons_home, hotProduct_home (products with hot), product_home (products with
 *   home), article_home (the news, newest first), suspendAD_home, fundHome_home, popularmore_home,
 *   and bank_licai / trust_licai / broker_licai / fund_licai (the products of that type);
 * - /mapi/yqb/home/search: data = the search bar's {title, link}.
 * - /mapi/yqb/walletInfo (wallet, public): data = {profitrate, growthrate (latest of "wallet"),
 *   sevendaylist [{navdate, day7profitrate}] for the 7 days up to today, rechargedata {confirmdate,
 *   incomedate, receiveddate} = today +1, +2, +2 days (MM-dd)};
 * - /mapi/yqb/mywallet (wallet of the session's user, YYSESSIONID header): the same plus available,
 *   total_transit, total = available + transit, lastincome = available * profitrate / 10000,
 *   hisincome, yesterdayprofitdatevo; no live session gets retcode -1, a user without an account
 *   gets zeros.
 * - /mapi/yqb/fintech/category (categoryid) and /cms/channel/topic (subjectid): the topic of
 *   "fintechCategories" / "subjects" with that id, its "list" cut to page pageNum of defaultSize
 *   rows (default 1 and 10); an unknown or missing id gets retcode -1.
 * - /mapi/wyb/appContract/queryList: the "contracts" of channelType (WYB fixed-term, the default;
 *   WD P2P; other values retcode -1), narrowed by the list filters cplx (= the contract's cplx),
 *   tzqx (period: first <= 90 days, second <= 180, four > 180) and nhsy (interest: first <= 4,
 *   second <= 5, three <= 6, four > 6), page pageNum of defaultSize: data {totalsize, totalpage, list};
 * - /mapi/wyb/appContract/getNewContractInfo: data {ncinfo, qrbinfo} = the contracts named by
 *   "newContracts".
 * - /cms/advert/list (older home pages): data.list = the banners whose position is the channel,
 *   as {picurl, piclink}; no channel gets retcode -1;
 * - /mapi/yqb/fintech/index (smart investing home): data {title, subtitle, content, isrisktest,
 *   isbuyfintech (0: the stand-in keeps no risk test or holdings), income_unit/rate 1-3 = the
 *   lowest, middle and highest group return, list = one row per
 *   "fintechCategories" entry {categoryid, title, subtitle, subgrouplist = its groups}}, paged;
 * - /mapi/yqb/home/wybAndFund: data {wyblist = the WYB contracts on sale (status 0) with url = their
 *   plink, fundlist = the funds of data.json with their rates}.
 * - /mapi/yqb/home/hotProduct (older home page): data {recommend {title, list = the products with
 *   home as {name, growthrate, interadd, growthratedesc, link}}, hot {title, list = the products with
 *   hot as {cate (their type's group title), name, desc (tag), growthrate, interadd, growthratedesc,
 *   link}}};
 * - /mapi/yqb/home/core (older home page): data {will {title, list = the fintechCategories as
 *   {piclink (picpath), category (id)}}, fund {title, list = the fund products as {piclink, link}}}.
 */
public final class HomeArea implements Area {

    @Override
    public List<Endpoint> endpoints() {
        return Arrays.<Endpoint>asList(new Search(), new WalletInfo(), new MyWallet(),
                new Topic("/mapi/yqb/fintech/category", "fintechCategories", "categoryid"),
                new Topic("/cms/channel/topic", "subjects", "subjectid"),
                new ContractList(), new NewContracts(), new AdvertList(), new WybAndFund(), new FintechIndex(),
                new HotProduct(), new HomeCore());
    }

    static JsonObject home(BackendState state) {
        return state.object("home");
    }

    static String groupTitle(BackendState state, String group) {
        JsonObject groups = home(state).has("groups") ? home(state).getAsJsonObject("groups") : new JsonObject();
        return groups.has(group) ? groups.get(group).getAsString() : group;
    }

    static List<JsonObject> products(BackendState state, String flag, String type) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = home(state).get("products");
        if (all == null || !all.isJsonArray()) {
            return out;
        }
        for (JsonElement e : all.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (flag != null && !(p.has(flag) && p.get(flag).getAsBoolean())) continue;
            if (type != null && !type.equals(StartArea.str(p, "type"))) continue;
            out.add(p);
        }
        return out;
    }

    static JsonArray productItems(List<JsonObject> products) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products) {
            JsonObject i = new JsonObject();
            for (String k : new String[]{"type", "name", "tag", "rate", "rateTxt", "buymin", "profit", "nav", "term", "termTxt", "link"}) {
                if (p.has(k)) i.add(k, p.get(k));
            }
            a.add(i);
        }
        return a;
    }

    static JsonObject links(String title, String... links) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        JsonArray d = new JsonArray();
        for (String l : links) {
            JsonObject x = new JsonObject();
            x.addProperty("link", l);
            d.add(x);
        }
        o.add("details", d);
        return o;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0L;
        }
    }

    /** the CMS module for a functionId that has no banners; null for ids this area does not know */
    static Object cmsModule(String id, BackendState state) {
        JsonObject home = home(state);
        JsonObject m = new JsonObject();
        switch (id) {
            case "icons_home":
                m.addProperty("title", "");
                m.add("details", home.has("menus") ? home.get("menus") : new JsonArray());
                return m;
            case "hotProduct_home": {
                m.addProperty("title", groupTitle(state, "hot"));
                JsonArray hot = new JsonArray();
                for (JsonObject p : products(state, "hot", null)) {
                    JsonObject h = new JsonObject();
                    for (String k : new String[]{"name", "rate", "rateTxt", "rateType", "link"}) {
                        h.addProperty(k, StartArea.str(p, k));
                    }
                    hot.add(h);
                }
                m.add("hotProductBean", hot);
                return m;
            }
            case "product_home":
                m.addProperty("title", groupTitle(state, "home"));
                m.addProperty("more", "");
                m.add("details", productItems(products(state, "home", null)));
                return m;
            case "bank_licai":
            case "trust_licai":
            case "broker_licai":
            case "fund_licai": {
                String type = id.substring(0, id.indexOf('_'));
                List<JsonObject> list = products(state, null, type);
                if (list.isEmpty()) return null;
                m.addProperty("title", groupTitle(state, type));
                m.addProperty("more", "https://m.app.example/m/licai/list.do?type=" + type);
                m.add("details", productItems(list));
                return m;
            }
            case "article_home": {
                m.addProperty("title", groupTitle(state, "article"));
                JsonArray banner = new JsonArray();
                if (home.has("articleBanner")) banner.add(home.get("articleBanner"));
                m.add("banner", banner);
                List<JsonObject> news = new ArrayList<>();
                for (JsonElement e : state.list("news")) news.add(e.getAsJsonObject());
                news.sort((a, b) -> Long.compare(millis(StartArea.str(b, "time")), millis(StartArea.str(a, "time"))));
                JsonArray list = new JsonArray();
                for (JsonObject n : news) {
                    JsonObject i = new JsonObject();
                    i.addProperty("title", StartArea.str(n, "title"));
                    i.addProperty("infosource", StartArea.str(n, "source"));
                    i.addProperty("makedate", millis(StartArea.str(n, "time")));
                    i.addProperty("image", StartArea.str(n, "image"));
                    i.addProperty("link", StartArea.str(n, "url"));
                    list.add(i);
                }
                m.add("list", list);
                return m;
            }
            case "suspendAD_home": {
                JsonArray d = new JsonArray();
                if (home.has("suspendAD")) d.add(home.get("suspendAD"));
                m.add("details", d);
                return m;
            }
            case "fundHome_home":
                return links(groupTitle(state, "fundHome"), "https://m.app.example/m/fund/market.do");
            case "popularmore_home":
                return links(groupTitle(state, "popularmore"), "https://m.app.example/m/fund/popular.do");
            default:
                return null;
        }
    }

    static JsonObject walletData(BackendState state) {
        JsonObject w = home(state).has("wallet") ? home(state).getAsJsonObject("wallet") : new JsonObject();
        JsonArray seven = w.has("sevenday") ? w.getAsJsonArray("sevenday") : new JsonArray();
        JsonArray profit = w.has("profitrate") ? w.getAsJsonArray("profitrate") : new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("growthrate", seven.size() == 0 ? 0 : seven.get(seven.size() - 1).getAsDouble());
        d.addProperty("profitrate", profit.size() == 0 ? 0 : profit.get(profit.size() - 1).getAsDouble());
        java.util.Calendar day = java.util.Calendar.getInstance();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (int i = 0; i < seven.size(); i++) {
            java.util.Calendar c = (java.util.Calendar) day.clone();
            c.add(java.util.Calendar.DAY_OF_MONTH, i - seven.size() + 1);
            JsonObject p = new JsonObject();
            p.addProperty("navdate", ymd.format(c.getTime()));
            p.addProperty("day7profitrate", seven.get(i).getAsDouble());
            list.add(p);
        }
        d.add("sevendaylist", list);
        JsonObject r = new JsonObject();
        java.util.Calendar c = (java.util.Calendar) day.clone();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        r.addProperty("confirmdate", md.format(c.getTime()));
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        r.addProperty("incomedate", md.format(c.getTime()));
        r.addProperty("receiveddate", md.format(c.getTime()));
        d.add("rechargedata", r);
        return d;
    }

    static final class WalletInfo implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/walletInfo");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) throws Exception {
            // the same path with a type (0 yesterday's income, 1 total income) is the assets' income history
            if (request.param("type") != null) {
                return AssetArea.withUser(request, state, AssetArea::history);
            }
            return Reply.ok(walletData(state));
        }
    }

    static final class MyWallet implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/mywallet");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String user = state.sessionUser(request.header("YYSESSIONID"));
            if (user == null || user.isEmpty()) {
                return Reply.fail(-1, "请先登录");
            }
            JsonObject d = walletData(state);
            JsonObject w = home(state).has("wallet") ? home(state).getAsJsonObject("wallet") : new JsonObject();
            JsonObject accounts = w.has("accounts") ? w.getAsJsonObject("accounts") : new JsonObject();
            JsonObject acc = accounts.has(user) ? accounts.getAsJsonObject(user) : new JsonObject();
            double available = acc.has("available") ? acc.get("available").getAsDouble() : 0;
            double transit = acc.has("transit") ? acc.get("transit").getAsDouble() : 0;
            double income = Math.round(available * d.get("profitrate").getAsDouble() / 100) / 100.0;
            d.addProperty("available", available);
            d.addProperty("total_transit", transit);
            d.addProperty("total", available + transit);
            d.addProperty("lastincome", income);
            d.addProperty("hisincome", acc.has("hisincome") ? acc.get("hisincome").getAsDouble() : 0);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
            d.addProperty("yesterdayprofitdatevo", new SimpleDateFormat("MM-dd", Locale.CHINA).format(c.getTime()));
            return Reply.ok(d);
        }
    }

    static final class Topic implements Endpoint {
        private final String path;
        private final String group;
        private final String idParam;

        Topic(String path, String group, String idParam) {
            this.path = path;
            this.group = group;
            this.idParam = idParam;
        }

        @Override
        public boolean handles(String p) {
            return p.equals(path);
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String id = request.param(idParam, "");
            JsonObject all = home(state).has(group) ? home(state).getAsJsonObject(group) : new JsonObject();
            if (!all.has(id)) {
                return Reply.fail(-1, "专题不存在");
            }
            JsonObject topic = all.getAsJsonObject(id).deepCopy();
            JsonArray list = topic.has("list") ? topic.getAsJsonArray("list") : new JsonArray();
            int page = Math.max(1, request.intParam("pageNum", 1));
            int size = Math.max(1, request.intParam("defaultSize", 10));
            JsonArray cut = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                cut.add(list.get(i));
            }
            topic.add("list", cut);
            return Reply.ok(topic);
        }
    }

    static JsonObject contract(BackendState state, String id) {
        JsonElement all = home(state).get("contracts");
        if (id != null && all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                if (id.equals(StartArea.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static final class ContractList implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/wyb/appContract/queryList");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String channel = request.param("channelType", "WYB");
            if (!"WYB".equals(channel) && !"WD".equals(channel)) {
                return Reply.fail(-1, "channelType 无效");
            }
            String cplx = request.param("cplx", "");
            String tzqx = request.param("tzqx", "");
            String nhsy = request.param("nhsy", "");
            List<JsonElement> matching = new ArrayList<>();
            JsonElement all = home(state).get("contracts");
            if (all != null && all.isJsonArray()) {
                for (JsonElement e : all.getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    if (!channel.equals(StartArea.str(c, "channelType"))) continue;
                    if (!cplx.isEmpty() && !cplx.equals(StartArea.str(c, "cplx"))) continue;
                    if (!tzqx.isEmpty() && !inBucket(tzqx, number(StartArea.str(c, "period")), 90, 180, 180)) continue;
                    if (!nhsy.isEmpty() && !inBucket(nhsy, number(StartArea.str(c, "interest")), 4, 5, 6)) continue;
                    matching.add(e);
                }
            }
            int page = Math.max(1, request.intParam("pageNum", 1));
            int size = Math.max(1, request.intParam("defaultSize", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
                list.add(matching.get(i));
            }
            JsonObject d = new JsonObject();
            d.addProperty("totalsize", matching.size());
            d.addProperty("totalpage", (matching.size() + size - 1) / size);
            d.add("list", list);
            return Reply.ok(d);
        }
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** first: v <= a, second: a < v <= b, three: b < v <= c, four: v > c */
    static boolean inBucket(String bucket, double v, double a, double b, double c) {
        switch (bucket) {
            case "first": return v <= a;
            case "second": return v > a && v <= b;
            case "three": return v > b && v <= c;
            case "four": return v > c;
            default: return true;
        }
    }

    static final class NewContracts implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/wyb/appContract/getNewContractInfo");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonObject names = home(state).has("newContracts") ? home(state).getAsJsonObject("newContracts") : new JsonObject();
            JsonObject d = new JsonObject();
            d.add("ncinfo", contract(state, names.has("ncinfo") ? names.get("ncinfo").getAsString() : null));
            d.add("qrbinfo", contract(state, names.has("qrbinfo") ? names.get("qrbinfo").getAsString() : null));
            return Reply.ok(d);
        }
    }

    static final class AdvertList implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/cms/advert/list");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            String channel = request.param("channel", "");
            if (channel.isEmpty()) {
                return Reply.fail(-1, "channel 不能为空");
            }
            JsonArray list = new JsonArray();
            for (JsonObject b : StartArea.bannersAt(state, channel)) {
                JsonObject a = new JsonObject();
                a.addProperty("picurl", StartArea.str(b, "image"));
                a.addProperty("piclink", StartArea.str(b, "link"));
                list.add(a);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return Reply.ok(d);
        }
    }

    static final class WybAndFund implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/home/wybAndFund");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonArray wyb = new JsonArray();
            JsonElement all = home(state).get("contracts");
            if (all != null && all.isJsonArray()) {
                for (JsonElement e : all.getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    if ("WYB".equals(StartArea.str(c, "channelType")) && c.has("status") && c.get("status").getAsInt() == 0) {
                        JsonObject w = c.deepCopy();
                        w.addProperty("url", StartArea.str(c, "plink"));
                        wyb.add(w);
                    }
                }
            }
            JsonArray funds = new JsonArray();
            for (JsonElement e : state.list("funds")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("fundcode", StartArea.str(f, "fundcode"));
                o.addProperty("fundname", StartArea.str(f, "fundname"));
                o.addProperty("fundtypedesc", StartArea.str(f, "fundtype"));
                o.addProperty("nav", number(StartArea.str(f, "nav")));
                o.addProperty("dayrate1", number(StartArea.str(f, "dayrate")));
                o.addProperty("thisyearrate", number(StartArea.str(f, "thisyearrate")));
                o.addProperty("yearrate1", number(StartArea.str(f, "yearrate")));
                o.addProperty("day7profitrate", number(StartArea.str(f, "qiri")));
                o.addProperty("profitrate", number(StartArea.str(f, "wanfen")));
                o.addProperty("canbuy", true);
                funds.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("wyblist", wyb);
            d.add("fundlist", funds);
            return Reply.ok(d);
        }
    }

    static final class FintechIndex implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/fintech/index");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonObject cats = home(state).has("fintechCategories") ? home(state).getAsJsonObject("fintechCategories") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            int priority = 0;
            for (java.util.Map.Entry<String, JsonElement> e : cats.entrySet()) {
                JsonObject c = e.getValue().getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("categoryid", e.getKey());
                row.addProperty("title", StartArea.str(c, "title"));
                row.addProperty("subtitle", StartArea.str(c, "subtitle"));
                row.addProperty("picpath", StartArea.str(c, "picpath"));
                row.addProperty("priority", ++priority);
                row.add("subgrouplist", c.has("list") ? c.get("list") : new JsonArray());
                rows.add(row);
            }
            int page = Math.max(1, request.intParam("pageNum", 1));
            int size = Math.max(1, request.intParam("defaultSize", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i));
            }
            // the header's three sample returns: lowest, middle and highest group return
            List<Double> rates = new ArrayList<>();
            for (JsonObject r : rows) {
                for (JsonElement g : r.getAsJsonArray("subgrouplist")) {
                    rates.add(number(StartArea.str(g.getAsJsonObject(), "rate_info")));
                }
            }
            java.util.Collections.sort(rates);
            JsonObject d = new JsonObject();
            String[] units = {"稳健型", "平衡型", "进取型"};
            for (int i = 0; i < 3 && !rates.isEmpty(); i++) {
                double r = rates.get(i == 0 ? 0 : i == 1 ? rates.size() / 2 : rates.size() - 1);
                d.addProperty("income_unit" + (i + 1), units[i]);
                d.addProperty("income_rate" + (i + 1), String.format(Locale.ROOT, "%.2f", r));
            }
            d.addProperty("title", "智能投顾");
            d.addProperty("subtitle", "专业配置 省心理财");
            d.addProperty("content", "根据风险偏好为您推荐基金组合。");
            d.addProperty("isrisktest", 0);
            d.addProperty("isbuyfintech", 0);
            d.add("list", list);
            return Reply.ok(d);
        }
    }

    static final class Search implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/home/search");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonObject s = home(state).has("search") ? home(state).getAsJsonObject("search") : new JsonObject();
            return Reply.ok(s);
        }
    }

    static final class HotProduct implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/home/hotProduct");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonObject d = new JsonObject();
            String[] groups = {"home", "hot"};
            for (String g : groups) {
                JsonArray list = new JsonArray();
                for (JsonObject p : products(state, g, null)) {
                    JsonObject i = new JsonObject();
                    if (g.equals("hot")) {
                        i.addProperty("cate", groupTitle(state, StartArea.str(p, "type")));
                        i.addProperty("desc", StartArea.str(p, "tag"));
                    }
                    i.addProperty("name", StartArea.str(p, "name"));
                    i.addProperty("growthrate", StartArea.str(p, "rate") + "%");
                    i.addProperty("interadd", "");
                    i.addProperty("growthratedesc", StartArea.str(p, "rateTxt"));
                    i.addProperty("link", StartArea.str(p, "link"));
                    list.add(i);
                }
                JsonObject part = new JsonObject();
                part.addProperty("title", groupTitle(state, g));
                part.add("list", list);
                d.add(g.equals("home") ? "recommend" : "hot", part);
            }
            return Reply.ok(d);
        }
    }

    static final class HomeCore implements Endpoint {
        @Override
        public boolean handles(String path) {
            return path.equals("/mapi/yqb/home/core");
        }

        @Override
        public Reply answer(StandInRequest request, BackendState state) {
            JsonObject cats = home(state).has("fintechCategories") ? home(state).getAsJsonObject("fintechCategories") : new JsonObject();
            JsonArray will = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> e : cats.entrySet()) {
                JsonObject i = new JsonObject();
                i.addProperty("piclink", StartArea.str(e.getValue().getAsJsonObject(), "picpath"));
                i.addProperty("category", e.getKey());
                will.add(i);
            }
            JsonArray fund = new JsonArray();
            for (JsonObject p : products(state, null, "fund")) {
                JsonObject i = new JsonObject();
                i.addProperty("piclink", StartArea.str(p, "image"));
                i.addProperty("link", StartArea.str(p, "link"));
                fund.add(i);
            }
            JsonObject d = new JsonObject();
            JsonObject w = new JsonObject();
            w.addProperty("title", "心愿能实现");
            w.add("list", will);
            d.add("will", w);
            JsonObject f = new JsonObject();
            f.addProperty("title", groupTitle(state, "fund"));
            f.add("list", fund);
            d.add("fund", f);
            return Reply.ok(d);
        }
    }
}
