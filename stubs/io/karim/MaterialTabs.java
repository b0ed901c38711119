/*
 * Small working replacement for io.karim:materialtabs, which no registry here serves: a strip of
 * tabs, one per page title of a ViewPager's adapter. A tap on a tab selects its page (or calls the
 * reselected listener when it is already selected), paging moves the selection and calls the
 * selected listener, and the selected tab is underlined by the indicator over a full-width line.
 * Only the members that the app calls.
 */
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of TextView tabs, built once from the adapter's page titles when setViewPager
 * is called. Each tab's selected state and text colour follow the pager's current item, and the
 * indicator and underline are painted over the children in dispatchDraw.
 */
public class MaterialTabs extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private ViewPager pager;
    private OnTabSelectedListener onTabSelectedListener;
    private OnTabReselectedListener onTabReselectedListener;
    private int textColorSelected = 0xFFFFFFFF;
    private int textColorUnselected = 0xB3FFFFFF;
    private boolean paddingMiddle;
    private final Paint indicatorPaint = new Paint();
    private final Paint underlinePaint = new Paint();
    private final float density;

    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(0xFFFFFFFF);
        underlinePaint.setColor(0x33FFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager.getCurrentItem() == position) {
                        if (onTabReselectedListener != null) {
                            onTabReselectedListener.onTabReselected(position);
                        }
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(position);
                }
            }
        });
        updateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        onTabReselectedListener = listener;
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    public void setTextColorUnselected(int color) {
        textColorUnselected = color;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    /**
     * true: the tabs keep their own width and stand together in the middle; false: they share the
     * whole width.
     */
    public void setPaddingMiddle(boolean paddingMiddle) {
        this.paddingMiddle = paddingMiddle;
        updateTabs();
    }

    private void updateTabs() {
        setGravity(paddingMiddle ? Gravity.CENTER : Gravity.NO_GRAVITY);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setLayoutParams(paddingMiddle ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            tab.setSelected(pager != null && pager.getCurrentItem() == i);
            tab.setTextColor(tab.isSelected() ? textColorSelected : textColorUnselected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        canvas.drawRect(0, height - density, getWidth(), height, underlinePaint);
        if (pager != null && pager.getCurrentItem() < getChildCount()) {
            View tab = getChildAt(pager.getCurrentItem());
            canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, indicatorPaint);
        }
    }
}
