/*
 * Shows support tickets as cards with a category, a description and a status that reads open or
 * closed, coloured by the ticket's status code. When the static TicketListActivity.type is "2",
 * the card also shows who raised the ticket, with a mobile number that can be dialled, and shows
 * the close button on open tickets. The "lang" preference picks which category name is shown. The
 * adapter reads TicketListActivity and AppConstant state on every bind, so a change to either
 * shows up once the rows are bound again.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.TicketListActivity;
import com.ixtarex.gryb.pojo.MyTicket;
import com.ixtarex.gryb.util.AppConstant;

import java.util.List;

public class My_tickerrecy extends RecyclerView.Adapter<My_tickerrecy.ViewHolder> {
    public Context context;
    private List<MyTicket> arrayList;

    public My_tickerrecy(Context context, List<MyTicket> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public My_tickerrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.child_ticket_recycler_item, parent, false);
        return new My_tickerrecy.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull My_tickerrecy.ViewHolder holder, int position) {
        MyTicket myTicket = arrayList.get(position);
        // Status "0" is open; any other value reads as closed and adds who closed it and when,
        // with the date formatted by AppConstant.getDateTime.
        if (myTicket.getStatus().equals("0")) {
            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatus.setText("Open");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatusBy.setVisibility(View.GONE);
        } else {
            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.approved));
            holder.txtTicketStatus.setText("Closed");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.approved));

            holder.txtTicketStatusBy.setVisibility(View.VISIBLE);
            holder.txtTicketStatusBy.setText("Closed By " + myTicket.getStatusBy() + " on " + AppConstant.getDateTime(myTicket.getStatusDt()));
        }

        // This block must run after the status block: in type "2" it hides the closed-by line
        // again, even for closed tickets, and shows the raiser's details in its place.
        if (TicketListActivity.type.equals("2")) {
            holder.txtTicketStatusBy.setVisibility(View.GONE);
            holder.layoutTicketBy.setVisibility(View.VISIBLE);

            // The close button appears only on tickets whose status is "0".
            if (myTicket.getStatus().equals("0"))
                holder.btnCloseTicket.setVisibility(View.VISIBLE);
            else
                holder.btnCloseTicket.setVisibility(View.GONE);

            holder.txtTicketBy.setText(myTicket.getUserName());

            holder.txtTicketByMobile.setText(myTicket.getUserMobile());

            // Opens the dialer with the raiser's number filled in, so "12345" becomes "tel:12345";
            // no call is placed. The adapter's stored context starts it.
            holder.txtTicketByMobile.setOnClickListener(v -> {
                context.startActivity(new Intent(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:" + myTicket.getUserMobile())));
            });
        } else {
            // Set explicitly in every other mode because a reused holder may still show a type "2"
            // row's details and button.
            holder.layoutTicketBy.setVisibility(View.GONE);
            holder.btnCloseTicket.setVisibility(View.GONE);
        }

        // A "lang" of "2" shows getCatName; any other value shows getCatNameGuj.
        if (AppConstant.getPreferences(context, "lang").equals("2")) {
            holder.txtTicketCategory.setText(myTicket.getCatName());
        } else {
            holder.txtTicketCategory.setText(myTicket.getCatNameGuj());
            System.out.println(myTicket.getCatNameGuj());
        }
        holder.txtTicketDesc.setText(myTicket.getDescription());
        System.out.println(myTicket.getDescription());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches every view a ticket card needs once per inflated row, so binding only sets text,
     * colour and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTicketCategory;
        TextView txtTicketDesc;
        View viewStatus;
        TextView txtTicketStatus;
        TextView txtTicketStatusBy;
        TextView txtTicketBy;
        TextView txtTicketByMobile;
        RelativeLayout layoutTicketBy;
        MaterialButton btnCloseTicket;

        public ViewHolder(View itemView) {
            super(itemView);
            this.viewStatus = itemView.findViewById(R.id.viewStatus);
            this.txtTicketCategory = itemView.findViewById(R.id.txtTicketCategory);
            this.txtTicketDesc = itemView.findViewById(R.id.txtTicketDesc);
            this.txtTicketStatus = itemView.findViewById(R.id.txtTicketStatus);
            this.txtTicketStatusBy = itemView.findViewById(R.id.txtTicketStatusBy);
            this.txtTicketBy = itemView.findViewById(R.id.txtTicketBy);
            this.txtTicketByMobile = itemView.findViewById(R.id.txtTicketByMobile);
            this.layoutTicketBy = itemView.findViewById(R.id.layoutTicketBy);
            this.btnCloseTicket = itemView.findViewById(R.id.btnCloseTicket);
        }
    }
}
