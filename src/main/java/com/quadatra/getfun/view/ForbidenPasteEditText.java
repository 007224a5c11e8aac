/*
 * An EditText whose context-menu paste action can be turned off with setCanPaste; paste is allowed
 * by default.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 禁止长按粘贴的EditText
 */

public class ForbidenPasteEditText extends EditText {

    private boolean canPaste = true;

    public ForbidenPasteEditText(Context context) {
        super(context);
    }

    public ForbidenPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidenPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanPaste(boolean canPaste) {
        this.canPaste = canPaste;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true marks the paste item as handled without passing it on, so nothing is
        // pasted. Every other item, and paste when it is allowed, goes to the normal handling.
        if (id == android.R.id.paste && !canPaste) {
            return true;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
