/*
 * Wraps a DatabaseHelper to read rows from the bundled reading.sqlite file into model lists.
 * Callers are expected to call createIfMissing, then open, then a list getter, then close, which
 * is the order PassageReadingFragment uses. Each getter maps one table's columns onto a model
 * constructor by cursor position.
 */
package tordarix.englishgrammar.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import tordarix.englishgrammar.model.Reading;
import tordarix.englishgrammar.model.Reading01;

public class Database {
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private DatabaseHelper dbHelper;

    public Database(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Makes sure the asset copy exists on disk before open() reads it. Returning this lets the two
     * calls chain.
     */
    public Database createIfMissing() {
        dbHelper.createDatabase();
        return this;
    }

    public Database open() {
        try {
            dbHelper.openDatabase();
            // The directly opened handle is closed along with the helper before the helper's own
            // readable handle is taken, so only that handle stays open for the getters.
            dbHelper.close();
            sqLiteDatabase = dbHelper.getReadableDatabase();
        } catch (SQLException e) {
            Log.e("DataAdapter", "open >>" + e.toString());
            throw e;
        }
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public ArrayList<Reading> getReadings() {
        ArrayList<Reading> tests = new ArrayList<>();
        String[] result_columns = new String[]{"_id", "content", "question", "ans1", "ans2", "ans"};
        Cursor cursor;
        try {
            // The selection "_id" acts as the WHERE clause, so SQLite returns only rows whose _id
            // counts as true and leaves out rows where it is NULL or 0. No ordering is requested.
            cursor = sqLiteDatabase.query("reading", result_columns, "_id", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    tests.add(new Reading(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DataAdapter", "getTestData >>" + e.toString());
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tests;
    }

    public ArrayList<Reading01> getReading01List() {
        ArrayList<Reading01> reading01s = new ArrayList<>();
        String[] result_columns = new String[]{"_id", "content", "question", "ans1", "ans2", "ans3", "ans4", "ans"};
        Cursor cursor;
        try {
            cursor = sqLiteDatabase.query("read", result_columns, "_id", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    reading01s.add(new Reading01(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Log.e("DataAdapter", "getTestData >>" + e.toString());
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reading01s;
    }

}
