/*
 * Empty-state placeholder: it inflates its own layout into itself, binds the image and text views,
 * and shows the image and text given as XML attributes or the defaults. setContent can replace
 * both later.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;

public class ContentNullView extends RelativeLayout {

  @BindView(R.id.contentNullImage)
  ImageView contentNullImage;
  @BindView(R.id.contentNullText)
  TextView contentNullText;

  private int imageResId;
  private int textResId;

  public ContentNullView(Context context) {
    super(context);
    init(context, null);
  }

  public ContentNullView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ContentNullView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attributeSet) {
    // The layout must be inflated before ButterKnife.bind, or the required views would not be
    // found.
    LayoutInflater.from(context).inflate(R.layout.content_null_view, this);
    ButterKnife.bind(this);

    if (attributeSet != null) {
      TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.ContentNullView);
      // Index 0 of the ContentNullView styleable is the image and index 1 the text; an attribute
      // that is not set falls back to the default resource.
      imageResId = ta.getResourceId(0, R.mipmap.is_empty_bg);
      textResId = ta.getResourceId(1, R.string.has_no_getbang);
    } else {
      // Built in code with no attributes, the view shows the same defaults.
      imageResId = R.mipmap.is_empty_bg;
      textResId = R.string.has_no_getbang;
    }

    contentNullImage.setImageResource(imageResId);
    contentNullText.setText(textResId);
  }

  /**
   * Changes only what is shown; the imageResId and textResId fields keep their values from init.
   */
  public void setContent(int imageResId, int textResId) {
    contentNullImage.setImageResource(imageResId);
    contentNullText.setText(textResId);
  }
}
