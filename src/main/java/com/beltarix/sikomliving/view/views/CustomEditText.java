package com.beltarix.sikomliving.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    private EditText editText = null;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if(editText != null)
                editText.clearFocus();

        }
        // Passes every key on to the default handling. Back also
        // clears focus on the linked field, if one is set.
        return super.dispatchKeyEventPreIme(event);
    }
}
