package fr.evviro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class CommonPreferencesUtils {

    private final SharedPreferences sharedPreferences;

    @Inject
    public CommonPreferencesUtils(Context context)
    {
        // The file name depends on the context's class, so the same settings are only found again
        // with the same context type.
        this.sharedPreferences = context.getSharedPreferences(getLocalClassName(context) + "_SystemPreferences", Context.MODE_PRIVATE);
    }

    public int lastDatabaseVersionUsed()
    {
        // -1 means no version has been stored yet.
        return sharedPreferences.getInt("lastDatabaseVersionUsed", -1);
    }

    public void editLastDatabaseVersionUsed(int value)
    {
        sharedPreferences.edit().putInt("lastDatabaseVersionUsed", value).apply();
    }

    /**
     * Returns the context class name without its package prefix when it lies in the application package.
     */
    private static String getLocalClassName(Context context) {
        final String pkg = context.getPackageName();
        final String cls = context.getClass().getName();
        int packageLen = pkg.length();
        // The '.' check keeps a sibling package from being stripped, e.g. package "com.x" with
        // class "com.xy.App" returns the full name.
        if (!cls.startsWith(pkg) || cls.length() <= packageLen || cls.charAt(packageLen) != '.') {
            return cls;
        }
        return cls.substring(packageLen + 1);
    }

}
