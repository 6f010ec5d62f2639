/*
 * Renders Survey_list items as survey_ui cards showing the title and entry date. A card tap opens
 * Survey_Person_list for that survey, passing its id under survey_id. It shares the layout and
 * item type with MyList_Survey but opens a different screen with a different extra key.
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
import com.ixtarex.gryb.activity.Survey_Person_list;
import com.ixtarex.gryb.pojo.Survey_list;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the active surveys by title and entry date. Tapping a card opens Survey_Person_list for that
 * survey.
 */
public class Surveyrecy extends RecyclerView.Adapter<Surveyrecy.ViewHolder> {
    public Context context;
    private List<Survey_list> arrayList;

    public Surveyrecy(Context context, ArrayList<Survey_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Surveyrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_ui, parent, false);
        return new Surveyrecy.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Surveyrecy.ViewHolder holder, int position) {
        Survey_list surveylist = arrayList.get(position);
        holder.s_title.setText(surveylist.getTitle());
        // Shows getEntDt exactly as returned; no formatting happens here.
        holder.sdate.setText(surveylist.getEntDt());
        // Set again on every bind, so a recycled card always opens the survey it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Survey_Person_list.class);
                // The key is survey_id here, whereas MyList_Survey sends the same value as id.
                intent.putExtra("survey_id", surveylist.getId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the card, title and date views found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView s_title, sdate;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card);
            this.s_title = itemView.findViewById(R.id.sname);
            this.sdate = itemView.findViewById(R.id.sdate);
        }
    }
}
