/*
 * Reads the tense quiz questions from tense_quiz.sqlite through a TestDatabaseHelper. Callers run
 * createIfMissing, open, getTensesPractices and close in that order. open stores the readable
 * handle that the getter then queries.
 */
package tordarix.englishgrammar.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import tordarix.englishgrammar.model.TensesPractice;

public class TestQuizDatabase {
    private Context context;
    /**
     * Null until open() runs. Calling the getter earlier ends in the generic catch and yields an
     * empty list.
     */
    private SQLiteDatabase database;
    private TestDatabaseHelper dbHelper;

    public TestQuizDatabase(Context context) {
        this.context = context;
        dbHelper = new TestDatabaseHelper(this.context);
    }

    public TestQuizDatabase createIfMissing() {
        dbHelper.createDatabase();
        return this;
    }

    public TestQuizDatabase open() {
        try {
            dbHelper.openDatabase();
            // The direct handle is closed before getReadableDatabase, leaving the helper's handle
            // as the only open one.
            dbHelper.close();
            database = dbHelper.getReadableDatabase();
        } catch (SQLException e) {
            Log.e("DataAdapter", "open >>" + e.toString());
            throw e;
        }
        return this;
    }


    public void close() {
        dbHelper.close();
    }

    public ArrayList<TensesPractice> getTensesPractices() {
        ArrayList<TensesPractice> tensesPractices = new ArrayList<>();
        String[] result_columns = new String[]{"_id", "Question", "CaseA", "CaseB", "CaseC", "CaseD", "TrueCase"};
        Cursor cursor;
        try {
            // Using "_id" as the selection keeps only rows whose _id SQLite treats as true, so
            // rows with 0 or NULL there are skipped. Cursor columns 0–6 follow result_columns.
            cursor = database.query("Questionquiz", result_columns, "_id", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    tensesPractices.add(new TensesPractice(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DataAdapter", "getTestData >>" + e.toString());
            throw e;
        } catch (Exception e) {
            // SQL errors are logged and rethrown, but any other exception only prints its trace
            // and returns the questions read so far.
            e.printStackTrace();
        }
        return tensesPractices;
    }
}
