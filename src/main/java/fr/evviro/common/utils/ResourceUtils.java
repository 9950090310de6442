/*
 * Looks up resource ids by name and type in the application package, and loads classes by name,
 * returning 0 or null when nothing is found.
 */
package fr.evviro.common.utils;

import android.content.Context;
import android.text.TextUtils;

import timber.log.Timber;

public final class ResourceUtils {

    public static int getResourceIdentifierByName(Context context, ResourceType resourceType, String name) {
        // 0 is returned for an empty name, matching what getIdentifier returns for an unknown
        // resource.
        int resourceIdentifier = 0;

        if (!TextUtils.isEmpty(name)) {
            // Hyphens are replaced because resource names cannot contain them, e.g. "my-icon"
            // becomes "my_icon".
            String formattedName = name.replace("-", "_");

            try {
                resourceIdentifier = context.getResources().getIdentifier(formattedName, resourceType.getValue(), context.getApplicationContext().getPackageName());
            } catch (NullPointerException e) {
                Timber.e("Error getting resource: %s (%s)", name, resourceType.getValue());
                throw e;
            }
        }

        return resourceIdentifier;
    }

    public static Class<?> classFromString(String name) {
        // Stays null when the class loader cannot find the name; the miss is only logged.
        Class<?> result = null;
        try {
            result = ResourceUtils.class.getClassLoader().loadClass(name);
        } catch (ClassNotFoundException exception) {
            Timber.e(exception, "Activity class " + name + " has not been found.");
        }
        return result;
    }

    public enum ResourceType
    {
        DRAWABLE("drawable"),
        VIEW("id"),
        LAYOUT("layout"),
        STRING("string"),
        RAW("raw");

        private String type;

        ResourceType(String type)
        {
            this.type = type;
        }

        public String getValue()
        {
            return this.type;
        }
    }
}
