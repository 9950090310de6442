/*
 * Opens each secondary screen from the home screen's drawer and checks the intents it hands to
 * other apps, read from Robolectric's record of started activities. getNextStartedActivity removes
 * and returns the oldest recorded intent, so reads must follow the order in which the screen
 * started them. The dial buttons look for an app that answers ACTION_DIAL on tel: URIs.
 * installDialer registers one; without it, the contact screen shows a toast instead.
 */
package com.selviro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.selviro.AppHost;
import com.selviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28-31: the drawer's About, Post ad, Contact and Share app screens hand off to other apps. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryScreensTest {

    /** Starts the app, then taps the drawer entry at the position raw/menu gives it. */
    private static <T extends Activity> T openFromDrawer(int position) {
        // Every call starts the app afresh and drives the home screen it returns.
        PubActivity home = AppHost.startApp().get();
        ListView drawer = (ListView) home.findViewById(R.id.navigation_drawer);
        // The click passes no view and uses the position as the id. Which screen opens depends on
        // the drawer's order: here 1 is Post ad, 2 Contact, 3 About and 4 Share app.
        drawer.performItemClick(null, position, position);
        // Waits up to 5000 for the screen the drawer click started, typed as the caller expects.
        return AppHost.<T>follow(home, 5000).get();
    }

    /** A dialer on the device, as the dial buttons check for one. */
    private static void installDialer() {
        // Any component will do; what makes the dial intent resolve is the filter below, with
        // ACTION_DIAL, the DEFAULT category that implicit starts require, and the tel scheme.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        // The activity is registered first so that the filter can be attached to it on the next
        // call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, filter);
        } catch (Exception e) {
            // The checked exception becomes an AssertionError, so a setup failure fails the test
            // and the helper needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Taps a button and lets the screen handle it. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as a dialog or an activity
        // start, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Validates the confirmation dialog the button opened. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Takes the most recent dialog, so it must run right after the click that opened it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutOpensTheMobileSiteAfterConfirmingAndRatesOnTheStore() {
        AboutActivity about = openFromDrawer(3);

        click(about, R.id.go_siteweb);
        assertTrue(AppHost.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(about.getString(R.string.about_alert_mobile_website_redirection, "http://m.listings-site.example/")));
        // Nothing has started yet: the site opens only from the dialog's positive button.
        assertNull(shadowOf(about).getNextStartedActivity());
        confirm();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://m.listings-site.example/", site.getDataString());

        // The store button needs no confirmation; its intent is recorded at once.
        click(about, R.id.go_app_review);
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selviro", store.getDataString());

        about.onBackPressed();
        // Back from About starts the home screen explicitly, and that intent is the next one
        // recorded.
        assertEquals(PubActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postAdOpensTheWebsiteAfterConfirmingAndCallsThePublisher() {
        // Registered before the screen opens, so the call button finds a dialer.
        installDialer();
        PostAdActivity postAd = openFromDrawer(1);

        click(postAd, R.id.add_post_button);
        confirm();
        Intent site = shadowOf(postAd).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.listings.example/", site.getDataString());

        click(postAd, R.id.call_button);
        Intent dial = shadowOf(postAd).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01 23 45 67 89", dial.getDataString());
    }

    @Test
    public void contactDialsOrMailsThePublisher() {
        installDialer();
        ContactActivity contact = openFromDrawer(2);
        // The number is shown with dots, while the dial URI below uses spaces.
        assertEquals(contact.getString(R.string.contact_tel, "01.23.45.67.89"),
                ((TextView) contact.findViewById(R.id.contact_tel)).getText().toString());

        click(contact, R.id.go_call);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01 23 45 67 89", dial.getDataString());

        click(contact, R.id.go_email);
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@company.example", mail.getDataString());
    }

    @Test
    public void contactButtonsShowAToastWhenNoAppCanDialOrMail() {
        ContactActivity contact = openFromDrawer(2);
        click(contact, R.id.go_call);

        // With no dialer installed nothing is started; the toast explains why.
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals(contact.getString(R.string.postad_dial_error_no_intent), ShadowToast.getTextOfLatestToast());

        // As Android does, starting an intent that no app handles throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Now the mail intent, which no app handles, makes startActivity throw. The test passes
        // only if the screen handles that failure with the no-mail-client toast and records no
        // start.
        click(contact, R.id.go_email);
        assertNull(shadowOf(contact).getNextStartedActivity());
        assertEquals(contact.getString(R.string.no_mail_client_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppReturnsToThePreviousScreenAndDraftsAMail() {
        ShareAppActivity share = openFromDrawer(4);

        // Opening the share screen already starts both intents, the mail draft first and then the
        // return home, so they are read in that order.
        Intent mail = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals(share.getString(R.string.share_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Selviro"));
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(PubActivity.class.getName(), back.getComponent().getClassName());
        // The screen finishes itself after handing off.
        assertTrue(share.isFinishing());
    }
}
