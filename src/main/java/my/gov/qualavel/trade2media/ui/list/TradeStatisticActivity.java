/*
 * Fetches trade statistics from a REST call and shows them in a RecyclerView with pull-to-refresh,
 * swapping in an empty-state label when nothing comes back. onCreate wires the views, then posts
 * an initial load with the spinner showing, and onRefresh clears the list and loads again.
 * loadData fetches on the io scheduler and handles results on the main thread. It appends them to
 * the shared statisticList, marks each item with the tablet flag, then calls setList to rebuild
 * the adapter and toggle the visibility of the list and the empty label.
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
import my.gov.qualavel.trade2media.adapter.TradeStatisticAdapter;
import my.gov.qualavel.trade2media.model.TradeStatistic;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeStatisticActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    public TextView tvEmptyView;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    private TradeStatisticAdapter mAdapter;
    /**
     * Filled by loadData and read by the adapter; onRefresh clears it before reloading so a
     * refresh does not append duplicates of the previous result.
     */
    private List<TradeStatistic> statisticList;
    protected Handler handler;
    boolean hasImage = false;
    private boolean tablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("Trade Statistics");

        // Read later inside loadData's success handler, so it must be set before the posted load
        // runs.
        tablet = deviceType();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        statisticList = new ArrayList<>();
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
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.green, R.color.orange, R.color.blue);

        // Posting defers the load until the layout is attached, so the spinner set here is visible
        // while the first request runs.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        sendScreenName("Trade Statistics");
        addSubscription(getSubscription("Trade Statistics"));
    }

    @Override
    public void onRefresh() {
        // The list stays hidden until setList shows it again on success.
        mRecyclerView.setVisibility(View.GONE);
        statisticList.clear();
        loadData();
    }

    private void loadData() {
        Subscription s = restApi.getTradeStatisticList()
                .map(response -> response.getTradeStatistic())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tradeStatistics -> {
                            statisticList.addAll(tradeStatistics);

                            // These are the same objects already added to statisticList, so
                            // setting the flag after addAll still affects what the adapter
                            // displays.
                            for (TradeStatistic t : tradeStatistics) {
                                t.setAvailable(tablet);
                            }

                            setList();
                            // The spinner is cleared only in the success path, after the list has
                            // been rebuilt.
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        throwable -> {
                            checkError(throwable, this);
                        });
        addSubscription(s);
    }

    private void setList() {
        // A new adapter is built on every successful load, over the same list instance.
        mAdapter = new TradeStatisticAdapter(this, statisticList);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // An empty response, for example zero statistics, hides the list and shows the empty label
        // instead.
        if (statisticList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
