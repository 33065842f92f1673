/*
 * Models a one-village reply: a top object whose data node holds an info record, a tuopin record
 * keyed by year, and yipi and type breakdowns. Gson's @SerializedName maps the numeric JSON keys
 * "2015" to "2019" onto fields whose names start with a letter, as Java identifiers must. Every
 * getter returns null until its field is set, so a chain such as
 * getData().getTuopin().getValue2017() needs a check at each step. All leaves are strings with no
 * parsing.
 */
package com.elvifen.xhjzfp.javabean;

import com.google.gson.annotations.SerializedName;


public class VillagegetOneBean {


    /**
     * This is the sole field, so when it is null the bean carries nothing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds four parts. Unlike the town bean's DataBean it has tuopin and no detailed_log, and its
     * nested classes are separate types from their same-named town counterparts.
     */
    public static class DataBean {

        private InfoBean info;

        private TuopinBean tuopin;

        private YipiBean yipi;

        private TypeBean type;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public TuopinBean getTuopin() {
            return tuopin;
        }

        public void setTuopin(TuopinBean tuopin) {
            this.tuopin = tuopin;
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
         * Seventeen text fields for the village, none parsed. To use house_num "240" as a number,
         * a caller must call Integer.parseInt, which throws NumberFormatException on null or "".
         */
        public static class InfoBean {
            private String code;
            private String name;
            /**
             * town_code and town_name arrive as two separate strings, and nothing here checks that
             * they name the same town.
             */
            private String town_code;
            /**
             * A single year as text, while TuopinBean holds one value for each year from 2015 to
             * 2019. Nothing ties this year to any of those fields.
             */
            private String tuopin_year;
            /**
             * A plain string, distinct from DataBean's type field of type TypeBean:
             * getInfo().getType() yields a String, while getType() on DataBean yields a TypeBean.
             */
            private String type;
            private String zu_num;
            /**
             * Named dangyuan and cunguan here but dangyuan_num and cunguan_num in TowngetOneBean's
             * InfoBean, so shared code cannot use one getter for both.
             */
            private String dangyuan;
            private String cunguan;
            private String house_num;
            private String person_num;
            /**
             * poor_house_num and poor_person_num are independent of house_num and person_num, and
             * no check keeps them at or below the totals.
             */
            private String poor_house_num;
            private String poor_person_num;
            private String detailed_num;
            private String updated_time;
            private String xinnongbao;
            private String xinnonghe;
            private String town_name;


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

            public String getTown_code() {
                return town_code;
            }

            public void setTown_code(String town_code) {
                this.town_code = town_code;
            }

            public String getTuopin_year() {
                return tuopin_year;
            }

            public void setTuopin_year(String tuopin_year) {
                this.tuopin_year = tuopin_year;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getZu_num() {
                return zu_num;
            }

            public void setZu_num(String zu_num) {
                this.zu_num = zu_num;
            }

            public String getDangyuan() {
                return dangyuan;
            }

            public void setDangyuan(String dangyuan) {
                this.dangyuan = dangyuan;
            }

            public String getCunguan() {
                return cunguan;
            }

            public void setCunguan(String cunguan) {
                this.cunguan = cunguan;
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

            public String getXinnongbao() {
                return xinnongbao;
            }

            public void setXinnongbao(String xinnongbao) {
                this.xinnongbao = xinnongbao;
            }

            public String getXinnonghe() {
                return xinnonghe;
            }

            public void setXinnonghe(String xinnonghe) {
                this.xinnonghe = xinnonghe;
            }

            public String getTown_name() {
                return town_name;
            }

            public void setTown_name(String town_name) {
                this.town_name = town_name;
            }
        }

        public static class TuopinBean {
            /**
             * Without this annotation Gson would look for a key named value2015, so a "2015" key
             * would leave the field null.
             */
            @SerializedName("2015")
            private String value2015;
            @SerializedName("2016")
            private String value2016;
            @SerializedName("2017")
            private String value2017;
            @SerializedName("2018")
            private String value2018;
            @SerializedName("2019")
            private String value2019;

            /**
             * Returns null when the reply had no "2015" key, so a caller summing the five years
             * must treat null as absent before parsing.
             */
            public String getValue2015() {
                return value2015;
            }

            public void setValue2015(String value2015) {
                this.value2015 = value2015;
            }

            public String getValue2016() {
                return value2016;
            }

            public void setValue2016(String value2016) {
                this.value2016 = value2016;
            }

            public String getValue2017() {
                return value2017;
            }

            public void setValue2017(String value2017) {
                this.value2017 = value2017;
            }

            public String getValue2018() {
                return value2018;
            }

            public void setValue2018(String value2018) {
                this.value2018 = value2018;
            }

            public String getValue2019() {
                return value2019;
            }

            public void setValue2019(String value2019) {
                this.value2019 = value2019;
            }
        }

        /**
         * Same seven text fields as the town bean's YipiBean, but a separate type, so values
         * cannot be passed between the two without copying.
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
         * Three text values with no sum or check against the counts in InfoBean; this too is a
         * separate type from its town counterpart.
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
    }
}
