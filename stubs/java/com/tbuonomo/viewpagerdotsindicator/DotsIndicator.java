// Stand-in for the view-pager dots indicator library (com.tbuonomo:dotsindicator; its Maven Central
// pom imports a BOM that Central does not serve): one dot per page of the attached ViewPager, the
// current page's dot drawn darker.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DotsIndicator extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;

  public DotsIndicator(Context context) {
    super(context);
  }

  public DotsIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewPager(ViewPager pager) {
    viewPager = pager;
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        invalidate();
      }
    });
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (16 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (viewPager == null || viewPager.getAdapter() == null) {
      return;
    }
    int count = viewPager.getAdapter().getCount();
    float density = getResources().getDisplayMetrics().density;
    float radius = 4 * density;
    float gap = 12 * density;
    float start = (getWidth() - (count - 1) * gap) / 2f;
    for (int i = 0; i < count; i++) {
      // Colors, radius and gap are fixed here, and attributes such as dotsColor, dotsSize and
      // dotsSpacing are ignored, unlike the library, which reads them.
      paint.setColor(i == viewPager.getCurrentItem() ? 0xFF1E88E5 : 0xFFBDBDBD);
      canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
    }
  }
}
