package com.elvifen.xhjzfp.utils;

import rx.Observable;

import android.content.Context;

import com.elvifen.xhjzfp.javabean.LoginBean;

public class ApiClient {
    private LoginBean.DataBean user;
    private Context mContext;

    public ApiClient() {
    }

    public ApiClient(Context context) {
        mContext = context;
        user = LoginStorage.getInstance(mContext).getUserData();
    }

    // 登录页登录
    public static Observable<String> login(String username, String password) {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/user/login")
                .b("username", username)
                .b("password", password)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 根据user_id,access_token登陆
     */
    public Observable<String> tokenLogin() {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/user/tokenlogin")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 用户修改密码
     */
    public Observable<String> updatePassword(String oldPwd, String newPwd) {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/user/updatepwd")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("oldpwd", oldPwd)
                .b("newpwd", newPwd)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 获取乡镇列表
     */
    public Observable<String> getTownList(int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/town/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("onlymine", "1")
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 乡镇详情
     */
    public Observable<String> getTownDetail(String code) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/town/detail")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("code", code)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 搜索乡镇列表
     */
    public Observable<String> searchTown(String name) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/town/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("name", name)
                .b("onlymine", "1")
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 村列表
     */
    public Observable<String> getVillageList(int page, String townCode) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/village/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("onlymine", "1")
                .b("town_code", townCode)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 村详情
     */
    public Observable<String> getVillageDetail(String code) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/village/detail")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("code", code)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 搜索村列表
     */
    public Observable<String> searchVillage(String name, String townCode) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/village/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("name", name)
                .b("town_code", townCode)
                .b("onlymine", "1")
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 获取每日账目列表/查询每日账目列表
     */
    public Observable<String> getDetailedList(String code, String codeType, String group, int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/detailed/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("code_type", codeType)
                .b("code", code)
                .b("page_size", AppConfig.cacheMinutes)
                .b("group", group)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 新闻列表
     */
    public Observable<String> getNewsList(String typeId, int status, int page) {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/news/lists")
                .b("page", page)
                .b("type_id", typeId)
                .b("status", status)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 村里的最低收入户信息列表
     */
    public Observable<String> getHouseList(String villageCode, int page, String type) {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/house/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("village_code", villageCode)
                .b("page", page)
                .b("type", type)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 搜索村里的最低收入户信息列表
     */
    public Observable<String> searchHouse(String villageCode, String name) {
        Observable<String> loginResult = com.b.a.a_2.aS("https://server.example/app/Server/Api/house/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("village_code", villageCode)
                .b("name", name)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return loginResult;
    }

    /**
     * 扶贫户详情
     */
    public Observable<String> getHouseDetail(String code) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/house/detail")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("code", code)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 每日账目类别模板
     */
    public Observable<String> getDetailedTemplate(String codeType, String group) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/detailed/template")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("code_type", codeType)
                .b("group", group)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }
    /*旅游扶贫*/

    /**
     * 获取旅游项目列表
     */
    public Observable<String> getLvyouTypes(String pType) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/lvyou/lvyouType")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("ptype", pType)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 获取公告列表
     */
    public Observable<String> getNoticeList(String status, int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/notice/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("status", status)
                .b("page", page)
                .b("page_size", 15)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 获取收藏
     */
    public Observable<String> getFavoriteList(int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/favorite/lists")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 添加收藏
     */
    public Observable<String> addFavorite(String type, String code) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/favorite/addobject")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("type", type)
                .b("code", code)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 取消收藏
     */
    public Observable<String> cancelFavorite(String code) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/favorite/cancel")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("code", code)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 专项经费项目
     */
    public Observable<String> getSpecialProjectList(int page, String type, String year, String name) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/special/listProject")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("onlymine", 1)
                .b("type", type)
                .b("year", year)
                .b("name", name)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 项目详情页村项目
     */
    public Observable<String> getSpecialVilProList(String specialFundsId, int page, String villageName) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/special/listVilPro")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("special_funds_id", specialFundsId)
                .b("village_name", villageName)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 详情页子项目
     */
    public Observable<String> getSpecialDetProList(String villageProjectId, int page, String name) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/special/listDetPro")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("village_project_id", villageProjectId)
                .b("name", name)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 子项目进度列表
     */
    public Observable<String> getSpecialProgressList(String detailedProjectId, String projectStage, int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/special/listProgress")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("detailed_project_id", detailedProjectId)
                .b("page", page)
                .b("project_stage", projectStage)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 村里负责人列表
     */
    public Observable<String> getVilPriList(int page, String villageCode) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/principal/vilPriList")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("village_code", villageCode)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 编辑账号
     */
    public Observable<String> editUser(String name, String value, String id) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/user/edit")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("name", name)
                .b("value", value)
                .b("id", id)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查看监付下属排名详情
     */
    public Observable<String> getDetailedRanking(String type, int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/detailed/ranking")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("type", type)
                .b("page", page)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查看自己提交过的每日帐目
     */
    public Observable<String> getMineDetailedListByStatus(String status, int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/detailed/mine")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .b("status", status)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查看自己提交过的每日帐目
     */
    public Observable<String> getMineDetailedList(int page) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/detailed/mine")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("page", page)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查询乡镇
     */
    public Observable<String> searchLvyouTown(String name) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/lvyou/town_list")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("name", name)
                .b("onlymine", "1")
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查询村里旅游项目
     */
    public Observable<String> searchLvyouVillage(String name, String townCode) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/lvyou/village_list")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("name", name)
                .b("town_code", townCode)
                .b("onlymine", "1")
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }

    /**
     * 查询旅游项目里的户
     */
    public Observable<String> searchLvyouHouse(String villageCode, String name) {
        Observable<String> result = com.b.a.a_2.aS("https://server.example/app/Server/Api/lvyou/house_list")
                .b("user_id", user.getUser_id())
                .b("access_token", user.getAccess_token())
                .b("village_code", villageCode)
                .b("name", name)
                .a(com.b.a.d.b.Ii(), com.b.b.c.It());
        return result;
    }
}
