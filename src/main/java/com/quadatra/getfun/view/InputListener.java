/*
 * Callback interface with one method, passed the comment text to send.
 */
package com.quadatra.getfun.view;

/**
 * Told by a CommentInputView when the user sends a comment.
 */
public interface InputListener {
    void onSendComment(String comment);
}
