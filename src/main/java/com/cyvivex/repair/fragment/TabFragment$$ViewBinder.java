/*
 * Copies the recycler, empty-state image and progress bar of a TabFragment's layout into its
 * fields on bind, and nulls them on unbind. A missing id makes bind fail with the quoted field
 * name.
 */
package com.cyvivex.repair.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class TabFragment$$ViewBinder<T extends com.cyvivex.repair.fragment.TabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_null, "field 'iv_null'");
    target.iv_null = finder.castView(view, R.id.iv_null, "field 'iv_null'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding the view hierarchy after the view is
    // torn down.
    target.recyclerView = null;
    target.iv_null = null;
    target.loading = null;
  }
}
