/*
 * Runs the home screen: a circular menu that opens list screens, an auto-swiping banner pager, and
 * a headline line that changes every few seconds. onViewCreated shows a blocking progress dialog
 * and starts two REST requests. A successful banner response fills arrayImage and linksArray, then
 * init builds the pager, dismisses the dialog after a second and starts the swipe timer. Headlines
 * collect in hList, and the mUpdateUI runnable, posted on mHandler from onResume, reposts itself
 * to rotate through them. The pause, stop and destroy callbacks cancel the timer and the runnable,
 * and onResume restarts both.
 */
package my.gov.qualavel.trade2media.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.adapter.SlidingImageAdapter;
import my.gov.qualavel.trade2media.model.Banner;
import my.gov.qualavel.trade2media.model.Headline;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;
import my.gov.qualavel.trade2media.ui.BaseActivity;
import my.gov.qualavel.trade2media.ui.detail.HeadlineDetailActivity;
import my.gov.qualavel.trade2media.ui.list.AnnouncementActivity;
import my.gov.qualavel.trade2media.ui.list.EventActivity;
import my.gov.qualavel.trade2media.ui.list.HeadlineActivity;
import my.gov.qualavel.trade2media.ui.list.PressReleaseActivity;
import my.gov.qualavel.trade2media.ui.list.SpeechActivity;
import my.gov.qualavel.trade2media.ui.list.TradeStatisticActivity;
import my.gov.qualavel.trade2media.widget.CircleImageView;
import my.gov.qualavel.trade2media.widget.CircleLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home Fragment
 */
public class HomeFragment extends BaseFragment
        implements CircleLayout.OnItemClickListener, CircleLayout.OnCenterClickListener {
    /**
     * Root view saved in onViewCreated; init looks up the pager and indicator through it, so init
     * must not run before onViewCreated.
     */
    protected View v;
    /**
     * NUM_PAGES is static, so the page count is shared by every instance of this fragment.
     */
    private ViewPager mPager;
    private static int NUM_PAGES = 0;
    /**
     * Filled asynchronously by loadMarquee and read on every tick of mUpdateUI.
     */
    private List<Headline> hList;
    protected CircleLayout circleLayout;
    Timer swipeTimer;
    /**
     * arrayImage receives the image URLs from the banner response; imagesArray is the list init
     * hands to the pager adapter, with one fallback entry when no banners came back.
     */
    private List<String> imagesArray, arrayImage;
    /**
     * Kept parallel to arrayImage: loadBanner adds one site URL for each image URL, in the same
     * order.
     */
    private List<String> linksArray;

    public TextView tvChangeText;
    /**
     * Delay in milliseconds between headline changes, here 5000.
     */
    int refresh_time = 5 * 1000;
    /**
     * Rotation counter; mUpdateUI shows index pos % hList.size(), so with 3 headlines pos 4 shows
     * headline 1.
     */
    int pos = 0;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    final Handler mHandler = new Handler();
    Animation anim_fadein;
    RelativeLayout relativeLayoutPager;
    ProgressDialog progressDialog;
    UserSharedPreferences userSharedPreferences;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("TAG", "OnCreate");
        hList = new ArrayList<>();
        imagesArray = new ArrayList<>();
        arrayImage = new ArrayList<>();
        linksArray = new ArrayList<>();
        userSharedPreferences = new UserSharedPreferences(getActivity().getApplicationContext());
    }

    /**
     * onCreateView
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home, container, false);
    }

    /**
     * onViewCreated
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("TAG", "OnViewCreated");

        v = view;
        relativeLayoutPager = (RelativeLayout) view.findViewById(R.id.rl_pager);
        tvChangeText = (TextView) view.findViewById(R.id.tv_text2);
        anim_fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);

        circleLayout = (CircleLayout) view.findViewById(R.id.circle_layout);
        circleLayout.setOnItemClickListener(HomeFragment.this);
        circleLayout.setOnCenterClickListener(HomeFragment.this);

        String text = "Loading . . .";
        tvChangeText.setText(text);

        // Not cancelable, so it stays up until init() dismisses it once the banner list loads, or
        // until the banner request fails or the view is destroyed.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Both requests run in parallel and may finish in either order; mUpdateUI rereads hList on
        // each tick, so headlines that arrive late appear on the next tick.
        loadMarquee();
        loadBanner();

        sendScreenName("Home");
        addSubscription(getSubscription("Home"));
    }

    /**
     * Menu Click
     *
     * @param view
     */
    @Override
    public void onItemClick(View view) {
        // Only CircleImageView items carry a name; for other views text stays null.
        String text = null;
        if (view instanceof CircleImageView) {
            text = ((CircleImageView) view).getName();
        }
        menuOnClick(text);
        switch (view.getId()) {
        }
    }

    /**
     * Center Click
     */
    @Override
    public void onCenterClick() {
        // The centre of the circle opens the same list as the HIGHLIGHTS item.
        Intent intent = new Intent(getActivity(), HeadlineActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Menu Click
     *
     * @param text
     */
    private void menuOnClick(String text) {
        // Dispatches on the item's display name, e.g. "EVENTS" opens EventActivity; a name that
        // matches no case does nothing.
        switch (text) {
            case "HIGHLIGHTS":
                Intent headlineIntent = new Intent(getActivity(), HeadlineActivity.class);
                startActivity(headlineIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case "EVENTS":
                Intent eventIntent = new Intent(getActivity(), EventActivity.class);
                startActivity(eventIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case "PRESS RELEASES":
                Intent pressReleaseIntent = new Intent(getActivity(), PressReleaseActivity.class);
                startActivity(pressReleaseIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case "ANNOUNCEMENTS":
                Intent announcementIntent = new Intent(getActivity(), AnnouncementActivity.class);
                startActivity(announcementIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case "TRADE STATISTICS":
                Intent tradeStatisticIntent = new Intent(getActivity(), TradeStatisticActivity.class);
                startActivity(tradeStatisticIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
            case "SPEECHES":
                Intent speechIntent = new Intent(getActivity(), SpeechActivity.class);
                startActivity(speechIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                break;
        }
    }

    /**
     * Init Banner
     */
    private void init() {
        Log.d("TAG", "Init");

        // Rebuilt on each call so the adapter never sees images from an earlier load.
        imagesArray = new ArrayList<String>();
        if (arrayImage != null) {
            if (arrayImage.size() != 0)
                imagesArray.addAll(arrayImage);
            else {
                // With an empty banner response the pager shows one fallback image, and that same
                // URL is added to linksArray so page 0 still has a link.
                imagesArray.add("http://cdn.theborneopost.com/newsimages/2016/01/qualavel.jpg");
                linksArray.add(imagesArray.get(0));
            }
        }
        if (arrayImage == null) {
            Toast.makeText(getActivity(), "Banner not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts arrayImage, not imagesArray; with the fallback image NUM_PAGES is 0,
        // startBanner's test becomes getCurrentItem() >= -1, and the pager stays on page 0.
        NUM_PAGES = this.arrayImage.size();

        CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        mPager = (ViewPager) v.findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(getActivity(), this.getContext(), imagesArray, null, this.linksArray, "banner"));

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, e.g. density 2.0 gives a 10 px radius.
        indicator.setRadius(5 * density);

        // Dismiss the loading dialog and start auto-swiping the banner (onResume starts it if paused)
        new Handler().postDelayed(() -> {
            progressDialog.dismiss();
            // Starts swiping only if the fragment is resumed; otherwise onResume starts it later,
            // since by then mPager is set.
            if (isResumed())
                startBanner();
        }, 1000);
    }

    /**
     * Start Banner
     */
    private void startBanner() {
        Log.d("TAG", "Banner");
        // Cancels any previous timer, because init and onResume both call this and two timers
        // would double the swipe rate.
        if (swipeTimer != null)
            swipeTimer.cancel();
        // The Timer thread must not touch views, so each tick posts Update to this handler,
        // created on the calling thread.
        final Handler handler = new Handler();
        final Runnable Update = () -> {
            // Wraps at the last page: with NUM_PAGES 3, page 2 satisfies 2 >= 2 and returns to
            // page 0.
            if (mPager.getCurrentItem() >= NUM_PAGES - 1) {
                mPager.setCurrentItem(0, true);
            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 4000);
    }

    /**
     * Load Banner
     */
    private void loadBanner() {
        Log.d("TAG", "LoadBanner");

        Subscription s;
        // Fresh lists before each request, so a reload does not append to old banners; init reads
        // these fields after the loop.
        arrayImage = new ArrayList<String>();
        linksArray = new ArrayList<>();
        s = restApi.getBannerList()
                .map(response -> response.getBanner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banners -> {
                            for (Banner b : banners) {
                                arrayImage.add(b.getImageUrl());
                                linksArray.add(b.getSiteUrl());
                            }

                            Log.i("BANNER", arrayImage.toString());
                            init();
                        },
                        throwable -> {
                            // The dialog is not cancelable, so the error path must dismiss it or
                            // the screen stays blocked.
                            progressDialog.dismiss();
                            // Any exception from the cast or the error check is logged and
                            // ignored.
                            try {
                                ((BaseActivity) getActivity()).checkError(throwable, getActivity());
                            } catch (Exception e) {
                                Log.i("ORIENTATION", "AVOID ORIENTATION ERROR");
                            }
                        });
        addSubscription(s);
    }

    /**
     * Load Headline Marquee
     */
    private void loadMarquee() {
        Subscription s = restApi.getHeadlineMarquee()
                .map(response -> response.getHeadlineMarquee())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headlines -> {
                            // Appends to the existing list; a failed request is ignored, hList
                            // stays empty and mUpdateUI shows the placeholder text.
                            hList.addAll(headlines);
                            Log.d("Headline Marquee", "call: " + hList.size());
                        },
                        throwable -> {
                        });
        addSubscription(s);
    }


    /**
     * Concatenates the elements with no separator, e.g. ["a", "b"] gives "ab".
     */
    public String formatList(List<String> list) {
        StringBuilder b = new StringBuilder();
        for (Object o : list)
            b.append(o);
        return b.toString();
    }

    /**
     * Handle Activities Events
     */
    @Override
    public void onPause() {
        // Stops banner swiping and headline rotation while the fragment is not in the foreground;
        // onResume restarts both.
        if (swipeTimer != null)
            swipeTimer.cancel();
        mHandler.removeCallbacks(mUpdateUI);
        super.onPause();
    }

    @Override
    public void onStop() {
        if (swipeTimer != null)
            swipeTimer.cancel();
        mHandler.removeCallbacks(mUpdateUI);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (swipeTimer != null)
            swipeTimer.cancel();
        mHandler.removeCallbacks(mUpdateUI);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Each teardown callback repeats the same cleanup, so whichever runs first stops the timer
        // and the runnable; repeating the cancel and removeCallbacks calls does no harm.
        if (swipeTimer != null)
            swipeTimer.cancel();
        mHandler.removeCallbacks(mUpdateUI);
        // The dialog belongs to the activity window, so it is dismissed here in case the banner
        // request has not finished.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        if (swipeTimer != null)
            swipeTimer.cancel();
        // mPager is non-null only after init has run, so on the first resume swiping waits for the
        // banner data.
        if (mPager != null)
            startBanner();

        // Removes any pending copy first, so repeated resumes never queue two rotation loops.
        mHandler.removeCallbacks(mUpdateUI);
        mHandler.postDelayed(mUpdateUI, refresh_time);
        super.onResume();
    }

    /**
     * Rotates the headline text periodically
     */
    final Runnable mUpdateUI = new Runnable() {
        public void run() {

            // The empty case still reaches the repost below, so headlines that load later are
            // picked up.
            if (hList.size() <= 0) {
                tvChangeText.setText("No new Headlines");
            } else {
                try {
                    int index = pos % hList.size();
                    tvChangeText.startAnimation(anim_fadein);
                    tvChangeText.setText(hList.get(index).getTitle());
                    // The listener captures index, so a tap opens the headline that was shown when
                    // the text was set.
                    tvChangeText.setOnClickListener(view -> {
                        Intent intent = new Intent(getActivity(), HeadlineDetailActivity.class);
                        intent.putExtra("ID", hList.get(index).getId());
                        intent.putExtra("SOURCE", hList.get(index).getType());
                        intent.putExtra("TITLE", "Headlines");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    });
                    // pos advances only after a headline has been shown.
                    pos++;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Reposting itself makes the rotation repeat every refresh_time until a lifecycle
            // callback removes it.
            mHandler.postDelayed(mUpdateUI, refresh_time);
        }
    };

}
