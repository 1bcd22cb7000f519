/*
 * Shows a winner list from two parallel arrays, putting user_name[i] and winning_ammount[i] into
 * the two text views of one winner_list row. The row count is taken from winning_ammount, so
 * user_name must be at least as long or binding throws an index error.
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

import etoile.etoil.Quiz.QuizTycoon.R;

public class MiddleRowAdapter extends RecyclerView.Adapter<MiddleRowAdapter.MyViewHolder>
{

    private Context context;
    /**
     * Paired with winning_ammount by index, so entry i names the winner whose amount is entry i.
     */
    private String[] user_name;
    String[] winning_ammount;

    public MiddleRowAdapter(FragmentActivity activity, String[] user_name, String[] winning_ammount)
    {
        context = activity;
        this.user_name = user_name;
        this.winning_ammount = winning_ammount;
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
        myViewHolder.winner_name.setText(user_name[i]);
        myViewHolder.winning_amount.setText(winning_ammount[i]);
    }

    @Override
    public int getItemCount() {
        // winning_ammount alone sets the count, and it must be non-null for this call to work.
        return winning_ammount.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView winner_name;
        TextView winning_amount;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            winner_name = itemView.findViewById(R.id.winner_name);
            winning_amount = itemView.findViewById(R.id.winning_amount);
        }
    }
}
