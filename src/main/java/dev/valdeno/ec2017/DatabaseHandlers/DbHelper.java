/*
 * Opens the app's SQLite file and maps its four tables to and from the event and Utility value
 * classes. Every read goes through read, which queries with optional placeholders. Every write
 * goes through insert, which pairs a column array with values by position and replaces clashing
 * rows. The column arrays therefore fix both the insert order and the cursor indexes each reader
 * uses, so moving a column means changing the array, the insert call and the reader together.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dev.valdeno.ec2017.Utility.NotificationContent;
import dev.valdeno.ec2017.Utility.SponsorsDetails;
import dev.valdeno.ec2017.Utility.TicketDetails;

import java.util.ArrayList;

/**
 * The app's database: events, notifications, tickets and sponsors, as DbUtils creates them.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ECevents.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String EVENTS_TABLE = "ECevents";
    /**
     * Index order matters because readEvents reads by these indexes. Index 2, category, is skipped
     * because EventDetails has no category.
     */
    private static final String[] EVENT_COLUMNS = {"EventId", "eventName", "category", "description",
            "rules", "venue", "fee", "startTime", "endTime", "type"};
    private static final String[] NOTIFICATION_COLUMNS = {NotificationSchema.Entry.NOTIFICATION_TABLE_HEADING_COL_NAME,
            NotificationSchema.Entry.NOTIFICATION_TABLE_CONTENT_COL_NAME, NotificationSchema.Entry.NOTIFICATION_TABLE_TIME_COL_NAME,
            NotificationSchema.Entry.NOTIFICATION_TABLE_DAY_COL_NAME};
    /**
     * getSponsors passes indexes 0 to 5 to the SponsorsDetails constructor in this order, with id
     * first and image last.
     */
    private static final String[] SPONSOR_COLUMNS = {SponsorsSchema.Entry.SPONSOR_ID, SponsorsSchema.Entry.SPONSOR_NAME,
            SponsorsSchema.Entry.SPONSOR_TITLE, SponsorsSchema.Entry.SPONSOR_URL, SponsorsSchema.Entry.SPONSOR_LOGO,
            SponsorsSchema.Entry.SPONSOR_IMAGE};
    /**
     * This order matches getTickets, which passes the cursor's seven columns to TicketDetails by
     * index, with code first and fee last.
     */
    private static final String[] TICKET_COLUMNS = {TicketsSchema.Entry.TICKETS_CODE, TicketsSchema.Entry.TICKETS_EVENT_NAME,
            TicketsSchema.Entry.TICKETS_PAID, TicketsSchema.Entry.TICKETS_START_TIME, TicketsSchema.Entry.TICKETS_END_TIME,
            TicketsSchema.Entry.TICKETS_ARRIVED, TicketsSchema.Entry.TICKETS_FEE};

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbUtils.CREATE_TABLE);
        db.execSQL(DbUtils.CREATE_NOTIFICATION_TABLE);
        db.execSQL(DbUtils.CREATE_TICKETS_TABLE);
        db.execSQL(DbUtils.CREATE_SPONSORS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is created IF NOT EXISTS, so this only adds the missing ones.
        onCreate(db);
    }

    /**
     * Each stored category once.
     */
    public ArrayList<String> retriveCategory() {
        ArrayList<String> categories = new ArrayList<>();
        // Setting distinct to true and passing category as the orderBy argument gives each value
        // once, in ascending order. There is no selection, so every row counts.
        Cursor cursor = getReadableDatabase().query(true, EVENTS_TABLE, new String[]{"category"}, null, null, null, null, "category", null);
        while (cursor.moveToNext()) {
            categories.add(cursor.getString(0));
        }
        cursor.close();
        return categories;
    }

    public ArrayList<EventDetails> retrieveEventsByCategory(String category) {
        return readEvents("category = ?", category);
    }

    /**
     * The event stored under eventId, or null.
     */
    public EventDetails getEvent(String eventId) {
        ArrayList<EventDetails> events = readEvents("EventId = ?", eventId);
        // Takes the first match. When no row is stored, the caller gets null, not an empty event.
        return events.isEmpty() ? null : events.get(0);
    }

    private ArrayList<EventDetails> readEvents(String selection, String value) {
        ArrayList<EventDetails> events = new ArrayList<>();
        // The single value fills the one ? in selection, so it is bound as a value rather than
        // pasted into the SQL.
        Cursor cursor = read(EVENTS_TABLE, EVENT_COLUMNS, selection, value);
        while (cursor.moveToNext()) {
            events.add(new EventDetails(cursor.getString(0), cursor.getString(1), cursor.getString(3), cursor.getString(4),
                    cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9)));
        }
        cursor.close();
        return events;
    }

    /**
     * The event's name is its EventId, so storing an event again replaces its earlier row.
     */
    public void updateEvents(String eventName, String category, String description, String rules, String venue, String fee, String startTime, String endTime, String type) {
        // eventName is passed twice, filling both EventId and eventName.
        insert(EVENTS_TABLE, EVENT_COLUMNS, eventName, eventName, category, description, rules, venue, fee, startTime, endTime, type);
    }

    public ArrayList<NotificationContent> getNotifications() {
        ArrayList<NotificationContent> notifications = new ArrayList<>();
        // With no selection and no orderBy, this returns all rows in whatever order SQLite gives
        // them.
        Cursor cursor = read(NotificationSchema.Entry.NOTIFICATION_TABLE_NAME, NOTIFICATION_COLUMNS, null);
        while (cursor.moveToNext()) {
            notifications.add(new NotificationContent(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return notifications;
    }

    public void saveNotification(String heading, String content, String time, String day) {
        insert(NotificationSchema.Entry.NOTIFICATION_TABLE_NAME, NOTIFICATION_COLUMNS, heading, content, time, day);
    }

    public ArrayList<SponsorsDetails> getSponsors() {
        ArrayList<SponsorsDetails> sponsors = new ArrayList<>();
        Cursor cursor = read(SponsorsSchema.Entry.SPONSORS_TABLE, SPONSOR_COLUMNS, null);
        while (cursor.moveToNext()) {
            sponsors.add(new SponsorsDetails(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return sponsors;
    }

    public void deleteSponsors() {
        getWritableDatabase().execSQL(DbUtils.DELETE_SPONSORS);
    }

    public void createSponsorsTable() {
        getWritableDatabase().execSQL(DbUtils.CREATE_SPONSORS_TABLE);
    }

    public void saveSponsors(ArrayList<SponsorsDetails> sponsors) {
        // Each sponsor is its own insert with its own replace, outside any transaction. Sponsors
        // already stored stay unless they clash with a new row.
        for (SponsorsDetails sponsor : sponsors) {
            insert(SponsorsSchema.Entry.SPONSORS_TABLE, SPONSOR_COLUMNS, sponsor.getId(), sponsor.getName(),
                    sponsor.getTitle(), sponsor.getUrl(), sponsor.getLogo(), sponsor.getImage());
        }
    }

    public ArrayList<TicketDetails> getTickets() {
        ArrayList<TicketDetails> tickets = new ArrayList<>();
        Cursor cursor = read(TicketsSchema.Entry.TICKETS_TABLE_NAME, TICKET_COLUMNS, null);
        while (cursor.moveToNext()) {
            tickets.add(new TicketDetails(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        return tickets;
    }

    /**
     * Stores tickets in place of all the earlier ones.
     */
    public void saveTickets(ArrayList<TicketDetails> tickets) {
        // A null where clause deletes every row, so an empty list leaves no tickets stored.
        getWritableDatabase().delete(TicketsSchema.Entry.TICKETS_TABLE_NAME, null, null);
        for (TicketDetails ticket : tickets) {
            insert(TicketsSchema.Entry.TICKETS_TABLE_NAME, TICKET_COLUMNS, ticket.getQrCode(), ticket.getEventName(),
                    ticket.getPaid(), ticket.getStartTime(), ticket.getEndTime(), ticket.getArrived(), ticket.getFee());
        }
    }

    private Cursor read(String table, String[] columns, String selection, String... selectionArgs) {
        // The arguments after selectionArgs are groupBy, having and orderBy, all null.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null);
    }

    private void insert(String table, String[] columns, String... values) {
        ContentValues row = new ContentValues();
        // values must have at least columns.length entries, or this throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored, and a null value is stored as
        // SQL NULL.
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint and inserts this
        // one in its place. getWritableDatabase reuses the helper's open database rather than
        // opening a new one each time.
        getWritableDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
