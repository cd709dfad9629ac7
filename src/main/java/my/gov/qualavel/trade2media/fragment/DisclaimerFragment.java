/*
 * Shows the disclaimer text in a WebView under a fixed title. The text is fetched from restApi
 * once the view exists. The fetch runs off the main thread, renders the HTML on the main thread,
 * and passes failures to the hosting activity's checkError.
 */
package my.gov.qualavel.trade2media.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.ui.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static my.gov.qualavel.trade2media.client.internal.Constant.SEND_DISCLAIMER;

public class DisclaimerFragment extends BaseFragment {

    TextView tv_text1;

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_disclaimer, container, false);
    }

    @Override
    @Nullable
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // webView must be assigned before loadData, because the success callback writes into it.
        webView = (WebView) view.findViewById(R.id.webView);

        tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
        tv_text1.setText(SEND_DISCLAIMER);

        loadData();
        sendScreenName(SEND_DISCLAIMER);
        // Registers a second subscription, keyed by the same title, with the base fragment next to
        // the one that loadData adds.
        addSubscription(getSubscription(SEND_DISCLAIMER));
    }

    private void loadData() {
        // The dialog is cancelable, and the success and error paths, or else the view's destruction,
        // dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Work is subscribed on the io scheduler and observed on the main thread, so the WebView
        // and dialog are only touched on the UI thread.
        Subscription s = restApi.getDisclaimer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(progressDialog::dismiss)
                .subscribe(disclaimerResponse -> {

                    // Renders the response as UTF-8 HTML with no base URL and no history URL.
                    webView.loadDataWithBaseURL(null, disclaimerResponse.getDisclaimerText(), "text/html; charset=UTF-8", null, null);
                    progressDialog.dismiss();

                }, throwable -> {
                    progressDialog.dismiss();
                    // If the fragment is detached, for example after a rotation, getActivity
                    // returns null and the call throws. Any such exception is caught and only
                    // logged.
                    try {
                        BaseActivity ba = (BaseActivity) getActivity();
                        ba.checkError(throwable, getActivity());
                    } catch (Exception e) {
                        Log.i("ORIENTATION", "AVOID ORIENTATION ERROR");
                    }
                });

        addSubscription(s);

    }

}
