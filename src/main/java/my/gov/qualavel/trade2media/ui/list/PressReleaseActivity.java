/*
 * Lists press releases from restApi in a pull-to-refresh RecyclerView, showing an empty-text view
 * when the response has no items. onCreate sets up the toolbar, list and refresh colours, then
 * posts the first load. Both that posted task and onRefresh go through loadData, which fetches off
 * the main thread and appends to pressReleaseList. setList then binds a fresh PressReleaseAdapter
 * over that list in the order the server returned it.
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
import my.gov.qualavel.trade2media.adapter.PressReleaseAdapter;
import my.gov.qualavel.trade2media.model.PressRelease;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.DividerItemDecoration;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PressReleaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public TextView tvEmptyView;
    public LinearLayoutManager mLayoutManager;
    private PressReleaseAdapter mAdapter;
    /**
     * Shared by the loadData callback and setList. It is cleared on each refresh, so after a load
     * it holds just that response's items.
     */
    private List<PressRelease> pressReleaseList;
    protected Handler handler;

    private boolean tablet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("Press Releases");

        tablet = deviceType();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pressReleaseList = new ArrayList<>();

        handler = new Handler();

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setNavigationOnClickListener(v -> finish());

        // Fixed size tells RecyclerView that adapter changes will not resize it, so it can skip a
        // full re-layout of itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary,
                R.color.green,
                R.color.orange,
                R.color.blue);

        // Deferred with post so it runs after onCreate, once the view is attached. This lets the
        // refresh indicator appear before the first request starts.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        });

        sendScreenName("Press Releases");
        addSubscription(getSubscription("Press Releases"));
    }

    @Override
    public void onRefresh() {
        // Hiding the list and clearing the data must happen before loadData, otherwise the new
        // response would be appended after the old items.
        mRecyclerView.setVisibility(View.GONE);
        pressReleaseList.clear();

        loadData();
    }

    private void loadData() {
        // Network work is done on the IO scheduler and the callback is observed on the main
        // thread, where adding to the list and changing views is allowed.
        Subscription s = restApi.getPressReleaseList()
                .map(response -> response.getPressReleaseList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pressReleases -> {
                    pressReleaseList.addAll(pressReleases);

                    setList();

                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // On failure the error goes to checkError. The spinner is only stopped in the
                    // success branch above.
                    checkError(throwable, PressReleaseActivity.this);
                });
        addSubscription(s);
    }

    private void setList() {
        // A new adapter is created on every load rather than updating one, so the RecyclerView
        // always reflects the current pressReleaseList.
        mAdapter = new PressReleaseAdapter(PressReleaseActivity.this, pressReleaseList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // With zero items the empty text replaces the list; with one or more the list is shown and
        // the text hidden.
        if (pressReleaseList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
