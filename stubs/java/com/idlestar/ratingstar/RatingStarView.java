// Stand-in for the rating-star view library (com.idlestar.ratingstar, JitPack only): a star rating
// bar with the same class name, built on the framework's RatingBar. Like the library's view it draws
// five stars within its width, however wide it is laid out (a RatingBar laid out wider tiles more stars),
// and a tap that sets the stars is a click, so its click listener hears of it.
package com.idlestar.ratingstar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class RatingStarView extends RatingBar {
  public RatingStarView(Context context) {
    super(context);
  }

  public RatingStarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = super.onTouchEvent(event);
    if (handled && event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
    return handled;
  }
}
