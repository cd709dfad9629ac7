/*
 * Shows Event items as event_item rows in a RecyclerView and opens EventDetailActivity with the
 * event's id on tap. onBindViewHolder loads the image with Glide, or the app logo if none is
 * given, then fills the text fields and the registration marker. It also stores the event for the
 * click listener that the ViewHolder sets up once. setEvent replaces the backing list with a copy.
 * removeItem, addItem and moveItem edit that list in place and send the matching change
 * notification, and the private applyAndAnimate helpers drive them from a target list.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.model.Event;
import my.gov.qualavel.trade2media.ui.detail.EventDetailActivity;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder>
{
    private Activity activity;
    /**
     * The constructor keeps the caller's list itself, so removeItem, addItem and moveItem change
     * that list until setEvent swaps in a copy.
     */
    private List<Event> eventItemList;

    public EventAdapter(Activity activity, List<Event> eventList)
    {
        this.activity = activity;
        this.eventItemList = eventList;
    }

    @Override
    public EventAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_item, viewGroup, false);
        ViewHolder mh = new ViewHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i)
    {
        Event event = eventItemList.get(i);

        // A non-empty image string is loaded as a bitmap. The loading view is hidden on success
        // and on failure. Both callbacks return false, so Glide still puts the result or error on
        // ivThumb itself.
        if(!event.getImage().isEmpty())
        {
            Glide
                    .with(activity)
                    .load(event.getImage())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.ivThumb)
                    .getSize((width, height) -> {
                        int newHeight = (int)(width * 0.5625);

                        holder.ivThumb.getLayoutParams().width = holder.ivThumb.getWidth();
                        holder.ivThumb.getLayoutParams().height = newHeight;
                    });
        }
        else
        {
            // Without an image the bundled logo is shown. adjustViewBounds is turned off so the
            // view does not resize to the logo's proportions.
            holder.ivThumb.setAdjustViewBounds(false);
            Glide
                    .with(activity)
                    .load(R.drawable.qualavel_logo2)
                    .listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.loading.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.ivThumb);
        }

        // The title is parsed as HTML, so markup in it renders as styled text rather than raw
        // tags.
        holder.tvTitle.setText(Html.fromHtml(event.getTitle()));
        holder.tvDate.setText(dateRangeFormatter(event.getDateStart(), event.getDateEnd()));
        // A formatted close date that contains "1970" anywhere is shown as "-" instead.
        holder.tvClose.setText(event.getDateCloseFormat().contains("1970") ? "-":event.getDateCloseFormat());
        // Sector and its label show only for a non-null, non-empty value. Commas gain a trailing
        // space, so "a,b" displays as "a, b".
        if(event.getSector() != null && !event.getSector().equals(""))
        {
            holder.tvSector.setText(event.getSector().replace(",", ", "));
            holder.tvSector.setVisibility(View.VISIBLE);
            holder.tvSectorLbl.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tvSector.setVisibility(View.GONE);
            holder.tvSectorLbl.setVisibility(View.GONE);
        }
        holder.tvDesc.setText(event.getDescription());

        if(!event.getVenue().isEmpty())
        {
            holder.tvVenue.setText(event.getVenue());
        }
        else
        {
            // An empty venue shows "-" so a recycled row never keeps another event's venue.
            holder.tvVenue.setText("-");
        }

        if (event.getRegisterStatus()) {
            holder.ivRegIndicator.setImageResource(R.drawable.indicator_register);
            holder.ivRegIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            holder.ivRegIndicator.setVisibility(View.INVISIBLE);
        }

        // Read by the click listener at tap time, so it is set on every bind.
        holder.event = event;
    }

    @Override
    public int getItemCount() {
        return(eventItemList!=null?eventItemList.size(): 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvClose;
        public TextView tvVenue;
        public TextView tvSector;
        public TextView tvSectorLbl;
        public TextView hideType;
        public TextView tvDesc;
        public ImageView ivRegIndicator;
        public ImageView loading;
        public ImageView ivThumb;
        public LinearLayout linearLayout;

        public Event event;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.text_title);
            tvDate = (TextView) v.findViewById(R.id.text_date);
            tvClose = (TextView) v.findViewById(R.id.text_close_date);
            tvVenue = (TextView) v.findViewById(R.id.text_venue);
            tvSector = (TextView) v.findViewById(R.id.text_sector);
            tvSectorLbl = (TextView) v.findViewById(R.id.sector_lbl);
            hideType = (TextView) v.findViewById(R.id.hide_type);
            tvDesc = (TextView) v.findViewById(R.id.text_desc);
            ivRegIndicator = (ImageView) v.findViewById(R.id.iv_reg_indicator);
            loading = (ImageView) v.findViewById(R.id.loading_ttv);
            ivThumb = (ImageView) v.findViewById(R.id.imageThumb);

            linearLayout =(LinearLayout)v.findViewById(R.id.ll_item);
            linearLayout.setOnClickListener(view ->
            {
                Intent intent = new Intent(view.getContext(),EventDetailActivity.class);
                // Only the event id is passed, under the key "ID". The slide-up transition is then
                // applied through the adapter's Activity.
                intent.putExtra("ID", event.getId());
                view.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }
    }

    public void setEvent(List<Event> events) {
        // The list is copied, so later edits leave the caller's list untouched. No change
        // notification is sent here.
        this.eventItemList = new ArrayList<>(events);
    }

    /**
     * Walks from the end so that removing index i never shifts an index still to be visited. With
     * current [A, B, C] and target [C], i = 2 keeps C, then B and A are removed. Membership uses
     * Event.equals through contains.
     */
    private void applyAndAnimateRemovals(List<Event> newModels) {
        for (int i = eventItemList.size() - 1; i >= 0; i--) {
            final Event model = eventItemList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Walks the target list from the front and inserts each missing event at its target index. If
     * removals ran first, earlier indices already hold target items, so each insert lands in
     * place.
     */
    private void applyAndAnimateAdditions(List<Event> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Event model = newModels.get(i);
            if (!eventItemList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Walks target positions from the last down, moving each event whose current index differs to
     * its target index. Events absent from the current list (index -1) are skipped.
     */
    private void applyAndAnimateMovedItems(List<Event> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Event model = newModels.get(toPosition);
            final int fromPosition = eventItemList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public Event removeItem(int position) {
        final Event model = eventItemList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, Event model) {
        eventItemList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The item is removed before it is reinserted, so toPosition indexes the shortened list.
     * Moving 0 to 2 in [A, B, C] gives [B, C, A].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Event model = eventItemList.remove(fromPosition);
        eventItemList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Compares the year, then month, then day strings to build the shortest range. It gives one
     * full date when all match, "dd - dd MMM yyyy" within a month, "dd MMM - dd MMM yyyy" within a
     * year, and two full dates otherwise. The formats use the default locale and time zone.
     */
    private String dateRangeFormatter(Date dateStart, Date dateEnd){
        String dayStart = new SimpleDateFormat("dd").format(dateStart);
        String dayEnd = new SimpleDateFormat("dd").format(dateEnd);
        String monthStart = new SimpleDateFormat("MMM").format(dateStart);
        String monthEnd = new SimpleDateFormat("MMM").format(dateEnd);
        String yearStart = new SimpleDateFormat("yyyy").format(dateStart);
        String yearEnd = new SimpleDateFormat("yyyy").format(dateEnd);

        String dateString = "";

        if(yearStart.equals(yearEnd)){
            if(monthStart.equals(monthEnd)){
                if(dayStart.equals(dayEnd)){
                    dateString = new SimpleDateFormat("dd MMM yyyy").format(dateEnd);
                }else{
                    dateString = new SimpleDateFormat("dd").format(dateStart) + " - " + new SimpleDateFormat("dd MMM yyyy").format(dateEnd);
                }
            }else {
                dateString = new SimpleDateFormat("dd MMM").format(dateStart) + " - " + new SimpleDateFormat("dd MMM yyyy").format(dateEnd);
            }
        }else {
            dateString = new SimpleDateFormat("dd MMM yyyy").format(dateStart)+ " - " + new SimpleDateFormat("dd MMM yyyy").format(dateEnd);
        }
        return dateString;
    }
}
