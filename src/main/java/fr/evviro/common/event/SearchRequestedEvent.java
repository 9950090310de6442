/*
 * Carries an int request code, boxed to Integer as the payload, plus an Android Bundle of options
 * stored as given.
 */
package fr.evviro.common.event;

import android.os.Bundle;

public class SearchRequestedEvent extends Event<Integer> {

    private final Bundle mOptions;

    public SearchRequestedEvent(int requestCode, final Bundle options) {
        super(requestCode);
        mOptions = options;
    }

    public Bundle getOptions() {
        return mOptions;
    }

}
