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
import my.gov.qualavel.trade2media.model.Speech;
import my.gov.qualavel.trade2media.ui.detail.SpeechDetailActivity;

/**
 * Shows Speech items as headline_item rows; tapping a row or its title opens SpeechDetailActivity
 * for that item.
 */
public class SpeechAdapter extends RecyclerView.Adapter<SpeechAdapter.ViewHolder> {
    private Activity activity;
    private List<Speech> speechList;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SpeechAdapter(Activity activity, List<Speech> speechList) {
        // The activity is kept for the slide transition after the detail screen opens. The list is
        // stored as given, not copied.
        this.activity = activity;
        this.speechList = speechList;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDate, hideType, tvDesc;
        public ImageView ivThumb;
        public LinearLayout linearLayout;
        public Speech speech;
        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.txt_title);
            tvDate = (TextView) v.findViewById(R.id.txt_date);
            hideType = (TextView) v.findViewById(R.id.hide_type);
            tvDesc = (TextView) v.findViewById(R.id.txt_desc);
            ivThumb = (ImageView) v.findViewById(R.id.imageThumb);
            linearLayout = (LinearLayout) v.findViewById(R.id.ll_item);
            v.setOnClickListener(view -> {
                int position = getAdapterPosition();
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public SpeechAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.headline_item, parent, false);

        SpeechAdapter.ViewHolder vh = new SpeechAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be within the current size of the stored list, so any change to that
        // list must be followed by a notify call.
        final Speech speechItem = speechList.get(position);
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tvTitle.setText(speechItem.getTitle());
        holder.tvDate.setText(speechItem.getDateFormated());
        // Speech rows never show the thumbnail.
        holder.ivThumb.setVisibility(View.GONE);

        // Rows are recycled, so both branches set visibility; otherwise a hidden description would
        // carry over to an available item. Text is set only when shown.
        if(speechItem.getAvailable()){
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(speechItem.getDescription());
        }else {
            holder.tvDesc.setVisibility(View.GONE);
        }

        // The "ID" and "SOURCE" extra keys must match what SpeechDetailActivity reads.
        holder.linearLayout.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), SpeechDetailActivity.class);
            intent.putExtra("ID",speechItem.getId());
            intent.putExtra("SOURCE",speechItem.getType());
            view.getContext().startActivity(intent);
            // Called right after startActivity, so the slide animation replaces the default one.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });

        // Same action as the row click above; keep the extras and animation in step.
        holder.tvTitle.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), SpeechDetailActivity.class);
            intent.putExtra("ID",speechItem.getId());
            intent.putExtra("SOURCE",speechItem.getType());
            view.getContext().startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });

        holder.speech = speechItem;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return speechList.size();
    }
}
