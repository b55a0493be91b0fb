/*
 * Opens passages from the reading list and checks both tabs of the reading screen: the passage
 * page and the question page. Questions, options and answers are read from the reading.sqlite
 * database at the app's database path. A long and a short reading are covered because they use
 * different question layouts, tables and option counts, and checkTest drives their shared answer,
 * check, show-answers and try-again flow.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    private FragmentActivity openReading(int row) throws Exception {
        Activity list = Screens.tap(Screens.home(), R.id.reading);
        return (FragmentActivity) Screens.tapRow(list, Screens.list(list, R.id.lvTenses), row);
    }

    /** Rows of the copied reading.sqlite, in _id order. */
    private Cursor rows(Activity activity, String sql, int from, int to) {
        // The database is opened read-only at the path the activity reports, so the test reads the
        // same file the app does.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("reading.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // BETWEEN is inclusive, so 9 to 12 gives four rows, one per question view, and ORDER BY
        // _id keeps them in question order.
        return db.rawQuery(sql + " WHERE _id BETWEEN ? AND ? ORDER BY _id", new String[]{"" + from, "" + to});
    }

    /**
     * Answers question 1 right and question 2 wrong, leaves the rest, checks the score, then shows
     * the answers and tries again. buttons[q] are question q's options in order.
     */
    private void checkTest(View test, Cursor questions, int[] questionViews, int[][] buttons) {
        // Every question is taken to have as many options as question 1.
        int options = buttons[0].length;
        int[] right = new int[questionViews.length];
        // The cursor must hold exactly questionViews.length rows, each with the question text, one
        // column per option, and the 1-based right option at column options + 1.
        for (int q = 0; questions.moveToNext(); q++) {
            assertEquals(questions.getString(0), Screens.text(test, questionViews[q]));
            for (int o = 0; o < options; o++) {
                assertEquals(questions.getString(o + 1), Screens.text(test, buttons[q][o]));
            }
            right[q] = Integer.parseInt(questions.getString(options + 1)) - 1;
        }
        questions.close();
        test.findViewById(buttons[0][right[0]]).performClick();
        // Picking the option after the right one, wrapped by the option count, makes question 2
        // wrong, so only question 1 scores.
        test.findViewById(buttons[1][(right[1] + 1) % options]).performClick();
        test.findViewById(R.id.btCheck).performClick();
        assertEquals("You got 1 out of " + questionViews.length, Screens.dialogText(R.id.tvDescription));

        Screens.clickInDialog(R.id.btShowAns);
        for (int q = 0; q < questionViews.length; q++) {
            assertEquals(Color.BLUE, ((RadioButton) test.findViewById(buttons[q][right[q]])).getCurrentTextColor());
        }
        // Checking again and choosing try again must turn the right options back to black.
        test.findViewById(R.id.btCheck).performClick();
        Screens.clickInDialog(R.id.btTry);
        for (int q = 0; q < questionViews.length; q++) {
            assertEquals(Color.BLACK, ((RadioButton) test.findViewById(buttons[q][right[q]])).getCurrentTextColor());
        }
    }

    @Test
    public void aLongReadingShowsItsPassageAndScoresItsFourQuestions() throws Exception {
        FragmentActivity reading = openReading(2);
        assertEquals(reading.getString(R.string.read03), Screens.text(reading, R.id.header));
        View passage = Screens.page(reading, 0);
        assertEquals(reading.getString(R.string.read03), Screens.text(passage, R.id.read_title));
        assertEquals(reading.getString(R.string.content03), Screens.text(passage, R.id.tvContent));

        View test = Screens.page(reading, 1);
        // A long reading hides scrollView2; the short one below hides scrollView1 instead.
        assertEquals(View.GONE, test.findViewById(R.id.scrollView2).getVisibility());
        checkTest(test, rows(reading, "SELECT question, ans1, ans2, ans FROM reading", 9, 12),
                new int[]{R.id.tv01, R.id.tv02, R.id.tv03, R.id.tv04},
                new int[][]{{R.id.radio00, R.id.radio01}, {R.id.radio02, R.id.radio03},
                        {R.id.radio04, R.id.radio05}, {R.id.radio06, R.id.radio07}});
    }

    @Test
    public void aShortReadingShowsItsPassageAndScoresItsThreeQuestions() throws Exception {
        FragmentActivity reading = openReading(19);
        assertEquals(reading.getString(R.string.read20), Screens.text(reading, R.id.header));
        Cursor first = rows(reading, "SELECT content FROM read", 13, 13);
        first.moveToFirst();
        View passage = Screens.page(reading, 0);
        // The stored content carries HTML tags; removing every <...> run and trimming the shown
        // text makes the two comparable.
        assertEquals(first.getString(0).replaceAll("<[^>]+>", ""), Screens.text(passage, R.id.tvContent).trim());
        first.close();

        View test = Screens.page(reading, 1);
        assertEquals(View.GONE, test.findViewById(R.id.scrollView1).getVisibility());
        checkTest(test, rows(reading, "SELECT question, ans1, ans2, ans3, ans4, ans FROM read", 13, 15),
                new int[]{R.id.tv1, R.id.tv2, R.id.tv3},
                new int[][]{{R.id.radio0, R.id.radio1, R.id.radio1c, R.id.radio1d},
                        {R.id.radio2, R.id.radio3, R.id.radio2c, R.id.radio2d},
                        {R.id.radio4, R.id.radio5, R.id.radio3c, R.id.radio3d}});
    }
}
