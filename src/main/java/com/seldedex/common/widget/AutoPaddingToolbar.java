/*
 * Toolbar that shifts its content below the system status bar by adding the status bar's height to
 * its top padding. This happens once, in the constructor, and the height is read from the
 * platform's status_bar_height dimension resource.
 */
package com.seldedex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class AutoPaddingToolbar extends Toolbar {

  public AutoPaddingToolbar(Context context) {
    this(context, null);
  }

  public AutoPaddingToolbar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoPaddingToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    addStatusBarPadding(context);
  }

  private void addStatusBarPadding(Context context) {
    int statusBarHeight = 0;
    int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
    // getIdentifier returns 0 when the resource is not found, and the added height then stays 0.
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    // Padding already set, including padding from XML, is kept and added to; for example, 16px top
    // padding plus a 24px status bar gives 40px. A later setPadding call replaces the added
    // height.
    setPadding(paddingLeft, statusBarHeight + paddingTop, paddingRight, paddingBottom);
  }
}
