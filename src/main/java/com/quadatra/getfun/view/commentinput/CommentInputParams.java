/*
 * Plain mutable holder of settings for the bottom comment sender, covering the host activity,
 * anchor view, listeners, hint text, mode, and flags that switch the mention, image and emotion
 * panels.
 */
package com.quadatra.getfun.view.commentinput;

import android.app.Activity;
import android.view.View;

/**
 * 底部发送器参数
 */

public class CommentInputParams
{
	/** 评论窗参数 */
	public boolean enabled;

	public View anchorView;
	public CommentInputView.OnCommentInputListener listener;
	// 发送器所在的Activity
	public Activity activity;

	public CommentInputView.OnEmotionSelectListener emotionListener;

	/** 额外参数 */
	// 发送器上提示显示
	public String hint;
	public int mode;
	/** 可能用到的附加字段 */
	public Object extra;
	public boolean allowMention;
	/** 开关额外的button */
	public boolean showImagePanel;
	public boolean showEmotionPanel;
}
