/*
 * Lists feedback yojanas, each with a name and an image loaded by Glide, and opens Feedback_step
 * for the one tapped. The constructor turns the user's id and the role, zone, district, taluka and
 * nagar_palika numbers into strings once. Every row then sends those same values, plus its own
 * item id, as intent extras. The extra names end in "a" ("ida", "rolea" and so on), and the item
 * id goes as "idsa"; Feedback_step must read them under these names.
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
import com.ixtarex.gryb.activity.Feedback_step;
import com.ixtarex.gryb.pojo.Dashboard_yojna_feedback;

import java.util.List;

public class My_feedbackrecy extends RecyclerView.Adapter<My_feedbackrecy.ViewHolder> {
    public Context context;
    private List<Dashboard_yojna_feedback> arrayList;
    /**
     * Kept as strings so they travel as String extras; a role of 3 is sent as "3".
     */
    String User_id , role,zone, taluka, district, nagar_palika;

    public My_feedbackrecy(Context context, List<Dashboard_yojna_feedback> arrayList, int id, int role, int zone, int district, int taluka, int nagar_palika) {
        this.context = context;
        this.arrayList = arrayList;
        this.User_id = String.valueOf(id);
        this.role = String.valueOf(role);
        this.zone = String.valueOf(zone);
        this.taluka = String.valueOf(taluka);
        this.district = String.valueOf(district);
        this.nagar_palika = String.valueOf(nagar_palika);
    }
    @NonNull
    @Override
    public My_feedbackrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.userlist_feedback, parent, false);
        return new My_feedbackrecy.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull My_feedbackrecy.ViewHolder holder, int position) {
        Dashboard_yojna_feedback dashboardYojnaFeedback = arrayList.get(position);
        holder.sName.setText(dashboardYojnaFeedback.getName());
        // Glide shows the app logo until the item's image arrives. Loading into the same ImageView
        // again replaces the earlier request, so a recycled row does not end up with the previous
        // row's image.
        Glide.with(context)
                .load(dashboardYojnaFeedback.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.app_logo))
                .into(holder.simage);
        System.out.println("data    "+User_id+"     "+role+"    "+zone+"    "+district+" "+taluka +"     "+nagar_palika+"    "+dashboardYojnaFeedback.getId());
        // Rebuilt on each bind, capturing this row's item, so the item id sent matches the card
        // tapped; the user values are the same for every row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Feedback_step.class);
                intent.putExtra("idsa",dashboardYojnaFeedback.getId());
                intent.putExtra("ida",User_id);
                intent.putExtra("rolea",role);
                intent.putExtra("zonea",zone);
                intent.putExtra("talukaa",taluka);
                intent.putExtra("districta",district);
                intent.putExtra("nagar_palikaa",nagar_palika);
                view.getContext().startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the card, name and image views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView sName;
        ImageView simage;

            public ViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card);
            this.sName = itemView.findViewById(R.id.sname);
            this.simage = itemView.findViewById(R.id.simage);
        }
    }
}
