/*
 * Shared base for the app's screens. onCreate injects restApi and user, reads device flags, fixes
 * the orientation and fetches the analytics tracker. setContentView then binds views and sets up
 * the toolbar. Rx subscriptions registered through addSubscription are cancelled in onStop.
 * onDestroy stops the pager timer, unbinds views and hands the activity to the leak watcher.
 * Helpers format server timestamps, post screen-tracking calls and turn network errors into
 * dialogs or toasts that close the screen.
 */
package my.gov.qualavel.trade2media.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.leakcanary.RefWatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimeZone;

import javax.inject.Inject;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.Trade2MediaApp;
import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.client.entity.ScreenTrackerRequest;
import my.gov.qualavel.trade2media.internal.Graph;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * May be null because layouts without a toolbar view are bound with findOptionalView. Every
     * toolbar helper therefore checks it first.
     */
    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    @Inject
    protected RestApi restApi;

    @Inject
    protected UserSharedPreferences user;

    protected Tracker mTracker;

    /**
     * Both values come from boolean resources, so resource qualifiers decide them per device
     * configuration.
     */
    protected boolean portraitOnly, tabletSize;

    protected Display display;

    protected Configuration configuration;

    protected Date dateEpoch;

    /**
     * Created on the first addSubscription call. onStop unsubscribes each entry but keeps the
     * list.
     */
    protected List<Subscription> mSubscriptions;

    /**
     * A detail screen's image pager timer; onDestroy cancels it.
     */
    protected Timer swipeTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads restApi or user, so it comes right after
        // super.onCreate.
        getGraph().inject(this);
        changeStatusBar(this);
        portraitOnly = getResources().getBoolean(R.bool.portrait_only);
        tabletSize = getResources().getBoolean(R.bool.isTablet);
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        configuration = getResources().getConfiguration();
        // When portrait_only is true the screen is locked to portrait. Otherwise the requested
        // orientation stays unchanged.
        if (portraitOnly)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(tabletSize)
            Log.i("Checking","Tablet");
        else
            Log.i("Checking","Phone");

        // This cast requires the application class to be Trade2MediaApp, or it throws
        // ClassCastException.
        Trade2MediaApp trade2MediaApp = (Trade2MediaApp) getApplication();
        mTracker = trade2MediaApp.getDefaultTracker();
    }

    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    /**
     * Inflates the layout, binds the fields and then calls initToolbar. Subclasses that override
     * initToolbar therefore run after the views exist.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        ButterKnife.bind(this);
        initToolbar();
    }

    protected void initToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected Graph getGraph() {
        return Trade2MediaApp.graph(this);
    }

    /**
     * Lazily creates the list so screens that never subscribe allocate nothing.
     */
    protected void addSubscription(Subscription s) {
        if (mSubscriptions == null) mSubscriptions = new ArrayList<>();
        mSubscriptions.add(s);
    }

    protected void unsubscribeAll() {
        if (mSubscriptions != null) {
            for (Subscription s : mSubscriptions) {
                s.unsubscribe();
            }
        }
    }

    @Nullable
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Skips view binding and toolbar setup. bindViews can be called afterwards to do both, and it
     * also adds the menu navigation icon.
     */
    public void setContentViewWithoutInject(int layoutResId) {
        super.setContentView(layoutResId);
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancelling here stops pending results from reaching a screen that is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        unsubscribeAll();
    }

    /**
     * ButterKnife.unbind sets mToolbar back to null. The RefWatcher then watches this destroyed
     * activity so a leaked reference to it can be reported.
     */
    @Override
    public void onDestroy() {
        // The pager timer would otherwise keep running, and posting, after the screen is gone.
        if (swipeTimer != null)
            swipeTimer.cancel();
        super.onDestroy();
        ButterKnife.unbind(this);
        RefWatcher refWatcher = Trade2MediaApp.getRefWatcher(this);
        refWatcher.watch(this);
    }

    /**
     * Treats the argument as seconds since the epoch and formats it in UTC. It also stores the
     * Date in dateEpoch. The cast to long comes before multiplying, because 1,500,000,000 × 1000
     * would overflow int. For example, 0 gives "01 Jan 1970" in an English locale, and month names
     * follow the default locale.
     */
    public String convertDate(int date) {
        String dateFormat = "dd MMM yyyy";
        dateEpoch = new Date((long) date * 1000);

        DateFormat serverFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        serverFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return serverFormat.format(dateEpoch);
    }

    /**
     * Returns true for tablets, as read from the isTablet resource in onCreate.
     */
    protected boolean deviceType() {
        return tabletSize;
    }

    /**
     * Returns a Configuration.ORIENTATION_* value from the configuration fetched in onCreate.
     */
    protected int getScreenOrientation() {
        return configuration.orientation;
    }

    protected String getAuthToken() {
        return user.getAuthToken();
    }

    /**
     * Posts a screen-tracking request with the stored auth token on the io scheduler and handles
     * the reply on the main thread. Both outcomes are only logged. Callers can pass the returned
     * Subscription to addSubscription so onStop cancels it.
     */
    protected Subscription getSubscription(String clientType) {
        return restApi.postScreenTracking(new ScreenTrackerRequest(getAuthToken(), clientType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screenTrackingResponse ->
                                Log.d("Tracking", screenTrackingResponse.getErrorResponse() +
                                        " -> " + screenTrackingResponse.getMessageResponse())
                        , (Throwable throwable) -> {
                            throwable.printStackTrace();
                            Log.d("Error", throwable.toString());
                        });
    }

    /**
     * setScreenName stays on the tracker, so later hits from the same tracker carry this name too.
     */
    protected void sendScreenName(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void sendCustomScreenName(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public boolean isValidUrl(String url){

        String urlRegx = "(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?(https?://)?[a-zA-Z_0-9\\-]+(\\.\\w[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";

        return url.matches(urlRegx);
    }

    public boolean isValidEmail(String email) {
        return true;
    }

    /**
     * Matches on the throwable's toString text, message included, so branch order decides ties.
     * For example, "java.lang.RuntimeException: java.net.UnknownHostException" takes the first
     * branch. Dialog branches are not cancelable, and OK calls finishAffinity, which closes the
     * task's activities. The other branches show a toast and finish only the given activity.
     */
    public void checkError(Throwable throwable, Activity activity){

        throwable.printStackTrace();

        Log.i("ERROR", throwable.toString());

        if (throwable.toString().contains("UnknownHostException")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Trade2Media QUALAVEL");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please check your data connection"); //Show Message
            alertDialog.setPositiveButton("OK", (dialog, which) -> activity.finishAffinity());
            alertDialog.create().show();    //Show Alert Dialog
        } else if (throwable.toString().contains("SocketTimeoutException")) {
            Toast.makeText(activity, "Server Busy. Connection Refused by the Server", Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (throwable.toString().contains("ConnectException")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("Trade2Media QUALAVEL");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Connection Time Out! Slow Internet Connection. Please Check Your Internet Connection");
            alertDialog.setPositiveButton("OK", (dialog, which) -> activity.finishAffinity());
            alertDialog.create().show();
        } else if (throwable.toString().contains("IOException") ||
                throwable.toString().contains("NullPointerException")) {
            Toast.makeText(activity, "Data process error", Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (throwable.toString().contains("RuntimeException")) {
            Toast.makeText(activity, "Run Time Error! Please Contact us", Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (throwable.toString().contains("SSLHandshakeException")) {
            Toast.makeText(activity, "Failed to Connect with the Server", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            activity.finish();
        }

    }

    /**
     * Applies only on API 21 and above. There it turns off the translucent status bar so the black
     * colour set here is drawn.
     */
    public void changeStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
        }
    }

}
