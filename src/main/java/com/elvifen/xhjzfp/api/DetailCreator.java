/*
 * Posts a new detail record to the create endpoint, signed with the user id and access token read
 * from LoginStorage at call time. createDetailed first builds the common form fields. When the
 * bean's is-lvyou flag is "1", it also adds a joined type path and one form field per template
 * entry. It then sends the request asynchronously. Only a successful response reaches the
 * listener, as the unparsed body string, and setListener can replace that listener between calls.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

public class DetailCreator {
    private Context mContext;
    /**
     * Read when the reply arrives rather than when the request is sent, so a listener set after
     * createDetailed but before the response is the one called.
     */
    private CreateResultListener listener ;

    public void setListener(CreateResultListener listener) {
        this.listener = listener;
    }

    public DetailCreator(Context context, CreateResultListener listener) {
        mContext = context;
        this.listener = listener;
    }
    public void createDetailed(String title, String content, String code, String codeType, String group,String longitude,String latitude,UpDataBean bean){
        // Fetched on every call instead of cached, so a re-login between calls is picked up; the
        // user id is concatenated with "" to send it as text.
        LoginBean.DataBean currentUser = LoginStorage.getInstance(mContext).getUserData();
        // Tagging with this groups the requests of this creator under one tag in OkGo, so they can
        // be cancelled together.
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://api.example/Server/Api/detailed/create")
                .tag(this)
                .params("title",title)
                .params("content",content)
                .params("code",code)
                .params("code_type",codeType)
                .params("group",group)
                .params("user_id",currentUser.getUser_id()+"")
                .params("access_token",currentUser.getAccess_token())
                .params("longitude",longitude)
                .params("latitude",latitude)
                .params("file_type","1");
               // lvyou items also send the joined type path and their template fields
               try {
                    // Only the exact string "1" enables the extra fields; a null or empty flag
                    // leaves the request with the base fields alone.
                    if (EmptyUtils.isNotEmpty(bean.getIsLvyou())&&bean.getIsLvyou().equals("1")) {
                        // The path starts with a fixed label and adds each non-empty type level
                        // after a dash, so type1 "A", type2 empty and type3 "C" give the label
                        // followed by "-A-C".
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("项目建设投入");
                        if (EmptyUtils.isNotEmpty(bean.getType1())) {
                            stringBuffer.append("-" + bean.getType1());
                        }
                        if (EmptyUtils.isNotEmpty(bean.getType2())) {
                            stringBuffer.append("-" + bean.getType2());
                        }
                        if (EmptyUtils.isNotEmpty(bean.getType3())) {
                            stringBuffer.append("-" + bean.getType3());
                        }
                        if (EmptyUtils.isNotEmpty(bean.getType4())) {
                            stringBuffer.append("-" + bean.getType4());
                        }
                        if (EmptyUtils.isNotEmpty(bean.getType5())) {
                            stringBuffer.append("-" + bean.getType5());
                        }
                        if (EmptyUtils.isNotEmpty(bean.getType6())) {
                            stringBuffer.append("-" + bean.getType6());
                        }
                        post.params("ptype", stringBuffer.toString())
                                .params("is_lvyou", "1");

                        // Each template entry becomes its own form field, keyed by its getName
                        // value and sent alongside the fixed fields.
                        for (int i = 0; i < bean.getTemplateBeens().size(); i++) {

                            post.params(bean.getTemplateBeens().get(i).getName(), bean.getTemplateBeens().get(i).getData());
                        }
                    }
                }catch (Exception e){

                }
               // If anything in the lvyou block throws, for example on a null bean or template
               // list, the exception is dropped and the request is still sent with whatever fields
               // were added before it.
               post.execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                               // No result code is checked here; the listener receives the raw
                               // JSON and must interpret it.
                               listener.onResult(s);

                        }
                    });
    }

    /**
     * Callback for create results, given the response body unparsed.
     */
    public interface CreateResultListener{
        public void onResult(String json);
    }
}
