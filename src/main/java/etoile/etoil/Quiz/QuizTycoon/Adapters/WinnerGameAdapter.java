/*
 * Fills a RecyclerView with winner rows from two parallel string arrays, one of names and one of
 * amounts, and reuses the winner_list layout. The row count comes from the names array, and each
 * position reads the same index from both arrays, so the amounts array must be at least as long as
 * the names array.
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

import de.hdodenhof.circleimageview.CircleImageView;

import etoile.etoil.Quiz.QuizTycoon.R;

public class WinnerGameAdapter extends  RecyclerView.Adapter<WinnerGameAdapter.MyViewHolder> {
    String[] user_names;
    String[] amount_win;
    Context context;

    public WinnerGameAdapter(FragmentActivity activity, String[] user_names, String[] amount_win) {
        this.context=activity;
        this.user_names=user_names;
        this.amount_win=amount_win;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(context).inflate(R.layout.winner_list,parent,false);
        // here we inflate the layout
        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.winner_name.setText(user_names[position]);
        // The amount is shown with an " RP" suffix, so "250" displays as "250 RP".
        holder.winning_amount.setText(amount_win[position]+" RP");


    }

    @Override
    public int getItemCount() {
        return user_names.length;
    }

    /**
     * Only the name and amount views are looked up, and binding sets nothing else in the row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView winner_name,winning_amount;
        CircleImageView winner_profile_pic;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            winner_name=itemView.findViewById(R.id.winner_name);
            winning_amount=itemView.findViewById(R.id.winning_amount);


        }
    }
}
