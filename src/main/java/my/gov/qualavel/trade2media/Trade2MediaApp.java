package my.gov.qualavel.trade2media;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import my.gov.qualavel.trade2media.internal.AppModule;
import my.gov.qualavel.trade2media.internal.DaggerGraph;
import my.gov.qualavel.trade2media.internal.Graph;

/**
 * Holds the dependency graph, the analytics tracker and the leak watcher for the whole app.
 */
public class Trade2MediaApp extends Application {

    private Graph graph;
    private Tracker mTracker;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
        graph = DaggerGraph.builder().appModule(new AppModule(this)).build();
    }

    public static Graph graph(Context context) {
        return ((Trade2MediaApp) context.getApplicationContext()).graph;
    }

    public static RefWatcher getRefWatcher(Context context) {
        return ((Trade2MediaApp) context.getApplicationContext()).refWatcher;
    }

    /**
     * The tracker is created on first use and shared by every screen.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        }
        return mTracker;
    }
}
