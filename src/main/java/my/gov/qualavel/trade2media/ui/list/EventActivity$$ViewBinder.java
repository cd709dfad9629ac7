/*
 * Binds EventActivity's spinner_layout and spinner_bottom fields to views by id after the parent
 * binder has bound its own fields, and clears both in unbind after the parent's unbind runs.
 */
package my.gov.qualavel.trade2media.ui.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity$$ViewBinder;

public class EventActivity$$ViewBinder<T extends EventActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.spinner_layout, "field 'spinner_layout'");
    target.spinner_layout = finder.castView(view, R.id.spinner_layout, "field 'spinner_layout'");
    view = finder.findRequiredView(source, R.id.spinner_bottom, "field 'spinner_bottom'");
    target.spinner_bottom = finder.castView(view, R.id.spinner_bottom, "field 'spinner_bottom'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.spinner_layout = null;
    target.spinner_bottom = null;
  }
}
