/*
 * Binds Survey_p_list entries into survey_person_ui rows that show a name and an address. Each
 * bind sets two listeners that capture that row's entry. The card opens Survey_Person_detail with
 * the entry id and the survey id. The phone icon opens the dialer prefilled with the entry's
 * phone. The list is kept by reference and read on each bind.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Survey_Person_detail;
import com.ixtarex.gryb.pojo.Survey_p_list;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the people surveyed for one survey. A row opens the entry's answers; its phone icon dials the
 * person.
 */
public class Survey_recycle_Person_list extends RecyclerView.Adapter<Survey_recycle_Person_list.ViewHolder> {
    public Context context;
    private List<Survey_p_list> arrayList;

    public Survey_recycle_Person_list(Context context, ArrayList<Survey_p_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Survey_recycle_Person_list.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as FeedbackrecyPersonlist, so both rely on the card, phone,
        // spname and spaddress ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_person_ui, parent, false);
        return new Survey_recycle_Person_list.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Survey_recycle_Person_list.ViewHolder holder, int position) {
        Survey_p_list person = arrayList.get(position);
        holder.spname.setText(person.getName());
        holder.spaddress.setText(person.getAddress());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Survey_Person_detail.class);
                intent.putExtra("id", person.getId());
                // The detail screen gets two extras, the entry under id and its survey under
                // survey_id, and needs both to find the answers.
                intent.putExtra("survey_id", person.getSurveyId());
                view.getContext().startActivity(intent);
            }
        });
        holder.sphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only prefills the dialer and needs no call permission; the user
                // still places the call.
                Intent i = new Intent(Intent.ACTION_DIAL);
                // The phone value is appended unchanged after tel:, so 12345 becomes tel:12345.
                i.setData(Uri.parse("tel:" + person.getPhone()));
                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the four row views found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView spname, spaddress;
        ImageView sphone;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card);
            this.sphone = itemView.findViewById(R.id.phone);
            this.spname = itemView.findViewById(R.id.spname);
            this.spaddress = itemView.findViewById(R.id.spaddress);
        }
    }
}
