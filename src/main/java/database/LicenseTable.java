package database;

/**
 * Active is an integer and LicenseFile is text, and both may be null. The create statement fails
 * if the table already exists.
 */
public class LicenseTable {
    public static final String TABLE_NAME = "License";

    // License Table Column Names
    public static final String ID = "id";
    public static final String ACTIVE = "Active";
    public static final String LICENSE_FILE = "LicenseFile";

    // SQL command to create the table
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s integer, %s text); ",
            TABLE_NAME, ID, ACTIVE, LICENSE_FILE);
}
