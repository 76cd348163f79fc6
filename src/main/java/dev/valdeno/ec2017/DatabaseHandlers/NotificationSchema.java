/*
 * Names the notifications table and its four columns, which DbUtils.CREATE_NOTIFICATION_TABLE
 * joins into its SQL.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

import android.provider.BaseColumns;

public class NotificationSchema {


    public static class Entry implements BaseColumns {

        public static final String NOTIFICATION_TABLE_NAME = "notiTable";
        public static final String NOTIFICATION_TABLE_HEADING_COL_NAME = "heading";
        public static final String NOTIFICATION_TABLE_CONTENT_COL_NAME = "content";
        /**
         * Time and day are kept as two separate TEXT columns.
         */
        public static final String NOTIFICATION_TABLE_TIME_COL_NAME = "time";
        public static final String NOTIFICATION_TABLE_DAY_COL_NAME = "day";

    }
}
