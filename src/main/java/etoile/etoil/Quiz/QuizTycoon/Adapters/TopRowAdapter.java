/*
 * Fills the leaderboard rows from a list of responses, showing a shortened name, the points and,
 * when it is positive, the jackpot balance. A null or empty list gives zero rows, and
 * onBindViewHolder checks the same two conditions again before reading the list.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Models.LeaderBoardModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.List;

public class TopRowAdapter extends RecyclerView.Adapter<TopRowAdapter.MyViewHolder>
{

    Context context;
    String[] user_name;
    String[] winning_ammount;
    /**
     * This list is the only source of rows. It may be null, which getItemCount turns into zero
     * rows.
     */
    List<LeaderBoardModel.Response> list;

    public TopRowAdapter(FragmentActivity activity, List<LeaderBoardModel.Response> list)
    {
        context = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.winner_list,viewGroup,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i)
    {
        if(list != null)
        {
            if(list.size() >0)
            {
                // A null name is passed to setText as null, and the row then shows empty text.
                String name = list.get(i).getName();
                // long names are cut to 12 characters
                if(name != null && name.length() > 12)
                {
                    myViewHolder.winner_name.setText(name.substring(0, 12)+"...");
                }
                else
                {
                    myViewHolder.winner_name.setText(name);
                }
                // The points are joined to a string, so setText shows the number as text.
                myViewHolder.winning_amount.setText(" "+list.get(i).getPoints());
                // The jackpot line is made visible only for a positive balance, e.g. 250 shows
                // "JackPot Bal: 250", and hidden otherwise so that a recycled row does not keep it.
                // getJackpot must not return null here.
                int jackPortBal = list.get(i).getJackpot();
                if(jackPortBal >0)
                {
                    myViewHolder.jack_port_bal.setVisibility(View.VISIBLE);
                    myViewHolder.jack_port_bal.setText("JackPot Bal: "+jackPortBal);
                }
                else
                {
                    myViewHolder.jack_port_bal.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // Both a null list and a size of 0 give 0, so the inner branch returns the same value
        // list.size() would.
        if (list != null) {
            if (list.size() > 0) {
                return list.size();
            }
            else
            {
                return 0;
            }
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView winner_name;
        TextView winning_amount;
        TextView jack_port_bal;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            winner_name = itemView.findViewById(R.id.winner_name);
            winning_amount = itemView.findViewById(R.id.winning_amount);
            jack_port_bal = itemView.findViewById(R.id.jack_port_bal);
        }
    }
}
