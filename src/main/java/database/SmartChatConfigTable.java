package database;

/**
 * Name and value pairs stored as text. Nothing in the schema stops two rows from sharing a Name.
 */
public class SmartChatConfigTable {

    public static final String TABLE_NAME = "SmartChatConfig";

    // Smartchat Config Table Columns Names
    public static final String ID = "id";
    public static final String NAME = "Name";
    public static final String VALUE = "Value";

    // SQL commands to delete and create the table
    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static final String CREATE_TABLE_SQL = String.format("create table %s ( %s integer primary key autoincrement, %s text, %s text);",
            TABLE_NAME, ID, NAME, VALUE);
    public static final String[] COLUMNS = {ID, NAME, VALUE};

}
