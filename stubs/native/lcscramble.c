/* Stand-in for the native library "lcscramble" that fr.evviro.common.utils.DecryptUtils loads.
 * cipher(input, key): input is hex-coded bytes; each byte is XORed with the key's byte at the same
 * position (the key repeats). It reverses what the stand-in server (stubs/server) does to a field. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static int hexval(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return 0;
}

JNIEXPORT jstring JNICALL Java_fr_evviro_common_utils_DecryptUtils_cipher(JNIEnv *env, jclass cls,
                                                                          jstring input, jstring key) {
    const char *in = (*env)->GetStringUTFChars(env, input, NULL);
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    size_t n = strlen(in) / 2, klen = strlen(k);
    char *out = malloc(n + 1);
    for (size_t i = 0; i < n; i++) {
        char b = (char) (hexval(in[2 * i]) << 4 | hexval(in[2 * i + 1]));
        out[i] = klen ? (char) (b ^ k[i % klen]) : b;
    }
    out[n] = 0;
    (*env)->ReleaseStringUTFChars(env, input, in);
    (*env)->ReleaseStringUTFChars(env, key, k);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
