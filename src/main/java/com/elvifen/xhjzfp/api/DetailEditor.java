/*
 * Sends changes to an existing detail record, identified by id, to the edit endpoint with the
 * current user's id and token from LoginStorage. The form mirrors the create request, but it sends
 * describe instead of content, sends an empty files field and carries no group. For items whose
 * is-lvyou flag is "1", it adds the type path and template fields. Successful responses go
 * unparsed to the listener, and request errors show the exception message as a short toast.
 */
package com.elvifen.xhjzfp.api;

import android.content.Context;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.UpDataBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

public class DetailEditor {

    private Context mContext;
    /**
     * Read at reply time, so setListener changes which listener receives a response that is still
     * pending.
     */
    private EditResultListener listener;

    public void setListener(EditResultListener listener) {
        this.listener = listener;
    }
    public DetailEditor (Context context, EditResultListener l ){
        mContext = context;
        listener = l ;
    }
    public void editDetailed(String id, String title, String describe, String code, String codeType,String longitude,String latitude,UpDataBean bean ){
        // Looked up per call so the token matches the current login.
        LoginBean.DataBean currentUser = LoginStorage.getInstance(mContext).getUserData();
        // files is sent as an empty string, so this request itself carries no attachments.
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://api.example/Server/Api/detailed/edit")
                .tag(this)
                .params("id", id)
                .params("title", title)
                .params("describe", describe)
                .params("code", code)
                .params("code_type", codeType)
                .params("user_id", currentUser.getUser_id() + "")
                .params("access_token", currentUser.getAccess_token())
                .params("longitude",longitude)
                .params("latitude",latitude)
        .params("file_type","1")
                .params("files","");
        // lvyou items also send the joined type path and their template fields
        try {
            // The exact string "1" is required; a null or empty flag sends only the base fields.
            if (EmptyUtils.isNotEmpty(bean.getIsLvyou())&&bean.getIsLvyou().equals("1")) {
                // Unlike the create path, no fixed label is prepended and type1 is added without a
                // dash: type1 "A" and type2 "B" give "A-B", while type1 empty and type2 "B" give
                // "-B".
                StringBuffer stringBuffer = new StringBuffer();
                if (EmptyUtils.isNotEmpty(bean.getType1())) {
                    stringBuffer.append(bean.getType1());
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
                .params("is_lvyou","1");
                // Template entries are added as extra form fields named by getName.
                for (int i = 0; i < bean.getTemplateBeens().size(); i++) {
                    post.params(bean.getTemplateBeens().get(i).getName(), bean.getTemplateBeens().get(i).getData());
                }
            }
        }catch (Exception e){

       }
        // An exception inside the lvyou block is caught and ignored, and the request still goes
        // out with the fields added up to that point.
        post.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                listener.onResult(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call runs OkGo's default error handling before the toast; the listener
                // is not called on failure.
                super.onError(call, response, e);
                ToastUtils.showShortToast(e.getMessage());
            }
        });
    }
    /**
     * Callback for edit results, given the raw response body.
     */
    public interface EditResultListener{
        public void onResult(String json);
    }
}
