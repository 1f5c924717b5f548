/*
 * Connects FeedbackActivity's three category buttons, two text fields, back image and submit
 * button to views found by resource id, and nulls them in unbind so the views are released. Each
 * lookup is required, so a layout missing one of these ids fails binding, with the quoted text
 * naming the field. The seven lookups are independent, so their order does not change the result.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_gz, "field 'bt_gz'");
    target.bt_gz = finder.castView(view, R.id.bt_gz, "field 'bt_gz'");
    view = finder.findRequiredView(source, R.id.bt_account, "field 'bt_account'");
    target.bt_account = finder.castView(view, R.id.bt_account, "field 'bt_account'");
    view = finder.findRequiredView(source, R.id.bt_other, "field 'bt_other'");
    target.bt_other = finder.castView(view, R.id.bt_other, "field 'bt_other'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
  }

  /**
   * Nulls exactly the seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.bt_gz = null;
    target.bt_account = null;
    target.bt_other = null;
    target.et_content = null;
    target.iv_back = null;
    target.bt_submit = null;
    target.et_title = null;
  }
}
