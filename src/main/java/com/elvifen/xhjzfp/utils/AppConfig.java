package com.elvifen.xhjzfp.utils;

public class AppConfig {
    /**
     * 更新地址
     */
    public static String downloadUrl = "https://gdown.baidu.com/data/wisegame/f98d235e39e29031/baiduxinwen.apk";
    public static String appId = "511722";

    /**
     * Kept as text; sent as the page_size of detailed/lists.
     */
    public static String pageSize = "15";

    public static String cacheTimeKey = "cache_time";

}
