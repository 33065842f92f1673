/*
 * Lets the user pick beneficiaries of one household from a flow layout of name tags. initView
 * posts the household code from the code extra, with the stored login's user id and access token,
 * to the server. On a success code it parses the reply with Gson into data and shows each person
 * as a selectable tag. The title bar's right button maps the selected tag positions back to data,
 * joins the ids and the names with dashes, and returns them as the activity result.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.callback.StringCallback;
import com.google.gson.Gson;
import com.elvifen.xhjzfp.base.BaseActivity;
import com.elvifen.xhjzfp.base.TitleBar2;
import com.elvifen.xhjzfp.javabean.HouseChooseBean;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.zhy.view.flowlayout.TagAdapter;

public class ChoosePersonActivity extends BaseActivity {
    @Bind(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * Collects the chosen person beans when the right title button is pressed.
     */
    private List<HouseChooseBean.HouseBean> selectedPersons = new ArrayList<>();
    /**
     * Empty until the server reply is parsed. Tag positions in the flow layout index into this
     * list.
     */
    private List<HouseChooseBean.HouseBean> data = new ArrayList<>();
    private String houseCode;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_choose_person);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        houseCode = getIntent().getStringExtra("code");
        LoginBean.DataBean bean = LoginStorage.getInstance(this).getUserData();
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("https://api.example/xhtpgj/Server/Api/lvyou/personList")
                .params("house_code", houseCode)
                .params("user_id", bean.getUser_id())
                .params("access_token", bean.getAccess_token());
        request.execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The raw JSON is checked for code before the full Gson parse. Any other code
                    // leaves the layout without tags, and a missing code key throws JSONException,
                    // which is caught and printed.
                    String codeStr = jsonObject.getString("code");
                    if (codeStr.equals("100")) {
                        HouseChooseBean houseChoose = new Gson().fromJson(s, HouseChooseBean
                                .class);
                        data = houseChoose.getData();
                        final com.zhy.view.flowlayout.TagAdapter<HouseChooseBean.HouseBean> tagAdapter = new TagAdapter<HouseChooseBean.HouseBean>(data) {
                            @Override
                            public View getView(FlowLayout parent, int position, HouseChooseBean.HouseBean person) {
                                // Inflated with attachToRoot false because the flow layout adds
                                // the returned view itself.
                                TextView tv = (TextView) LayoutInflater.from(ChoosePersonActivity.this).inflate(R.layout.item_tagtv, mFlowLayout, false);
                                tv.setText(person.getName());
                                return tv;
                            }
                        };
                        mFlowLayout.setAdapter(tagAdapter);
                        // At most 20 tags can be selected at once.
                        mFlowLayout.setMaxSelectCount(20);
                        tagAdapter.notifyDataChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initTitleBar() {
        new TitleBar2(this).setTitle("选择受益人").setRightText("完成").setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each selected position is turned back into its person bean from data.
                for (Integer position : mFlowLayout.getSelectedList()) {
                    selectedPersons.add(data.get(position));
                }
                StringBuffer idBuffer = new StringBuffer();
                StringBuffer nameBuffer = new StringBuffer();
                // The first entry is written without a prefix and later ones with a leading dash.
                // For example, ids 3, 7 and 12 become 3-7-12; with no selection both strings are
                // empty.
                for (int i = 0; i < selectedPersons.size(); i++) {
                    if (i == 0) {
                        idBuffer.append(selectedPersons.get(i).getId());
                        nameBuffer.append(selectedPersons.get(i).getName());
                    } else {
                        idBuffer.append("-" + selectedPersons.get(i).getId());
                        nameBuffer.append("-" + selectedPersons.get(i).getName());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", nameBuffer.toString());
                intent.putExtra("id", idBuffer.toString());
                // Returns the joined values with RESULT_OK under the extras name and id.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onMyClick(View view) {

    }
}
