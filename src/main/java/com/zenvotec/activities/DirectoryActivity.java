/*
 * Shows directory entries chosen by type. A spinner lists the types passed in the starting Intent.
 * Each selection sends a "DirectorySearch1" request through ApiCommunicator, and
 * OnResponseListener turns the JSON reply into DirectorySearchModel objects that init places in a
 * paged view with a dot indicator. Two Timers tick every three seconds on background threads and
 * post Runnables to main-thread Handlers: one cycles a fixed image slider and one cycles the
 * directory pages. The progress dialog field is shared between starting a request and handling its
 * reply, and onDestroy cancels both timers.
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
import com.zenvotec.adapter.CoverFlowAdapter;
import com.zenvotec.adapter.DirectoryPageAdapter;
import com.zenvotec.adapter.DirectorySpinnerAdapter;
import com.zenvotec.model.DirectorySearchModel;
import com.zenvotec.model.DirectoryTypeModel;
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

public class DirectoryActivity extends AppCompatActivity implements ApiResponseListner {

    /**
     * Rebuilt from scratch on every reply, so it holds only the latest type's entries.
     */
    private ArrayList<DirectorySearchModel> directorySearchModelArrayList = null;

    /**
     * The two lists of drawable ids are handed together to CoverFlowAdapter for the top image
     * slider.
     */
    private ArrayList galleryImages1=new ArrayList<>(Arrays.asList(R.drawable.first_image,
            R.drawable.second_image));
    private ArrayList galleryImages2=new ArrayList<>(Arrays.asList(R.drawable.third_image,
            R.drawable.fourth_image));
    /**
     * Static, so the slider position belongs to the class rather than to each screen instance. It
     * indexes the next page to show and is reset to 0 when it reaches NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;


    private ViewPager squadPager;
    /**
     * Next directory page the timer will show, wrapped the same way against squadNUM_PAGES.
     */
    private int squadcurrentPage = 0;
    private int squadNUM_PAGES = 0;
    private Timer swipeTimer;
    private Timer squadTimer;

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        // Looked up once here because init reuses it on every reply.
        squadPager = findViewById(R.id.squad_pager);
        TextView header = findViewById(R.id.header);
        // Marquee scrolling only runs while the view is selected and single-line, which the next
        // two calls set.
        header.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        header.setText("20 \u0928\u0935\u0902\u092c\u0930 \u0915\u0940 \u092d\u094b\u0930 \u091a\u0932\u094b \u092e\u0924\u0926\u093e\u0928 \u0915\u0947\u0902\u0926\u094d\u0930 \u0915\u0940 \u0913\u0930\u0964      \u0936\u0924-\u092a\u094d\u0930\u0924\u093f\u0936\u0924 \u092e\u0924\u0926\u093e\u0928 \u092c\u0928\u0947\u0917\u093e \u091c\u0936\u092a\u0941\u0930 \u0915\u093e \u0905\u092d\u093f\u092e\u093e\u0928\u0964      \u091c\u0936-\u092a\u094d\u0930\u0923 \u0915\u0940 \u0939\u0948 \u092f\u0947 \u092a\u0941\u0915\u093e\u0930 \u092e\u0924\u0926\u093e\u0928 \u0915\u0930\u0947\u0902\u0917\u0947 \u0905\u092c\u0915\u0940 \u092c\u093e\u0930\u0964       \u0935\u094b\u091f \u0921\u093e\u0932\u0928\u0947 \u091c\u093e\u0928\u093e \u0939\u0948 \u0905\u092a\u0928\u093e \u095e\u0930\u094d\u095b \u0928\u093f\u092d\u093e\u0928\u093e \u0939\u0948\u0964");
        header.setSelected(true);
        header.setSingleLine(true);

        // Elements are cast to DirectoryTypeModel on selection, so the starting Intent must carry
        // that type under this key.
        final ArrayList directoryList = getIntent().getParcelableArrayListExtra("DIRECTORY_LIST");
        final Spinner directory_type = findViewById(R.id.spinner1);
        // Application of the Array to the Spinner
        final DirectorySpinnerAdapter spinnerArrayAdapter = new DirectorySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, directoryList) {
            // Forces each drop-down row to be visible and 100 tall; the value is raw pixels, not
            // scaled by density.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = 100;
                v.setLayoutParams(params);
                return v;
            }
        };
        directory_type.setAdapter(spinnerArrayAdapter);
        directory_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The Spinner also reports its first selection after layout, so the first type
                // loads without a tap. Each selection opens a new non-cancelable dialog that stays
                // up until the reply handler dismisses it.
                if(Utility.getInstance().checkNetworkStatus(DirectoryActivity.this)){
                    progressDialog = new MyProgressDialog(DirectoryActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    ApiCommunicator mCommunicator = new ApiCommunicator(DirectoryActivity.this);
                    // Sends the chosen type's id under the same request name that
                    // OnResponseListener checks for.
                    mCommunicator.execute(Utility.BASE_URL,"DirectorySearch1",((DirectoryTypeModel)directoryList.get(i)).getId());
                } else {
                    // Only a dialog from an earlier selection can exist here; it is dismissed
                    // before the toast.
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    Toast.makeText(DirectoryActivity.this,"No internet connection.",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(this,galleryImages1,galleryImages2));
        // Read once, so the slider's wrap point is fixed for the life of this screen.
        NUM_PAGES = mPager.getAdapter().getCount();

        // Created on the main thread, so Update runs there; the Timer's own thread must not touch
        // the pager.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // With 3 pages the ticks show 0, 1 and 2. On the next tick currentPage is 3,
                // resets to 0 and page 0 shows again, giving a cycle of three ticks.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // The first tick comes after 3000 ms, then one every 3000 ms until onDestroy cancels the
        // timer.
        swipeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        findViewById(R.id.feedbacklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DirectoryActivity.this,FeedbackActivity.class));
            }
        });

        Button button = findViewById(R.id.main_menu_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whatever started it.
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

    @Override
    public void OnResponseListener(String response, String requestType) {
        // Replies for any other request type are ignored.
        if (requestType.equals("DirectorySearch1")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString gives an empty string when the key is missing, which counts as failure
                // below.
                String success = jsonObject.optString("success");
                directorySearchModelArrayList = new ArrayList<>();
                if (success.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("DirectorySearch1");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i ++) {
                            DirectorySearchModel directorySearchModel = new DirectorySearchModel();
                            // getString throws if any of the six keys is missing. The catch then
                            // dismisses the dialog without calling init, so the pages already
                            // shown stay as they were.
                            directorySearchModel.setId(jsonArray.optJSONObject(i).getString("id"));
                            directorySearchModel.setName(jsonArray.optJSONObject(i).getString("name"));
                            directorySearchModel.setType(jsonArray.optJSONObject(i).getString("type"));
                            directorySearchModel.setDesignation(jsonArray.optJSONObject(i).getString("designation"));
                            directorySearchModel.setMobile1(jsonArray.optJSONObject(i).getString("mobile1"));
                            directorySearchModel.setMobile2(jsonArray.optJSONObject(i).getString("mobile2"));
                            directorySearchModelArrayList.add(directorySearchModel);
                        }
                    }
                }
                // Reached even when success is not "1" or the array is absent. The list passed is
                // then empty, so no earlier type's entries stay.
                init(directorySearchModelArrayList);
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    // Fills the directory pager and its page indicator
    private void init(ArrayList<DirectorySearchModel> arrayList) {
        // A new adapter replaces the old pages in one step.
        squadPager.setAdapter(new DirectoryPageAdapter(DirectoryActivity.this,arrayList));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(squadPager);
        float density = getResources().getDisplayMetrics().density;
        // A radius of 5 dp converted to pixels; for example, 10 pixels at density 2.
        indicator.setRadius(5 * density);
        // Wrap point for the Update runnable below.
        squadNUM_PAGES = arrayList.size();
        // Main-thread Handler, so the timer thread only posts and the pager is changed on the UI
        // thread.
        Handler handler = new Handler();
        Runnable Update = new Runnable() {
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
                // Brings the auto-advance counter in line with whichever page became selected,
                // including one reached by a swipe.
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
