// Replacement of the app's server for local runs and tests: categories, home tabs, goods, collections, footprints, arrival subscriptions, reviews, cart and coupons.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

import static stubs.server.GirlinServer.*;

final class GoodsApi extends Routes {

    GoodsApi(GirlinServer srv) {
        super(srv);
        st.seed.getAsJsonArray("categories").forEach(e -> category(e.getAsJsonObject(), 0));
        st.seed.getAsJsonArray("conditions").forEach(e -> {
            JsonObject c = e.getAsJsonObject();
            add("conditions", o("id", l(c, "id"), "name", s(c, "name"), "parentId", 0, "level", 1, "folded", false, "createUser", 1));
            arr(c, "children").forEach(k -> add("conditions", set(k.getAsJsonObject(), "parentId", l(c, "id"), "parentName", s(c, "name"), "level", 2, "folded", false, "createUser", 1)));
        });
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            JsonObject x = e.getAsJsonObject();
            long id = l(x, "id"), cat = l(x, "cat");
            JsonArray skus = new JsonArray();
            Set<String> colors = new LinkedHashSet<>(), sizes = new LinkedHashSet<>();
            for (JsonElement k : arr(x, "skus")) {
                JsonArray a = k.getAsJsonArray();
                long sid = id * 100 + skus.size() + 1;
                colors.add(a.get(0).getAsString());
                sizes.add(a.get(1).getAsString());
                skus.add(o("id", sid, "goodsId", id, "color", a.get(0), "norms", a.get(1), "stock", a.get(2), "deposit", x.get("deposit"), "price", x.get("price"),
                        "rentPrice", x.get("rent"), "skuPic", "/files/sku_" + sid + ".png", "model", s(x, "name"), "newAndOldDegree", "九成新", "premium", 0,
                        "createUser", 1, "createDate", now(), "remove", false));
            }
            long pid = l(t("categories").get(cat), "pid");
            add("goods", o("id", id, "name", s(x, "name"), "des", s(x, "des"), "categoryId", pid, "categoryTwoId", cat, "type", List.of(String.valueOf(pid), String.valueOf(cat)),
                    "rentPriceForDay", x.get("rent"), "rentPriceForMonth", d(x, "rent") * 25, "startRentDays", x.get("days"), "saleNum", x.get("sale"),
                    "weekOrSeason", s(x, "tag"), "style", s(x, "style"), "material", s(x, "material"), "feature", s(x, "style") + "风", "patternStyle", s(x, "style"),
                    "goodType", "服装", "newGood", b(x, "new"), "memberGoods", b(x, "member"), "memberRentPriceForDay", String.valueOf(l(x, "rent") * 8 / 10),
                    "cover", "/files/goods_" + id + ".png", "mainPic", List.of("/files/goods_" + id + ".png", "/files/goods_" + id + "_2.png"),
                    "detailPic", List.of("/files/goods_" + id + "_d1.png", "/files/goods_" + id + "_d2.png"), "bayOut", true, "buyRatio", 50, "rentRatio", 10,
                    "relet", true, "state", true, "protect", 0, "fastMail", "顺丰包邮", "color", String.join(",", colors), "size", String.join(",", sizes),
                    "createUser", 1, "createDate", iso(day((int) -l(x, "ago")), 0), "skus", skus));
        }
        registerCatalog();
        registerGoods();
        registerMine();
        registerCart();
    }

    private void category(JsonObject c, long pid) {
        add("categories", o("id", l(c, "id"), "label", s(c, "label"), "pid", pid, "creditName", s(c, "creditName"), "picture", "/files/cat_" + l(c, "id") + ".png",
                "type", false, "createUser", 1));
        arr(c, "children").forEach(k -> category(k.getAsJsonObject(), l(c, "id")));
    }

    private boolean under(long cat, long ancestor) {
        for (JsonObject c = t("categories").get(cat); c != null; c = t("categories").get(l(c, "pid")))
            if (l(c, "id") == ancestor) return true;
        return false;
    }

    private boolean inCat(JsonObject g, long cat) { return cat == 0 || under(l(g, "categoryTwoId"), cat); }

    private List<JsonObject> children(long pid) { return where("categories", c -> l(c, "pid") == pid); }

    private JsonObject tree(JsonObject c) {
        JsonArray kids = new JsonArray();
        children(l(c, "id")).forEach(k -> kids.add(tree(k)));
        return set(c.deepCopy(), "children", kids, "default", new JsonArray());
    }

    /** What a goods item can be filtered by: its colours, sizes, style and material. */
    private Set<String> attrs(JsonObject g) {
        Set<String> a = new HashSet<>(List.of(s(g, "style"), s(g, "material")));
        arr(g, "skus").forEach(e -> { a.add(s(e.getAsJsonObject(), "color")); a.add(s(e.getAsJsonObject(), "norms")); });
        return a;
    }

    private List<JsonObject> goodsWhere(Predicate<JsonObject> p) { return where("goods", g -> b(g, "state") && p.test(g)); }

    private JsonObject coupon(JsonObject c, long uid) {
        JsonObject uc = first("userCoupons", x -> l(x, "couponId") == l(c, "id") && l(x, "userId") == uid);
        return set(c.deepCopy(), "isGet", uc == null ? null : l(uc, "id"), "get", uc == null ? null : l(uc, "id"), "use", uc != null && b(uc, "use"), "userId", uid);
    }

    private void registerCatalog() {
        post("category/tree", r -> children(0).stream().map(this::tree).toList());
        post("homePage/getCategoryByPid", r -> {
            long pid = r.l("pid") != 0 ? r.l("pid") : l(children(0).get(0), "id");
            return children(pid).stream().map(c -> set(c.deepCopy(), "content", s(c, "creditName"))).toList();
        });
        post("homePage/getTabDetails", r -> {
            long pid = r.l("pid"), uid = r.l("userId");
            List<JsonObject> gs = goodsWhere(g -> inCat(g, pid));
            if (gs.isEmpty()) gs = goodsWhere(g -> true);
            List<JsonObject> cats = children(pid).isEmpty() ? where("categories", c -> l(c, "id") == pid) : children(pid);
            return o("categoryList", cats, "couponBackground", s(st.seed.getAsJsonObject("shop"), "couponBackground"),
                    "couponList", where("coupons", c -> s(c, "type").equals("1")).stream().map(c -> coupon(c, uid)).toList(),
                    "hotWordList", t("hotWords").values(),
                    "seasonGoods", gs.stream().filter(g -> s(g, "weekOrSeason").equals("season")).map(g -> goodsView(g, uid)).toList(),
                    "weekGoods", gs.stream().filter(g -> s(g, "weekOrSeason").equals("week")).map(g -> goodsView(g, uid)).toList());
        });
        post("homePage/getGoodsCondition", r -> where("conditions", c -> l(c, "parentId") == 0).stream()
                .map(c -> set(c.deepCopy(), "children", where("conditions", k -> l(k, "parentId") == l(c, "id")))).toList());
        post("homePage/getLoveGoodsByUserId", r -> {
            long uid = r.uid();
            Set<Long> liked = new HashSet<>();
            for (String tb : List.of("collects", "footprints"))
                where(tb, x -> l(x, "createUser") == uid).forEach(x -> liked.add(l(goods(l(x, "goodsId")), "categoryId")));
            List<JsonObject> gs = goodsWhere(g -> true);
            gs.sort(Comparator.comparing((JsonObject g) -> !liked.contains(l(g, "categoryId"))).thenComparing(g -> -l(g, "saleNum")));
            return list(gs, r, g -> goodsView(g, uid));
        });
        post("homePage/getNewLoveGoodsByUserId", r -> children(l(children(0).get(0), "id")).stream()
                .map(c -> o("tabName", s(c, "label"), "tabList", goodsWhere(g -> inCat(g, l(c, "id"))).stream().map(g -> goodsView(g, r.uid())).toList()))
                .filter(x -> !x.getAsJsonArray("tabList").isEmpty()).toList());
        post("homePage/getNewGoods", r -> page(newest(goodsWhere(g -> b(g, "newGood"))), r, g -> goodsView(g, r.uid())));
        post("goods/getMemberGood", r -> page(goodsWhere(g -> b(g, "memberGoods")), r, g -> goodsView(g, r.uid())));
        post("goods/goodsList", r -> {
            List<String> type = r.strs("type");
            long pid = type.isEmpty() ? 0 : num(type.get(0)), leaf = type.size() > 1 ? num(type.get(1)) : 0;
            double[] pr = {r.d("minPrice"), r.d("maxPrice")};
            Map<Long, Set<String>> conds = new HashMap<>();
            JsonElement cl = r.body.get("chooseConditionList");
            if (cl != null && cl.isJsonArray()) for (JsonElement e : cl.getAsJsonArray()) {
                String n = s(e.getAsJsonObject(), "name");
                if (n.matches("\\d+-\\d+")) { pr[0] = dnum(n.split("-")[0]); pr[1] = dnum(n.split("-")[1]); }
                else conds.computeIfAbsent(l(e.getAsJsonObject(), "parentId"), k -> new HashSet<>()).add(n);
            }
            List<JsonObject> gs = goodsWhere(g -> (leaf != 0 ? l(g, "categoryTwoId") == leaf : inCat(g, pid)) && like(s(g, "name"), r.s("name"))
                    && d(g, "rentPriceForDay") >= pr[0] && (pr[1] <= 0 || d(g, "rentPriceForDay") <= pr[1])
                    && conds.values().stream().allMatch(c -> !Collections.disjoint(c, attrs(g))));
            if (r.s("sort").equals("2")) gs.sort(Comparator.comparingDouble(g -> d(g, "rentPriceForDay")));
            else if (r.s("sort").equals("3")) newest(gs);
            if (r.s("sortType").equals("desc")) Collections.reverse(gs);
            return page(gs, r, g -> goodsView(g, r.uid()));
        });
        post("goods/goodsListByUserId", r -> {
            long uid = r.uid();
            Set<Long> rented = new HashSet<>();
            where("orders", x -> l(x, "createUser") == uid && l(x, "pay") == 1).forEach(x -> rented.add(l(x, "goodsId")));
            return page(goodsWhere(g -> rented.contains(l(g, "id")) && like(s(g, "name"), r.s("name"))), r, g -> goodsView(g, uid));
        });
    }

    private void registerGoods() {
        post("goods/goodsById", r -> {
            JsonObject g = goods(r.l("id"));
            long uid = r.uid(), gid = l(g, "id");
            JsonObject v = goodsView(g, uid);
            JsonArray skus = new JsonArray();
            arr(g, "skus").forEach(e -> skus.add(skuView(e.getAsJsonObject())));
            List<JsonObject> evs = newest(where("evaluations", e -> l(e, "goodsId") == gid && b(e, "public")));
            List<JsonObject> notes = newest(where("notes", n -> s(n, "state").equals("1") && ids(n, "goodsId").contains(gid)));
            return set(v, "skus", skus,
                    "recommends", goodsWhere(x -> l(x, "categoryId") == l(g, "categoryId") && l(x, "id") != gid).stream().limit(6).map(x -> goodsView(x, uid)).toList(),
                    "orderEvaluates", evs.stream().limit(2).map(this::evaluation).toList(),
                    "notes", notes.stream().limit(3).map(n -> noteView(n, uid)).toList());
        });
        post("goods/getRecommendGoods", r -> {
            long id = r.l("id"), cat = r.l("categoryTwoId") != 0 ? r.l("categoryTwoId") : t("goods").containsKey(id) ? l(goods(id), "categoryTwoId") : 0;
            long parent = l(t("categories").get(cat), "pid");
            List<JsonObject> gs = goodsWhere(g -> l(g, "id") != id && (inCat(g, cat) || parent != 0 && inCat(g, parent)));
            gs.sort(Comparator.comparing(g -> !inCat(g, cat)));
            return page(gs, r, g -> goodsView(g, r.uid()));
        });
        post("goods/getOrderEvaluateByGoodsId", r -> {
            long gid = r.l("goodsId");
            String since = day(-30);
            List<JsonObject> evs = newest(where("evaluations", e -> l(e, "goodsId") == gid && b(e, "public") && switch (r.s("type")) {
                case "2" -> s(e, "createDate").compareTo(since) >= 0;
                case "1" -> !arr(e, "pics").isEmpty();
                default -> true;
            }));
            return page(evs, r, this::evaluation);
        });
        post("goods/getGoodEvaluateCountByGoodsId", r -> {
            List<JsonObject> evs = where("evaluations", e -> l(e, "goodsId") == r.l("goodsId") && b(e, "public"));
            String since = day(-30);
            return o("totalCount", evs.size(), "newestCount", evs.stream().filter(e -> s(e, "createDate").compareTo(since) >= 0).count(),
                    "picCount", evs.stream().filter(e -> !arr(e, "pics").isEmpty()).count());
        });
        post("myInfo/getCouponList", r -> page(where("coupons", c -> s(c, "type").equals("1")), r, c -> coupon(c, r.uid())));
        post("myInfo/getCouponListByUserId", r -> {
            long uid = r.uid();
            return page(where("userCoupons", x -> l(x, "userId") == uid), r, x -> coupon(get("coupons", l(x, "couponId"), "优惠券不存在"), uid));
        });
        post("userCenter/userCoupon", r -> {
            long uid = r.uid();
            user(uid);
            JsonObject c = get("coupons", r.l("couponId"), "优惠券不存在");
            need(s(c, "type").equals("1"), "该优惠券不可领取");
            need(first("userCoupons", x -> l(x, "couponId") == l(c, "id") && l(x, "userId") == uid) == null, "已经领取过了");
            need(l(c, "couponNum") > 0, "优惠券已领完");
            c.addProperty("couponNum", l(c, "couponNum") - 1);
            return add("userCoupons", o("couponId", l(c, "id"), "userId", uid, "createUser", uid, "use", false, "couponAmount", c.get("couponAmount")));
        });
    }

    JsonObject evaluation(JsonObject e) {
        JsonObject u = t("users").get(l(e, "createUser"));
        return set(e.deepCopy(), "name", u == null ? "已注销用户" : s(u, "name"), "headPic", s(u, "headPic"), "type", arr(e, "pics").isEmpty() ? 0 : 1);
    }

    private void registerMine() {
        post("goods/insertCollect", r -> {
            long uid = r.uid(), gid = r.l("goodsId");
            user(uid);
            goods(gid);
            JsonObject c = collect(uid, gid);
            return s(c != null ? c : add("collects", o("createUser", uid, "goodsId", gid)), "id");
        });
        post("goods/deleteCollectById", r -> {
            need(t("collects").remove(r.l("id")) != null, "收藏不存在");
            return "取消收藏成功";
        });
        post("goods/getCollectGoods", r -> list(newest(where("collects", c -> l(c, "createUser") == r.uid())), r,
                c -> set(goodsView(goods(l(c, "goodsId")), r.uid()), "createUser", r.uid())));
        post("myInfo/insertBrowseFoot", r -> {
            long uid = r.uid(), gid = r.l("goodsId");
            goods(gid);
            if (!t("users").containsKey(uid)) return o("goodsId", gid);
            t("footprints").values().removeIf(f -> l(f, "createUser") == uid && l(f, "goodsId") == gid);
            return add("footprints", o("createUser", uid, "goodsId", gid));
        });
        post("myInfo/getBrowseGoodByUserId", r -> page(newest(where("footprints", f -> l(f, "createUser") == r.uid())), r,
                f -> set(goodsView(goods(l(f, "goodsId")), r.uid()), "createDate", s(f, "createDate"))));
        post("myInfo/insertSkuSubscribe", r -> {
            long uid = r.uid(), sid = r.l("goodsDetailId");
            user(uid);
            sku(sid);
            need(first("skuSubs", x -> l(x, "createUser") == uid && l(x, "goodsDetailId") == sid) == null, "已订阅该商品的到货提醒");
            return add("skuSubs", o("createUser", uid, "goodsDetailId", sid, "url", ""));
        });
        post("myInfo/getSkuArrivalByUserId", r -> page(newest(where("skuSubs", x -> l(x, "createUser") == r.uid())), r, x -> {
            JsonObject[] gs = sku(l(x, "goodsDetailId"));
            return set(skuView(gs[1]), "goods", goodsView(gs[0], r.uid()), "createDate", s(x, "createDate"), "createUser", r.uid());
        }));
    }

    private void registerCart() {
        post("goods/listForBag", r -> page(newest(where("cart", c -> l(c, "createUser") == r.uid())), r, c -> {
            JsonObject[] gs = sku(l(c, "goodsDetailId"));
            JsonObject col = collect(r.uid(), l(gs[0], "id"));
            return set(c.deepCopy(), "goodsDetail", skuView(gs[1]), "collectId", col == null ? null : s(col, "id"),
                    "categoryId", l(gs[0], "categoryId"), "categoryTwoId", l(gs[0], "categoryTwoId"), "startRentDays", l(gs[0], "startRentDays"));
        }));
        post("goods/joinShopping", r -> {
            long uid = r.uid();
            user(uid);
            JsonObject[] gs = sku(r.l("goodsDetailId"));
            String start = r.s("rentStartTime"), end = r.s("rentEndTime");
            int num = Math.max(1, r.i("num", 1)), days = rentDays(gs[0], start, end);
            need(l(gs[1], "stock") >= num, "该规格库存不足，可设置到货提醒");
            JsonObject c = r.l("id") != 0 ? get("cart", r.l("id"), "购物车商品不存在")
                    : first("cart", x -> l(x, "createUser") == uid && l(x, "goodsDetailId") == l(gs[1], "id") && s(x, "rentStartTime").equals(start) && s(x, "rentEndTime").equals(end));
            if (c == null) c = add("cart", o("createUser", uid, "num", 0));
            else if (r.l("id") != 0) c.addProperty("num", 0);
            int n = (int) l(c, "num") + num;
            set(c, "goodsId", s(gs[0], "id"), "goodsDetailId", l(gs[1], "id"), "goodsContent", s(gs[0], "name"), "cover", s(gs[1], "skuPic"),
                    "num", n, "rentStartTime", start, "rentEndTime", end, "rentDays", days, "price", d(gs[1], "rentPrice") * days * n, "check", false);
            return o("code", 200, "message", r.l("id") != 0 ? "修改成功" : "添加成功", "timestamp", System.currentTimeMillis(), "extra", l(c, "id"));
        });
        post("goods/removeBag", r -> {
            List<Long> ids = r.ids("ids");
            need(!ids.isEmpty() && ids.stream().allMatch(t("cart")::containsKey), "购物车商品不存在");
            ids.forEach(t("cart")::remove);
            return "删除成功";
        });
    }

    /** Rental days for a period, checked against today and the goods' minimum. */
    static int rentDays(JsonObject g, String start, String end) {
        need(start.matches("\\d{4}-\\d{2}-\\d{2}") && end.matches("\\d{4}-\\d{2}-\\d{2}"), "租赁时间不能为空");
        need(!LocalDate.parse(start).isBefore(LocalDate.now()), "租赁开始日期不能早于今天");
        int days = days(start, end);
        need(days >= Math.max(1, l(g, "startRentDays")), "最少租赁" + Math.max(1, l(g, "startRentDays")) + "天");
        return days;
    }
}
