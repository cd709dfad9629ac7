/*
 * Binds the press release detail screen's views after the base activity binder has bound its own.
 * For each required id it finds the view in the source, casts it to the field's type and stores it
 * on the activity. The fab and the share and text-size buttons also get debounced click listeners
 * that call the matching activity handlers. unbind sets every field it filled back to null, so the
 * activity stops holding those views after it is unbound.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bowyer.app.fabtoolbar.FabToolbar;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity$$ViewBinder;

public class PressReleaseDetailActivity$$ViewBinder<T extends PressReleaseDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Requires that the layout holding all these ids has already been set, since every lookup is a
   * required one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in BaseActivity are filled before this
    // class's own fields.
    super.bind(finder, target, source);

    View view;
    // The description string is what Butter Knife puts in the error it raises when the id is not
    // found in the source, so it names the field or method that needed the view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textTitle'");
    // castView casts to the declared type of the target field, here a TextView.
    target.textTitle = finder.castView(view, R.id.tv_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.tv_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.webView, "field 'wvDetail'");
    target.wvDetail = finder.castView(view, R.id.webView, "field 'wvDetail'");
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'title'");
    target.title = finder.castView(view, R.id.tv_text1, "field 'title'");
    // This one view is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The share view is only wired for clicks and is not stored in a field; the activity reaches
    // it with findViewById to toggle its visibility.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_small, "method 'onTextSmallClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextSmallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_medium, "method 'onTextMediumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextMediumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_large, "method 'onTextLargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTextLargeClick();
      }
    });
  }

  /**
   * Only clears fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    // Clears the base activity's fields before this class's own.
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
