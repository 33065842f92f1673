/*
 * Wraps each backend endpoint in a method that builds a form-encoded OkGo POST and returns an
 * RxJava Observable that emits the raw response body as a String, leaving parsing to the caller.
 * The Context constructor reads the stored login once through LoginStorage. Almost every instance
 * method then attaches that user's user_id and access_token to its form. Only the static login and
 * getNewsList send no credentials. Several methods share one endpoint and differ only in the
 * filter fields they post, such as a page number versus a name search.
 */
package com.elvifen.xhjzfp.utils;

import rx.Observable;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LoginBean;

public class ApiClient {
    /**
     * Snapshot taken once in the Context constructor and never refreshed, so a client built before
     * LoginStorage.saveLogin keeps sending the earlier user_id and access_token; create a new
     * ApiClient after logging in.
     */
    private LoginBean.DataBean user;
    private Context mContext;

    /**
     * Leaves user null, so from an instance built this way only getNewsList and the static login
     * can be called; every other instance method dereferences user.
     */
    public ApiClient() {
    }

    public ApiClient(Context context) {
        mContext = context;
        // getUserData always returns a bean, filling missing text fields with empty strings, so
        // this never leaves user null even when no one is logged in.
        user = LoginStorage.getInstance(mContext).getUserData();
    }

    // 登录页登录
    public static Observable<String> login(String username, String password) {
        // Static because it runs before any credentials are stored; StringConvert hands back the
        // body unparsed and RxAdapter wraps the call, so the request is made when the returned
        // Observable is subscribed, not when this method returns.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/user/login")
                .params("username", username)
                .params("password", password)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 根据user_id,access_token登陆
     */
    public Observable<String> tokenLogin() {
        // Re-authenticates with the stored user_id and access_token instead of a password, so it
        // only works after an earlier saveLogin has stored them.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/user/tokenlogin")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 用户修改密码
     */
    public Observable<String> updatePassword(String oldPwd, String newPwd) {
        // No local check is made on oldPwd or newPwd; both are posted as given, alongside the
        // session credentials.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/user/updatepwd")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("oldpwd", oldPwd)
                .params("newpwd", newPwd)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 获取乡镇列表
     */
    public Observable<String> getTownList(int page) {
        // Shares the town list endpoint with searchTown; this variant pages by number, sends no
        // name and always posts onlymine as "1".
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/town/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("onlymine", "1")
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 乡镇详情
     */
    public Observable<String> getTownDetail(String code) {
        // code is posted unchanged as the town identifier.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/town/detail")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("code", code)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 搜索乡镇列表
     */
    public Observable<String> searchTown(String name) {
        // Search counterpart of getTownList on the same endpoint: name replaces page, so no page
        // number is sent.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/town/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("name", name)
                .params("onlymine", "1")
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 村列表
     */
    public Observable<String> getVillageList(int page, String townCode) {
        // townCode narrows the paged list to one town, with onlymine fixed at "1" as in the town
        // calls.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/village/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("onlymine", "1")
                .params("town_code", townCode)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 村详情
     */
    public Observable<String> getVillageDetail(String code) {
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/village/detail")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("code", code)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 搜索村列表
     */
    public Observable<String> searchVillage(String name, String townCode) {
        // Search counterpart of getVillageList: name replaces page, while town_code and onlymine
        // are kept.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/village/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("name", name)
                .params("town_code", townCode)
                .params("onlymine", "1")
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 获取每日账目列表/查询每日账目列表
     */
    public Observable<String> getDetailedList(String code, String codeType, String group, int page) {
        // The only list call whose page size comes from AppConfig.pageSize; code_type travels with
        // code, and group is passed through as given.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("code_type", codeType)
                .params("code", code)
                .params("page_size", AppConfig.pageSize)
                .params("group", group)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 新闻列表
     */
    public Observable<String> getNewsList(String typeId, int status, int page) {
        // Sends no user_id or access_token, so it also works on a client built with the no-arg
        // constructor; status goes out as an int here, while getNoticeList posts its status as a
        // String.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/news/lists")
                .params("page", page)
                .params("type_id", typeId)
                .params("status", status)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 村里的最低收入户信息列表
     */
    public Observable<String> getHouseList(String villageCode, int page, String type) {
        // type is passed through unchanged; searchHouse hits the same endpoint with name in place
        // of page and type.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/house/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("village_code", villageCode)
                .params("page", page)
                .params("type", type)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 搜索村里的最低收入户信息列表
     */
    public Observable<String> searchHouse(String villageCode, String name) {
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/house/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("village_code", villageCode)
                .params("name", name)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 扶贫户详情
     */
    public Observable<String> getHouseDetail(String code) {
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/house/detail")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("code", code)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 每日账目类别模板
     */
    public Observable<String> getDetailedTemplate(String codeType, String group) {
        // Takes the same code_type and group pair that getDetailedList sends.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/template")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("code_type", codeType)
                .params("group", group)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }
    /*旅游扶贫*/

    /**
     * 获取旅游项目列表
     */
    public Observable<String> getLvyouTypes(String pType) {
        // ptype is the only filter; no paging field is sent.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/lvyouType")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("ptype", pType)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 获取公告列表
     */
    public Observable<String> getNoticeList(String status, int page) {
        // Page size is fixed at 15 here, independent of AppConfig.pageSize, so changing one does
        // not change the other.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/notice/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("status", status)
                .params("page", page)
                .params("page_size", 15)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 获取收藏
     */
    public Observable<String> getFavoriteList(int page) {
        // Which user's favorites come back depends only on the credentials in the user snapshot.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/favorite/lists")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 添加收藏
     */
    public Observable<String> addFavorite(String type, String code) {
        // type and code are both sent when adding, but cancelFavorite sends only code.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/favorite/addobject")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("type", type)
                .params("code", code)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 取消收藏
     */
    public Observable<String> cancelFavorite(String code) {
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/favorite/cancel")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("code", code)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 专项经费项目
     */
    public Observable<String> getSpecialProjectList(int page, String type, String year, String name) {
        // onlymine is posted as the int 1 here rather than the string "1" used elsewhere; OkGo
        // form-encodes both as the same text.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/special/listProject")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("onlymine", 1)
                .params("type", type)
                .params("year", year)
                .params("name", name)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 项目详情页村项目
     */
    public Observable<String> getSpecialVilProList(String specialFundsId, int page, String villageName) {
        // specialFundsId scopes the list and villageName filters it, paged by page.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/special/listVilPro")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("special_funds_id", specialFundsId)
                .params("village_name", villageName)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 详情页子项目
     */
    public Observable<String> getSpecialDetProList(String villageProjectId, int page, String name) {
        // villageProjectId scopes the sub-projects, with name as an extra filter.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/special/listDetPro")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("village_project_id", villageProjectId)
                .params("name", name)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 子项目进度列表
     */
    public Observable<String> getSpecialProgressList(String detailedProjectId, String projectStage, int page) {
        // detailedProjectId and projectStage together narrow the progress entries, paged by page.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/special/listProgress")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("detailed_project_id", detailedProjectId)
                .params("page", page)
                .params("project_stage", projectStage)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 村里负责人列表
     */
    public Observable<String> getVilPriList(int page, String villageCode) {
        // Paged list for one village, keyed by villageCode.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/principal/vilPriList")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("village_code", villageCode)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 编辑账号
     */
    public Observable<String> editUser(String name, String value, String id) {
        // id is a separate field from the caller's user_id; name and value are posted as given.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/user/edit")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("name", name)
                .params("value", value)
                .params("id", id)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查看监付下属排名详情
     */
    public Observable<String> getDetailedRanking(String type, int page) {
        // type picks the ranking and page pages it; no page size is sent.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/ranking")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("type", type)
                .params("page", page)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查看自己提交过的每日帐目
     */
    public Observable<String> getMineDetailedListByStatus(String status, int page) {
        // Same endpoint as getMineDetailedList plus a status filter; use the other method for the
        // unfiltered list.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/mine")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .params("status", status)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查看自己提交过的每日帐目
     */
    public Observable<String> getMineDetailedList(int page) {
        // Omits status entirely rather than sending an empty one.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/detailed/mine")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("page", page)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查询乡镇
     */
    public Observable<String> searchLvyouTown(String name) {
        // Posts to its own lvyou town endpoint rather than the one searchTown uses, keeping
        // onlymine at "1".
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/town_list")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("name", name)
                .params("onlymine", "1")
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查询村里旅游项目
     */
    public Observable<String> searchLvyouVillage(String name, String townCode) {
        // Same field set as searchVillage, sent to the lvyou village endpoint.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/village_list")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("name", name)
                .params("town_code", townCode)
                .params("onlymine", "1")
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }

    /**
     * 查询旅游项目里的户
     */
    public Observable<String> searchLvyouHouse(String villageCode, String name) {
        // Same fields as searchHouse, sent to the lvyou house endpoint.
        return com.lzy.okgo.OkGo.post("https://server.example/app/Server/Api/lvyou/house_list")
                .params("user_id", user.getUser_id())
                .params("access_token", user.getAccess_token())
                .params("village_code", villageCode)
                .params("name", name)
                .getCall(com.lzy.okgo.convert.StringConvert.create(), com.lzy.okrx.RxAdapter.create());
    }
}
