/*
 * Binds the four indicator TextViews of the activity_nws layout and its ConstraintLayout root.
 * inflate builds the layout and delegates to bind, which requires every view and throws on the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dcsaoaindexer.R;

public final class NwsBinding {

  private final ConstraintLayout rootView;
  public final ConstraintLayout rootLayout;
  /**
   * Bound from R.id.ind0. Each field name adds a Text suffix to its id name.
   */
  public final TextView ind0Text;
  public final TextView ind1Text;
  public final TextView ind1aText;
  public final TextView ind2Text;

  private NwsBinding(            ConstraintLayout rootView
      , TextView ind0Text
      , TextView ind1Text
      , TextView ind1aText
      , TextView ind2Text
      , ConstraintLayout rootLayout
  )
      {
    this.rootView = rootView;
      this.ind0Text = ind0Text;
      this.ind1Text = ind1Text;
      this.ind1aText = ind1aText;
      this.ind2Text = ind2Text;
      this.rootLayout = rootLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NwsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added after inflating
   * unattached, so bind always gets the layout root.
   */
  public static NwsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a break leaves it naming the first missing view. Example:
   * with ind1a absent, ind2 is never looked up.
   */
  public static NwsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ind0;
      TextView ind0Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ind0Text == null) {
        break missingId;
      }

      id = R.id.ind1;
      TextView ind1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ind1Text == null) {
        break missingId;
      }

      id = R.id.ind1a;
      TextView ind1aText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ind1aText == null) {
        break missingId;
      }

      id = R.id.ind2;
      TextView ind2Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ind2Text == null) {
        break missingId;
      }

      // The same cast root is passed twice, so getRoot and rootLayout return one object. A root of
      // another type throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new NwsBinding((ConstraintLayout) rootView, ind0Text, ind1Text, ind1aText, ind2Text,
          rootLayout);
    }
    // Turns the stored id into its resource name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
