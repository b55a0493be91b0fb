/*
 * Checks that the screen started from the launcher intent is MainActivity and that each of its
 * nine home entries starts its own section screen.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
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

    @Test
    public void eachHomeEntryOpensItsSection() throws Exception {
        Activity home = Screens.home();
        assertEquals(MainActivity.class, home.getClass());
        // entries[i] must start screens[i], so the two arrays have to keep the same length and the
        // same order.
        int[] entries = {R.id.grammar, R.id.practice, R.id.tests, R.id.tense_tests, R.id.reading,
                R.id.speaking, R.id.writing, R.id.vocabulary, R.id.essays};
        Class<?>[] screens = {MainGrammar.class, MainPractice.class, MainNewTestActivity.class,
                TensesTestActivity.class, ListReading.class, ListSpeaking.class, WritingTopic.class,
                VocabularyActivity.class, EssayActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Every tap is on the same home activity; Screens.started takes each started intent
            // off the queue, so each check sees only the screen its own tap opened.
            assertEquals(screens[i], Screens.tap(home, entries[i]).getClass());
        }
    }
}
