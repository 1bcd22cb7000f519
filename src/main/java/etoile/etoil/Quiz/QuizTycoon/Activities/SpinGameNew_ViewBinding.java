/*
 * Binds SpinGameNew's views for ButterKnife. The one-argument constructor uses the window's decor
 * view as the root. The constructor looks up the spin button, result text and wheel image, failing
 * if any is absent, and routes button clicks to spin. unbind nulls those fields and the click
 * listener, and throws if called a second time.
 */
package etoile.etoil.Quiz.QuizTycoon.Activities;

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

public class SpinGameNew_ViewBinding implements Unbinder {
  private SpinGameNew target;

  private View spinBtnView;

  @UiThread
  public SpinGameNew_ViewBinding(SpinGameNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinGameNew_ViewBinding(final SpinGameNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.spinBtn, "field 'spinBtn' and method 'spin'");
    target.spinBtn = Utils.castView(view, R.id.spinBtn, "field 'spinBtn'", Button.class);
    spinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.spin(clicked);
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinGameNew target = this.target;
    // A null target marks bindings already released, so a repeat unbind fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinBtn = null;
    target.resultTv = null;
    target.wheel = null;

    spinBtnView.setOnClickListener(null);
    spinBtnView = null;
  }
}
