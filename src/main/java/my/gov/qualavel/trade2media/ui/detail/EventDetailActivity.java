/*
 * Shows one trade event fetched by the long id passed in the "ID" extra. onCreate wires the views
 * and toolbar, then eventDetail() requests the record on an IO thread. Back on the main thread it
 * fills the text views and WebView, stores the record in the eventDetail field and calls init().
 * init() chooses between a timed image pager, a single scaled image or hiding the image area, and
 * it attaches the email, register and reminder handlers, so those handlers and the PDF and share
 * actions all depend on the fetched record. A floating button expands into a toolbar of text-size
 * controls, and touches outside it or the back key collapse it again. The reminder path inserts a
 * calendar event with three alert reminders and posts a confirmation notification.
 */
package my.gov.qualavel.trade2media.ui.detail;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.Trade2MediaApp;
import my.gov.qualavel.trade2media.adapter.SlidingImageAdapter;
import my.gov.qualavel.trade2media.client.entity.EventDetailResponse;
import my.gov.qualavel.trade2media.model.EventDetail;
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
 * Screen for one trade event, loaded by the "ID" extra.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mPager;
    /**
     * Index that the next auto-advance tick will show. It wraps to 0 once it reaches NUM_PAGES and
     * is also moved by manual scrolling.
     */
    private int currentPage = 0;
    /**
     * Page count for the auto-slider, set from the image list size before createPager runs. It
     * stays 0 when the pager is not used.
     */
    private int NUM_PAGES = 0;
    private Configuration configuration;
    /**
     * Event id from the "ID" extra; it is 0 when the extra is absent.
     */
    private Long id;

    public TextView textTitle,textDate,textDetail,tv_closing_date, tv_contact_person,tv_email;
    ImageView iv_reminder;
    public WebView wvDetail;
    TextView tv_reg;
    WebSettings webSettings;
    /**
     * Set only by a successful fetch and null until then. The PDF, share, email, register and
     * reminder handlers all read it.
     */
    EventDetail eventDetail;
    @Bind(R.id.iv_event)
    protected ImageView iv_event;
    @Bind(R.id.tv_venue)
    protected TextView tv_venue;
    @Bind(R.id.tv_sector)
    protected TextView tv_sector;
    @Bind(R.id.sector_lbl)
    protected TextView sector_lbl;
    @Bind(R.id.hidemeifnotimage)
    protected RelativeLayout hidemeifnotimage;
    private RecyclerView mRecyclerView;
    @Bind(R.id.tv_download_pdf)
    protected Button tv_download_pdf;
    private String sourceHeadline;

    /**
     * init() fills this with one entry per image when more than one exists, adds a matching empty
     * caption to imagesArrayCaption, and hands both to the pager adapter.
     */
    private List<String> imagesArray = new ArrayList<String>();
    private List<String> imagesArrayCaption = new ArrayList<String>();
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

    private RelativeLayout relativeLayoutPager;
    /**
     * Assigned only when the fetched image list is non-empty, so null here means there are no
     * images to show.
     */
    List<String> images=null;
    /**
     * Copied from the record's register status; it controls whether the register link is shown.
     */
    boolean register=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected members are ready before the base
        // class and the fetch use them.
        Trade2MediaApp.graph(this).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        configuration = getResources().getConfiguration();
        id = getIntent().getLongExtra("ID", 0);

        final TextView set_title = (TextView)findViewById(R.id.tv_text1);
        set_title.setText("Upcoming Trade Events");

        relativeLayoutPager = (RelativeLayout) findViewById(R.id.rl_pager);

        textTitle=(TextView) findViewById(R.id.tv_title);
        textDate=(TextView) findViewById(R.id.tv_date);
        textDetail=(TextView) findViewById(R.id.tv_detail);
        // The plain detail text view stays hidden because the description is rendered in the
        // WebView instead.
        textDetail.setVisibility(View.GONE);
        tv_closing_date = (TextView) findViewById(R.id.tv_closing_date);
        tv_contact_person = (TextView) findViewById(R.id.tv_contact_person);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        iv_reminder = (ImageView) findViewById(R.id.iv_reminder);
        // The reminder icon starts invisible but keeps its space in the layout; init() still
        // attaches its click handler.
        iv_reminder.setVisibility(View.INVISIBLE);
        wvDetail = (WebView) findViewById(R.id.webView);
        webSettings = wvDetail.getSettings();

        // When deviceType() is true, the WebView text zoom is raised to 140 percent and the title
        // and date go to 22sp. The text-size buttons later override these values.
        if(deviceType()){
            webSettings.setTextZoom(140);
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title flag is set again after the toolbar becomes the action bar, because the
        // earlier call applied to whatever action bar existed before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener(v -> finish());

        // Starts the asynchronous fetch. Its callback fills the views looked up above, so this
        // call must stay after those lookups.
        eventDetail();

        // Links the fab to the toolbar so that expandFab and slideInFab can animate between the
        // two.
        mFabToolbar.setFab(mFab);

        // While the toolbar is expanded, a touch on this layer collapses it and is consumed.
        // Otherwise returning false lets the touch reach the views underneath.
        findViewById(R.id.fl_interceptor).setOnTouchListener((v, event) -> {
            if (mFabToolbar.isFabExpanded()) {
                mFabToolbar.slideInFab();
                return true;
            } else {
                return false;
            }
        });

        // The fetch callback makes this button visible only when the record lists at least one
        // PDF.
        tv_download_pdf.setOnClickListener(v -> downloadPDF());

        // Hides the share control, so the share action is not offered from this screen even though
        // its click binding exists.
        findViewById(R.id.share).setVisibility(View.GONE);

        sendScreenName("Event Details");

        addSubscription(getSubscription("Event Details"));

    }

    /**
     * A single PDF opens directly. With more than one, the URLs themselves become the dialog
     * items, and the tapped index picks the same position in the list.
     */
    private void downloadPDF() {

        if(eventDetail.getPdf().size()==1){
            openLink(eventDetail.getPdf().get(0));
        }
        else {

            CharSequence[] items = eventDetail.getPdf().toArray(new CharSequence[eventDetail.getPdf().size()]);

            AlertDialog.Builder builder = new AlertDialog.Builder(EventDetailActivity.this);
            builder.setTitle("Choose pdf");
            builder.setItems(items, (dialog, which) -> openLink(eventDetail.getPdf().get(which)));
            builder.show();
        }
    }

    private void openLink(String link){
        // A link that fails isValidUrl produces a toast instead of a view intent.
        if (isValidUrl(link)){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
        }else {
            Toast.makeText(EventDetailActivity.this,"Link not valid",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.fab)
    void onFabClick() {
        // Expands the fab into the text-size toolbar. Collapsing happens through the touch
        // interceptor or the back key.
        mFabToolbar.expandFab();
    }

    @OnClick(R.id.share)
    void onShareClick() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("plain/text");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Qualavel Trade2Media");

        // The shared text is the title and the event URL joined by a space.
        String value = eventDetail.getTitle()+" "+eventDetail.getUrl();

        sharingIntent.putExtra(Intent.EXTRA_TEXT, value);

        // Each putExtra on EXTRA_STREAM replaces the previous value, so only the last image URI
        // remains in the intent.
        if(eventDetail.getImages().size()!=0){
            for( String image : eventDetail.getImages()) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            }
        }

        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Compares the two dates' year, month and day strings and drops from the start date the parts
     * they share. For example, days 3 and 5 of one month give "03 - 05" followed by the end's
     * month and year. The same day gives just the end date, different months within one year keep
     * the start's month, and different years print both dates in full.
     */
    private String dateRangeFormatter(Date startDate,Date endDate){
        String formattedDate;

        String day1 = new SimpleDateFormat("dd").format(startDate);
        String day2 = new SimpleDateFormat("dd").format(endDate);

        String month1 = new SimpleDateFormat("MMM").format(startDate);
        String month2 = new SimpleDateFormat("MMM").format(endDate);

        String year1 = new SimpleDateFormat("yyyy").format(startDate);
        String year2 = new SimpleDateFormat("yyyy").format(endDate);

        if(year1.equals(year2)){

            if(month1.equals(month2)){

                if(day1.equals(day2))
                {
                    formattedDate = new SimpleDateFormat("dd MMM yyyy").format(endDate);
                }
                else {
                    formattedDate = new SimpleDateFormat("dd").format(startDate)
                            + " - " + new SimpleDateFormat("dd MMM yyyy").format(endDate);
                }
            }
            else {
                formattedDate = new SimpleDateFormat("dd MMM").format(startDate)
                        + " - " + new SimpleDateFormat("dd MMM yyyy").format(endDate);
            }
        }else
        {
            formattedDate = new SimpleDateFormat("dd MMM yyyy").format(startDate)
                                + " - " + new SimpleDateFormat("dd MMM yyyy").format(endDate);
        }

        return  formattedDate;
    }

    @OnClick(R.id.text_small)
    void onTextSmallClick() {
        // Each size button sets the title and date sp size and the WebView zoom from paired
        // constants, replacing the deviceType() values set in onCreate.
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, MSMALL);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, MSMALL);
        webSettings.setTextZoom(SMALL);
    }

    @OnClick(R.id.text_medium)
    void onTextMediumClick() {
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, MMEDIUM);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, MMEDIUM);
        webSettings.setTextZoom(MEDIUM);
    }

    @OnClick(R.id.text_large)
    void onTextLargeClick() {
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, MLARGE);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, MLARGE);
        webSettings.setTextZoom(LARGE);
    }

    /**
     * Runs only after the record has arrived, because it reads register, images and eventDetail,
     * which the fetch callback sets.
     */
    private void init(){

        if(register){
            tv_reg.setVisibility(View.VISIBLE);
            // The register link opens as text/html and is followed by a slide-up transition.
            tv_reg.setOnClickListener(v -> {
                Intent registerIntent = new Intent(Intent.ACTION_VIEW);
                registerIntent.setDataAndType(Uri.parse(eventDetail.getRegisterUrl()), "text/html");
                startActivity(registerIntent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }else {
            tv_reg.setVisibility(View.GONE);
        }

        if(images != null){
            if(images.size() != 0){

                // More than one image uses the auto-sliding pager. Exactly one image is shown in
                // iv_event and the pager is hidden.
                if(images.size()>1){

                    for(int i=0;i<images.size();i++) {
                        imagesArray.add(images.get(i));
                        imagesArrayCaption.add("");
                    }
                    NUM_PAGES=images.size();
                    createPager();
                }
                else {
                    relativeLayoutPager.setVisibility(View.GONE);
                    iv_event.setVisibility(View.VISIBLE);
                    // Loads the single image, falling back to the logo drawable on error, then
                    // sizes the view once Glide reports the target size. For example, a width of
                    // 1080 gives a height of 607 after 607.5 is truncated, and the layout width is
                    // fixed to the view's current width.
                    Glide.with(this)
                            .load(images.get(0))
                            .error(R.drawable.qualavel_logo2)
                            .into(iv_event)
                            .getSize((width, height) -> {
                                // 16:9 aspect ratio
                                int newH = (int)(width * 0.5625);
                                iv_event.getLayoutParams().width = iv_event.getWidth();
                                iv_event.getLayoutParams().height = newH;
                            });
                }

            }else {
                // An empty list and a null list both hide the whole image block.
                hidemeifnotimage.setVisibility(View.GONE);
            }
        }else {
            hidemeifnotimage.setVisibility(View.GONE);
        }

        // Tapping the email text does nothing when the address fails isValidEmail. When no mail
        // app is present, a toast is shown instead.
        tv_email.setOnClickListener(v -> {
            if(isValidEmail(eventDetail.getEmail())) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{eventDetail.getEmail()});
                try {
                    startActivity(Intent.createChooser(i, "Send Email With.."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(EventDetailActivity.this, "There is no Email app in this phone", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_reminder.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Reminder");
            builder.setMessage("Set as Reminder");
            builder.setNegativeButton("Cancel",null);
            // setReminder runs only after OK; Cancel just dismisses the dialog.
            builder.setPositiveButton("OK", (dialog, which) -> setReminder(eventDetail));
            builder.show();
        });
    }

    private void createPager() {

        // Shows the pager in place of the single image view, then starts a timer that advances one
        // page every 3 seconds, beginning after the first 3 seconds.
        relativeLayoutPager.setVisibility(View.VISIBLE);
        iv_event.setVisibility(View.GONE);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(EventDetailActivity.this,this,imagesArray,imagesArrayCaption,null,"detail"));

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // The Handler is created on the main thread, where the fetch callback runs, so the timer's
        // background ticks post their page changes back to that thread.
        final Handler handler = new Handler();

        final Runnable update = () -> {
            // With NUM_PAGES of 3, the ticks show pages 0, 1 and 2; then currentPage equals 3 and
            // wraps to 0. The post-increment moves the index on for the next tick.
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            mPager.setCurrentItem(currentPage++, true);
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {



            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The next tick shows the page after the one scrolled to, by hand or by the timer.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    };

    private void eventDetail(){

        // The cancelable progress dialog covers the fetch, and both the success and error paths
        // dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The request runs on an IO scheduler and results arrive on the main thread, which the
        // view updates require. The subscription is registered through addSubscription below.
        Subscription s = restApi.getEventDetail(id).map(EventDetailResponse::getEventDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventDetail -> {

                    this.eventDetail = eventDetail;

                    textDate.setText(dateRangeFormatter(eventDetail.getDateStart(),eventDetail.getDateEnd()));
                    textTitle.setText(eventDetail.getTitle());
                    // A formatted closing date containing "1970" is shown as "-".
                    tv_closing_date.setText(eventDetail.getDateCloseFormated().contains("1970") ? "-" : eventDetail.getDateCloseFormated());
                    tv_contact_person.setText(eventDetail.getContactPerson());
                    tv_email.setText(eventDetail.getEmail());
                    tv_venue.setText(eventDetail.getVenue());

                    // A null or empty sector hides both the value and its label. Otherwise each
                    // comma gains a space, so "A,B" shows as "A, B".
                    if(eventDetail.getSector() == null || eventDetail.getSector().equals("")){
                        tv_sector.setVisibility(View.GONE);
                        sector_lbl.setVisibility(View.GONE);
                    }
                    else {
                        tv_sector.setText(eventDetail.getSector().replace(",",", "));
                    }

                    if(!eventDetail.getImages().isEmpty()){
                        images = eventDetail.getImages();
                    }

                    // This is the only place the PDF button is made visible, and only when at
                    // least one link exists.
                    if (eventDetail.getPdf().size() > 0){
                        tv_download_pdf.setVisibility(View.VISIBLE);
                    }

                    register = eventDetail.getRegisterStatus();

                    // The description is wrapped in a justified paragraph and passed through
                    // loadDataWithBaseURL with UTF-8 declared in the MIME type.
                    wvDetail.loadDataWithBaseURL(null, "<p style=\"text-align: justify\">" + eventDetail.getDescriptionHtml() + "</p>", "text/html; charset=UTF-8", null, null);

                    // Returning true for every link stops the WebView from navigating. Links open
                    // in an external viewer instead, with a toast when no app handles them.
                    wvDetail.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(EventDetailActivity.this, "Link not valid", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                    });

                    // init() runs after images and register are set, because it reads both.
                    init();

                    progressDialog.dismiss();
                }, throwable -> {
                    progressDialog.dismiss();
                    checkError(throwable, EventDetailActivity.this);
                });

        addSubscription(s);
    }

    /**
     * Shows a toast when the current time lies strictly between the event's start and end. In
     * every other case the event is added at its start time.
     */
    private void setReminder(EventDetail ed) {
        Calendar current = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(ed.getDateStart());

        if(current.getTime().after(ed.getDateStart()) && current.getTime().before(ed.getDateEnd())){
            Toast.makeText(getApplicationContext(), "This Event already passed", Toast.LENGTH_LONG).show();
        }else {
            addEvent(this, eventDetail.getTitle(), cal);
        }
    }

    /**
     * Inserts a one-hour entry (start plus 60*60*1000 = 3,600,000 ms) into calendar id 1, using
     * the device's current time zone. It then adds reminders 5, 60 and 1440 minutes (one day)
     * before the start.
     */
    public void addEvent(Context context, String title, Calendar calDate) {
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, calDate.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, calDate.getTimeInMillis() + 60 * 60 * 1000);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
            System.out.println(Calendar.getInstance().getTimeZone().getID());

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // The new event id is the last path segment of the returned URI. A null result or any
            // other failure lands in the catch block and skips the reminders.
            Long eventId = Long.parseLong(uri.getLastPathSegment());

            setRemind(cr,eventId,5);
            setRemind(cr,eventId,60);
            setRemind(cr,eventId,1440);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one alert reminder, reads the event's reminders back to log the first row's minutes,
     * and shows a toast. It also posts a notification when a calendar launcher exists.
     */
    public void setRemind(ContentResolver cr, long eventID,int timeBefore) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, timeBefore);
            values.put(CalendarContract.Reminders.EVENT_ID,eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);

            Cursor c = CalendarContract.Reminders.query(cr, eventID,
                    new String[] { CalendarContract.Reminders.MINUTES });

            if (c.moveToFirst()) {
                System.out.println("calendar" + c.getInt(c.getColumnIndex(CalendarContract.Reminders.MINUTES)));
            }

            Toast.makeText(this, "Reminder has been set.", Toast.LENGTH_SHORT).show();

            //set Notification as Reminder has been set
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.android.calendar");
            if (LaunchIntent != null) {
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, LaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder b = new NotificationCompat.Builder(this);

                // The later setDefaults replaces DEFAULT_ALL with DEFAULT_SOUND | DEFAULT_LIGHTS, so
                // the vibrate default is dropped.
                b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_logo).setTicker("Trade2Media Qualavel").setContentTitle("Trade2Media Qualavel Reminder").setContentText("Reminder set for " + eventDetail.getTitle()).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(contentIntent).setContentInfo("Info");

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Because the notification id is fixed at 1, each of the three calls from addEvent
                // replaces the previous notification instead of stacking. The toast, however,
                // appears once per call.
                notificationManager.notify(1, b.build());

            }
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the toolbar is expanded, back collapses it instead of leaving the screen.
        if (mFabToolbar.isFabExpanded()) {
            mFabToolbar.slideInFab();
        } else {
            super.onBackPressed();
        }
    }
}
