/*
 * Declares the callbacks a download step uses: completion with an archive path or with no ad,
 * sources for a Context and assets, and Boolean-returning registration of ids and tracker sets.
 */
package com.telvitec.mobilesdk.listeners;

import android.content.Context;
import android.content.res.AssetManager;

import java.util.Set;

public interface DownloadListener {
    void onDownloadComplete(String archivePath);

    void onDownloadCompleteWithNoAd();

    Context getContext();

    AssetManager getAssets();

    Boolean registerId(String servingId);

    Boolean registerPrintTrackers(Set<String> trackerSet);

    Boolean registerClickTrackers(Set<String> trackerSet);

    Boolean registerCampaignId(final String campaignId);
}
