/*
 * Connects ProjectLvyouDetailsActivity's eight view fields to the views of its layout, and
 * releases them again. bind looks up each id in the source through the finder, casts the view to
 * the field's type and stores it on the target. unbind sets every one of those fields back to
 * null. The two methods must name the same fields, so a field added to the activity needs an entry
 * in both.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvifen.xhjzfp.R;
import com.elvifen.xhjzfp.view.CustomGridView;

public class ProjectLvyouDetailsActivity$$ViewBinder<T extends ProjectLvyouDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent or its view has another type, the finder fails
   * with the quoted field description instead of leaving the field null. The single view variable
   * is reused for each lookup and cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.gridview_imgs, "field 'mGridviewImgs'");
    target.mGridviewImgs = finder.castView(view, R.id.gridview_imgs, "field 'mGridviewImgs'");
    view = finder.findRequiredView(source, R.id.lvyou_recyclerview, "field 'mLvyouRecyclerview'");
    target.mLvyouRecyclerview = finder.castView(view, R.id.lvyou_recyclerview, "field 'mLvyouRecyclerview'");
    view = finder.findRequiredView(source, R.id.ll_lvyourecycle, "field 'mLlLvyourecycle'");
    target.mLlLvyourecycle = finder.castView(view, R.id.ll_lvyourecycle, "field 'mLlLvyourecycle'");
    view = finder.findRequiredView(source, R.id.head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.person_recyclerview, "field 'mPersonRecyclerview'");
    target.mPersonRecyclerview = finder.castView(view, R.id.person_recyclerview, "field 'mPersonRecyclerview'");
    view = finder.findRequiredView(source, R.id.ll_recycle, "field 'mLlRecycle'");
    target.mLlRecycle = finder.castView(view, R.id.ll_recycle, "field 'mLlRecycle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
  }

  /**
   * Clearing the fields drops the target's references to the views, so they can be released
   * together with the layout.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mGridviewImgs = null;
    target.mLvyouRecyclerview = null;
    target.mLlLvyourecycle = null;
    target.mHead = null;
    target.mPersonRecyclerview = null;
    target.mLlRecycle = null;
    target.mTvTime = null;
  }
}
