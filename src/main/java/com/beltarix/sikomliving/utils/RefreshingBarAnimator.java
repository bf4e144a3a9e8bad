/*
 * Animates a view into or out of sight. Two instance methods play XML animations that move a view
 * in from or out to the top. Two static methods grow or shrink a view's layout height frame by
 * frame over 300 ms through a custom Animation. The four methods share no state.
 */
package com.beltarix.sikomliving.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.beltarix.sikomliving.R;

public class RefreshingBarAnimator {
    public void enterFromTop(View targetView, final Context context) {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.enter_from_top);
        targetView.startAnimation(animation);
    }

    public void exitToTop(View targetView, final Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.exit_to_top);
        targetView.startAnimation(animation);
    }

    public static void expand(final View view) {
        // Measuring at the parent's exact width lets wrapped content report its real height; with
        // no parent or a parent not yet laid out, the width is left unspecified.
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // The view becomes visible already shrunk to 1 pixel, so it appears small rather than at
        // full height before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height follows targetHeight times progress, so 200 px at 0.5 gives 100. On the
                // final frame it switches to WRAP_CONTENT, so later content changes still resize
                // the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes layout bounds.
                return true;
            }
        };

        a.setDuration(300);
        view.startAnimation(a);
    }

    public static void collapse(final View view) {
        // Uses the last measured height, so the view should already be laid out; an unmeasured
        // view reports 0 and simply disappears at the end.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Shrinks linearly: 200 px at 0.25 gives 200 - 50 = 150. The final frame hides
                    // the view and leaves its height at the last value, which expand later resets
                    // to 1.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        view.startAnimation(a);
    }
}
