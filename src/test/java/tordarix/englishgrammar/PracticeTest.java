/*
 * Exercises the practice screen. One test is answered through to its result, reviewed and checked
 * for a saved best score, and the others cover the time-out path, a test with two options and the
 * exit confirmation on back. Expected questions, options and answers are parsed from the test's
 * own asset page, the one Utills.getPracticePage names, so the assertions follow the data. RADIOS
 * maps option indexes 0 to 3 to the four radio buttons.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};

    private Activity practiceList() throws Exception {
        return Screens.tap(Screens.home(), R.id.practice);
    }

    private Activity openTest(int row) throws Exception {
        return startTest(practiceList(), row).get();
    }

    private ActivityController<? extends Activity> startTest(Activity list, int row) throws Exception {
        return Screens.startRow(list, Screens.list(list, R.id.lvPractice), row);
    }

    /** The questions of a test, read from its asset page as the app's format gives them. */
    private JSONArray questions(Activity activity, int id) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(Utills.getPracticePage(id))));
        // The page's first line is skipped and the rest is joined into one JSON object whose Sub
        // array holds the questions.
        reader.readLine();
        StringBuilder json = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) {
            json.append(line);
        }
        return new JSONObject(json.toString()).getJSONArray("Sub");
    }

    private int answer(JSONArray questions, int i) throws Exception {
        // Answr holds a 1-based option number as a string; subtracting one gives the index into
        // RADIOS, so 3 becomes radio2.
        return Integer.parseInt(questions.getJSONObject(i).getString("Answr")) - 1;
    }

    private RadioButton radio(Activity activity, int option) {
        return (RadioButton) activity.findViewById(RADIOS[option]);
    }

    @Test
    public void testNineteenIsTimedScoredSavedAndReviewed() throws Exception {
        ActivityController<? extends Activity> list = Screens.start(Screens.home(), R.id.practice);
        Activity test = startTest(list.get(), 18).get();
        JSONArray questions = questions(test, 18);
        assertEquals(test.getResources().getStringArray(R.array.test_array)[18], Screens.text(test, R.id.header));
        assertEquals(questions.getJSONObject(0).getString("quetn"), Screens.text(test, R.id.tvQuestion));
        for (int option = 0; option < 4; option++) {
            // Option texts sit under the keys 1 to 4 of each question object.
            assertEquals(questions.getJSONObject(0).getString("" + (option + 1)), radio(test, option).getText().toString());
        }
        Screens.assertTimerStartsAt("10", test);

        // Question 1 left unanswered, question 2 answered wrong, the rest right.
        for (int i = 0; i < questions.length(); i++) {
            if (i > 0) {
                // Question 1 is left blank and question 2 gets the option after the right one
                // modulo 4, which always differs from it.
                radio(test, i == 1 ? (answer(questions, i) + 1) % 4 : answer(questions, i)).performClick();
            }
            test.findViewById(R.id.btNext).performClick();
        }
        // Two questions earn nothing, so the score is the question count minus 2.
        int score = questions.length() - 2;
        assertEquals("You got " + score + " out of " + questions.length(), Screens.dialogText(R.id.tvDescription));
        assertEquals(View.VISIBLE, Screens.dialog().findViewById(R.id.tvNew).getVisibility());

        Screens.clickInDialog(R.id.bt_review);
        Activity review = Screens.open(Screens.started(test));
        assertEquals(-1, ((RadioGroup) review.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
        // In review nothing is checked for the unanswered question 1, yet its right option is
        // still shown blue.
        assertEquals(Color.BLUE, radio(review, answer(questions, 0)).getCurrentTextColor());
        review.findViewById(R.id.btNext).performClick();
        int wrong = (answer(questions, 1) + 1) % 4;
        assertTrue(radio(review, wrong).isChecked());
        // A wrong pick stays checked and is shown red beside the blue right option.
        assertEquals(Color.RED, radio(review, wrong).getCurrentTextColor());
        assertEquals(Color.BLUE, radio(review, answer(questions, 1)).getCurrentTextColor());

        // The best score is then checked in three places: the same list after a pause and resume,
        // the txtBest field of the test reopened from a new list, and a list started afresh.
        list.pause().resume();
        AdapterView<?> rows = Screens.list(list.get(), R.id.lvPractice);
        assertEquals("Best: " + score, Screens.text(rows.getAdapter().getView(18, null, rows), R.id.tvScore));
        assertEquals("" + score, Screens.text(openTest(18), R.id.txtBest));
        rows = Screens.list(practiceList(), R.id.lvPractice);
        assertEquals("Best: " + score, Screens.text(rows.getAdapter().getView(18, null, rows), R.id.tvScore));
    }

    @Test
    public void aTimedOutTestReviewsThePicksGiven() throws Exception {
        ActivityController<? extends Activity> test = startTest(practiceList(), 0);
        JSONArray questions = questions(test.get(), 0);
        // Test 0's countdown starts at 05, so 6 minutes of idling are enough to run it out.
        Screens.timeOutAndReview(test, RADIOS[answer(questions, 0)], RADIOS[(answer(questions, 1) + 1) % 4], 6);
    }

    @Test
    public void twoOptionTestHidesCAndD() throws Exception {
        // Test 1 has only two options, so radio2 and radio3 are hidden while radio1 stays visible.
        Activity test = openTest(1);
        assertEquals(View.GONE, radio(test, 2).getVisibility());
        assertEquals(View.GONE, radio(test, 3).getVisibility());
        assertEquals(View.VISIBLE, radio(test, 1).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity test = openTest(0);
        Screens.assertTimerStartsAt("05", test);
        test.onBackPressed();
        assertEquals(test.getString(R.string.exit_confirmation), Screens.dialogText(R.id.tvDescription));
        // The dialog alone must not end the screen; only the yes button starts finishing it.
        assertFalse(test.isFinishing());
        Screens.clickInDialog(R.id.bt_yes);
        assertTrue(test.isFinishing());
    }
}
