/*
 * Builds intents that hand an address to whichever app handles a maps web URL.
 */
package fr.evviro.common.utils;

import android.content.Intent;
import android.net.Uri;

public class IntentUtils
{

    private static final String DIRECTION_URL = "http://maps.google.com/maps?daddr=";

    private IntentUtils()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Intent that opens an external maps application with the route to the address.
     */
    public static Intent createDirectionIntent(String address)
    {
        // A null address gives a URL with an empty destination. Encoding keeps spaces, commas and
        // other characters in the address from breaking the query.
        String destination = address == null ? "" : Uri.encode(address);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(DIRECTION_URL + destination));
    }
}
