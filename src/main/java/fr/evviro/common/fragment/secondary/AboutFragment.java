/*
 * Shows the About screen: a version name, one or two headline and content pairs, and buttons that
 * open the store listing or, after a confirmation dialog, the website. onCreate injects mBus,
 * onAttach stores the host activity and onCreateView looks up the views. afterActivityCreated then
 * wires listeners and text from those views and that activity, so it depends on all three having
 * run. Once the laid-out fragment is visible, it posts one FragmentVisibleEvent on the bus.
 * onDetach clears the activity reference.
 */
package fr.evviro.common.fragment.secondary;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import fr.evviro.common.R;
import fr.evviro.common.activity.CAboutActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.FragmentVisibleEvent;
import fr.evviro.common.fragment.history.AlertDialogFragment;
import fr.evviro.common.utils.Compatibility;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Screen 'About', which shows information about the application.
 */
public class AboutFragment extends BaseFragment
{
	/**
	 * Host activity, set in onAttach and set back to null in onDetach.
	 */
	private MenuActivity mActivity;
	private TextView	 aboutContentTextView;
	private TextView	 aboutContent2TextView;
	private TextView	 aboutHeadlineTextView;
	private TextView	 aboutHeadline2TextView;
	private TextView	 versionTextView;
	private Button		 sitewebButton;
	private Button		 reviewButton;

	@Inject
	Bus mBus;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fills mBus, which the global layout listener registered in afterActivityCreated posts
		// on.
		Injector.inject(this);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity is a MenuActivity.
		mActivity = (MenuActivity) activity;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.about, container, false);
		this.aboutContentTextView = (TextView) view.findViewById(R.id.about_content_1);
		this.aboutContent2TextView = (TextView) view.findViewById(R.id.about_content_2);
		this.aboutHeadlineTextView = (TextView) view.findViewById(R.id.about_headline_1);
		this.aboutHeadline2TextView = (TextView) view.findViewById(R.id.about_headline_2);
		this.versionTextView = (TextView) view.findViewById(R.id.about_version);
		this.sitewebButton = (Button) view.findViewById(R.id.go_siteweb);
		this.reviewButton = (Button) view.findViewById(R.id.go_app_review);
		return view;
	}

	@Override
	public void onDetach()
	{
		this.mActivity = null;
		super.onDetach();
	}

	@Override
	protected void afterActivityCreated(final Bundle savedInstanceState)
	{
		// Held in a final local so the click listener below can ask where the app was installed.
		final Application app = this.mActivity.getApplication();
		// Records a visit to this page through the tracker held in BaseApplication.
		BaseApplication.AT_TRACK.tagAboutPage();

		// Define OnClickListeners
		this.reviewButton.setOnClickListener(new View.OnClickListener()
											 {
												 @Override
												 public void onClick(final View v)
												 {
													 try
													 {
														 // Opens the store URL that Compatibility picks for
														 // this application. If no activity handles it, a
														 // toast names the Amazon store or the Play store,
														 // depending on where the app was installed.
														 startActivity(new Intent(Intent.ACTION_VIEW,
																								Uri.parse(Compatibility.getStoreUrl(app))));
													 }
													 catch (final ActivityNotFoundException e)
													 {
														 Toast.makeText(mActivity,
																					 (Compatibility.isInstalledFromAmazonStore(app)
																							 ? R.string.about_no_amazon_store
																							 : R.string.about_no_play_store),
																					 Toast.LENGTH_SHORT).show();
													 }
												 }
											 }
		);

		// Set version
		final String packageName = this.mActivity.getPackageName();
		String versionName = null;
		try
		{
			// Flag 0 asks for no extra package details. The lookup is wrapped because
			// NameNotFoundException is a checked exception.
			final PackageInfo pInfo = this.mActivity.getPackageManager().getPackageInfo(packageName, 0);
			versionName = pInfo.versionName;
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			Timber.w(e, "Can't get version name");
		}
		// When the version name is null or empty, for example after the lookup failed, the version
		// view keeps the text from the layout.
		if (!TextUtils.isEmpty(versionName))
		{
			this.versionTextView.setText(versionName);
		}

		this.aboutHeadlineTextView.setText(CAboutActivity.HEADLINE_1_RES);
		this.aboutContentTextView.setText(CAboutActivity.CONTENT_1_RES);
		// Set text about panel 2
		if (CAboutActivity.HEADLINE_2_RES != 0)
		{
			// A HEADLINE_2_RES of 0 means there is no second headline, so the view is set GONE;
			// otherwise it is shown with that text. CONTENT_2_RES below follows the same rule.
			this.aboutHeadline2TextView.setVisibility(View.VISIBLE);
			this.aboutHeadline2TextView.setText(CAboutActivity.HEADLINE_2_RES);
		}
		else
		{
			this.aboutHeadline2TextView.setVisibility(View.GONE);
		}
		if (CAboutActivity.CONTENT_2_RES != 0)
		{
			this.aboutContent2TextView.setVisibility(View.VISIBLE);
			this.aboutContent2TextView.setText(CAboutActivity.CONTENT_2_RES);
		}
		else
		{
			this.aboutContent2TextView.setVisibility(View.GONE);
		}
		// The website button gets a listener only when WEBSITE_GOTO_RES is non-zero; otherwise
		// this method attaches nothing to it.
		if (CAboutActivity.WEBSITE_GOTO_RES != 0)
		{
			this.sitewebButton.setOnClickListener(new View.OnClickListener()
												  {
													  public void onClick(final View v)
													  {
														  // The dialog message includes WEBSITE_URL. Only the
														  // dialog's success callback opens that URL in a
														  // viewer activity.
														  AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(
																  getString(R.string.about_information), getString(R.string.about_alert_mobile_website_redirection,
																  CAboutActivity.WEBSITE_URL),
																  CAboutActivity.DIALOG_HAS_LIGHT_THEME);
														  alertDialog.setSuccessCallback(new Runnable()
														  {
															  @Override
															  public void run()
															  {
																  final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
																		  CAboutActivity.WEBSITE_URL));
																  startActivity(viewIntent);
															  }
														  });
														  // Shown through the child fragment manager, so the
														  // dialog belongs to this fragment, under this
														  // fragment's tag.
														  alertDialog.show(getChildFragmentManager(), getTag());
													  }
												  }
			);
		}

		// On the first pre-draw pass the listener unregisters itself and returns true, so that
		// frame is drawn as usual.
		getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
															 {
																 @Override
																 public boolean onPreDraw()
																 {
																	 // remove the preDraw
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
																		  // Layout passes can run before the fragment is
																		  // visible. The listener stays registered until a
																		  // pass finds it visible, then removes itself, so the
																		  // event is posted once.
																		  if (AboutFragment.this.isVisible())
																		  {
																			  mBus.post(new FragmentVisibleEvent());
																			  Compatibility.removeOnGlobalLayoutListener(getView().getViewTreeObserver(),
																					  this);
																		  }
																	  }
																  }
		);
	}

	/**
	 * Factory method
	 *
	 * @return A new instance of the fragment.
	 */
	public static AboutFragment newInstance()
	{
		return new AboutFragment();
	}
}
