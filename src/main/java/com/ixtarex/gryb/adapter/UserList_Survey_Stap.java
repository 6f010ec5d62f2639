/*
 * Lists Survey_list_Step entries as date cards and opens Surveu_Fianl_Step for the tapped entry.
 * The intent carries four values read from that entry, under the same keys UserList_Feedback_Stap
 * uses. The ids given to the constructor are kept as strings alongside the list.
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
import com.ixtarex.gryb.activity.Surveu_Fianl_Step;
import com.ixtarex.gryb.pojo.Survey_list_Step;

import java.util.List;

public class UserList_Survey_Stap extends RecyclerView.Adapter<UserList_Survey_Stap.ViewHolder> {
    public Context context;
    private List<Survey_list_Step> arrayList;

    /**
     * String forms of the constructor ints, shared by all rows.
     */
    String ids,roles,zones,talukas,districts,nagar_palikas;

    /**
     * Here district comes before taluka, unlike in UserList_Feedback and UserList_Survey. Each
     * value is still stored in the field with its own name. For example, passing district 5 and
     * then taluka 9 sets districts to "5" and talukas to "9".
     */
    public UserList_Survey_Stap(Context context, List<Survey_list_Step> arrayList,
                                int id, int role, int zone, int district, int taluka, int nagar_palika) {
        this.context = context;
        this.arrayList = arrayList;
        ids = String.valueOf(id);
        roles = String.valueOf(role);
        zones = String.valueOf(zone);
        talukas = String.valueOf(taluka);
        districts = String.valueOf(district);
        nagar_palikas = String.valueOf(nagar_palika);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_survey_step, parent, false);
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
        final Survey_list_Step s = arrayList.get(position);
        // The date is shown exactly as getEntDt() returns it.
        holder.sDate.setText(s.getEntDt());
        System.out.println(s.getEntDt());
        // The listener is replaced on every bind, so a recycled card sends the entry it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("qqs "+ids+" "+roles+" "+zones+" "+talukas+" "+districts+" "+nagar_palikas);


                Intent intent = new Intent(view.getContext(), Surveu_Fianl_Step.class);
                // Unlike UserList_Feedback_Stap, the "SurveyId" key here carries getSurveyId().
                intent.putExtra("Id", s.getId());
                intent.putExtra("SurveyId", s.getSurveyId());
                intent.putExtra("UserId", s.getUserId());
                intent.putExtra("Role", s.getRole());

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
