/*
 * Drives the real activities under Robolectric against the API server on localhost:8085 and checks
 * what each screen shows and opens. The helpers chain together: launch runs the launcher and
 * returns its home intent, home opens HomeActivity with that intent, and openTile taps a tile and
 * opens the target with the intent the tap produced. Replies arrive through AsyncTask, so every
 * check on loaded data goes through waitUntil, which idles the main looper to run the posted
 * results. The expected names and numbers are the server's data.
 */
package com.zenvotec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvotec.activities.DirectoryActivity;
import com.zenvotec.activities.FeedbackActivity;
import com.zenvotec.activities.FlyingSquadActivity;
import com.zenvotec.activities.HomeActivity;
import com.zenvotec.activities.NodalOfficerActivity;
import com.zenvotec.activities.PollingMapActivity;
import com.zenvotec.activities.SplashActivity;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen, run as the app runs it: against the API stand-in that the build starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Relative to the working directory. The server appends each feedback there as a tab-separated
     * line, and the feedback tests read that file or block it.
     */
    static final Path FEEDBACK = Paths.get("target", "feedback.tsv");

    @BeforeClass
    public static void awaitStandIn() throws InterruptedException {
        // Up to 100 tries 100 ms apart, about 10 s, and the first accepted connection returns. If
        // none succeeds, the loop ends without failing and the later waits time out instead.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", 8085)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    /** Runs the main looper until the condition holds, as the phone would, for up to 15 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 750 rounds of 20 ms give the 15 s. The condition is checked before each sleep, so a
        // condition already met returns at once.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the AsyncTask results that were posted to the main thread; without it
            // they would stay queued.
            shadowOf(getMainLooper()).idle();
        }
        // Checked again after the loop so that a timeout fails as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the launcher and returns the intent it opens the home screen with. */
    static Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The launcher starts home only after both replies, so this waits through two requests.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // finish() must have been called along with startActivity.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static HomeActivity home() throws InterruptedException {
        // Each call runs the launcher anew, so both lists are fetched again.
        return Robolectric.buildActivity(HomeActivity.class, launch()).setup().get();
    }

    /** Taps a home tile and opens the screen it asks for, with the extras it hands on. */
    static <T extends Activity> T openTile(HomeActivity home, int tile, Class<T> screen) {
        RecyclerView grid = home.findViewById(R.id.category_recylerview);
        // The tile must already be laid out, or findViewHolderForAdapterPosition returns null.
        grid.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap is read only once.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void submitFeedback(FeedbackActivity feedback, String name, String number, String message) {
        ((EditText) feedback.findViewById(R.id.edit_name)).setText(name);
        ((EditText) feedback.findViewById(R.id.edit_number)).setText(number);
        ((EditText) feedback.findViewById(R.id.edit_msg)).setText(message);
        // The click runs the activity's checks on whatever the three fields hold.
        feedback.findViewById(R.id.submit).performClick();
    }

    @Test
    public void launcherOpensHomeWithBothLists() throws InterruptedException {
        Intent intent = launch();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The lists print through the models' toString, so only the names show, in the order the
        // server sent them.
        assertEquals("[Jashpur, Kunkuri, Pathalgaon]", intent.getParcelableArrayListExtra("LIST").toString());
        assertEquals("[Collectorate, Police, Health]", intent.getParcelableArrayListExtra("DIRECTORY_LIST").toString());
    }

    @Test
    public void homeTilesOpenTheirScreensWithTheirLists() throws InterruptedException {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.category_recylerview);
        // Nine tiles, but only positions 0 to 3 have screens.
        assertEquals(9, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent squad = shadowOf(home).getNextStartedActivity();
        assertEquals(FlyingSquadActivity.class.getName(), squad.getComponent().getClassName());
        assertEquals("[Jashpur, Kunkuri, Pathalgaon]", squad.getParcelableArrayListExtra("LIST").toString());
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent directory = shadowOf(home).getNextStartedActivity();
        assertEquals(DirectoryActivity.class.getName(), directory.getComponent().getClassName());
        assertEquals("[Collectorate, Police, Health]", directory.getParcelableArrayListExtra("DIRECTORY_LIST").toString());
        // "Voter Search" has no screen.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Tile 4 starts nothing, so no intent is queued.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.feedbacklayout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollingMapShowsTheBoothAndNavigatesToIt() throws InterruptedException {
        PollingMapActivity map = openTile(home(), 0, PollingMapActivity.class);
        // The first booth of the first assembly loads without any selection.
        waitUntil(() -> text(map, R.id.m_name).equals("Govt. Primary School Jashpur"));
        ((Spinner) map.findViewById(R.id.spinner1)).setSelection(1);
        waitUntil(() -> text(map, R.id.m_name).equals("Higher Secondary School Kunkuri"));
        assertEquals("Kunkuri", text(map, R.id.v_name));

        View mainMenu = map.findViewById(R.id.main_menu);
        View mapMenu = map.findViewById(R.id.map_menu);
        // The two menu buttons switch which menu is shown, with one GONE while the other is
        // VISIBLE.
        map.findViewById(R.id.map_menu_btn).performClick();
        assertEquals(View.GONE, mainMenu.getVisibility());
        assertEquals(View.VISIBLE, mapMenu.getVisibility());
        map.findViewById(R.id.main_menu_btn).performClick();
        assertEquals(View.VISIBLE, mainMenu.getVisibility());
        assertEquals(View.GONE, mapMenu.getVisibility());

        map.findViewById(R.id.navigate).performClick();
        Intent directions = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions carry the booth's coordinates as "lat,long" in the destination parameter.
        assertEquals("22.75,83.95", directions.getData().getQueryParameter("destination"));

        // A booth without coordinates gets no directions, and a failed reply leaves no booths.
        ((Spinner) map.findViewById(R.id.spinner1)).setSelection(2);
        waitUntil(() -> text(map, R.id.m_name).equals("Girls School Pathalgaon"));
        ((Spinner) map.findViewById(R.id.spinner2)).setSelection(1);
        waitUntil(() -> text(map, R.id.m_name).equals("Middle School Kansabel"));
        map.findViewById(R.id.navigate).performClick();
        // The selected booth has no coordinates, so navigate starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
        // Calls the listener directly with success "0" to check that a failed reply empties the
        // booth spinner.
        map.OnResponseListener("{\"success\":\"0\"}", "BoothDetails");
        assertEquals(0, ((Spinner) map.findViewById(R.id.spinner2)).getCount());
    }

    @Test
    public void sectionOfficerShowsTheBoothsNodalOfficer() throws InterruptedException {
        NodalOfficerActivity officer = openTile(home(), 1, NodalOfficerActivity.class);
        // The first booth's nodal officer loads by itself; selecting the second booth replaces
        // both the name and the mobile.
        waitUntil(() -> text(officer, R.id.v_name).equals("Ravi Kumar"));
        ((Spinner) officer.findViewById(R.id.spinner2)).setSelection(1);
        waitUntil(() -> text(officer, R.id.v_name).equals("Sunita Tirkey"));
        // On this screen m_name holds the mobile number.
        assertEquals("9000000102", text(officer, R.id.m_name));
        officer.OnResponseListener("{\"success\":\"0\"}", "BoothDetails");
        assertEquals(0, ((Spinner) officer.findViewById(R.id.spinner2)).getCount());

        officer.findViewById(R.id.main_menu_btn).performClick();
        // The main-menu button closes this screen.
        assertTrue(officer.isFinishing());
    }

    @Test
    public void flyingSquadHasAPagePerOfficerOfTheAssembly() throws InterruptedException {
        FlyingSquadActivity squad = openTile(home(), 2, FlyingSquadActivity.class);
        ViewPager pager = squad.findViewById(R.id.squad_pager);
        // The first assembly has two officers and the third has one, so the page count follows the
        // selection.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        ((Spinner) squad.findViewById(R.id.spinner1)).setSelection(2);
        waitUntil(() -> pager.getAdapter().getCount() == 1);
        // With a single page, the only page_title on screen is that officer's.
        assertEquals("S. Yadav", text(squad, R.id.page_title));
        // A failed reply leaves an empty pager instead of the old pages.
        squad.OnResponseListener("{\"success\":\"0\"}", "OfficerList1");
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void directoryHasAPagePerEntryOfTheType() throws InterruptedException {
        DirectoryActivity directory = openTile(home(), 3, DirectoryActivity.class);
        ViewPager pager = directory.findViewById(R.id.squad_pager);
        // The first type has three entries and the second has two.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ((Spinner) directory.findViewById(R.id.spinner1)).setSelection(1);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals("Y. Thakur", text(directory, R.id.page_title));
        directory.OnResponseListener("{\"success\":\"0\"}", "DirectorySearch1");
        assertEquals(0, pager.getAdapter().getCount());
    }

    @Test
    public void feedbackIsRecordedByTheServer() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submitFeedback(feedback, "Asha Tirkey", "9876543210", "Ramp needed at booth 3");
        // The toast confirms that the server accepted the feedback before the file is read.
        waitUntil(() -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(FEEDBACK);
        // Only the last line is checked, since earlier runs may have appended lines before it.
        assertEquals("Asha Tirkey\t9876543210\tRamp needed at booth 3", lines.get(lines.size() - 1));
    }

    @Test
    public void feedbackChecksEachFieldInOrder() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Each row holds a name, number, message and expected toast. Each row fills all three
        // fields and breaks exactly one check ("98765" is too short), so the toasts show that the
        // checks run in order: name, phone, phone length, message.
        String[][] forms = {
                {"", "9876543210", "Hi", "Please enter name"},
                {"Asha", "", "Hi", "Please enter phone number"},
                {"Asha", "98765", "Hi", "Please enter valid phone number"},
                {"Asha", "9876543210", "", "Please enter message"}};
        for (String[] form : forms) {
            submitFeedback(feedback, form[0], form[1], form[2]);
            // The same activity is reused, and each submit sets all fields afresh.
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void requestsWithoutNetworkSayNoInternet() {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes checkNetworkStatus false, so the launcher shows the toast
        // and sends nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFailsWhenTheReplyIsNotJson() throws Exception {
        // The server can't append to a folder and answers 500 with plain text.
        Files.deleteIfExists(FEEDBACK);
        Files.createDirectories(FEEDBACK);
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            submitFeedback(feedback, "Asha", "9876543210", "Hi");
            // This toast shows that a reply which is not JSON is treated as a failure.
            waitUntil(() -> "Not able to submit. Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Deleted even when the wait fails, so that later feedback runs can write the file
            // again.
            Files.delete(FEEDBACK);
        }
    }
}
