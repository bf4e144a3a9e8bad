/*
 * Binds the fragment's content field to the required LinearLayout with id content found in the
 * source view; unbind clears it, and a second unbind throws IllegalStateException because the
 * first call nulls the target.
 */
package com.beltarix.sikomliving.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltarix.sikomliving.R;

public class QuickControlFragment_ViewBinding implements Unbinder {
  private QuickControlFragment target;

  public QuickControlFragment_ViewBinding(QuickControlFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuickControlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
