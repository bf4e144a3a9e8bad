/*
 * Gives typed access to the root ScrollView of the zip info fragment layout, which has no child
 * views bound by id, so bind only checks and casts the root.
 */
package com.beltarix.sikomliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beltarix.sikomliving.R;

public final class FragmentZipInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentZipInfoBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching with attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_zip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZipInfoBinding bind(@NonNull View rootView) {
    // A null root fails here with a message of just "rootView" rather than later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ScrollView throws ClassCastException.
    return new FragmentZipInfoBinding((ScrollView) rootView);
  }
}
