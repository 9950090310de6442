/*
 * Draws a ListView with a solid column of configurable width and color along its right edge. Width
 * and color are read from the NavigationDrawerListView XML attributes at construction and can be
 * changed later through the two setters. onDraw paints the column after the list content, so the
 * column covers anything drawn there.
 */
package fr.evviro.common.ui.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import fr.evviro.common.R;

public class NavigationDrawerListView extends ListView {

    private int mColumnWidth;
    private Paint mPaint;

    public NavigationDrawerListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mColumnWidth = 0;
        mPaint = new Paint();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationDrawerListView);
        final int N = a.getIndexCount();
        // getIndexCount covers only the attributes actually set in the XML, so an unset width
        // keeps the column at 0 px and an unset color leaves the Paint at its default color.
        for (int i = 0; i < N; ++i) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.NavigationDrawerListView_columnWidth) {
                setColumnWidth(a.getDimensionPixelSize(R.styleable.NavigationDrawerListView_columnWidth, 0));
            } else if (attr == R.styleable.NavigationDrawerListView_columnColor) {
                setColumnColor(a.getColor(R.styleable.NavigationDrawerListView_columnColor, 0));
            }
        }
        a.recycle();
    }

    public void setColumnWidth(int width) {
        // Negative widths are clamped to 0. Going from 8 px to 12 px, for example, raises the
        // right padding by 4.
        width = width < 0 ? 0 : width;
        if (width != mColumnWidth) {
            // Right padding swaps the old width for the new, so list rows are not drawn under the column.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() - mColumnWidth + width, getPaddingBottom());
            mColumnWidth = width;
        }
    }

    public void setColumnColor(final int color) {
        // An unchanged color skips the redraw.
        if (mPaint.getColor() != color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Draw the column along the right edge, inside the padding reserved for it
        canvas.drawRect(getWidth() - mColumnWidth, 0, getWidth(), getHeight(), mPaint);
    }
}
