/*
 * Lists beneficiaries by name and address and lets the user start a survey for one or dial their
 * phone. The list passed to the constructor is kept by reference, and each bind uses position to
 * index straight into it. Each row's status decides whether the start button or the done mark
 * shows. The start button opens Newsurvey with the survey id, the beneficiary id and type "survey"
 * as extras.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Newsurvey;
import com.ixtarex.gryb.pojo.Beneficiary_list;

import java.util.ArrayList;
import java.util.List;

public class Beneficiary_Surveyrecy extends RecyclerView.Adapter<Beneficiary_Surveyrecy.ViewHolder> {
    public Context context;
    /**
     * Backing list; the adapter only reads it, so a caller that changes it must notify the adapter
     * itself.
     */
    private List<Beneficiary_list> arrayList;

    public Beneficiary_Surveyrecy(Context context, ArrayList<Beneficiary_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Beneficiary_Surveyrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.beneficiary_list_ui, parent, false);
        return new Beneficiary_Surveyrecy.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Beneficiary_Surveyrecy.ViewHolder holder, int position) {
        Beneficiary_list beneficiary_list = arrayList.get(position);
        holder.spname.setText(beneficiary_list.getName());
        holder.spaddress.setText(beneficiary_list.getAddress());
        // Status "0" means this beneficiary's survey is still open, so only the go button shows;
        // any other value, such as "1", shows the done mark instead. Both branches set both views
        // because a recycled holder keeps the visibility left by its previous row.
        if(beneficiary_list.getStatus().equals("0")){
            holder.go.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        }else{
            holder.go.setVisibility(View.GONE);
            holder.done.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures this row's beneficiary, so a
        // recycled holder never launches an earlier row's survey. It stays attached while go is
        // hidden, but a view that is gone gets no taps.
        holder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Newsurvey.class);
                intent.putExtra("survey_id", beneficiary_list.getSurveyId());
                intent.putExtra("beneficiary_id", beneficiary_list.getId());
                intent.putExtra("type", "survey");
                view.getContext().startActivity(intent);
            }
        });
        holder.sphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call; a
                // phone of "12345" becomes "tel:12345".
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + beneficiary_list.getPhone()));
                view.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView spname, spaddress;
        ImageView sphone,go,done;
        CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.linearLayout = itemView.findViewById(R.id.linear_layout);
            this.sphone = itemView.findViewById(R.id.phone);
            this.spname = itemView.findViewById(R.id.spname);
            this.spaddress = itemView.findViewById(R.id.spaddress);
            this.go = itemView.findViewById(R.id.go);
            this.done = itemView.findViewById(R.id.done);
            this.cardView = itemView.findViewById(R.id.card);
        }
    }
}
