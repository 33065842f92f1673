/*
 * Models a one-town reply as a tree: a top object whose data node holds an info record, yipi and
 * type breakdowns, and a detailed_log list. Callers walk chains such as
 * getData().getInfo().getName(), and each link returns null until set, so every step needs a null
 * check before the next call. All leaf values are strings with no parsing or range checks, so
 * counts and times reach callers exactly as given. The nested classes are static, so each part can
 * be created on its own.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;


public class TowngetOneBean {


    /**
     * This is the sole field, so a TowngetOneBean whose data was never set carries nothing at all.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the four parts of one town record. Its YipiBean and TypeBean are separate types from
     * the same-named classes in VillagegetOneBean, so a value of one cannot be assigned to the
     * other and must be copied field by field.
     */
    public static class DataBean {

        private InfoBean info;

        private YipiBean yipi;

        private TypeBean type;

        /**
         * The field name keeps its underscore to match getDetailed_log and setDetailed_log. If a
         * field-based mapper such as Gson fills this bean, renaming the field changes which key it
         * reads.
         */
        private List<DetailedLogBean> detailed_log;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public YipiBean getYipi() {
            return yipi;
        }

        public void setYipi(YipiBean yipi) {
            this.yipi = yipi;
        }

        public TypeBean getType() {
            return type;
        }

        public void setType(TypeBean type) {
            this.type = type;
        }

        /**
         * Returns the list itself, so edits through the result alter this bean. Null means no list
         * was set, which is different from an empty list.
         */
        public List<DetailedLogBean> getDetailed_log() {
            return detailed_log;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show through getDetailed_log.
         */
        public void setDetailed_log(List<DetailedLogBean> detailed_log) {
            this.detailed_log = detailed_log;
        }

        /**
         * Seventeen text fields for the town itself, none parsed. To use house_num "1200" as a
         * number, a caller must call Integer.parseInt, which gives 1200 but throws
         * NumberFormatException on null or "". A value such as "3560.5" needs Double.parseDouble,
         * since Integer.parseInt rejects the decimal point.
         */
        public static class InfoBean {
            private String code;
            private String name;
            private String pinyin;
            private String part_id;
            /**
             * village_num and poor_village_num are independent strings, and nothing keeps the poor
             * count at or below the total.
             */
            private String village_num;
            private String poor_village_num;
            private String house_num;
            private String person_num;
            /**
             * Likewise, the poor house and person counts are not checked against house_num or
             * person_num.
             */
            private String poor_house_num;
            private String poor_person_num;
            private String poor_income;
            private String detailed_num;
            /**
             * Kept as raw text with no date format assumed or checked, so ordering by time needs
             * parsing in the caller.
             */
            private String updated_time;
            /**
             * As text, "2019" compares correctly with "2020" only while both have four digits.
             */
            private String max_tuopin_year;
            private String zu_num;
            /**
             * Named dangyuan_num and cunguan_num here, while VillagegetOneBean's InfoBean uses
             * dangyuan and cunguan, so code that reads both kinds must call different getters.
             */
            private String dangyuan_num;
            private String cunguan_num;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getPart_id() {
                return part_id;
            }

            public void setPart_id(String part_id) {
                this.part_id = part_id;
            }

            public String getHouse_num() {
                return house_num;
            }

            public void setHouse_num(String house_num) {
                this.house_num = house_num;
            }

            public String getPerson_num() {
                return person_num;
            }

            public void setPerson_num(String person_num) {
                this.person_num = person_num;
            }

            public String getPoor_house_num() {
                return poor_house_num;
            }

            public void setPoor_house_num(String poor_house_num) {
                this.poor_house_num = poor_house_num;
            }

            public String getPoor_person_num() {
                return poor_person_num;
            }

            public void setPoor_person_num(String poor_person_num) {
                this.poor_person_num = poor_person_num;
            }

            public String getPoor_income() {
                return poor_income;
            }

            public void setPoor_income(String poor_income) {
                this.poor_income = poor_income;
            }

            public String getDetailed_num() {
                return detailed_num;
            }

            public void setDetailed_num(String detailed_num) {
                this.detailed_num = detailed_num;
            }

            public String getUpdated_time() {
                return updated_time;
            }

            public void setUpdated_time(String updated_time) {
                this.updated_time = updated_time;
            }

            public String getVillage_num() {
                return village_num;
            }

            public void setVillage_num(String village_num) {
                this.village_num = village_num;
            }

            public String getPoor_village_num() {
                return poor_village_num;
            }

            public void setPoor_village_num(String poor_village_num) {
                this.poor_village_num = poor_village_num;
            }

            public String getMax_tuopin_year() {
                return max_tuopin_year;
            }

            public void setMax_tuopin_year(String max_tuopin_year) {
                this.max_tuopin_year = max_tuopin_year;
            }

            public String getZu_num() {
                return zu_num;
            }

            public void setZu_num(String zu_num) {
                this.zu_num = zu_num;
            }

            public String getDangyuan_num() {
                return dangyuan_num;
            }

            public void setDangyuan_num(String dangyuan_num) {
                this.dangyuan_num = dangyuan_num;
            }

            public String getCunguan_num() {
                return cunguan_num;
            }

            public void setCunguan_num(String cunguan_num) {
                this.cunguan_num = cunguan_num;
            }
        }

        /**
         * Seven text values with no totals or checks. The same field set appears in
         * VillagegetOneBean.DataBean.YipiBean, but the two classes share no type, so a method
         * taking one will not accept the other.
         */
        public static class YipiBean {
            private String dibao;
            private String jiaoyu;
            private String yiliao;
            private String yimin;
            private String zaihou;
            private String shengchan;
            private String lvyou;

            public String getDibao() {
                return dibao;
            }

            public void setDibao(String dibao) {
                this.dibao = dibao;
            }

            public String getJiaoyu() {
                return jiaoyu;
            }

            public void setJiaoyu(String jiaoyu) {
                this.jiaoyu = jiaoyu;
            }

            public String getYiliao() {
                return yiliao;
            }

            public void setYiliao(String yiliao) {
                this.yiliao = yiliao;
            }

            public String getYimin() {
                return yimin;
            }

            public void setYimin(String yimin) {
                this.yimin = yimin;
            }

            public String getZaihou() {
                return zaihou;
            }

            public void setZaihou(String zaihou) {
                this.zaihou = zaihou;
            }

            public String getShengchan() {
                return shengchan;
            }

            public void setShengchan(String shengchan) {
                this.shengchan = shengchan;
            }

            public String getLvyou() {
                return lvyou;
            }

            public void setLvyou(String lvyou) {
                this.lvyou = lvyou;
            }
        }

        /**
         * Three text values, dibao, yiban and wubao. Nothing here sums them or relates them to the
         * counts in InfoBean.
         */
        public static class TypeBean {
            private String dibao;
            private String yiban;
            private String wubao;

            public String getDibao() {
                return dibao;
            }

            public void setDibao(String dibao) {
                this.dibao = dibao;
            }

            public String getYiban() {
                return yiban;
            }

            public void setYiban(String yiban) {
                this.yiban = yiban;
            }

            public String getWubao() {
                return wubao;
            }

            public void setWubao(String wubao) {
                this.wubao = wubao;
            }
        }

        // Field names match the JSON keys of the server's log entries.
        public static class DetailedLogBean {
            /**
             * Each detailed_log entry is one instance holding six plain strings that are copied in
             * and out unchanged. The order of fields and accessors has no effect on behaviour.
             */
            private String a;
            private String b;
            private String c;
            private String d;
            private String e;
            private String t;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }

            public String getB() {
                return b;
            }

            public void setB(String b) {
                this.b = b;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getE() {
                return e;
            }

            public void setE(String e) {
                this.e = e;
            }
        }
    }
}
