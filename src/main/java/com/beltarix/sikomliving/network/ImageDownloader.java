/*
 * Loads one image off the main thread with AsyncTask. execute is given the URL string as
 * params[0], and doInBackground connects, decodes the stream into a Bitmap and closes it.
 * onPostExecute then passes the result to the listener on the main thread, and that result may be
 * null.
 */
package com.beltarix.sikomliving.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    public interface ImageDownloaderListener {
        void onImageDownloaded(Bitmap bitmap);
    }

    private ImageDownloaderListener listener;

    public ImageDownloader(ImageDownloaderListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        listener.onImageDownloaded(bitmap);
    }

    /**
     * Returns null when the download or the decoding fails.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            // Both timeouts are in milliseconds: 5 s between reads, and 10 s below to set up the
            // connection.
            connection.setReadTimeout(5 * 1000);
            connection.setConnectTimeout(10 * 1000);

            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();

            return bitmap;

        } catch(Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

}
