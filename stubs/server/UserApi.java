// Part of the stand-in backend server: user, slider, news, notice, favorite, Qrcode and app/version calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static server.State.msg;
import static server.State.obj;
import static server.State.ok;
import static server.State.s;

class UserApi {
    static void register(StubServer srv, State st) {
        srv.read("user/login", r -> {
            JsonObject u = st.find("users", "username", r.p("username"));
            if (u == null || !s(u, "password").equals(r.p("password"))) {
                JsonObject f = msg("201", "用户名或密码错误");
                f.add("data", new JsonObject());
                return f;
            }
            String token = st.newToken();
            st.tokens.put(token, s(u, "user_id"));
            return ok("登录成功", login(u, token));
        });
        srv.read("user/tokenlogin", r -> ok("ok", login(r.user, r.p("access_token"))));
        srv.write("user/updatepwd", r -> {
            if (!s(r.user, "password").equals(r.p("oldpwd"))) return msg("201", "原密码错误");
            if (r.p("newpwd").length() < 6) return msg("201", "新密码至少6位");
            r.user.addProperty("password", r.p("newpwd"));
            return msg("100", "修改成功");
        });
        srv.write("user/edit", r -> {
            JsonObject u = r.p("id").isEmpty() ? r.user : st.find("users", "user_id", r.p("id"));
            if (u == null) return msg("201", "用户不存在");
            if (u != r.user && r.user.get("role_id").getAsInt() != 1) return msg("201", "无权修改该用户");
            if (!Arrays.asList("name", "mobile", "position", "remark").contains(r.p("name"))) return msg("201", "该项不可修改");
            if (r.p("value").isEmpty()) return msg("201", "内容不能为空");
            u.addProperty(r.p("name"), r.p("value"));
            return msg("100", "修改成功");
        });
        srv.write("user/uptoken", r -> {
            String t = "up-" + st.newToken();
            st.upTokens.add(t);
            return ok("ok", obj("uptoken", t));
        });
        srv.read("slider/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.all("sliders"))
                if (r.p("status").isEmpty() || s(o, "status").equals(r.p("status"))) l.add(State.copy(o, "name", "file_path"));
            return ok("ok", obj("slider", State.arr(l)));
        });
        srv.read("news/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : newest(st.all("news")))
                if ((r.p("type_id").isEmpty() || s(o, "type_id").equals(r.p("type_id"))) && (r.p("status").isEmpty() || s(o, "status").equals(r.p("status"))))
                    l.add(State.copy(o, "id", "title", "created_time", "cover", "type_id"));
            return ok("ok", State.paged("new", l, r, 10));
        });
        srv.read("notice/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : newest(st.all("notices")))
                if (r.p("status").isEmpty() || s(o, "status").equals(r.p("status"))) {
                    JsonObject row = State.copy(o, "id", "title", "created_time", "type_id");
                    row.addProperty("status", readBy(o).contains(new JsonPrimitive(r.uid())) ? "1" : "0");
                    l.add(row);
                }
            return ok("ok", State.paged("notice", l, r, 15));
        });
        srv.read("favorite/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.all("favorites"))
                if (s(o, "user_id").equals(r.uid())) l.add(obj("type", s(o, "type"), "code", s(o, "code"), "name", st.nameOf(s(o, "code"))));
            return ok("ok", State.paged("results", l, r, 10));
        });
        srv.write("favorite/addobject", r -> {
            String type = r.p("type"), code = r.p("code");
            JsonObject target = type.equals("1") ? st.town(code) : type.equals("2") ? st.village(code) : type.equals("3") ? st.house(code) : null;
            if (target == null) return msg("201", "关注对象不存在");
            if (favorite(st, r.uid(), code) != null) return msg("100", "已关注");
            st.table("favorites").add(obj("user_id", r.uid(), "type", type, "code", code));
            return msg("100", "关注成功");
        });
        srv.write("favorite/cancel", r -> {
            JsonObject f = favorite(st, r.uid(), r.p("code"));
            if (f == null) return msg("201", "未关注该对象");
            st.table("favorites").remove(f);
            return msg("100", "取消关注成功");
        });
        srv.read("Qrcode/tempBenefit", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : DetailedApi.visible(st))
                if (s(rec, "code").equals(r.p("house_code")) && !r.p("house_code").isEmpty()) {
                    JsonObject row = DetailedApi.row(st, rec);
                    row.addProperty("value", s(rec, "describe").replaceAll("<[^>]*>", "")); // HeartPoorAdapter shows title and value
                    l.add(row);
                }
            return ok("ok", State.arr(l));
        });
        srv.read("app/version", r -> ok("ok", st.db.getAsJsonObject("app")));
    }

    static JsonObject login(JsonObject u, String token) {
        JsonObject d = State.copy(u, "user_id", "name", "position", "mobile", "remark");
        d.addProperty("access_token", token);
        d.addProperty("role_id", u.get("role_id").getAsInt());
        d.addProperty("phone", s(u, "mobile"));
        d.addProperty("postion", s(u, "position"));
        return d;
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "created_time"))).reversed());
        return l;
    }

    private static JsonArray readBy(JsonObject notice) {
        if (!notice.has("read_by")) notice.add("read_by", new JsonArray());
        return notice.getAsJsonArray("read_by");
    }

    static void markRead(JsonObject notice, String userId) {
        if (!readBy(notice).contains(new JsonPrimitive(userId))) readBy(notice).add(userId);
    }

    private static JsonObject favorite(State st, String uid, String code) {
        for (JsonElement e : st.table("favorites")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "user_id").equals(uid) && s(o, "code").equals(code)) return o;
        }
        return null;
    }
}
