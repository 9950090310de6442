package fr.evviro.common.activity.mail;

import android.content.Intent;
import android.os.Bundle;

import fr.evviro.common.R;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.announce.Email;
import fr.evviro.common.event.SendMessageRequestEvent;
import fr.evviro.common.fragment.listing.MailFragment;
import fr.evviro.common.utils.ActionBarHelper;

/**
 * Implements all the needed logic to manage the mail interface of the application.
 */
public abstract class CMailActivity extends MenuActivity {
    public static final String ANNOUNCE_ID_EXTRA = "ANNOUNCE_ID_EXTRA";
    protected String mAnnounceId;
    protected MailFragment mMailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so mAnnounceId is already set before any
        // superclass setup runs.
        injectExtras();
        super.onCreate(savedInstanceState);
        setMenuEnabled(false);
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras or the key, mAnnounceId stays as it was, which is null on a fresh
        // instance.
        if (extras != null && extras.containsKey(ANNOUNCE_ID_EXTRA)) {
            mAnnounceId = extras.getString(ANNOUNCE_ID_EXTRA);
        }
    }

    @Override
    protected void afterActivityCreated() {
        ActionBarHelper.with(this).getActionBar().setTitle(R.string.title_mail);
        initFragments();
        switchFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the existing fragment again. The new intent's extras are not read, so the announce
        // id does not change.
        switchFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The key must match the one read back in onRestoreInstanceState.
        savedInstanceState.putString("mAnnounceId", mAnnounceId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // With no saved state, the id read from the intent in onCreate is kept.
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            mAnnounceId = savedInstanceState.getString("mAnnounceId");
        }
    }

    private void switchFragment() {
        switchToFragment(mMailFragment, false);
    }

    protected void initFragments() {
        // The fragment is built once and takes the announce id current at that moment. Later
        // changes to mAnnounceId do not reach it.
        if (mMailFragment == null) {
            mMailFragment = new MailFragment();
            mMailFragment.setAnnounceId(mAnnounceId);
        }
    }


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
}
