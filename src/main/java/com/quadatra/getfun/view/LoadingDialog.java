/*
 * A progress dialog in the CustomDialog style whose message can be changed at any time; showText
 * sets the message and shows the dialog in one call.
 */
package com.quadatra.getfun.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quadatra.getfun.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.progress_dialog_layout);
        messageView = (TextView) findViewById(R.id.notification);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showText(String text) {
        setMessage(text);
        show();
    }
}
