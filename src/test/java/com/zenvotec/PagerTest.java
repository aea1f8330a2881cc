package com.zenvotec;

import android.support.v4.view.ViewPager;

import com.zenvotec.activities.DirectoryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The pagers advance by themselves every 3 s. Its own JVM (surefire's reuseForks=false): screens
 * left by other tests keep their timers and share the slider's static page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    @Test
    public void sliderWrapsAndSquadPagerAdvances() throws InterruptedException {
        JobsTest.awaitStandIn();
        DirectoryActivity directory = JobsTest.openTile(JobsTest.home(), 3, DirectoryActivity.class);
        ViewPager slider = directory.findViewById(R.id.pager);
        ViewPager squad = directory.findViewById(R.id.squad_pager);
        List<Integer> slides = new ArrayList<>(Arrays.asList(slider.getCurrentItem()));
        List<Integer> squadPages = new ArrayList<>(Arrays.asList(squad.getCurrentItem()));
        JobsTest.waitUntil(() -> {
            if (slider.getCurrentItem() != slides.get(slides.size() - 1)) {
                slides.add(slider.getCurrentItem());
            }
            if (squad.getCurrentItem() != squadPages.get(squadPages.size() - 1)) {
                squadPages.add(squad.getCurrentItem());
            }
            return slides.size() == 4;
        });
        assertEquals(Arrays.asList(0, 1, 0, 1), slides);
        assertEquals(Arrays.asList(0, 1), squadPages.subList(0, 2));
    }
}
