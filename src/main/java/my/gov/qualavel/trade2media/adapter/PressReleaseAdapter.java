/*
 * Lists press releases as rows showing a title and a formatted date, using the trade_statistic_row
 * layout. Tapping a row opens PressReleaseDetailActivity with that release's id and type and a
 * slide-up transition.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.model.PressRelease;
import my.gov.qualavel.trade2media.ui.detail.PressReleaseDetailActivity;

public class PressReleaseAdapter extends RecyclerView.Adapter<PressReleaseAdapter.ViewHolder> {
    /**
     * Held by reference; a caller that changes it must notify the adapter.
     */
    private List<PressRelease> pressReleaseList;
    private Activity activity;

    public PressReleaseAdapter(Activity activity , List<PressRelease> pressReleaseList) {
        this.activity = activity;
        this.pressReleaseList = pressReleaseList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trade_statistic_row, parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PressRelease pressRelease = pressReleaseList.get(position);
        holder.tvTitle.setText(pressRelease.getTitle());
        holder.tvDate.setText(pressRelease.getDateFormated());
        // The click listener set in the holder's constructor reads this field at tap time, so
        // every bind must refresh it to keep taps matched to the row on screen.
        holder.pressRelease = pressRelease;
    }



    @Override
    public int getItemCount() {
        return this.pressReleaseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public PressRelease pressRelease;
        public LinearLayout linearLayout;
        public TextView tvTitle;
        public TextView tvDate;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            linearLayout = (LinearLayout)v.findViewById(R.id.ll_item);
            // Set once for each holder rather than on each bind; it acts on whichever release was
            // bound last.
            linearLayout.setOnClickListener(v1 -> {
                Intent intent = new Intent(v1.getContext(), PressReleaseDetailActivity.class);
                intent.putExtra("ID", pressRelease.getId());
                // This extra uses the lowercase key "type", unlike the uppercase "ID".
                intent.putExtra("type", pressRelease.getType());
                v1.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }
    }
}
