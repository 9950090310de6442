package com.telvitec.mobilesdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

/**
 * Class which handles archive Utilies (tar ungzip)
 */
public class ArchiveUtils {

    /**
     * Extracts a tar file into the output directory
     * @param tarFile file (.tar) to open
     * @param outputDir output dir where to dump the untared file
     * @return the List\<File\> named untarred file, empty when the extraction failed.
     */
    public static List<File> unTarFile(File tarFile, File outputDir) {
        final List<File> m_UntaredFiles = new LinkedList<File>();
        try (InputStream m_TarFile = new FileInputStream(tarFile)) {
            OutputStream m_OutputFileStream;
            final TarArchiveInputStream m_TarArchiveInputStream =
                    new ArchiveStreamFactory().createArchiveInputStream("tar", m_TarFile);

            // Canonical form resolves ".", ".." and symbolic links, so it compares like-for-like
            // with the entry paths below.
            final String m_BasePath = new File(outputDir, ".").getCanonicalPath();
            // The trailing separator stops a sibling such as /data/outside from matching the base
            // /data/out.
            final String m_BasePrefix = m_BasePath.endsWith(File.separator) ? m_BasePath : m_BasePath + File.separator;

            TarArchiveEntry entry;
            while ((entry = m_TarArchiveInputStream.getNextEntry()) != null) {
                final File m_OutputFile = new File(outputDir, entry.getName());
                final String m_OutputPath = m_OutputFile.getCanonicalPath();
                // Rejects entries that resolve outside outputDir. For example, "../x" under
                // /data/out becomes /data/x and aborts the whole extraction. The IOException is
                // caught below, and the result is then empty.
                if (!m_OutputPath.equals(m_BasePath) && !m_OutputPath.startsWith(m_BasePrefix)) {
                    throw new IOException(String.format("Entry %s is outside of the output directory.", entry.getName()));
                }

                if (entry.isDirectory()) {

                    if (!m_OutputFile.exists()) {
                        if (!m_OutputFile.mkdirs()) {
                            // Not caught below, so this propagates to the caller.
                            throw new IllegalStateException(String.format("Couldn't create directory %s.", m_OutputFile.getAbsolutePath()));
                        }
                    }

                } else {
                    // An archive need not list a file's folders before the file.
                    m_OutputFile.getParentFile().mkdirs();
                    m_OutputFileStream = new FileOutputStream(m_OutputFile);
                    // Copies only the current entry's bytes, because the tar stream reports end of
                    // data at the entry boundary.
                    try {
                        IOUtils.copy(m_TarArchiveInputStream, m_OutputFileStream);
                    } finally {
                        m_OutputFileStream.close();
                    }
                }
                // Directories and files both go into the result, in archive order.
                m_UntaredFiles.add(m_OutputFile);
            }
            m_TarArchiveInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            m_UntaredFiles.clear();
        } catch (ArchiveException e) {
            e.printStackTrace();
            m_UntaredFiles.clear();
        } catch (IOException e) {
            e.printStackTrace();
            m_UntaredFiles.clear();
        }
        return m_UntaredFiles;
    }

    /**
     * Decompresses a gzipped file into the output directory, dropping the last 3 characters (".gz") of its name
     * @param inputFile gzipped file
     * @param outputDir folder where the decompressed file is written
     * @return File instance pointing to the decompressed file, null when decompression failed
     */
    public static File unGzip(File inputFile, File outputDir) {
        // Drops the last three characters, so data.tar.gz gives data.tar. A name shorter than
        // three characters throws StringIndexOutOfBoundsException.
        final File m_OutputFile = new File(outputDir,
                inputFile.getName().substring(0,(inputFile.getName().length() - 3)));

        try (InputStream m_FileStream = new FileInputStream(inputFile);
             InputStream m_InputStream = new GZIPInputStream(m_FileStream);
             OutputStream m_OutputStream = new FileOutputStream(m_OutputFile)) {
            IOUtils.copy(m_InputStream, m_OutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return m_OutputFile;
    }
}
