/*
 * Draws a TextView with a bar of configurable height along its bottom edge, colored only while the
 * view is selected. Height and color are read from XML attributes or set through the setters. The
 * color is kept in mSelectedColor and copied into the Paint by updateColor, which runs on every
 * setSelected call, so an unselected view paints the bar transparent.
 */
package fr.evviro.common.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.evviro.common.R;

public class UnderlinedTextView extends TextView {

    private int mUnderlineHeight;
    private int mSelectedColor;
    private Paint mPaint;

    public UnderlinedTextView(final Context context) {
        this(context, null);
    }

    public UnderlinedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mUnderlineHeight = 0;
        mPaint = new Paint();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView);
        final int N = a.getIndexCount();
        // Only attributes present in the XML are visited, so an unset height stays 0 and draws no
        // visible bar.
        for (int i = 0; i < N; ++i) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.UnderlinedTextView_underlineHeight) {
                final int height = a.getDimensionPixelSize(R.styleable.UnderlinedTextView_underlineHeight, 0);
                setUnderlineHeight(height);
            } else if (attr == R.styleable.UnderlinedTextView_underlineColor) {
                final int color = a.getColor(R.styleable.UnderlinedTextView_underlineColor, 0);
                setUnderlineColor(color);
            }
        }
        a.recycle();
    }

    public void setUnderlineHeight(int height) {
        height = height < 0 ? 0 : height;
        if (height != mUnderlineHeight) {
            mUnderlineHeight = height;
            // The new height is added on top of the current bottom padding, so the text is laid
            // out above the strip that onDraw fills.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + mUnderlineHeight);
        }
    }

    // XXX how can we warn the user (for code improvement) that we should use a ColorStateList instead of a color?
    public void setUnderlineColor(final int color) {
        if (mSelectedColor != color) {
            mSelectedColor = color;
            // While unselected the color is only stored; the next setSelected(true) applies it
            // through updateColor.
            if (isSelected()) {
                updateColor();
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Draw the underline at the bottom, inside the padding reserved for it
        canvas.drawRect(0, getHeight() - mUnderlineHeight, getWidth(), getHeight(), mPaint);
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Called after super, so isSelected() inside updateColor already reports the new state.
        updateColor();
    }

    private void updateColor() {
        if (isSelected()) {
            mPaint.setColor(mSelectedColor);
        } else {
            mPaint.setColor(Color.TRANSPARENT);
        }
        invalidate();
    }
}
