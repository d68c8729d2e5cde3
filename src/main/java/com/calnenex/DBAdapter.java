/*
 * Stores item records and per-date note rows in two tables of one local SQLite database. The
 * constructor opens the writable database and keeps it in a static field that every query, insert,
 * update and delete here uses, so an instance must exist before any other call, including the
 * static readCalendarEvent. The fashion table holds fifteen columns per row; it is read back
 * either as whole Person lists or one column at a time through a substring match on its date
 * column. The fashion2 table holds list, date, self and diary text and is read back as Personcal
 * lists or as single fields.
 */
package com.calnenex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every instance shares one static database handle, so constructing a second instance replaces the
 * handle that all methods use, including calls made on older instances.
 */
public class DBAdapter extends SQLiteOpenHelper {
    // data base name
    private static final String DB_NAME = "dressing.db";

    // table and column names
    private static final String TABLE_NAME = "fashion";
    /**
     * _id is the autoincrement primary key in both tables, so ordering by it DESC returns the most
     * recently inserted rows first.
     */
    private static final String ID = "_id";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String TERM = "term";
    private static final String PIC = "pic";
    private static final String NAME = "name";
    private static final String PAIDDAY = "paidday";
    private static final String PRICE = "price";
    /**
     * The only column declared integer besides _id; it is written with put(int) and read with
     * getInt, while every other column is text.
     */
    private static final String CLO = "clo";
    private static final String COLOR = "color";
    private static final String MEMO = "memo";
    private static final String PATTERN = "patten";
    /**
     * Used in both tables; in fashion2, readCalendarEvent parses it with Long.parseLong, so rows
     * there must hold a decimal millisecond count for that call to succeed.
     */
    private static final String DATE = "date";
    /**
     * Text flag; getsearchclo leaves out rows whose value is exactly "0", and updateshow rewrites
     * it.
     */
    private static final String SHOW = "show";
    /**
     * Second table, keyed by _id, with list, date, self and diary text columns named by the
     * constants below.
     */
    private static final String TABLE_NAME2 = "fashion2";
    private static final String LIST = "list";
    private static final String SELF = "self";
    private static final String DIA = "diary";
    private static final String FAV = "fav";


    // data base version
    private static final int VERSION = 1;


    /**
     * Every column is NOT NULL, so an insert that leaves any column null fails and insert returns
     * -1. Schema strings run only in onCreate, so editing them affects new database files only
     * unless VERSION is raised to trigger onUpgrade.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " integer primary key autoincrement, " + YEAR
            + " text not null," + MONTH + " text not null," + DAY
            + " text not null," + TERM + " text not null," + PIC
            + " text not null," + NAME + " text not null," + CLO
            + " text not null," + COLOR + " integer not null," + PAIDDAY
            + " text not null," + PATTERN + " text not null," + MEMO
            + " text not null," + PRICE + " text not null," + DATE
            + " text not null," +SHOW+" text not null "+") ";
    /**
     * All four data columns are NOT NULL, so insertall needs non-null values for each; deleteself
     * and deletediary blank a column with '' rather than null for the same reason.
     */
    private static final String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME2 + " ("
            + ID + " integer primary key autoincrement, " + LIST
            + " text not null," + DATE + " text not null," + SELF
            + " text not null," + DIA + " text not null ) ";


    // Database fields

    static SQLiteDatabase db;
    /**
     * Filled by readCalendarEvent, which clears all three first, so they hold only the rows of the
     * latest call. Being static, every caller sees the same lists, and position i in each list
     * comes from the same fashion2 row.
     */
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    public static ArrayList<String> startDates = new ArrayList<String>();
    public static ArrayList<String> descriptions = new ArrayList<String>();

    public static ArrayList<String> idl = new ArrayList<String>();
    public static ArrayList<String> day2l = new ArrayList<String>();
    public static ArrayList<String> path2l = new ArrayList<String>();
    public static ArrayList<String> conl = new ArrayList<String>();
    public static ArrayList<String> favl = new ArrayList<String>();


    /**
     * The Context lets the helper locate the DB_NAME file in the app's private database directory.
     */
    public DBAdapter(Context context) {
        super(context, DB_NAME, null, VERSION);
        // getWritableDatabase runs onCreate on first use of the file, or onUpgrade when VERSION
        // exceeds the stored version, before the handle is kept in the static db; it throws if the
        // database cannot be opened.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, inside the helper's transaction, when the file has no tables yet; both tables
        // are created together, so every other method can assume both exist.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE2);
    }


    @Override
    public synchronized void close() {
        // After this call the static db still refers to the closed database, so any later method
        // call throws IllegalStateException until a new DBAdapter is constructed.
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, so all stored rows are lost on any version increase, then rebuilds
        // the empty schema through onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);

        onCreate(db);
    }

    public boolean insertPerson(String year, String month, String day, String term,String pic, String name,  String paiddate,  String price, String clo,  int color1, String memo,String patten,String date,String show) {
        // Every column except _id is set; a null String argument puts null into the ContentValues,
        // which breaks the NOT NULL rule.
        ContentValues cv = new ContentValues();
        cv.put(NAME, name);
        cv.put(YEAR,year);
        cv.put(MONTH,month);
        cv.put(DAY,day);
        cv.put(TERM,term);
        cv.put(PIC,pic);
        cv.put(PAIDDAY,paiddate);
        cv.put(PRICE,price);
        cv.put(CLO,clo);
        cv.put(COLOR,color1);
        cv.put(MEMO,memo);
        cv.put(PATTERN,patten);
        cv.put(DATE,date);
        cv.put(SHOW,show);

        // SQLiteDatabase.insert catches the constraint error and returns -1, which becomes false;
        // on success it returns the new _id, which becomes true.
        return db.insert(TABLE_NAME, null, cv) != -1;
    }

    public ArrayList<Person> getAllPeople() {
        ArrayList<Person> people = new ArrayList<Person>();
        // Returns every row, including those whose show is "0", newest _id first; an empty table
        // yields an empty list, not null.
        Cursor c = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, null, null, null, null, ID + " DESC");

        if (c.moveToFirst()) {
            // Indexes are looked up by name once, so the projection order does not matter here,
            // unlike the positional getString calls in the single-field getters below.
            int indexId = c.getColumnIndex(ID);
            int indexYear = c.getColumnIndex(YEAR);
            int indexMonth = c.getColumnIndex(MONTH);
            int indexDay = c.getColumnIndex(DAY);
            int indexTerm = c.getColumnIndex(TERM);
            int indexPic = c.getColumnIndex(PIC);
            int indexName = c.getColumnIndex(NAME);
            int indexClo = c.getColumnIndex(CLO);
            int indexColor = c.getColumnIndex(COLOR);
            int indexPaidday = c.getColumnIndex(PAIDDAY);
            int indexPattern = c.getColumnIndex(PATTERN);
            int indexMemo = c.getColumnIndex(MEMO);
            int indexPrice = c.getColumnIndex(PRICE);
            int indexDate = c.getColumnIndex(DATE);
            int indexshow = c.getColumnIndex(SHOW);

            do {
                int id = c.getInt(indexId);
                String year = c.getString(indexYear);
                String month=c.getString(indexMonth);
                String day=c.getString(indexDay);
                String term=c.getString(indexTerm);
                String pic = c.getString(indexPic);
                String name = c.getString(indexName);
                String clo = c.getString(indexClo);
                int color1= c.getInt(indexColor);
                String paidday=c.getString(indexPaidday);
                String patten=c.getString(indexPattern);
                String memo=c.getString(indexMemo);
                String price=c.getString(indexPrice);
                String date=c.getString(indexDate);
                String show=c.getString(indexshow);
                // The Person constructor takes price before paidday, unlike the projection order;
                // the arguments must follow the constructor, not the column order.
                people.add(new Person(id, year,month,day,term,pic, name, clo,color1,price,paidday,patten,memo,date,show));
            }while (c.moveToNext());
        }
        c.close();
        return people;
    }





    //DELETE single row
    public boolean deletePerson(int id){
        // Binds the id as text in a parameterized WHERE; returns true only when at least one row
        // was removed, so an unknown id gives false.
        String fin = Integer.toString(id);
        String[] selectionArgs1 = new String[1];
        selectionArgs1[0] = fin;
        int result  =  db.delete(TABLE_NAME, ID+"=?", selectionArgs1);
        return result > 0;
    }
    public boolean deletecal(int id){
        String fin = Integer.toString(id);
        String[] selectionArgs1 = new String[1];
        selectionArgs1[0] = fin;
        // Same as deletePerson but on fashion2; it removes the whole note row, whereas deleteself
        // and deletediary only blank one column.
        int result  =  db.delete(TABLE_NAME2, ID+"=?", selectionArgs1);
        return result > 0;
    }


    ////SEARCH
    public ArrayList<Person> getsearchclo(String clo)
    {
        // Matches clo anywhere in the column: "ab" is wrapped as "%ab%" and matches "cab" and
        // "ABC", since SQLite's LIKE ignores case for ASCII letters by default; a % or _ inside
        // clo also acts as a wildcard.
        ArrayList<Person> search = new ArrayList<Person>();

        // Results are sorted by name ascending, not by _id.
        Cursor c = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, CLO + " like ?", new String[]{"%" + clo + "%"}, null, null, NAME + " ASC");

        if (c.moveToFirst()) {
            int indexId = c.getColumnIndex(ID);
            int indexYear = c.getColumnIndex(YEAR);
            int indexMonth = c.getColumnIndex(MONTH);
            int indexDay = c.getColumnIndex(DAY);
            int indexTerm = c.getColumnIndex(TERM);
            int indexPic = c.getColumnIndex(PIC);
            int indexName = c.getColumnIndex(NAME);
            int indexClo = c.getColumnIndex(CLO);
            int indexColor = c.getColumnIndex(COLOR);
            int indexPaidday = c.getColumnIndex(PAIDDAY);
            int indexPattern = c.getColumnIndex(PATTERN);
            int indexMemo = c.getColumnIndex(MEMO);
            int indexPrice = c.getColumnIndex(PRICE);
            int indexDate = c.getColumnIndex(DATE);
            int indexshow = c.getColumnIndex(SHOW);

            do {
                int id = c.getInt(indexId);
                String year = c.getString(indexYear);
                String month=c.getString(indexMonth);
                String day=c.getString(indexDay);
                String term=c.getString(indexTerm);
                String pic = c.getString(indexPic);
                String name = c.getString(indexName);
                String clo1 = c.getString(indexClo);
                int color1= c.getInt(indexColor);
                String paidday=c.getString(indexPaidday);
                String patten=c.getString(indexPattern);
                String memo=c.getString(indexMemo);
                String price=c.getString(indexPrice);
                String date=c.getString(indexDate);
                String show=c.getString(indexshow);
                // Hidden rows are dropped after reading, so the list can be shorter than the
                // cursor count; show is NOT NULL, so equals never sees null.
                if (!show.equals("0")) {
                    search.add(new Person(id, year,month,day,term,pic, name, clo1,color1,price,paidday,patten,memo,date,show));
                }

            }while (c.moveToNext());
        }
        c.close();
        return search;
    }
    public ArrayList<Personcal> getsearch4(String date)
    {
        ArrayList<Personcal> search = new ArrayList<Personcal>();

        // Substring match on fashion2's date column, newest _id first; each row becomes one
        // Personcal, and no match gives an empty list.
        Cursor c = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");

        if (c.moveToFirst()) {
            int indexId = c.getColumnIndex(ID);
            int indexList = c.getColumnIndex(LIST);
            int indexDate = c.getColumnIndex(DATE);
            int indexSelf = c.getColumnIndex(SELF);
            int indexDia = c.getColumnIndex(DIA);


            do {
                int id = c.getInt(indexId);
                String list = c.getString(indexList);
                String date1 = c.getString(indexDate);
                String self = c.getString(indexSelf);
                String dia = c.getString(indexDia);
                search.add(new Personcal(id, list, date1, self,dia));

            }while (c.moveToNext());
        }
        c.close();
        return search;
    }


    /**
     * Static, so it reads through the db handle set by the most recent constructor; calling it
     * before any DBAdapter exists throws NullPointerException.
     */
    public static ArrayList<String> readCalendarEvent(Context context) {


        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, null, null, null, null,  ID +" DESC");
        // On an empty table moveToFirst returns false, but getCount is then 0, so the loop body
        // never runs.
        cursor.moveToFirst();

        // The array length fixes the loop count at the row count; the loop moves the cursor itself
        // at the end of each pass.
        String CNames[] = new String[cursor.getCount()];
        nameOfEvent.clear();
        startDates.clear();
        descriptions.clear();

        for (int i = 0; i < CNames.length; i++) {
            // Column 1 is list and column 2 is date, by position in the projection above;
            // reordering that array changes what is read.
            String l = cursor.getString(1);
            nameOfEvent.add(l);
            // The date text must parse as a long; a non-numeric value throws NumberFormatException
            // and leaves the three lists partly filled. Example: "86400000" becomes "1970-01-02"
            // when the default time zone is UTC.
            startDates.add(getDate(Long.parseLong(cursor.getString(2))));
            descriptions.add(cursor.getString(1));
            CNames[i] = cursor.getString(2);

            cursor.moveToNext();

        }
        cursor.close();
        // Returns the static nameOfEvent itself, so a later call clears and refills the list the
        // caller holds.
        return nameOfEvent;
    }
    //////////////////////////////get items by date
    public String se(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        // Substring match on fashion's date column, newest _id first; with no match the count is 0
        // and "" is returned.
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        // The loop runs once per match but does not move the cursor, so every pass reads the first
        // row: the result is column 2 (month) of the highest matching _id.
        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(2);
        }
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 5 (pic): the value from the highest matching _id, or "" when
     * nothing matches.
     */
    public String getpicbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(5);
        }

        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 6 (name) of the highest matching _id; "" when nothing
     * matches.
     */
    public String getnamebydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(6);
        }
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 7 (clo) of the highest matching _id; "" when nothing matches.
     */
    public String getclobydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(7);
        }
        cursor.close();
     return a;
    }

    /**
     * Walks every match with a do-while, so the result is the _id of the last row in DESC order,
     * the lowest matching _id. Example: matches with _id 7 and 3 return 3; no match returns 0.
     */
    public int getidbydate2(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        int ida = 0;
        Cursor c = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");

        search.clear();

        if (c.moveToFirst()) {
            int indexId = c.getColumnIndex(ID);

            do {
                ida = c.getInt(c.getColumnIndex(ID));


            }while (c.moveToNext());
        }
        c.close();
        return ida;
    }
    /**
     * Same walk as getidbydate2, returning the color of the lowest matching _id, or 0 when none
     * match, which looks the same as a stored color of 0.
     */
    public int getcolorbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        int ida = 0;
        Cursor c = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");

        search.clear();

        if (c.moveToFirst()) {
            int indexColor = c.getColumnIndex(COLOR);

            do {
                ida = c.getInt(c.getColumnIndex(COLOR));


            }while (c.moveToNext());
        }
        c.close();
        return ida;}
    /**
     * The id is bound as text and compared with LIKE; with no wildcard in the digits it matches
     * only that exact _id. Returns true whenever execSQL does not throw, even if no row has that
     * id.
     */
    public boolean updateshow(int id,String show)
    {
        String sql="update "+TABLE_NAME
                +" set "+SHOW+"=? where "+ID+" like ?";

        try
        {
            db.execSQL(sql,new Object[]{show, String.valueOf(id)});
            return true;

        }
        catch(SQLException e)
        {
            // Failures are only logged, under an empty tag; callers learn of them from the false
            // result.
            Log.d("", "update data failure");
            return false;
        }

    }
    /**
     * Formats in the device's default time zone, so the same millisecond value can give a
     * different day on devices in different zones. Building a new formatter per call avoids
     * sharing SimpleDateFormat, which is not thread-safe.
     */
    public static String getDate(long milliSeconds) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Same pattern as se with column 1 (year) of the highest matching _id; "" when nothing
     * matches.
     */
    public String getyearbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(1);}
        cursor.close();
        return a;
    }
    /**
     * Same query and result as se: column 2 (month) of the highest matching _id, or "".
     */
    public String getmonthbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(2);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 3 (day) of the highest matching _id; "" when nothing matches.
     */
    public String getdaybydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(3);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 4 (term) of the highest matching _id; "" when nothing
     * matches.
     */
    public String gettermbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(4);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 9 (paidday) of the highest matching _id; "" when nothing
     * matches.
     */
    public String getpaiddaybydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(9);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 10, the pattern column, of the highest matching _id; "" when
     * nothing matches.
     */
    public String getpatternbydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(10);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 11 (memo) of the highest matching _id; "" when nothing
     * matches.
     */
    public String getmemobydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(11);}
        cursor.close();
        return a;
    }
    /**
     * Same pattern as se with column 12 (price) of the highest matching _id; "" when nothing
     * matches.
     */
    public String getpricebydate(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME, new String[]{ID,YEAR,MONTH,DAY,TERM,PIC,NAME, CLO,COLOR, PAIDDAY, PATTERN,MEMO,PRICE,DATE,SHOW}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            a = cursor.getString(12);}
        cursor.close();
        return a;
    }

    /**
     * Fills all four data columns of fashion2; returns false when insert returns -1, such as when
     * any argument is null.
     */
    public boolean insertall(String self,  String date,  String diary, String list) {
        ContentValues cv = new ContentValues();
        cv.put(SELF, self);
        cv.put(DATE,date);
        cv.put(DIA,diary);
        cv.put(LIST,list);

        return db.insert(TABLE_NAME2, null, cv) != -1;
    }
    /**
     * Blanks the self column for that _id and keeps the row; the int id is written into the SQL
     * text as a quoted literal. Returns true unless execSQL throws, including when no row matches.
     */
    public boolean deleteself(int id,String show)
    {
        String sql="update "+TABLE_NAME2
                +" set "+SELF+"='' where "+ID+" like '"+id+"'";
        Object[] bindArgs = {id};

        try
        {
            db.execSQL(sql);
            return true;

        }
        catch(SQLException e)
        {
            Log.d("", "update data failure");
            return false;
        }

    }
    /**
     * Blanks the diary column for that _id the same way deleteself blanks self; the row itself
     * stays, so getdia then returns "" for its date.
     */
    public boolean deletediary(int id,String show)
    {
        String sql="update "+TABLE_NAME2
                +" set "+DIA+"='' where "+ID+" like '"+id+"'";
        Object[] bindArgs = {id};

        try
        {
            db.execSQL(sql);
            return true;

        }
        catch(SQLException e)
        {
            Log.d("", "update data failure");
            return false;
        }
    }
    /**
     * Binds list and id, replacing only the list column of that row; returns true unless the
     * statement throws.
     */
    public boolean updatelist(int id,String list)
    {
        String sql="update "+TABLE_NAME2
                +" set "+LIST+"=? where "+ID+" like ?";

        try
        {
            db.execSQL(sql,new Object[]{list, String.valueOf(id)});
            return true;

        }
        catch(SQLException e)
        {
            Log.d("", "update data failure");
            return false;
        }

    }
    /**
     * Three separate UPDATE statements run one after another with no surrounding transaction, so
     * if the second or third throws, the earlier columns stay changed and false is returned.
     */
    public boolean updateall(int id,String self,String diary,String list)
    {

        String sql="update "+TABLE_NAME2
                +" set "+SELF+"=? where "+ID+" like ?";
        String sql1="update "+TABLE_NAME2
                +" set "+DIA+"=? where "+ID+" like ?";
        String sql2="update "+TABLE_NAME2
                +" set "+LIST+"=? where "+ID+" like ?";


        try
        {
            db.execSQL(sql,new Object[]{self, String.valueOf(id)});
            db.execSQL(sql1,new Object[]{diary, String.valueOf(id)});
            db.execSQL(sql2,new Object[]{list, String.valueOf(id)});
            Log.v("","update done");
            return true;

        }
        catch(SQLException e)
        {
            Log.d("", "update data failure");
            return false;
        }

    }
    /**
     * Unlike the other date lookups, no % is added, so the date must match the stored text whole;
     * LIKE still ignores ASCII case and treats % and _ in date as wildcards.
     */
    public String check2(String date)
    {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new  String[]{date}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length; i++) {
            // Column 2 is the date; the cursor stays on the first row, so a holds that row's date
            // whenever any row matches.
            a = cursor.getString(2);
        }

        String params="notexist";
        // Any match with a non-empty date gives "exist"; no match leaves a as "" and gives
        // "notexist", as does a match on an empty stored date.
        if (a.equals(""))
        {
            params="notexist";}
        else
        {params="exist";}

        cursor.close();
        return params;
    }

    /**
     * fashion2 counterpart of getidbydate2: substring match on date, returning the lowest matching
     * _id, or 0 if none.
     */
    public int getidbydate(String date)
    {
        getWritableDatabase();
        ArrayList<String> search = new ArrayList<String>();
        int ida = 0;
        Cursor c = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +date+ "%"}, null, null, ID+" DESC");


        c.moveToFirst();
        String ss[] = new String[c.getCount()];
        search.clear();

        // The second moveToFirst restarts at the first row, so the earlier call has no effect on
        // which rows are visited.
        if (c.moveToFirst()) {
            int indexId = c.getColumnIndex(ID);

            do {
                ida = c.getInt(c.getColumnIndex(ID));


            }while (c.moveToNext());
        }
        c.close();
        return ida;
    }
    /**
     * This loop does move the cursor, so a ends on the last row in DESC order: the list value of
     * the lowest matching _id. a starts as null, so no match returns null rather than "".
     */
    public String searchdate4(String keyword) {
        ArrayList<String> search = new ArrayList<String>();
        String a = null;
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +keyword+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length;i++) {
            a = cursor.getString(1);
            search.add(cursor.getString(1));
            CNames[i] = cursor.getString(1);

            cursor.moveToNext();
        }
        cursor.close();
        return a;
    }
    /**
     * Runs the same query and walk as getidbydate, so both return the same _id for the same
     * keyword.
     */
    public int searchdate5(String keyword) {
        ArrayList<String> search = new ArrayList<String>();
        int a = 0;
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +keyword+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String ss[] = new String[cursor.getCount()];
        search.clear();

        int indexId = cursor.getColumnIndex(ID);

        // The do-while ends on the last row, which is the lowest matching _id; with no match a
        // stays 0.
        if (cursor.moveToFirst()) {
            do {
                a = cursor.getInt(cursor.getColumnIndex(ID));


            }while (cursor.moveToNext());
        }
        cursor.close();
        return a;
    }
    /**
     * The loop moves the cursor, so the result is self from the lowest matching _id; "" when
     * nothing matches.
     */
    public String getself(String keyword) {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +keyword+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length;i++) {
            a = cursor.getString(3);
            search.add(cursor.getString(1));
            CNames[i] = cursor.getString(1);

            cursor.moveToNext();
        }
        cursor.close();
        return a;
    }
    /**
     * Same walk as searchdate4, but a starts as "", so no match gives "" instead of null.
     */
    public String getlist(String keyword) {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +keyword+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length;i++) {
            a = cursor.getString(1);
            search.add(cursor.getString(1));
            CNames[i] = cursor.getString(1);

            cursor.moveToNext();
        }
        cursor.close();
        return a;
    }
    /**
     * Same walk with column 4, returning diary from the lowest matching _id; "" when nothing
     * matches.
     */
    public String getdia(String keyword) {
        ArrayList<String> search = new ArrayList<String>();
        String a = "";
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, DATE+" like ?" , new String[]{"%" +keyword+ "%"}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        for (int i = 0; i < CNames.length;i++) {
            a = cursor.getString(4);
            search.add(cursor.getString(1));
            CNames[i] = cursor.getString(1);
            cursor.moveToNext();}
        cursor.close();
        return a;
    }
    /**
     * Every fashion2 row as a Personcal, newest _id first; an empty table gives an empty list.
     */
    public ArrayList<Personcal> getAllofthem() {
        ArrayList<Personcal> people = new ArrayList<Personcal>();
        Cursor c = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA,}, null, null, null, null, ID + " DESC");

        if (c.moveToFirst()) {
            int indexId = c.getColumnIndex(ID);
            int indexList = c.getColumnIndex(LIST);
            int indexDate = c.getColumnIndex(DATE);
            int indexSelf = c.getColumnIndex(SELF);
            int indexDia = c.getColumnIndex(DIA);

            do {
                int id = c.getInt(indexId);
                String list = c.getString(indexList);
                String date = c.getString(indexDate);
                String self = c.getString(indexSelf);
                String dia = c.getString(indexDia);
                people.add(new Personcal(id, list, date,self,dia));
            }while (c.moveToNext());
        }
        c.close();
        return people;
    }
    public String getselfdiadate(int id) {
        ArrayList<String> search = new ArrayList<String>();
        String a = null;
        String b=null,c=null;
        // Only the row with exactly this _id matches.
        Cursor cursor = db.query(TABLE_NAME2, new String[]{ID,LIST,DATE,SELF,DIA}, ID+" = ?" , new String[]{String.valueOf(id)}, null, null, ID+" DESC");
        cursor.moveToFirst();

        String CNames[] = new String[cursor.getCount()];
        search.clear();

        // Columns 2, 3 and 4 are date, self and diary; because _id is unique, the loop runs at
        // most once.
        for (int i = 0; i < CNames.length;i++) {
            a = cursor.getString(2);
            b = cursor.getString(3);
            c = cursor.getString(4);

            search.add(cursor.getString(1));
            CNames[i] = cursor.getString(1);

            cursor.moveToNext();
        }
        // The result is "date:self:diary" from that row. With no match all three stay null,
        // and string concatenation yields "null:null:null".
        cursor.close();
        return a+":"+b+":"+c;
    }


}
