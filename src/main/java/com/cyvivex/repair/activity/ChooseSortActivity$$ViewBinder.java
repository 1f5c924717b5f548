/*
 * Binds ChooseSortActivity's back button, list and empty-state image by resource id, and nulls
 * them again in unbind. Each view is required, so a missing id fails binding with the quoted field
 * name.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class ChooseSortActivity$$ViewBinder<T extends ChooseSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_null, "field 'iv_null'");
    target.iv_null = finder.castView(view, R.id.iv_null, "field 'iv_null'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.recyclerView = null;
    target.iv_null = null;
  }
}
