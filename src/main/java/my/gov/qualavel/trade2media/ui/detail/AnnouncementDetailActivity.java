/*
 * Shows one announcement fetched by id. onCreate reads the "ID" and "type" extras and sets up the
 * toolbar and fab toolbar; loadData then requests the detail on an IO thread and fills the title,
 * date, HTML body, share and PDF buttons on the main thread. After the response arrives, init
 * chooses how images are shown: not at all, as one 16:9 image loaded by Glide, or in a ViewPager
 * that a Timer advances every three seconds. announcementDetail, webSettings and images are state
 * set during startup and loading and read later by the click handlers, so handlers that read
 * announcementDetail depend on a successful load.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bowyer.app.fabtoolbar.FabToolbar;
import com.bumptech.glide.Glide;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.SlidingImageAdapter;
import my.gov.qualavel.trade2media.client.entity.AnnouncementDetailResponse;
import my.gov.qualavel.trade2media.model.AnnouncementDetail;
import my.gov.qualavel.trade2media.ui.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static my.gov.qualavel.trade2media.client.internal.Constant.LARGE;
import static my.gov.qualavel.trade2media.client.internal.Constant.MEDIUM;
import static my.gov.qualavel.trade2media.client.internal.Constant.MLARGE;
import static my.gov.qualavel.trade2media.client.internal.Constant.MMEDIUM;
import static my.gov.qualavel.trade2media.client.internal.Constant.MSMALL;
import static my.gov.qualavel.trade2media.client.internal.Constant.SMALL;

public class AnnouncementDetailActivity extends BaseActivity {

    /**
     * Null until loadData's success callback stores the response; downloadPDF and onShareClick
     * dereference it.
     */
    AnnouncementDetail announcementDetail;
    /**
     * Taken from wvDetail in onCreate so that the text-size handlers can change the WebView's zoom
     * later.
     */
    WebSettings webSettings;
    /**
     * The index the auto-advance timer moves to next.
     */
    private int currentPage = 0;
    /**
     * Stays null when the response has no images, because loadData assigns only a non-empty list;
     * init reads it.
     */
    List<String> images = null;
    /**
     * Page count at which the auto-advance wraps back to 0; init sets it before calling
     * createPager.
     */
    private int NUM_PAGES = 0;
    private long id;
    /**
     * Value of the "type" extra; only "joomla" makes the share button visible.
     */
    private String type;
    /**
     * Parallel lists passed to SlidingImageAdapter; init appends one empty caption per image so
     * both keep the same length.
     */
    private List<String> imagesArray = new ArrayList<>();
    private List<String> imagesArrayCaption = new ArrayList<>();

    @Bind(R.id.tv_title) protected TextView textTitle;
    @Bind(R.id.tv_date) protected TextView textDate;
    @Bind(R.id.webView) protected WebView wvDetail;
    @Bind(R.id.tv_text1) protected TextView title;
    @Bind(R.id.fab) protected FloatingActionButton mFab;
    @Bind(R.id.fab_toolbar) protected FabToolbar mFabToolbar;
    @Bind(R.id.iv_share) protected ImageView ivShare;
    @Bind(R.id.iv_small) protected ImageView ivSmall;
    @Bind(R.id.iv_medium) protected ImageView ivMedium;
    @Bind(R.id.iv_large) protected ImageView ivLarge;
    @Bind(R.id.rl_pager) protected RelativeLayout relativeLayoutPager;
    @Bind(R.id.iv_event) protected ImageView iv_event;
    @Bind(R.id.hidemeifnotimage) protected RelativeLayout hidemeifnotimage;
    @Bind(R.id.tv_download_pdf) protected Button tv_download_pdf;
    private ViewPager mPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields are used right after this call, so they must already be populated when
        // setContentView returns.
        setContentView(R.layout.activity_list_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The pager container starts hidden; only createPager shows it, and only for two or more
        // images.
        relativeLayoutPager.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing "ID" extra yields 0, which is still sent as the request id.
        id = intent.getLongExtra("ID", 0);
        type = intent.getStringExtra("type");
        title.setText("Announcements");
        webSettings = wvDetail.getSettings();

        // When deviceType() returns true, the web body starts at 140% text zoom (100 is the
        // WebView default) and the title and date at 22dip. The text-size buttons later overwrite
        // both.
        if(deviceType()){
            webSettings.setTextZoom(140);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        }

        // Share stays hidden until loadData sees type "joomla".
        findViewById(R.id.share).setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener((v) -> finish());

        // The response is delivered on the main thread, so its callback cannot run before onCreate
        // returns, even though the fab toolbar and PDF listener are wired after this call.
        loadData();

        mFabToolbar.setFab(mFab);
        // While the toolbar is expanded, a touch on this overlay collapses it back into the fab
        // and is consumed. Otherwise, returning false lets the touch reach the views beneath.
        findViewById(R.id.fl_interceptor).setOnTouchListener((v, event) -> {
            if (mFabToolbar.isFabExpanded()) {
                mFabToolbar.slideInFab();
                return true;
            } else {
                return false;
            }
        });

        tv_download_pdf.setOnClickListener((v) -> {
            downloadPDF();
        });

        sendScreenName("Announcement Details");
        addSubscription(getSubscription("Announcement Details"));
    }

    /**
     * A single PDF opens directly. Several are offered in a dialog whose item index selects the
     * same position in getPdf(). loadData shows the button only when the list is non-empty.
     */
    private void downloadPDF(){
        if (announcementDetail.getPdf().size() == 1) {
            openLink(announcementDetail.getPdf().get(0));
        } else {
            CharSequence[] cs = announcementDetail.getPdf().toArray(new CharSequence[announcementDetail.getPdf().size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(AnnouncementDetailActivity.this);
            builder.setTitle("Choose pdf");
            builder.setItems(cs, (dialog, which) -> {
                openLink(announcementDetail.getPdf().get(which));
            });
            builder.show();
        }
    }

    /**
     * A URL that fails isValidUrl produces a toast instead of an ACTION_VIEW intent.
     */
    private void openLink(String url) {
        if (isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(this, "Link not valid", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        mFabToolbar.expandFab();
    }

    /**
     * Shares plain text made of the title and the PDF list's toString form, e.g. "Title [a.pdf,
     * b.pdf]", plus the first image URL as EXTRA_STREAM when there is one. It relies on
     * announcementDetail, which is set before loadData makes the button visible.
     */
    @OnClick(R.id.share)
    void onShareClick() {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "Qualavel Trade2Media");
            String shareBody = announcementDetail.getTitle() + " " + announcementDetail.getPdf().toString();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            if (announcementDetail.getImages().size() != 0)
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(announcementDetail.getImages().get(0)));
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Each of the three size handlers applies one pair of Constant values: a dip size for both
     * header TextViews and a percentage zoom for the WebView body.
     */
    @OnClick(R.id.text_small)
    void onTextSmallClick() {
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MSMALL);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MSMALL);
        webSettings.setTextZoom(SMALL);
    }

    @OnClick(R.id.text_medium)
    void onTextMediumClick() {
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MMEDIUM);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MMEDIUM);
        webSettings.setTextZoom(MEDIUM);
    }

    @OnClick(R.id.text_large)
    void onTextLargeClick() {
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MLARGE);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MLARGE);
        webSettings.setTextZoom(LARGE);
    }

    /**
     * Runs once the response is in. With two or more images, the URLs are copied with blank
     * captions and the pager is built; with exactly one, the single ImageView shows it; with none
     * (images null or empty), the whole image block is hidden.
     */
    private void init() {

        if (images != null) {

            if (images.size() != 0) {
                if(images.size()>1) { //slider
                    for (int i = 0; i < images.size(); i++) {
                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");
                    }
                    NUM_PAGES = images.size();
                    createPager();
                }else{ //single image
                    relativeLayoutPager.setVisibility(View.GONE);
                    iv_event.setVisibility(View.VISIBLE);
                    // A failed load shows the logo drawable. The size callback receives the target
                    // width, and the height is set to 9/16 of it: a width of 1080 gives 607.5,
                    // truncated to 607.
                    Glide.with(this).load(images.get(0)).error(R.drawable.qualavel_logo2).into(iv_event).getSize((width, height) -> {
                        final double ratio = 9f / 16f;
                        final int h = (int) (width * ratio);
                        iv_event.getLayoutParams().width = iv_event.getWidth();
                        iv_event.getLayoutParams().height = h;
                    });
                }
            } else {
                hidemeifnotimage.setVisibility(View.GONE);
            }
        } else {
            hidemeifnotimage.setVisibility(View.GONE);
        }
    }

    private void createPager(){
        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);

        mPager = (ViewPager) findViewById(R.id.pager);
        SlidingImageAdapter adapter = new SlidingImageAdapter(this, this, imagesArray,
                imagesArrayCaption, null, "detail");
        mPager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // Converts the 5dp indicator radius to pixels, e.g. 10px at density 2.0.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);

        //Page change Automatically
        final Handler handler = new Handler();
        // Shows currentPage, then increments it, wrapping to 0 when it reaches NUM_PAGES. Without
        // swipes, 3 pages are shown in the order 0, 1, 2, 0.
        final Runnable update = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };

        // The Timer thread must not touch views, so each tick posts update to the Handler. That
        // Handler was created on the main thread, because createPager runs from the main-thread
        // response callback.
        swipeTimer = new Timer();
        // The first tick comes after 3000ms and the next ones every 3000ms after that.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = position + 1;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadData() {
        // The dialog is cancellable, but cancelling only closes it; nothing here stops the
        // request.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The request runs on the IO scheduler, the map unwraps the detail from the response, and
        // results arrive on the main thread so the callbacks can touch views.
        Subscription s = restApi.getAnnouncementDetail(id)
                .map(AnnouncementDetailResponse::getAnnouncementDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcementDetail -> {
                    this.announcementDetail = announcementDetail;
                    textTitle.setText(announcementDetail.getTitle());
                    textDate.setText(announcementDetail.getDateFormated());
                    if (!announcementDetail.getImages().isEmpty()) {
                        images = announcementDetail.getImages();
                    }
                    // Only the "joomla" type gets a share button.
                    if (type.equals("joomla")) {
                        findViewById(R.id.share).setVisibility(View.VISIBLE);
                    }
                    if(announcementDetail.getPdf().size() > 0){
                        tv_download_pdf.setVisibility(View.VISIBLE);
                    }
                    // Wraps the HTML body in a justified paragraph and loads it as UTF-8 with no
                    // base URL.
                    wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">"+announcementDetail.getDescriptionHtml()+"</p>",
                            "text/html; charset=UTF-8", null, null);
                    wvDetail.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(AnnouncementDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                    });

                    // init runs after images is assigned, so it sees this response's images.
                    init();

                    progressDialog.dismiss();
                }, throwable -> {
                    // On failure the dialog is closed before checkError handles the throwable, and
                    // the views keep their initial content.
                    progressDialog.dismiss();
                    checkError(throwable, this);
                });

        addSubscription(s);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded fab toolbar; only a later press leaves the screen.
        if (mFabToolbar.isFabExpanded()) {
            mFabToolbar.slideInFab();
        } else {
            super.onBackPressed();
        }
    }
}
