/*
 * Supplies ViewPager pages from a list of image URLs, in one of two modes chosen by whether TEXTS
 * is null and by the value of page. With TEXTS set and page "detail", each page shows its image
 * and hides its progress bar once Glide finishes or fails. With TEXTS null and page "banner", the
 * progress bar is hidden at once and a tap opens the matching entry of LINK through ACTION_VIEW.
 * Each inflated view is added to the container and also returned as the page key, which
 * destroyItem and isViewFromObject rely on.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import my.gov.qualavel.trade2media.R;

public class SlidingImageAdapter extends PagerAdapter {
    private Context context;
    /**
     * The page count comes from this list alone; in banner mode LINK needs at least as many
     * entries, or a tap throws IndexOutOfBoundsException.
     */
    private List<String> IMAGES;
    private List<String> TEXTS;
    private List<String> LINK;
    private String page;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the page inflated most recently and is shared across calls to instantiateItem.
     */
    View view;

    public SlidingImageAdapter(Activity activity , Context context, List<String> IMAGES, List<String> TEXTS, List<String> LINK, String page) {
        this.activity = activity;
        this.context = context;
        this.IMAGES = IMAGES;
        this.TEXTS = TEXTS;
        this.LINK = LINK;
        this.page = page;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned from instantiateItem, so removing it undoes that call.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(TEXTS != null) {
            // Only whether TEXTS is null matters here; its entries are not read.
            if(page.equals("detail")) {
                view = inflater.inflate(R.layout.sliding_images, viewGroup, false);
                assert view != null;
                // keep this page's view so the listener hides its own progress bar
                final View pageView = view;
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Glide decodes at 700 by 400, shows the placeholder while loading and
                // qualavel_logo2 on failure, and caches both the source and the resized image on
                // disk.
                Glide.with(context)
                        .load(IMAGES.get(position))
                        .error(R.drawable.qualavel_logo2)
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(700,400)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                pageView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                // Returning false lets Glide still put the error drawable into the
                                // view.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                pageView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                // Returning false leaves Glide to set the loaded image into the
                                // view itself.
                                return false;
                            }
                        })
                        .into(imageView);
                // Index 0 inserts the page as the container's first child; the pager lays pages
                // out by position itself.
                viewGroup.addView(view, 0);
            }
        } else {
            if(page.equals("banner")) {
                view = inflater.inflate(R.layout.sliding_images, viewGroup, false);
                assert view != null;
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                // Banner pages never show the progress bar, since it is hidden before the load
                // starts.
                view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                Glide.with(context)
                        .load(IMAGES.get(position))
                        .error(R.drawable.qualavel_logo2)
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(700,400)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageView);
                viewGroup.addView(view, 0);
            }
            view.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The position is captured for each page, so each page opens its own link.
                intent.setData(Uri.parse(LINK.get(position)));
                v.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the page view itself as the key.
        return view.equals(o);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    /**
     * No pager state is kept; returning null gives restoreState nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
