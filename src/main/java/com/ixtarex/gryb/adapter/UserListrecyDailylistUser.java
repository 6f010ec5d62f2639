/*
 * Lists daily reports as rows that each show a report date and open that report's detail screen
 * when tapped. The adapter keeps the caller's list itself, not a copy, so later changes to it
 * reach the screen only after the caller notifies the adapter; rows are inflated from
 * daily_report_row and bound by position.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Dashbord_dailyreport_detail;
import com.ixtarex.gryb.pojo.User_list_Daily;

import java.util.ArrayList;

/**
 * One row per report of a team member, showing its date; a tap opens Dashbord_dailyreport_detail.
 */
public class UserListrecyDailylistUser extends RecyclerView.Adapter<UserListrecyDailylistUser.ViewHolder> {
    public Context context;
    private ArrayList<User_list_Daily> arrayList;

    public UserListrecyDailylistUser(Context context, ArrayList<User_list_Daily> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final so the click listener opens the report bound at this moment; a
        // recycled row gets a new listener on its next bind, which replaces this one.
        final User_list_Daily s = arrayList.get(position);
        holder.date.setText(s.getReportDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), Dashbord_dailyreport_detail.class);
                // The report id travels under the extra key "id", and the detail screen must read
                // it by that same name.
                intent.putExtra("id", s.getId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.report_date);
        }
    }
}
