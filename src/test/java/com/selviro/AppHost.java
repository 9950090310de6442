package com.selviro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviro.activity.PubActivity;
import com.selviro.activity.SplashscreenActivity;

import org.robolectric.RuntimeEnvironment;

import fr.evviro.common.service.android.HttpService;
import fr.evviro.common.service.android.OffLineService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part that Android plays for the app: service binding, the main looper, started intents. */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the app from its launcher activity, as Android does, and returns the home screen it opens. */
    public static ActivityController<PubActivity> startApp() {
        bindSpiceServices();
        ActivityController<SplashscreenActivity> splash =
                launch(new Intent(RuntimeEnvironment.getApplication(), SplashscreenActivity.class));
        return follow(splash.get(), 30000);
    }

    /** The texts a user sees on the screen, in layout order (pages scrolled off screen left out). */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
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
        for (Class<? extends Service> serviceClass : java.util.List.of(HttpService.class, OffLineService.class)) {
            Service service = Robolectric.setupService(serviceClass);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                    service.onBind(new Intent(app, serviceClass)));
        }
    }

    /** Runs the main looper until the condition holds, while background threads (robospice, network) work. */
    public static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity the intent names, as Android would, up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> activityClass = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(activityClass, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then starts that one. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, long timeoutMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
        return launch(next[0]);
    }
}
