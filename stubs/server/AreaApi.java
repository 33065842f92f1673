// Part of the stand-in backend server: town, village, house (household) and principal calls, with counts computed from the state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.State.msg;
import static server.State.obj;
import static server.State.ok;
import static server.State.s;

class AreaApi {
    static final String NON_POOR = "非贫困户";
    static final String[] YIPI = {"dibao", "jiaoyu", "yiliao", "yimin", "zaihou", "shengchan", "lvyou"};

    static void register(StubServer srv, State st) {
        srv.read("town/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.all("towns"))
                if (match(r, t, s(t, "code"))) l.add(townInfo(st, t));
            return ok("ok", State.paged("town", l, r, 10));
        });
        srv.read("town/detail", r -> {
            JsonObject t = st.town(r.p("code"));
            JsonObject d = obj("info", townInfo(st, t), "yipi", yipi(st, t == null ? "-" : s(t, "code")), "type", types(st, t == null ? "-" : s(t, "code")),
                    "detailed_log", log(st, t == null ? "-" : s(t, "code")));
            return t == null ? with(msg("201", "乡镇不存在"), d) : ok("ok", d);
        });
        srv.read("village/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.all("villages"))
                if (match(r, v, s(v, "code")) && s(v, "town_code").startsWith(r.p("town_code")))
                    l.add(State.copy(villageInfo(st, v), "code", "name", "type", "poor_house_num", "house_num", "tuopin_year", "town_code", "town_name"));
            return ok("ok", State.paged("villages", l, r, 10));
        });
        srv.read("village/detail", r -> {
            JsonObject v = st.village(r.p("code"));
            String code = v == null ? "-" : s(v, "code");
            JsonObject tuopin = new JsonObject();
            for (int y = 2015; y <= 2019; y++) {
                int n = 0;
                for (JsonObject h : houses(st, code)) if (s(h, "tuopin_year").equals(String.valueOf(y))) n++;
                tuopin.addProperty(String.valueOf(y), String.valueOf(n));
            }
            JsonObject d = obj("info", villageInfo(st, v), "tuopin", tuopin, "yipi", yipi(st, code), "type", types(st, code));
            return v == null ? with(msg("201", "村不存在"), d) : ok("ok", d);
        });
        srv.read("house/lists", r -> {
            String village = r.p("village_code"), name = r.p("name");
            if (!village.matches("\\d*") && name.matches("\\d*")) { // PoorListLoader.searchPoorList sends the two swapped
                village = name;
                name = r.p("village_code");
            }
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : houses(st, village)) {
                boolean poor = !s(h, "type").equals(NON_POOR);
                if (r.has("type") && poor != r.p("type").isEmpty()) continue;
                if (!s(h, "name").contains(name) || r.p("onlymine").equals("1") && !State.mine(r.user, s(h, "code"))) continue;
                JsonObject row = State.copy(h, "code", "name", "income", "mobile", "type");
                row.addProperty("tuopin_year", s(h, "tuopin_year").isEmpty() ? "0" : s(h, "tuopin_year"));
                row.addProperty("town_name", st.townName(s(h, "code")));
                row.addProperty("village_name", st.villageName(s(h, "code")));
                l.add(row);
            }
            return ok("ok", State.paged("houses", l, r, 10));
        });
        srv.read("house/detail", r -> {
            JsonObject h = st.house(r.p("code"));
            JsonObject info = State.copy(h, "code", "name", "type", "mobile", "is_lvyou", "cardid", "zu", "gs_jingji", "gs_year", "gs_type", "gs_method",
                    "dangyuan_name", "dangyuan_tel", "dangyuan_zuzhi", "dangyuan_cardid", "income", "tuopin_year");
            if (s(info, "is_lvyou").isEmpty()) info.addProperty("is_lvyou", "0");
            info.addProperty("town_name", st.townName(r.p("code")));
            info.addProperty("village_name", st.villageName(r.p("code")));
            info.add("file", h != null && h.has("file") ? h.get("file") : new JsonArray());
            JsonObject gs = State.copy(h, "gs_jingji", "gs_year", "gs_type", "gs_method");
            JsonObject d = obj("info", info, "person", h == null ? new JsonArray() : h.get("person"),
                    "guangsha", s(h, "gs_type").isEmpty() ? JsonNull.INSTANCE : gs);
            return h == null ? with(msg("201", "贫困户不存在"), d) : ok("ok", d);
        });
        srv.write("house/edit", r -> {
            JsonObject h = st.house(r.p("code"));
            if (h == null) return msg("201", "未指定贫困户");
            if (r.p("file").isEmpty()) return msg("201", "请上传头像");
            JsonArray f = new JsonArray();
            f.add(obj("id", st.newId(), "url", "http://server.example/FileManager2/" + r.p("file")));
            h.add("file", f);
            return msg("100", "上传成功");
        });
        srv.read("principal/vilPriList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.all("principals"))
                if (s(p, "village_code").equals(r.p("village_code"))) l.add(State.copy(p, "name", "type_name", "company", "position", "mobile"));
            return ok("ok", State.paged("list", l, r, 10));
        });
    }

    static JsonObject with(JsonObject env, JsonElement data) {
        env.add("data", data);
        return env;
    }

    /** onlymine=1 keeps the user's own area; name filters by part of the name. */
    private static boolean match(Req r, JsonObject o, String code) {
        return s(o, "name").contains(r.p("name")) && (!r.p("onlymine").equals("1") || State.mine(r.user, code));
    }

    static List<JsonObject> houses(State st, String prefix) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : st.all("houses")) if (s(h, "code").startsWith(prefix)) l.add(h);
        return l;
    }

    /** The counts shared by town and village info. */
    private static JsonObject counts(State st, String prefix) {
        int persons = 0, poorHouses = 0, poorPersons = 0;
        double income = 0;
        String maxYear = "";
        List<JsonObject> hs = houses(st, prefix);
        for (JsonObject h : hs) {
            int n = h.getAsJsonArray("person").size();
            persons += n;
            if (!s(h, "type").equals(NON_POOR)) {
                poorHouses++;
                poorPersons += n;
                income += State.d(s(h, "income"));
            }
            if (s(h, "tuopin_year").compareTo(maxYear) > 0) maxYear = s(h, "tuopin_year");
        }
        int records = 0;
        long updated = 0;
        for (JsonObject rec : DetailedApi.visible(st))
            if (s(rec, "code").startsWith(prefix)) {
                records++;
                updated = Math.max(updated, Long.parseLong(s(rec, "created_time")));
            }
        return obj("house_num", String.valueOf(hs.size()), "person_num", String.valueOf(persons), "poor_house_num", String.valueOf(poorHouses),
                "poor_person_num", String.valueOf(poorPersons), "poor_income", State.money(poorHouses == 0 ? 0 : income / poorHouses),
                "detailed_num", String.valueOf(records), "updated_time", updated == 0 ? "" : String.valueOf(updated), "max_tuopin_year", maxYear);
    }

    static JsonObject townInfo(State st, JsonObject t) {
        String code = t == null ? "-" : s(t, "code");
        JsonObject i = State.copy(t, "code", "name", "pinyin", "part_id", "is_lvyou");
        int villages = 0, poorVillages = 0, zu = 0, dangyuan = 0, cunguan = 0;
        for (JsonObject v : st.all("villages"))
            if (s(v, "town_code").equals(code)) {
                villages++;
                if (s(v, "type").equals("贫困村")) poorVillages++;
                zu += (int) State.d(s(v, "zu_num"));
                dangyuan += (int) State.d(s(v, "dangyuan"));
                cunguan += (int) State.d(s(v, "cunguan"));
            }
        i.addProperty("village_num", String.valueOf(villages));
        i.addProperty("poor_village_num", String.valueOf(poorVillages));
        for (Map.Entry<String, JsonElement> e : counts(st, code).entrySet()) i.add(e.getKey(), e.getValue());
        i.addProperty("zu_num", String.valueOf(zu));
        i.addProperty("dangyuan_num", String.valueOf(dangyuan));
        i.addProperty("cunguan_num", String.valueOf(cunguan));
        return i;
    }

    static JsonObject villageInfo(State st, JsonObject v) {
        String code = v == null ? "-" : s(v, "code");
        JsonObject i = State.copy(v, "code", "name", "town_code", "tuopin_year", "type", "zu_num", "dangyuan", "cunguan", "xinnongbao", "xinnonghe");
        i.addProperty("town_name", s(st.town(s(v, "town_code")), "name"));
        for (Map.Entry<String, JsonElement> e : counts(st, code).entrySet()) i.add(e.getKey(), e.getValue());
        return i;
    }

    /** Households by help measure (yipi field; lvyou counts the tourism households). */
    private static JsonObject yipi(State st, String prefix) {
        JsonObject o = new JsonObject();
        for (String k : YIPI) {
            int n = 0;
            for (JsonObject h : houses(st, prefix))
                if (k.equals("lvyou") ? s(h, "is_lvyou").equals("1") : s(h, "yipi").equals(k)) n++;
            o.addProperty(k, String.valueOf(n));
        }
        return o;
    }

    private static JsonObject types(State st, String prefix) {
        int dibao = 0, yiban = 0, wubao = 0;
        for (JsonObject h : houses(st, prefix)) {
            String t = s(h, "type");
            if (t.startsWith("低保")) dibao++;
            else if (t.startsWith("一般")) yiban++;
            else if (t.startsWith("五保")) wubao++;
        }
        return obj("dibao", String.valueOf(dibao), "yiban", String.valueOf(yiban), "wubao", String.valueOf(wubao));
    }

    /** Records per month (t = yyyy-MM): a..d by group 1..4, e all. */
    private static JsonArray log(State st, String prefix) {
        Map<String, int[]> m = new TreeMap<>();
        for (JsonObject rec : DetailedApi.visible(st))
            if (s(rec, "code").startsWith(prefix)) {
                int[] c = m.computeIfAbsent(new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(s(rec, "created_time")) * 1000)), k -> new int[5]);
                int g = (int) State.d(s(rec, "group"));
                if (g >= 1 && g <= 4) c[g - 1]++;
                c[4]++;
            }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, int[]> e : m.entrySet()) {
            int[] c = e.getValue();
            a.add(obj("a", String.valueOf(c[0]), "b", String.valueOf(c[1]), "c", String.valueOf(c[2]), "d", String.valueOf(c[3]), "e", String.valueOf(c[4]), "t", e.getKey()));
        }
        return a;
    }
}
