/*
 * Wraps the SQLite table "questions" obtained through DatabaseHelper, with one row per question
 * keyed by qno and the user's answer kept in user_answer. open must run before any other method,
 * because it assigns both the helper and the database; close releases the helper.
 */
package etoile.etoil.Quiz.QuizTycoon.DatabaseForQuestions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

    private DatabaseHelper dbHelper;

    private Context context;

    private SQLiteDatabase database;

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Builds a new helper on every call, so calling open again replaces the earlier handle without
     * closing it.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(int qno, String question, String op1, String op2,String op3,String op4,String useranswer,String type,String contextid,String quizid) {
        ContentValues contentValue = new ContentValues();
        contentValue.put("qno", qno);
        contentValue.put("question", question);
        contentValue.put("option1", op1);
        contentValue.put("option2", op2);
        contentValue.put("option3", op3);
        contentValue.put("option4", op4);
        contentValue.put("user_answer",useranswer);
        contentValue.put("type",type);
        contentValue.put("contextid",contextid);
        contentValue.put("quizid",quizid);
        // SQLiteDatabase.insert returns -1 on failure; that result is discarded here.
        database.insert("questions", null, contentValue);
    }

    public void update(int qno, String answer) {
        // The values are passed as bound arguments rather than pasted into the SQL. Every row
        // whose qno matches is updated.
        database.execSQL("UPDATE questions SET user_answer = ? WHERE qno = ?", new Object[] { answer, qno });
    }

    public Cursor getData() {
        String[] columns = new String[] { "qno", "question", "option1" ,"option2","option3","option4","user_answer","type","contextid","quizid" };
        Cursor cursor = database.query("questions", columns, null, null, null, null, null);
        if (cursor != null) {
            // Leaves the cursor on the first row. On an empty table moveToFirst returns false, so
            // callers must check the cursor's position or count before reading.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getDataOnId(int id) {
        // id is an int, so the concatenated SQL holds only digits. The cursor is returned before
        // its first row, so callers must move it first.
        return database.rawQuery("select * from questions where qno=" + id, null);
    }

    public void deleteTable(){
        // Removes every row but keeps the table.
        database.execSQL("delete from questions");
    }

}
