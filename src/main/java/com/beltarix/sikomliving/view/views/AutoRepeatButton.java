package com.beltarix.sikomliving.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that clicks once on release, or, while held, first after INITIAL_DELAY and then every
 * REPEAT_INTERVAL until it is let go. A release after repeating adds no further click.
 */
public class AutoRepeatButton extends AppCompatButton {

    private static final long INITIAL_DELAY = 500;
    private static final long REPEAT_INTERVAL = 100;

    private boolean hasRepeated = false;

    private final Runnable repeatClickRunnable = new Runnable() {
        @Override
        public void run() {
            hasRepeated = true;
            performClick();
            postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public AutoRepeatButton(Context context) {
        super(context);
    }

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRepeatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks();
                hasRepeated = false;
                if (isEnabled()) {
                    postDelayed(repeatClickRunnable, INITIAL_DELAY);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks();
                if (hasRepeated) {
                    // Handled as a cancel, so the held press is not clicked once more.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.onTouchEvent(event);
                    event.setAction(MotionEvent.ACTION_UP);
                    return handled;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks();
        super.onDetachedFromWindow();
    }

    /**
     * Stops a running repeat.
     */
    public void removeCallbacks() {
        removeCallbacks(repeatClickRunnable);
    }
}
