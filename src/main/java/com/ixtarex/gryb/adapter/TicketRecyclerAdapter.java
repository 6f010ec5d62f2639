/*
 * Lists support tickets, each with an open or closed status badge, a category name picked by
 * language preference, and the description. When the list screen's static type is "2", each row
 * also shows the submitter's name, a tap-to-dial mobile number, and a close button for open
 * tickets. closeTicket shows a non-cancelable loading dialog and calls the web service's
 * closeTicket with the stored user id and role. On success it sends an "action_ticket" broadcast.
 * The dialog is built once per adapter on the static TicketListActivity.ticketListActivity, so
 * that activity must already be set when this adapter is constructed.
 */
package com.ixtarex.gryb.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.TicketListActivity;
import com.ixtarex.gryb.pojo.Ticket;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketRecyclerAdapter extends RecyclerView.Adapter<TicketRecyclerAdapter.CustomViewHolder> {

    private Context context;
    private List<Ticket> ticketList;
    /**
     * Read from preferences once in the constructor; later preference changes are not seen by this
     * adapter.
     */
    private String role, lang, userId;
    /**
     * One loading dialog shared by every close request this adapter makes.
     */
    private Dialog dialog;

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private View viewStatus;
        private TextView txtTicketCategory;
        private TextView txtTicketDesc;
        private TextView txtTicketStatus;
        private TextView txtTicketStatusBy;
        private TextView txtTicketBy;
        private TextView txtTicketByMobile;

        private RelativeLayout layoutTicketBy;

        private MaterialButton btnCloseTicket;

        CustomViewHolder(View view) {
            super(view);
            viewStatus = view.findViewById(R.id.viewStatus);
            txtTicketCategory = view.findViewById(R.id.txtTicketCategory);
            txtTicketDesc = view.findViewById(R.id.txtTicketDesc);
            txtTicketStatus = view.findViewById(R.id.txtTicketStatus);
            txtTicketStatusBy = view.findViewById(R.id.txtTicketStatusBy);
            txtTicketBy = view.findViewById(R.id.txtTicketBy);
            txtTicketByMobile = view.findViewById(R.id.txtTicketByMobile);
            layoutTicketBy = view.findViewById(R.id.layoutTicketBy);
            btnCloseTicket = view.findViewById(R.id.btnCloseTicket);
        }
    }

    public TicketRecyclerAdapter(Context context, List<Ticket> ticketList) {
        this.context = context;
        this.ticketList = ticketList;
        userId = AppConstant.getPreferences(context, "userId");
        role = AppConstant.getPreferences(context, "role");
        lang = AppConstant.getPreferences(context, "lang");

        dialog = new Dialog(TicketListActivity.ticketListActivity);
        dialog.setCancelable(false);
        // No title bar and a transparent window background, so only the loading layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_ticket_recycler_item, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final Ticket ticket = ticketList.get(position);

        // Status "0" means open. Any other value shows as closed, with who closed it and when, the
        // time formatted by AppConstant.getDateTime.
        if (ticket.getStatus().equals("0")) {
            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatus.setText("Open");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
            holder.txtTicketStatusBy.setVisibility(View.GONE);
        } else {
            holder.viewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.approved));
            holder.txtTicketStatus.setText("Closed");
            holder.txtTicketStatus.setTextColor(ContextCompat.getColor(context, R.color.approved));
            holder.txtTicketStatusBy.setVisibility(View.VISIBLE);
            holder.txtTicketStatusBy.setText("Closed By " + ticket.getStatusBy() + " on " + AppConstant.getDateTime(ticket.getStatusDt()));
        }

        // In the type "2" view the closed-by line is hidden even for closed tickets, and the
        // submitter block is shown instead. Other types hide both the submitter block and the
        // close button.
        if (TicketListActivity.type.equals("2")) {
            holder.txtTicketStatusBy.setVisibility(View.GONE);
            holder.layoutTicketBy.setVisibility(View.VISIBLE);

            // The click listener is set only for open tickets. Closed tickets hide the button, so
            // a listener left on a recycled holder cannot be clicked.
            if (ticket.getStatus().equals("0")) {
                holder.btnCloseTicket.setVisibility(View.VISIBLE);
                holder.btnCloseTicket.setOnClickListener(view -> closeTicket(ticket.getId()));
            } else {
                holder.btnCloseTicket.setVisibility(View.GONE);
            }

            holder.txtTicketBy.setText(ticket.getUserName());
            holder.txtTicketByMobile.setText(ticket.getUserMobile());
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            holder.txtTicketByMobile.setOnClickListener(view -> context.startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + ticket.getUserMobile()))));
        } else {
            holder.layoutTicketBy.setVisibility(View.GONE);
            holder.btnCloseTicket.setVisibility(View.GONE);
        }

        // lang "2" selects getCatName; every other value selects getCatNameGuj.
        if (lang.equals("2")) {
            holder.txtTicketCategory.setText(ticket.getCatName());
        } else {
            holder.txtTicketCategory.setText(ticket.getCatNameGuj());
        }
        holder.txtTicketDesc.setText(ticket.getDescription());
    }

    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    /**
     * Every callback path dismisses the dialog. For a successful close the broadcast is sent
     * first, and the dismissal and the server's message toast follow 500 ms later.
     */
    private void closeTicket(String ticketId) {
        try {
            dialog.show();
            Url.getWebService().closeTicket(ticketId, userId, role).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP response can still carry a failed result. IsSuccess
                        // false shows the server's Message. A body that
                        // AppConstant.getResponseObject returns as null shows the generic error
                        // string.
                        JSONObject responseObject = AppConstant.getResponseObject(response);
                        if (responseObject != null) {
                            if (responseObject.optBoolean("IsSuccess")) {
                                // The receiver gets the "add" type extra for a close as well.
                                context.sendBroadcast(new Intent("action_ticket").putExtra("type", "add"));
                                // Handler() binds to the current thread's looper. Retrofit on
                                // Android delivers onResponse on the main thread, so the delayed
                                // task runs there.
                                new Handler().postDelayed(() -> {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Toast.makeText(context, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                }, 500);
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(context, responseObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(context, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }
}
