/*
 * Binds each @Bind field and @OnClick method of the trade statistic detail screen to its view in
 * the layout, and clears those fields again on unbind. bind lets the base binder run first. It
 * then looks up each id with findRequiredView, which throws when the id is absent from the layout,
 * and casts the view to the field's declared type. Click handlers are wrapped in
 * DebouncingOnClickListener so that rapid repeat taps do not call the target method twice. unbind
 * runs the base unbind and then nulls every field bound here, so the activity no longer holds
 * references to its views.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity$$ViewBinder;

public class TradeStatisticDetailActivity$$ViewBinder<T extends my.gov.qualavel.trade2media.ui.detail.TradeStatisticDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so views declared in BaseActivity are set before this class's
    // own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.tv_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.tv_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.webView, "field 'wvDetail'");
    target.wvDetail = finder.castView(view, R.id.webView, "field 'wvDetail'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'title'");
    target.title = finder.castView(view, R.id.tv_text1, "field 'title'");
    // The fab id serves both a field and a click handler, so a single lookup feeds both the cast
    // and the listener. The description names both uses, so an error for a missing view reports
    // each of them.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.rl_pager, "field 'relativeLayoutPager'");
    target.relativeLayoutPager = finder.castView(view, R.id.rl_pager, "field 'relativeLayoutPager'");
    view = finder.findRequiredView(source, R.id.iv_event, "field 'iv_event'");
    target.iv_event = finder.castView(view, R.id.iv_event, "field 'iv_event'");
    view = finder.findRequiredView(source, R.id.hidemeifnotimage, "field 'hidemeifnotimage'");
    target.hidemeifnotimage = finder.castView(view, R.id.hidemeifnotimage, "field 'hidemeifnotimage'");
    view = finder.findRequiredView(source, R.id.tv_download_pdf, "field 'tv_download_pdf'");
    target.tv_download_pdf = finder.castView(view, R.id.tv_download_pdf, "field 'tv_download_pdf'");
    // The share, text_small, text_medium and text_large ids are only click targets and have no
    // field to assign. The shared view variable is reused just to attach their listeners.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_small, "method 'onTextSmallClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTextSmallClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_medium, "method 'onTextMediumClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTextMediumClick();
        }
      });
    view = finder.findRequiredView(source, R.id.text_large, "method 'onTextLargeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTextLargeClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only fields are nulled here; the click listeners set in bind stay attached to their views.
    super.unbind(target);

    target.textTitle = null;
    target.textDate = null;
    target.wvDetail = null;
    target.title = null;
    target.mFab = null;
    target.mFabToolbar = null;
    target.ivShare = null;
    target.ivSmall = null;
    target.ivMedium = null;
    target.ivLarge = null;
    target.relativeLayoutPager = null;
    target.iv_event = null;
    target.hidemeifnotimage = null;
    target.tv_download_pdf = null;
  }
}
