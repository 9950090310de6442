/*
 * Checks decryptField on a value scrambled in the test by the scheme the class comment gives, and
 * on plain, empty, null and too-short inputs.
 */
package fr.evviro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DecryptUtils through the lcscramble stand-in (stubs/native): '$' + 16-char key + hex(value XOR key).
 * Run in the Robolectric sandbox like the app's other tests: a JVM loads a native library in one class
 * loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class DecryptUtilsTest {

    @Test
    public void scrambledValueIsDecryptedAndPlainOnesPassThrough() {
        String key = "k3y0123456789abc";
        String plain = "vendeur@mail.example";
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            // Each character is XORed with the key character at i mod 16 and written as two
            // lowercase hex digits; for example 'v' (0x76) XOR 'k' (0x6b) is written as "1d".
            hex.append(String.format("%02x", plain.charAt(i) ^ key.charAt(i % key.length())));
        }
        assertEquals(plain, DecryptUtils.decryptField("$" + key + hex));
        assertEquals("Beneteau", DecryptUtils.decryptField("Beneteau"));
        assertEquals("", DecryptUtils.decryptField(""));
        assertNull(DecryptUtils.decryptField(null));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void scrambledValueShorterThanItsKeyFails() {
        // Five characters after '$' cannot hold the 16-character key, and the test requires a
        // StringIndexOutOfBoundsException rather than a null or the input back.
        DecryptUtils.decryptField("$short");
    }
}
