/*
 * Binds each household record into a card: a dash-joined category title, a description,
 * type-specific year, population, money and extra lines, an image grid and a nested person list.
 * The type string given at construction picks one of four label sets and which keys of the
 * record's extro_info JSON are shown. Each bind builds fresh adapters for the image grid
 * (ImageUrlAdapter) and the person list (PoorPersonShowAdapter), so the nested rows follow the
 * current bean.
 */
package com.elvifen.xhjzfp.adpter.tour;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.utils.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvifen.xhjzfp.adpter.poor.ImageUrlAdapter;
import com.elvifen.xhjzfp.javabean.PoorLvyouData;
import com.elvifen.xhjzfp.supportpoor.R;
import com.elvifen.xhjzfp.view.CustomGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PoorPersonLvyouAdapter extends BaseQuickAdapter<PoorLvyouData.DataBean.HouseBean,BaseViewHolder> {
    /**
     * bind calls equals on this, so a null type throws at the first bind.
     */
    private String type;
    /**
     * Used to build the grid adapter, the person-list layout manager and its adapter.
     */
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, PoorLvyouData.DataBean.HouseBean item) {
        bind(helper, item);
    }
    public PoorPersonLvyouAdapter(Context mContext, int layoutResId, List<PoorLvyouData.DataBean.HouseBean> data,String type) {
        super(layoutResId, data);
        this.type=type;
        this.mContext=mContext;
    }
    protected void bind(final BaseViewHolder holder, PoorLvyouData.DataBean.HouseBean bean){
        // Joins the non-empty type1 to type6 values, each trimmed, with "-". For example, type1
        // "A", an empty type2 and type3 "B" give "A-B", while an empty type1 with type2 "B" gives
        // "-B".
        StringBuffer buffer=new StringBuffer();
        if (EmptyUtils.isNotEmpty(bean.getType1())) {
            buffer.append(bean.getType1().trim());
        }
        if (EmptyUtils.isNotEmpty(bean.getType2())) {
            buffer.append("-"+bean.getType2().trim());
        }
        if (EmptyUtils.isNotEmpty(bean.getType3())) {
            buffer.append("-"+bean.getType3().trim());
        }
        if (EmptyUtils.isNotEmpty(bean.getType4())) {
            buffer.append("-"+bean.getType4().trim());
        }
        if (EmptyUtils.isNotEmpty(bean.getType5())) {
            buffer.append("-"+bean.getType5().trim());
        }
        if (EmptyUtils.isNotEmpty(bean.getType6())) {
            buffer.append("-"+bean.getType6().trim());
        }
        holder.setText(R.id.tv_lvyoutypetitle,buffer.toString());

        holder.setText(R.id.tv_lvyoudescrible,bean.getDescribe());
        // Types other than the four matched here leave the year, population, money and extra views
        // as the layout or a prior bind set them.
        if (type.equals("产业增收")) {
            holder.setText(R.id.lvyou_tv_year,"所属年份:"+bean.getYear());
            holder.setText(R.id.lvyou_tv_personnum,"覆盖人口:"+bean.getNum());
            holder.setText(R.id.lvyou_tv_money,"创收(元):"+bean.getMoney());
            String extro_info = bean.getExtro_info();
            // Both extra lines are shown first. A key missing from the JSON leaves its line
            // showing whatever text it already held.
            holder.setGone(R.id.lvyou_tv_xiangmu,true);
            holder.setGone(R.id.lvyou_tv_guimo,true);
            // A null or malformed extro_info makes the JSONObject constructor throw, and the catch
            // hides both extra lines.
            try {
                JSONObject jsonObject=new JSONObject(extro_info);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    if (key.equals("xiangmu")) {
                        holder.setText(R.id.lvyou_tv_xiangmu,"具体项目:"+jsonObject.getString(key));
                    }else if (key.equals("guimo")) {
                        holder.setText(R.id.lvyou_tv_guimo,"产业规模:"+jsonObject.getString(key));
                    }
                }
            } catch (Exception e) {
                holder.setGone(R.id.lvyou_tv_xiangmu,false);
                holder.setGone(R.id.lvyou_tv_guimo,false);
            }

        }
        else if (type.equals("务工增收")) {
            holder.setText(R.id.lvyou_tv_year,"所属年份:"+bean.getYear());
            holder.setText(R.id.lvyou_tv_personnum,"覆盖人口:"+bean.getNum());
            holder.setText(R.id.lvyou_tv_money,"务工收入(元):"+bean.getMoney());
            // Only the guimo view is used for this type, to show the work time; lvyou_tv_xiangmu
            // stays hidden.
            holder.setGone(R.id.lvyou_tv_xiangmu,false);
            holder.setGone(R.id.lvyou_tv_guimo,true);
            String extro_info = bean.getExtro_info();
            try {
                JSONObject jsonObject=new JSONObject(extro_info);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    if (key.equals("wugongtime")) {
                        String value = jsonObject.getString(key);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                        // wugongtime is taken as seconds since the epoch. Appending "000"
                        // multiplies it by 1000 to give milliseconds, so "1500000000" becomes
                        // 1500000000000 ms, which is then formatted as year-month in the default
                        // time zone. A non-numeric value makes parseLong throw, which lands in the
                        // catch and hides both extra lines.
                        String format = simpleDateFormat.format(new Date(Long.parseLong(value + "000")));
                        holder.setText(R.id.lvyou_tv_guimo,"务工时间:"+format);
                    }
                }
            } catch (Exception e) {
                holder.setGone(R.id.lvyou_tv_xiangmu,false);
                holder.setGone(R.id.lvyou_tv_guimo,false);
            }

        }else if (type.equals("资源入股增收")) {
            holder.setText(R.id.lvyou_tv_year,"收益年份:"+bean.getYear());
            holder.setText(R.id.lvyou_tv_personnum,"覆盖人口:"+bean.getNum());
            holder.setText(R.id.lvyou_tv_money,"年度增收(元):"+bean.getMoney());
            holder.setGone(R.id.lvyou_tv_xiangmu,false);
            holder.setGone(R.id.lvyou_tv_guimo,true);

            String extro_info = bean.getExtro_info();
            try {
                JSONObject jsonObject=new JSONObject(extro_info);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    // Only the guimo key is read; any other key in the JSON is ignored.
                    if (key.equals("guimo")) {
                        holder.setText(R.id.lvyou_tv_guimo,"资源规模:"+jsonObject.getString(key));
                    }
                }
            } catch (Exception e) {
                holder.setGone(R.id.lvyou_tv_xiangmu,false);
                holder.setGone(R.id.lvyou_tv_guimo,false);
            }


        }
        else if (type.equals("就业培训")) {
            holder.setText(R.id.lvyou_tv_year,"培训年度:"+bean.getYear());
            holder.setText(R.id.lvyou_tv_personnum,"覆盖人口:"+bean.getNum());
            // The money and guimo views are hidden here and refilled from the JSON, because this
            // type reuses them for the training institution and the content or time.
            holder.setGone(R.id.lvyou_tv_money,true);
            holder.setGone(R.id.lvyou_tv_guimo,true);
            String extro_info = bean.getExtro_info();
            try {
                JSONObject jsonObject=new JSONObject(extro_info);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()){
                    String key = it.next();
                    if (key.equals("jigou")) {
                        holder.setText(R.id.lvyou_tv_money,"培训机构:"+jsonObject.getString(key));
                    }else if (key.equals("neirong")) {
                        // neirong and peixuntime both write lvyou_tv_guimo, so when both are
                        // present the one iterated later is what the row shows.
                        holder.setText(R.id.lvyou_tv_guimo,"培训内容:"+jsonObject.getString(key));
                    }else if (key.equals("peixuntime")) {
                        holder.setText(R.id.lvyou_tv_guimo,"培训时间:"+jsonObject.getString(key));
                    }
                }
            } catch (Exception e) {

                // Unlike the other branches, a JSON failure here also hides the money view, since
                // for this type it only carries the institution.
                holder.setGone(R.id.lvyou_tv_xiangmu,false);
                holder.setGone(R.id.lvyou_tv_guimo,false);
                holder.setGone(R.id.lvyou_tv_money,false);
            }

        }

        CustomGridView gridView = holder.getView(R.id.gridview_imgs);
        // A non-empty file list collects each file's URL in order and gets a new ImageUrlAdapter
        // with imgs_item rows; an empty list hides the grid.
        if(bean.getFile().size()>0){
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < bean.getFile().size(); i++) {
                urls.add(bean.getFile().get(i).getUrl());
            }
            gridView.setAdapter(new ImageUrlAdapter(mContext, R.layout.imgs_item, urls));
            gridView.setVisibility(View.VISIBLE);
        }else {
            gridView.setVisibility(View.GONE);
        }

        RecyclerView personRecycler = holder.getView(R.id.person_recyclerview);
        RelativeLayout llRecycle = holder.getView(R.id.ll_recycle);
        // A new layout manager and adapter are set on every bind. If getting the person list
        // throws, the exception is swallowed and ll_recycle is hidden.
        try {
            if(bean.getPersonList().size()>0){
                llRecycle.setVisibility(View.VISIBLE);
                LinearLayoutManager personLayoutManager=new LinearLayoutManager(mContext);
                personLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                personRecycler.setLayoutManager(personLayoutManager);
                // Nested rows use item_personshow through PoorPersonShowAdapter, which fills only
                // name and ID card number.
                personRecycler.setAdapter(new PoorPersonShowAdapter(R.layout.item_personshow,bean.getPersonList()));

            }else {
                llRecycle.setVisibility(View.GONE);
            }
        }catch (Exception e){
            llRecycle.setVisibility(View.GONE);
        }

    }
}
