/*
 * Comment entry bar with a text field, a send button and a FUN counter. initView inflates the
 * layout, binds the views through Butter Knife and attaches five listener classes that each hold
 * this view and read its package fields. Outside detail mode the counter and the send button trade
 * places as text appears and disappears; in detail mode the send button stays shown. A send
 * disables the button and reports the trimmed text to the InputListener, and the host re-enables
 * it by calling resetInput.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.R;

public class CommentInputView extends RelativeLayout {
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.fun_count)
    TextView funCount;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.send)
    TextView send;

    /**
     * Receives sent comments; while null, taps on send do nothing.
     */
    InputListener inputListener;
    Context context;
    /**
     * Last FUN total shown; onFunChanged(true) increments it and redraws the counter.
     */
    private int count;
    /**
     * When true the text watcher stops swapping views; set by setIsDetail.
     */
    boolean isDetail =false;
    public CommentInputView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }


    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_input_view_old, this);
        // Binding must follow the inflate, since the bound views live in that layout, and must
        // precede the listener setup below, which reads the bound fields.
        ButterKnife.bind(this);
        // 评论显示
        editText.addTextChangedListener(new EditTextWatcher(this));
        // 发送评论
        send.setOnClickListener(new SendClickListener(this));
        // 赞
        funCount.setOnClickListener(new FunCountClickListener(this));
        // 获取焦点
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        editText.setOnLongClickListener(new EditLongClickListener(this));
    }

    public View getFunCountView(){
        return funCount;
    }

    public void focusEditText() {
        editText.requestFocus();
        AppHelper.toggleKeyboard(true, editText);
    }


    /**
     * The text has no space: 12 becomes "12FUN". Only the hasFuned branch disables the counter;
     * the other branch changes the icon but leaves the enabled state as it is, which
     * onFunChanged(false) can restore.
     */
    public void updateFunCount(boolean hasFuned, int funCount) {
        count = funCount;
        this.funCount.setText(funCount+"FUN");
        if(!hasFuned) {
            this.funCount.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_input_fun, 0, 0);
        }else {
            this.funCount.setEnabled(false);
            this.funCount.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.comment_input_funned, 0, 0);

        }
    }

    /**
     * With fun true the stored count grows by one and the counter is redrawn as funned and
     * disabled, e.g. 7 becomes "8FUN"; with false only the counter is re-enabled and the count is
     * unchanged.
     */
    public void onFunChanged(boolean fun) {
        if (fun) {
            count++;
            updateFunCount(true,count);
        } else {
            funCount.setEnabled(true);
        }
    }

    /**
     * Passing false only stores the flag and leaves the current visibility of counter and send
     * untouched.
     */
    public void setIsDetail(boolean isDetail){
        this.isDetail = isDetail;
        if(isDetail){
            funCount.setVisibility(GONE);
            send.setVisibility(VISIBLE);
        }
    }

    /**
     * Re-enables send after a SendClickListener disabled it. With clear true it also empties the
     * text, which through the watcher brings the counter back outside detail mode, and hides the
     * soft keyboard.
     */
    public void resetInput(boolean clear) {
        send.setEnabled(true);
        if(clear) {
            editText.setText("");
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void clearEditFocus() {
        editText.clearFocus();

        AppHelper.toggleKeyboard(false, editText);
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The replacement gets none of the listeners initView attached to the original field.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Outside detail mode, typed text swaps the FUN counter for the send button, and clearing
     * the text swaps it back.
     */
    private static class EditTextWatcher implements TextWatcher {
        private final CommentInputView view;

        EditTextWatcher(CommentInputView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (view.isDetail) {
                return;
            }
            // Whitespace-only text counts as empty, so the send button stays hidden for it.
            boolean empty = TextUtils.isEmpty(s.toString().trim());
            view.funCount.setVisibility(empty ? VISIBLE : GONE);
            view.send.setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /**
     * Hands non-blank text to the listener; send stays disabled until resetInput.
     */
    private static class SendClickListener implements OnClickListener {
        private final CommentInputView view;

        SendClickListener(CommentInputView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            String text = view.editText.getText().toString().trim();
            // Blank input or a missing listener returns before send is disabled, so the button
            // stays usable.
            if (TextUtils.isEmpty(text) || view.inputListener == null) {
                return;
            }
            view.send.setEnabled(false);
            view.inputListener.onSendComment(text);
        }
    }

    /**
     * Counts the FUN here at once and locks the counter; InputListener has no FUN callback, so
     * nothing is sent for it.
     */
    private static class FunCountClickListener implements OnClickListener {
        private final CommentInputView view;

        FunCountClickListener(CommentInputView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.onFunChanged(true);
        }
    }

    /**
     * The soft keyboard follows the input's focus.
     */
    private static class EditFocusListener implements OnFocusChangeListener {
        private final CommentInputView view;

        EditFocusListener(CommentInputView view) {
            this.view = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AppHelper.toggleKeyboard(hasFocus, view.editText);
        }
    }

    /**
     * A long press first focuses the input with the keyboard up; the usual text menu still opens.
     */
    private static class EditLongClickListener implements OnLongClickListener {
        private final CommentInputView view;

        EditLongClickListener(CommentInputView view) {
            this.view = view;
        }

        @Override
        public boolean onLongClick(View v) {
            view.focusEditText();
            return false;
        }
    }
}
