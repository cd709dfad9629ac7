/*
 * Binds headline items into the rows of a RecyclerView. Each bind fills the title and date, an
 * optional strip of images and an optional description, then wires taps on the row and on its
 * title. A headline of type "twitter" opens its URL in an outside app through ACTION_VIEW; any
 * other type opens HeadlineDetailActivity with slide-up animations. After the listeners are set,
 * linkify replaces the plain title with a styled copy in which hashtags, mentions and web
 * addresses are drawn by NonUnderlinedClickableSpan.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.model.Headline;
import my.gov.qualavel.trade2media.ui.detail.HeadlineDetailActivity;

public class HeadlineAdapter extends RecyclerView.Adapter<HeadlineAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; a caller that changes this list must notify the adapter so
     * the row count and the bound rows agree again.
     */
    private List<Headline> headlineList;
    /**
     * Used as the Glide scope, to build the strip's image views, and to start activities and run
     * their transitions.
     */
    private Activity activity;

    public HeadlineAdapter(Activity activity, List<Headline> headlineList) {
        this.activity = activity;
        this.headlineList = headlineList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; parent
        // still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.headline_item, parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Headline headlineItem = headlineList.get(position);
        // This plain title is replaced at the end of the bind by the styled copy from linkify.
        holder.tvTitle.setText(headlineItem.getTitle());
        holder.tvDate.setText(headlineItem.getDateFormated());
        holder.headline = headlineItem;

        // set the image list if exist
        LinearLayout imageLayout = holder.imageLayout;
        // Recycled holders still carry the previous item's images, so the strip is cleared first;
        // without this, images from earlier rows would pile up.
        imageLayout.removeAllViewsInLayout();
        // getImageList must not be null; an empty list leaves the strip empty.
        if(headlineItem.getImageList().size() > 0){
            for (String link : headlineItem.getImageList()) {
                ImageView img = new ImageView(activity);
                // The WRAP_CONTENT and MATCH_PARENT sizes are overwritten just below by fixed
                // pixel sizes.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Available items get 100 by 100 pixel slots and the others get 90 by 90, both
                // with a 5 pixel gap on the right of each image.
                if(headlineItem.getAvailable()) {
                    p.height = 100;
                    p.width = 100;
                } else {
                    p.height = 90;
                    p.width = 90;
                }
                p.setMargins(0, 0, 5, 0);
                img.setLayoutParams(p);
                img.setAdjustViewBounds(true);
                // Glide decodes each picture at 70 by 70 and shows ic_cloud_error if the link
                // fails; adjustViewBounds keeps the picture's aspect within its slot.
                Glide.with(activity)
                        .load(link)
                        .error(R.drawable.ic_cloud_error)
                        .override(70,70)
                        .into(img);
                imageLayout.addView(img);
            }
        }

        // Available items show the description; the thumbnail is loaded from the item's image or
        // from the app logo, and in both cases ivThumb ends GONE.
        if(headlineItem.getAvailable()) {
            holder.tvDesc.setText(headlineItem.getDescription());
            holder.tvDesc.setVisibility(View.VISIBLE);
            if(headlineItem.getHasImage()) {
                Glide.with(activity)
                        .load(headlineItem.getImage())
                        .error(R.drawable.ic_cloud_error)
                        .override(70,70)
                        .into(holder.ivThumb);
            } else {
                Glide.with(activity)
                        .load(R.drawable.qualavel_logo)
                        .error(R.drawable.ic_cloud_error)
                        .override(70,70)
                        .into(holder.ivThumb);
            }
            holder.ivThumb.setVisibility(View.GONE);
        } else {
            // GONE is set explicitly here because a recycled holder may still have a VISIBLE
            // description from an available item.
            holder.ivThumb.setVisibility(View.GONE);
            holder.tvDesc.setVisibility(View.GONE);
        }

        // linkify sets a movement method on the title, which makes the title take its own taps.
        // The title therefore repeats the row's handler so taps on it still navigate.
        holder.linearLayout.setOnClickListener(v -> {
            // The comparison is exact and case-sensitive, and a null type throws here at tap time.
            if (headlineItem.getType().equals("twitter")) {
                // The URL goes to whichever installed app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(headlineItem.getUrl()));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(v.getContext(), HeadlineDetailActivity.class);
                // The detail screen receives the id, the type under SOURCE, and the fixed title
                // "Highlights".
                intent.putExtra("ID", headlineItem.getId());
                intent.putExtra("SOURCE", headlineItem.getType());
                intent.putExtra("TITLE", "Highlights");
                v.getContext().startActivity(intent);
                // This is called right after startActivity so that the slide-up animations apply
                // to this transition.
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        holder.tvTitle.setOnClickListener(v -> {
            if (headlineItem.getType().equals("twitter")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(headlineItem.getUrl()));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(v.getContext(), HeadlineDetailActivity.class);
                intent.putExtra("ID", headlineItem.getId());
                intent.putExtra("SOURCE", headlineItem.getType());
                intent.putExtra("TITLE", "Highlights");
                v.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        // Runs last so that its spanned text and movement method replace the plain title set
        // above.
        linkify(headlineItem.getTitle(),holder.tvTitle);

    }

    @Override
    public int getItemCount() {
        return this.headlineList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so that each later bind reuses
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public Headline headline;
        private ImageView[] imageViews;
        public LinearLayout linearLayout;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvDesc;
        public TextView hideType;
        public ImageView ivThumb;
        public ImageView iv1;
        public ImageView iv2;
        public ImageView iv3;
        public ImageView iv4;
        public LinearLayout linearLayoutTwitterThumb;
        public LinearLayout imageLayout;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.txt_title);

            tvDate = (TextView) v.findViewById(R.id.txt_date);
            hideType = (TextView) v.findViewById(R.id.hide_type);
            tvDesc = (TextView) v.findViewById(R.id.txt_desc);
            ivThumb = (ImageView) v.findViewById(R.id.imageThumb);
            linearLayout = (LinearLayout)v.findViewById(R.id.ll_item);
            imageLayout = (LinearLayout)v.findViewById(R.id.image_ls);
        }
    }

    /**
     * A span that draws matches bold in #3f88c5 with no underline. The type is 0 for a hashtag, 1
     * for a mention and 2 for a web link, as linkify passes it.
     */
    public class NonUnderlinedClickableSpan extends ClickableSpan {
        /**
         * These keep the matched text and its kind exactly as linkify passes them.
         */
        String text;
        int type;
        String time;
        public NonUnderlinedClickableSpan( String text , int type) {
            this.text = text;
            this.type = type;
            this.time = time;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Applied each time the span is drawn, which overrides the TextView's own link colour
            // and underline.
            ds.setColor(Color.parseColor("#3f88c5"));
            ds.setUnderlineText(false);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Styles every hashtag, mention and web URL in text, then puts the result into textView. A null
     * text throws when the matchers are built. Overlapping matches each get their own span. For
     * example, in "Hi #Expo" the hashtag span covers characters 3 to 8.
     */
    public void linkify(String text, TextView textView){

        final Pattern urlPattern = Patterns.WEB_URL;
        // A mention is @ followed by letters, digits, underscores or hyphens, so in "@ab-c." the
        // span covers "@ab-c".
        final Pattern mentionPattern = Pattern.compile("(@[A-Za-z0-9_-]+)"); // Pattern for the Twitter Mention
        // After the #, the group takes either a run of word characters or a run of non-word ones.
        // So "# x" gives a span over "# ", and "#a!" gives one over "#a".
        final Pattern hashtagPattern = Pattern.compile("#(\\w+|\\W+)"); // Pattern for HashTags
        Matcher hashtag = hashtagPattern.matcher(text);
        Matcher mention = mentionPattern.matcher(text);
        Matcher weblink = urlPattern.matcher(text);

        // Spans are laid on this copy; the characters of the text are not changed.
        SpannableString spannableString = new SpannableString(text);

        while (hashtag.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE: text typed at either edge of a match is not added to its
            // span.
            spannableString.setSpan(new NonUnderlinedClickableSpan(hashtag.group(),0),hashtag.start(), hashtag.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        while (mention.find()) {
            spannableString.setSpan(new NonUnderlinedClickableSpan(mention.group(),1),mention.start(), mention.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Web addresses are matched with Android's Patterns.WEB_URL.
        while (weblink.find()) {
            spannableString.setSpan(new NonUnderlinedClickableSpan(weblink.group(),2),weblink.start(), weblink.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod is what lets the spans receive taps; it also makes the TextView
        // handle touches itself.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only "&amp;" is unescaped; other entities stay as they are.
     */
    private String filter (String text ) {
        return text.replace("&amp;","&");
    }

}
