/*
 * Binds each training test question to a row with its number, its text and four radio options. The
 * user's choice is written into the static submitTrainingResults list of TrainingTestActivity, at
 * the same index as the question. That shared list also supplies the option each row shows as
 * already chosen, so it must hold at least one entry per question, in the same order. A choice
 * stores the option number "1" to "4" as the answer, and sets status to "1" when it matches the
 * question's correct answer, otherwise "0".
 */
package com.ixtarex.gryb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.TrainingQuestions;

import java.util.List;

import static com.ixtarex.gryb.activity.TrainingTestActivity.submitTrainingResults;

public class TestQuestionRecyclerAdapter extends RecyclerView.Adapter<TestQuestionRecyclerAdapter.CustomViewHolder> {

    private Context context;
    /**
     * Questions in display order; index i here pairs with index i of submitTrainingResults.
     */
    private List<TrainingQuestions> questionsList;

    class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView txtQuestionNo;
        private TextView txtQuestion;

        private RadioGroup radioQuestion;

        private RadioButton radioOp1;
        private RadioButton radioOp2;
        private RadioButton radioOp3;
        private RadioButton radioOp4;

        CustomViewHolder(View view) {
            super(view);
            txtQuestionNo = view.findViewById(R.id.txtQuestionNo);
            txtQuestion = view.findViewById(R.id.txtQuestion);
            radioQuestion = view.findViewById(R.id.radioQuestion);
            radioOp1 = view.findViewById(R.id.radioOp1);
            radioOp2 = view.findViewById(R.id.radioOp2);
            radioOp3 = view.findViewById(R.id.radioOp3);
            radioOp4 = view.findViewById(R.id.radioOp4);
        }
    }

    public TestQuestionRecyclerAdapter(Context context, List<TrainingQuestions> questionsList) {
        this.context = context;
        this.questionsList = questionsList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_test_questions_recycler_item, parent, false);

        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        final TrainingQuestions question = questionsList.get(position);

        // Shows a 1-based number, so position 0 reads "1)".
        holder.txtQuestionNo.setText((position + 1) + ")");
        holder.txtQuestion.setText(question.getQuestion());
        holder.radioOp1.setText(question.getOp1());
        holder.radioOp2.setText(question.getOp2());
        holder.radioOp3.setText(question.getOp3());
        holder.radioOp4.setText(question.getOp4());
        // The listener is removed first because holders are recycled: without this, the check
        // below would fire the previous row's listener and overwrite another question's stored
        // answer.
        holder.radioQuestion.setOnCheckedChangeListener(null);
        // The stored answer is the string "1" to "4" for a chosen option. Any other value maps to
        // -1, which RadioGroup.check treats as clearing the selection. Example: ans "3" checks
        // radioOp3. The stored answer is assumed non-null.
        String ans = submitTrainingResults.get(position).getAns();
        holder.radioQuestion.check(ans.equals("1") ? R.id.radioOp1 : ans.equals("2") ? R.id.radioOp2 : ans.equals("3") ? R.id.radioOp3 : ans.equals("4") ? R.id.radioOp4 : -1);

        // The position is captured at bind time. The listener is replaced on every rebind, so it
        // writes to the index of the question the row currently shows.
        holder.radioQuestion.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioOp1) {
                submitTrainingResults.get(position).setAns("1");
                // Status is "1" only when the chosen option number equals getCorrectAns as a
                // string. Example: choosing option 2 when the correct answer is "2" gives status
                // "1"; when it is "4", status "0".
                if (question.getCorrectAns().equals("1"))
                    submitTrainingResults.get(position).setStatus("1");
                else submitTrainingResults.get(position).setStatus("0");
            } else if (checkedId == R.id.radioOp2) {
                submitTrainingResults.get(position).setAns("2");
                if (question.getCorrectAns().equals("2"))
                    submitTrainingResults.get(position).setStatus("1");
                else submitTrainingResults.get(position).setStatus("0");
            } else if (checkedId == R.id.radioOp3) {
                submitTrainingResults.get(position).setAns("3");
                if (question.getCorrectAns().equals("3"))
                    submitTrainingResults.get(position).setStatus("1");
                else submitTrainingResults.get(position).setStatus("0");
            } else if (checkedId == R.id.radioOp4) {
                submitTrainingResults.get(position).setAns("4");
                if (question.getCorrectAns().equals("4"))
                    submitTrainingResults.get(position).setStatus("1");
                else submitTrainingResults.get(position).setStatus("0");
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }
}
