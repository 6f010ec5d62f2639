/*
 * Lists question-and-answer pairs, building each row from one map in the list passed in. Binding
 * takes the first key the map's iterator yields as the question and that key's value as the
 * answer. Both are shown through toString.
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

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayAdapter extends RecyclerView.Adapter<DisplayAdapter.ViewHolder> {
        private Context context;
        private ArrayList<HashMap> aryList;

        public DisplayAdapter(Context context, ArrayList<HashMap> aryList) {
            this.context = context;
            this.aryList = aryList;
        }
    @NonNull
    @Override
    public DisplayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.my_adapter_item, parent, false);
        return new DisplayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayAdapter.ViewHolder holder, int position) {
        // Marks this holder as not recyclable, so RecyclerView does not reuse it for another
        // position once it scrolls away.
        holder.setIsRecyclable(false);
        // Each row's map holds one question as its key and the answer as its value.
        Object question = aryList.get(position).keySet().iterator().next();
        holder.question.setText(question.toString());
        holder.answer.setText(aryList.get(position).get(question).toString());
    }

    @Override
    public int getItemCount() {
        return aryList.size();
    }
    public class  ViewHolder extends RecyclerView.ViewHolder {
        public TextView question,answer;
        public ViewHolder(View itemView) {
            super(itemView);
            this.question = itemView.findViewById(R.id.ques);
            this.answer = itemView.findViewById(R.id.ans);
        }
    }
}
