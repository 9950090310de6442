/*
 * Dialog that lists phone numbers and opens the dialer for the one tapped. newInstance hands the
 * list in through setPhones. onCreate wraps that same list in PhoneListAdapter, first swapping in
 * the saved copy when the fragment is recreated. onCreateDialog shows the adapter in an
 * AlertDialog whose item listener tags the conversion, starts a dial intent and dismisses.
 */
package fr.evviro.common.fragment.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PhoneDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    private List<String> phones;

    private PhoneListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment takes the list it saved.
        if (savedInstanceState != null) {
            phones = savedInstanceState.getStringArrayList("phones");
        }
        // The adapter keeps this same list reference, so the list must be set before onCreate
        // runs.
        adapter = new PhoneListAdapter(phones);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putStringArrayList needs an ArrayList, so the list is copied into one whatever List type
        // was passed in.
        outState.putStringArrayList("phones", new ArrayList<>(phones));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        return dialogBuilder
                .setTitle(R.string.dialog_phone_title)
                .setNegativeButton(android.R.string.cancel, (dialog, id) -> {
                    // dismiss
                })
                .setAdapter(adapter, (dialog, which) -> {

                    // Tag conversion for AT tracking
                    BaseApplication.AT_TRACK.tagCallConversion(false, true);

                    // start activity
                    Intent phoneCall = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer prefilled with the tapped
                    // number without placing the call.
                    phoneCall.setData(Uri.parse("tel:" + adapter.getItem(which)));
                    getActivity().startActivity(phoneCall);
                    // Dismissing after startActivity closes the dialog once the dialer has been
                    // requested.
                    dismiss();

                })
                .create();
    }

    /**
     * new Instance
     *
     * @return fragment
     */
    public static PhoneDialogFragment newInstance(List<String> phones) {
        PhoneDialogFragment phoneDialogFragment = new PhoneDialogFragment();
        phoneDialogFragment.setPhones(phones);
        return phoneDialogFragment;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("Test", phones.get(position));
    }


    /**
     * Phone adapter
     */
    private class PhoneListAdapter extends BaseAdapter {

        private List<String> phones;

        public PhoneListAdapter(List<String> phones) {
            this.phones = phones;
        }

        @Override
        public int getCount() {
            // Count and items come straight from the shared list.
            return phones.size();
        }

        @Override
        public String getItem(int position) {
            return phones.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; the rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // A recycled row is reused and only its text is replaced.
            if (v == null) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                v = li.inflate(R.layout.item_view_phone, parent, false);
            }

            TextView value = (TextView) v.findViewById(R.id.item_value);
            value.setText(getItem(position));

            return v;
        }
    }
}
