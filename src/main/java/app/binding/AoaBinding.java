/*
 * Binds the views of the activity_aoa layout into typed fields, so that callers never look views
 * up by id. Callers either inflate the layout and bind it in one step, or bind a root they
 * inflated themselves. bind fails on the first missing required view, and leaves the optional
 * views null when the layout has no such child. The root and rootLayout fields hold the same
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dcsaoaindexer.R;

public final class AoaBinding {

  /**
   * Returned by getRoot. It is the same object as rootLayout, because bind passes one cast root
   * for both.
   */
  private final ConstraintLayout rootView;
  public final ConstraintLayout rootLayout;
  /**
   * Bound from R.id.aoaCurr. Like gCurrText and machCurrText, the field name adds a Text suffix to
   * the id name.
   */
  public final TextView aoaCurrText;
  /**
   * Optional view, so it may be null. Callers must check it before use.
   */
  public final LinearLayout aoaIndicator;
  public final LinearLayout frameLayout;
  public final LinearLayout frameLayout2;
  public final TextView gCurrText;
  public final ImageView ind0;
  public final ImageView ind1;
  public final ImageView ind2;
  public final TextView indA10Disconnect;
  public final TextView indA10Latched;
  public final TextView indA10Ready;
  public final TextView indA4A;
  public final TextView indA4C;
  public final TextView indA4P;
  public final TextView indF14Aaa;
  public final TextView indF14Ai;
  public final TextView indF14Sam;
  public final TextView indR0;
  public final TextView indR1;
  public final TextView indR1a;
  public final TextView indR2;
  public final TextView machCurrText;
  public final LinearLayout panelA10Ar;
  public final LinearLayout panelA4Apc;
  public final LinearLayout panelF14Threats;
  public final LinearLayout panelNws;

  /**
   * The arguments follow the field order, except that rootLayout comes last. Keep the call in bind
   * in this same order when adding a view.
   */
  private AoaBinding(            ConstraintLayout rootView
      , TextView aoaCurrText
      , LinearLayout aoaIndicator
      , LinearLayout frameLayout
      , LinearLayout frameLayout2
      , TextView gCurrText
      , ImageView ind0
      , ImageView ind1
      , ImageView ind2
      , TextView indA10Disconnect
      , TextView indA10Latched
      , TextView indA10Ready
      , TextView indA4A
      , TextView indA4C
      , TextView indA4P
      , TextView indF14Aaa
      , TextView indF14Ai
      , TextView indF14Sam
      , TextView indR0
      , TextView indR1
      , TextView indR1a
      , TextView indR2
      , TextView machCurrText
      , LinearLayout panelA10Ar
      , LinearLayout panelA4Apc
      , LinearLayout panelF14Threats
      , LinearLayout panelNws
      , ConstraintLayout rootLayout
  )
      {
    this.rootView = rootView;
      this.aoaCurrText = aoaCurrText;
      this.aoaIndicator = aoaIndicator;
      this.frameLayout = frameLayout;
      this.frameLayout2 = frameLayout2;
      this.gCurrText = gCurrText;
      this.ind0 = ind0;
      this.ind1 = ind1;
      this.ind2 = ind2;
      this.indA10Disconnect = indA10Disconnect;
      this.indA10Latched = indA10Latched;
      this.indA10Ready = indA10Ready;
      this.indA4A = indA4A;
      this.indA4C = indA4C;
      this.indA4P = indA4P;
      this.indF14Aaa = indF14Aaa;
      this.indF14Ai = indF14Ai;
      this.indF14Sam = indF14Sam;
      this.indR0 = indR0;
      this.indR1 = indR1;
      this.indR1a = indR1a;
      this.indR2 = indR2;
      this.machCurrText = machCurrText;
      this.panelA10Ar = panelA10Ar;
      this.panelA4Apc = panelA4Apc;
      this.panelF14Threats = panelF14Threats;
      this.panelNws = panelNws;
      this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AoaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AoaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToParent false, so that the parent only supplies the
    // layout params. The root is then added by hand. This keeps the returned root the inflated
    // ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_aoa, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails. The one-argument
      // inflate always passes null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup first stores its id in id, then breaks out of the labelled block on null.
   * After the block, id therefore names the first missing view. Example: if aoaCurr is found but
   * gCurr is not, id is R.id.gCurr when the exception message is built.
   */
  public static AoaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.aoaCurr;
      TextView aoaCurr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aoaCurr == null) {
        break missingId;
      }

      // optional views, may be null
      LinearLayout aoaIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.aoaIndicator);
      // Optional lookups do not update id, and a null here does not stop binding.
      LinearLayout frameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      LinearLayout frameLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.frameLayout2);

      id = R.id.gCurr;
      TextView gCurr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gCurr == null) {
        break missingId;
      }

      id = R.id.ind0;
      ImageView ind0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ind0 == null) {
        break missingId;
      }

      id = R.id.ind1;
      ImageView ind1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ind1 == null) {
        break missingId;
      }

      id = R.id.ind2;
      ImageView ind2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ind2 == null) {
        break missingId;
      }

      // optional views, may be null
      TextView indA10Disconnect = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA10Disconnect);
      // These twelve indicators and indA10Disconnect are optional, so any of them may be null in a
      // layout that omits it.
      TextView indA10Latched = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA10Latched);
      TextView indA10Ready = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA10Ready);
      TextView indA4A = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA4A);
      TextView indA4C = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA4C);
      TextView indA4P = (TextView) ViewBindings.findChildViewById(rootView, R.id.indA4P);
      TextView indF14Aaa = (TextView) ViewBindings.findChildViewById(rootView, R.id.indF14Aaa);
      TextView indF14Ai = (TextView) ViewBindings.findChildViewById(rootView, R.id.indF14Ai);
      TextView indF14Sam = (TextView) ViewBindings.findChildViewById(rootView, R.id.indF14Sam);
      TextView indR0 = (TextView) ViewBindings.findChildViewById(rootView, R.id.indR0);
      TextView indR1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.indR1);
      TextView indR1a = (TextView) ViewBindings.findChildViewById(rootView, R.id.indR1a);
      TextView indR2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.indR2);

      id = R.id.machCurr;
      TextView machCurr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (machCurr == null) {
        break missingId;
      }

      // optional views, may be null
      LinearLayout panelA10Ar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelA10Ar);
      // The panels are optional too. The required views are aoaCurr, gCurr, ind0, ind1, ind2 and
      // machCurr.
      LinearLayout panelA4Apc = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelA4Apc);
      LinearLayout panelF14Threats = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelF14Threats);
      LinearLayout panelNws = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelNws);

      // The root itself must be a ConstraintLayout, or this cast and the one below throw
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new AoaBinding((ConstraintLayout) rootView, aoaCurr, aoaIndicator, frameLayout,
          frameLayout2, gCurr, ind0, ind1, ind2, indA10Disconnect, indA10Latched, indA10Ready,
          indA4A, indA4C, indA4P, indF14Aaa, indF14Ai, indF14Sam, indR0, indR1, indR1a, indR2,
          machCurr, panelA10Ar, panelA4Apc, panelF14Threats, panelNws, rootLayout
      );
    }
    // Reached only through a break. The numeric id is turned into its resource name, so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
