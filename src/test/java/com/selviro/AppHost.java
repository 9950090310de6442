/*
 * Drives the app in Robolectric tests the way a user and Android would. It binds the RoboSpice
 * services so requests really run, launches activities, follows the intents they start, and
 * advances the main looper until a condition holds and the app's requests are answered. Tests
 * begin with startApp, act with helpers such as tapRow and read the screen with visibleTexts.
 * Static state, the list of started activities and the last Application, lets a new test tear down
 * what an earlier one left behind.
 */
package com.selviro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.SpiceManager;
import com.selviro.activity.PubActivity;
import com.selviro.activity.SplashscreenActivity;
import com.selviro.service.request.db.DatabaseCriteriaAnswerRequest;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import de.greenrobot.event.EventBus;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.service.android.HttpService;
import fr.evviro.common.service.android.OffLineService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part that Android plays for the app: service binding, the main looper, started intents. */
public final class AppHost {

    /**
     * Every controller built by launch, so that a later test can destroy its screens.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    /**
     * The Application of the last launch; a different one marks the start of a new test.
     */
    private static Application sApplication;

    private AppHost() {
    }

    /** Starts the app from its launcher activity, as Android does, and returns the home screen it opens. */
    public static ActivityController<PubActivity> startApp() {
        // The services are bound before any activity starts a spice manager, so that its bind
        // finds a service.
        bindSpiceServices();
        ActivityController<SplashscreenActivity> splash =
                launch(new Intent(RuntimeEnvironment.getApplication(), SplashscreenActivity.class));
        // 30000 ms bounds the wait for the splash screen to start its next activity.
        return follow(splash.get(), 30000);
    }

    /** The texts a user sees on the screen, in layout order (pages scrolled off screen left out). */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // getGlobalVisibleRect returns false for a view that is clipped away or off screen, which
        // leaves out pager pages that are not shown. A parent that is not visible hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Empty texts are skipped. TextView subclasses such as Button count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Binds the robospice services to real instances, as Android does on bindService. */
    public static void bindSpiceServices() {
        Application app = RuntimeEnvironment.getApplication();
        // These are the two service classes that the BusinessService managers bind to.
        for (Class<? extends Service> serviceClass : java.util.List.of(HttpService.class, OffLineService.class)) {
            // setupService creates the service and runs onCreate, so the instance is ready before
            // it is bound.
            Service service = Robolectric.setupService(serviceClass);
            Intent intent = new Intent(app, serviceClass);
            // Registers the binder the service returns, so a bindService with this intent connects
            // the caller to the real service.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, serviceClass), service.onBind(intent));
        }
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds, while background threads
     * (robospice, network) work. As a user acts once the screen has settled, it then goes on until
     * the app's requests in flight are answered (or the time is up), unless the stand-in server
     * holds replies: the test then paces the network itself. The condition is read until it holds.
     */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        boolean held = false;
        while (true) {
            // Each step is 16 ms, about one frame at 60 Hz, so posted and delayed main-thread work
            // runs in time order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Once the condition has held it is not read again, so a later change cannot undo it.
            held = held || condition.getAsBoolean();
            // Returns once the condition has held and no request is left, so any answer the screen
            // is about to show has arrived. When StandInServer.holdsReplies() is true, the pending
            // requests are not waited for.
            if (held && (StandInServer.holdsReplies() || !requestsInFlight())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Past the deadline a condition that has held is enough; only a condition that
                // never held fails the test.
                if (held) {
                    return;
                }
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            try {
                // Real time has to pass so that background threads can finish; advancing the
                // looper alone does not run them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting without failing the test.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a spice manager bound to the app's services has a request whose answer the main thread has not had. */
    private static boolean requestsInFlight() {
        // The managers are found through the service connections the app has bound, so the manager
        // of every started activity is checked.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            if (connection instanceof SpiceManager.SpiceServiceConnection) {
                try {
                    // SpiceServiceConnection is an inner class, so its hidden reference to the
                    // enclosing SpiceManager is read with reflection.
                    Field outer = SpiceManager.SpiceServiceConnection.class.getDeclaredField("this$0");
                    outer.setAccessible(true);
                    SpiceManager manager = (SpiceManager) outer.get(connection);
                    // Counts requests waiting to be sent plus requests sent but not yet answered;
                    // any request in either group counts as in flight.
                    if (manager.getRequestToLaunchCount() + manager.getPendingRequestCount() > 0) {
                        return true;
                    }
                } catch (ReflectiveOperationException e) {
                    // If the field cannot be read, the test fails here instead of reporting that
                    // no request is in flight.
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    /**
     * Starts the activity the intent names, as Android would, up to resumed. A new test runs in a new
     * Application, that is a new process: the screens an earlier test left are destroyed and the
     * app's static Bus loses their subscribers (and those of the earlier object graph), as they would
     * be gone with their process.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        // Compared by identity: each test has its own Application, so the first launch in a test
        // clears the state the previous test left.
        if (sApplication != RuntimeEnvironment.getApplication()) {
            sApplication = RuntimeEnvironment.getApplication();
            for (ActivityController<?> started : STARTED) {
                try {
                    // An activity that the test already destroyed is left alone.
                    if (!started.get().isDestroyed()) {
                        started.destroy();
                    }
                } catch (IllegalStateException layoutPassOfAnEndedLooper) {
                    // its process is gone all the same
                }
            }
            // Cleared only after all of them are destroyed, so the next test starts with an empty
            // list.
            STARTED.clear();
            // The bus is static and outlives the test's Application, so subscribers from earlier
            // activities would otherwise still receive this test's events.
            clearBus();
        }
        try {
            // The intent must name an explicit component; its class is loaded by name.
            Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
            // Recorded before setup, so an activity whose setup throws is still destroyed when the
            // next test starts.
            STARTED.add(controller);
            // setup takes the activity through create, start, post-create, resume and visible.
            return controller.setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Plays a second of animation frames: Robolectric draws none, and pagers and drawers move in computeScroll. */
    public static void playFrames(View view) {
        // 60 steps of 16 ms make about one second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll is called by hand after each tick, as drawing would call it, so
            // Scroller-based motion advances. Only this view's own computeScroll runs, so the
            // pager or drawer itself must be passed in.
            view.computeScroll();
        }
    }

    private static void clearBus() {
        try {
            // The app's EventBus sits in Bus's static field mBus, which is why it can be read with
            // a null target.
            Field busField = Bus.class.getDeclaredField("mBus");
            busField.setAccessible(true);
            EventBus eventBus = (EventBus) busField.get(null);
            // EventBus keeps its subscribers as the keys of this private map.
            Field subscribersField = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribersField.setAccessible(true);
            // The keys are copied first because unregister removes keys from the map being
            // iterated.
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribersField.get(eventBus)).keySet())) {
                eventBus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then starts that one. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, long timeoutMillis) {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept the moment
        // it is not null.
        runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
        return launch(next[0]);
    }

    /** Taps the row whose item reads the label in the list shown on the activity's screen. */
    public static void tapRow(Activity activity, String label) {
        ListView list = shownList(activity.getWindow().getDecorView());
        // Walks the adapter positions, header views included, and compares each item's toString
        // with the label.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && label.equals(item.toString())) {
                // The child view is found by its offset from the first visible position. Both the
                // position and the id passed are the adapter position.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The research's criteria stored under the value. */
    public static Criteria criteria(VehicleResearch research, String value) {
        for (Criteria criteria : research.getCriterias()) {
            // Calling value.equals means a criteria with a null value never matches.
            if (value.equals(criteria.getValue())) {
                return criteria;
            }
        }
        throw new AssertionError("no criteria " + value);
    }

    /** The criteria's answers, as the app loads them from its database. */
    public static List<CriteriaAnswer> answers(Criteria criteria) throws Exception {
        // Runs the app's own database request directly on the test thread, without RoboSpice, so
        // it returns the same answers the screens load.
        DatabaseCriteriaAnswerRequest request = new DatabaseCriteriaAnswerRequest(RuntimeEnvironment.getApplication());
        request.setCriteria(criteria);
        return request.loadDataFromNetwork();
    }

    private static ListView shownList(View view) {
        // isShown requires the list and all its ancestors to be visible, so a list inside a hidden
        // view is skipped. The first shown list in layout order wins, and null comes back when
        // there is none.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
