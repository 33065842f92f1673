/*
 * Fills PoorAnalyzeListFragment's three view fields. bind finds each required view by id in the
 * source and casts it into the matching field. unbind clears the fields again. findRequiredView is
 * given the field name as its description, so the inflated layout must contain all three ids.
 */
package com.elvifen.xhjzfp.fragment.analyzelvyou;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weavey.loading.lib.LoadingLayout;
import com.elvifen.xhjzfp.supportpoor.R;

public class PoorAnalyzeListFragment$$ViewBinder<T extends PoorAnalyzeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_townlist, "field 'mRecyclePoorlist'");
    target.mRecyclePoorlist = finder.castView(view, R.id.fragment_townlist, "field 'mRecyclePoorlist'");
    view = finder.findRequiredView(source, R.id.searchview_btn, "field 'mSearchviewBtn'");
    target.mSearchviewBtn = finder.castView(view, R.id.searchview_btn, "field 'mSearchviewBtn'");
    view = finder.findRequiredView(source, R.id.loadinglyout, "field 'mLoadinglyout'");
    target.mLoadinglyout = finder.castView(view, R.id.loadinglyout, "field 'mLoadinglyout'");
  }

  /**
   * After this runs the fields hold null, so any code that runs later on the fragment must not
   * assume its views are still there.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclePoorlist = null;
    target.mSearchviewBtn = null;
    target.mLoadinglyout = null;
  }
}
