/*
 * Builds database row data from an object by reflection: each field declared on the object's own
 * class (inherited fields are not read) that carries SQLiteAnnotionField becomes a column named by
 * its Name, with the field value's toString as the text. getContentValues collects those pairs,
 * getKeys finds the key pair, and getSqliteInfo combines both with the class and its table name.
 */
package sqlite.api;

import android.content.ContentValues;

import java.lang.reflect.Field;

public class SqliteInfoData {
    public static ContentValues getContentValues(Object obj) {
        ContentValues cv = new ContentValues();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            SQLiteAnnotionField saf = field.getAnnotation(SQLiteAnnotionField.class);
            if (saf == null) continue;
            field.setAccessible(true);
            try {
                // A null field value makes toString throw, and the catch drops that column from
                // cv.
                cv.put(saf.Name(), field.get(obj).toString());
            } catch (Exception ignored) {
            }
            field.setAccessible(false);
        }

        return cv;
    }

    public static String[] getKeys(Object obj) {
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            SQLiteAnnotionField saf = field.getAnnotation(SQLiteAnnotionField.class);
            if (saf != null && saf.IsKey()) {
                field.setAccessible(true);
                try {
                    Object o = field.get(obj);
                    field.setAccessible(false);
                    // Returns the first IsKey field with a non-null value, in getDeclaredFields
                    // order, which is not specified.
                    return new String[]{saf.Name(), o.toString()};
                } catch (Exception ignored) {
                    field.setAccessible(false);
                }
            }
        }
        // Reached when no annotated field is a key, or every key value is null.
        return null;
    }

    public static SqliteInfo getSqliteInfo(Object obj) {
        SqliteInfo data = new SqliteInfo();
        data.setmClass(obj.getClass());

        // The class must carry SQLiteAnnotionClass, or the next line throws.
        SQLiteAnnotionClass sac_class = obj.getClass().getAnnotation(SQLiteAnnotionClass.class);
        data.setTableName(sac_class.TableName());

        ContentValues cv = new ContentValues();
        Class<?> cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            SQLiteAnnotionField saf = field.getAnnotation(SQLiteAnnotionField.class);
            if (saf == null) continue;
            field.setAccessible(true);
            if (saf.IsKey()) {
                try {
                    Object o = field.get(obj);
                    // If several fields are keys, each later non-null one overwrites this, so the
                    // last one wins, unlike getKeys.
                    data.setKeyValue(new String[]{saf.Name(), o.toString()});
                } catch (Exception ignored) {
                }
            }

            try {
                cv.put(saf.Name(), field.get(obj).toString());
            } catch (Exception ignored) {
            }
            field.setAccessible(false);
        }
        data.setContentValues(cv);
        return data;
    }
}
