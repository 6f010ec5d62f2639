/*
 * Binds a list of Model items into cards that each show a title and an image, which Glide loads
 * from the model's PDF value. Tapping a card starts EPaperActivity with that PDF URL and title as
 * extras. The adapter keeps the list reference it is given and reads it by position for binding
 * and counting. getItemViewType returns the position, so every row has its own view type.
 */
package com.ixtarex.gryb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.card.MaterialCardView;
import com.ixtarex.gryb.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    public String CustomerId;
    public String Lat;
    public String Lng;
    public Context context;
    public String Type;
    public String address;
    public String Title;
    PDFView pdfView;
    private OnRecyclerViewClickListener mOnClickListener = null;
    private OnRecyclerViewClickContinueListener mOnClickContinueListener = null;
    private List<Model> arrayList;


    /**
     * The list is kept by reference, and the adapter reads it by position for binding and
     * counting.
     */
    public RecyclerViewAdapter(Context context, ArrayList<Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;


    }


    //Setting Listeners to View
    public void setOnItemClickListener(OnRecyclerViewClickListener mClickListener) {
        this.mOnClickListener = mClickListener;
    }

    public void setOnItemClickContinueListener(OnRecyclerViewClickContinueListener mClickContinueListener) {
        this.mOnClickContinueListener = mClickContinueListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, because the RecyclerView attaches each row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_drawable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Model model = arrayList.get(position);

        holder.title.setText(model.getTitle());
        // The app logo is shown as a placeholder until Glide has loaded the image from the model's
        // PDF value.
        Glide.with(context).load(model.getPDF()).apply(RequestOptions.placeholderOf(R.drawable.app_logo)).into(holder.imageView);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // EPaperActivity receives the PDF location under "pdfUrl" and the card's title
                // under "title".
                v.getContext().startActivity(new Intent(context, EPaperActivity.class)
                        .putExtra("pdfUrl", model.getPDF())
                        .putExtra("title", model.getTitle()));

            }

        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder is only reused
        // for the same position.
        return position;
    }

    public interface OnRecyclerViewClickListener {
        void onItemClick(View view, String id, String name);
    }

    public interface OnRecyclerViewClickContinueListener {
        void onItemClickLisner(String id, String name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, page_no;
        TextView text_message_name, text_message_name_s;
        ImageView imageView, image_message_profile_s;
        MaterialCardView cardView;

        /**
         * Looks up the image, the title and the card by ID.
         */
        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            cardView = itemView.findViewById(R.id.pdf_card);
        }

    }

}
