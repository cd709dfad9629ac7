/*
 * Connects EventDetailActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching activity field, and attaches click listeners that call
 * the activity's handler methods. unbind clears those fields again. Both methods first delegate to
 * the base activity binder, so the base views are handled before these, and bind needs the layout
 * already in place because every lookup here is required.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity$$ViewBinder;

/**
 * Generic over the activity type so that subclasses of EventDetailActivity can reuse the same
 * bindings through T.
 */
public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description when the id is absent from source. The fab
    // view is used twice: it is stored as mFab and also given the click handler.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap triggers
    // onFabClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_toolbar, "field 'mFabToolbar'");
    target.mFabToolbar = finder.castView(view, R.id.fab_toolbar, "field 'mFabToolbar'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_small, "field 'ivSmall'");
    target.ivSmall = finder.castView(view, R.id.iv_small, "field 'ivSmall'");
    view = finder.findRequiredView(source, R.id.iv_medium, "field 'ivMedium'");
    target.ivMedium = finder.castView(view, R.id.iv_medium, "field 'ivMedium'");
    view = finder.findRequiredView(source, R.id.iv_large, "field 'ivLarge'");
    target.ivLarge = finder.castView(view, R.id.iv_large, "field 'ivLarge'");
    // Field names with underscores are used exactly as declared in the activity. The cast target
    // type comes from each field's declared type.
    view = finder.findRequiredView(source, R.id.iv_event, "field 'iv_event'");
    target.iv_event = finder.castView(view, R.id.iv_event, "field 'iv_event'");
    view = finder.findRequiredView(source, R.id.tv_venue, "field 'tv_venue'");
    target.tv_venue = finder.castView(view, R.id.tv_venue, "field 'tv_venue'");
    view = finder.findRequiredView(source, R.id.tv_sector, "field 'tv_sector'");
    target.tv_sector = finder.castView(view, R.id.tv_sector, "field 'tv_sector'");
    view = finder.findRequiredView(source, R.id.sector_lbl, "field 'sector_lbl'");
    target.sector_lbl = finder.castView(view, R.id.sector_lbl, "field 'sector_lbl'");
    view = finder.findRequiredView(source, R.id.hidemeifnotimage, "field 'hidemeifnotimage'");
    target.hidemeifnotimage = finder.castView(view, R.id.hidemeifnotimage, "field 'hidemeifnotimage'");
    view = finder.findRequiredView(source, R.id.tv_download_pdf, "field 'tv_download_pdf'");
    target.tv_download_pdf = finder.castView(view, R.id.tv_download_pdf, "field 'tv_download_pdf'");
    // The four remaining lookups bind only click methods, so no field keeps these views and unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_small, "method 'onTextSmallClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextSmallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_medium, "method 'onTextMediumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextMediumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_large, "method 'onTextLargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextLargeClick();
      }
    });
  }

  /**
   * Only the stored fields are nulled; listeners set in bind stay on the views. The super call
   * clears the base fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFab = null;
    target.mFabToolbar = null;
    target.ivShare = null;
    target.ivSmall = null;
    target.ivMedium = null;
    target.ivLarge = null;
    target.iv_event = null;
    target.tv_venue = null;
    target.tv_sector = null;
    target.sector_lbl = null;
    target.hidemeifnotimage = null;
    target.tv_download_pdf = null;
  }
}
