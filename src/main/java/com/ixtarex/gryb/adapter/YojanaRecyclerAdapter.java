/*
 * Shows each Yojana as a card with its image and name, and opens a detail screen for the tapped
 * one. onCreateViewHolder inflates child_yojana_recycler_item, and CustomViewHolder finds the
 * card, image and name views once per row. onBindViewHolder then fills those views for a position
 * and sets the card's click.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.YojanaDetailActivity;
import com.ixtarex.gryb.pojo.Yojana;

import java.util.List;

public class YojanaRecyclerAdapter extends RecyclerView.Adapter<YojanaRecyclerAdapter.CustomViewHolder> {

    private Context context;
    private List<Yojana> yojanaList;

    public YojanaRecyclerAdapter(Context context, List<Yojana> yojanaList) {
        this.context = context;
        this.yojanaList = yojanaList;
    }

    @Override
    public YojanaRecyclerAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_yojana_recycler_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YojanaRecyclerAdapter.CustomViewHolder holder, int position) {

        Yojana yojana = yojanaList.get(position);

        // Glide loads the image asynchronously and shows the app logo while it loads. A new load
        // into the same recycled view replaces the earlier request for that view.
        Glide.with(context).load(yojana.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.app_logo))
                .into(holder.imgYojana);

        holder.txtYojanaName.setText(yojana.getName());

        // The listener captures this position's yojana, and rebinding a recycled row replaces it.
        holder.cardYojana.setOnClickListener(v -> {
            // The whole Yojana goes into the intent under the key "yojana", which compiles only
            // because Yojana is Parcelable or Serializable. The detail screen must read that same
            // key.
            context.startActivity(new Intent(context, YojanaDetailActivity.class).putExtra("yojana", yojana));
        });
    }

    @Override
    public int getItemCount() {
        return yojanaList.size();
    }

    // View Holder
    class CustomViewHolder extends RecyclerView.ViewHolder {

        private MaterialCardView cardYojana;
        private ImageView imgYojana;
        private TextView txtYojanaName;

        CustomViewHolder(View view) {
            super(view);
            cardYojana = view.findViewById(R.id.cardYojana);
            imgYojana = view.findViewById(R.id.imgYojana);
            txtYojanaName = view.findViewById(R.id.txtYojanaName);
        }
    }
}
