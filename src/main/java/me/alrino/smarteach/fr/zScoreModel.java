package me.alrino.smarteach.fr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The score store. Each score set (the name, e.g. "grammar") is a database of its own with two
 * tables: res1 holds one row per finished topic test (add1), res2 one row per answer of the mixed
 * test (add2). A formatted row is {group, title, total, errors, percent}, with percent
 * 100 - errors*100/total in integer arithmetic.
 */
public class zScoreModel extends SQLiteOpenHelper {

    private static final String SUMS = "grp, title, SUM(total), SUM(errors), 100 - SUM(errors) * 100 / SUM(total)";

    public zScoreModel(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE res1 (grp INTEGER, title TEXT, total INTEGER, errors INTEGER)");
        db.execSQL("CREATE TABLE res2 (grp INTEGER, title TEXT, total INTEGER, errors INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add1(int group, String title, int all, int errors) {
        add("res1", group, title, all, errors);
    }

    public void add2(int group, String title, int all, int errors) {
        add("res2", group, title, all, errors);
    }

    private void add(String table, int group, String title, int all, int errors) {
        ContentValues values = new ContentValues();
        values.put("grp", group);
        values.put("title", title);
        values.put("total", all);
        values.put("errors", errors);
        getWritableDatabase().insert(table, null, values);
    }

    /** [2] to [4] are null when the group has no results. */
    public String[] getAllFormated1(int group) {
        String[] row = rows("SELECT " + SUMS + " FROM res1 WHERE grp = ?", String.valueOf(group)).get(0);
        row[0] = String.valueOf(group);
        return row;
    }

    /** One row per group of the mixed test's answers; empty when there are none. */
    public String[][] getAllFormated2() {
        return rows("SELECT " + SUMS + " FROM res2 GROUP BY grp ORDER BY grp").toArray(new String[0][]);
    }

    /** All of the mixed test's answers in one row. */
    public String[] getAllFormated21() {
        return rows("SELECT " + SUMS + " FROM res2").get(0);
    }

    public void remove1(int group) {
        getWritableDatabase().delete("res1", "grp = ?", new String[]{String.valueOf(group)});
    }

    public void remove2() {
        getWritableDatabase().delete("res2", null, null);
    }

    private List<String[]> rows(String sql, String... args) {
        List<String[]> rows = new ArrayList<String[]>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            String[] row = new String[5];
            for (int i = 0; i < 5; i++) row[i] = c.getString(i);
            rows.add(row);
        }
        c.close();
        return rows;
    }
}
