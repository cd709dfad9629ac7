/*
 * Shows one press release, fetched by the id passed in the launching intent, with its title, date,
 * HTML body, images and optional PDF links. onCreate binds the views, sets up the toolbar and fab
 * menu, then starts loadData, which fetches the record off the main thread and fills the views on
 * the main thread. When the data arrives, init picks how to show the images: hide the image area,
 * show a single resized image, or build an auto-advancing pager. The share, PDF and text-size
 * handlers read the loaded record and the WebView settings that onCreate and loadData store in
 * fields.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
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
import my.gov.qualavel.trade2media.model.PressReleaseDetail;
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

public class PressReleaseDetailActivity extends BaseActivity {

    /**
     * Holds the record's image URLs, and is assigned only when that list is not empty; null tells
     * init there are no images.
     */
    List<String> images = null;
    List<String> imageDescription = null;
    protected
    @Bind(R.id.tv_title)
    TextView textTitle;
    protected
    @Bind(R.id.tv_date)
    TextView textDate;
    protected
    @Bind(R.id.webView)
    WebView wvDetail;
    protected
    @Bind(R.id.tv_text1)
    TextView title;
    @Bind(R.id.fab)
    protected FloatingActionButton mFab;
    @Bind(R.id.fab_toolbar)
    protected
    FabToolbar mFabToolbar;

    protected
    @Bind(R.id.iv_share)
    ImageView ivShare;
    protected
    @Bind(R.id.iv_small)
    ImageView ivSmall;
    protected
    @Bind(R.id.iv_medium)
    ImageView ivMedium;
    protected
    @Bind(R.id.iv_large)
    ImageView ivLarge;
    /**
     * Null until loadData succeeds; the share and PDF handlers read it.
     */
    PressReleaseDetail pressReleaseDetail;
    @Bind(R.id.rl_pager)
    protected RelativeLayout relativeLayoutPager;
    @Bind(R.id.iv_event)
    protected ImageView iv_event;
    /**
     * Press release id from the intent extra "ID", or 0 when the extra is absent.
     */
    private long id;
    /**
     * The pager's auto-advance reads and writes these values.
     */
    private ViewPager mPager;
    /**
     * Index of the next page the timer will show; the timer runnable and the page listener both
     * change it.
     */
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    /**
     * Copies of the image URLs for the pager adapter, with a parallel list holding one empty
     * caption per image.
     */
    private List<String> imagesArray = new ArrayList<>();
    private List<String> imagesArrayCaption = new ArrayList<>();

    @Bind(R.id.hidemeifnotimage)
    protected RelativeLayout hidemeifnotimage;

    protected
    @Bind(R.id.tv_download_pdf)
    Button tv_download_pdf;

    /**
     * Source type from the intent; a value of "joomla" makes the share button visible after
     * loading.
     */
    private String type;

    /**
     * Captured in onCreate; the text-size handlers change zoom through it.
     */
    WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The pager stays hidden until init decides it is needed.
        relativeLayoutPager.setVisibility(View.GONE);


        Intent intent = getIntent();
        id = intent.getLongExtra("ID", 0);
        type = intent.getStringExtra("type");
        // Sets the heading in the view bound as title, not the action bar title, which is turned
        // off.
        title.setText("Press Releases");

        webSettings = wvDetail.getSettings();

        // When deviceType() is true, the start size is 22 dp with 140% zoom, which falls between
        // the small and medium presets.
        if (deviceType()) {
            webSettings.setTextZoom(140);

            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener(view -> finish());
        // Share stays hidden until the loaded record's type allows it.
        findViewById(R.id.share).setVisibility(View.GONE);

        // The request starts before the fab and PDF listeners are attached; its results are
        // delivered on the main thread, after onCreate has returned.
        loadData();

        mFabToolbar.setFab(mFab);
        // While the fab toolbar is expanded, a touch on the interceptor collapses it and is
        // consumed; otherwise returning false lets the touch reach the views underneath.
        findViewById(R.id.fl_interceptor).setOnTouchListener((v, event) -> {
            if (mFabToolbar.isFabExpanded()) {
                mFabToolbar.slideInFab();
                return true;
            }
            return false;
        });

        tv_download_pdf.setOnClickListener(view -> {
            downloadPDF();
        });
        sendScreenName("Press Release Details");
        addSubscription(getSubscription("Press Release Details"));

    }

    private void downloadPDF() {
        // With one PDF the link opens at once; with several, a dialog lists them and the tapped
        // row index selects the same index in the PDF list. The button is made visible in loadData
        // only when at least one PDF exists.
        if (pressReleaseDetail.getPdf().size() == 1) {
            openLink(pressReleaseDetail.getPdf().get(0));
        } else {
            CharSequence itemList[] = pressReleaseDetail.getPdf().toArray(new CharSequence[pressReleaseDetail.getPdf().size()]);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choose pdf");
            builder.setItems(itemList, (dialog, which) -> {
                openLink(pressReleaseDetail.getPdf().get(which));
            });
            builder.show();
        }
    }

    private void openLink(String link) {
        // Links that isValidUrl rejects show a toast instead of starting a view intent.
        if (isValidUrl(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            startActivity(intent);
        } else {
            Toast.makeText(this, "Link not valid", Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.fab)
    void onFabClick() {
        mFabToolbar.expandFab();
    }

    @OnClick(R.id.share)
    void onShareClick() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Qualavel Trade2Media");
        // The shared text is the title and URL joined by a single space.
        String shareBody = pressReleaseDetail.getTitle() + " " + pressReleaseDetail.getUrl();
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        if (pressReleaseDetail.getImages().size() != 0) {
            for (String str : pressReleaseDetail.getImages()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(str));
            }
        }

        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    @OnClick(R.id.text_small)
    void onTextSmallClick() {
        // Each size preset sets both text views to its dp size and the WebView zoom to its
        // percentage, so all three change together.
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

    private void init() {
        // Null or empty image lists hide the whole image area; more than one image builds the
        // pager; exactly one is shown in iv_event.
        if (images != null) {
            if (images.size() != 0) {
                if (images.size() > 1) {
                    for (int i = 0; i < images.size(); i++) {
                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");//images are not having captions atm
                    }
                    NUM_PAGES = images.size();
                    createPager();
                } else {
                    // The pager is hidden and the single image shown only in portrait.
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        relativeLayoutPager.setVisibility(View.GONE);
                        iv_event.setVisibility(View.VISIBLE);
                    }

                    Glide.with(this)
                            .load(images.get(0))
                            .error(R.drawable.qualavel_logo2)
                            .into(iv_event)
                            .getSize((width, height) -> {
                                // 0.5625 is 9/16, giving a 16:9 box; a width of 1080 px gives
                                // (int) 607.5 = 607 px height.
                                int newImageHeight = (int) (width * 0.5625);

                                iv_event.getLayoutParams().width = iv_event.getWidth();
                                iv_event.getLayoutParams().height = newImageHeight;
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
        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);
        // The adapter, indicator and timer all work on this pager, so it must be found before they
        // are set up.
        mPager = (ViewPager) findViewById(R.id.pager);

        mPager.setAdapter(new SlidingImageAdapter(this, this, imagesArray, imagesArrayCaption, null, "detail"));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // Indicator radius is 5 dp turned into pixels; at density 2.0 that is 10 px.
        final float density = getResources().getDisplayMetrics().density;
//Set circle indicator radius
        indicator.setRadius(5 * density);
        final Handler handler = new Handler();
        // Runs on the main thread through the handler. With NUM_PAGES 3 it shows pages 0, 1, 2,
        // then currentPage reaches 3, resets to 0 and the cycle starts over.
        final Runnable Update = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };
        // TimerTask runs on the timer's own thread, so it only posts the update to the handler,
        // which touches the pager on the main thread. The first move comes after 3 seconds, then
        // one every 3 seconds.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
// Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = pos + 1;
            }

        });
    }

    private void loadData() {
        // Cancelable, so the user can dismiss the dialog while the request keeps running.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The request runs on an io thread, and the response is unwrapped to its detail object
        // before being delivered on the main thread.
        Subscription s = restApi.getPressReleaseDetail(id)
                .map(pressReleaseDetailResponse -> pressReleaseDetailResponse.getPressReleaseDetail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pressReleaseDetail -> {
                            this.pressReleaseDetail = pressReleaseDetail;
                            textTitle.setText(pressReleaseDetail.getTitle());
                            textDate.setText(pressReleaseDetail.getDateFormated());

                            // An empty image list leaves images null, so init hides the image
                            // area.
                            if (!pressReleaseDetail.getImages().isEmpty()) {
                                images = pressReleaseDetail.getImages();
                            }
                            if (type.equals("joomla")) {
                                findViewById(R.id.share).setVisibility(View.VISIBLE);
                            }

                            if (pressReleaseDetail.getPdf().size() > 0) {
                                tv_download_pdf.setVisibility(View.VISIBLE);
                            }

                            // Wraps the description HTML in a justified paragraph and loads it
                            // with no base URL.
                            wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">" + pressReleaseDetail.getDescriptionHtml() + "</p>", "text/html; charset=UTF-8", null, null);

                            // Every link tapped in the body is handed to an external ACTION_VIEW
                            // activity; returning true keeps the WebView from loading it itself,
                            // and a missing handler only shows a toast.
                            wvDetail.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(PressReleaseDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                            });


                            // Must run after images is set above, since init reads it to choose
                            // the layout.
                            init();

                            // The dialog is dismissed on both success and error, so it never stays
                            // open after the request finishes.
                            progressDialog.dismiss();
                        }, throwable -> {
                            progressDialog.dismiss();
                            checkError(throwable, this);
                        }
                );
        // Registered so the base activity can manage the request's subscription.
        addSubscription(s);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded fab toolbar and leaves the activity open; only a second
        // press goes back.
        if (mFabToolbar.isFabExpanded()) {
            mFabToolbar.slideInFab();
            return;
        }

        super.onBackPressed();
    }
}
