// Replacement of the app's server for local runs and tests: accounts, profile, addresses, points, push news, uploads, dictionaries and the WeChat sign-in stand-in.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;

import static stubs.server.GirlinServer.*;

final class AccountApi extends Routes {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private final Random random = new Random();

    AccountApi(GirlinServer srv) {
        super(srv);
        JsonObject dicts = st.seed.getAsJsonObject("dicts");
        for (String type : dicts.keySet())
            for (JsonElement e : dicts.getAsJsonArray(type)) {
                JsonObject d = dictRow(e.getAsJsonObject(), type, 0);
                arr(d, "lists").forEach(x -> dictRow(x.getAsJsonObject(), type, l(d, "id")));
                add("dicts", d);
            }
        t("users").replaceAll((id, u) -> {
            JsonObject d = defaults(id, s(u, "mobile"));
            u.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            return d;
        });
        registerAccount();
        registerProfile();
        registerMisc();
    }

    private JsonObject dictRow(JsonObject d, String type, long parent) {
        return set(d, "id", st.nextId(), "type", type, "parentId", parent, "isShow", false, "isSelect", false, "createUser", 1, "remove", false,
                "label", s(d, "label"), "pic", s(d, "pic"), "lists", arr(d, "lists"));
    }

    private JsonObject newUser(String mobile) { return add("users", defaults(st.nextId(), mobile)); }

    private static JsonObject defaults(long id, String mobile) {
        JsonObject u = o("id", id, "mobile", mobile, "name", "用户" + mobile.substring(mobile.length() - 4), "headPic", "", "passWord", "",
                "accountId", "girlin" + id, "accountIdUpdate", false, "gender", 0, "birthday", "", "briefIntroduction", "", "backGround", "",
                "wxUserId", "", "alipayUserId", "", "qqUserId", "", "memberPoints", 0, "memberLevel", 1, "growthValue", 0, "briefUpdateNum", 0);
        for (String n : List.of("news", "likeAndCollect", "addFollow", "comment", "at", "publishNote", "recommendNote", "trade", "arrival", "newGood", "sign"))
            u.addProperty(n + "Notice", true);
        return u;
    }

    private void registerAccount() {
        post("login/getCode", r -> {
            String m = r.s("mobile");
            need(m.matches("1\\d{10}"), "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1_000_000));
            st.codes.put(m, code);
            return "验证码已发送";
        });
        post("login/checkCode", r -> {
            checkCode(r.s("mobile"), r.s("verCode"));
            return "验证成功";
        });
        post("login/registerOrLogin", r -> {
            String type = r.s("loginType"), m = r.s("mobile");
            switch (type) {
                case "1" -> {
                    JsonObject u = userByMobile(m);
                    need(u != null && !s(u, "passWord").isEmpty() && s(u, "passWord").equals(r.s("passWord")), "手机号或密码错误");
                    return userView(u);
                }
                case "2" -> {
                    checkCode(m, r.s("verCode"));
                    JsonObject u = userByMobile(m);
                    return userView(u != null ? u : newUser(m));
                }
                case "3", "4" -> {
                    String key = type.equals("3") ? "wxUserId" : "alipayUserId", acc = r.s(key);
                    need(!acc.isBlank(), "账号信息缺失");
                    JsonObject u = first("users", x -> s(x, key).equals(acc));
                    if (u == null) throw new Fail(105, "该账号未绑定手机号");
                    return userView(u);
                }
                default -> throw fail("不支持的登录方式");
            }
        });
        post("login/bindAccount", r -> {
            String m = r.s("mobile"), acc = r.s("accountId"), key = r.s("type").equals("2") ? "alipayUserId" : "wxUserId";
            checkCode(m, r.s("code"));
            need(!acc.isBlank(), "账号信息缺失");
            need(first("users", x -> s(x, key).equals(acc)) == null, "该账号已绑定其他手机号");
            JsonObject u = userByMobile(m);
            if (u == null) u = newUser(m);
            u.addProperty(key, acc);
            return userView(u);
        });
        post("login/loginOut", r -> {
            long uid = r.uid();
            t("devices").values().removeIf(d -> l(d, "createUser") == uid);
            return "退出成功";
        });
        post("userCenter/updatePassWord", r -> {
            JsonObject u = userByMobile(r.s("mobile"));
            need(u != null, "用户不存在");
            need(r.s("passWord").length() >= 6, "密码至少6位");
            if (r.s("loginType").equals("1")) need(s(u, "passWord").isEmpty() || s(u, "passWord").equals(r.s("oldPassWord")), "原密码错误");
            else checkCode(r.s("mobile"), r.s("verCode"));
            u.addProperty("passWord", r.s("passWord"));
            return "设置成功";
        });
        post("myInfo/updatePhone", r -> {
            JsonObject u = user(r.l("id"));
            String m = r.s("mobile");
            need(m.matches("1\\d{10}"), "请输入正确的手机号");
            checkCode(m, r.s("verCode"));
            need(userByMobile(m) == null, "该手机号已被注册");
            set(u, "oldMobile", s(u, "mobile"), "mobile", m);
            return "更换成功";
        });
        post("myInfo/cancelAccount", r -> {
            JsonObject u = user(r.l("id"));
            need(s(u, "mobile").equals(r.s("mobile")), "手机号与账号不符");
            checkCode(r.s("mobile"), r.s("verCode"));
            t("users").remove(l(u, "id"));
            return "注销成功";
        });
    }

    private void registerProfile() {
        post("myInfo/getUserByUserId", r -> userView(user(r.uid())));
        post("myInfo/updateUserById", r -> {
            JsonObject u = user(r.l("id"));
            for (String k : r.body.keySet()) {
                if (k.equals("id")) continue;
                String f = k.matches("is[A-Z]\\w*Notice") ? Character.toLowerCase(k.charAt(2)) + k.substring(3) : k;
                switch (f) {
                    case "accountId" -> {
                        need(!b(u, "accountIdUpdate"), "ID只能修改一次");
                        need(first("users", x -> s(x, "accountId").equals(r.s(k)) && x != u) == null, "该ID已被占用");
                        set(u, "accountId", r.s(k), "accountIdUpdate", true);
                    }
                    case "gender" -> u.addProperty(f, r.l(k));
                    case "name" -> set(u, "name", r.s(k), "nameUpdateTime", now());
                    case "briefIntroduction" -> set(u, f, r.s(k), "briefUpdateNum", l(u, "briefUpdateNum") + 1, "briefUpdateTime", now());
                    default -> {
                        if (f.endsWith("Notice")) u.addProperty(f, r.b(k));
                        else if (List.of("birthday", "headPic", "backGround").contains(f)) u.addProperty(f, r.s(k));
                    }
                }
            }
            return 1;
        });
        post("myInfo/getBloggerByUserId", r -> set(userView(user(r.l("bloggerId"))), "follow", follows(r.l("userId"), r.l("bloggerId"))));
        post("myInfo/getUserCount", r -> {
            long uid = r.uid();
            return o("browseCount", String.valueOf(where("footprints", f -> l(f, "createUser") == uid).size()),
                    "collectCount", String.valueOf(where("collects", f -> l(f, "createUser") == uid).size()),
                    "subscribeCount", String.valueOf(where("skuSubs", f -> l(f, "createUser") == uid).size()));
        });
        post("userCenter/userAddressList", r -> {
            List<JsonObject> rows = where("addresses", a -> l(a, "userId") == r.uid());
            rows.sort(Comparator.comparing(a -> !b(a, "default")));
            return rows;
        });
        post("myInfo/getUserAddressById", r -> get("addresses", r.l("id"), "地址不存在"));
        post("userCenter/updateAddress", r -> {
            long uid = r.uid();
            need(!r.s("userName").isBlank() && r.s("userPhone").matches("1\\d{10}"), "请填写收货人和正确的手机号");
            need(!r.s("detail").isBlank(), "请填写详细地址");
            JsonObject a = r.l("id") == 0 ? add("addresses", o("userId", uid, "createUser", uid)) : get("addresses", r.l("id"), "地址不存在");
            for (String k : List.of("provinceId", "cityId", "districtId")) a.addProperty(k, r.l(k));
            for (String k : List.of("provinceName", "cityName", "districtName", "detail", "userName", "userPhone")) a.addProperty(k, r.s(k));
            boolean def = r.b("isDefault") || where("addresses", x -> l(x, "userId") == uid).size() == 1;
            if (def) where("addresses", x -> l(x, "userId") == uid).forEach(x -> x.addProperty("default", false));
            a.addProperty("default", def);
            return a;
        });
        post("userCenter/removeAddress", r -> {
            JsonObject a = t("addresses").remove(r.l("id"));
            need(a != null, "地址不存在");
            List<JsonObject> rest = where("addresses", x -> l(x, "userId") == l(a, "userId"));
            if (b(a, "default") && !rest.isEmpty()) rest.get(0).addProperty("default", true);
            return "删除成功";
        });
        post("member/getUserIntegral", r -> l(user(r.uid()), "memberPoints"));
        post("member/insertUserSign", r -> {
            long uid = r.uid();
            JsonObject u = user(uid);
            need(signedOn(uid, day(0)) == null, "今天已经签到过了");
            int days = streak(uid, -1) + 1, points = 5 + Math.min(days - 1, 5);
            add("signs", o("createUser", uid, "date", day(0), "integral", points));
            addPoints(u, points, "签到", "每日签到奖励");
            return o("integral", points, "days", days);
        });
        post("member/getUserSign", r -> {
            long uid = r.uid();
            LocalDate mon = LocalDate.now().with(DayOfWeek.MONDAY);
            List<JsonObject> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                JsonObject sg = signedOn(uid, mon.plusDays(i).toString());
                week.add(o("week", WEEK[i], "isSign", sg != null, "integral", sg != null ? l(sg, "integral") : 5));
            }
            return o("days", streak(uid, signedOn(uid, day(0)) != null ? 0 : -1), "sign", week, "integralExchange", st.seed.get("integralExchange"));
        });
        post("member/getUserIntegralDetailByUserId", r -> page(newest(where("points", p -> l(p, "createUser") == r.uid())), r, p -> p));
    }

    private JsonObject signedOn(long uid, String date) {
        return first("signs", s -> l(s, "createUser") == uid && s(s, "date").equals(date));
    }

    private int streak(long uid, int from) {
        int n = 0;
        while (signedOn(uid, day(from - n)) != null) n++;
        return n;
    }

    private void registerMisc() {
        post("jgPush/getPushNews", r -> page(newest(where("news", n -> l(n, "createUser") == r.uid())), r, n -> n));
        post("jgPush/getReadCount", r -> where("news", n -> l(n, "createUser") == r.uid() && !b(n, "read")).size());
        post("jgPush/updateNews", r -> {
            long uid = r.uid(), mid = r.l("messageId");
            List<JsonObject> ns = where("news", n -> l(n, "createUser") == uid && (r.s("type").equals("1") || l(n, "id") == mid));
            need(!ns.isEmpty(), "消息不存在");
            ns.forEach(n -> n.addProperty("read", true));
            return "已读";
        });
        post("myInfo/insertUserDevice", r -> {
            String reg = r.s("registrationId");
            need(!reg.isBlank(), "设备号为空");
            t("devices").values().removeIf(d -> s(d, "registrationId").equals(reg));
            return add("devices", o("createUser", r.uid(), "registrationId", reg, "androidIos", r.s("androidIos"), "url", ""));
        });
        post("myInfo/getHtmlInfo", r -> {
            JsonObject h = o("isShowGirlTitle", s(st.seed, "showGirl")), pages = st.seed.getAsJsonObject("pages");
            pages.keySet().forEach(k -> h.addProperty(s(pages.getAsJsonObject(k), "field"), "/html/" + k + ".html"));
            return h;
        });
        post("myInfo/getPublicDict", r -> where("dicts", d -> s(d, "type").equals(r.s("type"))));
        post("myInfo/getCustomer", r -> o("id", 1, "url", s(st.seed.getAsJsonObject("shop"), "qrCode"), "createUser", 1, "createDate", now(), "remove", false));
        post("userCenter/userIdea", r -> {
            need(!r.s("ideaRemark").isBlank(), "请填写反馈内容");
            JsonObject u = t("users").get(r.uid());
            return add("ideas", o("userId", r.uid(), "createUser", r.uid(), "userName", s(u, "name"), "ideaRemark", r.s("ideaRemark"),
                    "ideaLinkPhone", r.s("ideaLinkPhone"), "ideaLinkEmail", r.s("ideaLinkEmail"), "ideaImage", r.body.get("ideaImage")));
        });
        post("userCenter/batchUpload", r -> {
            need(!r.parts.isEmpty(), "请选择文件");
            return r.parts.stream().map(this::store).toList();
        });
        post("file/upload", r -> {
            need(!r.parts.isEmpty(), "请选择文件");
            return store(r.parts.get(0));
        });
        // Only code and grant_type are checked, and appid and secret are ignored. WeChat's
        // endpoint rejects a wrong appid or secret and accepts each code once. Here the same code
        // can be sent again and always gives the same tokens, openid and unionid.
        srv.route("GET", "sns/oauth2/access_token", r -> {
            need(!r.s("code").isBlank() && r.s("grant_type").equals("authorization_code"), "invalid code");
            return wx(r.s("code"));
        }, true);
        // The openid and lang parameters are ignored, and the user comes from the token alone.
        // Unlike WeChat's reply, this one also repeats the token fields from wx and has no sex,
        // province, city, country or privilege field.
        srv.route("GET", "sns/userinfo", r -> {
            String tok = r.s("access_token");
            need(tok.startsWith("token_"), "invalid access_token");
            String code = tok.substring(6);
            return set(wx(code), "nickname", "微信用户" + code, "headimgurl", "/files/wx_" + code + ".png");
        }, true);
    }

    private static JsonObject wx(String code) {
        return o("access_token", "token_" + code, "expires_in", 7200, "refresh_token", "refresh_" + code, "openid", "openid_" + code,
                "scope", "snsapi_userinfo", "unionid", "wx_union_" + code);
    }

    private String store(Part p) {
        String name = "up" + st.nextId() + "_" + p.filename().replaceAll("[^A-Za-z0-9._-]", "");
        st.files.put(name, p.bytes());
        return "/files/" + name;
    }
}
