/*
 * Binds a detail card for each house bean, and the category string fixed at construction changes
 * the card's layout. bindDetail first fills default texts. A first category branch then sets
 * titles, units and which type rows show. Next come an expandable beneficiary list backed by
 * PersonShowAdapter and an image grid backed by ImageUrlAdapter. Last, a second category branch
 * parses the bean's extro_info JSON into the tag lines. That branch runs after the visibility
 * choices and can hide a row the first pass showed.
 */
package com.elvifen.xhjzfp.adpter.tour;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elvifen.xhjzfp.adpter.poor.ImageUrlAdapter;
import com.elvifen.xhjzfp.javabean.LvoyuProject_listBean;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class Project_detaisAdapter extends BaseQuickAdapter {

    /**
     * Compared against fixed category strings in both branch steps of bindDetail; it picks labels,
     * units and visible rows.
     */
    private String category;
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDetail(helper,(LvoyuProject_listBean.DataBean.HouseBean)item);
    }

    public Project_detaisAdapter(Context mContext,int layoutResId, List<LvoyuProject_listBean.DataBean.HouseBean> list,String category) {
        super(layoutResId, list);
        this.category = category;
        this.mContext = mContext;
    }


    protected void bindDetail(final BaseViewHolder helper, final LvoyuProject_listBean.DataBean.HouseBean data) {
        //初始化控件
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        TextView tv_project_vliiage = helper.getView(R.id.tv_project_vliiage);
        final TextView tv_tagone = helper.getView(R.id.tv_tagone);
        final TextView tv_tagtwo = helper.getView(R.id.tv_tagtwo);
        final TextView tv_tagthree = helper.getView(R.id.tv_tagthree);
        TextView tv_projeecttyear = helper.getView(R.id.tv_projeecttyear);//时间
        TextView tv_projeectmoney = helper.getView(R.id.tv_projeectmoney);
        TextView tv_moneytag = helper.getView(R.id.tv_moneytag);
        TextView tv_zhuti = helper.getView(R.id.tv_zhuti);
        TextView tv_zhuti_content = helper.getView(R.id.tv_zhuti_content);
        LinearLayout ll_type1 = helper.getView(R.id.ll_type1);
        final TextView tv_type1 = helper.getView(R.id.tv_type1);
        LinearLayout ll_type2 = helper.getView(R.id.ll_type2);
        final TextView tv_type2 = helper.getView(R.id.tv_type2);
        LinearLayout ll_type3 = helper.getView(R.id.ll_type3);
        final TextView tv_type3 = helper.getView(R.id.tv_type3);
        LinearLayout ll_type4 = helper.getView(R.id.ll_type4);
        TextView tv_personnum = helper.getView(R.id.tv_personnum);
        final ImageView ic_arrow = helper.getView(R.id.ic_arrow);
        tv_projeectmoney.setText(data.getMoney());
        StringBuffer buffer = new StringBuffer();
        if (EmptyUtils.isNotEmpty(data.getType1())) {
            buffer.append(data.getType1());
        }
        if (EmptyUtils.isNotEmpty(data.getType2())) {
            buffer.append("-" + data.getType2());
        }
        if (EmptyUtils.isNotEmpty(data.getType3())) {
            buffer.append("-" + data.getType3());
        }
        if (EmptyUtils.isNotEmpty(data.getType4())) {
            buffer.append("-" + data.getType4());
        }
        if (EmptyUtils.isNotEmpty(data.getType5())) {
            buffer.append("-" + data.getType5());
        }
        if (EmptyUtils.isNotEmpty(data.getType6())) {
            buffer.append("-" + data.getType6());
        }
        // The year is shown with the suffix 年 appended, e.g. 2020 becomes "2020年".
        tv_projeecttyear.setText(data.getYear() + "年");
        tv_zhuti.setText("类型");
        // Defaults are set first and the category branches below overwrite some of them. A null
        // getType2() or getType3() is shown as empty, as the checks above treat it.
        tv_zhuti_content.setText((data.getType2() == null ? "" : data.getType2().trim()) + "-" + (data.getType3() == null ? "" : data.getType3().trim()));
        tv_project_name.setText(data.getHouse_name());
        // Town and village names are joined with no separator between them.
        tv_project_vliiage.setText(data.getTown_name() + data.getVillage_name());
        // This check is null-safe, so a null category falls to the else branch. The later
        // category.equals then throws, and its catch skips the JSON step.
        if ("项目建设投入".equals(category)) {
            // For "项目建设投入", type3 becomes the title, the village line is hidden, the unit is 万元,
            // and the 单位 row shows type2. No JSON branch below matches this category, so the tag
            // lines keep their layout texts.
            tv_project_name.setText(data.getType3());
            tv_project_vliiage.setVisibility(View.GONE);
            tv_content.setText(data.getDescribe());
            tv_moneytag.setText("万元");
            tv_zhuti.setText("单位");
            tv_zhuti_content.setText(data.getType2());
        } else if ("就业培训".equals(category)) {
            // For "就业培训", the amount view shows the headcount num instead of money, with 人 as the
            // unit. All three type rows are revealed for the JSON tags filled later.
            tv_moneytag.setText("人");
            tv_projeectmoney.setText(data.getNum());
            ll_type1.setVisibility(View.VISIBLE);
            ll_type2.setVisibility(View.VISIBLE);
            ll_type3.setVisibility(View.VISIBLE);
        } else {
            // Every other category shows two type rows and uses 元 as the unit. Later JSON branches
            // may hide the second row again.
            ll_type1.setVisibility(View.VISIBLE);
            ll_type2.setVisibility(View.VISIBLE);
            tv_moneytag.setText("元");
        }
        //初始化受益人
        final RecyclerView rv_person = helper.getView(R.id.person_recyclerview);
        final RelativeLayout ll_recycle = helper.getView(R.id.ll_recycle);
        // A null person list throws here. The catch hides the beneficiary row and its list rather
        // than failing the bind, as an empty list does.
        try {
            if (data.getPersonList().size() > 0) {
                ll_type4.setVisibility(View.VISIBLE);
                // Tapping the beneficiary row toggles the nested list between shown and hidden and
                // flips the arrow icon to match. A new listener replaces the old one on each bind.
                ll_type4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ll_recycle.getVisibility() == View.VISIBLE) {
                            ll_recycle.setVisibility(View.GONE);
                            ic_arrow.setImageResource(R.mipmap.ic_arrow_down);
                        } else {
                            ll_recycle.setVisibility(View.VISIBLE);
                            ic_arrow.setImageResource(R.mipmap.ic_arrow_up);
                        }
                    }
                });
                // The count shown is the size of the person list, e.g. three persons gives
                // "受益人数:3".
                tv_personnum.setText("受益人数:" + data.getPersonList().size());
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(OrientationHelper.VERTICAL);
                rv_person.setLayoutManager(manager);
                // Each bind gives the nested list a fresh adapter over this bean's person list.
                rv_person.setAdapter(new PersonShowAdapter(R.layout.item_lvyoupersonshow, data.getPersonList()));
            } else {
                ll_type4.setVisibility(View.GONE);
                ll_recycle.setVisibility(View.GONE);
                ic_arrow.setImageResource(R.mipmap.ic_arrow_down);
            }
        } catch (Exception e) {
            ll_type4.setVisibility(View.GONE);
            ll_recycle.setVisibility(View.GONE);
            ic_arrow.setImageResource(R.mipmap.ic_arrow_down);
        }
        tv_content.setText(data.getDescribe());
        CustomGridView gridView = helper.getView(R.id.gridview_imgs);
        // All file URLs are collected in order for the grid. With no files the grid is hidden.
        if (data.getFile().size() > 0) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < data.getFile().size(); i++) {
                urls.add(data.getFile().get(i).getUrl());
            }
            gridView.setAdapter(new ImageUrlAdapter(mContext, R.layout.imgs_item, urls));
            gridView.setVisibility(View.VISIBLE);
        }else{
            gridView.setVisibility(View.GONE);
        }
        //判断是哪个模块
        try {
            // extro_info must parse to a JSON object that holds every key the category reads. Bad
            // JSON, a missing key or a non-object value throws. The empty catch then keeps any
            // texts already set in this branch and the labels from before it. For "产业增收", both
            // keys are read before any text is set, so one missing key leaves both rows unchanged.
            if (category.equals("产业增收")) {
                JsonObject jsonObject = new JsonParser().parse(data.getExtro_info()).getAsJsonObject();
                String xiangmu = jsonObject.get("xiangmu").getAsString();
                String guimo = jsonObject.get("guimo").getAsString();
                tv_type1.setText("项目");
                tv_tagone.setText("具体项目:" + xiangmu);
                tv_type2.setText("规模");
                tv_tagtwo.setText("产业规模:" + guimo);
            } else if (category.equals("务工增收")) {
                JsonObject jsonObject = new JsonParser().parse(data.getExtro_info()).getAsJsonObject();
                String wugongTime = jsonObject.get("wugongtime").getAsString();
                tv_tagone.setText("务工时间:" + wugongTime);
                tv_type1.setText("时间");
                // For "务工增收", only the time row is used, so the second row that the else branch
                // showed is hidden again.
                ll_type2.setVisibility(View.GONE);
            } else if (category.equals("就业培训")) {
                JsonObject jsonObject = new JsonParser().parse(data.getExtro_info()).getAsJsonObject();
                String jigou = jsonObject.get("jigou").getAsString();
                String peixuntime = jsonObject.get("peixuntime").getAsString();
                String neirong = jsonObject.get("neirong").getAsString();
                // "就业培训" is the one category that fills the third tag, from the keys jigou,
                // peixuntime and neirong.
                tv_tagthree.setVisibility(View.VISIBLE);
                tv_tagone.setText("培训机构:" + jigou);
                tv_type1.setText("机构");
                tv_tagtwo.setText("培训时间:" + peixuntime);
                tv_type2.setText("时间");
                tv_tagthree.setText("培训内容:" + neirong);
                tv_type3.setText("内容");
            } else if (category.equals("资源入股增收")) {
                JsonObject jsonObject = new JsonParser().parse(data.getExtro_info()).getAsJsonObject();
                String guimo = jsonObject.get("guimo").getAsString();
                tv_tagone.setText("资源规模:" + guimo);
                tv_type1.setText("规模");
                // For "资源入股增收", only the scale row is used, and the second row is hidden again.
                ll_type2.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }
}
