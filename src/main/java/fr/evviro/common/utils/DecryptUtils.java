/*
 * Decodes '$'-prefixed field values through a native routine; other values pass through unchanged.
 */
package fr.evviro.common.utils;

public class DecryptUtils
{

    static
    {
        System.loadLibrary("lcscramble");
    }

    public static String decryptField(String encryptedField)
    {
        String clearField = encryptedField;

        if (encryptedField != null && !encryptedField.isEmpty() && encryptedField.charAt(0) == '$')
        {
            // Characters 1 to 16 are the key and the rest is the payload, so a marked value needs
            // at least 17 characters.
            String key = encryptedField.substring(1, 17);
            String value = encryptedField.substring(17);
            clearField = DecryptUtils.cipher(value, key);
        }

        return clearField;
    }

    private static native String cipher(String input, String key);
}
