/*
 * Binds a list of Ticket objects into rows of child_ticket_recycler_item for a RecyclerView. Each
 * bind first styles the row from the ticket's status. It then adjusts the row for the screen mode
 * held in the static TicketListActivity.type. Last, it picks the category name from the stored
 * "lang" preference. Only the status value "0" counts as open; any other value is shown as closed.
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
import com.ixtarex.gryb.pojo.Ticket;
import com.ixtarex.gryb.util.AppConstant;

import java.util.List;

/**
 * Keeps the caller's list by reference, so changes to that list appear only after the caller
 * notifies the adapter.
 */
public class UserLIst_Ticket extends RecyclerView.Adapter<UserLIst_Ticket.ViewHolder> {

    /**
     * Used for colour lookups, the "lang" preference and starting the dialer.
     */
    public Context context;
    private List<Ticket> arrayList;


    public UserLIst_Ticket(Context context, List<Ticket> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_ticket_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up every child view once per inflated row, so later binds reuse the same references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTicketCategory, txtTicketDesc, txtTicketStatus, txtTicketStatusBy, txtTicketBy, txtTicketByMobile;
        RelativeLayout layoutTicketBy;
        View viewStatus;
        MaterialButton btnCloseTicket;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewStatus = itemView.findViewById(R.id.viewStatus);
            txtTicketCategory = itemView.findViewById(R.id.txtTicketCategory);
            txtTicketDesc = itemView.findViewById(R.id.txtTicketDesc);
            txtTicketStatus = itemView.findViewById(R.id.txtTicketStatus);
            txtTicketStatusBy = itemView.findViewById(R.id.txtTicketStatusBy);
            txtTicketBy = itemView.findViewById(R.id.txtTicketBy);
            txtTicketByMobile = itemView.findViewById(R.id.txtTicketByMobile);
            layoutTicketBy = itemView.findViewById(R.id.layoutTicketBy);
            btnCloseTicket = itemView.findViewById(R.id.btnCloseTicket);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes arrayList directly, so getItemCount and the list must stay in step.
        Ticket ticket = arrayList.get(position);

        // status "0" marks an open ticket
        if (ticket.getStatus().equals("0")) {

            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatus.setText("Open");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatusBy.setVisibility(View.GONE);

        } else {

            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.approved));
            holder.txtTicketStatus.setText("Closed");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.approved));
            // The closer line is made visible again here because a recycled row may have hidden
            // it. The date is formatted by AppConstant.getDateTime.
            holder.txtTicketStatusBy.setVisibility(View.VISIBLE);
            holder.txtTicketStatusBy.setText("Closed By " + ticket.getStatusBy() + " on " + AppConstant.getDateTime(ticket.getStatusDt()));

        }

        // This block runs after the status block and overrides it. In mode "2" the closer line is
        // hidden even for closed tickets, and the submitter's name and mobile are shown instead.
        if (TicketListActivity.type.equals("2")) {
            holder.txtTicketStatusBy.setVisibility(View.GONE);
            holder.layoutTicketBy.setVisibility(View.VISIBLE);

            // The close button appears only for open tickets, again checking for status "0".
            if (ticket.getStatus().equals("0")) {
                holder.btnCloseTicket.setVisibility(View.VISIBLE);
            } else {
                holder.btnCloseTicket.setVisibility(View.GONE);
            }


            holder.txtTicketBy.setText(ticket.getUserName());
            holder.txtTicketByMobile.setText(ticket.getUserMobile());

            // ACTION_DIAL opens the dialer with the number filled in and waits for the user to
            // press call. The listener is set again on each bind, so it always uses this row's
            // ticket.
            holder.txtTicketByMobile.setOnClickListener(view -> {
                context.startActivity(new Intent(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:" + ticket.getUserMobile())));
            });

        } else {
            // Both views are hidden explicitly so that a row recycled from mode "2" does not keep
            // them showing.
            holder.layoutTicketBy.setVisibility(View.GONE);
            holder.btnCloseTicket.setVisibility(View.GONE);
        }

        // A "lang" value of "2" shows getCatName(); any other value shows getCatNameGuj().
        if (AppConstant.getPreferences(context, "lang").equals("2")) {
            holder.txtTicketCategory.setText(ticket.getCatName());
        } else {
            holder.txtTicketCategory.setText(ticket.getCatNameGuj());
        }
        holder.txtTicketDesc.setText(ticket.getDescription());


        System.out.println(ticket.getDescription());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


}
