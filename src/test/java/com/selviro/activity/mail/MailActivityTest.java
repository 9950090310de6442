/*
 * Fills in the seller mail form for an announce ID and checks what StandInServer receives at
 * /send_mail.php and how the form reacts. Three outcomes are covered: a success toast and finish;
 * field errors with nothing sent; or a failure toast with the form left open. Each test starts the
 * app first and launches the form on top. Every controller goes into mStarted so that tearDown can
 * destroy all of them before the server stops.
 */
package com.selviro.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.selviro.AppHost;
import com.selviro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fr.evviro.common.activity.mail.CMailActivity;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** Job 22: the seller mail form, sent to /send_mail.php through the vehicle service. */
@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

    /** Destroyed after each test, so that no screen of a test stays on the app's bus. */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        // Recorded like the forms, so the home screen is destroyed as well.
        mStarted.add(AppHost.startApp());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mStarted) {
            // Each screen goes through pause and stop before destroy, in the order the screens
            // were started.
            controller.pause().stop().destroy();
        }
        // The server stops only once every screen is gone.
        StandInServer.stop();
    }

    private MailActivity openForm(String announceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailActivity.class)
                .putExtra(CMailActivity.ANNOUNCE_ID_EXTRA, announceId);
        // The announce ID travels as an extra and comes back as announceId in the posted email.
        ActivityController<MailActivity> form = AppHost.launch(intent);
        mStarted.add(form);
        return form.get();
    }

    /**
     * Returns the field so the test can read its error later.
     */
    private static EditText field(MailActivity activity, int id, String text) {
        EditText editText = (EditText) activity.findViewById(id);
        editText.setText(text);
        return editText;
    }

    @Test
    public void typedFieldsReachTheServerThenSuccessToastAndFinish() {
        MailActivity activity = openForm("11001");
        // Choosing the female button is what makes civility Madame; with no choice the server sees
        // Monsieur, as the refused-mail test checks.
        activity.findViewById(R.id.form_gender_female_radiobutton).performClick();
        field(activity, R.id.form_lastname_edittext, "Martin");
        field(activity, R.id.form_firstname_edittext, "Julie");
        field(activity, R.id.form_email_edittext, "julie.martin@mail.example");
        field(activity, R.id.form_phone_edittext, "0612345678");
        field(activity, R.id.form_message_edittext, "Le bateau est-il visible ce week-end ?");

        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // Sending goes to the server, so the test waits up to 20000 for the form to finish rather
        // than idling once.
        AppHost.runUntil(activity::isFinishing, 20000);

        // mails() holds the parsed bodies of the posted mails; each one carries the form's fields
        // under email.
        assertEquals(1, StandInServer.mails().size());
        JsonNode email = StandInServer.mails().get(0).get("email");
        assertEquals("11001", email.get("announceId").asText());
        assertEquals("Madame", email.get("senderCivility").asText());
        assertEquals("Martin", email.get("senderLastName").asText());
        assertEquals("Julie", email.get("senderFirstName").asText());
        assertEquals("julie.martin@mail.example", email.get("senderEmail").asText());
        assertEquals("0612345678", email.get("senderPhone").asText());
        assertEquals("Le bateau est-il visible ce week-end ?", email.get("message").asText());
        assertEquals(activity.getString(R.string.send_mail_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedByTheForm() {
        MailActivity activity = openForm("11001");
        field(activity, R.id.form_lastname_edittext, "Martin");
        field(activity, R.id.form_message_edittext, "Bonjour");
        EditText email = field(activity, R.id.form_email_edittext, "");

        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // The empty email is refused without a wait, so the error is already set when the menu
        // click returns.
        assertEquals(activity.getString(R.string.form_error_email_required), String.valueOf(email.getError()));

        email.setText("julie.martin@");
        EditText phone = field(activity, R.id.form_phone_edittext, "abc");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // One send reports both problems at once: the email lacks a domain and the phone is not
        // numeric.
        assertEquals(activity.getString(R.string.form_error_email_invalid), String.valueOf(email.getError()));
        assertEquals(activity.getString(R.string.form_error_phone_invalid), String.valueOf(phone.getError()));

        // Neither refused attempt closed the form.
        assertFalse(activity.isFinishing());

        // Once corrected, only this attempt reaches the server.
        email.setText("julie.martin@mail.example");
        // An empty phone passes, so the phone is optional, while a non-numeric phone is refused.
        phone.setText("");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        AppHost.runUntil(activity::isFinishing, 20000);
        assertNull(email.getError());
        // Exactly one mail arrived, so the two refused attempts never reached the server.
        assertEquals(1, StandInServer.mails().size());
        assertEquals("julie.martin@mail.example", StandInServer.mails().get(0).get("email").get("senderEmail").asText());
    }

    @Test
    public void mailRefusedByTheServerLeavesTheFormOpenWithAFailureToast() {
        MailActivity activity = openForm("99999");
        field(activity, R.id.form_lastname_edittext, "Martin");
        field(activity, R.id.form_email_edittext, "julie.martin@mail.example");
        field(activity, R.id.form_message_edittext, "Bonjour");

        shadowOf(activity).clickMenuItem(R.id.menu_send);
        // Waits on the failure toast rather than isFinishing, because a refused mail leaves the
        // form open.
        AppHost.runUntil(() -> activity.getString(R.string.send_mail_failure).equals(ShadowToast.getTextOfLatestToast()),
                20000);

        // One request to the path: the form sent once and did not retry.
        assertEquals(1, StandInServer.hits("/send_mail.php").size());
        // No gender was chosen here, so Monsieur is what was sent.
        assertEquals("Monsieur", StandInServer.mails().get(0).get("email").get("senderCivility").asText());
        assertFalse(activity.isFinishing());
    }
}
