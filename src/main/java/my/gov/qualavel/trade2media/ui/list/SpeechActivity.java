/*
 * Fetches speeches from restApi and shows them in a swipe-to-refresh list, falling back to an
 * empty-text view when there are none. onCreate builds the screen and posts an initial load, and
 * onRefresh empties the list before loading again. loadData runs the request off the main thread,
 * adds the results to speechList and flags each speech with the deviceType() result. setList binds
 * a new SpeechAdapter and toggles between the list and the empty view.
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
import my.gov.qualavel.trade2media.adapter.SpeechAdapter;
import my.gov.qualavel.trade2media.model.Speech;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeechActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public TextView tvEmptyView;
    public LinearLayoutManager mLayoutManager;
    private SpeechAdapter mAdapter;
    /**
     * Backing data for the adapter. onRefresh clears it so each load replaces rather than extends
     * it.
     */
    private List<Speech> speechList;
    protected Handler handler;

    private boolean tablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("Speeches");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // Stored so loadData can copy it onto every speech through setAvailable.
        tablet = deviceType();

        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        speechList = new ArrayList<>();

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

        // Runs after onCreate finishes and the layout is attached. The spinner is turned on before
        // the request so the user sees the first load in progress.
        swipeRefreshLayout.post(
                () -> {
                    swipeRefreshLayout.setRefreshing(true);
                    loadData();
                }
        );

        sendScreenName("Speeches");
        addSubscription(getSubscription("Speeches"));
    }

    @Override
    public void onRefresh() {
        // The RecyclerView stays hidden until setList makes it visible again after a successful
        // response.
        mRecyclerView.setVisibility(View.GONE);
        speechList.clear();

        loadData();
    }

    private void loadData() {
        // subscribeOn moves the request to the IO scheduler; observeOn brings results back to the
        // main thread for the list and view updates.
        Subscription s = restApi.getSpeechList()
                .map(response -> response.getSpeechList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(speeches -> {
                    speechList.addAll(speeches);

                    // Marks the same objects already added to speechList, so the adapter sees the
                    // flag even though this runs after addAll.
                    for (Speech speech : speeches) {
                        speech.setAvailable(tablet);
                    }

                    setList();

                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    checkError(throwable, SpeechActivity.this);
                });
        addSubscription(s);
    }

    private void setList() {
        // A fresh adapter per load is bound to the same speechList instance, then
        // notifyDataSetChanged redraws the rows.
        mAdapter = new SpeechAdapter(SpeechActivity.this, speechList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // For example, an empty response hides the RecyclerView and shows tvEmptyView; any
        // non-empty response does the reverse.
        if (speechList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
