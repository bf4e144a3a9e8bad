/*
 * Downloads the file at the URL passed to execute into a temporary file in the app's cache
 * directory, then hands that file, or null on any failure, to the listener. AsyncTask runs
 * doInBackground off the main thread and onPostExecute on it, so the listener is called on the
 * main thread.
 */
package com.beltarix.sikomliving.network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader extends AsyncTask<String, Void, File> {

    public interface FileDownloaderListener {
        void onFileDownloaded(File file);
    }

    private FileDownloaderListener listener;
    private Context context;

    public FileDownloader(FileDownloaderListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // Receives null when the download failed, so the listener must check for it.
        listener.onFileDownloaded(file);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... params) {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            // The read timeout is 5 s and the connect timeout is 10 s. A stall past either throws,
            // the catch handles it, and the method returns null.
            connection.setReadTimeout(5 * 1000);
            connection.setConnectTimeout(10 * 1000);

            InputStream inputStream = connection.getInputStream();
            input = new BufferedInputStream(inputStream, 5 * 1024);
            // The suffix is appended as given, so file names end in "zip" with no dot added. Each
            // call creates a new file, and nothing here deletes it.
            File outputFile = File.createTempFile("sl_dfu_temp_file", "zip", context.getCacheDir());
            output = new FileOutputStream(outputFile);

            byte[] data = new byte[5 * 1024];

            int count;
            // Copies in 5 KiB chunks until read returns -1 at the end of the stream, writing only
            // count bytes of each chunk.
            while ((count = input.read(data)) != -1)
                output.write(data, 0, count);

            output.flush();
            output.close();
            input.close();

            return outputFile;

        } catch(Exception e ) {
            e.printStackTrace();
            return null;
        } finally {
            // These calls also run after the explicit closes above and after a failure partway
            // through the copy. closeQuietly skips streams that were never opened and ignores
            // close errors.
            closeQuietly(output);
            closeQuietly(input);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

}
