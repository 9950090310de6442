/*
 * Contact screen that shows a fixed phone number and lets the user dial it or start an email to a
 * fixed address. The bus is injected in onCreate and the phone view is bound in onCreateView. The
 * host is kept as a MenuActivity from onAttach until onDetach and is used for toasts and package
 * lookups. afterActivityCreated records a tracking tag, fills in the number and posts one
 * FragmentVisibleEvent once a layout pass finds the fragment visible.
 */
package com.selviro.fragment.secondary;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selviro.R;

import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.FragmentVisibleEvent;
import fr.evviro.common.utils.Compatibility;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class ContactFragment extends BaseFragment {
  private static final String EMAIL = "contact@company.example";
  private static final String PHONE_NB = "01 23 45 67 89";

  private MenuActivity mActivity;

  @InjectView(R.id.contact_tel) TextView telephone;

  @Inject Bus mBus;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Injector.inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.contact, container, false);
    ButterKnife.inject(this, v);
    return v;
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The cast throws if the host is not a MenuActivity; both click handlers rely on this field
    // being non-null.
    mActivity = (MenuActivity) activity;
  }

  @Override public void onDetach() {
    // Cleared before super.onDetach so the detached fragment holds no activity; the click handlers
    // must not run after this point.
    mActivity = null;
    super.onDetach();
  }

  @Override protected void afterActivityCreated(Bundle savedInstanceState) {
    BaseApplication.AT_TRACK.tagContactPage();

    // Each space in the number becomes a dot for display, for example "12 34" becomes "12.34". The
    // dial intent still uses the original spaced form.
    telephone.setText(getString(R.string.contact_tel, PHONE_NB.replaceAll(" ", ".")));

    getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        // The listener removes itself on its first call and returns true so that frame is drawn;
        // it has no other effect.
        getView().getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
      }
    });


    // Post a FragmentVisibleEvent once the fragment is visible.
    getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // Layout passes before the fragment is visible are ignored, and the listener stays
        // registered until one finds it visible.
        if (isVisible()) {
          // Notify that this fragment is visible.
          mBus.post(new FragmentVisibleEvent());
          // Only want this notification once, so remove the listener.
          Compatibility.removeOnGlobalLayoutListener(getView().getViewTreeObserver(), this);
        }
      }
    });
  }

  @OnClick(R.id.go_call) public void onClickCall() {
    // Returns true while the monkey UI test tool is driving the device, so no dialer is opened
    // during such runs.
    if (ActivityManager.isUserAMonkey()) {
      Timber.d("User is a monkey: do not call");
    } else {
      // ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(String.format(Locale.US, "tel:%s", PHONE_NB)));
      // Checks for a handling app before starting the activity, so a missing dialer shows a toast
      // instead of throwing ActivityNotFoundException.
      if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
        mActivity.showToast(R.string.postad_dial_error_no_intent);
      } else {
        startActivity(intent);
      }
    }
  }

  @OnClick(R.id.go_email) public void onClickMail() {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setType("message/rfc822");
    intent.setData(Uri.parse(String.format(Locale.US, "mailto:%s", EMAIL)));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // As for the dialer, a toast is shown when no app handles mail links.
    try {
      // Unlike onClickCall, a missing handler is detected by catching the exception from
      // startActivity rather than by checking resolveActivity first.
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      mActivity.showToast(R.string.no_mail_client_installed);
    }
  }
}
