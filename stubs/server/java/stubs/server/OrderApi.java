// Replacement of the app's server for local runs and tests: orders through their states, the pay stand-in, buy-out, refunds, complaints and evaluations.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static stubs.server.GirlinServer.*;

final class OrderApi extends Routes {

    OrderApi(GirlinServer srv) {
        super(srv);
        for (JsonElement e : st.seed.getAsJsonArray("orders")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = makeOrder(l(s, "userId"), l(s, "sku"), day((int) l(s, "start")), day((int) l(s, "end")), 1, l(s, "addressId"), l(s, "id"));
            set(o, "state", s(s, "state"), "pay", 1, "payType", "alipay", "evaluate", b(s, "evaluate"), "wuliuName", "顺丰速运", "wuliuNumber", "SF" + l(s, "id") + "0001");
            set(newTrade(l(o, "createUser"), List.of(o), "pay", "alipay", d(o, "actualAmount")), "state", "1", "tradeDate", iso(s(o, "rentStartTime"), -3));
        }
        registerOrders();
        registerAfterSales();
        registerEvaluations();
    }

    JsonObject makeOrder(long uid, long skuId, String start, String end, int num, long addressId, long id) {
        JsonObject[] gs = sku(skuId);
        JsonObject g = gs[0], k = gs[1];
        int days = days(start, end);
        double rent = d(k, "rentPrice") * days * num, dep = d(k, "deposit") * num;
        JsonObject o = add("orders", o("id", id, "createUser", uid, "userId", uid, "goodsId", l(g, "id"), "goodsDetailId", skuId, "goodsContent", s(g, "name"),
                "num", num, "rentStartTime", start, "rentEndTime", end, "rentDays", days, "unitPrice", d(k, "rentPrice"), "price", rent, "deposit", dep,
                "marketPrice", d(k, "price") * num, "actualAmount", rent + dep, "totalAmount", rent + dep, "couponNum", 0, "couponName", "",
                "freightInsurance", 0, "integralDeductAmount", 0, "refunded", 0, "liquidated", 0, "state", "1", "subState", "", "orderType", 1,
                "pay", 0, "evaluate", false, "check", false, "protect", 0, "email", "", "orderRemarks", "", "cencelCause", "", "wuliuName", "",
                "wuliuNumber", "", "returnWuliuName", "", "returnWuliuNumber", "", "logisticsIcon", "/files/logistics.png", "fastMail", s(g, "fastMail"),
                "expectSendTime", iso(start, -2), "stageState", "", "productSnapshot", "", "alipayOrderStatus", "", "alipayTradeNo", "",
                "buyerId", "", "materialId", "", "yidunFraction", "", "rebackRemarks", ""));
        address(o, addressId);
        return o;
    }

    private void address(JsonObject o, long addressId) {
        JsonObject a = get("addresses", addressId, "请选择收货地址");
        need(l(a, "userId") == l(o, "createUser"), "收货地址不存在");
        set(o, "userAddressId", addressId, "userName", s(a, "userName"), "userPhone", s(a, "userPhone"),
                "detail", s(a, "provinceName") + s(a, "cityName") + s(a, "districtName") + s(a, "detail"));
    }

    private void stock(JsonObject o, int sign) {
        JsonObject k = sku(l(o, "goodsDetailId"))[1];
        k.addProperty("stock", l(k, "stock") + sign * l(o, "num"));
    }

    private JsonObject newTrade(long uid, List<JsonObject> os, String type, String payType, double amount) {
        long id = st.nextId();
        return add("trades", o("id", id, "createUser", uid, "orderIds", os.stream().map(x -> s(x, "id")).collect(Collectors.joining(",")), "payAmt", amount,
                "payType", payType, "type", type, "state", "0", "tradeNo", "T" + id, "returnType", 0, "adapayId", ""));
    }

    private List<JsonObject> unpaid(Req r, String key) {
        List<JsonObject> os = r.ids(key).stream().map(this::order).toList();
        need(!os.isEmpty(), "请选择订单");
        need(os.stream().allMatch(x -> s(x, "state").equals("1") && l(x, "createUser") == l(os.get(0), "createUser")), "订单状态已变更，请刷新");
        return os;
    }

    private String payPage(Req r, JsonObject tr) { return r.base + "/pay/alipay?tradeId=" + l(tr, "id"); }

    /** Test-only: pays the pending trade holding the order, or completes its buy-out. */
    void markPaid(long orderId) {
        JsonObject o = order(orderId);
        long uid = l(o, "createUser");
        if (s(o, "state").equals("1")) {
            JsonObject tr = trade(orderId, "pay");
            if (tr == null || s(tr, "state").equals("1")) tr = newTrade(uid, List.of(o), "pay", "alipay", d(o, "actualAmount"));
            set(tr, "state", "1", "tradeDate", now());
            for (String id : s(tr, "orderIds").split(",")) {
                JsonObject x = order(num(id));
                if (!s(x, "state").equals("1")) continue;
                set(x, "state", "7", "pay", 1, "payType", s(tr, "payType"));
                news(uid, 3, 1, l(x, "id"), "支付成功", "您的订单 " + id + " 已支付，商家将尽快发货");
                if (t("users").containsKey(uid)) addPoints(user(uid), (long) (d(x, "price") / 10), "购物", "租赁订单奖励");
            }
        } else {
            need(s(o, "state").matches("8|15") && !s(o, "subState").equals("19"), "订单没有待支付的款项");
            JsonObject tr = trade(orderId, "buyout");
            if (tr == null) tr = newTrade(uid, List.of(o), "buyout", "alipay", d(buyout(o), "bayOutPrice"));
            set(tr, "state", "1", "tradeDate", now());
            set(o, "state", "12", "subState", "19");
            news(uid, 3, 1, orderId, "买断成功", "您已买断订单 " + orderId + " 中的商品");
        }
    }

    private JsonObject buyout(JsonObject o) {
        JsonObject g = goods(l(o, "goodsId"));
        double used = d(o, "price") * l(g, "buyRatio") / 100.0, bay = d(o, "marketPrice") - d(o, "deposit") - used;
        int useDays = Math.max(0, Math.min((int) l(o, "rentDays"), days(s(o, "rentStartTime"), day(0))));
        return set(orderView(o), "useGoodsAmount", used, "bayOutPrice", bay, "totalAmount", bay, "buyPrice", d(o, "marketPrice"), "useDays", useDays);
    }

    private void registerOrders() {
        Handler submit = r -> {
            long uid = r.uid();
            user(uid);
            long addr = r.l("addressId") != 0 ? r.l("addressId") : r.l("userAddressId");
            if (addr == 0) {
                JsonObject a = first("addresses", x -> l(x, "userId") == uid && b(x, "default"));
                need(a != null, "请选择收货地址");
                addr = l(a, "id");
            }
            List<JsonObject> made = new ArrayList<>(), created = new ArrayList<>();
            Map<Long, JsonObject> lines = new LinkedHashMap<>();
            try {
                List<Long> ids = r.ids("ids");
                if (ids.isEmpty() && r.l("goodsDetailId") != 0)
                    created.add(fromLine(o("createUser", uid, "goodsDetailId", r.l("goodsDetailId"), "rentStartTime", r.s("rentStartTime"),
                            "rentEndTime", r.s("rentEndTime"), "num", r.i("num", 1)), addr));
                for (long id : ids) {
                    JsonObject x = t("orders").get(id);
                    if (x != null) {
                        need(l(x, "createUser") == uid && s(x, "state").equals("1"), "订单状态已变更，请刷新");
                        address(x, addr);
                        made.add(x);
                    } else {
                        JsonObject c = get("cart", id, "购物车商品不存在");
                        need(l(c, "createUser") == uid, "购物车商品不存在");
                        created.add(fromLine(c, addr));
                        lines.put(id, t("cart").remove(id));
                    }
                }
                made.addAll(created);
                need(!made.isEmpty(), "无商品提交");
                long cid = r.l("couponId");
                if (cid != 0) {
                    JsonObject uc = first("userCoupons", x -> l(x, "userId") == uid && !b(x, "use") && (l(x, "couponId") == cid || l(x, "id") == cid));
                    need(uc != null, "优惠券不可用");
                    JsonObject c = get("coupons", l(uc, "couponId"), "优惠券不存在");
                    need(made.stream().mapToDouble(x -> d(x, "price") + d(x, "deposit")).sum() >= d(c, "minPurchase"), "未达到优惠券使用门槛");
                    uc.addProperty("use", true);
                    set(made.get(0), "couponId", l(c, "id"), "couponName", s(c, "couponName"), "couponNum", d(c, "couponAmount"));
                }
            } catch (Fail f) {
                created.forEach(x -> { stock(x, 1); t("orders").remove(l(x, "id")); });
                t("cart").putAll(lines);
                throw f;
            }
            int freight = r.b("protect") ? 5 : 0;
            made.forEach(x -> set(x, "email", r.s("email"), "protect", freight > 0 ? 1 : 0, "freightInsurance", freight,
                    "actualAmount", Math.max(0, d(x, "price") + d(x, "deposit") - d(x, "couponNum")) + freight,
                    "orderRemarks", r.body.has("orderRemarks") ? r.s("orderRemarks") : s(x, "orderRemarks")));
            return made.stream().map(x -> s(x, "id")).collect(Collectors.joining(","));
        };
        post("orders/submitOrder", submit);
        post("orders/submitOrders", submit);
        post("orders/payOrders", r -> {
            List<JsonObject> os = unpaid(r, "ids");
            JsonObject tr = newTrade(l(os.get(0), "createUser"), os, "pay", r.s("type"), os.stream().mapToDouble(x -> d(x, "actualAmount")).sum());
            return o("payData", payPage(r, tr), "payType", r.s("type"));
        });
        post("orders/payOrder", r -> {
            List<JsonObject> os = unpaid(r, "id");
            JsonObject tr = newTrade(l(os.get(0), "createUser"), os, "pay", r.s("payType"), os.stream().mapToDouble(x -> d(x, "actualAmount")).sum());
            // On the wechat path this returns a fixed appId placeholder and a fixed sign instead
            // of a signed WeChat Pay prepay order, so the WeChat SDK cannot complete a payment
            // with it. Orders on that path become paid only through markPaid; every other pay type
            // gets the local pay page URL.
            return !r.s("payType").equals("wechat") ? payPage(r, tr) : GSON.toJson(o("appId", "YOUR_WECHAT_APP_ID", "partnerId", "local", "prepayId", "wx" + l(tr, "id"),
                    "package", "Sign=WXPay", "nonceStr", s(tr, "tradeNo"), "timeStamp", System.currentTimeMillis() / 1000, "sign", "local-stand-in"));
        });
        post("notify/callbackPolling", r -> {
            order(r.l("orderId"));
            JsonObject tr = trade(r.l("orderId"), r.s("type").equals("buyout") ? "buyout" : "pay");
            return tr != null && s(tr, "state").equals("1") ? tr : null;
        });
        post("orders/cancelOrder", r -> {
            JsonObject o = order(r.l("id"));
            need(s(o, "state").matches("1|7"), "当前订单不能取消");
            if (s(o, "state").equals("7")) set(o, "subState", "2", "refunded", d(o, "actualAmount"));
            set(o, "state", "3", "cencelCause", r.s("cencelCause"));
            stock(o, 1);
            return "取消成功";
        });
        post("myInfo/updateOrder", r -> {
            JsonObject o = order(r.l("id"));
            need(s(o, "state").matches("1|7"), "商家已发货，不能修改地址");
            if (r.l("userAddressId") != 0) address(o, r.l("userAddressId"));
            if (r.body.has("orderRemarks")) o.addProperty("orderRemarks", r.s("orderRemarks"));
            return "修改成功";
        });
        post("myInfo/insertRemindShipping", r -> {
            JsonObject o = order(r.l("orderId"));
            need(s(o, "state").equals("7"), "当前订单无需提醒发货");
            add("reminders", o("orderId", l(o, "id"), "createUser", r.uid()));
            return "已提醒商家尽快发货";
        });
        post("orders/getBuyOrderById", r -> buyout(order(r.l("id"))));
        post("orders/buy", r -> {
            JsonObject o = order(r.l("id")), v = buyout(o);
            need(b(goods(l(o, "goodsId")), "bayOut") && s(o, "state").matches("8|15") && !s(o, "subState").equals("19"), "该订单不能买断");
            double bay = d(v, "bayOutPrice");
            o.addProperty("subState", "18");
            if (bay <= 0) return o("payData", "买断申请已提交，差价¥" + String.format("%.2f", -bay) + "将原路退回", "payType", r.s("type"));
            return o("payData", payPage(r, newTrade(l(o, "createUser"), List.of(o), "buyout", r.s("type"), bay)), "payType", r.s("type"));
        });
        post("myInfo/getOrderByUserIdAndStatus", r -> {
            String state = r.s("state"), q = r.s("goodsContent");
            return page(newest(where("orders", o -> l(o, "createUser") == r.uid() && !b(o, "remove") && (state.isEmpty() || s(o, "state").equals(state))
                    && (like(s(o, "goodsContent"), q) || s(o, "id").contains(q.trim())))), r, this::orderView);
        });
        post("orders/orderList", r -> newest(where("orders", o -> l(o, "createUser") == r.uid() && !b(o, "remove")
                && (r.s("state").isEmpty() || s(o, "state").equals(r.s("state"))))).stream().map(this::orderView).toList());
        post("orders/order", r -> orderView(order(r.l("id"))));
        post("orders/deleteOrderById", r -> {
            JsonObject rec = t("refunds").get(r.l("id"));
            if (rec != null) {
                need(l(rec, "auditStatus") != 0, "申请处理中，不能删除");
                t("refunds").remove(r.l("id"));
            } else {
                JsonObject o = order(r.l("id"));
                need(s(o, "state").matches("3|5|12"), "订单进行中，不能删除");
                o.addProperty("remove", true);
            }
            return "删除成功";
        });
    }

    private JsonObject fromLine(JsonObject c, long addr) {
        JsonObject[] gs = sku(l(c, "goodsDetailId"));
        int num = (int) Math.max(1, l(c, "num"));
        GoodsApi.rentDays(gs[0], s(c, "rentStartTime"), s(c, "rentEndTime"));
        need(l(gs[1], "stock") >= num, s(gs[0], "name") + " 库存不足");
        JsonObject o = makeOrder(l(c, "createUser"), l(gs[1], "id"), s(c, "rentStartTime"), s(c, "rentEndTime"), num, addr, 0);
        stock(o, -1);
        return o;
    }

    private void registerAfterSales() {
        post("myInfo/insertApplyRefund", r -> {
            JsonObject o = order(r.l("orderId"));
            int type = r.i("orderType", 1);
            need(!r.s("reason").isBlank(), "请选择原因");
            need(l(o, "pay") == 1 && !s(o, "state").equals("3"), "订单未支付或已取消");
            double amount = dnum(r.s("amount").replaceAll("[^0-9.]", ""));
            String prev = s(o, "subState");
            if (type == 3) {
                need(first("refunds", a -> l(a, "orderId") == l(o, "id") && l(a, "orderType") == 3 && l(a, "auditStatus") == 0) == null, "该订单已有投诉在处理中");
            } else {
                need(s(o, "state").matches("7|8|15"), "当前订单不能申请售后");
                need(activeRefund(l(o, "id")) == null, "该订单已有售后申请在处理中");
                need(amount <= d(o, "actualAmount") - d(o, "refunded"), "退款金额不能超过实付金额");
                o.addProperty("subState", r.s("orderStatus").equals("1") ? "0" : "8");
            }
            add("refunds", o("orderId", l(o, "id"), "createUser", l(o, "createUser"), "orderType", type, "orderStatus", r.l("orderStatus"), "amount", amount,
                    "reason", r.s("reason"), "reMarks", r.s("reMarks"), "phone", r.s("phone"), "pics", r.body.get("pics"), "auditStatus", 0, "prevSubState", prev,
                    "rentStartTime", s(o, "rentStartTime"), "rentEndTime", s(o, "rentEndTime"), "useDays", Math.max(0, days(s(o, "rentStartTime"), day(0))), "userAmount", amount));
            return "申请已提交";
        });
        post("myInfo/deApplyReFundById", r -> {
            JsonObject a = get("refunds", r.l("id"), "申请不存在");
            need(l(a, "auditStatus") == 0, "申请已处理，不能撤销");
            a.addProperty("auditStatus", 3);
            if (l(a, "orderType") != 3) order(l(a, "orderId")).addProperty("subState", s(a, "prevSubState"));
            return "撤销成功";
        });
        post("myInfo/getRefundOrderByUserId", r -> page(newest(where("orders", o -> l(o, "createUser") == r.uid() && !b(o, "remove") && (r.s("orderType").equals("2")
                ? l(o, "pay") == 1 && !s(o, "state").equals("3") && first("refunds", a -> l(a, "orderId") == l(o, "id") && l(a, "orderType") == 3 && l(a, "auditStatus") == 0) == null
                : s(o, "state").matches("7|8|15") && activeRefund(l(o, "id")) == null))), r, this::orderView));
        post("orders/returnOrder", r -> {
            JsonObject o = order(r.l("orderId"));
            need(s(o, "subState").matches("9|11") || s(o, "state").equals("15") && s(o, "subState").matches("|6|7"), "当前订单无需寄回");
            need(!r.s("logisticsNo").isBlank() && !r.s("LogisticsName").isBlank(), "请填写物流公司和单号");
            set(o, "returnWuliuName", r.s("LogisticsName"), "returnWuliuNumber", r.s("logisticsNo"), "subState", s(o, "subState").matches("9|11") ? "12" : "13");
            return add("trackings", o("orderId", l(o, "id"), "createUser", r.uid(), "logisticsName", r.s("LogisticsName"), "logisticsNo", r.s("logisticsNo"),
                    "phone", r.s("phone"), "pics", r.strs("pics"), "reMarks", r.s("reMarks")));
        });
        post("myInfo/getRefundOrderRecordByUserId", r -> {
            String type = r.s("orderType");
            return page(newest(where("refunds", a -> l(a, "createUser") == r.uid() && l(a, "auditStatus") != 3 && !b(order(l(a, "orderId")), "remove") && switch (type) {
                case "2" -> l(a, "orderType") != 3;
                case "" -> true;
                default -> s(a, "orderType").equals(type);
            })), r, a -> set(a.deepCopy(), "order", orderView(order(l(a, "orderId")))));
        });
    }

    private void registerEvaluations() {
        post("myInfo/insertGoodsEvaluate", r -> {
            if (r.l("id") != 0 && r.l("orderId") == 0) {
                JsonObject e = get("evaluations", r.l("id"), "评价不存在");
                e.addProperty("public", r.b("isPublic"));
                return e;
            }
            JsonObject o = order(r.l("orderId"));
            need(s(o, "state").matches("10|12") && !b(o, "evaluate"), "该订单不能评价");
            need(!r.s("content").isBlank(), "请填写评价内容");
            int grade = r.i("grade", 5);
            need(grade >= 1 && grade <= 5, "评分为1到5星");
            o.addProperty("evaluate", true);
            return add("evaluations", o("goodsId", l(o, "goodsId"), "orderId", l(o, "id"), "createUser", l(o, "createUser"), "content", r.s("content"),
                    "grade", grade, "pics", r.strs("pics"), "public", !r.body.has("isPublic") || r.b("isPublic"), "browseCount", 0));
        });
        post("myInfo/getNoOrderEvaluateByUserId", r -> {
            List<JsonObject> os = newest(where("orders", o -> l(o, "createUser") == r.uid() && !b(o, "remove") && s(o, "state").matches("10|12") && !b(o, "evaluate")));
            return o("data", page(os, r, this::orderView), "noEvaluateCount", os.size());
        });
        post("myInfo/getOrderEvaluateByUserId", r -> page(newest(where("evaluations", e -> l(e, "createUser") == r.uid())), r,
                e -> set(e.deepCopy(), "order", orderView(order(l(e, "orderId"))))));
    }
}
