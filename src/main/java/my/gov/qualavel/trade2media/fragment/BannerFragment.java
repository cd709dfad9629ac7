/*
 * Builds a page that shows one image. The URL travels in the fragment arguments, so it survives
 * the system recreating the fragment, and Glide loads it into the page's ImageView.
 */
package my.gov.qualavel.trade2media.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import my.gov.qualavel.trade2media.R;

/**
 * One banner page: shows the image whose URL it was created with.
 */
public class BannerFragment extends Fragment {

    private static final String ARG_IMAGE_URL = "image_url";

    public static BannerFragment instantiateWithArgs(Context context, String imageUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        // Fragment.instantiate uses the public no-argument constructor and attaches args, which is
        // the form the system can rebuild later.
        return (BannerFragment) Fragment.instantiate(context, BannerFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sliding_images, container, false);
        // Glide's placeholder covers the loading state, so the layout's own progress bar is hidden
        // at once.
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // Glide.with(this) ties the request to this fragment's lifecycle. A failed load shows the
        // logo drawable.
        Glide.with(this)
                .load(getArguments().getString(ARG_IMAGE_URL))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.qualavel_logo2)
                .into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
