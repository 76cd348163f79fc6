/*
 * Holds the SQL text that creates the app's SQLite tables, plus one statement that drops the
 * sponsors table. The events table spells out its column names inline, while the notification,
 * ticket and sponsor tables take their table and column names from the Entry constants of the
 * matching schema classes. Every column is declared TEXT, so fees, times and flags are stored as
 * strings.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

public class DbUtils {

    private static final String COMMA_SEP = ",";

    /**
     * Builds the ECevents table with EventId as primary key, so two events with the same id cannot
     * both be stored.
     */
    public static final String CREATE_TABLE =  "CREATE TABLE IF NOT EXISTS ECevents( EventId TEXT PRIMARY KEY,"
            +"eventName TEXT,"
            +"club TEXT,"
            +"category TEXT,"
            +"description TEXT,"
            +"rules TEXT,"
            +"venue TEXT,"
            +"fee TEXT,"
            +"startTime TEXT,"
            +"endTime TEXT,"
            +"type TEXT"
            +")";

    /**
     * Without IF EXISTS, SQLite raises an error when this runs and the sponsors table is absent.
     */
    public static final String DELETE_SPONSORS = "DROP TABLE "
            + SponsorsSchema.Entry.SPONSORS_TABLE;


    /**
     * No primary key is declared, so identical notifications can be stored as separate rows.
     */
    public static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS "
            + NotificationSchema.Entry.NOTIFICATION_TABLE_NAME + "( "
            + NotificationSchema.Entry.NOTIFICATION_TABLE_HEADING_COL_NAME + " TEXT ,"
            + NotificationSchema.Entry.NOTIFICATION_TABLE_CONTENT_COL_NAME + " TEXT ,"
            + NotificationSchema.Entry.NOTIFICATION_TABLE_TIME_COL_NAME + " TEXT ,"
            + NotificationSchema.Entry.NOTIFICATION_TABLE_DAY_COL_NAME + " TEXT )";


    /**
     * The ticket code is the primary key; a second ticket with an existing code is rejected as a
     * constraint conflict.
     */
    public static final String CREATE_TICKETS_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TicketsSchema.Entry.TICKETS_TABLE_NAME + "( "
            + TicketsSchema.Entry.TICKETS_CODE + " TEXT PRIMARY KEY ,"
            + TicketsSchema.Entry.TICKETS_EVENT_NAME + " TEXT ,"
            + TicketsSchema.Entry.TICKETS_PAID + " TEXT ,"
            + TicketsSchema.Entry.TICKETS_START_TIME + " TEXT ,"
            + TicketsSchema.Entry.TICKETS_ARRIVED + " TEXT ,"
            + TicketsSchema.Entry.TICKETS_FEE + " TEXT ,"
            + TicketsSchema.Entry.TICKETS_END_TIME + " TEXT )";

    /**
     * Sponsors are keyed by sp_id; the remaining five columns are plain TEXT.
     */
    public static final String CREATE_SPONSORS_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SponsorsSchema.Entry.SPONSORS_TABLE + "( "
            + SponsorsSchema.Entry.SPONSOR_ID + " TEXT PRIMARY KEY ,"
            + SponsorsSchema.Entry.SPONSOR_NAME + " TEXT ,"
            + SponsorsSchema.Entry.SPONSOR_TITLE + " TEXT ,"
            + SponsorsSchema.Entry.SPONSOR_URL + " TEXT ,"
            + SponsorsSchema.Entry.SPONSOR_LOGO + " TEXT ,"
            + SponsorsSchema.Entry.SPONSOR_IMAGE + " TEXT )";

}
