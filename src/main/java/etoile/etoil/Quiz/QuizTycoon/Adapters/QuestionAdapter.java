/*
 * Shows the answer options of a quiz question as tappable rows, one indi_question row per string
 * in the array passed in. A tap reports the option's text, not its index, to the listener
 * registered through setQuistionAdapterClickListner, so the caller compares answers by text.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.QuestionActivity;
import etoile.etoil.Quiz.QuizTycoon.R;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder>
{

    Context context;
    String[] quiz_answer;
    QuestionAdapterClickListne listner;

    public QuestionAdapter(QuestionActivity questionActivity, String[] quizAnswer)
    {
        context = questionActivity;
        quiz_answer = quizAnswer;
    }

    /**
     * The QuestionActivity is stored as the QuestionAdapterClickListne, so it has to implement
     * that interface. Without this call, taps on an option are ignored.
     */
    public void setQuistionAdapterClickListner(QuestionActivity questionActivity)
    {
        listner = questionActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.indi_question,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i)
    {
        myViewHolder.option.setText(quiz_answer[i]);
        myViewHolder.relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listner != null)
                {
                    // The position is looked up at tap time so the text matches the row's current
                    // place. A value of -1 is RecyclerView.NO_POSITION, and such a tap is dropped.
                    int position = myViewHolder.getAdapterPosition();
                    if(position != -1)
                    {
                        listner.onItemClick(quiz_answer[position]);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return quiz_answer.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView option;
        TextView Question_number;
        RelativeLayout relative;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            option = itemView.findViewById(R.id.option);
            relative = itemView.findViewById(R.id.relative);
        }
    }

    /**
     * Receives the tapped option's text exactly as it appears in the array.
     */
    public interface QuestionAdapterClickListne
    {
        public void onItemClick(String answer);
    }
}
