/*
 * Runs one POST on AsyncTask's background thread and delivers a single string to the listener on
 * the main thread. doInBackground stores the tag and returns the first reply line or a failure
 * string; onPostExecute passes both on. An AsyncTask runs only once, so each request needs a new
 * instance.
 */
package com.zenvotec.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts one request to the API, form-encoded as FeedbackActivity's communicator does:
 * execute(url, tag, value) sends tag=&lt;tag&gt;&amp;value=&lt;value&gt;. The reply's first line and
 * the tag go back to the listener. A failure comes back as a string that is not JSON.
 */
public class ApiCommunicator extends AsyncTask<String, String, String> {

    private final ApiResponseListner listener;
    /**
     * Written on the background thread and read in onPostExecute. AsyncTask orders these two
     * steps, so the listener gets the tag that this run sent.
     */
    private String tag = "";

    public ApiCommunicator(ApiResponseListner listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... args) {
        // args are url, tag and value. This line is outside the try, so a call with fewer than two
        // args throws instead of returning a failure string.
        tag = args[1];
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(args[0]).openConnection();
            // 15 s each for connecting and for each read; a timeout lands in the catch.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            Writer writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            // E.g. tag "AssemblyList" with value "" sends tag=AssemblyList&value=. Encoding keeps
            // & or = inside a value from breaking the form.
            writer.write("tag=" + URLEncoder.encode(tag, "UTF-8") + "&value=" + URLEncoder.encode(args[2], "UTF-8"));
            // Closing the writer sends the whole body before the response code is requested.
            writer.close();

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // E.g. a 500 returns "false : 500", which JSON parsing in the listener rejects.
                return "false : " + responseCode;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Only the first line is kept, so a reply's JSON must fit on one line; an empty body
            // gives "".
            String line = br.readLine();
            br.close();
            return line == null ? "" : line;
        } catch (Exception ex) {
            // A null exception message gives "Exception: null".
            return "Exception: " + ex.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.OnResponseListener(result, tag);
    }
}
