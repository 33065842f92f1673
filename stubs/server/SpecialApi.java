// Part of the stand-in backend server: special/* calls (fund type, project, village project, sub-project, progress).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.State.msg;
import static server.State.obj;
import static server.State.ok;
import static server.State.s;

class SpecialApi {
    static void register(StubServer srv, State st) {
        srv.read("special/speTypeList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.all("special_types")) l.add(State.copy(t, "id", "name"));
            return ok("ok", State.arr(l));
        });
        srv.read("special/listProject", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.all("special_projects")) {
                List<JsonObject> vps = children(st, "village_projects", "special_funds_id", s(p, "id"));
                boolean mine = s(r.user, "area").equals(s(st.county(), "code"));
                for (JsonObject vp : vps) mine |= State.mine(r.user, s(vp, "village_code"));
                if ((r.p("type").isEmpty() || r.p("type").equals(s(p, "type"))) && (r.p("year").isEmpty() || r.p("year").equals(s(p, "year")))
                        && s(p, "name").contains(r.p("name")) && (!r.p("onlymine").equals("1") || mine)) {
                    JsonObject row = State.copy(p, "id", "name", "created_time", "desc", "status_id", "is_house", "type", "year");
                    row.addProperty("money", State.money(State.d(s(p, "money"))));
                    row.addProperty("num", String.valueOf(vps.size()));
                    l.add(row);
                }
            }
            return ok("ok", State.paged("list", l, r, 10));
        });
        srv.read("special/listVilPro", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject vp : children(st, "village_projects", "special_funds_id", r.p("special_funds_id")))
                if (st.villageName(s(vp, "village_code")).contains(r.p("village_name"))) l.add(villageProject(st, vp));
            return ok("ok", State.paged("list", l, r, 10));
        });
        srv.read("Special/detailVilPro", r -> {
            JsonObject vp = st.find("village_projects", "id", r.p("id"));
            JsonObject d = vp == null ? obj("son_nums", "0") : villageProject(st, vp);
            return vp == null ? AreaApi.with(msg("201", "村项目不存在"), d) : ok("ok", d);
        });
        srv.read("special/listDetPro", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sp : children(st, "sub_projects", "village_project_id", r.p("village_project_id"))) {
                JsonObject row = sub(st, sp);
                if (s(row, "name").contains(r.p("name"))) l.add(row);
            }
            return ok("ok", State.paged("list", l, r, 10));
        });
        srv.read("special/detail", r -> {
            JsonObject sp = st.find("sub_projects", "id", r.p("id"));
            JsonObject d = State.copy(sp == null ? null : sub(st, sp), "name", "money", "desc", "address", "content", "nature", "created_time", "status_id");
            return sp == null ? AreaApi.with(msg("201", "项目不存在"), d) : ok("ok", d);
        });
        srv.read("special/listProgress", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : UserApi.newest(children(st, "progress", "detailed_project_id", r.p("detailed_project_id"))))
                if (r.p("project_stage").isEmpty() || r.p("project_stage").equals(s(p, "project_stage"))) {
                    JsonObject row = State.copy(p, "id", "detailed_project_id", "project_stage", "title", "progress", "file_type", "created_time", "status");
                    row.add("file", p.has("file") ? p.get("file").deepCopy() : new JsonArray());
                    l.add(row);
                }
            return ok("ok", State.paged("detail", l, r, 10));
        });
        srv.write("special/addProgress", r -> {
            if (st.find("sub_projects", "id", r.p("detailed_project_id")) == null) return msg("201", "子项目不存在");
            if (r.p("title").isEmpty()) return msg("201", "请输入标题");
            JsonObject p = obj("id", st.newId(), "detailed_project_id", r.p("detailed_project_id"), "project_stage", r.p("project_stage"), "title", r.p("title"),
                    "progress", r.p("progress"), "file_type", r.p("file_type").isEmpty() ? "1" : r.p("file_type"), "created_time", State.now(), "status", "0",
                    "user_id", r.uid(), "longitude", r.p("longitude"), "latitude", r.p("latitude"));
            p.add("file", st.fileObjs(r.list("files"), null));
            st.table("progress").add(p);
            return msg("100", "提交成功");
        });
        srv.write("special/editProgress", r -> {
            JsonObject p = st.find("progress", "id", r.p("id"));
            if (p == null) return msg("201", "进度不存在");
            if (r.p("title").isEmpty()) return msg("201", "请输入标题");
            p.addProperty("title", r.p("title"));
            p.addProperty("progress", r.p("progress"));
            for (String k : new String[]{"project_stage", "file_type", "longitude", "latitude"})
                if (!r.p(k).isEmpty()) p.addProperty(k, r.p(k));
            if (r.has("files") || !r.list("files").isEmpty()) p.add("file", st.fileObjs(r.list("files"), p.getAsJsonArray("file"))); // an empty files: none left
            return msg("100", "修改成功");
        });
        srv.write("special/removeProgress", r -> {
            JsonObject p = st.find("progress", "id", r.p("id"));
            if (p == null) return msg("201", "进度不存在");
            st.table("progress").remove(p);
            return msg("100", "成功");
        });
    }

    private static List<JsonObject> children(State st, String table, String key, String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.all(table)) if (s(o, key).equals(id) && !id.isEmpty()) l.add(o);
        return l;
    }

    /** A village project row; scale is the share of finished sub-projects (status_id 2). */
    private static JsonObject villageProject(State st, JsonObject vp) {
        List<JsonObject> subs = children(st, "sub_projects", "village_project_id", s(vp, "id"));
        int done = 0;
        for (JsonObject sp : subs) if (s(sp, "status_id").equals("2")) done++;
        JsonObject row = State.copy(vp, "id", "special_funds_id", "village_code", "created_time");
        row.addProperty("town_name", st.townName(s(vp, "village_code")));
        row.addProperty("village_name", st.villageName(s(vp, "village_code")));
        row.addProperty("money", State.money(State.d(s(vp, "money"))));
        row.addProperty("scale", State.money(subs.isEmpty() ? 0 : (double) done / subs.size()));
        row.addProperty("son_nums", String.valueOf(subs.size()));
        return row;
    }

    /** A sub-project row; a household sub-project (house_code) is named by its household. */
    private static JsonObject sub(State st, JsonObject sp) {
        JsonObject row = State.copy(sp, "id", "village_project_id", "name", "desc", "address", "content", "nature", "created_time", "status_id", "house_code");
        if (!s(sp, "house_code").isEmpty()) row.addProperty("name", st.nameOf(s(sp, "house_code")));
        row.addProperty("is_house", s(sp, "house_code").isEmpty() ? "0" : "1");
        row.addProperty("money", State.money(State.d(s(sp, "money"))));
        return row;
    }
}
