/*
 * Lists wallet playing history as one walletbalance row per game id, with the image resource and
 * earned amount taken from the same index. gameIds sets the row count, and images and amt are read
 * at that index.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.MyWallet;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.List;

public class PlayingHistoryAdapter extends RecyclerView.Adapter<PlayingHistoryAdapter.MyViewHolder>
{

    Context context;
    Integer[] images;
    String []gameIds;
    List<Integer> amt;

    public PlayingHistoryAdapter(MyWallet myWallet, String[] gameIds, List<Integer> amt, Integer[] images)
    {
       context = myWallet;
       this.gameIds = gameIds;
       this.images = images;
       this.amt = amt;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.walletbalance,viewGroup,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i)
    {
        try {
            myViewHolder.gameidText.setText(gameIds[i]);

            // The first element of amt alone decides, for every row, whether the amount view is
            // shown. An empty amt throws here, and the exception lands in the catch below.
            if (amt.get(0) != null) {
                myViewHolder.erningamt.setText("" + String.valueOf(amt.get(i)));
                myViewHolder.erningamt.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.erningamt.setVisibility(View.GONE);
            }
            myViewHolder.playhistoryImg.setImageResource(images[i]);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return gameIds.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView gameidText;
        TextView erningamt;
        ImageView playhistoryImg;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            gameidText = itemView.findViewById(R.id.gameidText);
            erningamt  = itemView.findViewById(R.id.erningamt);
            playhistoryImg = itemView.findViewById(R.id.playhistoryImg);

        }
    }
}
