/*
 * Lists upcoming trade events with a sector spinner that filters them. Each load, from onCreate or
 * a swipe refresh, requests the event list and then the sector list. Both callbacks run on the
 * main thread, and each one rebuilds the spinner from the shared list field. Choosing a spinner
 * entry filters evenList by sector and redraws the RecyclerView through setList. A failure in
 * either request is reported through checkError and closes the activity.
 */
package my.gov.qualavel.trade2media.ui.list;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.EventAdapter;
import my.gov.qualavel.trade2media.model.Event;
import my.gov.qualavel.trade2media.ui.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private EventAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.spinner_layout)
    protected LinearLayout spinner_layout;
    @Bind(R.id.spinner_bottom)
    protected Spinner spinner_bottom;
    /**
     * Spinner entries: "All Sectors" at index 0, followed by the sector names. loadSectorData
     * replaces this with a new list on every call.
     */
    List<String> list;
    protected Handler handler;

    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public TextView tvEmptyView;
    TextView title;
    /**
     * All loaded events. The spinner filter reads from it, and loadData only appends, so onRefresh
     * clears it first.
     */
    private List<Event> evenList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("Upcoming Trade Events");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        evenList = new ArrayList<>();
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

        swipeRefreshLayout.setOnRefreshListener(this);
        // Add scheme colors for swipe refresh layout
        swipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.green,
                R.color.orange, R.color.blue);

        // Set on refresh listener
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        loadData();

        // spinner_bottom is a @Bind field, so it must already be bound when this line runs.
        spinner_bottom.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

        sendScreenName("Upcoming Trade Events");
        addSubscription(getSubscription("Upcoming Trade Events"));
    }

    private void createSpinner() {
        // The adapter reads from the current list. If the event response arrives before the sector
        // response, the spinner holds only "All Sectors" until the second call rebuilds it.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(EventActivity.this, R.layout.spinner_main_textview, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_textview);
        spinner_bottom.setAdapter(dataAdapter);
        spinner_bottom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting an entry filters the full evenList, not the list currently shown, so
                // moving from one sector to another works without reloading.
                String selected = spinner_bottom.getItemAtPosition(position).toString();
                List<Event> eventList = filter(evenList, selected);
                setList(eventList);
                // The filtered list may be shorter than the old scroll offset, so the view is
                // moved back to the top.
                mRecyclerView.scrollToPosition(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onRefresh() {
        mRecyclerView.setVisibility(View.GONE);
        evenList.clear();
        loadData();
    }

    private void loadSectorData() {
        // The list is replaced synchronously, before the request is subscribed. Both response
        // callbacks are posted to the main thread, so list is already set when either of them
        // calls createSpinner.
        list = new ArrayList<>();
        list.add(0, "All Sectors");

        Subscription s = restApi.getEventSectorList()
                .map(response -> response.getEventSector())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> {
                    list.addAll(events);
                    createSpinner();
                },throwable -> {
                    checkError(throwable, this);
                    // A sector-list failure ends the activity, as an event-list failure does.
                    finish();
                });

        addSubscription(s);
    }

    private void loadData() {
        // The indicator is switched on here for both the first load and a swipe refresh.
        swipeRefreshLayout.setRefreshing(true);

        Subscription s = restApi.getEventList()
                .map(response -> response.getEvents())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> {
                    evenList.addAll(events);
                    Log.d("Event Activity", "call: " + evenList.size());
                    createSpinner();
                    swipeRefreshLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setList(evenList);
                }, throwable -> {
                    checkError(throwable, this);
                    finish();
                });

        addSubscription(s);
        // The sector request starts after the event request is subscribed, so the two run
        // concurrently and their callbacks may arrive in either order.
        loadSectorData();
    }

    private void setList(List<Event> evenList) {
        mAdapter = new EventAdapter(this, evenList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The spinner row is shown only once a list has been set, whether or not that list is
        // empty.
        spinner_layout.setVisibility(View.VISIBLE);

        if (!evenList.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private List<Event> filter(List<Event> evenList, String query) {
        query = query.toLowerCase();
        List<Event> eventList = new ArrayList<>();

        // The "All Sectors" entry is compared case-insensitively. When it is selected, the method
        // returns the caller's list itself rather than a copy.
        if (!query.toLowerCase().equals("all sectors")) {
            for (Event event : evenList) {
                final String text = event.getSector().toLowerCase();

                // Matching is a lowercase substring test, so selecting "Food" keeps an event with
                // sector "Seafood Products" as well as one with sector "food".
                if (text.contains(query.toLowerCase())) {
                    eventList.add(event);
                }
            }
        } else {
            eventList = evenList;
        }
        return eventList;
    }

}
