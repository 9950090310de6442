/*
 * Base for a post-ad screen. It shows one PostAdFragment, which the subclass builds on first use
 * and which is reused afterwards. Back calls backToTheFirstScreen in place of the default back
 * handling.
 */
package fr.evviro.common.activity;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.fragment.secondary.PostAdFragment;

public abstract class CPostAdActivity extends MenuActivity {

	private PostAdFragment mFragment;
	
	public static int WEBSITE_REDIR_STR;
	
	public static boolean DIALOG_HAS_LIGHT_THEME;
	
	public static String WEBSITE_URL;
	public static String PHONE_NB;
	
	@Override
	protected void afterActivityCreated() {		
		initFragment();
		switchToFragment(mFragment, false);
	}
	
	private void initFragment() {
		if (mFragment == null) {
			mFragment = createPostAdFragment();
		}
	}
	
	protected abstract PostAdFragment createPostAdFragment();
	
	@Override
	public void onBackPressed() {
		backToTheFirstScreen();
	}
}
