package fr.evviro.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.fragment.listing.WebViewFragment;

public abstract class CWebViewActivity extends MenuActivity {

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    public static final String EXTRA_URL = "EXTRA_URL";
    protected int mDefaultActionBarLogoRes;
    protected String mUrl;
    private WebViewFragment mWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL must be read before init runs, since init normalises mUrl.
        injectExtras();
        //enable progressBar
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        init();
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_URL)) {
            mUrl = extras.getString(EXTRA_URL);
        }
    }


    @Override
    protected void afterActivityCreated() {
        setSupportProgressBarIndeterminateVisibility(true);
        setMenuEnabled(false);
        initFragment();
    }

    /**
     * Verify if url start with http:// or https://
     * otherwise prefix this url with http://
     */
    protected void init() {
        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.startsWith(HTTP_PREFIX) && !mUrl.startsWith(HTTPS_PREFIX)) {
                mUrl = HTTP_PREFIX + mUrl;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu androidMenu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // On tablets the home item closes the activity directly; every other case goes to the base
        // handling.
        if (mIsTablet && item.getItemId() == android.R.id.home) {
            //back button in tablet mode
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initFragment() {
        // Built once from the normalised URL and reused on later calls.
        if (mWebViewFragment == null) {
            mWebViewFragment = WebViewFragment.newInstance(mUrl);
        }
        switchToFragment(mWebViewFragment, false);
    }


}
