/*
 * Loads the about text from restApi on an IO thread and shows it as HTML in a WebView once back on
 * the main thread. It also sends an analytics screen hit and a screen-tracking post. Both Rx
 * subscriptions are registered with BaseFragment, so they are cancelled when the view is
 * destroyed.
 */
package my.gov.qualavel.trade2media.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.client.entity.AboutResponse;
import my.gov.qualavel.trade2media.ui.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static my.gov.qualavel.trade2media.client.internal.Constant.SEND_ABOUT;

/**
 * Shows the about text from the API under the SEND_ABOUT title, in the disclaimer's layout.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the disclaimer layout, which holds the title TextView and the WebView this screen
        // fills.
        return inflater.inflate(R.layout.activity_disclaimer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_text1)).setText(SEND_ABOUT);
        WebView webView = (WebView) view.findViewById(R.id.webView);

        // The reply is reduced to its about text before it crosses threads. An error goes to the
        // host activity's checkError.
        addSubscription(restApi.getAbout()
                .map(AboutResponse::getAboutText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> webView.loadDataWithBaseURL(null, text, "text/html; charset=UTF-8", null, null),
                        throwable -> {
                            // The cast and checkError both go through getActivity(), which can be
                            // null or of another type once the fragment is detached. The catch
                            // keeps such a failure to a log line.
                            try {
                                ((BaseActivity) getActivity()).checkError(throwable, getActivity());
                            } catch (Exception e) {
                                Log.i("ORIENTATION", "AVOID ORIENTATION ERROR");
                            }
                        }));
        sendScreenName(SEND_ABOUT);
        // Posted after the page request; its reply is only logged.
        addSubscription(getSubscription(SEND_ABOUT));
    }
}
