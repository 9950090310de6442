/*
 * Binds the views of an EnginePowerPickerFragment's layout to the fragment and routes its button
 * clicks. inject looks up each id in source, casts the view and stores it in the two text inputs
 * and the menu layout, then attaches click listeners that call the fragment's accept and cancel
 * methods. reset clears only the stored view fields. findRequiredView throws when an id is absent,
 * and the quoted text names the affected field or method in that error.
 */
package com.selviro.fragment.research;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selviro.R;

/**
 * A class calling methods to inject the Butter Knife views in com.selviro.fragment.research.EnginePowerPickerFragment
 */
public class EnginePowerPickerFragment$$ViewInjector<T extends com.selviro.fragment.research.EnginePowerPickerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.powerpicker_from_edit, "field 'mFromInput'");
    target.mFromInput = finder.castView(view, R.id.powerpicker_from_edit, "field 'mFromInput'");
    view = finder.findRequiredView(source, R.id.powerpicker_to_edit, "field 'mToInput'");
    target.mToInput = finder.castView(view, R.id.powerpicker_to_edit, "field 'mToInput'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'mMenuLayout'");
    target.mMenuLayout = finder.castView(view, R.id.menu_layout, "field 'mMenuLayout'");
    view = finder.findRequiredView(source, R.id.menu_accept, "method 'menuAcceptClicked'");
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has
    // finished dispatching, so a fast double tap triggers menuAcceptClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuAcceptClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.menu_cancel, "method 'menuCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuCancelClicked();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views and are dropped
   * along with them.
   */
  @Override public void reset(T target) {
    target.mFromInput = null;
    target.mToInput = null;
    target.mMenuLayout = null;
  }
}
