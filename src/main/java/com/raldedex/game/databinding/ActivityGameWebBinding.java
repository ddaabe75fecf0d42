/*
 * Binds the game web activity layout. It inflates that layout or takes an existing root, finds the
 * ad view, the bridge web view and a button by ID, and keeps them in final fields. inflate always
 * ends in bind, and bind either returns a complete binding or throws, so a binding never holds a
 * null view.
 */
package com.raldedex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.raldedex.game.R;
import com.smallbuer.jsbridge.core.BridgeWebView;

public final class ActivityGameWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView gameAds;

  @NonNull
  public final BridgeWebView gameWeb;

  @NonNull
  public final Button test;

  private ActivityGameWebBinding(@NonNull ConstraintLayout rootView, @NonNull AdView gameAds,
      @NonNull BridgeWebView gameWeb, @NonNull Button test) {
    this.rootView = rootView;
    this.gameAds = gameAds;
    this.gameWeb = gameWeb;
    this.test = test;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand. The parent still supplies layout
    // parameters, and bind receives the layout's own root instead of the parent. A true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_game_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameWebBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves the first missing view's
    // ID for the error message.
    missingId: {
      id = R.id.game_ads;
      AdView gameAds = rootView.findViewById(id);
      if (gameAds == null) {
        break missingId;
      }

      id = R.id.game_web;
      BridgeWebView gameWeb = rootView.findViewById(id);
      if (gameWeb == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException.
      return new ActivityGameWebBinding((ConstraintLayout) rootView, gameAds, gameWeb, test);
    }
    // getResourceName gives the readable "package:id/name" form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
