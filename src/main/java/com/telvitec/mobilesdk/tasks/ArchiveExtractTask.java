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
			final File m_ArchiveDir = m_ExtractListener.getContext().getExternalFilesDir(
					null);
			final File m_ArchiveFile = new File(m_ArchiveDir, files[0]);
			File m_TarBall;
			String fileName = m_ArchiveFile.getName();
			
			// if gz then unzip else its tar
			if (!fileName.substring(fileName.length()-3, fileName.length()).equals("tar"))
				m_TarBall = ArchiveUtils.unGzip(m_ArchiveFile, m_ArchiveDir);
			else m_TarBall = m_ArchiveFile;
			
			if (m_TarBall != null) {
				final List<File> m_ArchiveFiles = ArchiveUtils.unTarFile(m_TarBall,
						m_ArchiveDir);
				if (m_ArchiveFiles.size() > 0) {
					return m_ArchiveFiles;
				}
			}
		}

		return null;
	}
	
	@Override
	protected void onPostExecute(final List<File> m_ArchiveFiles) {

		m_ExtractListener.onExtractComplete(m_ArchiveFiles);
	}
}
