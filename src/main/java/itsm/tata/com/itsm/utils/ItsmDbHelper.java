/*
 * Keeps received notifications in a local SQLite table and offers insert, mark-as-read, read-all,
 * count and bulk-delete calls on it. SQLiteOpenHelper opens the database on the first
 * getWritableDatabase or getReadableDatabase call, running onCreate for a new file and onUpgrade
 * when DATABASE_VERSION exceeds the stored version. Each method opens the database itself, so
 * callers only need a Context to construct the helper.
 */
package itsm.tata.com.itsm.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ItsmDbHelper extends SQLiteOpenHelper {

    /**
     * Removes the 1000 rows with the lowest ids; AUTOINCREMENT ids only grow, so these are the
     * oldest inserts. With fewer rows, all are removed.
     */
    private static final String DELETE_NOTIFICATIONS="delete from Notifications where id in (select id from Notifications order by id LIMIT 1000);";
    private static final String DATABASE_NAME = "Itsm";
    private static final int DATABASE_VERSION = 6;
    private static final String TABLE_NOTIFICATION = "Notifications";
    private static final String NOTIFICATION_TITLE = "title";
    private static final String NOTIFICATION_BODY = "body";
    /**
     * Column name matches the spelling in CREATE_NOTIFICATION_TABLE; both must change together.
     */
    private static final String NOTIFICATION_TICKETID = "tickedId";
    private static final String NOTIFICATION_ACTIVITY = "activity";
    private static final String NOTIFICATION_UNREAD = "unread";
    private static final String NOTIFICATION_TIME = "time";
    private static final String NOTIFICATION_PRIORITY = "priority";


    private static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS Notifications" +
            " (id INTEGER primary key AUTOINCREMENT,title text,body text,tickedId text,activity text,unread boolean,time datetime,priority text)";

    public ItsmDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_NOTIFICATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops and recreates the table, discarding all stored notifications
        // instead of migrating them.
        db.execSQL("drop table if exists " + TABLE_NOTIFICATION);
        onCreate(db);
    }

    public long insertNotifications(String title, String body, String ticketId,String activity,String time,boolean unread,String priority) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(NOTIFICATION_TITLE, title);
        contentValues.put(NOTIFICATION_BODY, body);
        contentValues.put(NOTIFICATION_TICKETID, ticketId);
        contentValues.put(NOTIFICATION_ACTIVITY,activity);
        contentValues.put(NOTIFICATION_UNREAD,unread);
        contentValues.put(NOTIFICATION_TIME,time);
        contentValues.put(NOTIFICATION_PRIORITY,priority);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_NOTIFICATION, null, contentValues);
    }

    public void updateUnread(long id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(NOTIFICATION_UNREAD,false);
        // Marks one row as read; an id with no matching row updates nothing.
        db.update(TABLE_NOTIFICATION,cv,"id = "+id,null);

    }

    public Cursor getNotifications() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns all rows; the caller owns the Cursor and must close it.
        return db.rawQuery("select * from " + TABLE_NOTIFICATION,null);
    }

    public long getNotificationCount(){
        SQLiteDatabase myDb = this.getReadableDatabase();
        // Counts rows with a COUNT query instead of loading them.
        return DatabaseUtils.queryNumEntries(myDb, TABLE_NOTIFICATION);
    }

    public void clearBufferNotifications(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL(DELETE_NOTIFICATIONS);
    }
}
