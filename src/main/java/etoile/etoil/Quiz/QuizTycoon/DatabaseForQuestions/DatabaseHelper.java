/*
 * Creates and opens the local SQLite database QUIZ_QUESTIONS.DB with one questions table.
 * SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade when DB_VERSION rises.
 */
package etoile.etoil.Quiz.QuizTycoon.DatabaseForQuestions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database that holds the "questions" table DBManager writes and reads.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "QUIZ_QUESTIONS.DB";
    /**
     * Raising this value drops the questions table on the next open, so every stored row and
     * answer is lost.
     */
    static final int DB_VERSION = 1;

    /**
     * No column is a key or unique, so rows are kept as inserted, duplicates of one qno included.
     */
    private static final String CREATE_TABLE = "create table questions (qno INTEGER, question TEXT, option1 TEXT, option2 TEXT, "
            + "option3 TEXT, option4 TEXT, user_answer TEXT, type TEXT, contextid TEXT, quizid TEXT);";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS questions");
        onCreate(db);
    }
}
