/*
 * Unpacks a downloaded creative archive on a background thread and hands the extracted files to an
 * ExtractListener. The first argument is a file name resolved in the app's external files
 * directory. It is gunzipped through ArchiveUtils unless it ends in "tar", then untarred into that
 * same directory.
 */
package com.telvitec.mobilesdk.tasks;

import android.os.AsyncTask;

import com.telvitec.mobilesdk.listeners.ExtractListener;
import com.telvitec.mobilesdk.utils.ArchiveUtils;

import java.io.File;
import java.util.List;

public class ArchiveExtractTask extends AsyncTask<String, Integer, List<File>> {

	private final ExtractListener m_ExtractListener;
	
	public ArchiveExtractTask(final ExtractListener extractListener) {

		m_ExtractListener = extractListener;
	}

	@Override
	protected List<File> doInBackground(final String... files) {

		if (files != null && files[0] != null) {
			// start to extract tar file
			final File archiveDir = m_ExtractListener.getContext().getExternalFilesDir(
					null);
			final File archiveFile = new File(archiveDir, files[0]);
			File tarball;
			String fileName = archiveFile.getName();
			
			// if gz then unzip else its tar
			if (!fileName.substring(fileName.length()-3, fileName.length()).equals("tar"))
				tarball = ArchiveUtils.unGzip(archiveFile, archiveDir);
			else tarball = archiveFile;
			
			if (tarball != null) {
				final List<File> archiveFiles = ArchiveUtils.unTarFile(tarball,
						archiveDir);
				// An empty extraction is reported as null, like a failed gunzip or a missing name.
				if (archiveFiles.size() > 0) {
					return archiveFiles;
				}
			}
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(final List<File> archiveFiles) {

		m_ExtractListener.onExtractComplete(archiveFiles);
	}
}
