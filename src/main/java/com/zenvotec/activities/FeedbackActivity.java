/*
 * Collects a name, a ten-character phone number and a message, and posts them as a form-encoded
 * "Sugesstion" request to Utility.BASE_URL on a background AsyncTask. The submit handler checks
 * the fields in order and stops at the first one that fails, with a toast. Only when all checks
 * pass and the network is up does it show a non-cancelable progress dialog and start
 * FeedbackCommunicator. onPostExecute reads the reply's "success" field, shows the outcome and
 * dismisses that dialog. A separate Timer cycles a CoverFlowAdapter image slider every three
 * seconds and is cancelled in onDestroy.
 */
package com.zenvotec.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.R;
import com.zenvotec.adapter.CoverFlowAdapter;
import com.zenvotec.utility.MyProgressDialog;
import com.zenvotec.utility.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {

    private ArrayList galleryImages1=new ArrayList<>(Arrays.asList(R.drawable.first_image,
            R.drawable.second_image));
    private ArrayList galleryImages2=new ArrayList<>(Arrays.asList(R.drawable.third_image,
            R.drawable.fourth_image));
    /**
     * Static, so the position belongs to the class. It wraps to 0 on reaching NUM_PAGES; with 2
     * pages the ticks show 0, 1, 0, 1.
     */
    private  static int currentPage = 0;
    private  static int NUM_PAGES = 0;
    /**
     * Created on each submit that passes the checks, and dismissed in onPostExecute of the task it
     * was shown for.
     */
    private MyProgressDialog progressDialog;
    private Timer swipeTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView header = findViewById(R.id.header);
        header.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        header.setText("20 \u0928\u0935\u0902\u092c\u0930 \u0915\u0940 \u092d\u094b\u0930 \u091a\u0932\u094b \u092e\u0924\u0926\u093e\u0928 \u0915\u0947\u0902\u0926\u094d\u0930 \u0915\u0940 \u0913\u0930\u0964      \u0936\u0924-\u092a\u094d\u0930\u0924\u093f\u0936\u0924 \u092e\u0924\u0926\u093e\u0928 \u092c\u0928\u0947\u0917\u093e \u091c\u0936\u092a\u0941\u0930 \u0915\u093e \u0905\u092d\u093f\u092e\u093e\u0928\u0964      \u091c\u0936-\u092a\u094d\u0930\u0923 \u0915\u0940 \u0939\u0948 \u092f\u0947 \u092a\u0941\u0915\u093e\u0930 \u092e\u0924\u0926\u093e\u0928 \u0915\u0930\u0947\u0902\u0917\u0947 \u0905\u092c\u0915\u0940 \u092c\u093e\u0930\u0964       \u0935\u094b\u091f \u0921\u093e\u0932\u0928\u0947 \u091c\u093e\u0928\u093e \u0939\u0948 \u0905\u092a\u0928\u093e \u095e\u0930\u094d\u095b \u0928\u093f\u092d\u093e\u0928\u093e \u0939\u0948\u0964");
        header.setSelected(true);
        header.setSingleLine(true);

        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(this,galleryImages1,galleryImages2));
        NUM_PAGES = mPager.getAdapter().getCount();
        // Built on the main thread so Update runs there and not on the Timer thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // Starts 3000 ms after creation and repeats every 3000 ms until onDestroy cancels it.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        final EditText name = findViewById(R.id.edit_name);
        final EditText number = findViewById(R.id.edit_number);
        final EditText msg = findViewById(R.id.edit_msg);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and only the first failure is reported.
                if(!name.getText().toString().isEmpty()){
                    if(!number.getText().toString().isEmpty()){
                        // Only the character count is checked, so the number must be exactly 10
                        // characters long.
                        if(number.getText().toString().length()==10){
                            if(!msg.getText().toString().isEmpty()){

                                if(Utility.getInstance().checkNetworkStatus(FeedbackActivity.this)){
                                    progressDialog = new MyProgressDialog(FeedbackActivity.this);
                                    progressDialog.setTitle("Please wait...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    FeedbackCommunicator feedbackCommunicator = new FeedbackCommunicator();
                                    // The argument order must match doInBackground: URL, request
                                    // tag, name, number, message.
                                    feedbackCommunicator.execute(Utility.BASE_URL,"Sugesstion",name.getText().toString(),number.getText().toString(),msg.getText().toString());
                                } else {
                                    // Only a dialog from an earlier submit can exist here; it is
                                    // dismissed before the toast.
                                    if(progressDialog!=null){
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(FeedbackActivity.this,"No internet connection.",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(FeedbackActivity.this,"Please enter message",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FeedbackActivity.this,"Please enter valid phone number",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeedbackActivity.this,"Please enter phone number",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedbackActivity.this,"Please enter name",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slider's timer thread, which would otherwise keep this screen alive.
        swipeTimer.cancel();
    }

    class FeedbackCommunicator extends AsyncTask<String, String, String> {

        /**
         * Set from args[1] in doInBackground and sent as the "tag" form field.
         */
        private String REQUEST_TYPE = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Arguments are read by position. Fewer than five makes args[4] throw, which the
                // catch turns into an "Exception:" string.
                String APIURL = args[0];
                REQUEST_TYPE = args[1];
                String name = args[2];
                String number = args[3];
                String message = args[4];

                URL url = new URL(APIURL);
                // The fields are gathered in a JSONObject only so getPostDataString can turn them
                // into a form body; the server receives key=value pairs, not JSON.
                JSONObject postDataParams = new JSONObject();

                postDataParams.put("tag", REQUEST_TYPE);
                postDataParams.put("Name", name);
                postDataParams.put("Number", number);
                postDataParams.put("Message", message);

                Log.e("params",postDataParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Fifteen-second limits for connecting and for each read make a stalled server end
                // in the catch rather than leave the task waiting.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body is written and the stream closed before getResponseCode, which sends
                // the request and waits for the status.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();
                // A status other than 200 returns a "false : <code>" string, which onPostExecute
                // cannot parse and reports as not submitted.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line="";
                    // Only the first line of the reply is read, so a JSON reply must fit on one
                    // line to parse.
                    if((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    return sb.toString();
                } else {
                    return "false : "+responseCode;
                }
            } catch (Exception ex) {
                // Errors come back as a string rather than being thrown, so onPostExecute still
                // runs and dismisses the dialog.
                return "Exception: " + ex.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // A parsed reply whose success is not "1" shows no toast; only a result that fails
                // to parse shows the failure toast.
                JSONObject object = new JSONObject(result);
                String success = object.optString("success");
                if(success.equalsIgnoreCase("1")){
                    Toast.makeText(FeedbackActivity.this,"Feedback submitted successfully",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(FeedbackActivity.this,"Not able to submit. Please try again later",Toast.LENGTH_SHORT).show();
            }
            // Reached on both paths, so the dialog closes whatever the reply.
            progressDialog.dismiss();
        }

        /**
         * Builds a form-encoded body: each key and value is UTF-8 URL-encoded and the pairs are
         * joined by &. For example, Name "A B" and Number "123" give Name=A+B&Number=123, in the
         * order keys() returns them.
         */
        public String getPostDataString(JSONObject params) throws Exception {
            StringBuilder result = new StringBuilder();
            boolean first = true;

            Iterator<String> itr = params.keys();

            while (itr.hasNext()) {
                String key = itr.next();
                Object value = params.get(key);
                // The & goes before every pair except the first, so there is no leading or
                // trailing separator.
                if (first)
                    first = false;
                else
                    result.append("&");
                result.append(URLEncoder.encode(key, "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
            return result.toString();
        }
    }
}
