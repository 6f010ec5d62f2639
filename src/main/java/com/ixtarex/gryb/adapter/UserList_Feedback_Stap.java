/*
 * Lists Feedback_list_Step entries as cards that show each entry's date, and opens
 * Feedback_Fianl_Step for the tapped entry. The rows come only from the list given to the
 * constructor, and the intent carries four values read from the tapped entry itself.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Feedback_Fianl_Step;
import com.ixtarex.gryb.pojo.Feedback_list_Step;

import java.util.List;

public class UserList_Feedback_Stap extends RecyclerView.Adapter<UserList_Feedback_Stap.ViewHolder> {
    public Context context;
    private List<Feedback_list_Step> arrayList;

    public UserList_Feedback_Stap(Context context, List<Feedback_list_Step> arrayList) {
      this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates userlist_feedback_step with the parent's layout params; RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_feedback_step, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView sDate,sname;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            sDate = itemView.findViewById(R.id.sDate);
            sname = itemView.findViewById(R.id.sName);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Feedback_list_Step s = arrayList.get(position);
        // getEntDt() is shown exactly as returned, with no date formatting.
        holder.sDate.setText(s.getEntDt());
        System.out.println(s.getEntDt());
        // The listener is replaced on every bind, so a recycled card always sends the values of
        // the entry it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), Feedback_Fianl_Step.class);
                // Keys match those sent by UserList_Survey_Stap. Here "SurveyId" carries
                // getFeedBackFormId(), so the receiving activity finds the form id under that name.
                intent.putExtra("Id", s.getId());
                intent.putExtra("SurveyId", s.getFeedBackFormId());
                intent.putExtra("UserId", s.getUserId());
                intent.putExtra("Role", s.getRole());

                // Starts the activity from the context of the clicked view.
                view.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read straight from the list.
        return arrayList.size();
    }

}
