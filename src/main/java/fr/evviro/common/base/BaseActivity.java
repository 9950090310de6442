package fr.evviro.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import fr.evviro.common.R;
import fr.evviro.common.core.inject.Injector;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The base class for the app's activities.
 * It provides fragment switching, life cycle logging and toast helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    protected Bus mBus;

    protected ServiceManager mServiceManager;
    protected boolean mIsTablet;

    protected abstract void afterActivityCreated();
    protected abstract ServiceManager getServiceManager();

    /**
     * Switch to a new fragment, by default replace the content_frame framelayout.
     * @param fragment the new fragment
     * @param addToBackstack if the fragment should be stacked
     */
    protected void switchToFragment(final BaseFragment fragment, final boolean addToBackstack) {
        switchToFragment(R.id.content_frame, fragment, addToBackstack);
    }

    /**
     * Switch to a new fragment, by specifing the layout resource id to replace
     *
     * @param resId          The layout resource id
     * @param fragment       the new fragment to inject in the resource layout
     * @param addToBackStack if the fragment replace add to back stack
     */
    public void switchToFragment(final int resId, final BaseFragment fragment, final boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (addToBackStack) {
            // The back-stack entry and the replace use the tag the fragment already carries. A
            // fragment never added has none, so both get null.
            fragmentTransaction.addToBackStack(fragment.getTag());
        }

        // Must be called before the activity saves its state, because commit() throws after that.
        fragmentTransaction.replace(resId, fragment, fragment.getTag()).commit();
    }

    /* Activity life cycle */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super so mBus is set before subclasses continue their own
        // onCreate.
        Injector.inject(this);

        // Read from a resource so screen-size qualifiers decide the value.
        mIsTablet = getResources().getBoolean(R.bool.is_tablet);
        Timber.d("onCreate -> %s", this);
    }

    @Override
    protected void onDestroy() {
        // Teardown callbacks log before super and setup callbacks log after, so each log brackets
        // the framework call.
        Timber.d("onDestroy -> %s", this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Timber.d("onPause -> %s", this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume -> %s", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart -> %s", this);
    }


    /* I'm a helper ! */

    public void showToast(final int messageResId) {
        // Short toast shown with this activity as context.
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
