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
import my.gov.qualavel.trade2media.model.TradeStatistic;
import my.gov.qualavel.trade2media.ui.detail.TradeStatisticDetailActivity;

/**
 * Shows TradeStatistic items as trade_statistic_row rows; tapping a row opens
 * TradeStatisticDetailActivity.
 */
public class TradeStatisticAdapter extends RecyclerView.Adapter<TradeStatisticAdapter.ViewHolder> {
    private Activity activity;
    private List<TradeStatistic> tradeList;

    // Provide a suitable constructor (depends on the kind of dataset)
    public TradeStatisticAdapter(Activity activity,List<TradeStatistic> tradeList) {
        this.activity = activity;
        this.tradeList = tradeList;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDate;
        public LinearLayout linearLayout;
        public TradeStatistic tradeStatistic;
        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            linearLayout = (LinearLayout) v.findViewById(R.id.ll_item);
            // Set once per holder. It reads tradeStatistic when clicked, so it always opens the
            // item bound most recently, not the one bound at creation.
            linearLayout.setOnClickListener(view -> {
                Intent intent = new Intent(view.getContext(), TradeStatisticDetailActivity.class);
                intent.putExtra("ID",tradeStatistic.getId());
                // This key is lowercase "type", unlike the adapter for speeches; it must match
                // what TradeStatisticDetailActivity reads.
                intent.putExtra("type",tradeStatistic.getType());
                view.getContext().startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            });
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trade_statistic_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TradeStatistic tradeStatisticItem = tradeList.get(position);
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tvTitle.setText(tradeStatisticItem.getTitle());
        holder.tvDate.setText(tradeStatisticItem.getDateFormated());
        // Rows never show the date, though its text is still filled.
        holder.tvDate.setVisibility(View.GONE);
        // The click listener reads this field, so it must be set on every bind.
        holder.tradeStatistic = tradeStatisticItem;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return tradeList.size();
    }
}
