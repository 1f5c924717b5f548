/*
 * Connects the seven view fields of an AddRepairActivity to views found in the given source, and
 * clears them again. bind looks each view up by its resource id and casts it to the field's type.
 * unbind sets the same fields back to null so the views are no longer held.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class AddRepairActivity$$ViewBinder<T extends AddRepairActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops binding at that
   * field with an error naming it through the quoted text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit'");
    target.bt_commit = finder.castView(view, R.id.bt_commit, "field 'bt_commit'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here.
   */
  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_tel = null;
    target.et_address = null;
    target.et_content = null;
    target.bt_commit = null;
    target.loading = null;
    target.iv_back = null;
  }
}
