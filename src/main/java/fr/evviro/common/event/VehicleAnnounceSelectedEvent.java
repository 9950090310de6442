/*
 * Carries the selected announce id as payload, with an int position and a reload flag; both are
 * final and set only in the constructor.
 */
package fr.evviro.common.event;

public class VehicleAnnounceSelectedEvent extends Event<String> {

    private final int mPosition;
    private final boolean reload;

    public VehicleAnnounceSelectedEvent(String id, int position, boolean reload) {
        super(id);
        this.mPosition = position;
        this.reload = reload;
    }

    public int getPosition() {
        return mPosition;
    }

    public boolean isReload() {
        return reload;
    }

}
