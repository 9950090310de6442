/*
 * Gives each business service a pair of RoboSpice managers, one bound to HttpService and one to
 * OffLineService, plus the bus and context its listeners need. A subclass builds a request and
 * passes it, with a listener, to executeNetworkRequest or executeOffLineRequest. The matching
 * manager runs the request in its service and calls the listener back. NetworkRequestListener
 * turns failures into bus events, for callers that only listen on the bus.
 */
package fr.evviro.common.service.business;

import android.content.Context;
import android.os.Bundle;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.exception.CommonNetworkException;
import fr.evviro.common.event.BusinessExceptionEvent;
import fr.evviro.common.event.NetworkErrorEvent;
import fr.evviro.common.service.android.HttpService;
import fr.evviro.common.service.android.OffLineService;

import timber.log.Timber;

/**
 * Base of the business services. Network requests run on an {@link HttpService} and database
 * requests on an {@link OffLineService}. Both spice managers run between {@link #start()} and
 * {@link #stop()}, which the owning activity calls from onStart and onStop (through the
 * ServiceManager); listeners are not called once stopped. Results are never read from a cache.
 */
public abstract class BusinessService {

    protected Bus mBus;
    protected Context mContext;

    /**
     * Each manager binds to its own service class, so network and database requests run in
     * separate services.
     */
    private SpiceManager mNetworkSpiceManager = new SpiceManager(HttpService.class);
    private SpiceManager mOffLineSpiceManager = new SpiceManager(OffLineService.class);

    protected BusinessService(Bus bus, Context context) {
        mBus = bus;
        mContext = context;
    }

    public void start() {
        // A manager that is already started is not started again, so a second start call does
        // nothing.
        if (!mNetworkSpiceManager.isStarted()) {
            mNetworkSpiceManager.start(mContext);
        }
        if (!mOffLineSpiceManager.isStarted()) {
            mOffLineSpiceManager.start(mContext);
        }
    }

    public void stop() {
        if (mNetworkSpiceManager.isStarted()) {
            // The check skips a manager that was never started, so stop may come before start.
            mNetworkSpiceManager.shouldStop();
        }
        if (mOffLineSpiceManager.isStarted()) {
            mOffLineSpiceManager.shouldStop();
        }
    }

    /**
     * No state to keep: every call builds its own request.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Runs a network request. Requests sharing a non-null cache key while one is pending are
     * merged into it; a null key never merges.
     */
    protected <T> void executeNetworkRequest(SpiceRequest<T> request, String cacheKey, RequestListener<T> listener) {
        // With ALWAYS_EXPIRED no cached result is ever accepted, so the request always runs. For
        // example, two calls with key "x" made before the first one answers share one run, and
        // both listeners get its result.
        mNetworkSpiceManager.execute(request, cacheKey, DurationInMillis.ALWAYS_EXPIRED, listener);
    }

    /**
     * Runs a database request, same rules as {@link #executeNetworkRequest}.
     */
    protected <T> void executeOffLineRequest(SpiceRequest<T> request, String cacheKey, RequestListener<T> listener) {
        mOffLineSpiceManager.execute(request, cacheKey, DurationInMillis.ALWAYS_EXPIRED, listener);
    }

    /**
     * Listener that reports failures on the bus: a {@link NetworkErrorEvent} when the request
     * failed with a {@link CommonNetworkException} (HTTP error or timeout), a
     * {@link BusinessExceptionEvent} otherwise.
     */
    public static abstract class NetworkRequestListener<T> implements RequestListener<T> {

        protected Context mContext;
        protected Bus mBus;

        public NetworkRequestListener(Context context, Bus bus) {
            mContext = context;
            mBus = bus;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // The failure is logged with its stack trace before the cause is examined, so failures
            // that become events still leave their trace in the log.
            Timber.e(spiceException, "Request failed");
            // RoboSpice wraps what the request threw, and this cause decides which event is
            // posted.
            Throwable cause = spiceException.getCause();
            if (cause instanceof CommonNetworkException) {
                CommonNetworkException networkException = (CommonNetworkException) cause;
                mBus.post(new NetworkErrorEvent(networkException.getDetailMessage(), networkException.getActionMessage()));
            } else {
                // A null cause, or one that is an Error or another non-Exception Throwable, falls
                // back to the SpiceException itself, so the event always carries an Exception.
                mBus.post(new BusinessExceptionEvent(cause instanceof Exception ? (Exception) cause : spiceException));
            }
        }

        @Override
        public abstract void onRequestSuccess(T result);
    }
}
