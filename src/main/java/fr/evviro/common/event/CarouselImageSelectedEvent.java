/*
 * Carries a list of image URLs as payload, together with an int position in that list read through
 * getPosition.
 */
package fr.evviro.common.event;

import java.util.ArrayList;

public class CarouselImageSelectedEvent extends Event<ArrayList<String>> {

    private int mPosition;

    public CarouselImageSelectedEvent(ArrayList<String> imagesUrl, int position) {
        super(imagesUrl);
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

}
