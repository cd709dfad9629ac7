/*
 * Connects HeadlineDetailActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, stores it in the matching activity field, and attaches click listeners that call
 * the activity's handler methods. unbind clears those fields again. Both methods call the
 * superclass first, so the base activity's bindings are set up and released before this class's
 * own. A view missing from the layout makes findRequiredView fail, and its description string
 * names the field or method that needed it.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.view.View;

import butterknife.ButterKnife;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity$$ViewBinder;

public class HeadlineDetailActivity$$ViewBinder<T extends HeadlineDetailActivity> extends BaseActivity$$ViewBinder<T> {

    /**
     * castView casts each view to its field's declared type. The fab is looked up once and reused
     * for both its field and its click listener.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
		View view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
		target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
		// The debouncing listener drops a click that arrives right after another one, so a fast
		// double tap expands the toolbar once.
		view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				View p0
			) {
				target.onFabClick();
			}
		});
		target.mFabToolbar = finder.castView(finder.findRequiredView(source, R.id.fab_toolbar, "field 'mFabToolbar'"), R.id.fab_toolbar, "field 'mFabToolbar'");
		target.ivShare = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
		target.ivSmall = finder.castView(finder.findRequiredView(source, R.id.iv_small, "field 'ivSmall'"), R.id.iv_small, "field 'ivSmall'");
		target.ivMedium = finder.castView(finder.findRequiredView(source, R.id.iv_medium, "field 'ivMedium'"), R.id.iv_medium, "field 'ivMedium'");
		target.ivLarge = finder.castView(finder.findRequiredView(source, R.id.iv_large, "field 'ivLarge'"), R.id.iv_large, "field 'ivLarge'");
		target.iv_event = finder.castView(finder.findRequiredView(source, R.id.iv_event, "field 'iv_event'"), R.id.iv_event, "field 'iv_event'");
		target.hidemeifnotimage = finder.castView(finder.findRequiredView(source, R.id.hidemeifnotimage, "field 'hidemeifnotimage'"), R.id.hidemeifnotimage, "field 'hidemeifnotimage'");
		target.tv_download_pdf = finder.castView(finder.findRequiredView(source, R.id.tv_download_pdf, "field 'tv_download_pdf'"), R.id.tv_download_pdf, "field 'tv_download_pdf'");

        // The share view and the three text-size views get click handlers only. No activity field
        // holds them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
                    ) {
                target.onShareClick();
            }
        });
        view = finder.findRequiredView(source, R.id.text_small, "method 'onTextSmallClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
                    ) {
                target.onTextSmallClick();
            }
        });
        view = finder.findRequiredView(source, R.id.text_medium, "method 'onTextMediumClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
                    ) {
                target.onTextMediumClick();
            }
        });
        view = finder.findRequiredView(source, R.id.text_large, "method 'onTextLargeClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
                    ) {
                target.onTextLargeClick();
            }
        });
	}
    /**
     * Nulls the nine stored view fields so the activity no longer references them. The click
     * listeners set in bind are not removed here.
     */
    public void unbind(T target) {
        super.unbind(target);
        target.mFab = null;
        target.mFabToolbar = null;
        target.ivShare = null;
        target.ivSmall = null;
        target.ivMedium = null;
        target.ivLarge = null;
        target.iv_event = null;
        target.hidemeifnotimage = null;
        target.tv_download_pdf = null;
    }


}
