/*
 * Binds the six views of the search screen to the activity's fields, and clears them again. bind
 * looks up each view by resource id in the given source and casts it to the field's type. unbind
 * sets every field back to null. bind has to run before the activity touches those fields.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type bound lets this one binder serve the search activity or any subclass of it.
 */
public class SearchLvyouViewActivity$$ViewBinder<T extends com.elvifen.xhjzfp.supportpoor.SearchLvyouViewActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error naming the field when the id is missing from the
		// layout, and castView fails the same way when the view has another type. A layout change
		// therefore shows up at bind time rather than as a later null.
		target.mActivitySearchXrecyle = ((XRecyclerView) finder.castView(finder.findRequiredView(source, R.id.activity_search_xrecyle, "field 'mActivitySearchXrecyle'"), R.id.activity_search_xrecyle, "field 'mActivitySearchXrecyle'"));
		target.mActivitySearcClaerhistory = ((TextView) finder.castView(finder.findRequiredView(source, R.id.activity_search_claerhistory, "field 'mActivitySearcClaerhistory'"), R.id.activity_search_claerhistory, "field 'mActivitySearcClaerhistory'"));
		target.mActivitySearchType = ((TextView) finder.castView(finder.findRequiredView(source, R.id.activity_search_type, "field 'mActivitySearchType'"), R.id.activity_search_type, "field 'mActivitySearchType'"));
		target.mActivitySearchLl = ((LinearLayout) finder.castView(finder.findRequiredView(source, R.id.activity_search_ll, "field 'mActivitySearchLl'"), R.id.activity_search_ll, "field 'mActivitySearchLl'"));
		target.mActivitySearchEdit = ((EditText) finder.castView(finder.findRequiredView(source, R.id.activity_search_edit, "field 'mActivitySearchEdit'"), R.id.activity_search_edit, "field 'mActivitySearchEdit'"));
		target.mActivitySearchClaer = ((Button) finder.castView(finder.findRequiredView(source, R.id.activity_search_claer, "field 'mActivitySearchClaer'"), R.id.activity_search_claer, "field 'mActivitySearchClaer'"));
	}

	@Override
	public void unbind(T target) {
		// After unbinding, the activity no longer holds references to these views, and any later
		// use of the fields throws a NullPointerException.
		target.mActivitySearchXrecyle = null;
		target.mActivitySearcClaerhistory = null;
		target.mActivitySearchType = null;
		target.mActivitySearchLl = null;
		target.mActivitySearchEdit = null;
		target.mActivitySearchClaer = null;
	}
}
