/*
 * Lists surveys for the dashboard by title and entry date and opens Dashbord_survey_graphical for
 * the survey that is tapped. The list is kept by reference, and each bind uses position to index
 * straight into it. The tapped survey's id goes to the next screen in the "survey_id" extra.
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

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Dashbord_survey_graphical;
import com.ixtarex.gryb.pojo.Survey_list;

import java.util.ArrayList;
import java.util.List;

public class SurveyrecyDashbord extends RecyclerView.Adapter<SurveyrecyDashbord.ViewHolder> {
    public Context context;
    private List<Survey_list> arrayList;

    public SurveyrecyDashbord(Context context, ArrayList<Survey_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public SurveyrecyDashbord.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.survey_ui, parent, false);
        return new SurveyrecyDashbord.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurveyrecyDashbord.ViewHolder holder, int position) {
        Survey_list surveylist = arrayList.get(position);
        holder.s_title.setText(surveylist.getTitle());
        // The card's listener is rebuilt on every bind and captures the current survey, so a
        // recycled card opens the survey it shows now and not the one it showed before.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Dashbord_survey_graphical.class);
                intent.putExtra("survey_id",surveylist.getId());
                view.getContext().startActivity(intent);
            }
        });
        holder.sdate.setText(surveylist.getEntDt());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the card, title and date views of the survey_ui row once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView s_title,sdate;
        ImageView s_image;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card);
            this.s_title = itemView.findViewById(R.id.sname);
            this.sdate = itemView.findViewById(R.id.sdate);
        }
    }
}
