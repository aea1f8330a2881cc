/*
 * Shows the nodal officer for a polling booth. Choosing an assembly from the list passed in the
 * launching Intent sends a BoothDetails request through ApiCommunicator. ApiCommunicator then
 * calls OnResponseListener with that flag, and the reply fills a second spinner of booths. Picking
 * a booth writes its officer's name and mobile number into two labels. A progress dialog is
 * created before each request and dismissed when the reply is handled. The screen also has a
 * marquee header, an image pager advanced by a timer, a feedback link and a button that closes the
 * screen.
 */
package com.zenvotec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotec.R;
import com.zenvotec.adapter.AssemblySpinnerAdapter;
import com.zenvotec.adapter.BoothSpinnerAdapter;
import com.zenvotec.adapter.CoverFlowAdapter;
import com.zenvotec.model.AssemblyModel;
import com.zenvotec.model.BoothModel;
import com.zenvotec.network.ApiCommunicator;
import com.zenvotec.network.ApiResponseListner;
import com.zenvotec.utility.MyProgressDialog;
import com.zenvotec.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiCommunicator reports replies through the ApiResponseListner callback below, and each reply
 * replaces the booth list.
 */
public class NodalOfficerActivity extends AppCompatActivity implements ApiResponseListner {

    /**
     * A new dialog is made for each booth request; the no-network branch dismisses whatever dialog
     * an earlier request left behind.
     */
    private MyProgressDialog progressDialog;
    /**
     * Null until the first BoothDetails reply, then the list the booth adapter is built from, so a
     * booth spinner position indexes straight into it.
     */
    private ArrayList<BoothModel> boothModelArrayList = null;
    private Spinner boothSpinner;
    private TextView vName;
    private TextView mName;

    /**
     * Static, so the slider index is shared by every instance of this class and carries over when
     * the screen is opened again.
     */
    private static int currentPage = 0;
    /**
     * Overwritten in onCreate with the pager adapter's count; Update resets currentPage to 0 when
     * it reaches this value.
     */
    private static int NUM_PAGES = 0;
    private Timer swipeTimer;
    /**
     * Two drawable lists handed to CoverFlowAdapter, which decides how they become pages.
     */
    private ArrayList galleryImages1 = new ArrayList(Arrays.asList(R.drawable.first_image, R.drawable.second_image));
    private ArrayList galleryImages2 = new ArrayList(Arrays.asList(R.drawable.third_image, R.drawable.fourth_image));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodal_officer);

        vName = findViewById(R.id.v_name);
        mName = findViewById(R.id.m_name);

        TextView headerText = findViewById(R.id.header);
        // Marquee scrolling only runs while the view is selected and on a single line, which the
        // two calls after setText provide.
        headerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerText.setText("20 नवंबर की भोर चलो मतदान केंद्र की ओर।      शत-प्रतिशत मतदान बनेगा जशपुर का अभिमान।     " +
                " जश-प्रण की है ये पुकार मतदान करेंगे अबकी बार।       वोट डालने जाना है अपना \u095e\u0930\u094d\u095b निभाना है\u0964");
        headerText.setSelected(true);
        headerText.setSingleLine(true);

        // Read under the key LIST. It backs the first spinner and is indexed again by position
        // when an assembly is chosen.
        final ArrayList<AssemblyModel> assemblyModelArrayList = getIntent().getParcelableArrayListExtra("LIST");

        Spinner assemblySpinner = findViewById(R.id.spinner1);
        boothSpinner = findViewById(R.id.spinner2);

        // The anonymous subclass forces every dropdown row visible and 100 pixels tall;
        // LayoutParams height is in pixels, so the physical row size depends on screen density.
        AssemblySpinnerAdapter assemblySpinnerAdapter = new AssemblySpinnerAdapter(this, android.R.layout.simple_spinner_item, assemblyModelArrayList) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = 100;
                v.setLayoutParams(params);
                return v;
            }
        };
        assemblySpinner.setAdapter(assemblySpinnerAdapter);

        assemblySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Requests are sent only when the network check passes; otherwise a toast appears
                // and the booth spinner keeps its earlier list.
                if (Utility.getInstance().checkNetworkStatus(NodalOfficerActivity.this)) {
                    progressDialog = new MyProgressDialog(NodalOfficerActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The arguments are the base URL, the flag that OnResponseListener matches on,
                    // and the chosen assembly's ac number.
                    new ApiCommunicator(NodalOfficerActivity.this).execute(Utility.BASE_URL, "BoothDetails",
                            assemblyModelArrayList.get(position).getAc_number());
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(NodalOfficerActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boothSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both labels read the same position in boothModelArrayList, which matches the
                // adapter built from that list in OnResponseListener.
                vName.setText(boothModelArrayList.get(position).getNodel_name());
                mName.setText(boothModelArrayList.get(position).getNodel_mobile());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(this, galleryImages1, galleryImages2));
        // This is read after setAdapter, so NUM_PAGES equals the count CoverFlowAdapter reports.
        NUM_PAGES = mPager.getAdapter().getCount();

        // Advance the image pager every 3 seconds
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The current index is passed and then incremented. With a count of 3 the pages go
                // 0, 1, 2, then the check resets to 0. The first tick selects page 0, which is
                // already showing, so the first visible move comes at the second tick.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, so it posts to a handler created on the main
                // thread in onCreate; Update therefore touches the pager only on the UI thread.
                handler.post(Update);
            }
        }, 3000, 3000);

        findViewById(R.id.feedbacklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(NodalOfficerActivity.this, FeedbackActivity.class));
            }
        });

        Button mainMenuButton = findViewById(R.id.main_menu_btn);

        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the activity below it in the task.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slider's timer thread, which would otherwise keep this screen alive.
        swipeTimer.cancel();
    }

    @Override
    public void OnResponseListener(String response, String flag) {

        // Only replies tagged BoothDetails are handled; any other flag is ignored.
        if (flag.equals("BoothDetails")) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                ArrayList<BoothModel> booths = new ArrayList<>();
                // When success is missing or not 1, no booths are read, and the spinner below is
                // rebuilt with an empty list.
                if (jsonObject.optString("success").equalsIgnoreCase("1")) {
                    JSONArray boothArray = jsonObject.optJSONArray("BoothDetails");

                    if (boothArray != null) {
                        for (int i = 0; i < boothArray.length(); i++) {
                            BoothModel boothModel = new BoothModel();

                            // getString throws JSONException when a key is missing. That abandons
                            // the whole reply: the catch dismisses the dialog, and the spinner
                            // keeps its earlier booths. The booth name is read from the key
                            // botth_name.
                            boothModel.setId(boothArray.optJSONObject(i).getString("id"));
                            boothModel.setAc_id(boothArray.optJSONObject(i).getString("ac_id"));
                            boothModel.setNodel_name(boothArray.optJSONObject(i).getString("nodel_name"));
                            boothModel.setNodel_mobile(boothArray.optJSONObject(i).getString("nodel_mobile"));
                            boothModel.setBooth_name(boothArray.optJSONObject(i).getString("botth_name"));
                            boothModel.setBooth_lat(boothArray.optJSONObject(i).getString("booth_lat"));
                            boothModel.setBooth_long(boothArray.optJSONObject(i).getString("booth_long"));
                            booths.add(boothModel);
                        }
                    }
                }
                // The adapter is rebuilt on every response, which replaces the previous assembly's
                // booths. A failed reply leaves both empty.
                boothModelArrayList = booths;
                BoothSpinnerAdapter boothSpinnerAdapter = new BoothSpinnerAdapter(this, android.R.layout.simple_spinner_item, boothModelArrayList) {

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        v.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        params.height = 100;
                        v.setLayoutParams(params);
                        return v;
                    }
                };
                // Setting a non-empty adapter selects the first booth, which runs the booth
                // listener and fills the labels; with an empty list the labels keep their last
                // text.
                boothSpinner.setAdapter(boothSpinnerAdapter);
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
