/*
 * Builds a three-level lvyou type tree on an IO thread and hands it to an UploadView on the main
 * thread. Each level comes from childTypes, a blocking lvyou types request keyed by the "-"-joined
 * path of parent names. The nested title/list JSON is then converted with Gson into
 * LvyouTemplateBean data.
 */
package com.elvifen.xhjzfp.mvp;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.LvyouTemplateBean;
import com.elvifen.xhjzfp.utils.ApiClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 旅游类型的三级目录（type1 → type2 → type3），由 lvyou/lvyouType 逐级查出，组成 LvyouTemplateBean.DataBean 列表。
 */
public class LvyouPresenter {
    private Context mContext;
    private UploadView view;

    public LvyouPresenter(Context context, UploadView view) {
        mContext = context;
        this.view = view;
    }

    /**
     * Sends one request for the top level, one per first-level name and one per second-level pair;
     * for example, 2 top types with 3 children each make 1 + 2 + 6 = 9 sequential requests. Any
     * failure aborts the whole tree, and the view is then never called.
     */
    public void loadLvyouTemplates() {
        final ApiClient apiClient = new ApiClient(mContext);
        Observable.fromCallable(new Callable<List<LvyouTemplateBean.DataBean>>() {
            @Override
            public List<LvyouTemplateBean.DataBean> call() throws Exception {
                JSONArray tree = new JSONArray();
                for (String one : childTypes(apiClient, "")) {
                    JSONArray twos = new JSONArray();
                    for (String two : childTypes(apiClient, one)) {
                        // Level-two nodes hold their level-three names directly as a string array
                        // under list, while higher levels hold title/list objects.
                        twos.put(new JSONObject().put("title", two).put("list", new JSONArray(childTypes(apiClient, one + "-" + two))));
                    }
                    tree.put(new JSONObject().put("title", one).put("list", twos));
                }
                // The tree is wrapped as {"data": [...]} so Gson can parse it through
                // LvyouTemplateBean; the keys title and list must match that bean's field names.
                return new Gson().fromJson(new JSONObject().put("data", tree).toString(), LvyouTemplateBean.class).getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LvyouTemplateBean.DataBean>>() {
                    @Override
                    public void call(List<LvyouTemplateBean.DataBean> templates) {
                        view.showLvyouTemplates(templates);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached for a network error, a non-"100" code or a malformed response
                        // from any request.
                        ToastUtils.showShortToast("旅游类型加载失败");
                    }
                });
    }

    /**
     * The option names under one "-"-joined type path, without the "未选择" placeholder.
     */
    private static List<String> childTypes(ApiClient apiClient, String ptype) throws JSONException {
        // toBlocking().first() holds the calling thread until the response arrives, which is
        // acceptable only because this runs inside the IO-scheduled callable.
        JSONObject response = new JSONObject(apiClient.getLvyouTypes(ptype).toBlocking().first());
        if (!"100".equals(response.optString("code"))) {
            // Throwing stops the whole tree build and routes the server message to the error toast
            // in loadLvyouTemplates.
            throw new JSONException(response.optString("message"));
        }
        List<String> names = new ArrayList<>();
        // Only the keys of data are used as option names, and their values are ignored.
        Iterator<String> keys = response.getJSONObject("data").keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"未选择".equals(key)) {
                names.add(key);
            }
        }
        return names;
    }
}
