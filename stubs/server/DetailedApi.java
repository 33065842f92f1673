// Part of the stand-in backend server: detailed/* calls (records with files attached to the county, a town, a village or a household).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.State.msg;
import static server.State.obj;
import static server.State.ok;
import static server.State.s;

class DetailedApi {
    static final String DELETED = "127";

    static void register(StubServer srv, State st) {
        srv.read("detailed/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : UserApi.newest(visible(st)))
                if (eq(r, "code_type", rec) && eq(r, "code", rec) && eq(r, "group", rec)) l.add(row(st, rec));
            return ok("ok", State.paged("detail", l, r, 15));
        });
        srv.read("detailed/template", r -> {
            JsonObject t = st.db.getAsJsonObject("templates");
            String key = r.p("code_type") + "-" + r.p("group");
            JsonElement l = t.has(key) ? t.get(key) : t.has("*-" + r.p("group")) ? t.get("*-" + r.p("group")) : t.get("*");
            return ok("ok", obj("template", l.deepCopy()));
        });
        srv.write("detailed/create", r -> {
            if (r.p("title").isEmpty()) return msg("201", "请选择标题");
            JsonObject rec = obj("id", st.newId(), "user_id", r.uid(), "code_type", r.p("code_type"), "code", r.p("code"), "group", r.p("group"),
                    "title", r.p("title"), "describe", r.p("content"), "created_time", State.now(), "status", "0",
                    "file_type", r.p("file_type").isEmpty() ? "1" : r.p("file_type"), "longitude", r.p("longitude"), "latitude", r.p("latitude"), "is_lvyou", "0");
            rec.add("file", st.fileObjs(r.list("files"), null));
            LvyouApi.fill(st, rec, r);
            st.table("records").add(rec);
            return msg("100", "提交成功");
        });
        srv.write("detailed/edit", r -> {
            JsonObject rec = record(st, r.p("id"));
            if (rec == null) return msg("201", "记录不存在");
            if (!mayChange(r.user, rec)) return msg("201", "无权修改该记录");
            if (r.p("title").isEmpty()) return msg("201", "请选择标题");
            rec.addProperty("title", r.p("title"));
            rec.addProperty("describe", r.has("describe") ? r.p("describe") : r.has("content") ? r.p("content") : s(rec, "describe"));
            for (String k : new String[]{"code", "code_type", "file_type", "longitude", "latitude"})
                if (!r.p(k).isEmpty()) rec.addProperty(k, r.p(k));
            if (r.has("files") || !r.list("files").isEmpty()) rec.add("file", st.fileObjs(r.list("files"), rec.getAsJsonArray("file"))); // an empty files: none left
            rec.addProperty("status", "0");
            LvyouApi.fill(st, rec, r);
            return msg("100", "修改成功");
        });
        srv.read("detailed/detail", r -> {
            JsonObject rec = record(st, r.p("id"));
            JsonObject d = rec == null ? new JsonObject() : row(st, rec);
            JsonArray persons = new JsonArray();
            for (String id : LvyouApi.personIds(rec)) persons.add(obj("id", id, "name", s(st.person(id), "name")));
            d.add("lvyou", obj("info", rec != null && rec.has("info") ? rec.get("info").deepCopy() : new JsonObject(), "persons", persons));
            return rec == null ? AreaApi.with(msg("201", "记录不存在"), d) : ok("ok", d);
        });
        srv.write("detailed/remove", r -> {
            JsonObject rec = record(st, r.p("id"));
            if (rec == null) return msg("201", "记录不存在");
            if (!mayChange(r.user, rec)) return msg("201", "无权删除该记录");
            rec.addProperty("status", DELETED);
            return msg("100", "成功");
        });
        srv.read("detailed/ranking", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.all(r.p("type").equals("3") ? "villages" : "towns")) {
                int pending = 0, passed = 0;
                for (JsonObject rec : visible(st))
                    if (s(rec, "code").startsWith(s(o, "code"))) {
                        if (s(rec, "status").equals("0")) pending++;
                        if (s(rec, "status").equals("1")) passed++;
                    }
                l.add(obj("code", s(o, "code"), "name", s(o, "name"), "town_name", st.townName(s(o, "code")), "not_reviewed", String.valueOf(pending), "normal", String.valueOf(passed)));
            }
            l.sort(Comparator.comparingInt((JsonObject o) -> -Integer.parseInt(s(o, "normal"))).thenComparingInt(o -> -Integer.parseInt(s(o, "not_reviewed"))));
            return ok("ok", State.paged("list", l, r, 10));
        });
        srv.read("detailed/mine", r -> {
            String status = r.p("status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : UserApi.newest(st.all("records")))
                if (s(rec, "user_id").equals(r.uid()) && (status.isEmpty() || status.equals("100") ? !s(rec, "status").equals(DELETED) : s(rec, "status").equals(status)))
                    l.add(row(st, rec));
            return ok("ok", State.paged("detail", l, r, 15));
        });
    }

    private static boolean eq(Req r, String k, JsonObject rec) {
        return r.p(k).isEmpty() || r.p(k).equals(s(rec, k));
    }

    /** The owner, or a user whose area holds the record. */
    static boolean mayChange(JsonObject user, JsonObject rec) {
        return s(rec, "user_id").equals(s(user, "user_id")) || !s(user, "area").isEmpty() && s(rec, "code").startsWith(s(user, "area"));
    }

    static List<JsonObject> visible(State st) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rec : st.all("records")) if (!s(rec, "status").equals(DELETED)) l.add(rec);
        return l;
    }

    static JsonObject record(State st, String id) {
        JsonObject rec = st.find("records", "id", id);
        return rec == null || s(rec, "status").equals(DELETED) ? null : rec;
    }

    static JsonObject row(State st, JsonObject rec) {
        JsonObject o = State.copy(rec, "id", "title", "describe", "created_time", "status", "file_type", "is_lvyou", "code", "code_type", "group");
        if (s(o, "is_lvyou").isEmpty()) o.addProperty("is_lvyou", "0");
        o.add("file", rec.has("file") ? rec.get("file").deepCopy() : new JsonArray());
        o.add("lvyou", LvyouApi.display(st, rec));
        return o;
    }
}
