/*
 * Binds one home-screen game card per index from parallel arrays: the name, the button label and
 * the image resource, plus an optional start time shown in 12-hour form with its caption. The row
 * count comes from best_score's length, so gameName, btnName and imgHome must be at least that
 * long, and so must timeList and timeText when timeList is non-empty. A tap on a card is handed,
 * as the card's current adapter position, to whatever HomeAdapterClickListner was registered.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;
import etoile.etoil.Quiz.QuizTycoon.Models.QuizStartEndTimeModel;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>
{

    Context context;

   Animation animBlink ;
   /**
    * This flag belongs to the adapter and is never set back to true, so the blink starts on one
    * bind per adapter instance, not once per visible row.
    */
   boolean check = true;
    String[] gameName;
    String[] btnName;
    String[] time;
    String [] txt;
    List<QuizStartEndTimeModel.Games> list;
    int[] best_score;
    Integer[] imgHome;

    String[] timeList;
    String [] timeText;

    /**
     * Stays null until setHomeAdapterClickListner is called, and until then taps on a card do
     * nothing.
     */
    HomeAdapterClickListner listner;

    public HomeAdapter(HomeActivity homeActivity, List<QuizStartEndTimeModel.Games> list, int[] best_score, String[] gameName,
                       String[] btnName, String[] time, String []txt, Integer[] imgHome, String[] timeList , String []timeText)
    {
        context = homeActivity;
        this.list = list;
        this.best_score = best_score;
        this.gameName = gameName;
        this.btnName = btnName;
        this.time = time;
        this.txt = txt;
        this.imgHome = imgHome;
        this.timeList = timeList;
        this.timeText = timeText;

    }
    public void setHomeAdapterClickListner(HomeAdapterClickListner homeAdapterClickListner)
    {
        listner = homeAdapterClickListner;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_start,viewGroup,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position)
    {
        try {
            // The animation is loaded again on every bind, although only the first bind ever plays
            // it.
            animBlink = AnimationUtils.loadAnimation(context,R.anim.blink);
            // only the first bound item blinks
            if(check)
            {
                check = false;
                myViewHolder.count_down_time.startAnimation(animBlink);
            }
            myViewHolder.quizname.setText(gameName[position]);
            myViewHolder.playbtn.setText(btnName[position]);
            myViewHolder.image.setImageResource(imgHome[position]);

            // A time that fails to parse is printed and skipped here. By then the time row has
            // already been made visible and its caption set, so count_down_time keeps whatever
            // text the holder last showed.
            try {
                // A null or empty timeList hides the whole time row on every card, so a recycled
                // holder does not carry over a previous time.
                if (timeList != null) {
                    if (timeList.length > 0) {
                        myViewHolder.linearlayout.setVisibility(View.VISIBLE);

                        String startTime = timeList[position];
                        myViewHolder.gend_text.setText(timeText[position]);
                        // The stored time is 24-hour "HH:mm" and is reformatted to 12-hour with an
                        // AM/PM marker; for example "18:05" becomes "06:05 PM" in an English
                        // locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date dt = sdf.parse(startTime);
                        SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm aa");
                        String intime = sdfs.format(dt);
                        myViewHolder.count_down_time.setText("" +intime);
                        myViewHolder.count_down_time.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.linearlayout.setVisibility(View.GONE);
                    }
                }
                else {
                    myViewHolder.linearlayout.setVisibility(View.GONE);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        myViewHolder.relative_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(listner !=null)
                {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items move. A value of -1 is RecyclerView.NO_POSITION,
                    // returned while the holder has no valid place, and such taps are dropped.
                    int i =myViewHolder.getAdapterPosition();
                    if(i !=-1)
                    {
                        listner.onItemClick(i);
                    }
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // This is the row count, and every array indexed in onBindViewHolder must hold at least
        // this many entries.
        return best_score.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image_game;
        TextView score;
        TextView game_name;
        TextView gend_text;
        ImageView image;
        TextView playbtn;
        TextView quizname;
        LinearLayout linearlayout;
        ImageView setRemainder;
        TextView startTime;
        TextView count_down_time;
        ImageView img;
        RelativeLayout relative_layout;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            startTime = itemView.findViewById(R.id.startTime);
            count_down_time = itemView.findViewById(R.id.count_down_time);
            quizname = itemView.findViewById(R.id.quizname);
            playbtn = itemView.findViewById(R.id.playbtn);
            gend_text = itemView.findViewById(R.id.gend_text);
            img = itemView.findViewById(R.id.img);
            image = itemView.findViewById(R.id.image);
            relative_layout = itemView.findViewById(R.id.relative_layout);
            linearlayout = itemView.findViewById(R.id.linearlayout);
        }
    }

    public interface HomeAdapterClickListner
    {
        public void onItemClick(int i);
    }
}
