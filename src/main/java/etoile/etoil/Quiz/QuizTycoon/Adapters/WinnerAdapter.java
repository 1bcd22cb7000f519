/*
 * Shows leaderboard winners in a RecyclerView: the adapter keeps the caller's list of
 * LeaderBoardModel.Response entries, inflates one winner_list row per entry, and binds each row's
 * name, points and jackpot line. Names pass through a local regex helper that recases each run of
 * letters before display. The view holder looks up the three text views once, so binding only sets
 * their text and visibility.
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

import etoile.etoil.Quiz.QuizTycoon.Activities.WinnersActivity;
import etoile.etoil.Quiz.QuizTycoon.Models.LeaderBoardModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.MyViewHolder> {
    Context context;
    List<LeaderBoardModel.Response> list;

    public WinnerAdapter(WinnersActivity winnersActivity, List<LeaderBoardModel.Response> response) {
        this.context=winnersActivity;
        this.list=response;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(context).inflate(R.layout.winner_list,parent,false);
        // here we inflate the layout
        return new MyViewHolder(view);


    }
    /**
     * Recases every run of letters to an initial capital followed by lowercase and copies
     * non-letters unchanged; for example "jOHN o'neil" becomes "John O'Neil" because the
     * apostrophe splits the letters into two runs.
     */
    private String capitalize(final String line) {
        StringBuffer buffer = new StringBuffer();
        Pattern capPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher capMatcher = capPattern.matcher(line);
        while (capMatcher.find()){
            capMatcher.appendReplacement(buffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }
        return capMatcher.appendTail(buffer).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if(list !=null && list.size() > 0){
                // Names longer than 12 characters are cut to their first 10 plus "...", so a
                // 15-character name shows as 13 characters; names of 11 or 12 characters are kept
                // whole, and capitalize leaves the dots alone.
                if(list.get(position).getName().length()>12){
                    holder.winner_name.setText(capitalize(list.get(position).getName().substring(0,10)+"..."));
                }else {
                    holder.winner_name.setText(capitalize(list.get(position).getName()));
                }
            // Concatenating with an empty string turns the points value into text before it is
            // passed to setText.
            holder.winning_amount.setText(""+list.get(position).getPoints());

                int jack_pot= list.get(position).getJackpot();
                // The jackpot line is made visible and filled only when the jackpot is positive,
                // and hidden otherwise so that a recycled row does not keep it.
                if(jack_pot >0){
                    holder.jack_port_bal.setVisibility(View.VISIBLE);

                    holder.jack_port_bal.setText("1st position"+" earn extra "+jack_pot+" RP");
                }else {
                    holder.jack_port_bal.setVisibility(View.GONE);
                }




        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the name, points and jackpot text views found in the inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
      TextView winner_name,winning_amount;
      TextView jack_port_bal;
      RelativeLayout relative_layout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            winner_name=itemView.findViewById(R.id.winner_name);
            winning_amount=itemView.findViewById(R.id.winning_amount);
            jack_port_bal=itemView.findViewById(R.id.jack_port_bal);



        }
    }
}
