/*
 * Shows the post-an-ad screen with two actions. One button opens a confirmation dialog and then
 * the posting website; the other opens the phone dialer with a fixed number. onCreate injects
 * mBus, onAttach keeps the MenuActivity host and onCreateView finds the buttons.
 * afterActivityCreated wires the buttons, so it relies on all three having run. The first layout
 * pass that finds the fragment visible posts one FragmentVisibleEvent on the bus.
 */
package fr.evviro.common.fragment.secondary;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import fr.evviro.common.R;
import fr.evviro.common.activity.CPostAdActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.FragmentVisibleEvent;
import fr.evviro.common.fragment.history.AlertDialogFragment;
import fr.evviro.common.utils.Compatibility;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment to display "Deposer une annonce"
 */
public class PostAdFragment extends BaseFragment
{
	/**
	 * Host activity used for the package manager and for toasts; set in onAttach and null after
	 * onDetach.
	 */
	private MenuActivity mActivity;
	private Button		 postAdButton;
	private Button		 callPhoneButton;

	@Inject
	Bus mBus;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Injector.inject(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.post_ad, container, false);
		this.postAdButton = (Button) view.findViewById(R.id.add_post_button);
		this.callPhoneButton = (Button) view.findViewById(R.id.call_button);
		return view;
	}

	@Override
	protected void afterActivityCreated(final Bundle savedInstanceState)
	{
		// Records a visit to this page through the tracker held in BaseApplication.
		BaseApplication.AT_TRACK.tagPostAd();
		this.postAdButton.setOnClickListener(new View.OnClickListener()
											 {
												 public void onClick(final View v)
												 {
													 // The message comes from getAlertContent. The
													 // website opens only if the dialog's success
													 // callback runs.
													 AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(getString(R.string.about_information), getAlertContent(),
																													   CPostAdActivity.DIALOG_HAS_LIGHT_THEME);
													 alertDialog.setSuccessCallback(new Runnable()
													 {
														 @Override
														 public void run()
														 {
															 final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(CPostAdActivity.WEBSITE_URL));
															 startActivity(viewIntent);
														 }
													 });
													 alertDialog.show(getChildFragmentManager(), getTag());
												 }
											 }
		);

		this.callPhoneButton.setOnClickListener(new View.OnClickListener()
												{
													public void onClick(final View v)
													{
														// Do not dial while running under the monkey tool
														if (ActivityManager.isUserAMonkey())
														{
															Timber.d("User is a monkey: do not call");
														}
														else
														{
															final Intent phoneCall = new Intent(Intent.ACTION_DIAL);
															// Builds a tel: URI with a locale-independent
															// format; for example, a PHONE_NB of 0123 gives
															// tel:0123.
															phoneCall.setData(Uri.parse(String.format(Locale.US, "tel:%s", CPostAdActivity.PHONE_NB)));
															// ACTION_DIAL opens the dialer without placing a
															// call. resolveActivity returns null when no
															// installed app handles the intent, so a toast is
															// shown instead of calling startActivity, which
															// would throw.
															if (phoneCall.resolveActivity(mActivity.getPackageManager()) == null)
															{
																mActivity.showToast(R.string.postad_dial_error_no_intent);
															}
															else
															{
																startActivity(phoneCall);
															}
														}
													}
												}
		);

		// Removes itself on the first pre-draw pass and returns true, so that frame draws as
		// usual.
		getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
															 {
																 @Override
																 public boolean onPreDraw()
																 {
																	 // remove
																	 // the
																	 // preDraw
																	 // listener
																	 getView().getViewTreeObserver().removeOnPreDrawListener(this);
																	 return true;
																 }
															 }
		);

		getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
																  {
																	  @Override
																	  public void onGlobalLayout()
																	  {
																		  // Waits for a layout pass that finds the fragment
																		  // visible, then removes itself, so at most one event
																		  // is posted.
																		  if (PostAdFragment.this.isVisible())
																		  {
																			  mBus.post(new FragmentVisibleEvent());
																			  Compatibility.removeOnGlobalLayoutListener(getView().getViewTreeObserver(),
																					  this);
																		  }
																	  }
																  }
		);
	}

	private String getAlertContent()
	{
		String alertMsg;
		// A WEBSITE_REDIR_STR of 0 means there is no custom message, so the default text is
		// formatted with WEBSITE_URL. Otherwise that string resource is used as it is.
		if (CPostAdActivity.WEBSITE_REDIR_STR == 0)
		{
			alertMsg = getString(R.string.about_alert_mobile_website_redirection, CPostAdActivity.WEBSITE_URL);
		}
		else
		{
			alertMsg = getString(CPostAdActivity.WEBSITE_REDIR_STR);
		}
		return alertMsg;
	}

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity is a MenuActivity.
		this.mActivity = (MenuActivity) activity;
	}

	@Override
	public void onDetach()
	{
		this.mActivity = null;
		super.onDetach();
	}

	/**
	 * Factory method
	 *
	 * @return A new instance of the fragment.
	 */
	public static PostAdFragment newInstance()
	{
		return new PostAdFragment();
	}

}
