/*
 * Loads one headline by id from the REST API and shows its title, date, HTML body, images and PDF
 * links, with a floating toolbar for sharing and text size. onCreate reads the ID, SOURCE and
 * TITLE extras, wires the views and starts one of two loaders chosen by SOURCE. Each loader
 * subscribes off the main thread, fills the views on the main thread, stores the result in
 * headlineDetail and then calls init to lay out the images. init builds an auto-swiping pager for
 * several images, shows a single image at 16:9, or hides the image area. Share and PDF download
 * read headlineDetail, which stays null until a load succeeds.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import my.gov.qualavel.trade2media.Trade2MediaApp;
import my.gov.qualavel.trade2media.adapter.SlidingImageAdapter;
import my.gov.qualavel.trade2media.client.entity.HeadlineDetailResponse;
import my.gov.qualavel.trade2media.model.HeadlineDetail;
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

/**
 * Shows the details of a single headline.
 */
public class HeadlineDetailActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_medium)
    protected ImageView ivMedium;
    @Bind(R.id.iv_large)
    protected ImageView ivLarge;
    @Bind(R.id.iv_share)
    protected ImageView ivShare;
    @Bind(R.id.iv_small)
    protected ImageView ivSmall;
    @Bind(R.id.fab)
    protected FloatingActionButton mFab;
    @Bind(R.id.fab_toolbar)
    protected FabToolbar mFabToolbar;
    @Bind(R.id.hidemeifnotimage)
    protected RelativeLayout hidemeifnotimage;
    @Bind(R.id.tv_download_pdf)
    protected Button tv_download_pdf;

    /**
     * Null until a loader's success callback runs; share and PDF download dereference it.
     */
    HeadlineDetail headlineDetail;

    /**
     * Taken from the ID extra, 0 when absent, and passed to whichever loader runs.
     */
    private Long id;
    private String sourceHeadline;

    public TextView textTitle;
    public TextView textDate;
    public WebView wvDetail;
    WebSettings webSettings;
    private RecyclerView mRecyclerView;
    private RelativeLayout relativeLayoutPager;

    private ViewPager mPager;
    /**
     * Index of the next page the auto-swipe will show. The timer tick and the page listener both
     * write it on the main thread.
     */
    private int currentPage = 0;
    private int NUM_PAGES =0;

    /**
     * Image URLs fed to the pager, with one empty caption per image so both lists have the same
     * length.
     */
    private List<String> imagesArray = new ArrayList<>();
    private List<String> imagesArrayCaption = new ArrayList<>();

    List<String> images = null;
    List<String> imageDescription = null;

    @Bind(R.id.iv_event)
    protected ImageView iv_event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected members are in place before the base
        // class's onCreate runs.
        Trade2MediaApp.graph(this).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        configuration = getResources().getConfiguration();

        Intent intent = getIntent();
        // A missing ID gives 0. SOURCE must be present, because equals is called on it below.
        id  = intent.getLongExtra("ID", 0);
        sourceHeadline = intent.getStringExtra("SOURCE");
        String title = intent.getStringExtra("TITLE");

        TextView tv_text = (TextView)findViewById(R.id.tv_text1);
        tv_text.setText(title);

        relativeLayoutPager = (RelativeLayout) findViewById(R.id.rl_pager);

        textTitle = (TextView) findViewById(R.id.tv_title);
        textDate = (TextView) findViewById(R.id.tv_date);
        wvDetail = (WebView) findViewById(R.id.webView);
        webSettings = wvDetail.getSettings();
        // When deviceType() is true, the body is zoomed to 140 percent and title and date use 22
        // dip until a text-size button is pressed.
        if (deviceType()) {
            webSettings.setTextZoom(140);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        // Share starts hidden. Only the Joomla loader shows it, after its data has arrived, so
        // onShareClick does not run while headlineDetail is still null.
        findViewById(R.id.share).setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // The navigation icon simply finishes the activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        // The "joomla" source reads from getHeadlineDetailJoomla; any other value reads from
        // getHeadlineDetail.
        if (sourceHeadline.equals("joomla") )  headlineDetailJoomla();
        else  headlineDetail();

        mFabToolbar.setFab(mFab);
        // While the toolbar is expanded, a touch on the interceptor layer collapses it back to the
        // fab and is consumed. Otherwise the listener returns false and the touch is not consumed.
        findViewById(R.id.fl_interceptor).setOnTouchListener((v,event) -> {
            if (mFabToolbar.isFabExpanded()) {
                mFabToolbar.slideInFab();
                return true;
            }
            return false;
        });

        tv_download_pdf.setOnClickListener(v -> downloadPDF());
        sendScreenName("Headline Details");

        addSubscription(getSubscription("Headline Details"));
    }

    @OnClick(R.id.fab)
    void onFabClick() {
        mFabToolbar.expandFab();
    }

    @OnClick(R.id.share)
    void onShareClick() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody =  headlineDetail.getTitle() + " "  + headlineDetail.getUrl();
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        if (headlineDetail.getImage().size() != 0 ) {
            // Each putExtra replaces the previous EXTRA_STREAM, so with three images only the
            // third URI is sent.
            for (String image : headlineDetail.getImage() ) {
                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(image));
            }
        }

        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    @OnClick(R.id.text_small)
    void onTextSmallClick() {
        // Title and date sizes are in dip, while setTextZoom takes a percentage for the web view
        // body. The three handlers differ only in which pair of Constant values they apply.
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Chooses the image layout from images: two or more go into the pager, exactly one is shown in
     * iv_event, and null or empty hides the whole image block.
     */
    private void init() {

        if (images != null ) {
            if (images.size() != 0 ) {
                if (images.size() > 1 ) {

                    // Captions are empty strings, one per image, because the pager adapter takes a
                    // caption list alongside the URLs.
                    for (int i = 0; i < images.size(); i++) {
                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");
                    }
                    NUM_PAGES = images.size();
                    createPager();
                }
                else {
                    relativeLayoutPager.setVisibility(View.GONE);
                    iv_event.setVisibility(View.VISIBLE);

                    // Glide shows the loading drawable while fetching and the error drawable on
                    // failure. Once the target size is known, the height becomes 0.5625 of the
                    // width. For example, width 1080 gives 607.5, which the int cast truncates to
                    // 607.
                    Glide.with(this).load(images.get(0)).error(R.drawable.qualavel_logo2).placeholder(R.drawable.loading).into(iv_event).getSize((width, height) -> {
                        // 16:9 aspect ratio
                        int newHeight = (int) (width * 0.5625);
                        iv_event.getLayoutParams().width = iv_event.getWidth();
                        iv_event.getLayoutParams().height = newHeight;
                    });

                }
            }
            else {
                hidemeifnotimage.setVisibility(View.GONE);
            }
        } else {
            hidemeifnotimage.setVisibility(View.GONE);
        }
    }

    private void createPager() {

        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(HeadlineDetailActivity.this, this, imagesArray,  imagesArrayCaption, null,"detail"));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // The indicator radius is 5 dp converted to pixels, for example 10 px at density 2.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);

        // The Handler is created on the main thread here. Posting update to it moves each timer
        // tick off the Timer's background thread and onto the thread that may change the pager.
        final Handler handler = new Handler();
        final Runnable update = () -> {
            // With NUM_PAGES 3, the items shown are 0, 1 and 2. currentPage then reaches 3, wraps
            // to 0, and the cycle repeats. The post-increment advances to the next index after
            // each call.
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };

        // The first swipe comes after 3000 ms, then one every 3000 ms until the timer is
        // cancelled.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = position + 1;
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * A single PDF opens straight away. Otherwise a dialog lists the raw link strings, and the
     * tapped index picks the same entry from getPdf.
     */
    private void downloadPDF() {

        if(headlineDetail.getPdf().size() == 1) {
            openLink(headlineDetail.getPdf().get(0));
        }
        else {
            final CharSequence[] items = headlineDetail.getPdf().toArray(new CharSequence[headlineDetail.getPdf().size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose pdf");
            builder.setItems(items,  (dialog, item) -> {
                        String link  = headlineDetail.getPdf().get(item);
                        openLink(link);
                    });
            builder.show();
        }
    }

    /**
     * isValidUrl screens the link before it is handed to ACTION_VIEW; a rejected link only shows a
     * toast.
     */
    private void openLink(String link) {
        if (isValidUrl(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } else {
            Toast.makeText(this,"Link not valid", Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Fetches the headline by id and fills the screen. The user can dismiss the dialog, but that
     * does not unsubscribe, so the request keeps running.
     */
    private void headlineDetail() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The request and mapping run on the io scheduler and the callbacks run on the main
        // thread, so the views can be updated directly.
        Subscription s =  restApi.getHeadlineDetail(id)
                .map(HeadlineDetailResponse::getHeadlineDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headlineDetail -> {
                            this.headlineDetail = headlineDetail;

                            textTitle.setText(headlineDetail.getTitle());
                            textDate.setText(headlineDetail.getDateFormated());

                            // images stays null for a headline without images, which is what makes
                            // init hide the image block.
                            if (!headlineDetail.getImage().isEmpty()) {
                                images = headlineDetail.getImage();
                                imageDescription = headlineDetail.getImageDescription();
                            }

                            // The PDF button is made visible here only when at least one link
                            // exists.
                            if (headlineDetail.getPdf().size() > 0) {
                                tv_download_pdf.setVisibility(View.VISIBLE);
                            }

                            // The body HTML is loaded as UTF-8 with no base URL, wrapped in a
                            // justified paragraph.
                            wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">" + headlineDetail.getDescriptionHtml() + "</p>", "text/html; charset=UTF-8", null, null);
                            // A link tapped in the body opens in an outside app, and returning
                            // true keeps the WebView from navigating itself. If no app can handle
                            // the link, a toast appears instead.
                            wvDetail.setWebViewClient(new WebViewClient(){
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            } catch (ActivityNotFoundException ex) {
                                                Toast.makeText(HeadlineDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                                            }
                                            return true;
                                        }});
                            // init runs after images is assigned, because it reads that field to
                            // pick the image layout.
                            init();
                            progressDialog.dismiss();
                        },
                        throwable -> {
                            // On failure the dialog is closed before the throwable is handed to
                            // checkError.
                            progressDialog.dismiss();
                            checkError(throwable, this);
                        });

        addSubscription(s);
    }

    /**
     * Same flow as headlineDetail(), except it uses getHeadlineDetailJoomla and makes share visible.
     */
    private void headlineDetailJoomla() {

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        Subscription s =  restApi.getHeadlineDetailJoomla(id)
                .map(HeadlineDetailResponse::getHeadlineDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headlineDetail -> {
                            this.headlineDetail = headlineDetail;

                            textTitle.setText(headlineDetail.getTitle());
                            textDate.setText(headlineDetail.getDateFormated());

                            if (!headlineDetail.getImage().isEmpty()) {
                                images = headlineDetail.getImage();
                                imageDescription = headlineDetail.getImageDescription();
                            }

                            if (headlineDetail.getPdf().size() > 0) {
                                tv_download_pdf.setVisibility(View.VISIBLE);
                            }

                            // This is the only place share becomes visible, after headlineDetail
                            // has been set above.
                            findViewById(R.id.share).setVisibility(View.VISIBLE);
                            wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">" + headlineDetail.getDescriptionHtml() + "</p>", "text/html; charset=UTF-8", null, null);
                            wvDetail.setWebViewClient( new WebViewClient(){
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(HeadlineDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }});
                            init();
                            progressDialog.dismiss();
                        },
                        throwable -> {
                            progressDialog.dismiss();
                            checkError(throwable, this);
                        });

        addSubscription(s);
    }

    /**
     * Back first collapses an expanded toolbar and leaves the screen only when the fab is already
     * collapsed.
     */
    @Override
    public void onBackPressed() {
        if (mFabToolbar.isFabExpanded()) mFabToolbar.slideInFab();
        else super.onBackPressed();
    }

}
