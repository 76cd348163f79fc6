/*
 * Names the sponsors table and its columns, which DbUtils uses both to create the table and to
 * drop it.
 */
package dev.valdeno.ec2017.DatabaseHandlers;

import android.provider.BaseColumns;

public class SponsorsSchema {

    public static class Entry implements BaseColumns {
        public static final String SPONSORS_TABLE = "sponsorTable";
        public static final String SPONSOR_NAME = "NAME";
        public static final String SPONSOR_TITLE = "TITLE";
        public static final String SPONSOR_URL = "URL";
        public static final String SPONSOR_LOGO = "LOGO";
        public static final String SPONSOR_IMAGE = "image";
        /**
         * This column is the primary key in CREATE_SPONSORS_TABLE.
         */
        public static final String SPONSOR_ID = "sp_id";
    }

}
