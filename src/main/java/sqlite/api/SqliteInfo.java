package sqlite.api;

import android.content.ContentValues;

/**
 * A row ready to write: entity class, table name, key column/value and the column values.
 */
public class SqliteInfo {
    private Class<?> mClass;
    private String tableName;
    private String[] keyValue;
    private ContentValues contentValues;

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setKeyValue(String[] keyValue) {
        this.keyValue = keyValue;
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }
}
