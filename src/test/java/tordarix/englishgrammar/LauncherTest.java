package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tordarix.englishgrammar.activity.EssayActivity;
import tordarix.englishgrammar.activity.ListReading;
import tordarix.englishgrammar.activity.ListSpeaking;
import tordarix.englishgrammar.activity.MainActivity;
import tordarix.englishgrammar.activity.MainGrammar;
import tordarix.englishgrammar.activity.MainNewTestActivity;
import tordarix.englishgrammar.activity.MainPractice;
import tordarix.englishgrammar.activity.TensesTestActivity;
import tordarix.englishgrammar.activity.VocabularyActivity;
import tordarix.englishgrammar.activity.WritingTopic;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the activity an intent names, the way the system would. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view of the activity and opens the screen that the tap started. */
    static Activity tap(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return open(next);
    }

    @Test
    public void eachHomeEntryOpensItsSection() throws Exception {
        Intent launch = from().getPackageManager().getLaunchIntentForPackage("tordarix.englishgrammar");
        Activity home = open(launch);
        assertEquals(MainActivity.class, home.getClass());
        int[] entries = {R.id.grammar, R.id.practice, R.id.tests, R.id.tense_tests, R.id.reading,
                R.id.speaking, R.id.writing, R.id.vocabulary, R.id.essays};
        Class<?>[] screens = {MainGrammar.class, MainPractice.class, MainNewTestActivity.class,
                TensesTestActivity.class, ListReading.class, ListSpeaking.class, WritingTopic.class,
                VocabularyActivity.class, EssayActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], tap(home, entries[i]).getClass());
        }
    }

    private static android.content.Context from() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
