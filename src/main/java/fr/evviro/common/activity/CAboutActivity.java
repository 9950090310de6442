/*
 * Base for an about screen. After creation it shows a single AboutFragment built by the subclass
 * on first use and reused afterwards. Back calls backToTheFirstScreen in place of the default
 * handling.
 */
package fr.evviro.common.activity;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.fragment.secondary.AboutFragment;

public abstract class CAboutActivity extends MenuActivity {
	
	private AboutFragment mFragment;
	
	// Customisable id
	public static int HEADLINE_1_RES;
	public static int CONTENT_1_RES;
	public static int HEADLINE_2_RES;
	public static int CONTENT_2_RES;
	public static int WEBSITE_GOTO_RES;
	
	public static boolean DIALOG_HAS_LIGHT_THEME;
	
	public static String WEBSITE_URL;
	
	@Override
	protected void afterActivityCreated() {		
		initFragment();
		switchToFragment(mFragment, false);
	}
	
	private void initFragment() {
		if (mFragment == null) {
			mFragment = createAboutFragment();
		}
	}
	
	protected abstract AboutFragment createAboutFragment();
	
	@Override
	public void onBackPressed() {
		backToTheFirstScreen();
	}
}
