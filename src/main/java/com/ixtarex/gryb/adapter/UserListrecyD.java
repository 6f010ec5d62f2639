/*
 * Shows each User_list entry in a survey_uid row with the user's name and a location line, built
 * the same way as in UserListrecy. Tapping the name opens Dashboard_daily_report_user_list and
 * sends only the user's id and role. The name view's margins are set again on every bind.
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
import com.ixtarex.gryb.activity.Dashboard_daily_report_user_list;
import com.ixtarex.gryb.pojo.User_list;

import java.util.ArrayList;
import java.util.List;

public class UserListrecyD extends RecyclerView.Adapter<UserListrecyD.ViewHolder> {
    public Context context;
    private List<User_list> arrayList;

    /**
     * The list is stored by reference, so the caller must notify the adapter after changing it.
     */
    public UserListrecyD(Context context, ArrayList<User_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_uid, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView s_title,sdate;
        ImageView s_image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            s_title=itemView.findViewById(R.id.sname);
           sdate=itemView.findViewById(R.id.sdate);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final User_list s = arrayList.get(position);

        // Both values come from dimension resources; the larger is used for the left and top
        // margins, the smaller for the right and bottom.
        int largeSpacing=holder.itemView.getResources().getDimensionPixelSize(R.dimen._7sdp);
        int smallSpacing=holder.itemView.getResources().getDimensionPixelSize(R.dimen._3sdp);
        holder.s_title.setText(s.getName());
        String address;
        // The first name equal to "0", checked from district down to nagar palika, ends the
        // location line. For example, district "A", taluka "B" and nagar palika "0" give "Role: r
        // Zone: z District: A Taluk: B".
        if (s.getDistrictName().equals("0")){
            address= "Role: "+s.getRoleName()+" Zone: "+s.getZoneName();
        } else if (s.getTalukaName().equals("0")) {
            address="Role: "+s.getRoleName()+" Zone: "+s.getZoneName()+" District: "+s.getDistrictName();
        } else if (s.getNagar_palikaName().equals("0")) {
            address="Role: "+s.getRoleName()+" Zone: "+s.getZoneName()+" District: "+s.getDistrictName()+" Taluk: "+s.getTalukaName();
        } else {
            address="Role: "+s.getRoleName()+" Zone: "+s.getZoneName()+" District: "+s.getDistrictName()+" Taluk: "+s.getTalukaName()+" Nagar Palika: "+s.getNagar_palikaName();
        }

       holder.sdate.setText(address);

        setMargins(holder.s_title,largeSpacing,largeSpacing,smallSpacing,smallSpacing);
        holder.s_title.setText(s.getName());
        // Only the name view responds to taps, and its listener is replaced on every bind.
        holder.s_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Dashboard_daily_report_user_list.class);
                // Only "user_id" and "role" are sent; no location ids go with them.
                intent.putExtra("user_id", s.getId());
                intent.putExtra("role", s.getRole());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        System.out.println(arrayList.size());
        return arrayList.size();
    }
    /**
     * Changes margins only when the layout params are MarginLayoutParams, then requests a layout
     * pass so the change shows.
     */
    private void setMargins (View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }
}
