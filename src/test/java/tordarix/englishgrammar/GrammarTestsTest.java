/*
 * Drives the tabbed grammar-tests screen end to end through the Screens helper. It selects part
 * two's tab, runs one practice against the questions in the Practice/data.txt asset, reviews the
 * result and checks that the best score appears only on part two's row. Expected questions and
 * right options come from the same asset the screen reads, so the assertions follow the data. The
 * two shorter tests hand a practice of part one to the shared time-out and destruction checks in
 * Screens.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrammarTestsTest {

    private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2};

    /** The lines of data.txt, each "question|A|B|C|answer". */
    private List<String[]> data(Activity activity) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("Practice/data.txt")));
        List<String[]> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line.split("\\|"));
        }
        return lines;
    }

    /** The index of the line's right option: the answer is the text of one of A to C. */
    private int right(String[] line) {
        return Arrays.asList(line).subList(1, 4).indexOf(line[4]);
    }

    private AdapterView<?> partList(FragmentActivity tests, int part) {
        // Each part's tab holds its own lvPractice list, so the list is looked up inside that
        // tab's fragment view.
        return (AdapterView<?>) Screens.page(tests, part).findViewById(R.id.lvPractice);
    }

    @Test
    public void aPracticeOfPartTwoRunsItsOwnQuestionsAndShowsItsBest() throws Exception {
        ActivityController<? extends Activity> controller = Screens.start(Screens.home(), R.id.tests);
        FragmentActivity tests = (FragmentActivity) controller.get();
        TabLayout tabs = (TabLayout) tests.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        for (int part = 0; part < 3; part++) {
            assertEquals("Part " + (part + 1), tabs.getTabAt(part).getText().toString());
        }
        // idle(0) runs the main-looper tasks that are already due, so the pager has moved to the
        // selected tab before its current item is read.
        tabs.getTabAt(1).select();
        Screens.idle(0);
        assertEquals(1, ((ViewPager) tests.findViewById(R.id.pager)).getCurrentItem());

        int row = 4;
        Activity practice = Screens.tapRow(tests, partList(tests, 1), row);
        List<String[]> lines = data(practice);
        int first = 20 * (30 + row);
        assertEquals("Grammar practice " + (row + 1), Screens.text(practice, R.id.header));
        assertEquals(lines.get(first)[0], Screens.text(practice, R.id.tvQuestion));
        Screens.assertTimerStartsAt("10", practice);

        // Question 1 skipped, question 2 answered wrong, the rest right.
        int wrongPick = -1;
        // Skipping question 1 and missing question 2 leaves 20 - 2 = 18 right, the score asserted
        // after the loop.
        for (int i = 0; i < 20; i++) {
            String[] line = lines.get(first + i);
            assertEquals(line[0], Screens.text(practice, R.id.tvQuestion));
            int right = right(line);
            if (i == 1) {
                // Adding one modulo 3 always lands on a different option: a right option of 2
                // gives a wrong pick of 0.
                wrongPick = (right + 1) % 3;
            }
            if (i > 0) {
                practice.findViewById(RADIOS[i == 1 ? wrongPick : right]).performClick();
            }
            practice.findViewById(R.id.btNext).performClick();
        }
        assertEquals("You got 18 out of 20", Screens.dialogText(R.id.tvDescription));

        Screens.clickInDialog(R.id.bt_review);
        Activity review = Screens.open(Screens.started(practice));
        // -1 is RadioGroup's id for no checked button, which is how the skipped question 1 shows
        // in review.
        assertEquals(-1, ((RadioGroup) review.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
        review.findViewById(R.id.btNext).performClick();
        assertTrue(((RadioButton) review.findViewById(RADIOS[wrongPick])).isChecked());

        // The rows are read after a pause and resume of the tests screen, as when the user comes
        // back to it from the result.
        controller.pause().resume();
        View partTwoRow = partList(tests, 1).getAdapter().getView(row, null, partList(tests, 1));
        assertEquals("Best: 18", Screens.text(partTwoRow, R.id.tvScore));
        assertEquals(View.VISIBLE, partTwoRow.findViewById(R.id.tvDone).getVisibility());
        // Part one's row at the same position keeps Best: 0 with tvDone gone, so scores are kept
        // per part and not per row number.
        View partOneRow = partList(tests, 0).getAdapter().getView(row, null, partList(tests, 0));
        assertEquals("Best: 0", Screens.text(partOneRow, R.id.tvScore));
        assertEquals(View.GONE, partOneRow.findViewById(R.id.tvDone).getVisibility());
    }

    @Test
    public void aTimedOutPracticeReviewsThePicksGiven() throws Exception {
        FragmentActivity tests = (FragmentActivity) Screens.tap(Screens.home(), R.id.tests);
        // The picks passed on are question 1's right option and a wrong option for question 2, and
        // 11 minutes of idling outlast a countdown that starts at 10:01.
        ActivityController<? extends Activity> practice = Screens.startRow(tests, partList(tests, 0), 0);
        List<String[]> lines = data(practice.get());
        Screens.timeOutAndReview(practice, RADIOS[right(lines.get(0))], RADIOS[(right(lines.get(1)) + 1) % 3], 11);
    }

    @Test
    public void aDestroyedPracticeOpensNoResultLater() throws Exception {
        FragmentActivity tests = (FragmentActivity) Screens.tap(Screens.home(), R.id.tests);
        Screens.destroyMidTest(Screens.startRow(tests, partList(tests, 0), 0));
    }
}
