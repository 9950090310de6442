package fr.evviro.common.event;

/**
 * Event fired when a fragment is showed for user.
 */
public class FragmentVisibleEvent {

    /**
     * Default constructor.
     */
    public FragmentVisibleEvent() {
    }

}
