/*
 * Shows a household's basic record, fetched from the house detail endpoint, and can hide the
 * personal rows. newInstance stores the house code and the frompoor flag as arguments. initData
 * reads them back and posts the stored login's id and token with the code. The success callback
 * shows or hides six views according to the flag, parses the reply into PoorDetailBean, and fills
 * the name, ID card and group text. Views are bound in onCreateView and unbound in onDestroyView,
 * so a reply that arrives after the view is destroyed finds the fields null.
 */
package com.elvifen.xhjzfp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.javabean.poormanage.PoorDetailBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.utils.LoginStorage;

import okhttp3.Call;
import okhttp3.Response;

//frompoor 为 true 时隐藏姓名、身份证和所在组
public class NoPoorBasicFragment extends BaseFrgment {
    /**
     * Filled from the "house_code" argument in initData and sent as the "code" parameter of the
     * request.
     */
    private String houseCode;
    /**
     * Read from "frompoor", which defaults to false if absent; the callback reads it later to
     * choose the visibility of the personal rows.
     */
    private boolean fromPoor;

    public static NoPoorBasicFragment newInstance(String houseCode, boolean fromPoor) {

        NoPoorBasicFragment fragment = new NoPoorBasicFragment();
        Bundle args = new Bundle();
        // These keys must match the ones initData reads; a fragment built without this method has
        // no arguments, and initData would fail on them.
        args.putBoolean("frompoor", fromPoor);
        args.putString("house_code", houseCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.house_name)
    TextView mHouseName;
    @Bind(R.id.house_name_show)
    TextView mHouseNameShow;
    @Bind(R.id.house_idcard)
    TextView mHouseIdcard;
    @Bind(R.id.house_idcard_show)
    TextView mHouseIdcardShow;
    @Bind(R.id.house_timeshow)
    TextView mHouseTimeshow;
    @Bind(R.id.house_typeshow)
    TextView mHouseTypeshow;
    @Bind(R.id.house_methonshow)
    TextView mHouseMethonshow;
    @Bind(R.id.house_zu)
    TextView mHouseZu;
    @Bind(R.id.house_zushow)
    TextView mHouseZushow;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates with attachToRoot false whatever the parameter says, so the returned view is
        // the layout root rather than the container.
        return inflater.inflate(R.layout.baisc_dataview, container, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onMyClick(View v) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        houseCode = arguments.getString("house_code");

        fromPoor = arguments.getBoolean("frompoor", false);
        // The request is built from this stored login's user id and access token.
        final LoginBean.DataBean userData = LoginStorage.getInstance(getContext()).getUserData();
        OkGo.post("https://app.example/Server/Api/house/detail")
                .params("user_id", userData.getUser_id())
                .params("access_token", userData.getAccess_token())
                .params("code", houseCode)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // the views are unbound when the user left before the reply came
                if (mHouseName == null) {
                    // The reply is dropped without touching any view, since every field is null
                    // once unbind has run.
                    return;
                }
                // Both branches set visibility explicitly, so the outcome depends only on the
                // flag. For example, fromPoor true hides both the label and the value for name, ID
                // card and group.
                if (fromPoor) {
                    mHouseName.setVisibility(View.GONE);
                    mHouseNameShow.setVisibility(View.GONE);
                    mHouseIdcard.setVisibility(View.GONE);
                    mHouseIdcardShow.setVisibility(View.GONE);
                    mHouseZu.setVisibility(View.GONE);
                    mHouseZushow.setVisibility(View.GONE);

                } else {
                    mHouseName.setVisibility(View.VISIBLE);
                    mHouseNameShow.setVisibility(View.VISIBLE);
                    mHouseIdcard.setVisibility(View.VISIBLE);
                    mHouseIdcardShow.setVisibility(View.VISIBLE);
                    mHouseZu.setVisibility(View.VISIBLE);
                    mHouseZushow.setVisibility(View.VISIBLE);

                }
                Gson gson = new Gson();
                PoorDetailBean poorDetailBean = gson.fromJson(s, PoorDetailBean.class);
                // This chain assumes the reply carries both data and info; a body without either
                // makes these calls throw inside the callback.
                PoorDetailBean.DataBean.InfoBean info = poorDetailBean.getData().getInfo();
                mHouseNameShow.setText(info.getName());
                mHouseIdcardShow.setText(info.getCardid());
                // The pieces are joined with no separators. For example, town "A", village "B" and
                // zu "3" give "AB3组"; a null piece would appear as the text "null".
                mHouseZushow.setText(info.getTown_name() + info.getVillage_name() + info.getZu() + "组");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow the super call, because only then does the root view exist to
        // search for the ids.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call all bound fields are null, which the reply handler checks before using
        // them.
        ButterKnife.unbind(this);
    }

}
