/*
 * Supplies a RecyclerView with a sequence of images, one anim_display row for each entry of an
 * array of drawable resource ids. The three constructors differ only in the activity type they
 * accept. Each one stores that activity as the inflation context and keeps a reference to the
 * caller's array.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import etoile.etoil.Quiz.QuizTycoon.Activities.GameActivity1;
import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;
import etoile.etoil.Quiz.QuizTycoon.Activities.QuestionActivity;
import etoile.etoil.Quiz.QuizTycoon.R;

public class animationAdapter extends RecyclerView.Adapter<animationAdapter.ViewHolder> {
    Context context;
    Integer[] move_image1;

    public animationAdapter(HomeActivity homeActivity, Integer[] img_array) {

        this.context = homeActivity;
        this.move_image1 = img_array;

    }

    public animationAdapter(QuestionActivity questionActivity, Integer[] img_array) {
        this.context=questionActivity;
        this.move_image1=img_array;
    }

    public animationAdapter(GameActivity1 game, Integer[] img_array) {
        this.context=game;
        this.move_image1=img_array;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.anim_display,parent,false);
        // here we inflate the layout
        return new ViewHolder(view);
    }

    /**
     * Each position sets the image view to the resource id at the same index, so the array must
     * hold valid drawable ids; the boxed Integer is unboxed for setImageResource.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imageView.setImageResource(move_image1[position]);

    }

    /**
     * There is one row per array entry, so an array of five ids gives five rows.
     */
    @Override
    public int getItemCount()
    {
        return move_image1.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.img1);

        }
    }
}
