/*
 * Shows Announcement items as headline_item rows in a RecyclerView and opens
 * AnnouncementDetailActivity when a row is tapped. The ViewHolder looks up its views and attaches
 * the click listener once, when onCreateViewHolder inflates the row. onBindViewHolder then fills
 * those views and stores the bound item on the holder. The listener reads that stored item at tap
 * time, so a recycled row opens whatever it was last bound to. The list given to the constructor
 * is kept as is, not copied.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.model.Announcement;
import my.gov.qualavel.trade2media.ui.detail.AnnouncementDetailActivity;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder>
{
    private Activity activity;
    private List<Announcement> announcementList;

    public AnnouncementAdapter(Activity activity, List<Announcement> announcementList) {
        this.activity = activity;
        this.announcementList = announcementList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.headline_item, parent, false);
        ViewHolder mh = new ViewHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Announcement announcementItem = announcementList.get(position);

        holder.tvTitle.setText(announcementItem.getTitle());
        holder.tvDate.setText(announcementItem.getDateFormated());

        // Announcement rows never show a thumbnail, so it is hidden on every bind.
        holder.ivThumb.setVisibility(View.GONE);

        // The description is shown only when getAvailable is true. Otherwise it is hidden, so a
        // recycled row does not keep an earlier item's text visible.
        if(announcementItem.getAvailable())
        {
            holder.tvDesc.setText(announcementItem.getDescription());
            holder.tvDesc.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tvDesc.setVisibility(View.GONE);
        }


        // Must be set on each bind, because the click listener reads it instead of the adapter
        // position.
        holder.announcement = announcementItem;
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvTitle;
        public TextView tvDate;
        public TextView hideType;
        public TextView tvDesc;
        public ImageView ivThumb;
        public LinearLayout linearLayout;

        public Announcement announcement;

        public ViewHolder(View v)
        {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.txt_title);
            tvDate = (TextView) v.findViewById(R.id.txt_date);
            hideType = (TextView) v.findViewById(R.id.hide_type);
            tvDesc = (TextView) v.findViewById(R.id.txt_desc);
            ivThumb = (ImageView) v.findViewById(R.id.imageThumb);

            linearLayout = (LinearLayout) v.findViewById(R.id.ll_item);
            linearLayout.setOnClickListener(view ->
            {
                Intent intent = new Intent(view.getContext(),AnnouncementDetailActivity.class);
                // The item's id and type go to the detail screen under the keys "ID" and "type".
                intent.putExtra("ID", announcement.getId());
                intent.putExtra("type", announcement.getType());
                view.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }
    }
}
