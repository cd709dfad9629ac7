/*
 * Shows contact details as a list of five rows. The rows are address, email, website, phone and
 * fax, each with an icon. loadData fetches a HelpResponse off the main thread, extracts its help
 * object, and turns its fields into Help rows. setList then binds those rows to the RecyclerView
 * and switches between the list and the empty view. Errors dismiss the dialog and go to the
 * activity's checkError.
 */
package my.gov.qualavel.trade2media.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.HelpAdapter;
import my.gov.qualavel.trade2media.client.entity.HelpResponse;
import my.gov.qualavel.trade2media.model.Help;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static my.gov.qualavel.trade2media.client.internal.Constant.SEND_HELP;

public class HelpFragment extends BaseFragment {
    TextView tv_text1;

    private List<Help> helpList;

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public HelpAdapter mAdapter;
    protected Handler handler;

    public TextView tvEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a starting value; loadData replaces this list each time it runs.
        helpList = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
        tv_text1.setText(SEND_HELP);

        tvEmptyView = (TextView) view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        handler = new Handler();
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Draws a divider between rows of the vertical list.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        loadData();
        sendScreenName(SEND_HELP);
        addSubscription(getSubscription(SEND_HELP));
    }

    private void loadData() {
        // A fresh list per load keeps a recreated view from showing a second set of five rows
        // after the first.
        helpList = new ArrayList<>();

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // subscribeOn applies upstream, so the map step also runs on the io scheduler; only the
        // callbacks run on the main thread.
        Subscription s = restApi.getHelpList()
                .map(HelpResponse::getHelp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(progressDialog::dismiss)
                .subscribe(help -> {
                    // Row order is fixed: address, email, website, phone, fax. Each row holds a
                    // label key, the response value and an icon resource.
                    helpList.add(new Help("address", help.getAddress(), R.drawable.address_ico));
                    helpList.add(new Help("email", help.getEmail(), R.drawable.email_ico));
                    helpList.add(new Help("website", help.getWebsite(), R.drawable.web_ico));
                    helpList.add(new Help("phone", help.getPhoneNumber(), R.drawable.phone_ico));
                    helpList.add(new Help("fax", help.getFax(), R.drawable.fax_ico));

                    Log.d("Help", "call: " + helpList.size());

                    // Called only after all five rows are added, so the adapter sees the complete
                    // list. On the error path setList is never called, and the views keep their
                    // layout visibility.
                    setList();

                    progressDialog.dismiss();
                }, throwable -> {
                    progressDialog.dismiss();
                    try {
                        BaseActivity ba = (BaseActivity) getActivity();
                        ba.checkError(throwable, getActivity());
                    } catch (Exception e) {
                        Log.i("ORIENTATION", "AVOID ORIENTATION ERROR");
                    }
                });

        addSubscription(s);

    }

    private void setList() {
        // A new adapter is built on each load, wrapping helpList itself, not a copy made here.
        mAdapter = new HelpAdapter (getActivity(), getContext(), helpList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // After a successful load the list holds five rows, so the list is shown. The empty view
        // appears only when setList gets an empty list.
        if (helpList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
