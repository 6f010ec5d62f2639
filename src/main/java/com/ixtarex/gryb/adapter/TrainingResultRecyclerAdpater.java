/*
 * Lists a user's attempts at one training, numbered from 1, each with the attempt date formatted
 * by AppConstant.getDateTime and a pass or fail label. TrainingRecyclerAdapter creates it for each
 * training row that has results.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.UserTrainingResult;
import com.ixtarex.gryb.util.AppConstant;

import java.util.List;

public class TrainingResultRecyclerAdpater extends RecyclerView.Adapter<TrainingResultRecyclerAdpater.CustomViewHolder> {

    private Context context;
    private List<UserTrainingResult> userTrainingResultList;

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTrainingDate;
        private TextView txtTrainingResult;
        private TextView txtNumber;

        CustomViewHolder(View view) {
            super(view);
            txtTrainingDate = view.findViewById(R.id.txtTrainingDate);
            txtTrainingResult = view.findViewById(R.id.txtTrainingResult);
            txtNumber = view.findViewById(R.id.txtNumber);
        }
    }

    public TrainingResultRecyclerAdpater(Context context, List<UserTrainingResult> userTrainingResultList) {
        this.context = context;
        this.userTrainingResultList = userTrainingResultList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_training_result_recycler_item, parent, false);

        return new CustomViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final UserTrainingResult result = userTrainingResultList.get(position);

        // Position 0 shows "1)".
        holder.txtNumber.setText((position + 1) + ")");
        holder.txtTrainingDate.setText(AppConstant.getDateTime(result.getEntDt()));

        // Prints the raw result code to standard output on every bind.
        System.out.println(result.getResult());

        // Only the string "1" counts as passed and is shown in the approved color. Any other
        // value, such as "0", shows FAILED in color_4. Both branches set the text and the color,
        // so a recycled row does not keep the previous attempt's look.
        if (result.getResult().equals("1")) {
            holder.txtTrainingResult.setText("PASSED");
            holder.txtTrainingResult.setTextColor(ContextCompat.getColor(context, R.color.approved));
        } else {
            holder.txtTrainingResult.setTextColor(ContextCompat.getColor(context, R.color.color_4));
            holder.txtTrainingResult.setText("FAILED");
        }
    }

    @Override
    public int getItemCount() {
        return userTrainingResultList.size();
    }

}
