package my.gov.qualavel.trade2media.ui;

import android.view.View;

import butterknife.ButterKnife;

import my.gov.qualavel.trade2media.R;

/**
 * A {@link ButterKnife.ViewBinder} to inject views into {@link my.gov.qualavel.trade2media.ui.BaseActivity}.  This class
 * is created by the Butter Knife annotation processor and should not be modified by hand.
 * Instead, modify the source {@code .java} file for the associated target class.
 */
public class BaseActivity$$ViewBinder<T extends my.gov.qualavel.trade2media.ui.BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The optional lookup returns null for layouts without R.id.toolbar instead of throwing, which
    // matches the @Nullable field.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /** Reset state on the target class which was bound by {@link #bind(ButterKnife.Finder, Object, Object)}. */
  @Override public void unbind(T target) {
    // Runs through ButterKnife.unbind in onDestroy, so the destroyed activity drops its reference
    // to the toolbar view.
    target.mToolbar = null;
  }
}
