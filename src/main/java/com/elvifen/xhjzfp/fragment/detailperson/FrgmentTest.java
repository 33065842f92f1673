/*
 * Fragment that inflates only the in_rank_head layout, without attaching it to the container, and
 * leaves every BaseFrgment hook for data, views, adapter and clicks empty.
 */
package com.elvifen.xhjzfp.fragment.detailperson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvifen.xhjzfp.base.BaseFrgment;
import com.elvifen.xhjzfp.supportpoor.R;

public class FrgmentTest extends BaseFrgment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.in_rank_head,container,false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setupAdapter() {

    }

    @Override
    public void onMyClick(View v) {

    }


}
