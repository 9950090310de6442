/*
 * Share screen that tags the share action and reselects the menu entry held before it was opened.
 * It then launches an email composer with the subclass's subject and HTML body.
 */
package fr.evviro.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.MenuActivity;

public abstract class CShareAppActivity extends MenuActivity {
	
	/**
	 * Both ids must be set by a subclass before afterActivityCreated runs, since getString is
	 * called on them there.
	 */
	protected int mMailSubjectResId;
	protected int mMailTextResId;
	
	@Override
	public void onBackPressed() {
		backToTheFirstScreen();
	}
	
	@Override
	protected void afterActivityCreated() {
		/* Tracking */
		final int previousMenuPosition = mMenuItemPreviousPosition;
		BaseApplication.AT_TRACK.tagShareApp();
		onNavigationItemSelected(previousMenuPosition);
		
		// setData after setType clears the type, so mail apps are matched through the mailto:
		// scheme of ACTION_SENDTO.
		final Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(mMailSubjectResId));
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(mMailTextResId)));
		intent.setData(Uri.parse("mailto:"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
