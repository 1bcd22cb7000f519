/*
 * Shows a review of a played quiz: each response gets a numbered question and the answer the user
 * picked, coloured by whether it matches the stored correct answer. Answers are referred to by key
 * names "answer1" to "answer4", and the key picks which of quiz_info's answer texts is shown. That
 * text always goes into option1, while option2 to option4 are looked up but not filled here.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.InformationActivity;
import etoile.etoil.Quiz.QuizTycoon.Models.UserContextInfoModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.MyViewHolder>
{

    Context context;
    List<UserContextInfoModel.Response> list;

    public UserInfoAdapter(InformationActivity informationActivity, List<UserContextInfoModel.Response> list) {

        context = informationActivity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.ques_info,viewGroup,false);


        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Positions start at 0, so the first row reads "Q 1.".
        myViewHolder.qno.setText("Q "+(i+1)+".");

        // This is the user's pick as a key such as "answer2". It must not be null, because equals
        // is called on it.
        String checkAns = list.get(i).getAnswer();
        // getQuiz_info must not return null, because getQuestion and the answer getters are called
        // on its result.
        UserContextInfoModel.Quiz_info quiz_info = list.get(i).getQuiz_info();
        myViewHolder.question.setText(""+ quiz_info.getQuestion());
        String CorAns1 = quiz_info.getAnswer1();
        String CorAns2 = quiz_info.getAnswer2();
        String CorAns3 = quiz_info.getAnswer3();
        String CorAns4 = quiz_info.getAnswer4();
        // This is the correct key stored for the question, and the user's key is compared against
        // it.
        String DBAns = quiz_info.getAnswer();
        // the chosen option is shown green when correct, red otherwise
        if(checkAns.equals(DBAns))
        {
            if(checkAns.equalsIgnoreCase("answer1"))
            {
                myViewHolder.option1.setText(CorAns1);
                myViewHolder.option1.setTextColor(Color.parseColor("#0A7502"));
            }
            else if(checkAns.equalsIgnoreCase("answer2"))
            {
                myViewHolder.option1.setText(CorAns2);
                myViewHolder.option1.setTextColor(Color.parseColor("#0A7502"));
            }
            else if(checkAns.equalsIgnoreCase("answer3"))
            {
                myViewHolder.option1.setText(CorAns3);
                myViewHolder.option1.setTextColor(Color.parseColor("#0A7502"));
            }
            else if(checkAns.equalsIgnoreCase("answer4"))
            {
                myViewHolder.option1.setText(CorAns4);
                myViewHolder.option1.setTextColor(Color.parseColor("#0A7502"));
            }

        }
        else {
            // A key that matches none of the four names sets nothing, so a recycled option1 keeps
            // the previous row's text and colour.
            if(checkAns.equalsIgnoreCase("answer1"))
            {
                myViewHolder.option1.setText(CorAns1);
                myViewHolder.option1.setTextColor(Color.parseColor("#DA1111"));
            }
            else if(checkAns.equalsIgnoreCase("answer2"))
            {
                myViewHolder.option1.setText(CorAns2);
                myViewHolder.option1.setTextColor(Color.parseColor("#DA1111"));
            }
            else if(checkAns.equalsIgnoreCase("answer3"))
            {
                myViewHolder.option1.setText(CorAns3);
                myViewHolder.option1.setTextColor(Color.parseColor("#DA1111"));
            }
            else if(checkAns.equalsIgnoreCase("answer4"))
            {
                myViewHolder.option1.setText(CorAns4);
                myViewHolder.option1.setTextColor(Color.parseColor("#DA1111"));
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder
    {
        TextView qno;
        TextView question;
        TextView option1;
        TextView option2;
        TextView option3;
        TextView option4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            qno = itemView.findViewById(R.id.qno);

            question = itemView.findViewById(R.id.question);
            option1 = itemView.findViewById(R.id.option1);
            option2 = itemView.findViewById(R.id.option2);
            option3 = itemView.findViewById(R.id.option3);
            option4 = itemView.findViewById(R.id.option4);
        }
    }
}
