/*
 * Checks that the directory screen's pagers advance by themselves and that their timers end with
 * the screens. The first test records each page change it sees while polling. The second opens
 * every screen, swaps the squad lists, destroys all the screens and waits for the timer threads it
 * created to exit.
 */
package com.zenvotec;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.zenvotec.activities.DirectoryActivity;
import com.zenvotec.activities.FeedbackActivity;
import com.zenvotec.activities.FlyingSquadActivity;
import com.zenvotec.activities.HomeActivity;
import com.zenvotec.activities.NodalOfficerActivity;
import com.zenvotec.activities.PollingMapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * The pagers advance by themselves every 3 s and stop with their screens. Its own JVM (surefire's
 * reuseForks=false): screens left by other tests keep their timers and share the slider's static
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    @Test
    public void sliderWrapsAndSquadPagerAdvances() throws InterruptedException {
        // Called directly because it is a @BeforeClass of ScreensTest, not of this class.
        ScreensTest.awaitStandIn();
        DirectoryActivity directory = ScreensTest.openTile(ScreensTest.home(), 3, DirectoryActivity.class);
        ViewPager slider = directory.findViewById(R.id.pager);
        ViewPager squad = directory.findViewById(R.id.squad_pager);
        List<Integer> slides = new ArrayList<>(Arrays.asList(slider.getCurrentItem()));
        List<Integer> squadPages = new ArrayList<>(Arrays.asList(squad.getCurrentItem()));
        // Polling every 20 ms catches each 3 s change. The three changes needed take about 9 s,
        // inside waitUntil's 15 s.
        ScreensTest.waitUntil(() -> {
            // A value is added only when it differs from the last one recorded, so each entry is
            // one change.
            if (slider.getCurrentItem() != slides.get(slides.size() - 1)) {
                slides.add(slider.getCurrentItem());
            }
            if (squad.getCurrentItem() != squadPages.get(squadPages.size() - 1)) {
                squadPages.add(squad.getCurrentItem());
            }
            return slides.size() == 4;
        });
        // Two slides, with the pager wrapping from the last back to the first.
        assertEquals(Arrays.asList(0, 1, 0, 1), slides);
        // The squad pager only has to step once; later values are not checked.
        assertEquals(Arrays.asList(0, 1), squadPages.subList(0, 2));
    }

    @Test
    public void closedScreensStopTheirTimers() throws InterruptedException {
        ScreensTest.awaitStandIn();
        Intent lists = ScreensTest.launch();
        // Threads already alive before the screens open are left out of the final check.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, PollingMapActivity.class,
                NodalOfficerActivity.class, FeedbackActivity.class, FlyingSquadActivity.class, DirectoryActivity.class)) {
            // Every screen gets the launcher's intent, with both lists, retargeted to its own
            // class.
            screens.add(Robolectric.buildActivity(screen, new Intent(lists).setClass(RuntimeEnvironment.getApplication(), screen)).setup());
        }
        // A second list for each squad pager: its first list's timer must stop too.
        for (ActivityController<? extends Activity> squad : screens.subList(4, 6)) {
            ViewPager pager = squad.get().findViewById(R.id.squad_pager);
            // The first list arrives asynchronously, so the adapter can still be null here.
            ScreensTest.waitUntil(() -> pager.getAdapter() != null);
            int count = pager.getAdapter().getCount();
            ((Spinner) squad.get().findViewById(R.id.spinner1)).setSelection(1);
            // A changed count shows that the second list's adapter is in place.
            ScreensTest.waitUntil(() -> pager.getAdapter().getCount() != count);
        }
        for (ActivityController<? extends Activity> screen : screens) {
            // Runs each screen through its full shutdown sequence.
            screen.pause().stop().destroy();
        }
        // java.util.Timer threads are named "Timer-" plus a number. The wait passes once every
        // such thread started after the snapshot has ended.
        ScreensTest.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)));
    }
}
