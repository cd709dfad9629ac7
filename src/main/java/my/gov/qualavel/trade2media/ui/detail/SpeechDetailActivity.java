/*
 * Shows one speech fetched by id. onCreate sets up the toolbar, the fab toolbar and the touch
 * interceptor, then loadData requests the detail off the main thread. Back on the main thread it
 * fills the title, date and HTML body and stores the result in speechDetail. init then picks the
 * image display by count: a single image view for one image, createPager's auto-advancing pager
 * for more, or a hidden image area for none. The share, PDF and text-size handlers read
 * speechDetail and webSettings, so they depend on onCreate and a successful load having run first.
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
import my.gov.qualavel.trade2media.model.SpeechDetail;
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

public class SpeechDetailActivity extends BaseActivity {

    /**
     * These fields are filled by the generated binder from these ids, and each id must exist in
     * the layout or binding fails.
     */
    @Bind(R.id.tv_title)
    protected TextView textTitle;
    @Bind(R.id.tv_date)
    protected TextView textDate;
    @Bind(R.id.webView)
    protected WebView wvDetail;
    @Bind(R.id.tv_text1)
    protected TextView title;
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
     * Update wraps currentPage back to 0 once it reaches NUM_PAGES.
     */
    private int currentPage = 0;
    /**
     * Page count for the pager, set by init only when there are two or more images. The Update
     * runnable wraps currentPage against it.
     */
    private int NUM_PAGES = 0;
    /**
     * Kept as a field so the text-size handlers can change the body zoom long after onCreate.
     */
    WebSettings webSettings;
    /**
     * Stays null when the response has no images, which init treats like an empty list by hiding
     * the image area.
     */
    List<String> images = null;
    /**
     * Speech id taken from the launching intent's ID extra, or 0 when that extra is absent.
     */
    private long id;
    private ViewPager mPager;
    /**
     * Parallel lists handed to the slide adapter: one URL and one empty caption per image, in the
     * same order.
     */
    private List<String> imagesArray = new ArrayList<>();
    private List<String> imagesArrayCaption = new ArrayList<>();

    /**
     * Null until loadData succeeds; downloadPDF and onShareClick read it.
     */
    SpeechDetail speechDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The pager stays hidden until init finds several images.
        relativeLayoutPager.setVisibility(View.GONE);
        id = getIntent().getLongExtra("ID", 0);
        title.setText("Speeches");
        webSettings = wvDetail.getSettings();
        // When deviceType() returns true, the body is zoomed to 140 percent of the WebView default
        // and the title and date are set to 22 dip. The size buttons later replace these values.
        if(deviceType()){
            webSettings.setTextZoom(140);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // The navigation icon simply finishes this activity.
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.share).setVisibility(View.GONE);
        // loadData only starts the request; the views it fills are updated later on the main
        // thread.
        loadData();
        // Registers mFab with the fab toolbar, which onFabClick later expands.
        mFabToolbar.setFab(mFab);
        // While the fab toolbar is expanded, a touch here collapses it and returns true, so the
        // touch does not reach the views beneath. When the toolbar is collapsed, returning false
        // lets the touch pass through.
        findViewById(R.id.fl_interceptor).setOnTouchListener((v, event) -> {
            boolean isFabExpanded = mFabToolbar.isFabExpanded();
            if(isFabExpanded) {
                mFabToolbar.slideInFab();
                return true;
            } else {
                return false;
            }
        });

        tv_download_pdf.setOnClickListener(v -> {
            downloadPDF();
        });
        sendScreenName("Speech Details");
        addSubscription(getSubscription("Speech Details"));
    }

    /**
     * A single PDF opens directly. With several, a dialog lists the link strings themselves, and
     * the tapped index picks the link in list order. For example, with three PDFs, tapping the
     * second item opens getPdf().get(1).
     */
    private void downloadPDF(){
        if(speechDetail.getPdf().size() == 1){
            openLink(speechDetail.getPdf().get(0));
        }else{
            CharSequence[] cs = speechDetail.getPdf().toArray(new CharSequence[speechDetail.getPdf().size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(SpeechDetailActivity.this);
            builder.setTitle("Choose pdf");
            builder.setItems(cs, (dialog, which) -> {
                openLink(speechDetail.getPdf().get(which));
            });
            builder.show();
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the link only when isValidUrl accepts it; otherwise it just
     * shows a short toast.
     */
    private void openLink(String link){
        if(isValidUrl(link)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
        }else{
            Toast.makeText(SpeechDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.fab)
    void onFabClick() {
        mFabToolbar.expandFab();
    }

    @OnClick(R.id.share)
    void onShareClick() {
        // Shares plain text made of the title, a space and the speech URL, through a chooser so
        // the user picks the app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Qualavel Trade2Media");

        String article = speechDetail.getTitle()+" "+speechDetail.getUrl();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, article);
        if(speechDetail.getImages().size()!=0) {
            for (String image : speechDetail.getImages()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            }
        }
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Each size button sets the title and date to a dip size and the body to a zoom percent, taken
     * from matching constants. This replaces any sizes set in onCreate.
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
     * Chooses the image display from images. Two or more images are copied into the adapter lists
     * and shown in the pager; exactly one goes into iv_event; null or empty hides the whole image
     * container.
     */
    private void init(){
        if(images!=null) {
            if (images.size() != 0) {
                if (images.size() > 1) {
                    for (int i = 0; i < images.size(); i++) {
                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");
                    }
                    // NUM_PAGES must be set before createPager, because the Update runnable
                    // compares currentPage against it.
                    NUM_PAGES = images.size();
                    createPager();
                } else {
                    relativeLayoutPager.setVisibility(View.GONE);
                    iv_event.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(images.get(0))
                            .error(R.drawable.qualavel_logo2)
                            .into(iv_event)
                            .getSize((width, height) -> {
                                // The height is 0.5625 (9/16) of the loaded width, giving a 16:9
                                // frame. For example, a width of 800 gives a height of 450. The
                                // layout width is taken from the view's current width rather than
                                // from the callback.
                                int newH = (int)(width * 0.5625);
                                iv_event.getLayoutParams().width = iv_event.getWidth();
                                iv_event.getLayoutParams().height = newH;
                            });


                }
            }else{
                hidemeifnotimage.setVisibility(View.GONE);
            }
        }else{
            hidemeifnotimage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pager in place of the single image view, binds the adapter and circle indicator,
     * and starts a timer that advances one page every three seconds.
     */
    private void createPager(){
        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);
        mPager = (ViewPager) findViewById(R.id.pager);
        SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(this,this,imagesArray,imagesArrayCaption,null,"detail");
        mPager.setAdapter(slidingImageAdapter);

        //Bind the indicator to the pager
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);


        // Used to turn 5 dp into pixels for the indicator radius; at density 2.0 the radius is 10
        // px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Shows currentPage and then advances it, restarting at 0 once it reaches NUM_PAGES. With
        // 3 pages the ticks show 0, 1, 2, 0 and so on, and setCurrentItem animates each move.
        final Runnable Update = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };
        // The first tick comes after 3000 ms, then one every 3000 ms, each posting Update to the
        // handler.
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
            public void onPageScrolled(int pos, float arg1, int arg2) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = pos + 1;

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    /**
     * The progress dialog is cancelable, so the user can dismiss it while the request continues;
     * both the success and failure paths also dismiss it.
     */
    private void loadData() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can update views. The subscription is registered through addSubscription.
        Subscription s = restApi.getSpeechDetail(id)
                .map(speechDetailResponse -> speechDetailResponse.getSpeechDetail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        speechDetail -> {
                            this.speechDetail = speechDetail;
                            textTitle.setText(speechDetail.getTitle());
                            textDate.setText(speechDetail.getDateFormated());
                            // images is assigned only for a non-empty list and is otherwise left
                            // null for init.
                            if(!speechDetail.getImages().isEmpty()) {
                                images = speechDetail.getImages();
                            }
                            // The share view is made visible only for items of type joomla;
                            // onCreate hid it for every item.
                            if(this.speechDetail.getType().equals("joomla")){
                                findViewById(R.id.share).setVisibility(View.VISIBLE);
                            }
                            if(speechDetail.getPdf().size()>0){
                                tv_download_pdf.setVisibility(View.VISIBLE);
                            }
                            // The body HTML is wrapped in a justified paragraph and loaded with no
                            // base URL.
                            wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">" + speechDetail.getDescriptionHtml() + "</p>", "text/html; charset=UTF-8", null, null);
                            // Every link tapped in the body is handed to an external ACTION_VIEW
                            // app, and true is returned so the WebView never navigates itself.
                            // When no app can handle the link, a toast is shown instead.
                            wvDetail.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(SpeechDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                            });
                            // init must run after images is assigned above, since it reads that
                            // field.
                            init();
                            progressDialog.dismiss();
                        },
                        throwable -> {
                            // On failure the dialog is closed before checkError handles the
                            // throwable.
                            progressDialog.dismiss();
                            checkError(throwable,this);
                        }
                );
        addSubscription(s);
    }

    /**
     * Back first collapses an expanded fab toolbar, so leaving the screen then takes a second
     * press.
     */
    @Override
    public void onBackPressed() {
        boolean isFabExpanded = mFabToolbar.isFabExpanded();
        if(isFabExpanded) {
            mFabToolbar.slideInFab();
        } else {
            super.onBackPressed();
        }
    }
}
