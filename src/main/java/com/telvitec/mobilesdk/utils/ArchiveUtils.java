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
        final List<File> untarredFiles = new LinkedList<File>();
        try (InputStream tarFileStream = new FileInputStream(tarFile)) {
            OutputStream outputFileStream;
            final TarArchiveInputStream tarArchiveInputStream =
                    new ArchiveStreamFactory().createArchiveInputStream("tar", tarFileStream);

            // Canonical form resolves ".", ".." and symbolic links, so it compares like-for-like
            // with the entry paths below.
            final String basePath = new File(outputDir, ".").getCanonicalPath();
            // The trailing separator stops a sibling such as /data/outside from matching the base
            // /data/out.
            final String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            TarArchiveEntry entry;
            while ((entry = tarArchiveInputStream.getNextEntry()) != null) {
                final File outputFile = new File(outputDir, entry.getName());
                final String outputPath = outputFile.getCanonicalPath();
                // Rejects entries that resolve outside outputDir. For example, "../x" under
                // /data/out becomes /data/x and aborts the whole extraction. The IOException is
                // caught below, and the result is then empty.
                if (!outputPath.equals(basePath) && !outputPath.startsWith(basePrefix)) {
                    throw new IOException(String.format("Entry %s is outside of the output directory.", entry.getName()));
                }

                if (entry.isDirectory()) {

                    if (!outputFile.exists()) {
                        if (!outputFile.mkdirs()) {
                            // Not caught below, so this propagates to the caller.
                            throw new IllegalStateException(String.format("Couldn't create directory %s.", outputFile.getAbsolutePath()));
                        }
                    }

                } else {
                    // An archive need not list a file's folders before the file.
                    outputFile.getParentFile().mkdirs();
                    outputFileStream = new FileOutputStream(outputFile);
                    // Copies only the current entry's bytes, because the tar stream reports end of
                    // data at the entry boundary.
                    try {
                        IOUtils.copy(tarArchiveInputStream, outputFileStream);
                    } finally {
                        outputFileStream.close();
                    }
                }
                // Directories and files both go into the result, in archive order.
                untarredFiles.add(outputFile);
            }
            tarArchiveInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            untarredFiles.clear();
        } catch (ArchiveException e) {
            e.printStackTrace();
            untarredFiles.clear();
        } catch (IOException e) {
            e.printStackTrace();
            untarredFiles.clear();
        }
        return untarredFiles;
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
        final File outputFile = new File(outputDir,
                inputFile.getName().substring(0,(inputFile.getName().length() - 3)));

        try (InputStream fileStream = new FileInputStream(inputFile);
             InputStream inputStream = new GZIPInputStream(fileStream);
             OutputStream outputStream = new FileOutputStream(outputFile)) {
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return outputFile;
    }
}
