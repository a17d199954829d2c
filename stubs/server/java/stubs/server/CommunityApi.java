// Replacement of the app's server for local runs and tests: community notes, comments, praise, follows, topics, search words and publishing.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Predicate;

import static stubs.server.GirlinServer.*;

final class CommunityApi extends Routes {

    CommunityApi(GirlinServer srv) {
        super(srv);
        registerNotes();
        registerComments();
        registerPeople();
        registerTopics();
    }

    private List<JsonObject> published(Predicate<JsonObject> p) {
        return newest(where("notes", n -> s(n, "state").equals("1") && p.test(n)));
    }

    private int count(String table, Predicate<JsonObject> p) { return where(table, p).size(); }

    private void registerNotes() {
        post("myInfo/getNotesByCondition", r -> {
            long type = r.l("selectType");
            return page(published(n -> (type == 0 || ids(n, "type").contains(type)) && (like(s(n, "title"), r.s("title")) || like(s(n, "content"), r.s("title")))),
                    r, n -> noteView(n, r.uid()));
        });
        post("goods/getNoteByGoodsId", r -> page(published(n -> ids(n, "goodsId").contains(r.l("goodId"))), r, n -> noteView(n, r.uid())));
        post("myInfo/getNotesByUserId", r -> {
            long who = r.l("bloggerId") != 0 ? r.l("bloggerId") : r.uid(), me = r.uid();
            return page(newest(where("notes", n -> l(n, "createUser") == who && (who == me || s(n, "state").equals("1")))), r, n -> noteView(n, me));
        });
        post("myInfo/getFriendsFollowNotesByUserId", r -> page(published(n -> follows(r.uid(), l(n, "createUser"))), r, n -> noteView(n, r.uid())));
        post("myInfo/getNoteById", r -> {
            JsonObject n = get("notes", r.l("id"), "笔记不存在或已删除");
            need(s(n, "state").equals("1") || l(n, "createUser") == r.uid(), "笔记不存在或已删除");
            return noteView(n, r.uid());
        });
        post("userCenter/updateNote", r -> {
            long uid = r.uid();
            JsonObject u = user(uid);
            need(!r.s("content").isBlank(), "请输入内容");
            need(!r.strs("pic").isEmpty() || !r.s("videoUrl").isBlank(), "请添加图片或视频");
            Set<Long> cats = new LinkedHashSet<>();
            r.ids("goodsId").forEach(g -> cats.add(l(goods(g), "categoryId")));
            JsonObject n = add("notes", o("createUser", uid, "title", r.s("title"), "content", r.s("content"), "pic", r.strs("pic"), "state", r.b("state") ? 1 : 0,
                    "topicId", r.ids("topicId"), "userIds", r.ids("userIds"), "goodsId", r.ids("goodsId"), "type", cats, "classify", r.i("classify", 0), "videoUrl", r.s("videoUrl")));
            if (r.b("state")) r.ids("userIds").forEach(x -> news(x, 7, 0, l(n, "id"), s(u, "name") + " 提到了你", r.s("title")));
            return noteView(n, uid);
        });
        post("userCenter/updatePraise", r -> {
            long uid = r.uid(), nid = r.l("noteId");
            user(uid);
            JsonObject n = get("notes", nid, "笔记不存在"), p = first("praises", x -> l(x, "noteId") == nid && l(x, "createUser") == uid);
            if (r.s("type").equals("1")) {
                need(p != null, "尚未点赞");
                t("praises").remove(l(p, "id"));
            } else if (p == null) {
                p = add("praises", o("noteId", nid, "createUser", uid));
                if (l(n, "createUser") != uid) news(l(n, "createUser"), 1, 0, nid, s(user(uid), "name") + " 赞了你的笔记", s(n, "title"));
            }
            return set(p.deepCopy(), "type", r.l("type"));
        });
        post("myInfo/getPraiseNoteByUserId", r -> page(newest(where("praises", p -> l(get("notes", l(p, "noteId"), ""), "createUser") == r.uid())), r, p -> {
            JsonObject liker = t("users").get(l(p, "createUser"));
            return set(noteView(t("notes").get(l(p, "noteId")), r.uid()), "name", s(liker, "name"), "headPic", s(liker, "headPic"),
                    "userId", l(p, "createUser"), "praiseDate", s(p, "createDate"));
        }));
        post("myInfo/getPraiseNoteListByUserId", r -> page(newest(where("praises", p -> l(p, "createUser") == r.uid())), r,
                p -> noteView(t("notes").get(l(p, "noteId")), r.uid())));
    }

    private JsonObject comment(JsonObject c) {
        JsonObject u = t("users").get(l(c, "createUser"));
        return set(c.deepCopy(), "user", u == null ? null : userView(u), "userName", u == null ? "已注销用户" : s(u, "name"));
    }

    private void registerComments() {
        post("myInfo/getCommentAllList", r -> {
            long nid = r.l("noteId");
            get("notes", nid, "笔记不存在");
            List<JsonObject> top = newest(where("comments", c -> l(c, "noteId") == nid && l(c, "commentId") == 0));
            return o("commentCount", count("comments", c -> l(c, "noteId") == nid), "data", page(top, r, c -> set(comment(c), "commentList",
                    where("comments", x -> l(x, "commentId") == l(c, "id")).stream().map(this::comment).toList())));
        });
        post("userCenter/updateComment", r -> {
            long uid = r.uid(), nid = r.l("noteId");
            JsonObject u = user(uid), n = get("notes", nid, "笔记不存在");
            need(!r.s("content").isBlank(), "请输入评论内容");
            long root = 0;
            if (r.l("commentId") != 0) {
                JsonObject parent = get("comments", r.l("commentId"), "评论不存在");
                root = l(parent, "commentId") != 0 ? l(parent, "commentId") : l(parent, "id");
            }
            JsonObject c = add("comments", o("noteId", nid, "commentId", root, "content", r.s("content"), "createUser", uid, "pic", null));
            if (l(n, "createUser") != uid) news(l(n, "createUser"), 2, 0, nid, s(u, "name") + " 评论了你的笔记", r.s("content"));
            return set(c.deepCopy(), "userName", s(u, "name"));
        });
        post("userCenter/getCommentList", r -> page(where("comments", c -> l(c, "noteId") == r.l("noteId")), r, this::comment));
        post("userCenter/getCommentById", r -> page(r.ids("ids").stream().map(id -> get("comments", id, "评论不存在")).toList(), r, this::comment));
        post("userCenter/removeComment", r -> {
            List<Long> ids = r.ids("ids");
            need(!ids.isEmpty() && ids.stream().allMatch(t("comments")::containsKey), "评论不存在");
            t("comments").values().removeIf(c -> ids.contains(l(c, "id")) || ids.contains(l(c, "commentId")));
            return "删除成功";
        });
    }

    /** A follow row shown as the person on the other side of it. */
    private JsonObject blogger(JsonObject f, long person, long viewer) {
        JsonObject p = user(person);
        return set(f.deepCopy(), "createUser", s(f, "createUser"), "userName", s(p, "name"), "headPic", s(p, "headPic"), "mobile", s(p, "mobile"),
                "isPassWord", !s(p, "passWord").isEmpty(), "fans", String.valueOf(count("follows", x -> l(x, "followUserId") == person)),
                "follows", String.valueOf(count("follows", x -> l(x, "createUser") == person)),
                "noteNum", String.valueOf(count("notes", n -> l(n, "createUser") == person && s(n, "state").equals("1"))), "follow", follows(viewer, person));
    }

    private JsonObject followsOf(long who, long viewer, Req r) {
        return page(newest(where("follows", f -> l(f, "createUser") == who)), r, f -> blogger(f, l(f, "followUserId"), viewer));
    }

    private void registerPeople() {
        post("userCenter/updateFollow", r -> {
            long me = r.l("createUser"), whom = r.l("followUserId");
            JsonObject u = user(me);
            user(whom);
            need(me != whom, "不能关注自己");
            JsonObject f = first("follows", x -> l(x, "createUser") == me && l(x, "followUserId") == whom);
            if (r.s("type").equals("1")) {
                need(f != null, "尚未关注");
                t("follows").remove(l(f, "id"));
            } else if (f == null) {
                add("follows", o("createUser", me, "followUserId", whom));
                news(whom, 6, 0, me, s(u, "name") + " 关注了你", "");
            }
            return followsOf(me, me, r);
        });
        post("myInfo/getFollowInfoByUserId", r -> followsOf(r.l("followUserId"), r.l("createUser"), r));
        post("myInfo/getFansInfoByUserId", r -> page(newest(where("follows", f -> l(f, "followUserId") == r.l("followUserId"))), r,
                f -> blogger(f, l(f, "createUser"), r.l("createUser"))));
        post("myInfo/getPraiseCountByUserId", r -> {
            long uid = r.uid();
            return o("fansCount", count("follows", f -> l(f, "followUserId") == uid), "followCount", count("follows", f -> l(f, "createUser") == uid),
                    "praiseCount", count("praises", p -> t("notes").containsKey(l(p, "noteId")) && l(t("notes").get(l(p, "noteId")), "createUser") == uid));
        });
    }

    private void registerTopics() {
        post("homePage/getTopiclist", r -> page(new ArrayList<>(t("topics").values()), r, x -> x));
        post("myInfo/getTopicListByUserId", r -> {
            long uid = r.uid();
            Set<Long> used = new HashSet<>();
            where("notes", n -> l(n, "createUser") == uid).forEach(n -> used.addAll(ids(n, "topicId")));
            return page(where("topics", x -> l(x, "createUser") == uid || used.contains(l(x, "id"))), r, x -> x);
        });
        post("userCenter/selectHot", r -> {
            List<JsonObject> rows = where("searchHot", h -> l(h, "type") == r.l("type"));
            if (r.l("type") == 2) newest(rows);
            else rows.sort(Comparator.comparing(h -> -l(h, "count")));
            return rows.stream().limit(10).toList();
        });
        post("userCenter/saveHot", r -> {
            String text = r.s("content").trim();
            need(!text.isEmpty(), "请输入内容");
            JsonObject h = first("searchHot", x -> l(x, "type") == 2 && s(x, "content").equals(text));
            if (h != null) t("searchHot").remove(l(h, "id"));
            h = add("searchHot", o("type", 2, "content", text, "createUser", r.uid(), "count", h == null ? 1 : l(h, "count") + 1));
            return o("id", l(h, "id"), "content", text, "label", text, "createUser", r.uid(), "createDate", s(h, "createDate"), "type", false, "remove", false);
        });
    }
}
