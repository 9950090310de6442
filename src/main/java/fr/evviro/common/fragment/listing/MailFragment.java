/*
 * Contact form fragment that checks what the user typed and posts a message about an announce on
 * the event bus. Sending starts from the options menu when mIsTablet is false, or from a send
 * button when the layout has one; both paths run every validator. Only if all of them pass does it
 * show a progress dialog and post a SendMessageRequestEvent built from the fields and mAnnounceId.
 * Replies arrive as onEvent calls while the fragment is registered between onStart and onStop.
 * Each reply hides the dialog and shows a toast.
 */
package fr.evviro.common.fragment.listing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.announce.Email;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.event.BusinessExceptionEvent;
import fr.evviro.common.event.NetworkErrorEvent;
import fr.evviro.common.event.SendMailRequestSuccessEvent;
import fr.evviro.common.event.SendMessageRequestEvent;
import fr.evviro.common.ui.popup.IndeterminateProgressDialog;

import javax.inject.Inject;

public class MailFragment extends BaseFragment {

    /** Event bus */
    @Inject
    protected Bus mBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills mBus through the Dagger adapter; this must happen before onStart, which registers
        // on the bus.
        Injector.inject(this);
    }

    /** UI View */
    protected EditText mEmailEditText;
    protected EditText mPhoneEditText;
    protected EditText mFirstNameEditText;
    protected EditText mLastNameEditText;
    protected RadioGroup mCivilityRadioGroup;
    protected EditText mMessageEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Create the root view.
        View view = inflater.inflate(R.layout.mail_fragment, container, false);

        // Assigns views.
        mFirstNameEditText = (EditText) view.findViewById(R.id.form_firstname_edittext);
        mMessageEditText = (EditText) view.findViewById(R.id.form_message_edittext);
        mCivilityRadioGroup = (RadioGroup) view.findViewById(R.id.form_gender_radiogroup);
        mLastNameEditText = (EditText) view.findViewById(R.id.form_lastname_edittext);
        mEmailEditText = (EditText) view.findViewById(R.id.form_email_edittext);
        mPhoneEditText = (EditText) view.findViewById(R.id.form_phone_edittext);

        // Get reference to the send button only if it exists.
        Button tabletSendButton = (Button) view.findViewById(R.id.mail_send_button);
        // The button exists only in layouts that define it; where it is absent, sending relies on
        // the options menu inflated when mIsTablet is false.
        if (tabletSendButton != null) {
            tabletSendButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onTabletSendButtonClicked();
                }
            });
        }

        return view;

    }

    /**
     * mIsTablet is inherited from BaseFragment; the send menu is enabled only when it is false,
     * matching onCreateOptionsMenu.
     */
    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // Enable menu only if the device is a smartphone
        setHasOptionsMenu(!mIsTablet);
    }

    /** The parcel key */
    private static final String SAVED_INSTANCE_ANNOUNCE_ID = "mAnnounceId";

    /** The announce id */
    protected String mAnnounceId;

    /**
     * newInstance stores the id in a field rather than in fragment arguments, so this saved entry
     * is what keeps it when the fragment is recreated; restoreSavedInstanceState reads it back
     * under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString(SAVED_INSTANCE_ANNOUNCE_ID, mAnnounceId);
    }

    @Override
    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);

        mAnnounceId = savedInstanceState.getString(SAVED_INSTANCE_ANNOUNCE_ID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch only dispatches; the superclass result is returned in every case, even for
        // items handled here.
        if (item.getItemId() == R.id.menu_send) {
            onSendMenuItemClicked();
        } else if (item.getItemId() == android.R.id.home) {
            onHomeMenuItemPressed();
        } else if (item.getItemId() == R.id.mail_send_button) {
            // Nothing to do
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onSendMenuItemClicked() {

        boolean valid = true;

        // Each validator is called before the && so it runs even after an earlier failure, setting
        // or clearing its own field's error; e.g. an empty last name and a bad email both show
        // errors in one pass, and valid ends false.
        valid = validateLastName() && valid;
        valid = validateFirstName() && valid;
        valid = validateEmail() && valid;
        valid = validatePhone() && valid;
        valid = validateMessage() && valid;

        if (valid) {
            // The dialog stays up until one of the onEvent handlers hides it.
            showProgressBar(true);

            // create the message
            Email message = createMessage();

            // post
            SendMessageRequestEvent sendMessageRequestEvent = new SendMessageRequestEvent(message);
            // The outcome comes back as one of the events handled below.
            mBus.post(sendMessageRequestEvent);
        }
    }

    protected void onHomeMenuItemPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // smartphone only
        if (!mIsTablet) {
            inflater.inflate(R.menu.mail_menu, menu);
        }
    }

    /**
     * The tablet button and the phone menu item share the same send path.
     */
    protected void onTabletSendButtonClicked() {
        onSendMenuItemClicked();
    }

    /**
     * A business failure shows the fixed send-failure text.
     */
    public void onEvent(BusinessExceptionEvent businessExceptionEvent) {
        showProgressBar(false);
        ((BaseActivity) getActivity()).showToast(R.string.send_mail_failure);
    }

    /**
     * Shows the detail text carried by the network error instead of a fixed string.
     */
    public void onEvent(NetworkErrorEvent networkErrorEvent) {
        showProgressBar(false);
        ((BaseActivity) getActivity()).showToast(networkErrorEvent.getDetailMessage());
    }

    /**
     * The conversion tag at the end is recorded whether the result is true or false, and after
     * finish may already have been called.
     */
    public void onEvent(SendMailRequestSuccessEvent sendMessageRequestSuccessEvent) {

        showProgressBar(false);

        // true selects the success toast and closes the activity; false only shows the failure
        // toast.
        boolean success = sendMessageRequestSuccessEvent.getObject();

        ((BaseActivity) getActivity()).showToast(success ? R.string.send_mail_success : R.string.send_mail_failure);

        // If success, then quit.
        if (success) {
            getActivity().finish();
        }

        // Tag conversion for AT tracking
        BaseApplication.AT_TRACK.tagMailConversion(false, true);
    }

    /**
     * {@link IndeterminateProgressDialog} shown while the email is sent
     */
    private IndeterminateProgressDialog mProgressDialog;

    /**
     * Show or dismiss progress bar
     *
     * @param toShow <code>true</code> to show, <code>false</code> to dismiss
     */
    public void showProgressBar(boolean toShow) {
        // The dialog is created on the first show and reused afterwards; hiding before any show
        // does nothing.
        if (toShow) {
            if (mProgressDialog == null) {
                mProgressDialog = IndeterminateProgressDialog.show(getActivity(), getString(R.string.sending_email));
            } else {
                mProgressDialog.show();
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Validate last name edit text.
     *
     * @return A boolean value.
     */
    private boolean validateLastName() {

        // Required: any non-empty text passes, whitespace only included.
        boolean valid = !TextUtils.isEmpty(mLastNameEditText.getText().toString());
        String errorMessage = valid ? null : getActivity().getString(R.string.form_error_lastname_required);

        // Update UI
        mLastNameEditText.setError(errorMessage);

        return valid;
    }

    /**
     * Validate first name edit text.
     *
     * @return A boolean value.
     */
    private boolean validateFirstName() {

        boolean valid = true;
        // valid is fixed to true, so the first name is accepted whatever it holds and setError
        // always clears the field.
        String errorMessage = valid ? null : getActivity().getString(R.string.form_error_firstname_required);

        // Update UI
        mFirstNameEditText.setError(errorMessage);

        return valid;
    }

    /**
     * Validate email edit text.
     *
     * @return A boolean value.
     */
    private boolean validateEmail() {

        // Two-step check: empty text gets the 'required' message, otherwise the text must fully
        // match Patterns.EMAIL_ADDRESS or it gets the 'invalid' message.
        String email = mEmailEditText.getText().toString();
        String errorMessage = null;
        boolean valid = !TextUtils.isEmpty(email);

        if (!valid) {
            errorMessage = getActivity().getString(R.string.form_error_email_required);
        } else {
            valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            if (!valid) {
                errorMessage = getActivity().getString(R.string.form_error_email_invalid);
            }
        }

        // Update UI
        mEmailEditText.setError(errorMessage);

        return valid;
    }

    /**
     * Validate phone edit text.
     *
     * @return A boolean value.
     */
    private boolean validatePhone() {

        String phone = mPhoneEditText.getText().toString();
        // The phone is optional: empty text passes, and any other text must fully match
        // Patterns.PHONE.
        boolean valid = TextUtils.isEmpty(phone) || Patterns.PHONE.matcher(phone).matches();
        String errorMessage = valid ? null : getActivity().getString(R.string.form_error_phone_invalid);

        // Update UI
        mPhoneEditText.setError(errorMessage);

        return valid;
    }

    /**
     * Validate message edit text.
     *
     * @return A boolean value.
     */
    private boolean validateMessage() {

        // Required like the last name; whitespace-only text still counts as filled.
        boolean valid = !TextUtils.isEmpty(mMessageEditText.getText().toString());
        String errorMessage = valid ? null : getActivity().getString(R.string.form_error_message_required);

        // Update UI
        mMessageEditText.setError(errorMessage);

        return valid;
    }

    /**
     * Create the message in order to send it to the server.
     *
     * @return A {@link Email} instance.
     */
    private Email createMessage() {

        // Fields are copied as typed, with no trimming; the phone may be an empty string.
        Email message = new Email();

        message.setAnnounceId(mAnnounceId);
        message.setMessage(mMessageEditText.getText().toString());
        message.setSenderEmail(mEmailEditText.getText().toString());
        message.setSenderFirstName(mFirstNameEditText.getText().toString());
        message.setSenderLastName(mLastNameEditText.getText().toString());
        message.setSenderPhone(mPhoneEditText.getText().toString());
        // Civility is chosen by comparing the checked button's label with the male and female
        // string resources; a label matching neither leaves the civility unset.
        RadioButton rb = (RadioButton) getActivity().findViewById(mCivilityRadioGroup.getCheckedRadioButtonId());
        if (getString(R.string.radio_male).equals(rb.getText())) {
            message.setSenderCivility(Email.Civility.M);
        } else if (getString(R.string.radio_female).equals(rb.getText())) {
            message.setSenderCivility(Email.Civility.MME);
        }
        return message;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here makes the onEvent handlers live only while the fragment is started.
        mBus.register(this);
    }

    @Override
    public void onStop() {

        // Unregistering before super.onStop keeps events from reaching the fragment once it stops.
        mBus.unregister(this);

        super.onStop();
    }

    /**
     * Sets the id of the parent announce.
     *
     * @param announceId The announce id.
     */
    public void setAnnounceId(String announceId) {
        mAnnounceId = announceId;
    }

    /**
     * A new instance of the {@link MailFragment} class.
     *
     * @param announceId The announce id.
     * @return A new instance of the {@link MailFragment} class.
     */
    public static MailFragment newInstance(String announceId) {

        // The id reaches the fragment only through the setter.
        MailFragment mailFragment = new MailFragment();
        mailFragment.setAnnounceId(announceId);
        return mailFragment;
    }
}
