/*
 * Lists feedback forms, showing each form's yojana name and entry date, and opens
 * Feedback_person_list for the form that is tapped. The row layout's content text and image are
 * hidden on every bind, so rows show only the name and the date. The tapped form's id and yojana
 * id go to the next screen as extras.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Feedback_person_list;
import com.ixtarex.gryb.pojo.FeedbackFormList;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFormrecy extends RecyclerView.Adapter<FeedbackFormrecy.ViewHolder> {
    public Context context;
    private List<FeedbackFormList> arrayList;

    public FeedbackFormrecy(Context context, ArrayList<FeedbackFormList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public FeedbackFormrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feedback_ui, parent, false);
        return new FeedbackFormrecy.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackFormrecy.ViewHolder holder, int position) {
        FeedbackFormList feedbackFormList = arrayList.get(position);

        holder.sname.setText(feedbackFormList.getYojanaName());
        // The shared feedback_ui layout also has a content line and an image; this list hides both
        // on each bind so a reused row never shows them.
        holder.scontant.setVisibility(View.GONE);
        holder.sdate.setText(feedbackFormList.getEntDt());
        holder.simage.setVisibility(View.GONE);
        // The whole row's layout takes the tap. Its listener is rebuilt on each bind and captures
        // the current form, so a recycled row opens the form it now shows.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Feedback_person_list.class);
                // Feedback_person_list must read "feedback_id" and "yojanaId" with exactly this
                // case.
                intent.putExtra("feedback_id",feedbackFormList.getId());
                intent.putExtra("yojanaId",feedbackFormList.getYojanaId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's layout, text and image views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        TextView sname, scontant, sdate;
        ImageView simage;
        public ViewHolder(View itemView) {
            super(itemView);
            this.linear = itemView.findViewById(R.id.linear);
            this.simage = itemView.findViewById(R.id.simage);
            this.sname = itemView.findViewById(R.id.sname);
            this.scontant = itemView.findViewById(R.id.scontant);
            this.sdate = itemView.findViewById(R.id.sdate);

        }
    }
}
