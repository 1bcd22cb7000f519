/*
 * ButterKnife view binding for SpinnGame. The constructor looks up the spin button, the result
 * text and the wheel, stores them in the target's fields and routes button clicks to spin. unbind
 * clears those fields and the listener. Binding must happen after the layout is set, because
 * required lookups throw when a view id is absent.
 */
package etoile.etoil.Quiz.QuizTycoon.SpinGame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import etoile.etoil.Quiz.QuizTycoon.R;

public class SpinnGame_ViewBinding implements Unbinder {
  private SpinnGame target;

  private View spinBtnView;

  @UiThread
  public SpinnGame_ViewBinding(SpinnGame target) {
    // Searches the activity window's decor view, which covers the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinnGame_ViewBinding(final SpinnGame target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinBtn, "field 'spinBtn' and method 'spin'");
    target.spinBtn = Utils.castView(view, R.id.spinBtn, "field 'spinBtn'", Button.class);
    spinBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous click's dispatch cycle
    // ends, so rapid taps trigger spin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.spin(clickedView);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnGame target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinBtn = null;
    target.resultTv = null;
    target.wheel = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    spinBtnView.setOnClickListener(null);
    spinBtnView = null;
  }
}
