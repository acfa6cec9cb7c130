/*
 * Base activity that hides the action bar and then the system bars, using delayed handler
 * callbacks. onPostCreate schedules the action bar hide after 100 ms. That hide removes any
 * pending show, then schedules the system UI hide 300 ms later on fullscreenContent. A subclass
 * must call setupFullscreen after setting a layout with a ConstraintLayout of id topmost, before
 * that second callback runs.
 */
package app.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dcsaoaindexer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import runtime.NullChecks;

public abstract class FullscreenActivity extends AppCompatActivity {

  public static final Companion Companion = new Companion(null);

  /**
   * Set true by setupFullscreen and false once the action bar is hidden.
   */
  private boolean fullscreenShown;
  /**
   * Assigned only in setupFullscreen. hideSystemUi checks that it was assigned before using it.
   */
  private ConstraintLayout fullscreenContent;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that creates
   * the activity.
   */
  private final Handler handler = new Handler();

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {

    super.onPostCreate(savedInstanceState);
    // Removing first leaves at most one pending hide, even when onPostCreate runs again.
    this.handler.removeCallbacks(this.hideActionBarRunnable);
    this.handler.postDelayed(this.hideActionBarRunnable, 100L);
  }

  /**
   * The view with id topmost must be a ConstraintLayout, or the cast throws ClassCastException.
   */
  public final void setupFullscreen() {

    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    this.fullscreenShown = true;

    View view = this.findViewById(R.id.topmost);
    NullChecks.checkExpressionNotNull(view, "findViewById(...)");
    this.fullscreenContent = (ConstraintLayout)view;
  }

  private void hideActionBar() {

    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    this.fullscreenShown = false;

    // Drops any pending show callback, so a queued show cannot bring the bar back after this hide.
    this.handler.removeCallbacks(this.showActionBarRunnable);
    this.handler.postDelayed(this.hideSystemUiRunnable, 300L);
  }


  /**
   * The runnables are kept as fields, so that removeCallbacks receives the same instances that
   * were posted.
   */
  private final Runnable hideSystemUiRunnable = () -> hideSystemUi(this);
  private final Runnable showActionBarRunnable = () -> showActionBar(this);
  private final Runnable hideActionBarRunnable = () -> runHideActionBar(this);

  private static final void hideSystemUi(FullscreenActivity activity) {

    ConstraintLayout fullscreenContent = activity.fullscreenContent;
    if (fullscreenContent == null) {
      NullChecks.throwUninitializedProperty("fullscreenContent");
    }

    // These flags hide the status and navigation bars and keep the layout stable. With the sticky
    // immersive flag, bars revealed by a swipe hide again on their own.
    fullscreenContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  private static final void runHideActionBar(FullscreenActivity activity) {

    activity.hideActionBar();
  }

  private static final void showActionBar(FullscreenActivity activity) {

    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.show();
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
