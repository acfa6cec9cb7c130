/*
 * Binds the seven views of the activity_main layout into final fields, with the ConstraintLayout
 * root kept for getRoot. inflate builds the layout and hands its root to bind. bind looks up each
 * child by id and fails fast on the first one it cannot find. None of these views is optional.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dcsaoaindexer.R;

public final class MainBinding {

  private final ConstraintLayout rootView;
  public final Button btnAoa;
  public final FrameLayout btnFb;
  public final Button btnMf1Aoa;
  public final Button btnNws;
  public final Button btnSettings;
  public final ImageView imageBack;
  public final TextView txtVersion;

  /**
   * The arguments follow the field order. bind must pass them in this same order.
   */
  private MainBinding(            ConstraintLayout rootView
      , Button btnAoa
      , FrameLayout btnFb
      , Button btnMf1Aoa
      , Button btnNws
      , Button btnSettings
      , ImageView imageBack
      , TextView txtVersion
  )
      {
    this.rootView = rootView;
      this.btnAoa = btnAoa;
      this.btnFb = btnFb;
      this.btnMf1Aoa = btnMf1Aoa;
      this.btnNws = btnNws;
      this.btnSettings = btnSettings;
      this.imageBack = imageBack;
      this.txtVersion = txtVersion;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand when asked. The root of the
    // layout is therefore always what gets bound. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup. When a lookup fails, the break leaves id holding that
   * view's id, and the message names it. Example: if btnNWS is missing, lookups stop there and
   * btnSettings is never searched.
   */
  public static MainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAOA;
      Button btnAOA = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAOA == null) {
        break missingId;
      }

      // btnFb is a FrameLayout, not a Button, so the layout element must be a FrameLayout, or the
      // cast throws.
      id = R.id.btnFb;
      FrameLayout btnFb = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btnMF1AOA;
      Button btnMF1AOA = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMF1AOA == null) {
        break missingId;
      }

      id = R.id.btnNWS;
      Button btnNWS = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNWS == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      Button btnSettings = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MainBinding((ConstraintLayout) rootView, btnAOA, btnFb, btnMF1AOA, btnNWS,
          btnSettings, imageBack, txtVersion
      );
    }
    // Reached only when a required view was null. The id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
