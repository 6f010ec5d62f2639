/*
 * Lists trainings with their name, question count and duration. Under each training that has
 * earlier attempts it nests a list of them, using TrainingResultRecyclerAdpater. The start button
 * opens StartTrainingActivity with the whole Training object as the "training" extra, so Training
 * must be Serializable or Parcelable for putExtra to accept it.
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.StartTrainingActivity;
import com.ixtarex.gryb.pojo.Training;

import java.util.List;

public class TrainingRecyclerAdapter extends RecyclerView.Adapter<TrainingRecyclerAdapter.CustomViewHolder> {

    private Context context;
    private List<Training> trainingList;

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTrainingTitle;
        private TextView txtTrainingQuestions;
        private TextView txtTrainingDuration;
        private TextView txtTotalAttempts;

        private MaterialButton btnStartTraining;

        private View divider;
        private RecyclerView recycler_training_result;

        CustomViewHolder(View view) {
            super(view);
            txtTrainingTitle = view.findViewById(R.id.txtTrainingTitle);
            txtTrainingQuestions = view.findViewById(R.id.txtTrainingQuestions);
            txtTrainingDuration = view.findViewById(R.id.txtTrainingDuration);
            txtTotalAttempts = view.findViewById(R.id.txtTotalAttempts);
            btnStartTraining = view.findViewById(R.id.btnStartTraining);
            divider = view.findViewById(R.id.divider);
            recycler_training_result = view.findViewById(R.id.recycler_training_result);
        }
    }

    public TrainingRecyclerAdapter(Context context, List<Training> trainingList) {
        this.context = context;
        this.trainingList = trainingList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.child_training_recycler_item, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final Training training = trainingList.get(position);

        holder.txtTrainingTitle.setText(training.getName());
        // Example: a count of 20 and a duration of 15 read "20 Questions" and "15 Minutes".
        holder.txtTrainingQuestions.setText(training.getQuestionCount() + " Questions");
        holder.txtTrainingDuration.setText(training.getDuration() + " Minutes");

        // Non-empty results show the divider, the attempts heading and the nested list. An empty
        // list hides all three, which a recycled holder needs because it may have shown them for
        // an earlier training.
        if (training.getResult().size() != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.txtTotalAttempts.setVisibility(View.VISIBLE);
            holder.recycler_training_result.setVisibility(View.VISIBLE);
            // A new layout manager, animator and adapter are set on every bind, so the nested list
            // matches this row's training rather than one left on a recycled holder.
            holder.recycler_training_result.setLayoutManager(new LinearLayoutManager(context));
            holder.recycler_training_result.setItemAnimator(new DefaultItemAnimator());
            holder.recycler_training_result.setAdapter(new TrainingResultRecyclerAdpater(context, training.getResult()));
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.txtTotalAttempts.setVisibility(View.GONE);
            holder.recycler_training_result.setVisibility(View.GONE);
        }

        // The lambda captures this row's final training, so the button starts the training shown
        // in the row.
        holder.btnStartTraining.setOnClickListener(view -> context.startActivity(new Intent(context, StartTrainingActivity.class).putExtra("training", training)));
    }

    @Override
    public int getItemCount() {
        return trainingList.size();
    }

}
