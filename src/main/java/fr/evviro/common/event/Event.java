/*
 * Generic base for bus events, holding one payload object that is set in the constructor and read
 * through getObject.
 */
package fr.evviro.common.event;

public abstract class Event<T> {

    private T mObject;

    public Event(T object) {
        mObject = object;
    }

    public T getObject() {
        return mObject;
    }

}
