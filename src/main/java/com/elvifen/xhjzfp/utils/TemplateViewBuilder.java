/*
 * Builds form rows at runtime from template items and links each row to an UpTemplateBean that
 * collects its answer. Each add method copies title, name and type from the item into a new bean.
 * It then builds a vertical wrapper holding a horizontal row of a label and an input. The wrapper
 * goes into the given layout and the bean into the given list, so list order follows call order.
 * Text and number rows copy the typed text into the bean on every change, month and date rows
 * preset the current value and replace it from a picker, and the person row opens
 * ChoosePersonActivity for a result.
 */
package com.elvifen.xhjzfp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.utils.SizeUtils;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.javabean.WriteTempletBean;
import com.elvifen.xhjzfp.supportpoor.ChoosePersonActivity;
import com.elvifen.xhjzfp.supportpoor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类说明 模板动态加载view的类
 */
public class TemplateViewBuilder {
    /**
     * Used to build views, read resources and show pickers. It must be an Activity when
     * addPersonField is used, because that row's click handler casts it.
     */
    private Context mContext;
    /**
     * Holds the view from the latest addPersonField call; each call replaces it.
     */
    private TextView personView;

    public TemplateViewBuilder(Context cnt) {
     this.mContext=cnt;
    }
    /***
     * 加载简单文本view
     */
    public void addTextField(final WriteTempletBean.TemplateBean item, int idValue, LinearLayout layout,  final List<UpTemplateBean> arrayList) {
        // The bean goes into arrayList at the end of the method and the watcher updates it later,
        // so the caller reads answers from the list, not from the views.
        final UpTemplateBean content=new UpTemplateBean();
        content.setTitle(item.getTitle());
        content.setName(item.getName());
        content.setType(item.getType());

        LinearLayout basicStyle = new LinearLayout(mContext);
        basicStyle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout fristrow = new LinearLayout(mContext);
        // 设置布局 水平排列
        fristrow.setOrientation(LinearLayout.HORIZONTAL);
        // Row height is 50 dp converted to pixels; the margins set below are raw pixels.
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        fristrow.setLayoutParams(paramtext);
        TextView text_one = new TextView(mContext);

        // The label takes idValue and the input takes idValue + 1, so callers must leave at least
        // two ids per row or ids collide.
        text_one.setId(idValue);
        text_one.setGravity(Gravity.CENTER);
        text_one.setTextSize(14);
        text_one.setTextColor(mContext.getResources().getColor(R.color.black));
        // 设置模板标题
        text_one.setText(item.getTitle() + ":");
        LinearLayout.LayoutParams txtstyle = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        text_one.setLayoutParams(txtstyle);
        // ==================弹出键盘的框====================
        final EditText input = new EditText(mContext);
        input.setId(idValue + 1);
        //设置最大行数（防止只显示第一行）
        input.setMaxLines(1);
        //只能为一行
        input.setSingleLine();
        input.setPadding(10, 10, 10, 10);
        input
                .setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                0, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        // Width 0 with weight 1 gives the input all the row width left after the wrap-content
        // label.
        lp5.weight = 1.0f;
        lp5.leftMargin = 10;
        lp5.rightMargin = 20;
        lp5.topMargin = 16;
        input.setLayoutParams(lp5);
        LinearLayout.LayoutParams linedevid = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));
        fristrow.addView(text_one, txtstyle);
        fristrow.addView(input, lp5);
        basicStyle.addView(fristrow, paramtext);
        layout.addView(basicStyle);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole current text on each change, so the bean holds the latest text,
                // or "" once the field is cleared. Until the first edit its data stays unset.
                content.setData(input.getText().toString());
            }
        });
        arrayList.add(content);
    }
    /***
     * 加载数字输入view
     */
    public void addNumberField(final WriteTempletBean.TemplateBean item , int idValue, LinearLayout layout,  final List<UpTemplateBean> arrayList) {
        // Same row as addTextField, but with a numeric keyboard and a background on the wrapper.
        final UpTemplateBean content=new UpTemplateBean();
        content.setTitle(item.getTitle());
        content.setName(item.getName());
        content.setType(item.getType());

        LinearLayout basicStyle = new LinearLayout(mContext);
        basicStyle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout fristrow = new LinearLayout(mContext);
        // 设置布局 水平排列
        fristrow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        fristrow.setLayoutParams(paramtext);
        TextView text_one = new TextView(mContext);

        text_one.setId(idValue);
        text_one.setGravity(Gravity.CENTER);
        text_one.setTextSize(14);
        text_one.setTextColor(mContext.getResources().getColor(R.color.black));
        // 设置模板标题
        text_one.setText(item.getTitle() + ":");
        LinearLayout.LayoutParams txtstyle = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        text_one.setLayoutParams(txtstyle);
        // ==================弹出键盘的框====================
        final EditText input = new EditText(mContext);
        input.setId(idValue + 1);
        //设置最大行数（防止只显示第一行）
        input.setMaxLines(1);
        //只能为一行
        input.setSingleLine();
        input.setPadding(10, 10, 10, 10);
        // TYPE_CLASS_NUMBER limits the keyboard to digits, yet the answer is still stored as a
        // String.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input
                .setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                0, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        lp5.weight = 1.0f;
        lp5.leftMargin = 10;
        lp5.rightMargin = 20;
        lp5.topMargin = 16;
        input.setLayoutParams(lp5);
        LinearLayout.LayoutParams linedevid = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));
        fristrow.addView(text_one, txtstyle);
        fristrow.addView(input, lp5);
        basicStyle.addView(fristrow, paramtext);
        // Only number rows set this background on the wrapper.
        basicStyle.setBackground(mContext.getResources().getDrawable(R.drawable.btn_update));

        layout.addView(basicStyle);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the text row: the bean is rewritten with the full text after every edit.
                content.setData(input.getText().toString());
            }
        });
        arrayList.add(content);
    }
    /***
     * 加载月份view
     */
    public void addMonthField(final WriteTempletBean.TemplateBean item, int idValue, LinearLayout layout, final List<UpTemplateBean> arrayList) {
        // Month row: shows the current month and lets a tap on the row replace it with one chosen
        // in a TimePickerView.
        final UpTemplateBean content=new UpTemplateBean();
        content.setTitle(item.getTitle());
        content.setName(item.getName());
        content.setType(item.getType());

        LinearLayout basicStyle = new LinearLayout(mContext);
        basicStyle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout fristrow = new LinearLayout(mContext);
        // 设置布局 水平排列
        fristrow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        fristrow.setLayoutParams(paramtext);
        TextView text_one = new TextView(mContext);

        text_one.setId(idValue);
        text_one.setGravity(Gravity.CENTER);
        text_one.setTextSize(14);
        text_one.setTextColor(mContext.getResources().getColor(R.color.black));
        // content already holds the item's title, so this shows the same label as the text rows.
        text_one.setText(content.getTitle() + ":");
        LinearLayout.LayoutParams txtstyle = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_one.setLayoutParams(txtstyle);

        final TextView text_two = new TextView(mContext);
        text_two.setId(idValue +1);
        text_two.setGravity(Gravity.CENTER);
        text_two.setTextSize(16);
        text_two.setLeft(10);
        text_two.setTextColor(mContext.getResources().getColor(R.color.black));
        String txt = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        // Presets both the view and the bean to the current month as yyyy-MM, so a row that is
        // never touched still gives a value.
        txt = format.format(new Date(System.currentTimeMillis()));

        text_two.setText(txt);
        content.setData(txt);

        LinearLayout.LayoutParams txtback = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT);
        txtback.weight = 1.0f;
        txtback.leftMargin = 10;
        txtback.rightMargin = 20;
        txtback.topMargin = 16;
        text_two.setLayoutParams(txtback);
        fristrow.addView(text_one, txtstyle);
        fristrow.addView(text_two, txtback);
        basicStyle.addView(fristrow, paramtext);
        layout.addView(basicStyle);
        //设置点击选择
        basicStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示日期选择器
                TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = "";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        // Keeps only year and month of the picked date and writes that text to
                        // both the view and the bean, so the two stay equal.
                        time = format.format(date);

                        text_two.setText(time);
                        content.setData(time);
                    }
                }).build();
                // The picker always opens on the current time, not on the value chosen before.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
        arrayList.add(content);
    }

    /***
     * 加载日期view
     */
    public void addDateField(final WriteTempletBean.TemplateBean item, int idValue, LinearLayout layout, final List<UpTemplateBean> arrayList) {
        // Date row: the same as the month row but with the yyyy-MM-dd pattern, so the day is kept.
        final UpTemplateBean content=new UpTemplateBean();
        content.setTitle(item.getTitle());
        content.setName(item.getName());
        content.setType(item.getType());

        LinearLayout basicStyle = new LinearLayout(mContext);
        basicStyle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout fristrow = new LinearLayout(mContext);
        // 设置布局 水平排列
        fristrow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        fristrow.setLayoutParams(paramtext);
        TextView text_one = new TextView(mContext);

        text_one.setId(idValue);
        text_one.setGravity(Gravity.CENTER);
        text_one.setTextSize(14);
        text_one.setTextColor(mContext.getResources()
                .getColor(R.color.black));
        text_one.setText(content.getTitle() + ":");
        LinearLayout.LayoutParams txtstyle = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text_one.setLayoutParams(txtstyle);

        final TextView text_two = new TextView(mContext);
        text_two.setId(idValue+ 1);
        text_two.setGravity(Gravity.CENTER);
        text_two.setTextSize(16);
        text_two.setLeft(10);
        text_two.setTextColor(mContext.getResources().getColor(R.color.black));
        String txt = "";
        // The default is today's date as yyyy-MM-dd, set on both the view and the bean.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        txt = format.format(new Date(System.currentTimeMillis()));
        text_two.setText(txt);
        content.setData(txt);


        LinearLayout.LayoutParams txtback = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT);
        txtback.weight = 1.0f;
        txtback.leftMargin = 10;
        txtback.rightMargin = 20;
        txtback.topMargin = 16;
        text_two.setLayoutParams(txtback);
        fristrow.addView(text_one, txtstyle);
        fristrow.addView(text_two, txtback);
        basicStyle.addView(fristrow, paramtext);
        layout.addView(basicStyle);
        //设置点击选择
        basicStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示日期选择器
                TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = "";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The picked date is written as yyyy-MM-dd to both the view and the bean.
                        time = format.format(date);

                        text_two.setText(time);
                        content.setData(time);
                    }
                }).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
        arrayList.add(content);
    }

    /***
     * 加载选择人员view，点击后打开人员选择页面
     */
    public TextView addPersonField(final String code, final WriteTempletBean.TemplateBean item, int idValue, LinearLayout layout, final List<UpTemplateBean> arrayList) {
        // Person row: a tappable box that starts ChoosePersonActivity with the given code. Unlike
        // the other rows, it returns its value view.
        final UpTemplateBean content=new UpTemplateBean();
        content.setTitle(item.getTitle());
        content.setName(item.getName());
        content.setType(item.getType());

        LinearLayout basicStyle = new LinearLayout(mContext);
        basicStyle.setOrientation(LinearLayout.VERTICAL);
        LinearLayout fristrow = new LinearLayout(mContext);
        // 设置布局 水平排列
        fristrow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        fristrow.setLayoutParams(paramtext);
        TextView text_one = new TextView(mContext);

        text_one.setId(idValue);
        text_one.setGravity(Gravity.CENTER);
        text_one.setTextSize(14);
        text_one.setTextColor(mContext.getResources().getColor(R.color.black));
        // 设置模板标题
        text_one.setText(item.getTitle() + ":");
        LinearLayout.LayoutParams txtstyle = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        text_one.setLayoutParams(txtstyle);

        // Kept in the field and also returned, so the latest person row stays reachable from this
        // builder.
        personView = new TextView(mContext);
        personView.setId(idValue + 1);
        personView.setMaxLines(1);
        personView.setSingleLine();
        personView.setPadding(10, 10, 10, 10);
        personView
                .setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                0, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        lp5.weight = 1.0f;
        lp5.leftMargin = 10;
        lp5.rightMargin = 20;
        lp5.topMargin = 16;
        personView.setGravity(Gravity.CENTER_VERTICAL);
        personView.setLayoutParams(lp5);
        //点击选择人员
        personView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template's code travels as the "code" extra. The result comes back to the
                // host Activity's onActivityResult with request code 300.
                Intent intent = new Intent(mContext, ChoosePersonActivity.class);
                intent.putExtra("code", code);
                ((Activity) mContext).startActivityForResult(intent, 300);
            }
        });
        LinearLayout.LayoutParams linedevid = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));
        fristrow.addView(text_one, txtstyle);
        fristrow.addView(personView, lp5);
        basicStyle.addView(fristrow, paramtext);
        layout.addView(basicStyle);
        // The bean keeps the item's title, name and type; this method sets no data on it.
        arrayList.add(content);
        // Nothing in this method sets text on the returned view; it stays empty until the caller
        // fills it.
        return personView;
    }
}
