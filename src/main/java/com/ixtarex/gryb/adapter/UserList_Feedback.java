/*
 * Shows each Dashboard_yojna_feedback item as a card with its name and a Glide-loaded image, and
 * opens Feedback_step when a card is tapped. The six ids given to the constructor are the same for
 * every row. They are turned into strings once and sent with every tap, together with the id of
 * the tapped item.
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

public class UserList_Feedback extends RecyclerView.Adapter<UserList_Feedback.ViewHolder> {
    public Context context;
    private List<Dashboard_yojna_feedback> arrayList;



    /**
     * String forms of the constructor ints, shared by all rows and read in the click listener.
     */
    String id, role, zone, district, nagar_palika, taluka;

    /**
     * The ints are turned into strings once, so they travel as String extras. For example, id 12
     * becomes "12". Taluka comes before district in this argument list.
     */
    public UserList_Feedback(Context context, List<Dashboard_yojna_feedback> arrayList,
                             int id, int role, int zone, int taluka, int district, int nagar_palika) {
        this.context = context;
        this.arrayList = arrayList;
        this.id = String.valueOf(id);
        this.role = String.valueOf(role);
        this.zone = String.valueOf(zone);
        this.taluka = String.valueOf(taluka);
        this.district = String.valueOf(district);
        this.nagar_palika = String.valueOf(nagar_palika);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_feedback, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView sName;
        ImageView simage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            sName = itemView.findViewById(R.id.sname);
            simage = itemView.findViewById(R.id.simage);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Dashboard_yojna_feedback feedback = arrayList.get(position);
        holder.sName.setText(feedback.getName());
        // Glide shows app_logo until the image from getImage() has loaded, and it ties the request
        // to the lifecycle of context.
        Glide.with(context).load(feedback.getImage()).apply(RequestOptions.placeholderOf(R.drawable.app_logo)).into(holder.simage);

        // The listener is replaced on every bind, so a recycled card opens the item now bound to
        // it. The variable feedback is final so that the anonymous class can capture it.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("qq "+id+" "+role+" "+zone+" "+taluka+" "+district+" "+nagar_palika);


                Intent intent = new Intent(view.getContext(), Feedback_step.class);

                // The tapped item's id goes under "idsa". The shared values go under their own
                // names with "a" appended; for example, zone is sent as "zonea".
                intent.putExtra("idsa", feedback.getId());
                intent.putExtra("ida", id);
                intent.putExtra("rolea", role);
                intent.putExtra("zonea", zone);
                intent.putExtra("talukaa", taluka);
                intent.putExtra("districta", district);
                intent.putExtra("nagar_palikaa", nagar_palika);


                // The activity is started from the context of the clicked view, not from the
                // stored context.
                view.getContext().startActivity(intent);

            }
        });


    }


    @Override
    public int getItemCount() {
        // The row count is read straight from the list each time.
        return arrayList.size();
    }

}
