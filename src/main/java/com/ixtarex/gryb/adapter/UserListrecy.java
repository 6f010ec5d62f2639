/*
 * Shows each User_list entry in a survey_uid row with the user's name and a location line. Tapping
 * the name opens USer_List_detail_activity for that user. The location line stops at the first of
 * district, taluka or nagar palika whose name is "0". The name view's margins are set again on
 * every bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.USer_List_detail_activity;
import com.ixtarex.gryb.pojo.User_list;

import java.util.ArrayList;
import java.util.List;

public class UserListrecy extends RecyclerView.Adapter<UserListrecy.ViewHolder> {
    public Context context;
    private List<User_list> arrayList;

    /**
     * The constructor takes an ArrayList but stores it as a List, by reference.
     */
    public UserListrecy(Context context, ArrayList<User_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_uid, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView s_title, sdate;
        ImageView s_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            s_title = itemView.findViewById(R.id.sname);
            sdate = itemView.findViewById(R.id.sdate);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User_list s = arrayList.get(position);


        // Both values come from dimension resources on every bind. The left and top margins get
        // the larger value; the right and bottom margins get the smaller.
        int largeSpacing = holder.itemView.getResources().getDimensionPixelSize(R.dimen._7sdp);
        int smallSpacing = holder.itemView.getResources().getDimensionPixelSize(R.dimen._3sdp);
        holder.s_title.setText(s.getName());
        String address;
        // The checks go from the top level down, and the first name equal to "0" ends the line
        // there. For example, district "A" with taluka "0" gives "Role: r Zone: z District: A",
        // even if a nagar palika name is set. Only names are compared, not ids.
        if (s.getDistrictName().equals("0")) {
            address = "Role: " + s.getRoleName() + " Zone: " + s.getZoneName();
        } else if (s.getTalukaName().equals("0")) {
            address = "Role: " + s.getRoleName() + " Zone: " + s.getZoneName() + " District: " + s.getDistrictName();
        } else if (s.getNagar_palikaName().equals("0")) {
            address = "Role: " + s.getRoleName() + " Zone: " + s.getZoneName() + " District: " + s.getDistrictName() + " Taluk: " + s.getTalukaName();
        } else {
            address = "Role: " + s.getRoleName() + " Zone: " + s.getZoneName() + " District: " + s.getDistrictName() + " Taluk: " + s.getTalukaName() + " Nagar Palika: " + s.getNagar_palikaName();
        }

        holder.sdate.setText(address);
        setMargins(holder.s_title, largeSpacing, largeSpacing, smallSpacing, smallSpacing);
        // Only the name view is clickable, not the whole row.
        holder.s_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), USer_List_detail_activity.class);
                // Sends the user's id and role along with the ids of all four location levels,
                // whatever the location line showed.
                intent.putExtra("user_id", s.getId());
                intent.putExtra("role", s.getRole());
                intent.putExtra("zone", s.getZone());
                intent.putExtra("district", s.getDistrict());
                intent.putExtra("taluka", s.getTaluka());
                intent.putExtra("nagar_palika", s.getNagar_palika());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Changes margins only when the view's layout params support them; with any other params it
     * does nothing.
     */
    private void setMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // The margins take effect only after a new layout pass, so one is requested here.
            v.requestLayout();
        }
    }
}
