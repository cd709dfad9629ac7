/*
 * Shows one trade statistic record. onCreate reads the record id and a type string from the
 * launching intent, then sets up the WebView, toolbar and text sizes before starting loadData.
 * loadData fetches the record on an IO thread and handles the result on the main thread: it fills
 * the title, date and an HTML body, shows the share and PDF controls when the data call for them,
 * and then calls init. init either shows a single image, builds an auto-advancing pager for
 * several images, or hides the image area. The fetched record is kept in tradeStatisticDetail, and
 * the share and PDF actions read it later, so they depend on the load having succeeded.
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
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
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
import my.gov.qualavel.trade2media.model.TradeStatisticDetail;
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

public class TradeStatisticDetailActivity extends BaseActivity {


    @Bind(R.id.tv_text1)
    protected TextView title;

    @Bind(R.id.tv_date)
    protected TextView textDate;

    @Bind(R.id.webView)
    protected WebView wvDetail;

    @Bind(R.id.tv_title)
    protected TextView textTitle;

    @Bind(R.id.fab)
    protected FloatingActionButton mFab;

    @Bind(R.id.fab_toolbar)
    protected FabToolbar mFabToolbar;

    @Bind(R.id.iv_share)
    protected ImageView ivShare;

    @Bind(R.id.iv_small)
    protected ImageView ivSmall;

    @Bind(R.id.iv_medium)
    protected ImageView ivMedium;

    @Bind(R.id.iv_large)
    protected ImageView ivLarge;

    @Bind(R.id.rl_pager)
    protected RelativeLayout relativeLayoutPager;

    @Bind(R.id.iv_event)
    protected ImageView iv_event;

    @Bind(R.id.hidemeifnotimage)
    protected RelativeLayout hidemeifnotimage;


    @Bind(R.id.tv_download_pdf)
    protected Button tv_download_pdf;

    /**
     * The auto-advance runnable reads and writes both values.
     */
    private int currentPage = 0;
    /**
     * Set in init to images.size(), and only when there are two or more images; otherwise it stays
     * 0 and no pager is built.
     */
    private int NUM_PAGES = 0;
    /**
     * Taken from the "ID" extra, defaulting to 0 when that extra is absent; it is the key passed
     * to the detail request.
     */
    private long id;
    private ViewPager mPager;
    /**
     * Taken from the "type" extra; the load callback shows the share control only when this equals
     * "joomla".
     */
    private String type;
    /**
     * Stays null unless the fetched record has at least one image, and init treats null the same
     * way as an empty list.
     */
    List<String> images = null;
    List<String> imageDescription = null;

    /**
     * Filled in init with one empty caption per image, so the two lists handed to the pager
     * adapter always have the same length.
     */
    private List<String> imagesArray = new ArrayList<String>();
    private List<String> imagesArrayCaption = new ArrayList<String>();

    WebSettings webSettings;

    /**
     * Assigned only in the success callback of loadData; downloadPDF and onShareClick both read
     * it.
     */
    TradeStatisticDetail tradeStatisticDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The pager stays hidden until init finds two or more images.
        relativeLayoutPager.setVisibility(View.GONE);

        Intent intent = getIntent();
        id = intent.getLongExtra("ID", 0);
        type = intent.getStringExtra("type");

        title.setText("Trade Statistics");
        webSettings = wvDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        findViewById(R.id.share).setVisibility(View.GONE);

        // When deviceType() returns true, web text zoom is raised to 140 percent and the title and
        // date to 22dip. A later text-size click replaces these values.
        if (deviceType()) {
            webSettings.setTextZoom(140);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Repeated because setSupportActionBar installs a new action bar for this toolbar, and the
        // earlier setting does not carry over to it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // Tapping the navigation icon closes the screen.
        toolbar.setNavigationOnClickListener(v -> finish());

        // The result is delivered on the main thread, so the callback cannot run until onCreate
        // returns and all the handlers below are in place.
        loadData();

        mFabToolbar.setFab(mFab);

        // While the fab toolbar is expanded, a touch on this overlay collapses it and returns
        // true, which consumes the touch. When the toolbar is collapsed the touch passes through
        // to the views beneath.
        findViewById(R.id.fl_interceptor).setOnTouchListener((View v, MotionEvent event) ->
        {
            boolean isFabExpanded = mFabToolbar.isFabExpanded();
            if (isFabExpanded) {
                mFabToolbar.slideInFab();
            }
            return isFabExpanded;
        });

        // The load callback makes this button visible only when the record lists at least one PDF.
        tv_download_pdf.setOnClickListener(v -> downloadPDF());

        findViewById(R.id.share).setVisibility(View.GONE);

        sendScreenName("Trade Statistic Details");
        addSubscription(getSubscription("Trade Statistic Details"));
    }

    /**
     * A single PDF opens directly. Otherwise a dialog lists each PDF link as a row, and the tapped
     * index maps straight to the list index. For example, with three links, tapping the second row
     * opens getPdf().get(1).
     */
    private void downloadPDF() {
        if (tradeStatisticDetail.getPdf().size() == 1) {
            openLink(tradeStatisticDetail.getPdf().get(0));
        } else {
            final CharSequence[] text = tradeStatisticDetail.getPdf().toArray(new CharSequence[tradeStatisticDetail.getPdf().size()]);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("Choose pdf");
            builder.setItems(text, (dialog, which) -> openLink(tradeStatisticDetail.getPdf().get(which)));
            builder.show();
        }
    }

    /**
     * A link accepted by isValidUrl is handed to whatever app handles ACTION_VIEW for it; any
     * other link shows a short toast instead.
     */
    private void openLink(String link) {
        if (isValidUrl(link)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(link));
            startActivity(i);
        } else {
            Toast.makeText(this, "Link not valid", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expands the toolbar that setFab attached to this button in onCreate.
     */
    @OnClick(R.id.fab)
    void onFabClick() {
        mFabToolbar.expandFab();
    }

    /**
     * Shares the title and url as plain text through a chooser. Each image is parsed as a Uri and
     * put under EXTRA_STREAM, but putExtra with the same key replaces the earlier value, so only
     * the last image stays attached.
     */
    @OnClick(R.id.share)
    void onShareClick() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TITLE, "Qualavel Trade2Media");
        String sharebody = tradeStatisticDetail.getTitle() + " " + tradeStatisticDetail.getUrl();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);

        if (tradeStatisticDetail.getImages().size() != 0) {
            for (String images : tradeStatisticDetail.getImages()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(images));
            }
        }

        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Each of the three size handlers applies its M-prefixed constant to the title and date in
     * dip, and the matching plain constant to the web text zoom as a percentage. This way all
     * three views change together.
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
     * There are three outcomes. A null or empty image list hides the whole image block. One image
     * is shown in iv_event through Glide. Two or more images fill the pager lists and start the
     * pager; for example, three images give NUM_PAGES 3 and three empty captions.
     */
    private void init() {
        if (images != null) {
            if (images.size() != 0) {

                if (images.size() > 1) {

                    for (int i = 0; i < images.size(); i++) {

                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");

                    }
                    NUM_PAGES = images.size();

                    createPager();

                } else {

                    relativeLayoutPager.setVisibility(View.GONE);
                    iv_event.setVisibility(View.VISIBLE);

                    // Glide shows the loading drawable while the image loads and the logo drawable
                    // if loading fails. Once the target size is known, the callback sets the
                    // view's height.
                    Glide.with(this).load(images.get(0))
                            .error(R.drawable.qualavel_logo2)
                            .placeholder(R.drawable.loading)
                            .into(iv_event).getSize((width, height) -> {
                        // 16:9 height for the loaded width
                        int calculatedHeight = (int) (width * 0.5625);
                        // The width is kept at the view's current laid-out width and only the
                        // height is derived. For example, a width of 1080 gives 607.5, which
                        // truncates to 607.
                        iv_event.getLayoutParams().width = iv_event.getWidth();
                        iv_event.getLayoutParams().height = calculatedHeight;
                    });

                }

            } else {
                hidemeifnotimage.setVisibility(View.GONE);
            }
        } else {
            hidemeifnotimage.setVisibility(View.GONE);
        }

    }

    private void createPager() {

        // Shows the pager and hides the single-image view, which is the reverse of the
        // single-image branch in init.
        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(this, this, imagesArray, imagesArrayCaption, null, "detail"));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        // The indicator dots get a radius of 5dp, converted to pixels by screen density; a density
        // of 2.0 gives 10px.
        indicator.setRadius(5 * density);

        // This Handler is created on the main thread, because createPager runs from the
        // main-thread load callback. So Update runs there, even though the Timer fires on its own
        // background thread.
        final Handler handler = new Handler();

        // Advances one page per tick and wraps around. With 3 pages, currentPage shows 0, 1 and 2
        // in turn; when it reaches 3 it resets to 0 before page 0 is shown again.
        final Runnable Update = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };


        swipeTimer = new Timer();
        // The first tick comes after 3 seconds, and then one every 3 seconds.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);


        // Registered on the indicator, because setViewPager made the indicator the pager's own
        // listener and it forwards page events here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = pos + 1;

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageSelected(int pos) {

            }

        });
    }

    private void loadData() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        // The dialog is cancelable, so the user can dismiss it; dismissing it does not stop the
        // request.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The request runs on the IO scheduler and its results arrive on the main thread, so both
        // callbacks below can safely touch views.
        Subscription s = restApi
                .getTradeStatisticDetail(id)
                .map(t -> t.getTradeStatisticDetail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tradeStatisticDetail -> {
                    this.tradeStatisticDetail = tradeStatisticDetail;
                    textTitle.setText(tradeStatisticDetail.getTitle());
                    textDate.setText(tradeStatisticDetail.getDateFormated());

                    // An empty list leaves images null, so init handles it the same way as a
                    // record with no image list.
                    if (!tradeStatisticDetail.getImages().isEmpty()) {
                        images = tradeStatisticDetail.getImages();
                    }

                    if (type.equals("joomla")) {
                        findViewById(R.id.share).setVisibility(View.VISIBLE);
                    }

                    if (tradeStatisticDetail.getPdf().size() > 0) {
                        tv_download_pdf.setVisibility(View.VISIBLE);
                    }

                    // The description HTML is wrapped in a justified paragraph and inserted as-is,
                    // without escaping.
                    String data = "<html><body><p style=\"text-align: justify\">"

                            + tradeStatisticDetail.getDescriptionHtml()


                            + "</p></body></html>";

                    // The charset travels inside the mime type string, and no base URL or history
                    // URL is given.
                    wvDetail.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", null, null);
                    // Every link tapped in the body is sent to an outside app, and returning true
                    // stops the WebView from loading it itself. If no app can handle the link, a
                    // toast is shown.
                    wvDetail.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(TradeStatisticDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                    });
                    // Runs after images has been assigned above, which init depends on.
                    init();
                    progressDialog.dismiss();
                }, error -> {
                    // The dialog is closed on the error path as well, before checkError handles
                    // the failure.
                    progressDialog.dismiss();
                    checkError(error, this);
                });

        // Registered through addSubscription, together with the subscription added in onCreate.
        addSubscription(s);
    }

    /**
     * Back first collapses an expanded fab toolbar, just as the overlay touch handler does. Only
     * when the toolbar is collapsed does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        boolean isFabExpanded = mFabToolbar.isFabExpanded();
        if (isFabExpanded)
            mFabToolbar.slideInFab();
        else
            super.onBackPressed();
    }

}
