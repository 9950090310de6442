/*
 * Static helpers that pick the API call matching the running Android version, convert dp to
 * pixels, and tell Amazon devices and Amazon-store installs apart from others to build a store
 * link.
 */
package fr.evviro.common.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Locale;

public final class Compatibility
{

    private Compatibility()
    {
        // Throwing here keeps the class from being instantiated, even through reflection.
        throw new UnsupportedOperationException();
    }

    public static boolean isCompatible(int apiVersion)
    {
        return (Build.VERSION.SDK_INT >= apiVersion);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        // Both helpers branch at API 16, since older releases only offer the deprecated method
        // names that @SuppressWarnings keeps quiet.
        if (Compatibility.isCompatible(Build.VERSION_CODES.JELLY_BEAN))
        {
            observer.removeOnGlobalLayoutListener(listener);
        }
        else
        {
            observer.removeGlobalOnLayoutListener(listener);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable d)
    {
        if (Compatibility.isCompatible(Build.VERSION_CODES.JELLY_BEAN))
        {
            view.setBackground(d);
        }
        else
        {
            view.setBackgroundDrawable(d);
        }
    }

    public static float convertDpToPixel(final Context context, float dp)
    {
        // Scales by the display density, e.g. 10 dp at density 2.0 gives 20.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToIntPixel(final Context context, float dp)
    {
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 and becomes 5.
        return Math.round(Compatibility.convertDpToPixel(context, dp));
    }

    public static boolean isAmazonDevice()
    {
        // Lowercasing with Locale.US keeps the match independent of the device locale's case
        // rules.
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains("amazon");
    }

    public static boolean isInstalledFromAmazonStore(final Application app)
    {
        // The installer name is null when no installer is recorded for the package, so the check
        // below treats that as not Amazon.
        final String installer = app.getPackageManager().getInstallerPackageName(app.getPackageName());
        return ((installer != null) && installer.equalsIgnoreCase("com.amazon.venezia"));
    }

    public static String getStoreUrl(final Application app)
    {
        // The package name fills the %s of whichever store URI is chosen here.
        final String url = (Compatibility.isInstalledFromAmazonStore(app)
                ? "amzn://apps/android?p=%s"
                : "market://details?id=%s");
        return String.format(Locale.US, url, app.getPackageName());
    }
}
