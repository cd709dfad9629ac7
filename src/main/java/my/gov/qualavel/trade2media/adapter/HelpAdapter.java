/*
 * Shows a list of contact entries, each with an icon, a title and a detail, and turns a tap into
 * an action chosen by the title. For "email" the detail becomes the recipient in an ACTION_SEND
 * chooser. For "phone" it fills a tel: URI for the dialer, and for "website" it becomes a browser
 * URL. "address" and any other title do nothing, and the email and phone actions catch
 * ActivityNotFoundException and show a toast instead.
 */
package my.gov.qualavel.trade2media.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import my.gov.qualavel.trade2media.R;
import my.gov.qualavel.trade2media.model.Help;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    private List<Help> helpList;
    /**
     * Starts the email chooser and the browser and runs the slide-up transitions.
     */
    private Activity activity;
    /**
     * Used to show the toasts and to start the dialer.
     */
    private Context context;

    public HelpAdapter(Activity activity , Context context, List<Help> helpList) {
        this.activity = activity;
        this.context = context;
        this.helpList = helpList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.help_item, parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Help help = helpList.get(position);
        holder.title.setText(help.getTitle());
        holder.detail.setText(help.getDetail());
        // getIcon must return a drawable resource id.
        holder.icon.setImageResource(help.getIcon());
        holder.help = help;

        // Positions 0 and 4 hide the arrow but keep its space. Every other position sets VISIBLE
        // again, because a recycled holder may still have the arrow hidden.
        if(position == 4) {
            holder.arrow.setVisibility(View.INVISIBLE);
        } else if (position == 0 ) {
            holder.arrow.setVisibility(View.INVISIBLE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }

        holder.linearLayout.setOnClickListener(v -> {
            // The title doubles as the action key and is matched exactly and case-sensitively; a
            // null title throws when the switch runs.
            switch (help.getTitle()) {
                case "email":
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // message/rfc822 narrows the chooser to apps that handle email.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{help.getDetail()});
                    try {
                        activity.startActivity(Intent.createChooser(intent, "Send mail..."));
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "phone":
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + help.getDetail()));
                    try {
                        context.startActivity(callIntent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "There are no phone apps installed.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "website":
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    String url = help.getDetail();
                    if (!url.startsWith("http")) {
                        browserIntent.setData(Uri.parse("http://" + url));
                    } else {
                        browserIntent.setData(Uri.parse(help.getDetail()));
                    }
                    activity.startActivity(browserIntent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    break;
                // Address rows only display their detail.
                case "address":
                default:
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.helpList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public Help help;
        public LinearLayout linearLayout;
        public TextView title;
        public TextView detail;
        public ImageView icon;
        public ImageView arrow;


        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title);
            detail = (TextView) v.findViewById(R.id.tv_detail);
            icon = (ImageView) v.findViewById(R.id.iv_icon);
            arrow = (ImageView) v.findViewById(R.id.iv_nav);
            linearLayout = (LinearLayout)v.findViewById(R.id.linear_help);

        }
    }

}
