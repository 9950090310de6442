/*
 * Base activity that hosts a navigation drawer built from the application's menu, and carries the
 * drawer's state from one menu activity to the next. A tap on a drawer row starts the target
 * activity as the root of a fresh task and finishes this one. The overridden startActivity copies
 * the selected position, previous position and open/closed state into the intent, and injectExtras
 * reads them back in the next activity before its drawer is built. onCreate binds the views and
 * calls afterViewsInjected, which creates the adapter and toggle and restores the drawer and
 * checked row. onStart and onStop register with the bus and drive the service manager.
 */
package fr.evviro.common.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import fr.evviro.common.R;
import fr.evviro.common.adapter.NavigationDrawerAdapter;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.FragmentVisibleEvent;
import fr.evviro.common.event.StartActivityEvent;
import fr.evviro.common.navigation.Menu;
import fr.evviro.common.navigation.MenuItem;
import fr.evviro.common.ui.listview.NavigationDrawerListView;
import fr.evviro.common.utils.ResourceUtils;

import timber.log.Timber;

/** This class defines the behaviour of the navigation drawer menu.
 */
public abstract class MenuActivity extends BaseActivity {

    /**
     * Intent extra keys: startActivity writes them and injectExtras reads them, so the next
     * activity starts with this activity's drawer state.
     */
    private static final String MENU_STATE_KEY = "MENU_STATE_KEY";
    private static final String MENU_ITEM_SELECTED_POSITION_KEY = "MENU_ITEM_SELECTED_POSITION_KEY";
    private static final String PREVIOUS_MENU_ITEM_KEY = "PREVIOUS_MENU_ITEM_KEY";

    /**
     * Values of mMenuState: the toggle callbacks set them and afterViewsInjected reads them to
     * open or close the drawer.
     */
    private static final int MENU_STATE_OPEN = 0;
    private static final int MENU_STATE_CLOSED = 1;

    /* Should never be null */
    protected FrameLayout mContentFrame; //<! Frame layout containing the fragments
    protected DrawerLayout mDrawerLayout; //<! Drawer layout
    protected NavigationDrawerListView mNavigationDrawer; //<! Drawer view

    /* Variables which need to keep their value */
    protected NavigationDrawerAdapter mNavigationDrawerAdapter;
    /**
     * Adapter row checked in the drawer; it stays 0 when neither an extra nor a restore sets it,
     * so the first entry is then checked.
     */
    protected int mMenuItemSelectedPosition; //<! Selected item position
    protected int mMenuItemPreviousPosition; //<! Previous selected item position

    /* State of the menu and manager */
    protected int mMenuState = MENU_STATE_CLOSED; //<! The menu's state
    /**
     * Returned by onOptionsItemSelected when the toggle handles a tap, and drives the drawer lock
     * mode in setMenuEnabled.
     */
    protected boolean mMenuEnabled;

    /* Transient members */
    private ActionBarDrawerToggle mDrawerToggle;

    /** Called from onCreate() once the views are bound. */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void afterViewsInjected() {
        // A missing menu starts an app restart through ServiceManager.restartApp, which finishes
        // this activity; the isFinishing check below then stops the set-up.
        Menu menu = ((BaseApplication)getApplication()).getMenu();
        if (menu == null) {
            Timber.e("Menu is null");
            ServiceManager.restartApp(this);
        }

        /* If the activity is already finishing, there are no points to execute this method.
           And the getActionBar() can return a null */
        if (isFinishing()) {
            Timber.d("Activity is finishing -> do not call afterViewsInjected");
            return;
        }

        // Must run before the switch and the selection below, since it creates
        // mNavigationDrawerAdapter and mDrawerToggle.
        initNavigationDrawer();
        mMenuEnabled = true;

        // mMenuState comes from the launching intent; a tap in an open drawer forwards
        // MENU_STATE_OPEN, so the new activity first shows the drawer open.
        switch (mMenuState) {
            case MENU_STATE_OPEN:
                mDrawerLayout.openDrawer(mNavigationDrawer);
                break;
            case MENU_STATE_CLOSED:
                mDrawerLayout.closeDrawer(mNavigationDrawer);
                break;
        }

        /* Prefer the menu item matching this activity, otherwise fall back on the saved position */
        MenuItem menuItem = menu.getMenuItem(getComponentName().getClassName());
        if (menuItem != null) {
            // The row of this activity's own entry wins over the forwarded position, so the right
            // row is checked even if positions were never forwarded.
            setSelectedMenuItem(mNavigationDrawerAdapter.getItemPosition(menuItem));
        } else {
            setSelectedMenuItem(mMenuItemSelectedPosition);
        }

        // Called only after the drawer, toggle and checked row are set up.
        afterActivityCreated();
    }

    /**
     * Reads only keys that are present, so without extras, as on a first launch, the fields keep
     * their defaults: closed and position 0.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey(MENU_STATE_KEY)) {
                mMenuState = extras.getInt(MENU_STATE_KEY);
            }
            if (extras.containsKey(MENU_ITEM_SELECTED_POSITION_KEY)) {
                mMenuItemSelectedPosition = extras.getInt(MENU_ITEM_SELECTED_POSITION_KEY);
            }
            if (extras.containsKey(PREVIOUS_MENU_ITEM_KEY)) {
                mMenuItemPreviousPosition = extras.getInt(PREVIOUS_MENU_ITEM_KEY);
            }
        }

    }

    /** Closes the menu */
    public void onEvent(FragmentVisibleEvent event) {
        // A newly shown fragment hides the drawer.
        closeNavigationDrawer();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MenuItem getSelectedMenuItem() {
        // INVALID_POSITION means no row is checked, so null is returned instead of an adapter
        // lookup.
        int position = mNavigationDrawer.getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return null;
        } else {
            return mNavigationDrawerAdapter.getItem(position);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSelectedMenuItem(int position) {
        // Keeps the field in step with the list's checked row, so startActivity forwards the same
        // position that is shown.
        mNavigationDrawer.setItemChecked(position, true);
        mMenuItemSelectedPosition = position;
    }

    public void notifyMenuChanged() {
        mNavigationDrawerAdapter.notifyDataSetChanged();
    }

    /** Initialize the drawer from the application's menu */
    private void initNavigationDrawer() {
        Menu menu = ((BaseApplication)getApplication()).getMenu();
        if (menu == null) {
            Timber.e("Menu must not be null");
        }

        // A new adapter is made on each call; a null menu is only logged and still passed to
        // setData.
        mNavigationDrawerAdapter = new NavigationDrawerAdapter(this);
        mNavigationDrawerAdapter.setData(menu);

        /* Set the on click listener on each item */
        mNavigationDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row tap goes through onNavigationItemSelected, which subclasses can
                // override.
                onNavigationItemSelected(position);
            }
        });
        mNavigationDrawer.setAdapter(mNavigationDrawerAdapter);

        /* ActionBarDrawerToggle ties together the proper interactions
           between the sliding drawer and the ActionBar app icon */
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                                                  R.string.drawer_open, R.string.drawer_close) {

            // Recording the state lets startActivity and onSaveInstanceState carry it;
            // supportInvalidateOptionsMenu rebuilds the action bar items for the new state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mMenuState = MENU_STATE_OPEN;
                supportInvalidateOptionsMenu();
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mMenuState = MENU_STATE_CLOSED;
                supportInvalidateOptionsMenu();
            }
        };

        /* drawer listener class */
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // The shadow is drawn on the start edge, where the drawer slides in.
        mDrawerLayout.setDrawerShadow(getResources().getDrawable(R.drawable.drawer_shadow),
                                      Gravity.START);

        /* Enable the up button in the action bar */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * mDrawerToggle is set in afterViewsInjected, which onCreate runs before any configuration
     * change can arrive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        // Leaving the bus first stops events from reaching this activity while its services are
        // being stopped.
        mBus.unregister(this);
        mServiceManager.onStop();
        super.onStop();
    }

    protected void closeNavigationDrawer() {
        // Closing only when open avoids running the close for a drawer that is already shut.
        if (mDrawerLayout.isDrawerOpen(mNavigationDrawer)) {
            mDrawerLayout.closeDrawer(mNavigationDrawer);
        }
    }

    @SuppressLint("NewApi")
    protected void onNavigationItemSelected(int position) {
        MenuItem menuItem = mNavigationDrawerAdapter.getItem(position);
        // A null item or a tap on the row already checked only closes the drawer. Example: with
        // row 2 checked, a tap on 2 closes it; a tap on 3 sets previous to 2, checks 3 and starts
        // row 3's activity.
        if (menuItem != null && mMenuItemSelectedPosition != position) {
            mMenuItemPreviousPosition = mMenuItemSelectedPosition;
            setSelectedMenuItem(position);
            String className = menuItem.getClassName();

            // Unregistered before leaving, since startActivityFromMenu finishes this activity.
            mBus.unregister(this);
            startActivityFromMenu(className);
        } else {
            closeNavigationDrawer();
        }
    }

    private void startActivityFromMenu(String className) {
        // An empty name or a name that does not resolve to a class starts nothing; only the
        // checked row and the position fields have changed.
        if (!TextUtils.isEmpty(className)) {
            Class<?> activityClass = ResourceUtils.classFromString(className);

            if (activityClass != null) {
                Intent intent = new Intent(this, activityClass);
                // The flags together make the target the only activity of a new task, with no
                // transition, so the back key does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                /* Start the activity as the root of a fresh task */
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                /* Start and quit the activity */
                startActivity(intent);
                // finish is overridden below to drop the exit animation too.
                finish();
            }
        }
    }

    public void onEvent(StartActivityEvent event) {
        // Goes through the overridden startActivity, so the menu extras are added to this intent
        // as well.
        startActivity(event.getObject());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the forwarded values are in place before afterViewsInjected reads them.
        injectExtras();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_activity);
        // Injection runs before the views are looked up and the drawer is built.
        Injector.inject(this);

        /* Get the layouts fields */
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mContentFrame = (FrameLayout)findViewById(R.id.content_frame);
        mNavigationDrawer = (NavigationDrawerListView) findViewById(R.id.navigation_drawer);

        /* Set up the drawer, then let the subclass continue */
        afterViewsInjected();

        // The orientation is fixed per device class from a boolean resource: landscape on tablets,
        // portrait otherwise.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Enables or disables the sliding menu */
    public void setMenuEnabled(boolean enabled) {
        mMenuEnabled = enabled;

        // The toggle is null until afterViewsInjected has built it, so only the lock mode is set
        // then.
        if (mDrawerToggle != null) {
            mDrawerToggle.setDrawerIndicatorEnabled(enabled);
        }
        // Disabling locks the drawer closed, so it cannot be swiped open either.
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        mDrawerLayout.setDrawerLockMode(lockMode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under field-name keys, separate from the extra keys; onRestoreInstanceState reads
        // the same four keys back.
        outState.putInt("mMenuState", mMenuState);
        outState.putBoolean("mMenuEnabled", mMenuEnabled);
        outState.putInt("mMenuItemPreviousPosition", mMenuItemPreviousPosition);
        outState.putInt("mMenuItemSelectedPosition", mMenuItemSelectedPosition);
        mServiceManager.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
        // The service manager is fetched again on each start before its onStart runs, and it may
        // restart the app if its managers are not ready.
        mServiceManager = getServiceManager();
        mServiceManager.onStart(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null only when there is no saved state; then the values from onCreate stay.
        if (savedInstanceState != null) {
            mMenuState = savedInstanceState.getInt("mMenuState");
            mMenuEnabled = savedInstanceState.getBoolean("mMenuEnabled");
            mMenuItemPreviousPosition = savedInstanceState.getInt("mMenuItemPreviousPosition");
            mMenuItemSelectedPosition = savedInstanceState.getInt("mMenuItemSelectedPosition");
            mServiceManager.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        /* If the activity is already finishing, there are no points to execute this method.
           And the getActionBar() can return a null */
        if (isFinishing()) {
            Timber.d("Activity is finishing -> do not sync drawer");
        } else {
            // Aligns the toggle's indicator with the drawer's current open state once creation and
            // any restore have run.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // When the toggle handles the tap, the result reports whether the menu is enabled instead
        // of always true.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return mMenuEnabled;
        }

        // Otherwise the home button acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /* Add menu extras */
    @Override
    public void startActivity(Intent intent) {
        // Every launch through this activity, menu taps and StartActivityEvent alike, carries
        // these three values to the next activity.
        intent.putExtra(MENU_ITEM_SELECTED_POSITION_KEY, mMenuItemSelectedPosition);
        intent.putExtra(MENU_STATE_KEY, mMenuState);
        intent.putExtra(PREVIOUS_MENU_ITEM_KEY, mMenuItemPreviousPosition);

        super.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both resources removes the closing transition.
        overridePendingTransition(0, 0);
    }

    /* Go back to the first menu entry */
    protected void backToTheFirstScreen() {
        // Position 0 is the first entry; if it is already checked, this only closes the drawer.
        onNavigationItemSelected(0);
    }
}
