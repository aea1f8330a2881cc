/*
 * Shows a screen where picking an assembly from a spinner fetches that assembly's officer list
 * over the network and shows it in an auto-advancing pager, alongside a second auto-advancing
 * image slider. The assembly list arrives as the "LIST" intent extra. A selection starts an
 * ApiCommunicator request whose reply comes back through OnResponseListener, which parses the JSON
 * and hands the list to init. Both sliders work the same way: a java.util.Timer fires every 3000
 * ms on its own thread and posts a Runnable to a Handler created on the main thread, so page
 * changes run on the UI thread. onDestroy cancels both timers; squadTimer exists only once a
 * response has reached init.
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

import com.viewpagerindicator.CirclePageIndicator;
import com.zenvotec.R;
import com.zenvotec.adapter.AssemblySpinnerAdapter;
import com.zenvotec.adapter.CoverFlowAdapter;
import com.zenvotec.adapter.FlyinSquadPageAdapter;
import com.zenvotec.model.AssemblyModel;
import com.zenvotec.model.OfficersModel;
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

public class FlyingSquadActivity extends AppCompatActivity implements ApiResponseListner {

    private MyProgressDialog progressDialog;
    private ArrayList<OfficersModel> officersModelList = null;
    private ViewPager squadPager;
    /**
     * Static, so the slider position outlives this activity instance: reopening the screen resumes
     * counting where the last instance stopped instead of at 0.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Drawable lists handed together to CoverFlowAdapter, which decides how they become slider
     * pages.
     */
    private ArrayList galleryImages1 =
            new ArrayList(Arrays.asList(
                    R.drawable.first_image,
                    R.drawable.second_image));
    private ArrayList galleryImages2 =
            new ArrayList(Arrays.asList(
                    R.drawable.third_image,
                    R.drawable.fourth_image
            ));
    /**
     * Index the squad timer shows next; it wraps to 0 once it equals squadNUM_PAGES, and init's
     * page listener overwrites it on every page selection.
     */
    private int squadcurrentPage = 0;
    /**
     * Size of the officer list last passed to init, used as the wrap point for squadcurrentPage.
     */
    private int squadNUM_PAGES = 0;
    private Timer swipeTimer;
    /**
     * Replaced on every init call, so it belongs to the officer list currently shown.
     */
    private Timer squadTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flying_squad);


        squadPager = findViewById(R.id.squad_pager);

        final TextView mMarqueeTv = findViewById(R.id.header);
        mMarqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Four slogan strings are joined into one marquee line; the leading spaces in the later
        // ones are the gaps between them as the text scrolls.
        String first = "20 नवंबर की भोर चलो मतदान केंद्र की ओर।";
        String second = "      शत-प्रतिशत मतदान बनेगा जशपुर का अभिमान।";
        String third = "      जश-प्रण की है ये पुकार मतदान करेंगे अबकी बार।";
        String fourth = "       वोट डालने जाना है अपना \u095e\u0930\u094d\u095b निभाना है।";
        mMarqueeTv.setText(first + second + third + fourth);
        // A marquee only scrolls while the TextView is selected and single-line, which is why both
        // calls are made.
        mMarqueeTv.setSelected(true);
        mMarqueeTv.setSingleLine(true);

        // Positions in this list match spinner positions, which is how onItemSelected finds the
        // chosen assembly's ac number.
        final ArrayList<AssemblyModel> assemblyModelArrayList = getIntent().getParcelableArrayListExtra("LIST");

        //set spinner adapter
        Spinner spinner = findViewById(R.id.spinner1);
        spinner.setAdapter(new AssemblySpinnerAdapter(FlyingSquadActivity.this, android.R.layout.simple_spinner_item, assemblyModelArrayList) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Reuses the base adapter's row, forces it visible and fixes its height at 100
                // pixels, so every dropdown entry is the same height whatever the base layout
                // sets.
                View mView = super.getDropDownView(position, convertView, parent);
                mView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = mView.getLayoutParams();
                params.height = 100;
                mView.setLayoutParams(params);
                return mView;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Spinner also reports its initial selection after layout, so the first assembly's
            // officers load as soon as the screen opens. Each request shows a non-cancelable
            // dialog that OnResponseListener dismisses.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (Utility.getInstance().checkNetworkStatus(FlyingSquadActivity.this)) {

                    progressDialog = new MyProgressDialog(FlyingSquadActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The second argument is the same tag OnResponseListener checks for; the third
                    // is the chosen assembly's number.
                    new ApiCommunicator(FlyingSquadActivity.this).execute(Utility.BASE_URL, "OfficerList1", assemblyModelArrayList.get(i).getAc_number());

                } else {
                    // Offline: any dialog left from an earlier request is closed and no request is
                    // sent, so the pager keeps the previous officers.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(FlyingSquadActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        //news and image slider
        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(FlyingSquadActivity.this,galleryImages1,galleryImages2));
        // The auto-slide wraps at this count. With a count of 2 the ticks select pages 0, 1, 0, 1
        // and so on; the first tick selects page 0, which is already on screen, so the first
        // visible move comes about 6 s after start.
        NUM_PAGES = mPager.getAdapter().getCount();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {

                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: the current index is shown, then the counter moves on for the
                // next tick.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread; posting to the Handler moves the page
                // change onto the main thread, where views may be touched.
                handler.post(Update);
            }
        }, 3000, 3000);



        // fed-back button
        findViewById(R.id.feedbacklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FlyingSquadActivity.this, FeedbackActivity.class));
            }
        });

        Button main_menu_btn = findViewById(R.id.main_menu_btn);

        main_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing the screen leads to onDestroy, which stops the timers.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer threads, which would otherwise keep this screen alive.
        swipeTimer.cancel();
        if (squadTimer != null) {
            squadTimer.cancel();
        }
    }

    //Api Response Listener
    @Override
    public void OnResponseListener(String response, String method) {
        // Only the officer-list reply is handled; any other tag is ignored.
        if (method.equals("OfficerList1")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only a "success" of "1" (any case) fills the list. Otherwise init gets it empty,
                // so no earlier assembly's officers stay.
                officersModelList = new ArrayList<>();
                if (jsonObject.optString("success").equalsIgnoreCase("1")) {

                    JSONArray officersList = jsonObject.optJSONArray("OfficerList1");

                    if (officersList != null) {

                        for (int l = 0; l < officersList.length(); l++) {
                             OfficersModel officersModel= new OfficersModel();

                            // getString throws JSONException on any missing key, which lands in
                            // the catch: the dialog closes but init isn't called, so the pager
                            // keeps the previous list.
                            officersModel.setId(officersList.optJSONObject(l).getString("id"));
                            officersModel.setAc_id(officersList.optJSONObject(l).getString("ac_id"));
                            officersModel.setAc_name(officersList.optJSONObject(l).getString("ac_name"));
                            officersModel.setOfficer_name(officersList.optJSONObject(l).getString("officer_name"));
                            officersModel.setOfficer_post(officersList.optJSONObject(l).getString("officer_post"));
                            officersModel.setMobile_o1(officersList.optJSONObject(l).getString("mobile_o1"));
                            officersModel.setMobile_o2(officersList.optJSONObject(l).getString("mobile_o2"));
                            officersModel.setAsst_officer1(officersList.optJSONObject(l).getString("asst_officer1"));
                            officersModel.setMobile_ao1(officersList.optJSONObject(l).getString("mobile_ao1"));
                            officersModel.setAsst_officer2(officersList.optJSONObject(l).getString("asst_officer2"));
                            officersModel.setMobile_ao2(officersList.optJSONObject(l).getString("mobile_ao2"));
                            officersModel.setAsst_officer3(officersList.optJSONObject(l).getString("asst_officer3"));
                            officersModel.setMobile_ao3(officersList.optJSONObject(l).getString("mobile_ao3"));
                            officersModel.setAsst_officer4(officersList.optJSONObject(l).getString("asst_officer4"));
                            officersModel.setMobile_ao4(officersList.optJSONObject(l).getString("mobile_ao4"));

                            officersModelList.add(officersModel);

                        }
                    }
                }
                init(officersModelList);
                // Dismissed only after init, so the dialog stays up while the pager is rebuilt.
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds the officer pager for each new list: a fresh adapter, the indicator rebound to the
     * pager, and a new 3000 ms timer in place of the old one.
     */
    private void init(final ArrayList<OfficersModel> officersModelList) {

        squadPager.setAdapter(new FlyinSquadPageAdapter(this, officersModelList));

        CirclePageIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(squadPager);

        // Density converts dp to pixels for the radius below: 5 dp becomes 10 px at density 2.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // With an empty list this is 0, so the wrap check resets the counter to 0 on every tick.
        squadNUM_PAGES = officersModelList.size();

        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (squadcurrentPage == squadNUM_PAGES) {
                    squadcurrentPage = 0;
                }
                squadPager.setCurrentItem(squadcurrentPage++, true);
            }
        };
        // The previous list's timer stops, so only one advances the pager.
        if (squadTimer != null) {
            squadTimer.cancel();
        }
        squadTimer = new Timer();
        squadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

// Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Both manual swipes and timer moves are reported here; storing the position puts
                // the timer's counter on the page actually shown.
                squadcurrentPage = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
