/*
 * Carries a reply made of a code, a message and a list of Lvyou rows, each row holding six text
 * values. Nothing is parsed or checked, so amounts and counts stay strings and a caller must
 * convert them itself. For example, Float.parseFloat("12.50") gives 12.5, "" throws
 * NumberFormatException and null throws NullPointerException. Every field is null until its setter
 * runs.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;


public class LvyouAnazeBean {


    private String code;
    private String message;
    private List<Lvyou> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through the
     * result changes this bean; it is null until setData runs.
     */
    public List<Lvyou> getData() {
        return data;
    }

    public void setData(List<Lvyou> data) {
        this.data = data;
    }

    /**
     * Static, so rows can be created without an enclosing LvyouAnazeBean instance.
     */
    public static class Lvyou {

        private String type2;
        private String money;
        private String persons;
        private String num;
        private String house_num;
        private String village_num;

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPersons() {
            return persons;
        }

        public void setPersons(String persons) {
            this.persons = persons;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getHouse_num() {
            return house_num;
        }

        public void setHouse_num(String house_num) {
            this.house_num = house_num;
        }

        public String getVillage_num() {
            return village_num;
        }

        public void setVillage_num(String village_num) {
            this.village_num = village_num;
        }
    }
}
