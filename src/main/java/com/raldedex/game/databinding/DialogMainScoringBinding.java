/*
 * Binds the main scoring dialog layout. It holds the root ConstraintLayout plus seven child views:
 * two plain Views, a Lottie animation, and four text views that include the cancel and confirm
 * actions. Both inflate overloads end in bind, which looks up every child by ID and either builds
 * the binding or throws, so callers never see a binding with a null field. The lookups run in
 * declaration order, and the first one that fails decides which ID the exception names.
 */
package com.raldedex.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.raldedex.game.R;

public final class DialogMainScoringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineUpDown;

  @NonNull
  public final LottieAnimationView mainLottieScoring;

  @NonNull
  public final AppCompatTextView mainScoringCancel;

  @NonNull
  public final AppCompatTextView mainScoringSure;

  @NonNull
  public final AppCompatTextView mainScoringText;

  @NonNull
  public final AppCompatTextView tfySettingsDialogText;

  @NonNull
  public final View view;

  private DialogMainScoringBinding(@NonNull ConstraintLayout rootView, @NonNull View lineUpDown,
      @NonNull LottieAnimationView mainLottieScoring, @NonNull AppCompatTextView mainScoringCancel,
      @NonNull AppCompatTextView mainScoringSure, @NonNull AppCompatTextView mainScoringText,
      @NonNull AppCompatTextView tfySettingsDialogText, @NonNull View view) {
    this.rootView = rootView;
    this.lineUpDown = lineUpDown;
    this.mainLottieScoring = mainLottieScoring;
    this.mainScoringCancel = mainScoringCancel;
    this.mainScoringSure = mainScoringSure;
    this.mainScoringText = mainScoringText;
    this.tfySettingsDialogText = tfySettingsDialogText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainScoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned View as the layout root, which bind
    // needs. Adding it to the parent afterwards gives the same attachment. Passing true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_main_scoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainScoringBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of the labeled block skips the
    // constructor and keeps that ID for the error below.
    missingId: {
      id = R.id.lineUpDown;
      // Looked up as a plain View, so any view type carrying this ID meets the requirement. The
      // same holds for the final view lookup.
      View lineUpDown = rootView.findViewById(id);
      if (lineUpDown == null) {
        break missingId;
      }

      id = R.id.main_lottie_scoring;
      LottieAnimationView mainLottieScoring = rootView.findViewById(id);
      if (mainLottieScoring == null) {
        break missingId;
      }

      id = R.id.main_scoring_cancel;
      AppCompatTextView mainScoringCancel = rootView.findViewById(id);
      if (mainScoringCancel == null) {
        break missingId;
      }

      id = R.id.main_scoring_sure;
      AppCompatTextView mainScoringSure = rootView.findViewById(id);
      if (mainScoringSure == null) {
        break missingId;
      }

      id = R.id.main_scoring_text;
      AppCompatTextView mainScoringText = rootView.findViewById(id);
      if (mainScoringText == null) {
        break missingId;
      }

      id = R.id.tfy_settings_dialog_text;
      AppCompatTextView tfySettingsDialogText = rootView.findViewById(id);
      if (tfySettingsDialogText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root cast requires the dialog layout's top element to be a ConstraintLayout. Otherwise
      // this line throws ClassCastException even though every child was found.
      return new DialogMainScoringBinding((ConstraintLayout) rootView, lineUpDown, mainLottieScoring,
          mainScoringCancel, mainScoringSure, mainScoringText, tfySettingsDialogText, view);
    }
    // The recorded ID is turned into its resource name for a readable message. For example, a
    // missing confirm text view would be reported by its id/main_scoring_sure entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with that name appended, so the failure
    // happens at bind time rather than at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
