/*
 * Abstract receiver for an asynchronous result, with separate success and failure handlers.
 */
package fr.evviro.common.service.request;

public abstract class Callback<T> {


    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);

}
