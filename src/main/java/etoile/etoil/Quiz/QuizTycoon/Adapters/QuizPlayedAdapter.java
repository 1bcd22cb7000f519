/*
 * Lists the quizzes a user has played, one quizplayed_user row per response, showing the contest
 * name, points, total questions, wins and a reformatted creation date. An info icon appears only
 * for responses whose getCorrect is non-null. Tapping that icon opens InformationActivity with the
 * response's id under the extra key "ContextId". The list must be non-null, and its size is the
 * row count.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.InformationActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.MyContest;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizPlayedUserModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QuizPlayedAdapter extends RecyclerView.Adapter<QuizPlayedAdapter.MyViewHolder>
{

    Context context;
    List<QuizPlayedUserModel.Response> list;

    public QuizPlayedAdapter(MyContest myContest, List<QuizPlayedUserModel.Response> list)
    {
        context = myContest;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.quizplayed_user,viewGroup,false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i)
    {
        // Joining each value to an empty string makes it a String, so setText shows it as text
        // whatever its type; a null value shows as "null".
        myViewHolder.ctxName.setText(""+ list.get(i).getContext_name());
        myViewHolder.points.setText(""+ list.get(i).getPoints());
        myViewHolder.T_Ques.setText(""+ list.get(i).getTotal_question());
        myViewHolder.CAns.setText(""+ list.get(i).getWin());


        // The stored date is read as month/day/year under English rules. It is shown as day,
        // abbreviated month name and year, with the month name in the device's default locale.
        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        try {
            date = originalFormat.parse(list.get(i).getCreated());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // fall back to the raw value when it could not be parsed
        String formattedDate = date != null ? targetFormat.format(date) : list.get(i).getCreated();
        myViewHolder.date.setText(""+ formattedDate);


        try {
            if(list.get(i).getCorrect() == null)
            {
                // Visibility is set on both paths of every bind, so a recycled row never keeps the
                // previous item's icon state.
                myViewHolder.info.setVisibility(View.GONE);
            }
            else {
                myViewHolder.info.setVisibility(View.VISIBLE);
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        myViewHolder.info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A value of -1 is RecyclerView.NO_POSITION, given while the row has no valid
                // place, and then the tap does nothing.
                int adapterposition = myViewHolder.getAdapterPosition();
                if(adapterposition == -1)
                {
                    return;
                }
                String ccontextId = list.get(adapterposition).get_id();
                Intent intent = new Intent(context, InformationActivity.class);
                // The receiving activity must read the id under this exact key.
                intent.putExtra("ContextId", ccontextId);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder
    {
        private TextView ctxName;
        private TextView date;
        private TextView points;
        private TextView T_Ques;
        private TextView CAns;
        private ImageView info;
        private TextView pending;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);

             ctxName = itemView.findViewById(R.id.ctxName);
             date = itemView.findViewById(R.id.ctxDate);
             points = itemView.findViewById(R.id.points);
             T_Ques = itemView.findViewById(R.id.T_Ques);
             CAns = itemView.findViewById(R.id.CAns);
             info = itemView.findViewById(R.id.info);
            pending = itemView.findViewById(R.id.pending);

        }
    }
}
