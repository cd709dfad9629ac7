/*
 * Shows headlines fetched from restApi in a pull-to-refresh list, with an empty-text view shown
 * instead when nothing comes back. onCreate wires the views and posts the first load, and
 * onRefresh clears the list and loads again. loadData fetches off the main thread, appends the
 * results to headlineList and flags each item with the deviceType() result. setList then reverses
 * the list and binds a new HeadlineAdapter to it.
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
import java.util.Collections;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.HeadlineAdapter;
import my.gov.qualavel.trade2media.model.Headline;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeadlineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public TextView tvEmptyView;
    public LinearLayoutManager mLayoutManager;
    private HeadlineAdapter mAdapter;
    /**
     * Holds only the latest load, because onRefresh clears it before each fetch. setList passes
     * this same instance to every new adapter.
     */
    private List<Headline> headlineList;
    protected Handler handler;

    private boolean tablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("Highlights");

        // Kept for loadData, which copies this flag onto each fetched headline through
        // setAvailable.
        tablet = deviceType();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        headlineList = new ArrayList<>();

        handler = new Handler();

        // Toolbar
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
        swipeRefreshLayout.setColorSchemeResources(R.color.primary,
                R.color.green,
                R.color.orange,
                R.color.blue);

        // Posted so the spinner and first load run after onCreate returns and the layout is
        // attached. Calling setRefreshing earlier may not show the indicator.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        sendScreenName("Headlines");
        addSubscription(getSubscription("Headlines"));
    }

    @Override
    public void onRefresh() {
        // The list is hidden while reloading and is shown again only by setList, which runs on a
        // successful response.
        mRecyclerView.setVisibility(View.GONE);
        headlineList.clear();

        loadData();
    }

    private void loadData() {
        // The request runs on the IO scheduler and results arrive on the main thread, so
        // headlineList and the views are only touched from the UI thread.
        Subscription s = restApi.getHeadlineList()
                .map(response -> response.getHeadlines())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headlines -> {
                    headlineList.addAll(headlines);

                    // The items are already in headlineList by reference, so flagging them after
                    // addAll still changes what the adapter shows.
                    for (Headline headline : headlines) {
                        headline.setAvailable(tablet);
                    }

                    setList();

                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    checkError(throwable, HeadlineActivity.this);
                });
        addSubscription(s);
    }

    private void setList() {
        // Reverses in place, so a response of A, B, C is shown as C, B, A. This relies on the list
        // holding a single load; reversing it twice would restore the server order.
        Collections.reverse(headlineList);
        mAdapter = new HeadlineAdapter(HeadlineActivity.this, headlineList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // An empty response swaps the RecyclerView for tvEmptyView. For example, zero headlines
        // leaves only the empty text visible.
        if (headlineList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
