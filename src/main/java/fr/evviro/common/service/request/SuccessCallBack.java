/*
 * A callback whose failure handler does nothing, so subclasses implement only onSuccess.
 */
package fr.evviro.common.service.request;

public abstract class SuccessCallBack<T> extends Callback<T> {

    @Override
    public void onFailure(Exception e) {

    }
}
