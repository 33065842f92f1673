/*
 * Holds a data list of rows with type2, house_num, money, project_num, person_num, num, persons
 * and house_name, all strings. project_num and num are separate fields with their own getters, and
 * so are person_num and persons.
 */
package com.elvifen.xhjzfp.javabean;

import java.util.List;

public class LvyouVillageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type2;
        private String house_num;
        private String money;
        private String project_num;
        private String person_num;
        private String num;
        private String persons;
        private String house_name;

        public String getType2() {
            return type2;
        }

        public String getHouse_num() {
            return house_num;
        }

        public String getMoney() {
            return money;
        }

        public String getProject_num() {
            return project_num;
        }

        public String getPerson_num() {
            return person_num;
        }

        public String getNum() {
            return num;
        }

        public String getPersons() {
            return persons;
        }

        public String getHouse_name() {
            return house_name;
        }
    }
}
