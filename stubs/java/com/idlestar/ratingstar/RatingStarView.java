// Stand-in for the rating-star view library (com.idlestar.ratingstar, JitPack only): a star rating
// bar with the same class name, built on the framework's RatingBar.
package com.idlestar.ratingstar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingStarView extends RatingBar {
  public RatingStarView(Context context) {
    super(context);
  }

  public RatingStarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
