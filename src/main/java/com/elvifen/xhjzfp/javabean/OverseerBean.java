/*
 * Holds seven text fields describing one project: name, sort, address, doing, check, grade and
 * rank. Each getter returns the value last passed to its setter, or null if none was. No setter
 * validates or trims input. Grade and rank are strings, so sorting them directly puts "10" before
 * "9" unless a caller parses them first.
 */
package com.elvifen.xhjzfp.javabean;


public class OverseerBean {



    /**
     * All seven fields start null and stay so until set, and empty text is accepted as is.
     */
    private String projectname;
    private String projectsort;
    private String projectaddress;
    private String projectdoing;
    private String projectcheck;
    private String projectgrade;
    private String projectrank;

    public String getProjectgrade() {
        return projectgrade;
    }

    public String getProjectrank() {
        return projectrank;
    }

    public void setProjectrank(String projectrank) {
        this.projectrank = projectrank;
    }

    public void setProjectgrade(String projectgrade) {
        this.projectgrade = projectgrade;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjectsort() {
        return projectsort;
    }

    public void setProjectsort(String projectsort) {
        this.projectsort = projectsort;
    }

    public String getProjectaddress() {
        return projectaddress;
    }

    public void setProjectaddress(String projectaddress) {
        this.projectaddress = projectaddress;
    }

    public String getProjectdoing() {
        return projectdoing;
    }

    public void setProjectdoing(String projectdoing) {
        this.projectdoing = projectdoing;
    }

    public String getProjectcheck() {
        return projectcheck;
    }

    public void setProjectcheck(String projectcheck) {
        this.projectcheck = projectcheck;
    }
}
