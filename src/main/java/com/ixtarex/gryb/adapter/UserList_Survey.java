/*
 * Lists Survey_list items as cards that show a date and a title, and opens UserList_Survey_Detail
 * when a card is tapped. Each tap sends the survey's id together with six values from the
 * constructor. Those values are the same for every row.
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
import com.ixtarex.gryb.activity.UserList_Survey_Detail;
import com.ixtarex.gryb.pojo.Survey_list;

import java.util.List;

public class UserList_Survey extends RecyclerView.Adapter<UserList_Survey.ViewHolder> {
    public Context context;
    private List<Survey_list> arrayList;

    /**
     * String forms of the constructor ints, shared by all rows and sent on every tap.
     */
    String id, role, zone, taluka, district, nagar_palika;

    /**
     * The ints become strings once for use as String extras; for example, zone 3 becomes "3".
     * Taluka comes before district in this argument list, as in UserList_Feedback.
     */
    public UserList_Survey(Context context, List<Survey_list> arrayList,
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
        // Inflates userlist_survey with the parent's layout params; RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userlist_survey, parent, false);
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
        final Survey_list s = arrayList.get(position);
        holder.sDate.setText(s.getEntDt());
        // The date and the title are both shown as returned, with no formatting.
        holder.sname.setText(s.getTitle());
        System.out.println(s.getEntDt());
        // The listener is replaced on every bind, so a recycled card opens the survey it now
        // shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(view.getContext(), UserList_Survey_Detail.class);
                // The survey id goes under "id", not the "idsa" used by UserList_Feedback. The
                // shared values use the same keys ending in "a" as that adapter.
                intent.putExtra("id", s.getId());
                intent.putExtra("ida", id);
                intent.putExtra("rolea", role);
                intent.putExtra("zonea", zone);
                intent.putExtra("talukaa", taluka);
                intent.putExtra("districta", district);
                intent.putExtra("nagar_palikaa", nagar_palika);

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
