package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static final int[] RADIOS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
    private static final int[] QUIZ_BUTTONS = {R.id.btA, R.id.btB, R.id.btC, R.id.btD};
    private static final int[] QUIZ_TEXTS = {R.id.tvA, R.id.tvB, R.id.tvC, R.id.tvD};

    @Before
    public void soundsAreShortClips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private Activity menu() throws Exception {
        return Screens.tap(Screens.home(), R.id.tense_tests);
    }

    /** Rows of the copied tense_quiz.sqlite: question, cases A to D and the right case. */
    private Cursor rows(Activity activity, String where, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("tense_quiz.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        return db.rawQuery("SELECT Question, CaseA, CaseB, CaseC, CaseD, TrueCase FROM Questionquiz WHERE " + where
                + " ORDER BY _id", args);
    }

    @Test
    public void aTenseTestRunsItsRowsScoresAndShowsItsBest() throws Exception {
        Activity list = Screens.tap(menu(), R.id.tensepractice);
        AdapterView<?> rows = Screens.list(list, R.id.lvTenses);
        assertEquals(17, rows.getCount());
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
            int right = -1;
            for (int option = 0; option < 4; option++) {
                if (questions.getString(option + 1).equals(questions.getString(5))) {
                    right = option;
                }
            }
            if (i == 1) {
                wrongPick = (right + 1) % 4;
            }
            if (i > 0) {
                practice.findViewById(RADIOS[i == 1 ? wrongPick : right]).performClick();
            }
            practice.findViewById(R.id.btNext).performClick();
        }
        questions.close();
        assertEquals("You got 28 out of 30", Screens.dialogText(R.id.tvDescription));

        Screens.clickInDialog(R.id.bt_review);
        Activity review = Screens.open(Screens.started(practice));
        review.findViewById(R.id.btNext).performClick();
        assertTrue(((RadioButton) review.findViewById(RADIOS[wrongPick])).isChecked());

        rows = Screens.list(Screens.tap(menu(), R.id.tensepractice), R.id.lvTenses);
        assertEquals("Best: 28", Screens.text(rows.getAdapter().getView(test, null, rows), R.id.tvScore));
        assertEquals("Best: 0", Screens.text(rows.getAdapter().getView(test + 1, null, rows), R.id.tvScore));
    }

    /** Taps the quiz's right answer, or a wrong one, and waits for the quiz to react. */
    private void answer(Activity quiz, boolean right) {
        String[] cases = new String[4];
        for (int i = 0; i < 4; i++) {
            cases[i] = Screens.text(quiz, QUIZ_TEXTS[i]);
        }
        Cursor row = rows(quiz, "Question = ? AND CaseA = ? AND CaseB = ? AND CaseC = ? AND CaseD = ?",
                Screens.text(quiz, R.id.tvcauhoi), cases[0], cases[1], cases[2], cases[3]);
        assertTrue(row.moveToFirst());
        for (int i = 0; i < 4; i++) {
            if (cases[i].equals(row.getString(5)) == right) {
                row.close();
                quiz.findViewById(QUIZ_BUTTONS[i]).performClick();
                Screens.idle(1700);
                return;
            }
        }
    }

    @Test
    public void quizScoresRightAnswersAndEndsOnAWrongOne() throws Exception {
        Activity menu = menu();
        menu.findViewById(R.id.tenseQuiz).performClick();
        ActivityController<? extends Activity> controller = Screens.controller(Screens.started(menu));
        Activity quiz = controller.get();
        assertEquals("0", Screens.text(quiz, R.id.txtBest));
        answer(quiz, true);
        assertEquals("10", Screens.text(quiz, R.id.txtDiem));
        assertEquals(quiz.getString(R.string.level) + " 2", Screens.text(quiz, R.id.txtCau));

        answer(quiz, false);
        assertEquals("- New Score:  10", Screens.dialogText(R.id.tvDiem));
        Screens.clickInDialog(R.id.bt_replay);
        assertEquals("0", Screens.text(quiz, R.id.txtDiem));
        assertEquals(quiz.getString(R.string.level) + " 1", Screens.text(quiz, R.id.txtCau));

        answer(quiz, true);
        answer(quiz, true);
        answer(quiz, false);
        Screens.clickInDialog(R.id.bt_exit);
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();

        menu.findViewById(R.id.tenseQuiz).performClick();
        assertEquals("20", Screens.text(Screens.open(Screens.started(menu)), R.id.txtBest));
    }

    @Test
    public void quizShowsTheTimerDialogAndAsksOnBack() throws Exception {
        Activity quiz = Screens.tap(menu(), R.id.tenseQuiz);
        Screens.idle(31000);
        assertEquals("Time is up!", Screens.dialogText(R.id.tvDescription));
        assertTrue(Screens.dialog().isShowing());

        quiz = Screens.tap(menu(), R.id.tenseQuiz);
        quiz.onBackPressed();
        assertEquals("Leave the quiz?", Screens.dialogText(R.id.tvDescription));
        assertEquals(View.VISIBLE, Screens.dialog().findViewById(R.id.bt_replay).getVisibility());
    }
}
