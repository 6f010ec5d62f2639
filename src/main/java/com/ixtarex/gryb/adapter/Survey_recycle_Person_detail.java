/*
 * Shows one person's survey answers as rows, each pairing the question at an index with the answer
 * at the same index. The question list decides how many rows there are, so the answer list must be
 * at least that long. With 3 questions and 2 answers, binding position 2 throws
 * IndexOutOfBoundsException.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;

import java.util.List;

public class Survey_recycle_Person_detail extends RecyclerView.Adapter<Survey_recycle_Person_detail.ViewHolder> {
    /**
     * Kept by reference as given; the constructor copies neither list.
     */
    private List<String> arrayList,arrayList2;
    public Context context;

    public Survey_recycle_Person_detail(Context context, List<String> questions, List<String> answers) {
        this.context = context;
        this.arrayList = questions;
        this.arrayList2 = answers;
    }

    @NonNull
    @Override
    public Survey_recycle_Person_detail.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.my_adapter_item, parent, false);
        return new Survey_recycle_Person_detail.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Survey_recycle_Person_detail.ViewHolder holder, int position) {
        holder.question.setText(arrayList.get(position));
        holder.answer.setText(arrayList2.get(position));
    }

    @Override
    public int getItemCount() {
        // Rows follow the questions list, so surplus answers never appear.
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView question,answer;
        public ViewHolder(View itemView) {
            super(itemView);
            this.question = itemView.findViewById(R.id.ques);
            this.answer = itemView.findViewById(R.id.ans);
        }
    }
}
