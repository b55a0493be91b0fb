/*
 * Gathers the steps the UI tests share: starting activities from the intents the app fires,
 * tapping views and list rows, reading text, and handling the latest dialog and the main looper's
 * clock. Navigation always runs tap, then started, then controller: the tap makes the app start an
 * activity, started takes that intent from the tapping activity's shadow, and controller builds
 * and runs the named activity with it. Two scripted checks, timeOutAndReview and destroyMidTest,
 * are shared by the practice and grammar tests.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts screens the way the system does and taps through them as a user would. */
final class Screens {

    static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        // The class named in the intent's component is loaded and built with the intent itself, so
        // its extras reach the screen, and setup() takes it through create, start and resume until
        // visible.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Activity open(Intent intent) throws Exception {
        return controller(intent).get();
    }

    /** The home screen, started from the launcher intent. */
    static Activity home() throws Exception {
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("tordarix.englishgrammar"));
    }

    static Intent started(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each tap needs exactly one
        // call here, or a later call reads an older intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /** Taps a view and opens the screen the tap started. */
    static Activity tap(Activity from, int viewId) throws Exception {
        return start(from, viewId).get();
    }

    static ActivityController<? extends Activity> start(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return controller(started(from));
    }

    /** Taps a row of a list and opens the screen the tap started. */
    static Activity tapRow(Activity from, AdapterView<?> list, int position) throws Exception {
        return startRow(from, list, position).get();
    }

    static ActivityController<? extends Activity> startRow(Activity from, AdapterView<?> list, int position) throws Exception {
        // A fresh row view is inflated from the adapter for the click, so no laid-out child of the
        // list is needed.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        return controller(started(from));
    }

    static AdapterView<?> list(Activity activity, int listId) {
        return (AdapterView<?>) activity.findViewById(listId);
    }

    /** The view of the fragment that a tabbed screen shows on the given page. */
    static View page(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only tagged fragments count, and the tag must end with a colon and the position, so
            // page 1 matches a tag ending :1 but not :11.
            if (fragment.getTag() != null && fragment.getTag().endsWith(":" + position)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A countdown of whole minutes plus one second shows "MM:01" or, a moment later, "MM:00". */
    static void assertTimerStartsAt(String minutes, Activity activity) {
        String timer = text(activity, R.id.tvTimer);
        // With minutes 10 the pattern accepts only 10:00 and 10:01.
        assertTrue(timer, timer.matches(minutes + ":0[01]"));
    }

    /**
     * Picks the given right option of question 1, leaves the screen a moment, picks the given
     * wrong option of question 2, lets the countdown run out, opens Review from the result and
     * asserts that it shows both picks. The first answer's sound player is released by the second.
     */
    static void timeOutAndReview(ActivityController<? extends Activity> run, int first, int second, int minutes) throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source gets a 100 ms duration and no preparation delay, so the shadow player
        // has media info for whatever the screen plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Shadows are collected in creation order, so players.get(0) belongs to the sound of the
        // first pick.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity test = run.get();
        test.findViewById(first).performClick();
        test.findViewById(R.id.btNext).performClick();
        run.pause().resume();
        test.findViewById(second).performClick();
        // The first pick's player must have reached END once the second pick is made.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        test.findViewById(R.id.btNext).performClick();
        // Minutes become looper milliseconds: 11 gives 660000 ms, past a countdown that started at
        // 10:01.
        idle(minutes * 60 * 1000L);
        assertTrue(dialogText(R.id.tvDescription).startsWith("You got 1 out of "));

        clickInDialog(R.id.bt_review);
        Activity review = open(started(test));
        assertTrue(((RadioButton) review.findViewById(first)).isChecked());
        review.findViewById(R.id.btNext).performClick();
        assertTrue(((RadioButton) review.findViewById(second)).isChecked());
    }

    /** Destroys a running test as the system does on a rotation: its countdown then shows nothing. */
    static void destroyMidTest(ActivityController<? extends Activity> run) {
        run.pause().stop().destroy();
        // Thirty minutes of looper time run every countdown these tests start to its end, and
        // after destruction no dialog may appear.
        idle(30 * 60 * 1000L);
        assertNull(ShadowDialog.getLatestDialog());
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    static void idle(long millis) {
        // idleFor advances the main looper's clock and runs every task due within that time; 0
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean assetExists(String url) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(url.replace("file:///android_asset/", ""))) {
            // An asset counts only if it has at least one byte; an empty file or a failed open
            // gives false.
            return in.read() >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    private Screens() {
    }
}
