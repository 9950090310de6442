/*
 * Adds nothing to ViewPager; its two constructors let it be built in code or inflated from XML in
 * place of ViewPager.
 */
package fr.evviro.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the announce detail pages; inflated from the detail_pager layout.
 */
public class SmartViewPager extends ViewPager {

    public SmartViewPager(Context context) {
        super(context);
    }

    public SmartViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
