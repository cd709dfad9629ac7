/*
 * Gives each drawer screen injected API and preference access, plus helpers for the two tracking
 * paths: a Google Analytics screen hit and a screen-tracking POST to the server. Subclasses
 * register every Rx subscription through addSubscription so that onDestroyView can cancel them.
 * Injection runs in onCreate, so restApi and user are usable only from then on.
 */
package my.gov.qualavel.trade2media.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import my.gov.qualavel.trade2media.Trade2MediaApp;
import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.client.entity.ScreenTrackerRequest;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base for the drawer's screens. It injects restApi and user in onCreate and cancels registered Rx
 * subscriptions in onDestroyView, so that a load still reaches a view that was only stopped.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    protected RestApi restApi;

    @Inject
    protected UserSharedPreferences user;

    /**
     * Created on the first add; it stays null if a screen never subscribes.
     */
    protected List<Subscription> mSubscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reaches the application's graph through the activity; restApi and user are null before
        // this line runs.
        Trade2MediaApp.graph(getActivity()).inject(this);
    }

    protected void addSubscription(Subscription s) {
        if (mSubscriptions == null) mSubscriptions = new ArrayList<>();
        mSubscriptions.add(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every registered subscription, so a reply that arrives after the view is gone no
        // longer reaches its callbacks.
        if (mSubscriptions != null) {
            for (Subscription s : mSubscriptions) {
                s.unsubscribe();
            }
        }
    }

    /**
     * Posts the screen name with the stored auth token; errors are only logged.
     */
    protected Subscription getSubscription(String clientType) {
        // The token is read from the preferences at call time. The caller must pass the returned
        // Subscription to addSubscription for it to be cancelled with the view.
        return restApi.postScreenTracking(new ScreenTrackerRequest(user.getAuthToken(), clientType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Log.d("Tracking", response.getErrorResponse() + " -> " + response.getMessageResponse()),
                        throwable -> Log.d("Error", throwable.toString()));
    }

    protected void sendScreenName(String screenName) {
        // Uses the same shared tracker as GoogleAnalyticsImpl, and needs the fragment to be
        // attached to an activity.
        Tracker tracker = ((Trade2MediaApp) getActivity().getApplication()).getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
