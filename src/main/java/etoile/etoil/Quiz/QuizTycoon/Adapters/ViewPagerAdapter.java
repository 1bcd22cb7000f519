/*
 * Pages through home-screen banners, one slider_card page per entry in bannerList, loading each
 * entry into the banner image with Glide. Each inflated page view serves as its own page key:
 * instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it. The class also offers a static check that one "HH:mm" time comes strictly before
 * another.
 */
package etoile.etoil.Quiz.QuizTycoon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import etoile.etoil.Quiz.QuizTycoon.Activities.HomeActivity;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
    private Context context;
    private LayoutInflater inflater;
    Integer[] background_image;
    private List<String> bannerList;
    public ViewPagerAdapter(HomeActivity context, List<String> bannerList)
    {
       this.context = context;
       this.bannerList = bannerList;
    }
    @Override
    public int getCount() {

            // bannerList must be non-null, and its size is the page count.
            return bannerList.size();
    }

    /**
     * Returns true only when after parses to a time strictly earlier than before. For example,
     * ("09:30", "10:00") gives true and ("10:00", "10:00") gives false; input that cannot be
     * parsed is printed and gives false.
     */
    public static boolean isTimeWith_in_Interval(String after, String before)
    {
        boolean flag = false;
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date d2 = format.parse(before);
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            Date d1 = format1.parse(after);
            if(d1.before(d2))
            {
                return true;
            }else
            {
                return false;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }


        return flag;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without a parent, so it is attached only by the addView call below.
        View view = inflater.inflate(R.layout.slider_card, null);
        ImageView image = view.findViewById(R.id.banner);

        TextView rupeas = view.findViewById(R.id.rupeas);
        TextView s_tym = view.findViewById(R.id.startTime);
        TextView e_time = view.findViewById(R.id.endTime);

        // Each list entry is passed straight to Glide, which loads it asynchronously into the
        // image.
        Glide.with(context).load(bannerList.get(position)).into(image);

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
