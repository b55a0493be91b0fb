/*
 * Installs and opens tense_quiz.sqlite from the app's assets, in the same steps as the reading
 * database helper. createDatabase copies the asset only when no file exists at databasePath, after
 * SQLiteOpenHelper has created an empty placeholder. An existing file is never replaced.
 * openDatabase keeps a second handle, which close shuts together with the helper's own.
 */
package tordarix.englishgrammar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TestDatabaseHelper extends SQLiteOpenHelper {

    private static String logTag = "DataBaseHelper";

    /**
     * Static, and separate from DatabaseHelper's field of the same name. Each constructor call
     * sets it to the folder where SQLiteOpenHelper keeps databaseName, so the copy lands where
     * TestQuizDatabase later opens it.
     */
    private static String databasePath = "";

    private static String databaseName = "tense_quiz.sqlite";

    private SQLiteDatabase database;

    private final Context appContext;

    public TestDatabaseHelper(Context context) {
        // A fixed version of 1 and empty onCreate and onUpgrade mean every table comes from the
        // asset, not from this helper.
        super(context, databaseName, null, 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }

        this.appContext = context;
    }

    private boolean checkDatabase() {
        File file = new File(databasePath + databaseName);
        return file.exists();
    }

    private void copyDatabase() {
        // The streams close even when a read or write fails.
        try (InputStream inputStream = appContext.getAssets().open(databaseName);
             OutputStream outputStream = new FileOutputStream(databasePath + databaseName)) {

            byte[] buffer = new byte[1024];

            int length;
            // The loop stops when read returns -1. Each write covers only the bytes just read, so
            // a short final chunk is not padded from the rest of the 1024-byte buffer.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next start copies the asset again.
            new File(databasePath + databaseName).delete();
        }

    }

    public void createDatabase() {
        boolean isExist = checkDatabase();
        if (!isExist) {
            // This call creates the databases directory and an empty file before the asset is
            // copied over it. It is closed again so no open handle points at the file being
            // overwritten.
            this.getReadableDatabase();
            this.close();
            copyDatabase();
            Log.e(logTag, "createDatabase database created");
        }
    }

    public boolean openDatabase(){
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null ,SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }

    @Override
    public synchronized void close() {
        if (database != null)database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
