/*
 * Binds MainActivity's four buttons and releases them again. bind looks up each view by resource
 * id in source through the finder, casts it to the field's type and stores it in the matching
 * field of target. unbind sets the same four fields back to null.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_repair, "field 'bt_repair'");
    target.bt_repair = finder.castView(view, R.id.bt_repair, "field 'bt_repair'");
    view = finder.findRequiredView(source, R.id.bt_bill, "field 'bt_bill'");
    target.bt_bill = finder.castView(view, R.id.bt_bill, "field 'bt_bill'");
    view = finder.findRequiredView(source, R.id.bt_notice, "field 'bt_notice'");
    target.bt_notice = finder.castView(view, R.id.bt_notice, "field 'bt_notice'");
    view = finder.findRequiredView(source, R.id.bt_feedback, "field 'bt_feedback'");
    target.bt_feedback = finder.castView(view, R.id.bt_feedback, "field 'bt_feedback'");
  }

  /**
   * Nulling the fields lets target stop holding the button views once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.bt_repair = null;
    target.bt_bill = null;
    target.bt_notice = null;
    target.bt_feedback = null;
  }
}
