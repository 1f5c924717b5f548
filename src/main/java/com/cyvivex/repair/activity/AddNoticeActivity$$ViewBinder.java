/*
 * Connects eight views of the add-notice screen to AddNoticeActivity's fields and releases them
 * again. bind resolves each one by resource id from source with a required lookup, then casts it
 * to the declared field type. These include the two LinearLayout rows that open pickers and the
 * two EditText inputs. unbind sets each of the same eight fields to null. The field names in the
 * description strings match the fields they fill.
 */
package com.cyvivex.repair.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvivex.repair.R;

public class AddNoticeActivity$$ViewBinder<T extends com.cyvivex.repair.activity.AddNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is independent, so their order does not change the result; view only carries a
   * result from the lookup to the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
    view = finder.findRequiredView(source, R.id.ll_choose_sort, "field 'll_choose_sort'");
    target.ll_choose_sort = finder.castView(view, R.id.ll_choose_sort, "field 'll_choose_sort'");
    view = finder.findRequiredView(source, R.id.tv_sort_name, "field 'tv_sort_name'");
    target.tv_sort_name = finder.castView(view, R.id.tv_sort_name, "field 'tv_sort_name'");
    view = finder.findRequiredView(source, R.id.ll_choose_time, "field 'll_choose_time'");
    target.ll_choose_time = finder.castView(view, R.id.ll_choose_time, "field 'll_choose_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.et_bz, "field 'et_bz'");
    target.et_bz = finder.castView(view, R.id.et_bz, "field 'et_bz'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_sure = null;
    target.ll_choose_sort = null;
    target.tv_sort_name = null;
    target.ll_choose_time = null;
    target.tv_time = null;
    target.et_money = null;
    target.et_bz = null;
  }
}
