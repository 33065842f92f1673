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
    private EditResultListener listener;

    public void setListener(EditResultListener listener) {
        this.listener = listener;
    }
    public DetailEditor (Context context, EditResultListener l ){
        mContext = context;
        listener = l ;
    }
    public void editDetailed(String id, String title, String describe, String code, String codeType,String longitude,String latitude,UpDataBean bean ){
        LoginBean.DataBean currentUser = LoginStorage.getInstance(mContext).getUserData();
        com.b.a.j.c post = com.b.a.a_2.aS("https://api.example/Server/Api/detailed/edit")
                .bc(this)
                .b("id", id, new boolean[0])
                .b("title", title, new boolean[0])
                .b("describe", describe, new boolean[0])
                .b("code", code, new boolean[0])
                .b("code_type", codeType, new boolean[0])
                .b("user_id", currentUser.getUser_id() + "", new boolean[0])
                .b("access_token", currentUser.getAccess_token(), new boolean[0])
                .b("longitude",longitude,new boolean[0])
                .b("latitude",latitude,new boolean[0])
        .b("file_type","1",new boolean[0])
                .b("files","",new boolean[0]);
        // lvyou items also send the joined type path and their template fields
        try {
            if (EmptyUtils.isNotEmpty(bean.getIsLvyou())&&bean.getIsLvyou().equals("1")) {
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
                post.b("ptype", stringBuffer.toString(), new boolean[0])
                .b("is_lvyou","1",new boolean[0]);
                for (int i = 0; i < bean.getTemplateBeens().size(); i++) {
                    post.b(bean.getTemplateBeens().get(i).getName(), bean.getTemplateBeens().get(i).getData(), new boolean[0]);
                }
            }
        }catch (Exception e){

       }
        post.a(new com.b.a.c.c() {
            @Override
            public void a(String s, Call call, Response response) {
                listener.onResult(s);
            }

            @Override
            public void a(Call call, Response response, Exception e) {
                super.a(call, response, e);
                ToastUtils.showShortToast(e.getMessage());
            }
        });
    }
    public interface EditResultListener{
        public void onResult(String json);
    }
}
