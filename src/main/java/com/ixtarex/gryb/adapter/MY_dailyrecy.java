/*
 * Shows a list of Userlist_daily reports in daily_report_row rows, with the report date as the
 * only text. Tapping anywhere on a row starts User_daily_detail with the report's id under the id
 * extra. The adapter keeps the list passed in and indexes it directly by position.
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
import com.ixtarex.gryb.activity.User_daily_detail;
import com.ixtarex.gryb.pojo.Userlist_daily;

import java.util.ArrayList;

/**
 * One row per daily report, showing its date; a tap opens User_daily_detail for that report.
 */
public class MY_dailyrecy extends RecyclerView.Adapter<MY_dailyrecy.ViewHolder> {
    public Context context;
    private ArrayList<Userlist_daily> arrayList;

    public MY_dailyrecy(Context context, ArrayList<Userlist_daily> arrayList) {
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
        // final lets the anonymous listener capture the item. Each bind replaces the listener, so
        // a recycled row opens the report it currently shows.
        final Userlist_daily s = arrayList.get(position);
        holder.date.setText(s.getReportDate());
        // The listener goes on itemView, so the whole row responds to taps, not only a card inside
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), User_daily_detail.class);
                intent.putExtra("id", s.getId());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the date TextView found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.report_date);
        }
    }
}
