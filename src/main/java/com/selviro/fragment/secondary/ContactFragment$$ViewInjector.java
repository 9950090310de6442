/*
 * Binds ContactFragment's phone number text view and routes its two buttons. inject stores the
 * TextView found at contact_tel and wires go_call and go_email through debounced listeners to
 * onClickCall and onClickMail. reset nulls only the text view field, because the buttons are not
 * kept in fields.
 */
package com.selviro.fragment.secondary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selviro.R;

/**
 * A class calling methods to inject the Butter Knife views in com.selviro.fragment.secondary.ContactFragment
 */
public class ContactFragment$$ViewInjector<T extends com.selviro.fragment.secondary.ContactFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if contact_tel is absent from the layout, and the message names the telephone field.
    view = finder.findRequiredView(source, R.id.contact_tel, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.contact_tel, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.go_call, "method 'onClickCall'");
    // The debounced listener drops repeat taps made while one click is still being handled, so the
    // dialer is not opened twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCall();
        }
      });
    view = finder.findRequiredView(source, R.id.go_email, "method 'onClickMail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMail();
        }
      });
  }

  @Override public void reset(T target) {
    target.telephone = null;
  }
}
