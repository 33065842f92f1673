/*
 * Base activity that runs a fixed chain of empty hooks from onCreate, so a subclass overrides only
 * the steps it needs, under whichever of the duplicate names it uses. Every click on a view that
 * has the activity as its listener is routed to onMyClick. It also offers toast and start-activity
 * helpers under several names.
 */
package com.elvifen.xhjzfp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    // Hook order: layout (under any of its names), bind, presenters, initData (reads the extras, makes lists and
    // adapters), title bar (its title and follow state use those values), initView, then the steps that attach
    // adapters/tabs/pages/content, the listeners, and loadData.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initLayout();
        initContentView();
        setLayout();
        // ButterKnife.bind looks up views in the content view, so it must run after the layout
        // hooks and before any hook that touches bound fields.
        ButterKnife.bind(this);
        initPresenter();
        initPresenters();
        initData();
        initTitleBar();
        initTitle();
        initToolbar();
        initView();
        initAdapter();
        initRecyclerView();
        initTabs();
        initPager();
        initContent();
        initListener();
        initListeners();
        initPageListener();
        // loadData runs last, when views, adapters and listeners are all in place to receive
        // results.
        loadData();
    }

    public void setContentLayout() {
    }

    public void initLayout() {
    }

    public void initContentView() {
    }

    public void setLayout() {
    }

    public void initPresenter() {
    }

    public void initPresenters() {
    }

    public void initData() {
    }

    public void initTitleBar() {
    }

    public void initTitle() {
    }

    public void initToolbar() {
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    public void initRecyclerView() {
    }

    public void initTabs() {
    }

    public void initPager() {
    }

    public void initContent() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initPageListener() {
    }

    public void loadData() {
    }

    public void onMyClick(View v) {
    }

    @Override
    public void onClick(View v) {
        // The activity can be the listener for any number of views, and subclasses tell them apart
        // by v in onMyClick.
        onMyClick(v);
    }

    public void showToast(String msg) {
        // Short-duration toast on this activity; showMessage and showMsg both lead here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void toActivity(Class<?> cls) {
        openActivity(cls);
    }
}
