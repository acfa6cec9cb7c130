/*
 * Binds the activity_aoa_mirage layout, which holds a guideline, three ConstraintLayout sections,
 * a background view, an AoA container and four progress bars. inflate builds the view tree, and
 * bind resolves each child by id into final fields. All ten children are required, so bind either
 * returns a complete binding or throws naming the first id it could not find. rootLayout and the
 * private rootView point to the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.dcsaoaindexer.R;

public final class MirageBinding {

  private final ConstraintLayout rootView;
  /**
   * The same object as rootView, exposed publicly while rootView is only reachable through
   * getRoot.
   */
  public final ConstraintLayout rootLayout;
  public final Guideline guidelineH1;
  public final LinearLayout layAoa;
  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  public final View layViewBackground;
  public final ConstraintLayout layoutM2000C;
  public final ConstraintLayout layoutMf1;
  public final ConstraintLayout layoutOff;
  public final ProgressBar progressAoa;
  public final ProgressBar progressColorsB;
  public final ProgressBar progressColorsT;
  public final ProgressBar progressM2000C;

  /**
   * rootLayout is the last argument, unlike its place among the fields. The call in bind must
   * follow this order.
   */
  private MirageBinding(            ConstraintLayout rootView
      , Guideline guidelineH1
      , LinearLayout layAoa
      , View layViewBackground
      , ConstraintLayout layoutM2000C
      , ConstraintLayout layoutMf1
      , ConstraintLayout layoutOff
      , ProgressBar progressAoa
      , ProgressBar progressColorsB
      , ProgressBar progressColorsT
      , ProgressBar progressM2000C
      , ConstraintLayout rootLayout
  )
      {
    this.rootView = rootView;
      this.guidelineH1 = guidelineH1;
      this.layAoa = layAoa;
      this.layViewBackground = layViewBackground;
      this.layoutM2000C = layoutM2000C;
      this.layoutMf1 = layoutMf1;
      this.layoutOff = layoutOff;
      this.progressAoa = progressAoa;
      this.progressColorsB = progressColorsB;
      this.progressColorsT = progressColorsT;
      this.progressM2000C = progressM2000C;
      this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MirageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MirageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, then added to the parent only on request, so bind always
    // receives the layout root. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_aoa_mirage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. The labelled block lets every failure
   * share one exit, with id recording which lookup failed.
   */
  public static MirageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.guidelineH1;
      // A Guideline is a view inside the ConstraintLayout, so it is looked up like any other
      // child.
      Guideline guidelineH1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineH1 == null) {
        break missingId;
      }

      id = R.id.layAoa;
      LinearLayout layAoa = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layAoa == null) {
        break missingId;
      }

      id = R.id.layViewBackground;
      // No cast is needed here, because the field accepts any View.
      View layViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (layViewBackground == null) {
        break missingId;
      }

      id = R.id.layoutM2000C;
      ConstraintLayout layoutM2000C = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutM2000C == null) {
        break missingId;
      }

      id = R.id.layoutMf1;
      ConstraintLayout layoutMf1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMf1 == null) {
        break missingId;
      }

      id = R.id.layoutOff;
      ConstraintLayout layoutOff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOff == null) {
        break missingId;
      }

      id = R.id.progressAoa;
      ProgressBar progressAoa = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressAoa == null) {
        break missingId;
      }

      id = R.id.progressColorsB;
      ProgressBar progressColorsB = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressColorsB == null) {
        break missingId;
      }

      id = R.id.progressColorsT;
      ProgressBar progressColorsT = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressColorsT == null) {
        break missingId;
      }

      id = R.id.progressM2000C;
      ProgressBar progressM2000C = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressM2000C == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new MirageBinding((ConstraintLayout) rootView, guidelineH1, layAoa, layViewBackground,
          layoutM2000C, layoutMf1, layoutOff, progressAoa, progressColorsB, progressColorsT,
          progressM2000C, rootLayout
      );
    }
    // Reached only by break. id still holds the failed lookup's id. Example: if only
    // progressColorsT is absent, the message names progressColorsT.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
