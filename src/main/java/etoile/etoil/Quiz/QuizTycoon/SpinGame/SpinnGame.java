/*
 * Spins a wheel image on screen without contacting any server and prints the sector it comes to
 * rest on. A click disables the button, rotates the wheel from its last resting angle to a random
 * one at least two turns further, and an animation listener clears the result on start and on end
 * maps the final angle to an index into SpinGameNew.sectors. The degree field carries the stop
 * angle from one spin to the next.
 */
package etoile.etoil.Quiz.QuizTycoon.SpinGame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import etoile.etoil.Quiz.QuizTycoon.Activities.SpinGameNew;
import etoile.etoil.Quiz.QuizTycoon.R;

import java.util.Random;

/**
 * The first spin wheel, without the server: a spin turns the wheel and shows the sector of
 * SpinGameNew's sectors table that it stops on.
 */
public class SpinnGame extends AppCompatActivity {

    /**
     * Half of one of twelve equal sectors, 15 degrees; the sector maths below works in these
     * units.
     */
    private static final float HALF_SECTOR = 360f / 12 / 2;
    private static final Random RANDOM = new Random();
    /**
     * Target angle of the last spin, reduced modulo 360 to give the next spin's starting angle.
     */
    private int degree = 0;

    @BindView(R.id.resultTv)
    TextView resultTv;

    @BindView(R.id.wheel)
    ImageView wheel;

    @BindView(R.id.spinBtn)
    Button spinBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinn_game);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.spinBtn)
    public void spin(View v) {
        // Blocks a second spin while this one animates; onAnimationEnd enables the button again.
        spinBtn.setEnabled(false);
        // With fillAfter the wheel stays where the last spin left it, so starting here avoids a
        // visible jump back.
        int degreeOld = degree % 360;
        // Target between 720 and 1079, so each spin turns at least 361 degrees (from 359 to 720)
        // and at most 1079 (from 0).
        degree = RANDOM.nextInt(360) + 720;
        RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3600);
        // Keeps the final rotation after the animation ends instead of snapping back to the
        // image's original angle.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                resultTv.setText("");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sector i spans HALF_SECTOR * (2i + 1) to HALF_SECTOR * (2i + 3) of the stop
                // angle, the last one wrapping past 360, as in SpinGameNew.
                int degrees = 360 - (degree % 360);
                // degrees lies in 1..360, so the result is 0..11; e.g. degree 820 gives 820 % 360
                // = 100, degrees 260, (260 - 15 + 360) % 360 = 245, 245 / 30 = 8.16, sector 8;
                // degree 720 gives degrees 360, 345 / 30 = 11.5, sector 11.
                int sector = (int) (((degrees - HALF_SECTOR + 360) % 360) / (2 * HALF_SECTOR));
                resultTv.setText(SpinGameNew.sectors[sector]);
                spinBtn.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        wheel.startAnimation(rotateAnimation);
    }
}
