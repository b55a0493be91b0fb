/*
 * Robolectric tests that tie the screens to the shipped assets. They check that the two key
 * sources agree, that each practice page's question count and option shape match its list row,
 * that each data line and database row names a valid answer, and that every lesson title has a
 * detail page that exists. Assets are read through the application's AssetManager, and databases
 * are first copied to temp files so that SQLite can open them by path.
 */
package tordarix.englishgrammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on: keys, and the shipped content in the form the readers expect. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Opens the asset at a path relative to the assets root, throwing an IOException if it is
     * missing, and decodes it with the platform's default charset.
     */
    private static BufferedReader asset(String path) throws Exception {
        return new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(path)));
    }

    private static SQLiteDatabase database(String name) throws Exception {
        // SQLiteDatabase opens a file path, while assets live inside the package, so the asset is
        // copied out first; the name becomes the temp file's prefix, which File.createTempFile
        // requires to be at least three characters.
        File copy = File.createTempFile(name, ".sqlite");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The database is opened read-only because the tests only query it.
        return SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    @Test
    public void bestScoreKeysAreTheKeysTheListsRead() {
        // For every index of the arrays held by Utill, the key built by Utills must be identical,
        // so changing a key in only one place fails here.
        for (int id = 0; id < Utill.bestScoreKeys.length; id++) {
            assertEquals(Utill.bestScoreKeys[id], Utills.getBestScoreKey(id));
        }
        for (int id = 0; id < Utill.bestTenseKeys.length; id++) {
            assertEquals(Utill.bestTenseKeys[id], Utills.getBestTenseKey(id));
        }
    }

    @Test
    public void everyPracticePageHoldsTheQuestionsItsRowAnnounces() throws Exception {
        // Starts from the home screen and taps the practice entry, so the row texts come from the
        // real list adapter.
        Activity list = Screens.tap(Screens.home(), R.id.practice);
        AdapterView<?> rows = Screens.list(list, R.id.lvPractice);
        // Ids of the practices whose questions have two options; all other practices must have
        // four.
        List<Integer> twoOptions = Arrays.asList(1, 5, 6, 10, 13);
        // Practices 0 to 26 are checked, which requires the list to have at least 27 rows.
        for (int id = 0; id < 27; id++) {
            BufferedReader page = asset(Utills.getPracticePage(id));
            // The first line of each page is skipped, and the JSON is the rest of the page joined
            // without line breaks.
            page.readLine();
            StringBuilder json = new StringBuilder();
            for (String line; (line = page.readLine()) != null; ) {
                json.append(line);
            }
            JSONArray questions = new JSONObject(json.toString()).getJSONArray("Sub");
            // Calling getView with a null convertView inflates a fresh row for position id, the
            // same index used to pick the page.
            String announced = Screens.text(rows.getAdapter().getView(id, null, rows), R.id.tvQuestions);
            // A row saying "12 questions, ..." passes only if the page's Sub array holds 12
            // entries.
            assertTrue(announced, announced.startsWith(questions.length() + " questions"));
            int options = twoOptions.contains(id) ? 2 : 4;
            for (int q = 0; q < questions.length(); q++) {
                JSONObject question = questions.getJSONObject(q);
                // A four-option question must have the key "4", and a two-option question must
                // not.
                assertEquals(id + "/" + q, options == 4, question.has("4"));
                // Answers are 1-based option numbers, so a two-option question accepts only 1 or
                // 2.
                int answer = Integer.parseInt(question.getString("Answr"));
                assertTrue(id + "/" + q, answer >= 1 && answer <= options);
            }
        }
    }

    @Test
    public void practiceDataLinesNameOneOfTheirOptions() throws Exception {
        BufferedReader data = asset("Practice/data.txt");
        int count = 0;
        for (String line; (line = data.readLine()) != null; count++) {
            // The pipe is escaped because split takes a regex; split drops trailing empty strings,
            // so an empty answer field gives length 4 and fails.
            String[] fields = line.split("\\|");
            assertEquals(line, 5, fields.length);
            // The fifth field must equal the text of one of the three option fields.
            assertTrue(line, Arrays.asList(fields[1], fields[2], fields[3]).contains(fields[4]));
        }
        // The data file must hold at least 1801 lines; count goes up once per line read.
        assertTrue(count >= 1801);
    }

    @Test
    public void quizAndReadingRowsNameTheirRightAnswer() throws Exception {
        SQLiteDatabase tenses = database("tense_quiz.sqlite");
        // TrueCase holds option text rather than a letter, so it must match one of the four case
        // columns.
        Cursor quiz = tenses.rawQuery("SELECT CaseA, CaseB, CaseC, CaseD, TrueCase FROM Questionquiz", null);
        assertTrue(quiz.getCount() >= 511);
        while (quiz.moveToNext()) {
            assertTrue(Arrays.asList(quiz.getString(0), quiz.getString(1), quiz.getString(2), quiz.getString(3))
                    .contains(quiz.getString(4)));
        }
        quiz.close();
        tenses.close();
        SQLiteDatabase reading = database("reading.sqlite");
        Cursor answers = reading.rawQuery("SELECT ans FROM reading", null);
        assertTrue(answers.getCount() >= 60);
        while (answers.moveToNext()) {
            // Rows of the reading table have two options, so the answer must be "1" or "2".
            assertTrue(Arrays.asList("1", "2").contains(answers.getString(0)));
        }
        answers.close();
        // Rows are ordered by _id so that the row counter follows stored order for the
        // every-third-row check.
        Cursor shortAnswers = reading.rawQuery("SELECT ans, content FROM read ORDER BY _id", null);
        assertTrue(shortAnswers.getCount() >= 36);
        for (int row = 0; shortAnswers.moveToNext(); row++) {
            assertTrue(Arrays.asList("1", "2", "3", "4").contains(shortAnswers.getString(0)));
            // Rows 0, 3, 6 and so on carry a passage in content and all the others leave it empty,
            // so 36 rows make 12 readings of three questions each.
            assertEquals(row % 3 == 0, !shortAnswers.getString(1).isEmpty());
        }
        shortAnswers.close();
        reading.close();
    }

    @Test
    public void everyLessonTitleHasAPageThatShips() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[][] pairs = {{R.array.past_tense, R.array.past_tense_detail}, {R.array.present_tense, R.array.present_tense_detail},
                {R.array.future_tense, R.array.future_tense_detail}, {R.array.articles, R.array.articles_detail},
                {R.array.idioms, R.array.idioms_detail}, {R.array.phrases, R.array.phrases_detail},
                {R.array.plural, R.array.plural_detail}, {R.array.infinitive, R.array.infinitive_detail},
                {R.array.part_speech, R.array.part_speech_detail}, {R.array.conditional, R.array.conditional_detail},
                {R.array.active_voice, R.array.active_voice_detail}, {R.array.auxiliary_verb, R.array.auxiliary_verb_detail},
                {R.array.distributives_arr, R.array.distributives_detail}, {R.array.determiners_arr, R.array.determiners_detail},
                {R.array.quantifiers_arr, R.array.quantifiers_detail}, {R.array.gerund_arr, R.array.gerund_detail},
                {R.array.question_tag, R.array.question_tag_detail}, {R.array.relative_clauses, R.array.relative_clauses_detail},
                {R.array.common_mistakes, R.array.common_mistakes_detail}, {R.array.other_gram, R.array.other_gram_detail},
                {R.array.str_list_speaking_title, R.array.str_list_speaking_detail}, {R.array.writing_title, R.array.writing_detail},
                {R.array.voca_title, R.array.voca_detail}, {R.array.voca_confuse_title, R.array.voca_confuse_detail}};
        for (int[] pair : pairs) {
            String[] titles = res.getStringArray(pair[0]);
            String[] pages = res.getStringArray(pair[1]);
            // The title and page arrays pair up by index, so their lengths must match; the first
            // title labels the failure.
            assertEquals(titles[0], titles.length, pages.length);
            for (String url : pages) {
                // Each page entry must be a URL that Screens.assetExists resolves to a shipped
                // asset.
                assertTrue(url, Screens.assetExists(url));
            }
        }
    }
}
