/*
 * Names the tickets table and its seven columns, which DbUtils.CREATE_TICKETS_TABLE concatenates
 * in this order to build the table.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

import android.provider.BaseColumns;

public class TicketsSchema {

    public static class Entry implements BaseColumns {

        public static final String TICKETS_TABLE_NAME = "tickets";
        /**
         * The ticket code serves as the table's primary key.
         */
        public static final String TICKETS_CODE = "code";
        public static final String TICKETS_EVENT_NAME ="event";
        public static final String TICKETS_PAID = "paid";
        public static final String TICKETS_START_TIME = "startTime";
        public static final String TICKETS_ARRIVED = "arrived";
        public static final String TICKETS_FEE = "fee";
        public static final String TICKETS_END_TIME = "endTime";
    }

}
