/*
 * Connects the five views of the add-bill screen to AddBillActivity's fields and later releases
 * them. bind looks each view up by its resource id in source and casts it to the field's type.
 * unbind nulls the same five fields, so the two methods must name the same set.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class AddBillActivity$$ViewBinder<T extends com.cyvivex.repair.activity.AddBillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a required lookup followed by a cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
    view = finder.findRequiredView(source, R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, R.id.gv_sort, "field 'gv_sort'");
    target.gv_sort = finder.castView(view, R.id.gv_sort, "field 'gv_sort'");
    view = finder.findRequiredView(source, R.id.riv_add, "field 'riv_add'");
    target.riv_add = finder.castView(view, R.id.riv_add, "field 'riv_add'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_sure = null;
    target.et_sort = null;
    target.gv_sort = null;
    target.riv_add = null;
  }
}
