/*
 * Base fragment whose onCreateView asks six view hooks in turn and uses the first non-null view.
 * It then binds ButterKnife to that view and runs a fixed chain of empty init and load hooks, so
 * subclasses override only what they need. Clicks on views that have the fragment as their
 * listener go to onMyClick.
 */
package com.elvifen.xhjzfp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFrgment extends Fragment implements View.OnClickListener {

    // Hook order: the view hook (under any of its names), bind, initData/initList (arguments, lists, adapters),
    // initView, the adapter-attaching steps, the listeners, then the loads.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, false);
        // Each fallback runs only while view is still null, so later hooks are skipped once one
        // returns a view. For example, a subclass that overrides inflateView gets its view even
        // though createView returned null.
        if (view == null) view = inflateView(inflater, container, false);
        // This is the three-argument overload taking a boolean, not the framework's Bundle
        // version, so it does not recurse.
        if (view == null) view = onCreateView(inflater, container, false);
        if (view == null) view = createContentView(inflater, container, false);
        if (view == null) view = inflateLayout(inflater, container, false);
        if (view == null) view = inflateContentView(inflater, container, false);
        ButterKnife.bind(this, view);
        initData();
        initList();
        initView();
        setupViews();
        bindAdapter();
        attachAdapter();
        setupAdapter();
        initListener();
        initEvent();
        loadData();
        onLazyLoad();
        onReady();
        // The returned view comes from whichever hook supplied it. The false attachToRoot argument
        // leaves adding it to container to the framework.
        return view;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public View inflateLayout(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public View inflateContentView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public void initData() {
    }

    public void initList() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void bindAdapter() {
    }

    public void attachAdapter() {
    }

    public void setupAdapter() {
    }

    public void initListener() {
    }

    public void initEvent() {
    }

    public void loadData() {
    }

    public void onLazyLoad() {
    }

    public void onReady() {
    }

    public void onMyClick(View v) {
    }

    @Override
    public void onClick(View v) {
        onMyClick(v);
    }
}
