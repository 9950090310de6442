/*
 * Declares a callback that receives extracted files and supplies a Context.
 */
package com.telvitec.mobilesdk.listeners;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface ExtractListener {
    void onExtractComplete(List<File> result);

    Context getContext();
}
