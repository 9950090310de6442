/*
 * Shows a MailFragment for one announce inside a FrameLayout built in code, and passes
 * send-message requests from the event bus to the vehicle service. onCreate reads the announce id
 * from the launching intent, builds the container, then creates the fragment and commits it. The
 * activity is registered on mBus only between onStart and onStop, so onEvent receives
 * SendMessageRequestEvent only while the activity is started. The ServiceManager that subclasses
 * supply is given the same start, stop, save and restore calls.
 */
package fr.evviro.common.activity.mail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.Bus;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.core.announce.Email;
import fr.evviro.common.event.SendMessageRequestEvent;
import fr.evviro.common.fragment.listing.MailFragment;

import javax.inject.Inject;

/**
 * Implements all the needed logic to manage the mail interface of the application.
 */
public abstract class CMailTabletActivity extends BaseActivity {
    protected String mAnnounceId;
    protected MailFragment mMailFragment;
    @Inject
    protected Bus mBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An id read here can later be overwritten by onRestoreInstanceState, which runs after
        // onCreate on recreation.
        injectExtras();
        super.onCreate(savedInstanceState);

        // Set the content view.
        FrameLayout frameLayout = new FrameLayout(this);
        // switchFragment replaces into this id, so the frame must carry it before the transaction
        // is committed.
        frameLayout.setId(R.id.mail_layout);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);

        afterViewsInjected();
        setTitle("");
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // When the key is absent, mAnnounceId stays null and the fragment receives null.
        if (extras != null && extras.containsKey("ANNOUNCE_ID_EXTRA")) {
            mAnnounceId = extras.getString("ANNOUNCE_ID_EXTRA");
        }
    }

    protected void afterViewsInjected() {
        initFragments();
        switchFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the activity is stopped, bus events do not reach onEvent.
        mBus.register(this);
        getServiceManager().onStart(this);
    }

    @Override
    public void onStop() {
        // Teardown runs before super.onStop, the reverse of the order in onStart.
        mBus.unregister(this);
        getServiceManager().onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("mAnnounceId", mAnnounceId);
        getServiceManager().onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAnnounceId = savedInstanceState.getString("mAnnounceId");
        getServiceManager().onRestoreInstanceState(savedInstanceState);
    }

    private void switchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container already holds, so the container keeps
        // one fragment.
        fragmentTransaction.replace(R.id.mail_layout, mMailFragment);
        fragmentTransaction.commit();
    }

    protected void initFragments() {
        // Only the first call builds the fragment; later calls keep it along with the announce id
        // it was given.
        if (mMailFragment == null) {
            mMailFragment = new MailFragment();
            mMailFragment.setAnnounceId(mAnnounceId);
        }
    }

    @Override
    protected abstract ServiceManager getServiceManager();

    /**
     * Sends a message to the seller of a vehicle.
     *
     * @param message Email to send.
     */
    public void sendMessage(Email message) {
        getServiceManager().getVehicleService().sendMessageToSeller(message);
    }

    /**
     * Invoked when the user wants to send a message to the seller of a vehicle.
     *
     * @param sendMail SendMessageRequestEvent event object that contains the message data.
     */
    public void onEvent(SendMessageRequestEvent sendMail) {
        sendMessage(sendMail.getObject());
    }

    @Override
    protected void afterActivityCreated() {

    }
}
