/*
 * Copies the views of a PurchaseFragment's layout into the fragment's annotated fields, and clears
 * those fields again. bind must run after the layout is inflated and before the fields are read;
 * unbind drops the references once the views are no longer needed.
 */
package com.cyvivex.repair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class PurchaseFragment$$ViewBinder<T extends com.cyvivex.repair.fragment.PurchaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each pair looks up the view by id in the source and casts it to the field's type. The quoted
    // field name only appears in the error raised when a required view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rb_all'");
    target.rb_all = finder.castView(view, R.id.rb_all, "field 'rb_all'");
    view = finder.findRequiredView(source, R.id.rb_no, "field 'rb_no'");
    target.rb_no = finder.castView(view, R.id.rb_no, "field 'rb_no'");
    view = finder.findRequiredView(source, R.id.rb_done, "field 'rb_done'");
    target.rb_done = finder.castView(view, R.id.rb_done, "field 'rb_done'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.iv_null, "field 'iv_null'");
    target.iv_null = finder.castView(view, R.id.iv_null, "field 'iv_null'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be collected while the fragment object itself lives on.
    target.radiogroup = null;
    target.rb_all = null;
    target.rb_no = null;
    target.rb_done = null;
    target.recyclerView = null;
    target.loading = null;
    target.iv_null = null;
  }
}
