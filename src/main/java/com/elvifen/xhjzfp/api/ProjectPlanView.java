package com.elvifen.xhjzfp.api;

import com.elvifen.xhjzfp.javabean.Project_Supervision.ProjectBean_Plan;

import java.util.List;

/**
 * Receives the parsed progress detail list for one page.
 */
public interface ProjectPlanView {
    void showPlanList(List<ProjectBean_Plan.DataBean.DetailBean> detail);
}
