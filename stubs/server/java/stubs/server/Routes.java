// Replacement of the app's server for local runs and tests: shared table access, paging and the views of users, goods, orders and notes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubs.server.GirlinServer.*;

/**
 * Keeps in-memory tables of JSON rows keyed by id in the shared State, and builds the JSON views
 * that handlers return for users, goods, orders and notes. Subclasses register POST handlers
 * through post, look rows up with get, where and first, and insert rows with add, which assigns an
 * id and createDate when they are absent and marks the row as not removed. Each view deep-copies
 * the stored row and then adds derived fields: counts of evaluations, notes, likes and comments,
 * the viewer's collect, praise and follow state, and an order's refund state and amounts. page
 * cuts a sorted list by pageNo and pageSize, which fall back to 1 and 10, and applies the view
 * only to the rows on that page.
 */
abstract class Routes {
    final GirlinServer srv;
    final State st;

    Routes(GirlinServer srv) {
        this.srv = srv;
        this.st = srv.state;
    }

    void post(String path, Handler h) { srv.route("POST", path, h, false); }

    Map<Long, JsonObject> t(String table) { return st.t(table); }

    JsonObject get(String table, long id, String msg) {
        JsonObject r = t(table).get(id);
        if (r == null) throw fail(msg);
        return r;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).values().stream().filter(p).collect(java.util.stream.Collectors.toCollection(ArrayList::new));
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        return t(table).values().stream().filter(p).findFirst().orElse(null);
    }

    JsonObject add(String table, JsonObject row) {
        if (l(row, "id") == 0) row.addProperty("id", st.nextId());
        if (!row.has("createDate")) row.addProperty("createDate", now());
        row.addProperty("remove", false);
        t(table).put(l(row, "id"), row);
        return row;
    }

    /** Newest first by createDate, later rows first on a tie. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject x) -> s(x, "createDate")).reversed());
        return rows;
    }

    /** The app's page envelope; views are made only for the rows on the page. */
    static JsonObject page(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        int no = Math.max(1, r.i("pageNo", 1)), size = r.i("pageSize", 10);
        if (size <= 0) size = 10;
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), from + size);
        JsonArray res = new JsonArray();
        rows.subList(from, to).forEach(x -> res.add(view.apply(x)));
        return o("pageNo", no, "pageSize", size, "total", rows.size(), "totalPage", (rows.size() + size - 1) / size,
                "startIndex", from, "endIndex", to, "pageSql", "", "results", res);
    }

    static JsonArray list(List<JsonObject> rows, Req r, Function<JsonObject, JsonObject> view) {
        return page(rows, r, view).getAsJsonArray("results");
    }

    static int days(String from, String to) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
    }

    static String iso(String date, int offset) { return LocalDate.parse(date).plusDays(offset) + "T10:00:00"; }

    // ---- users ----

    JsonObject user(long id) { return get("users", id, "用户不存在"); }

    JsonObject userByMobile(String mobile) { return first("users", u -> s(u, "mobile").equals(mobile)); }

    /** User, LoginData and BloggerHomeData share these fields; the password itself never leaves. */
    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("passWord");
        return set(v, "isPassWord", !s(u, "passWord").isEmpty(), "userId", l(u, "id"), "createUser", l(u, "id"));
    }

    boolean follows(long who, long whom) {
        return first("follows", f -> l(f, "createUser") == who && l(f, "followUserId") == whom) != null;
    }

    void checkCode(String mobile, String code) {
        need(!code.isBlank() && code.equals(st.codes.get(mobile)), "验证码错误或已失效");
    }

    void addPoints(JsonObject u, long points, String label, String name) {
        u.addProperty("memberPoints", l(u, "memberPoints") + points);
        add("points", o("createUser", l(u, "id"), "integral", points, "label", label, "name", name, "type", points >= 0 ? 1 : 2));
    }

    void news(long userId, int msgType, int orderType, long typeId, String title, String content) {
        add("news", o("createUser", userId, "msgType", msgType, "orderType", orderType, "msgTypeId", typeId, "title", title, "content", content, "read", false));
    }

    // ---- goods ----

    JsonObject goods(long id) { return get("goods", id, "商品不存在"); }

    /** [goods, sku] for a sku id. */
    JsonObject[] sku(long skuId) {
        for (JsonObject g : t("goods").values())
            for (JsonElement e : arr(g, "skus")) if (l(e.getAsJsonObject(), "id") == skuId) return new JsonObject[]{g, e.getAsJsonObject()};
        throw fail("商品规格不存在");
    }

    JsonObject collect(long uid, long goodsId) {
        return first("collects", c -> l(c, "createUser") == uid && l(c, "goodsId") == goodsId);
    }

    /** A goods card as every list bean reads it, with the viewer's collectId when collected. */
    JsonObject goodsView(JsonObject g, long viewer) {
        JsonObject v = g.deepCopy();
        v.remove("skus");
        JsonObject c = collect(viewer, l(g, "id"));
        if (c != null) v.addProperty("collectId", s(c, "id"));
        long gid = l(g, "id");
        return set(v, "evaluateCount", where("evaluations", e -> l(e, "goodsId") == gid).size(),
                "noteCount", where("notes", n -> ids(n, "goodsId").contains(gid)).size());
    }

    JsonObject skuView(JsonObject sku) {
        return set(sku.deepCopy(), "state", l(sku, "stock") > 0 ? 1 : 0, "isPressed", false, "isSizePressed", false);
    }

    static List<Long> ids(JsonObject o, String k) {
        List<Long> r = new ArrayList<>();
        arr(o, k).forEach(e -> r.add(e.getAsLong()));
        return r;
    }

    // ---- orders ----

    JsonObject order(long id) { return get("orders", id, "订单不存在"); }

    JsonObject activeRefund(long orderId) {
        List<JsonObject> rs = where("refunds", a -> l(a, "orderId") == orderId && l(a, "auditStatus") != 3 && l(a, "orderType") != 3);
        return rs.isEmpty() ? null : rs.get(rs.size() - 1);
    }

    /** The order's paid trade of that type, else its latest one. */
    JsonObject trade(long orderId, String type) {
        List<JsonObject> ts = where("trades", tr -> s(tr, "type").equals(type) && Arrays.asList(s(tr, "orderIds").split(",")).contains(String.valueOf(orderId)));
        return ts.stream().filter(tr -> s(tr, "state").equals("1")).findFirst().orElse(ts.isEmpty() ? null : ts.get(ts.size() - 1));
    }

    /** MyOrderResult, RefundBean, BuyOutBean, ReturnGoodsResult and the order of a record all read this; refundAmount is what can still be refunded
     *  (an order in use: the unused days' rent and the deposit less liquidated), apart from the refunded sum stored. */
    JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject[] gs = sku(l(o, "goodsDetailId"));
        JsonObject trade = trade(l(o, "id"), "pay");
        List<JsonObject> recs = where("refunds", a -> l(a, "orderId") == l(o, "id") && l(a, "auditStatus") != 3);
        JsonObject ref = recs.isEmpty() ? null : recs.get(recs.size() - 1);
        int au = ref == null ? 0 : (int) l(ref, "auditStatus");
        String state = s(o, "state");
        int left = Math.max(0, days(day(0), s(o, "rentEndTime")) - 1);
        boolean canBuy = b(gs[0], "bayOut") && (state.equals("8") || state.equals("15")) && !s(o, "subState").matches("18|19");
        JsonObject shop = st.seed.getAsJsonObject("shop");
        set(v, "goods", goodsView(gs[0], l(o, "createUser")), "goodsDetail", skuView(gs[1]), "trade", trade, "applyRefund", ref,
                "surplusRentDays", left, "canBuy", canBuy, "refundStatus", ref == null ? 0 : (l(ref, "orderType") == 3 ? new int[]{3, 1, 2} : new int[]{6, 4, 5})[au],
                "refundSubStatus", ref == null ? 0 : new int[]{1, 7, 3}[au], "payType", trade == null ? null : s(trade, "payType"),
                "backDress", s(shop, "address"), "telPhone", s(shop, "phone"), "name", s(gs[0], "name"), "bonusPoints", (long) (d(o, "price") / 10),
                "refundAmount", state.equals("15") ? d(o, "price") / l(o, "rentDays") * left + d(o, "deposit") - d(o, "liquidated")
                        : l(o, "pay") == 1 ? d(o, "actualAmount") - d(o, "refunded") : 0.0);
        if (l(o, "userAddressId") != 0) v.add("userAddress", t("addresses").get(l(o, "userAddressId")));
        return v;
    }

    // ---- notes ----

    /** One note view serves every note bean (NotesResult, NoteResult, Result, GirlNoteData, MyPraiseResult, Note). */
    JsonObject noteView(JsonObject n, long viewer) {
        JsonObject v = n.deepCopy(), a = t("users").get(l(n, "createUser"));
        long id = l(n, "id");
        JsonArray gl = new JsonArray(), tl = new JsonArray(), us = new JsonArray();
        ids(n, "goodsId").forEach(g -> { if (t("goods").containsKey(g)) gl.add(goodsView(goods(g), viewer)); });
        ids(n, "topicId").forEach(x -> { if (t("topics").containsKey(x)) tl.add(t("topics").get(x)); });
        ids(n, "userIds").forEach(x -> { JsonObject u = t("users").get(x); if (u != null) us.add(o("id", x, "name", s(u, "name"), "headPic", s(u, "headPic"), "mobile", s(u, "mobile"), "accountId", s(u, "accountId"))); });
        return set(v, "goodsList", gl, "topicList", tl, "users", us, "name", s(a, "name"), "headPic", s(a, "headPic"), "userId", l(n, "createUser"),
                "updateUser", l(n, "createUser"), "updateDate", s(n, "createDate"),
                "numberOfLikes", where("praises", p -> l(p, "noteId") == id).size(),
                "numberOfComment", where("comments", c -> l(c, "noteId") == id).size(),
                "zan", first("praises", p -> l(p, "noteId") == id && l(p, "createUser") == viewer) != null,
                "follow", follows(viewer, l(n, "createUser")));
    }

    static boolean like(String text, String q) { return q.isBlank() || text.toLowerCase().contains(q.trim().toLowerCase()); }
}
