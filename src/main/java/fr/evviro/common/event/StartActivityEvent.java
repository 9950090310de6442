/*
 * Wraps an Android Intent as the payload, read through getObject.
 */
package fr.evviro.common.event;

import android.content.Intent;

public class StartActivityEvent extends Event<Intent> {

    public StartActivityEvent(Intent intent) {
        super(intent);
    }

}
