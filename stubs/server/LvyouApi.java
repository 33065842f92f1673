// Part of the stand-in backend server: lvyou/* calls (tourism-driven poverty relief), all summed from the tourism records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static server.State.msg;
import static server.State.obj;
import static server.State.ok;
import static server.State.s;

class LvyouApi {
    static final String INVEST = "项目建设投入";

    static void register(StubServer srv, State st) {
        srv.read("lvyou/lvyouType", r -> {
            JsonObject node = st.db.getAsJsonObject("lvyou_types");
            for (String p : r.p("ptype").split("-"))
                if (!p.isEmpty()) node = node != null && node.has(p) ? node.getAsJsonObject(p) : null;
            JsonObject d = obj("未选择", "0");
            if (node != null) for (Map.Entry<String, JsonElement> e : node.entrySet()) d.addProperty(e.getKey(), String.valueOf(e.getValue().getAsJsonObject().size()));
            return ok("ok", d);
        });
        srv.read("lvyou/lvyouTemplate", r -> {
            JsonObject t = st.db.getAsJsonObject("lvyou_templates");
            JsonArray temple = t.has(r.p("type")) ? t.getAsJsonArray(r.p("type")).deepCopy() : new JsonArray();
            JsonObject out = ok("ok", temple);
            out.add("temple", temple.deepCopy());
            return out;
        });
        srv.read("lvyou/personList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : AreaApi.houses(st, r.p("house_code").isEmpty() ? "-" : r.p("house_code")))
                for (JsonElement p : h.getAsJsonArray("person")) l.add(State.copy(p.getAsJsonObject(), "id", "name"));
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/town_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.all("towns"))
                if (area(r, t)) l.add(with(sum(st, under(records(st), s(t, "code"))), "code", s(t, "code"), "name", s(t, "name"), "is_lvyou", s(t, "is_lvyou")));
            return ok("ok", obj("towns", State.arr(l)));
        });
        srv.read("lvyou/village_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.all("villages"))
                if (area(r, v) && s(v, "town_code").startsWith(r.p("town_code")))
                    l.add(with(sum(st, under(records(st), s(v, "code"))), "code", s(v, "code"), "name", s(v, "name"), "type", s(v, "type"), "tuopin_year", s(v, "tuopin_year")));
            return ok("ok", obj("village", State.arr(l)));
        });
        srv.read("lvyou/house_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : AreaApi.houses(st, r.p("village_code").isEmpty() ? r.p("town_code") : r.p("village_code"))) {
                List<JsonObject> recs = under(records(st), s(h, "code"));
                if (!r.p("type").isEmpty()) recs.removeIf(rec -> !types(rec)[0].equals(r.p("type")));
                if (s(h, "is_lvyou").equals("1") && area(r, h) && (r.p("type").isEmpty() || !recs.isEmpty())) {
                    JsonObject row = with(sum(st, recs), "code", s(h, "code"), "name", s(h, "name"), "type", s(h, "type"));
                    row.add("file", h.has("file") ? h.get("file").deepCopy() : new JsonArray());
                    l.add(row);
                }
            }
            return ok("ok", State.paged("house", l, r, 10));
        });
        srv.read("lvyou/serachInfo", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : st.all("houses")) {
                String c = s(h, "code");
                if (s(h, "is_lvyou").equals("1") && !r.p("house_name").isEmpty() && s(h, "name").contains(r.p("house_name")))
                    l.add(obj("code", c, "name", s(h, "name"), "town_code", c.substring(0, 9), "town_name", st.townName(c), "village_code", c.substring(0, 12), "village_name", st.villageName(c)));
            }
            return ok("ok", State.page(l, r, 1000));
        });
        srv.read("lvyou/county_detail", r -> {
            List<JsonObject> recs = of(records(st), 0, r.p("type"));
            List<JsonObject> l = new ArrayList<>();
            if (r.p("type2").isEmpty()) {
                for (Map.Entry<String, List<JsonObject>> e : by(recs, rec -> types(rec)[1]).entrySet())
                    l.add(with(sum(st, e.getValue()), "type2", e.getKey(), "town_code", "", "town_name", ""));
            } else {
                for (Map.Entry<String, List<JsonObject>> e : by(of(recs, 1, r.p("type2")), rec -> town(rec)).entrySet())
                    l.add(with(sum(st, e.getValue()), "type2", r.p("type2"), "town_code", e.getKey(), "town_name", st.townName(e.getKey())));
            }
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/town_detail", r -> {
            List<JsonObject> recs = under(of(records(st), 0, r.p("type")), r.p("code").isEmpty() ? "-" : r.p("code"));
            List<JsonObject> l = new ArrayList<>();
            if (r.p("type").equals(INVEST)) {
                for (Map.Entry<String, List<JsonObject>> e : by(recs, rec -> types(rec)[1]).entrySet())
                    l.add(with(sum(st, e.getValue()), "type2", e.getKey(), "village_code", "", "village_name", ""));
            } else {
                recs.removeIf(rec -> s(rec, "code").length() < 12);
                for (Map.Entry<String, List<JsonObject>> e : by(recs, rec -> s(rec, "code").substring(0, 12)).entrySet())
                    l.add(with(sum(st, e.getValue()), "type2", String.join("、", by(e.getValue(), rec -> types(rec)[1]).keySet()),
                            "village_code", e.getKey(), "village_name", st.villageName(e.getKey())));
            }
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/village_detail", r -> {
            List<JsonObject> recs = under(of(records(st), 0, r.p("type")), r.p("code").isEmpty() ? "-" : r.p("code"));
            List<JsonObject> l = new ArrayList<>();
            boolean work = r.p("type").equals("务工增收"); // one row per worker record, else one per sub-type
            for (List<JsonObject> g : by(recs, rec -> work ? s(rec, "id") : types(rec)[1]).values())
                l.add(with(sum(st, g), "type2", types(g.get(0))[1], "house_name", work ? st.nameOf(s(g.get(0), "code")) : ""));
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/house_detail", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : UserApi.newest(of(records(st), 0, r.p("type"))))
                if (s(rec, "code").equals(r.p("code"))) l.add(row(st, rec));
            return ok("ok", State.paged("house", l, r, 10));
        });
        srv.read("lvyou/projectListByType", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : by(under(of(records(st), 0, r.p("type1")), r.p("town_code")), rec -> types(rec)[1]).entrySet())
                l.add(with(sum(st, e.getValue()), "type2", e.getKey(), "town_code", r.p("town_code")));
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/projectListByTown", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.all("towns"))
                if (!s(t, "is_lvyou").isEmpty())
                    l.add(with(sum(st, under(of(records(st), 0, r.p("type1")), s(t, "code"))), "town_code", s(t, "code"), "town_name", s(t, "name"), "town_type", s(t, "is_lvyou")));
            return ok("ok", State.arr(l));
        });
        srv.read("lvyou/projectList_In_one", r -> {
            String code = r.p("code").equals(s(st.county(), "code")) ? "" : r.p("code");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : UserApi.newest(under(of(of(records(st), 0, r.p("type1")), 1, r.p("type2")), code)))
                if (st.nameOf(s(rec, "code")).contains(r.p("house_name")) && types(rec)[2].contains(r.p("type3"))) l.add(row(st, rec));
            return ok("ok", State.paged("house", l, r, 10));
        });
        srv.read("lvyou/projectDetail", r -> {
            JsonObject rec = DetailedApi.record(st, r.p("id"));
            JsonArray persons = new JsonArray();
            for (String id : personIds(rec)) persons.add(State.copy(st.person(id), "id", "name", "cardid", "relation"));
            JsonObject d = State.copy(rec, "describe", "created_time");
            d.add("file", rec != null && rec.has("file") ? rec.get("file").deepCopy() : new JsonArray());
            d.add("lvyou", display(st, rec));
            d.add("persons", persons);
            return rec == null ? AreaApi.with(msg("201", "记录不存在"), d) : ok("ok", d);
        });
    }

    private static boolean area(Req r, JsonObject o) {
        return s(o, "name").contains(r.p("name")) && (!r.p("onlymine").equals("1") || State.mine(r.user, s(o, "code")));
    }

    private static JsonObject with(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    /** The tourism records (not deleted). */
    static List<JsonObject> records(State st) {
        List<JsonObject> l = DetailedApi.visible(st);
        l.removeIf(rec -> !s(rec, "is_lvyou").equals("1"));
        return l;
    }

    private static List<JsonObject> under(List<JsonObject> recs, String prefix) {
        List<JsonObject> l = new ArrayList<>(recs);
        l.removeIf(rec -> !s(rec, "code").startsWith(prefix));
        return l;
    }

    /** Records whose type level i equals v (all when v is empty). */
    private static List<JsonObject> of(List<JsonObject> recs, int i, String v) {
        List<JsonObject> l = new ArrayList<>(recs);
        if (!v.isEmpty()) l.removeIf(rec -> !types(rec)[i].equals(v));
        return l;
    }

    private static Map<String, List<JsonObject>> by(List<JsonObject> recs, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject rec : recs) m.computeIfAbsent(key.apply(rec), k -> new ArrayList<>()).add(rec);
        return m;
    }

    private static String town(JsonObject rec) {
        String c = s(rec, "code");
        return c.length() >= 9 ? c.substring(0, 9) : c;
    }

    static String[] types(JsonObject rec) {
        String[] t = {"", "", "", "", "", ""};
        String[] p = s(rec, "ptype").split("-");
        for (int i = 0; i < Math.min(6, p.length); i++) t[i] = p[i];
        return t;
    }

    static String val(JsonObject rec, String name) {
        JsonObject info = rec != null && rec.has("info") ? rec.getAsJsonObject("info") : null;
        return info != null && info.has(name) ? s(info.getAsJsonObject(name), "value") : "";
    }

    static List<String> personIds(JsonObject rec) {
        List<String> l = new ArrayList<>();
        if (rec != null && rec.has("persons")) for (JsonElement e : rec.getAsJsonArray("persons")) l.add(e.getAsString());
        return l;
    }

    /** A record's count: its num field, else its beneficiaries, else 1 (one project). */
    private static double num(JsonObject rec) {
        return !val(rec, "num").isEmpty() ? State.d(val(rec, "num")) : personIds(rec).isEmpty() ? 1 : personIds(rec).size();
    }

    /** num, money, persons, house_num (households), town_num, project_num and person_num of some records. */
    private static JsonObject sum(State st, List<JsonObject> recs) {
        double num = 0, money = 0;
        int persons = 0;
        Set<String> houses = new HashSet<>(), towns = new HashSet<>();
        for (JsonObject rec : recs) {
            num += num(rec);
            money += State.d(val(rec, "money"));
            persons += personIds(rec).size();
            if (s(rec, "code").length() == 15) houses.add(s(rec, "code"));
            towns.add(town(rec));
        }
        return obj("num", State.num(num), "money", State.money(money), "persons", String.valueOf(persons), "person_num", String.valueOf(persons),
                "house_num", String.valueOf(houses.size()), "town_num", String.valueOf(towns.size()), "project_num", String.valueOf(recs.size()));
    }

    /** One tourism record as the household and project lists show it. */
    static JsonObject row(State st, JsonObject rec) {
        String code = s(rec, "code");
        JsonObject o = obj("detailed_id", s(rec, "id"), "house_code", code, "house_name", st.nameOf(code), "town_name", st.townName(code),
                "village_name", st.villageName(code), "file_type", s(rec, "file_type"), "describe", s(rec, "describe"), "year", val(rec, "year"),
                "money", State.money(State.d(val(rec, "money"))), "num", State.num(num(rec)));
        String[] t = types(rec);
        for (int i = 0; i < 6; i++) o.addProperty("type" + (i + 1), t[i]);
        JsonObject extra = new JsonObject();
        if (rec.has("info")) for (Map.Entry<String, JsonElement> e : rec.getAsJsonObject("info").entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            if (e.getKey().matches("year|money|num") || s(f, "type").equals("persons")) continue;
            String v = s(f, "value");
            if (s(f, "type").equals("month")) {
                try {
                    v = String.valueOf(new SimpleDateFormat("yyyy-MM").parse(v).getTime() / 1000);
                } catch (ParseException ignored) {
                    // kept as entered
                }
            }
            extra.addProperty(e.getKey(), v);
        }
        o.addProperty("extro_info", extra.toString());
        o.add("file", rec.has("file") ? rec.get("file").deepCopy() : new JsonArray());
        JsonArray people = new JsonArray();
        for (String id : personIds(rec)) people.add(State.copy(st.person(id), "name", "cardid", "relation"));
        o.add("personList", people);
        return o;
    }

    /** The lvyou lines of a record: its type path, then each template field. */
    static JsonArray display(State st, JsonObject rec) {
        JsonArray a = new JsonArray();
        if (rec == null || !s(rec, "is_lvyou").equals("1")) return a;
        a.add(obj("title", "类型", "value", s(rec, "ptype").replace("-", "—")));
        if (rec.has("info")) for (Map.Entry<String, JsonElement> e : rec.getAsJsonObject("info").entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            String v = s(f, "value");
            if (s(f, "type").equals("persons")) {
                List<String> names = new ArrayList<>();
                for (String id : personIds(rec)) names.add(s(st.person(id), "name"));
                v = String.join("、", names);
            }
            a.add(obj("title", s(f, "title"), "value", v));
        }
        return a;
    }

    /** Reads is_lvyou, ptype (or type1..type6) and the template fields of a create/edit into the record. */
    static void fill(State st, JsonObject rec, Req r) {
        if (!r.p("is_lvyou").equals("1")) return;
        String ptype = r.has("ptype") ? r.p("ptype") : String.join("-", r.p("type1"), r.p("type2"), r.p("type3"), r.p("type4"), r.p("type5"), r.p("type6"));
        List<String> parts = new ArrayList<>();
        for (String p : ptype.split("-")) if (!p.trim().isEmpty()) parts.add(p.trim());
        JsonObject tree = st.db.getAsJsonObject("lvyou_types");
        if (parts.size() > 1 && parts.get(0).equals(INVEST) && tree.has(parts.get(1))) parts.remove(0); // DetailCreator prefixes every path
        if (parts.isEmpty()) return;
        rec.addProperty("is_lvyou", "1");
        rec.addProperty("ptype", String.join("-", parts));
        JsonObject info = new JsonObject();
        JsonArray persons = new JsonArray();
        JsonObject temps = st.db.getAsJsonObject("lvyou_templates");
        if (temps.has(parts.get(0))) for (JsonElement e : temps.getAsJsonArray(parts.get(0))) {
            JsonObject f = e.getAsJsonObject();
            String name = s(f, "name");
            info.add(name, obj("title", s(f, "title"), "value", r.p(name), "type", s(f, "type")));
            if (s(f, "type").equals("persons")) for (String id : r.p(name).split("-")) if (!id.trim().isEmpty()) persons.add(id.trim());
        }
        rec.add("info", info);
        rec.add("persons", persons);
    }
}
