/*
 * Shows a swipe-refreshable list of announcements fetched through restApi. onCreate wires the
 * toolbar, RecyclerView and refresh listener, then posts a first load that turns the refresh
 * indicator on; onRefresh hides the list and empties announcementList before loading again.
 * loadData fetches on an IO thread and handles the result on the main thread, appending to
 * announcementList and calling setList, which rebuilds the adapter and chooses between the list
 * and the empty view.
 */
package my.gov.qualavel.trade2media.ui.list;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.AnnouncementAdapter;
import my.gov.qualavel.trade2media.model.Announcement;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnnouncementActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private AnnouncementAdapter mAdapter;

    public LinearLayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    public TextView tvEmptyView;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Accumulates fetched announcements; loadData only appends to it, so onRefresh must clear it
     * first or a refresh would show every item twice.
     */
    private List<Announcement> announcementList;
    protected Handler handler;

    /**
     * Result of deviceType(), copied onto each loaded announcement through setAvailable.
     */
    private boolean tablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_title)).setText("Announcements");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        tablet = deviceType();

        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        announcementList = new ArrayList<>();
        handler = new Handler();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener(v -> finish());

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));


        swipeRefreshLayout.setOnRefreshListener(this);

        // Add scheme colors for swipe refresh layout
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.green,
                R.color.orange, R.color.blue);

        // Show the refresh indicator and load the first page once the layout is ready
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        sendScreenName("Announcements");
        addSubscription(getSubscription("Announcements"));

    }

    @Override
    public void onRefresh() {
        // The list stays hidden until setList decides, after the new data arrives, whether to show
        // it or the empty view.
        mRecyclerView.setVisibility(View.GONE);
        announcementList.clear();
        loadData();
    }

    private void loadData() {

        // The request runs on Schedulers.io() and both callbacks run on the main thread, so the
        // views and announcementList are only touched from the UI thread.
        Subscription s = restApi.getAnnouncementList()
                .map(response -> response.getAnnouncementList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcements -> {
                    announcementList.addAll(announcements);
                    // The flag is set on the same objects just added to announcementList, so the
                    // adapter built in setList sees it.
                    for (Announcement a : announcements) {
                        a.setAvailable(tablet);
                    }
                    setList();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // On failure the error is passed to checkError and announcementList is left
                    // unchanged.
                    checkError(throwable, this);
                });

        addSubscription(s);
    }

    private void setList() {
        // A fresh adapter wraps the whole announcementList on every load rather than updating the
        // previous one.
        mAdapter = new AnnouncementAdapter(this, announcementList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // An empty result, for example zero announcements after a refresh, hides the RecyclerView
        // and shows tvEmptyView instead.
        if (!announcementList.isEmpty() && announcementList != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }

    }

}
