/*
 * Robolectric tests that drive the tense practice list, one practice test with its review, and the
 * tense quiz from the home screen, checking what is shown against rows read straight from the
 * app's copied tense_quiz.sqlite. rows() queries that file; right() turns a row's TrueCase text
 * into a 0 to 3 case index; rightCase() finds the row of the question on screen by its text. The
 * RADIOS, QUIZ_BUTTONS and QUIZ_TEXTS arrays use that same index. Each test opens a fresh home
 * screen through menu(), after the media player shadow has been set up in soundsAreShortClips().
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TenseTest {

    /**
     * All three arrays are ordered A to D, so an index from right() picks the matching view in
     * each.
     */
    private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
    private static final int[] QUIZ_BUTTONS = {R.id.btA, R.id.btB, R.id.btC, R.id.btD};
    private static final int[] QUIZ_TEXTS = {R.id.tvA, R.id.tvB, R.id.tvC, R.id.tvD};

    @Before
    public void soundsAreShortClips() {
        // Every data source becomes a 100 ms clip with no preparation delay, so sounds played by
        // the screens finish within scheduler time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private Activity menu() throws Exception {
        return Screens.tap(Screens.home(), R.id.tense_tests);
    }

    /** Rows of the copied tense_quiz.sqlite: question, cases A to D and the right case. */
    private Cursor rows(Activity activity, String where, String... args) {
        // The app must already have copied the file to this path; it is opened read-only.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("tense_quiz.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The where text is pasted into the SQL, so values go in args as ? bindings. Column 0 is
        // the question, 1 to 4 are cases A to D, and 5 is TrueCase. The ORDER BY _id matches the
        // order the test expects questions to be shown in.
        return db.rawQuery("SELECT Question, CaseA, CaseB, CaseC, CaseD, TrueCase FROM Questionquiz WHERE " + where
                + " ORDER BY _id", args);
    }

    /** The index of the row's right case: TrueCase is the text of one of cases A to D. */
    private int right(Cursor row) {
        for (int option = 0; option < 4; option++) {
            // The first matching case wins. For example, if CaseC equals TrueCase, this returns 2.
            // If no case matches, it returns -1.
            if (row.getString(option + 1).equals(row.getString(5))) {
                return option;
            }
        }
        return -1;
    }

    @Test
    public void aTenseTestRunsItsRowsScoresAndShowsItsBest() throws Exception {
        ActivityController<? extends Activity> listRun = Screens.start(menu(), R.id.tensepractice);
        Activity list = listRun.get();
        AdapterView<?> rows = Screens.list(list, R.id.lvTenses);
        assertEquals(17, rows.getCount());
        // This is zero-based, so row 2 is headed "Test 3".
        int test = 2;
        Activity practice = Screens.tapRow(list, rows, test);
        assertEquals("Test 3", Screens.text(practice, R.id.header));
        Screens.assertTimerStartsAt("10", practice);

        // Question 1 skipped, question 2 answered wrong, the rest right.
        Cursor questions = rows(practice, "_id BETWEEN ? AND ?", "" + (30 * test + 1), "" + (30 * test + 30));
        assertEquals(30, questions.getCount());
        int wrongPick = -1;
        for (int i = 0; questions.moveToNext(); i++) {
            assertEquals(questions.getString(0), Screens.text(practice, R.id.tvQuestion));
            int right = right(questions);
            if (i == 1) {
                // This is the case after the right one, wrapping D to A: a right index of 3 gives
                // 0.
                wrongPick = (right + 1) % 4;
            }
            // No radio is checked on question 1, but Next is still pressed. That leaves 30 minus 1
            // skipped minus 1 wrong, which is 28.
            if (i > 0) {
                practice.findViewById(RADIOS[i == 1 ? wrongPick : right]).performClick();
            }
            practice.findViewById(R.id.btNext).performClick();
        }
        questions.close();
        assertEquals("You got 28 out of 30", Screens.dialogText(R.id.tvDescription));

        Screens.clickInDialog(R.id.bt_review);
        Activity review = Screens.open(Screens.started(practice));
        // The first Next moves the review from question 1 to question 2, where the wrong pick must
        // still be checked.
        review.findViewById(R.id.btNext).performClick();
        assertTrue(((RadioButton) review.findViewById(RADIOS[wrongPick])).isChecked());

        // The best score must appear after a pause and resume of the list that is already open,
        // not only in a new one.
        listRun.pause().resume();
        assertEquals("Best: 28", Screens.text(rows.getAdapter().getView(test, null, rows), R.id.tvScore));
        // A list from a new menu reads the stored best. The next test, left untouched, still shows
        // 0.
        rows = Screens.list(Screens.tap(menu(), R.id.tensepractice), R.id.lvTenses);
        assertEquals("Best: 28", Screens.text(rows.getAdapter().getView(test, null, rows), R.id.tvScore));
        assertEquals("Best: 0", Screens.text(rows.getAdapter().getView(test + 1, null, rows), R.id.tvScore));
    }

    @Test
    public void aTimedOutTenseTestReviewsThePicksGiven() throws Exception {
        Activity list = Screens.tap(menu(), R.id.tensepractice);
        ActivityController<? extends Activity> practice = Screens.startRow(list, Screens.list(list, R.id.lvTenses), 0);
        // Test 0 is _id 1 and 2: the first question gets its right case and the second gets the
        // case after its right one.
        Cursor questions = rows(practice.get(), "_id BETWEEN 1 AND 2");
        questions.moveToFirst();
        int right = right(questions);
        questions.moveToNext();
        int wrong = (right(questions) + 1) % 4;
        questions.close();
        Screens.timeOutAndReview(practice, RADIOS[right], RADIOS[wrong], 11);
    }

    @Test
    public void aDestroyedTenseTestOpensNoResultLater() throws Exception {
        Activity list = Screens.tap(menu(), R.id.tensepractice);
        Screens.destroyMidTest(Screens.startRow(list, Screens.list(list, R.id.lvTenses), 0));
    }

    /** The index of the shown question's right case, from its row in tense_quiz.sqlite. */
    private int rightCase(Activity quiz) {
        String[] cases = new String[4];
        for (int i = 0; i < 4; i++) {
            cases[i] = Screens.text(quiz, QUIZ_TEXTS[i]);
        }
        // The quiz shows no row id, so the row is found by its question and all four cases. The
        // assertTrue fails if nothing matches.
        Cursor row = rows(quiz, "Question = ? AND CaseA = ? AND CaseB = ? AND CaseC = ? AND CaseD = ?",
                Screens.text(quiz, R.id.tvcauhoi), cases[0], cases[1], cases[2], cases[3]);
        assertTrue(row.moveToFirst());
        int right = right(row);
        row.close();
        return right;
    }

    /**
     * Taps the quiz's right answer, or the case after it, waits for the quiz to react and gives
     * the tapped index.
     */
    private int answer(Activity quiz, boolean right) {
        // The right case is read before the click, while the question is still on screen.
        int tapped = right ? rightCase(quiz) : (rightCase(quiz) + 1) % 4;
        quiz.findViewById(QUIZ_BUTTONS[tapped]).performClick();
        Screens.idle(1700);
        return tapped;
    }

    private int background(Activity quiz, int button) {
        // This gives the drawable resource the tapped button's background was created from.
        return shadowOf(quiz.findViewById(QUIZ_BUTTONS[button]).getBackground()).getCreatedFromResId();
    }

    @Test
    public void quizScoresRightAnswersAndEndsOnAWrongOne() throws Exception {
        Activity menu = menu();
        ActivityController<? extends Activity> controller = Screens.start(menu, R.id.tenseQuiz);
        Activity quiz = controller.get();
        assertEquals("0", Screens.text(quiz, R.id.txtBest));
        answer(quiz, true);
        // One right answer adds 10 points and moves to level 2.
        assertEquals("10", Screens.text(quiz, R.id.txtDiem));
        assertEquals(quiz.getString(R.string.level) + " 2", Screens.text(quiz, R.id.txtCau));

        answer(quiz, false);
        // A wrong answer ends the quiz with a dialog showing the score so far.
        assertEquals("- New Score:  10", Screens.dialogText(R.id.tvDiem));
        Screens.clickInDialog(R.id.bt_replay);
        assertEquals("0", Screens.text(quiz, R.id.txtDiem));
        assertEquals(quiz.getString(R.string.level) + " 1", Screens.text(quiz, R.id.txtCau));

        answer(quiz, true);
        answer(quiz, true);
        // Two right answers give 20. Each extra answer in the loop adds 10.
        int best = 20;
        // Where D is right, no wrong tap showed the tapped button turned green: such questions
        // are answered right.
        for (; rightCase(quiz) == 3; best += 10) {
            answer(quiz, true);
        }
        int right = rightCase(quiz);
        int tapped = answer(quiz, false);
        // The tapped button shows the wrong state, while the right case shows the correct state.
        assertEquals(R.drawable.wrong_answer_state, background(quiz, tapped));
        assertEquals(R.drawable.correct_answer_state, background(quiz, right));
        Screens.clickInDialog(R.id.bt_exit);
        assertTrue(quiz.isFinishing());
        // The activity is fully torn down before a new quiz reads the stored best. That best is
        // the final run's score, which beat the 10 from the first run.
        controller.pause().stop().destroy();

        menu.findViewById(R.id.tenseQuiz).performClick();
        assertEquals("" + best, Screens.text(Screens.open(Screens.started(menu)), R.id.txtBest));
    }

    @Test
    public void quizShowsTheTimerDialogAndAsksOnBack() throws Exception {
        Activity quiz = Screens.tap(menu(), R.id.tenseQuiz);
        // 31000 ms of scheduler time outlasts the quiz timer.
        Screens.idle(31000);
        assertEquals("Time is up!", Screens.dialogText(R.id.tvDescription));
        assertTrue(Screens.dialog().isShowing());

        quiz = Screens.tap(menu(), R.id.tenseQuiz);
        // Back does not leave the quiz at once: it asks first and offers replay.
        quiz.onBackPressed();
        assertEquals("Leave the quiz?", Screens.dialogText(R.id.tvDescription));
        assertEquals(View.VISIBLE, Screens.dialog().findViewById(R.id.bt_replay).getVisibility());
    }
}
