/*
 * Adapter that renders a list of notifications as rows with a title and description. A row whose
 * status is "0" shows approve and decline buttons and hides the remove control; every other status
 * does the reverse. Approve, decline and remove clicks are forwarded to three optional listeners
 * that the host sets, each receiving the notification's id and role. Tapping the body of a status
 * "0" row opens Profile_Notification with the same id and role as extras. The constructor stores
 * the caller's list reference.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Notifivation;

import java.util.List;
import java.util.Objects;

public class C_Notification extends RecyclerView.Adapter<C_Notification.ViewHolder> {

    public Context context;
    private Dialog dialog;
    private List<Notifivation> arrayList;

    /**
     * All three listeners start as null, and each click handler checks for null, so a button whose
     * listener was never set does nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemCloseClickListener mOnItemCloseClickListener = null;
    private OnRecyclerViewItemRemoveClickListener mOnItemRemoveClickListener = null;

    /**
     * arrayList must be non-null, because getItemCount and onBindViewHolder read it directly.
     */
    public C_Notification(Context context, List<Notifivation> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String n_id, String role);
    }

    public interface OnRecyclerViewItemCloseClickListener {
        void onItemCloseClick(View view, String n_id, String role);
    }

    public interface OnRecyclerViewItemRemoveClickListener {
        void onItemRemoveClick(View view, String n_id, String role);
    }

    //取得自定義的Listener
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemClosedClickListener(OnRecyclerViewItemCloseClickListener listener) {
        this.mOnItemCloseClickListener = listener;
    }

    public void setOnItemRemoveClickListener(OnRecyclerViewItemRemoveClickListener listener) {
        this.mOnItemRemoveClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        //利用ctx建立Loading dialog
        dialog = new Dialog(viewGroup.getContext());
        // Each onCreateViewHolder call replaces the field, so only the most recently built dialog
        // is kept.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Declared final so the click handlers below capture the notification bound at this
        // position.
        final Notifivation notifivation = arrayList.get(i);
        viewHolder.not_title.setText(notifivation.getTitle());
        viewHolder.not_description.setText(notifivation.getDescription());

        // getStatus() must be non-null here, or equals throws. Both branches set all three
        // visibilities because holders are recycled: a row that showed buttons for status "0" and
        // is rebound to status "1" must hide them again.
        if (notifivation.getStatus().equals("0")){
            viewHolder.accept.setVisibility(View.VISIBLE);
            viewHolder.declined.setVisibility(View.VISIBLE);
            viewHolder.not_remove_icon.setVisibility(View.GONE);
        }else {
            viewHolder.accept.setVisibility(View.GONE);
            viewHolder.declined.setVisibility(View.GONE);
            viewHolder.not_remove_icon.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind, replacing those from the holder's previous item,
        // so a recycled row acts on its current notification.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at click time, so taps on the body of non-pending
                // rows do nothing.
                if (notifivation.getStatus().equals("0")){
                    Intent intent = new Intent(v.getContext(),Profile_Notification.class);
                    intent.putExtra("Profile_n_id",notifivation.getId());
                    intent.putExtra("Profile_n_role",notifivation.getRole());
                    v.getContext().startActivity(intent);
                }
            }
        });
        viewHolder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, notifivation.getId(), notifivation.getRole());
                }
            }
        });

        viewHolder.declined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCloseClickListener != null) {
                    mOnItemCloseClickListener.onItemCloseClick(v, notifivation.getId(), notifivation.getRole());
                }
            }
        });

        // The click listener sits on the not_remove image, while visibility is toggled on its
        // not_remove_icon container.
        viewHolder.not_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemRemoveClickListener != null) {
                    mOnItemRemoveClickListener.onItemRemoveClick(v, notifivation.getId(), notifivation.getRole());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up each row's views once per inflated layout so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        ImageView notification_image_close;
        TextView not_title,not_description;
        ImageView not_remove;
        Button accept, declined;
        LinearLayout not_remove_icon;

        public ViewHolder(View itemView) {
            super(itemView);

            linear = itemView.findViewById(R.id.linear);
            notification_image_close = itemView.findViewById(R.id.notification_image_close);

            not_title = itemView.findViewById(R.id.notification_title);
            not_description = itemView.findViewById(R.id.notification_description);

            accept = itemView.findViewById(R.id.btn_approve);
            declined = itemView.findViewById(R.id.btn_decline);

            not_remove_icon = itemView.findViewById(R.id.not_remove_icon);
            not_remove = itemView.findViewById(R.id.not_remove);

        }
    }


}
