/*
 * Builds one labelled form row per call from a template field description and appends it to a
 * parent LinearLayout. Each add method creates an UpTemplateBean holding the field's title, name
 * and type, seeds its data, adds it to the caller's list and attaches a listener that writes later
 * edits or picks back into that same bean. The caller can therefore read the list at any time to
 * get the current form values in row order. Each row claims two view ids, id for the label and id
 * + 1 for the input, so ids passed to successive calls must differ by at least 2 to stay unique.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.EmptyUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.elvifen.xhjzfp.javabean.UpTemplateBean;
import com.elvifen.xhjzfp.javabean.WriteTempletDataBean;
import com.elvifen.xhjzfp.supportpoor.ChoosePersonActivity;
import com.elvifen.xhjzfp.supportpoor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TemplateFormBuilder {

    /**
     * Used to create every view and read resources. addPersonField casts it to Activity, so it
     * must be an Activity when that method is used.
     */
    private Context mContext;
    /**
     * Replaced on each addPersonField call, so it only ever refers to the most recently built
     * person row.
     */
    private TextView personView;
    public TemplateFormBuilder(Context context) {
        this.mContext = context;
    }

    /*
     * 添加文本输入框
     * bean 基本展示数据
     * id  组件ID号
     * layout 父布局
     * templateBeans 上传数据
     * */
    public void addTextField(WriteTempletDataBean bean, int id, LinearLayout layout, final List<UpTemplateBean> templateBeans) {
        // Declared final so the listener below can keep updating this bean after the method
        // returns.
        final UpTemplateBean templateBean = new UpTemplateBean();
        templateBean.setTitle(bean.getTitle());
        templateBean.setName(bean.getName());
        templateBean.setType(bean.getType());

        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout line1 = new LinearLayout(mContext);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        // A fixed row height of 50dp, converted to pixels for the current screen density.
        LinearLayout.LayoutParams line1Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        line1.setLayoutParams(line1Params1);
        final TextView title = new TextView(mContext);
        // The label takes id and the input takes id + 1. For example, id 10 gives views 10 and 11,
        // so a following row must start at 12 or higher.
        title.setId(id);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black));
        title.setText(bean.getTitle() + ":");
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(params1);

        final EditText value = new EditText(mContext);
        value.setId(id + 1);
        value.setMaxLines(1);
        value.setSingleLine();
        value.setPadding(10, 10, 10, 10);
        value.setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));
        value.setText(bean.getValue());
        // Seeding the bean here means a field the user never touches still carries its starting
        // value. The text is set before the watcher is attached, so this initial setText does not
        // fire afterTextChanged.
        templateBean.setData(bean.getValue());
        // Zero width with weight 1 makes the input fill whatever width the wrap-content label
        // leaves on the row.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1.0f;
        params2.leftMargin = 10;
        params2.rightMargin = 20;
        params2.topMargin = 16;
        value.setLayoutParams(params2);

        LinearLayout.LayoutParams line2Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));

        line1.addView(title, params1);
        line1.addView(value, params2);

        content.addView(line1, line1Params1);

        // The row becomes visible only once it is attached to the caller's layout. Rows appear in
        // call order.
        layout.addView(content);

        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole current text on every change, so the bean always mirrors the
                // field exactly, including an emptied field.
                templateBean.setData(value.getText().toString());
            }
        });

        // The bean is appended in call order, so list positions line up with row order in the
        // layout.
        templateBeans.add(templateBean);

    }

    /*
     * 添加数字输入框
     * bean 基本展示数据
     * id  组件ID号
     * layout 父布局
     * templateBeans 上传数据
     * */
    public void addNumberField(WriteTempletDataBean bean, int id, LinearLayout layout, final List<UpTemplateBean> templateBeans) {
        // Builds the same row as addTextField, except that the input takes numbers only and the
        // row gets its own background.
        final UpTemplateBean templateBean = new UpTemplateBean();
        templateBean.setTitle(bean.getTitle());
        templateBean.setName(bean.getName());
        templateBean.setType(bean.getType());

        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout line1 = new LinearLayout(mContext);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams line1Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        line1.setLayoutParams(line1Params1);
        final TextView title = new TextView(mContext);
        title.setId(id);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black));
        title.setText(bean.getTitle() + ":");
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(params1);

        final EditText value = new EditText(mContext);
        value.setId(id + 1);
        value.setMaxLines(1);
        value.setSingleLine();
        value.setPadding(10, 10, 10, 10);
        // Restricts input to a numeric keyboard, but the value is still stored in the bean as a
        // String.
        value.setInputType(InputType.TYPE_CLASS_NUMBER);
        value.setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));
        value.setText(bean.getValue());
        templateBean.setData(bean.getValue());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1.0f;
        params2.leftMargin = 10;
        params2.rightMargin = 20;
        params2.topMargin = 16;
        value.setLayoutParams(params2);

        LinearLayout.LayoutParams line2Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));

        line1.addView(title, params1);
        line1.addView(value, params2);

        content.addView(line1, line1Params1);
        // Only number rows set this background on the row container.
        content.setBackground(mContext.getResources().getDrawable(R.drawable.btn_update));

        layout.addView(content);

        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                templateBean.setData(value.getText().toString());
            }
        });

        templateBeans.add(templateBean);

    }

    /*
     * 添加按月选择框
     * bean 基本展示数据
     * id  组件ID号
     * layout 父布局
     * templateBeans 上传数据
     * */
    public void addMonthField(WriteTempletDataBean bean, int id, LinearLayout layout, final List<UpTemplateBean> templateBeans) {
        // Builds a row showing a year-month value that the user changes through a picker rather
        // than by typing.
        final UpTemplateBean templateBean = new UpTemplateBean();
        templateBean.setTitle(bean.getTitle());
        templateBean.setName(bean.getName());
        templateBean.setType(bean.getType());

        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout line1 = new LinearLayout(mContext);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams line1Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        line1.setLayoutParams(line1Params1);
        final TextView title = new TextView(mContext);
        title.setId(id);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black));
        // Reads the title back from templateBean, which was just given bean's title, so both read
        // the same.
        title.setText(templateBean.getTitle() + ":");
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params1);

        final TextView value = new TextView(mContext);
        value.setId(id + 1);
        value.setGravity(Gravity.CENTER);
        value.setTextSize(16);
        value.setLeft(10);
        value.setTextColor(mContext.getResources().getColor(R.color.black));
        // The label starts as the current month in year-month form and is used as the fallback
        // value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        value.setText(date);
        // A null or empty stored value falls back to the current month. Any other value is shown
        // and kept as it is, with no check against the year-month pattern.
        if (EmptyUtils.isEmpty(bean.getValue())) {
            templateBean.setData(date);
        } else {
            templateBean.setData(bean.getValue());
            value.setText(bean.getValue());
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1.0f;
        params2.leftMargin = 10;
        params2.rightMargin = 20;
        params2.topMargin = 16;
        value.setLayoutParams(params2);

        line1.addView(title, params1);
        line1.addView(value, params2);

        content.addView(line1, line1Params1);

        layout.addView(content);

        // The listener sits on the whole row container, so a tap anywhere on the row opens the
        // picker.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap, and its callback updates both the shown text
                // and the bean so they stay in step.
                com.bigkoo.pickerview.TimePickerView pvTime = new com.bigkoo.pickerview.TimePickerView.Builder(mContext, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // Uses the same pattern as the initial value, so a picked date and the
                        // default have the same shape.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        String time = sdf.format(date);
                        value.setText(time);
                        templateBean.setData(time);
                    }

                }).build();
                // The picker always opens at the current time, not at the value currently shown in
                // the row.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        // Added after the listener is wired, but the picker only runs on a later tap, so the order
        // here does not affect it.
        templateBeans.add(templateBean);

    }

    /*
     * 添加按日选择框
     * bean 基本展示数据
     * id  组件ID号
     * layout 父布局
     * templateBeans 上传数据
     * */
    public void addDayField(WriteTempletDataBean bean, int id, LinearLayout layout, final List<UpTemplateBean> templateBeans) {
        // Works like addMonthField but keeps a full year-month-day date. The initial value,
        // fallback and picked values all use that pattern.
        final UpTemplateBean templateBean = new UpTemplateBean();
        templateBean.setTitle(bean.getTitle());
        templateBean.setName(bean.getName());
        templateBean.setType(bean.getType());

        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout line1 = new LinearLayout(mContext);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams line1Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        line1.setLayoutParams(line1Params1);
        final TextView title = new TextView(mContext);
        title.setId(id);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black));
        title.setText(templateBean.getTitle() + ":");
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params1);

        final TextView value = new TextView(mContext);
        value.setId(id + 1);
        value.setGravity(Gravity.CENTER);
        value.setTextSize(16);
        value.setLeft(10);
        value.setTextColor(mContext.getResources().getColor(R.color.black));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        value.setText(date);
        // A null or empty stored value falls back to today. Otherwise the stored text is shown and
        // kept unchanged.
        if (EmptyUtils.isEmpty(bean.getValue())) {
            templateBean.setData(date);
        } else {
            templateBean.setData(bean.getValue());
            value.setText(bean.getValue());
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1.0f;
        params2.leftMargin = 10;
        params2.rightMargin = 20;
        params2.topMargin = 16;
        value.setLayoutParams(params2);

        line1.addView(title, params1);
        line1.addView(value, params2);

        content.addView(line1, line1Params1);

        layout.addView(content);

        // A tap anywhere on the row opens a freshly built picker set to the current time.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bigkoo.pickerview.TimePickerView pvTime = new com.bigkoo.pickerview.TimePickerView.Builder(mContext, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // Formats the picked date the same way as the default, then writes it to
                        // both the label and the bean.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(date);
                        value.setText(time);
                        templateBean.setData(time);
                    }

                }).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });

        // The bean joins the list with today's date or the stored value until the user picks
        // another date.
        templateBeans.add(templateBean);

    }

    /*
     * 添加选人框
     * bean 基本展示数据
     * id  组件ID号
     * layout 父布局
     * templateBeans 上传数据
     * */
    public TextView addPersonField(final String code, WriteTempletDataBean bean, int id, LinearLayout layout, final List<UpTemplateBean> templateBeans) {
        // This method never sets the bean's data and attaches no watcher. It returns the display
        // view so the caller can show a person chosen in the other activity.
        final UpTemplateBean templateBean = new UpTemplateBean();
        templateBean.setTitle(bean.getTitle());
        templateBean.setName(bean.getName());
        templateBean.setType(bean.getType());
        final LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout line1 = new LinearLayout(mContext);
        line1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams line1Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
        line1.setLayoutParams(line1Params1);
        final TextView title = new TextView(mContext);
        title.setId(id);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        title.setTextColor(mContext.getResources().getColor(R.color.black));
        title.setText(bean.getTitle() + ":");
        final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(params1);

        // Overwrites the shared field, so after several person rows only the last one is still
        // held in personView.
        personView = new TextView(mContext);
        personView.setId(id + 1);
        personView.setMaxLines(1);
        personView.setSingleLine();
        personView.setPadding(10, 10, 10, 10);
        personView.setBackground(mContext.getResources().getDrawable(R.drawable.gridviewsetting));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 1.0f;
        params2.leftMargin = 10;
        params2.rightMargin = 20;
        params2.topMargin = 16;
        personView.setGravity(Gravity.CENTER_VERTICAL);
        personView.setLayoutParams(params2);
        personView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code argument is forwarded as the "code" extra. The cast in the next step
                // throws ClassCastException if mContext is not an Activity, and request code 300
                // marks the result when it returns to that activity.
                Intent intent = new Intent(mContext, ChoosePersonActivity.class);
                intent.putExtra("code", code);
                ((Activity) mContext).startActivityForResult(intent, 300);
            }
        });

        LinearLayout.LayoutParams line2Params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(8));

        line1.addView(title, params1);
        line1.addView(personView, params2);

        content.addView(line1, line1Params1);

        layout.addView(content);

        // Added even though its data is still unset, so the list keeps one entry per row in layout
        // order.
        templateBeans.add(templateBean);
        // The same view is also stored in personView, so the caller can reach it either through
        // this return value or, for the latest row, through the field.
        return personView;
    }
}
