/*
 * Locates a polling booth on a map. Choosing an assembly from the list passed in the launching
 * Intent sends a BoothDetails request, and the reply fills a booth spinner. Choosing a booth
 * parses its coordinates, which arrive as strings, and passes them to setMap. setMap marks the
 * booth and stores latlng, which the navigate button reads to open directions. The embedded
 * MapView works only because each activity lifecycle call is forwarded to it. Two buttons switch
 * between a main-menu layout and a map layout, beside a marquee header, a timed image pager and a
 * feedback link.
 */
package com.zenvotec.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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
 * ApiCommunicator returns the BoothDetails reply through OnResponseListener.
 */
public class PollingMapActivity extends AppCompatActivity implements ApiResponseListner {

    /**
     * A new dialog is made for each request and dismissed in OnResponseListener or by the next
     * offline selection.
     */
    private MyProgressDialog progressDialog;
    /**
     * setMap assigns this. It stays null until a booth with coordinates is chosen, and the
     * navigate button checks for that.
     */
    private LatLng latlng;
    /**
     * setMap stores the chosen booth's name here next to latlng.
     */
    private String destination;
    /**
     * Null until the first reply, then the list backing the booth spinner; booth positions index
     * directly into it.
     */
    private ArrayList<BoothModel> boothModelArrayList = null;
    private Spinner boothSpinner;
    /**
     * Every override below that forwards a lifecycle call exists for this view, and setMap draws
     * on its map.
     */
    private MapView mapView;
    private TextView vName;
    private TextView mName;

    /**
     * Static, so the slider index is shared by every instance of this class and survives reopening
     * the screen.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private Timer swipeTimer;
    /**
     * These drawable lists go to CoverFlowAdapter, which turns them into pages.
     */
    private ArrayList galleryImages1 = new ArrayList(Arrays.asList(R.drawable.first_image, R.drawable.second_image));
    private ArrayList galleryImages2 = new ArrayList(Arrays.asList(R.drawable.third_image, R.drawable.fourth_image));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polling_map);

        TextView headerText = findViewById(R.id.header);
        vName = findViewById(R.id.v_name);
        mName = findViewById(R.id.m_name);

        // The marquee only scrolls while the view is selected and on one line, which the calls
        // after setText provide.
        headerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        headerText.setText("20 नवंबर की भोर चलो मतदान केंद्र की ओर।      शत-प्रतिशत मतदान बनेगा जशपुर का अभिमान।     " +
                " जश-प्रण की है ये पुकार मतदान करेंगे अबकी बार।       वोट डालने जाना है अपना \u095e\u0930\u094d\u095b निभाना है\u0964");
        headerText.setSelected(true);
        headerText.setSingleLine(true);

        // Supplied under the key LIST; it fills the assembly spinner and is indexed by position on
        // selection.
        final ArrayList<AssemblyModel> assemblyModelArrayList = getIntent().getParcelableArrayListExtra("LIST");

        // Each menu button shows one of these layouts and hides the other, so only one is visible
        // after a press.
        final LinearLayout mainMenuLayout = findViewById(R.id.main_menu);
        final RelativeLayout mapMenuLayout = findViewById(R.id.map_menu);

        // Final because the booth listener reads its selected item to label the booth's assembly.
        final Spinner assemblySpinner = findViewById(R.id.spinner1);
        boothSpinner = findViewById(R.id.spinner2);

        // Dropdown rows are forced visible and 100 pixels tall; since LayoutParams height is in
        // pixels, the physical size depends on density.
        AssemblySpinnerAdapter acSpinnerAdapter = new AssemblySpinnerAdapter(this, android.R.layout.simple_spinner_item, assemblyModelArrayList) {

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
        assemblySpinner.setAdapter(acSpinnerAdapter);

        Button mainMenu = findViewById(R.id.main_menu_btn);
        Button mapMenu = findViewById(R.id.map_menu_btn);

        mainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainMenuLayout.setVisibility(View.VISIBLE);
                mapMenuLayout.setVisibility(View.GONE);
            }
        });

        mapMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainMenuLayout.setVisibility(View.GONE);
                mapMenuLayout.setVisibility(View.VISIBLE);
            }
        });

        mapView = findViewById(R.id.map_view);
        // MapView has to receive onCreate with the saved state before use; the other lifecycle
        // calls are passed on in the overrides below.
        mapView.onCreate(savedInstanceState);
        // The ready callback does nothing; all drawing happens in setMap through mapView.getMap().
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
            }
        });

        findViewById(R.id.navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No booth selected yet, so there is no destination
                if (latlng == null) {
                    return;
                }

                Uri.Builder builder = new Uri.Builder();
                // The empty path segment gives the dir path a trailing slash. The query carries
                // api=1 and the destination as latitude,longitude. For a booth at 22.5 and 84.2
                // the destination value is 22.5,84.2 before query encoding.
                builder.scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", latlng.latitude + "," + latlng.longitude);

                String url = builder.build().toString();
                Log.d("Directions", url);
                // A view intent on the link lets the system choose an app that handles it, such as
                // a maps app or a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        assemblySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Without a connection no request is sent, and the booth list and map stay as they
                // were.
                if (Utility.getInstance().checkNetworkStatus(PollingMapActivity.this)) {
                    progressDialog = new MyProgressDialog(PollingMapActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The flag is passed back as OnResponseListener's second argument, and the ac
                    // number picks which assembly's booths come back.
                    new ApiCommunicator(PollingMapActivity.this).execute(Utility.BASE_URL, "BoothDetails",
                            assemblyModelArrayList.get(position).getAc_number());
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(PollingMapActivity.this, "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        boothSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Here vName shows the selected assembly's name and mName the booth's name, not
                // the officer details the other screen shows.
                vName.setText(((AssemblyModel) assemblySpinner.getSelectedItem()).getAc_name());
                mName.setText(boothModelArrayList.get(position).getBooth_name());
                // Coordinates arrive as strings. Double.parseDouble throws NumberFormatException
                // on a blank or non-numeric value: that booth gets no marker and no directions.
                try {
                    // Latitude is parsed before longitude; only when both parse does setMap move
                    // the marker and set latlng.
                    setMap(Double.parseDouble(boothModelArrayList.get(position).getBooth_lat()), Double.parseDouble(boothModelArrayList.get(position).getBooth_long()), boothModelArrayList.get(position).getBooth_name());
                } catch (NumberFormatException e) {
                    latlng = null;
                    // Clearing the map removes the previous booth's marker, so an unparseable
                    // booth is not shown at the old position.
                    mapView.getMap().clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(this, galleryImages1, galleryImages2));
        // Read after setAdapter, so the wrap point matches the adapter's page count.
        NUM_PAGES = mPager.getAdapter().getCount();

        // Advance the image pager every 3 seconds
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The index is used and then incremented. With a count of 2 the pages go 0, 1, 0,
                // 1. The first tick selects page 0, already on screen, so the first visible move
                // comes at 6 seconds.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The handler was created on the main thread in onCreate, so posting to it runs
                // Update on the UI thread rather than the Timer's thread.
                handler.post(Update);
            }
        }, 3000, 3000);

        findViewById(R.id.feedbacklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PollingMapActivity.this, FeedbackActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passed on so the MapView releases its resources along with the activity.
        mapView.onDestroy();
        // Stops the slider's timer thread, which would otherwise keep this screen alive.
        swipeTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView resumes its rendering only when the activity's resume is passed to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the MapView with the activity stops its drawing while the screen is hidden.
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passed on so the map can free its caches when the system runs low on memory.
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own state into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void OnResponseListener(String response, String flag) {

        // Only BoothDetails replies are handled; other flags are ignored.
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
                            BoothModel boothModelObj = new BoothModel();

                            boothModelObj.setId(boothArray.optJSONObject(i).getString("id"));
                            boothModelObj.setAc_id(boothArray.optJSONObject(i).getString("ac_id"));
                            boothModelObj.setNodel_name(boothArray.optJSONObject(i).getString("nodel_name"));
                            boothModelObj.setNodel_mobile(boothArray.optJSONObject(i).getString("nodel_mobile"));
                            // getString throws JSONException on any missing key, which drops the
                            // whole reply through the catch and leaves the old booths. The name is
                            // read from the key botth_name.
                            boothModelObj.setBooth_name(boothArray.optJSONObject(i).getString("botth_name"));
                            boothModelObj.setBooth_lat(boothArray.optJSONObject(i).getString("booth_lat"));
                            boothModelObj.setBooth_long(boothArray.optJSONObject(i).getString("booth_long"));
                            booths.add(boothModelObj);
                        }
                    }
                }
                // Each response rebuilds the booth adapter and replaces the previous assembly's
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
                // A non-empty adapter selects the first booth, which runs the booth listener and
                // moves the map; an empty one leaves the labels and marker unchanged.
                boothSpinner.setAdapter(boothSpinnerAdapter);
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Called only from the booth listener with coordinates that have already been parsed. It
     * stores the position for the navigate button and the name in destination.
     */
    private void setMap(double lat, double lng, String title) {

        latlng = new LatLng(lat, lng);
        destination = title;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latlng);
        markerOptions.title(title);
        // Clearing first keeps at most one marker on the map, the chosen booth's.
        mapView.getMap().clear();
        // newLatLng pans to the booth and keeps the current zoom level.
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLng(latlng));
        mapView.getMap().addMarker(markerOptions);
    }
}
