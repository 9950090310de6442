/*
 * Drives one full app start under Robolectric and records what it ends on. StandInServer comes up
 * first and goes down in finally, so a failing step never leaves it running. AppHost supplies the
 * first screen. The test then lets three seconds pass before the screen is read, printed and drawn
 * to a file named after the activity's class.
 */
package com.selviro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: Robolectric hosts the app as Android would. Starts the stand-in server, launches the
 * app's launcher activity, follows the intent it starts, then prints what the screen shows and writes
 * a PNG of it under target/screens/. Run it with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        try {
            Activity home = AppHost.startApp().get();
            // The deadline is fixed once, so the condition only turns true after three seconds of
            // wall-clock time, and runUntil keeps waiting until then.
            long shown = System.currentTimeMillis() + 3000;
            AppHost.runUntil(() -> System.currentTimeMillis() > shown, 10000);

            View screen = home.getWindow().getDecorView();
            System.out.println("Screen " + home.getClass().getSimpleName() + " shows: " + AppHost.visibleTexts(screen));

            // The bitmap takes the decor view's laid-out size; createBitmap throws if either side
            // is zero. NATIVE graphics mode is what lets draw fill real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The screens.dir system property overrides the folder. For example, a PubActivity
            // home screen gives target/screens/PubActivity.png.
            File png = new File(System.getProperty("screens.dir", "target/screens"), home.getClass().getSimpleName() + ".png");
            // The folder is created first because FileOutputStream fails on a missing directory; a
            // folder that already exists is fine.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            StandInServer.stop();
        }
    }
}
