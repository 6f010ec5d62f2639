/*
 * Binds a list of Dashboard_yojna_feedback items to cards in a RecyclerView. Each card shows the
 * item's name and an image that Glide loads, with the app logo as placeholder. The list is kept by
 * reference, so the caller's changes appear once the adapter is notified. Every bind sets a new
 * click listener that captures the bound item, so a recycled card opens the form it currently
 * shows.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Dashbord_feedback_graphical;
import com.ixtarex.gryb.pojo.Dashboard_yojna_feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists feedback forms by name and image. Tapping a card opens Dashbord_feedback_graphical for that
 * form.
 */
public class FeedbackrecyDashbord extends RecyclerView.Adapter<FeedbackrecyDashbord.ViewHolder> {
    /**
     * Used only for Glide loads; new screens are started through the clicked view's context.
     */
    public Context context;
    private List<Dashboard_yojna_feedback> arrayList;

    public FeedbackrecyDashbord(Context context, ArrayList<Dashboard_yojna_feedback> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public FeedbackrecyDashbord.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_dashbord_ui, parent, false);
        return new FeedbackrecyDashbord.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackrecyDashbord.ViewHolder holder, int position) {
        // position indexes straight into the list, and getItemCount returns the same list's size,
        // which keeps the two in step.
        Dashboard_yojna_feedback feedback = arrayList.get(position);
        holder.s_title.setText(feedback.getName());
        // The logo shows until the image arrives, and the Glide request is tied to the lifecycle
        // of context.
        Glide.with(context).load(feedback.getImage()).apply(RequestOptions.placeholderOf(R.drawable.app_logo)).into(holder.s_image);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Dashbord_feedback_graphical.class);
                // The form is identified to the next screen only through the feedback_id extra.
                intent.putExtra("feedback_id", feedback.getId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the card, title and image views found once per inflated row, so binding skips repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView s_title;
        ImageView s_image;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card);
            this.s_title = itemView.findViewById(R.id.sname);
            this.s_image = itemView.findViewById(R.id.simage);
        }
    }
}
