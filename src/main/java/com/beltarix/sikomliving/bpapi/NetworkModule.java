/*
 * Runs one HTTP request per instance as an AsyncTask on the shared thread pool and reports the
 * outcome to a NetworkHandler. The constructor fixes the URL and optional Basic credentials, and
 * the four-argument form also sets POST form parameters. startTask then starts doInBackground,
 * which connects, sends any body, reads the status and, for statuses below 400, reads the body
 * into responseData. Its integer result, the status or -1 for a local or transport failure,
 * reaches onPostExecute on the UI thread, which calls dataReceived, networkError or serverError.
 * responseData and responseCode are written in the background and read only afterwards, in
 * onPostExecute.
 */
package com.beltarix.sikomliving.bpapi;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.auth.UsernamePasswordCredentials;

public class NetworkModule extends AsyncTask<String, Boolean, Integer> {

    public static final String WRONG_PASSWORD = "WRONG_PASSWORD";

    /**
     * Holds the body joined from all its lines with the line breaks removed. It stays "" unless a
     * status below 400 is read.
     */
    private String responseData;
    /**
     * Stays -1 until getResponseCode returns, so a failure before the server answers keeps -1.
     */
    private int responseCode;
    private String login;
    private String password;
    private boolean post;
    private String urlString;
    private NetworkHandler networkHandler;
    private List<NameValuePair> paramsPost;

    /**
     * GET form: with null credentials no Authorization header is sent.
     */
    public NetworkModule(UsernamePasswordCredentials credentials, String urlText, NetworkHandler handler) {
        this.responseData = "";
        this.responseCode = -1;
        this.login = null;
        this.password = null;
        this.post = false;
        this.paramsPost = null;

        this.networkHandler = handler;
        this.urlString = urlText;
        if(credentials != null){
            this.login = credentials.getUserName();
            this.password = credentials.getPassword();
        }else{
            this.login = null;
            this.password = null;
        }
        this.post = false;
    }

    /**
     * POST form: doInBackground sends paramsPost as a URL-encoded form body.
     */
    public NetworkModule(UsernamePasswordCredentials credentials, String urlText, NetworkHandler handler, List<NameValuePair> paramsPost) {
        this.responseData = "";
        this.responseCode = -1;
        this.login = null;
        this.password = null;
        this.post = false;
        this.paramsPost = null;

        this.networkHandler = handler;
        this.urlString = urlText;
        if(credentials != null){
            this.login = credentials.getUserName();
            this.password = credentials.getPassword();
        }else{
            this.login = null;
            this.password = null;
        }
        this.post = true;
        this.paramsPost = paramsPost;
    }

    /**
     * THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing on the serial
     * default executor. As with any AsyncTask, one instance can be started only once.
     */
    public void startTask(String... urls) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
        }

    /**
     * Builds a form-encoded string. For example, the pairs ("a","1 2") and ("b","x&y") give
     * "a=1+2&b=x%26y", and an empty list gives "".
     */
    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params)
        {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * readLine strips line terminators, so "a\nb" comes back as "ab".
     */
    private String bufferedReaderToString(BufferedReader reader) throws IOException {
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        return out.toString();
    }

    @Override
    protected Integer doInBackground(String... urls) {

        HttpURLConnection connection = null;
        try {
            // The target is the URL given to the constructor; the urls varargs are not used to
            // build it.
            URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();

            if (this.login != null && this.password != null) {
                String userCredentials = this.login + ":" + this.password;
                // NO_WRAP keeps the Base64 text on one line, because a trailing newline would
                // corrupt the header value. getBytes uses the platform default charset.
                String basicAuth = "Basic " + new String(Base64.encode(userCredentials.getBytes(), Base64.NO_WRAP));
                connection.setRequestProperty("Authorization", basicAuth);
            }

            if (post) {

                connection.setRequestMethod("POST");

                // Calling startTask() with no arguments still passes a non-null empty array, so
                // the body is written; only a null array skips it.
                if (urls != null)
                {

                    // This must come before getOutputStream, which opens the connection for
                    // writing.
                    connection.setDoOutput(true);

                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getQuery(paramsPost));
                    writer.flush();
                    writer.close();
                    os.close();

                }

            }

        } catch (Exception e) {
            // Any failure up to this point, including a malformed URL or a failed body write, ends
            // as -1 and so as networkError.
            e.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            return -1;
        }

        try {
            // getInputStream throws for statuses of 400 and above, so their body is never read and
            // responseData stays "". They end as serverError with the code.
            this.responseCode = connection.getResponseCode();
            if (this.responseCode >= 400) {
                connection.disconnect();
                return this.responseCode;
            }
        } catch (Exception e) {
            // getResponseCode sends the request if it has not been sent yet, so an IOException
            // here, such as no connection, also yields -1.
            e.printStackTrace();
            try {
                connection.disconnect();
            } catch (Exception e2) {
                e2.printStackTrace();
                // Retry the disconnect once before giving up
                try {
                    connection.disconnect();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return -1;
            }
            return -1;
        }

        try {
            // This reaches onProgressUpdate, which does nothing.
            publishProgress(true);
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            this.responseData = this.bufferedReaderToString(reader);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                connection.disconnect();
            } catch (Exception e2) {
                e2.printStackTrace();
                return -1;
            }
            return -1;
        }

        try {
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Reached only for a status below 400 whose body was read fully. Of these, only 200
        // becomes dataReceived.
        return this.responseCode;
    }

    @Override
    protected void onProgressUpdate(Boolean... progress) {
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Without a handler the result is dropped.
        if (null == this.networkHandler) return;
        // Only exactly 200 delivers data. Other 2xx and 3xx codes, and 400 and above, go to
        // serverError with responseCode.
        switch (result) {
            case 200:
                this.networkHandler.dataReceived(this.responseData);
                break;
            // -1 is never an HTTP status, so it can only mark a failure inside doInBackground.
            case -1:
                this.networkHandler.networkError();
                break;
            default:
                this.networkHandler.serverError(this.responseCode);
                break;
        }
    }

    /**
     * Each method is called from onPostExecute, so it runs on the UI thread. Exactly one of them
     * is called for each finished task when a handler is set.
     */
    public interface NetworkHandler {
        public void dataReceived(String string);
        public void networkError();
        public void serverError(int errorCode);
    }

}
