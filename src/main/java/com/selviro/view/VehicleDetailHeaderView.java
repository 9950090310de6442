/*
 * Vehicle detail header whose only app-specific change is the left tab title, taken from the
 * announce_desc string; its afterViewCreated override just defers to the base version.
 */
package com.selviro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selviro.R;

import fr.evviro.common.view.CVehicleDetailHeaderView;

public class VehicleDetailHeaderView extends CVehicleDetailHeaderView {

	public VehicleDetailHeaderView(Context context) {
		super(context);
	}
	
	public VehicleDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void afterViewCreated() {
	    super.afterViewCreated();
	}
	
	@Override
	protected int getLeftTabTitleRes() {
	    return R.string.announce_desc;
	}
}
