/*
 * Home screen with a three-column grid of category tiles, a scrolling marquee, an auto-advancing
 * image slider and a feedback shortcut. The assembly and directory lists from the launching intent
 * are kept in public fields. The slider uses a java.util.Timer that ticks every 3000 ms and posts
 * to a Handler created on the main thread, so page changes run on the UI thread; onDestroy cancels
 * that timer.
 */
package com.zenvotec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.adapter.CategoryRecyclerViewDataAdapter;
import com.zenvotec.adapter.CoverFlowAdapter;
import com.zenvotec.model.AssemblyModel;
import com.zenvotec.model.DirectoryTypeModel;
import com.zenvotec.utility.EqualSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends AppCompatActivity {

    private RecyclerView categoryRecyclerView;
    /**
     * Tile images handed to the grid adapter together with categoryNames.
     */
    private ArrayList categoryImages =
            new ArrayList(Arrays.asList(
                    R.drawable.map,
                    R.drawable.nodal,
                    R.drawable.flying_squad,
                    R.drawable.directory,
                    R.drawable.search,
                    R.drawable.fb,
                    R.drawable.gallary,
                    R.drawable.cvisil,
                    R.drawable.tutorial
            ));

    private ArrayList categoryNames =
            new ArrayList(Arrays.asList("Poling Booth", "Section Officer", "Flying Squad",
                    "Directory", "Voter Search", "Jash-Pran Page", "Gallery","cVigil","Tutorial","About Us"));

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
     * Static, so the slider position carries into later instances of this screen and reopening
     * resumes the count; NUM_PAGES is reset from the adapter in each onCreate.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    public ArrayList<AssemblyModel> assemblyModelArrayList = null;
    public ArrayList<DirectoryTypeModel> directoryTypeModelArrayList = null;
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Taken from the launching intent's extras. getParcelableArrayListExtra returns null for a
        // missing key. Within this class they are read only here.
        assemblyModelArrayList = getIntent().getParcelableArrayListExtra("LIST");
        directoryTypeModelArrayList = getIntent().getParcelableArrayListExtra("DIRECTORY_LIST");

        categoryRecyclerView = findViewById(R.id.category_recylerview);
        // Three tiles per row; the spacing between tiles comes from EqualSpacingItemDecoration.
        GridLayoutManager layoutManager = new GridLayoutManager(HomeActivity.this, 3);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(50, 0));
        CategoryRecyclerViewDataAdapter categoryRecyclerViewDataAdapter = new CategoryRecyclerViewDataAdapter(HomeActivity.this, categoryImages, categoryNames);
        categoryRecyclerView.setAdapter(categoryRecyclerViewDataAdapter);

        //Marquee News TextView use in Home screen
        final TextView mMarqueeTv = findViewById(R.id.header);
        mMarqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        String first = "20 नवंबर की भोर चलो मतदान केंद्र की ओर।";
        String second = "      शत-प्रतिशत मतदान बनेगा जशपुर का अभिमान।";
        String third = "      जश-प्रण की है ये पुकार मतदान करेंगे अबकी बार।";
        String fourth = "       वोट डालने जाना है अपना \u095e\u0930\u094d\u095b निभाना है।";
        // The leading spaces in the later strings separate the slogans as the text scrolls;
        // selection and single-line mode below are what make the marquee run.
        mMarqueeTv.setText(first + second + third + fourth);
        mMarqueeTv.setSelected(true);
        mMarqueeTv.setSingleLine(true);

        //Image Slider use in Home Screen
        final ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new CoverFlowAdapter(HomeActivity.this,galleryImages1,galleryImages2));
        // The auto-slide wraps at this count. With a count of 2 the ticks select pages 0, 1, 0, 1
        // and so on, and the first tick reselects page 0, which is already on screen.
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
                // Runs on the timer's thread; posting to the Handler moves the page change onto
                // the main thread, where views may be touched.
                handler.post(Update);
            }
        }, 3000, 3000);


        findViewById(R.id.feedbacklayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the feedback screen on top of this one, so the slider keeps its timer
                // while it is covered.
                startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slider's timer thread, which would otherwise keep this screen alive.
        swipeTimer.cancel();
    }

}
