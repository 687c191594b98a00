// Stand-in for xUtils 2's DbUtils: annotation-driven tables (@Table, @Column, @Id, @Unique) on android.database.sqlite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens dbDir/dbName; while external storage is not mounted, the app's own database dir is used. */
    public static DbUtils create(Context context, String dbDir, String dbName) {
        File dir = new File(dbDir);
        File file = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (dir.isDirectory() || dir.mkdirs())
                ? new File(dir, dbName) : context.getDatabasePath(dbName);
        file.getParentFile().mkdirs();
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    /** Creates the table, then runs its execAfterTableCreated SQL; either failing throws. */
    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(tableName(entityType)).append("\" (");
        List<Field> fields = fields(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            Class<?> t = f.getType();
            sql.append(i > 0 ? ", \"" : "\"").append(columnName(f)).append("\" ").append(t == int.class || t == Integer.class
                    || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class ? "INTEGER"
                    : t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT");
            if (f.isAnnotationPresent(Id.class)) {
                sql.append(" PRIMARY KEY");
            } else if (f.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        execNonQuery(sql.append(")").toString());
        Table table = entityType.getAnnotation(Table.class);
        if (table != null && table.execAfterTableCreated().length() > 0) {
            execNonQuery(table.execAfterTableCreated());
        }
    }

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            database.insertOrThrow(tableName(entity.getClass()), null, values(entity));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Inserts each entity in turn; a row clashing with a stored one throws and stops the rest. */
    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        for (Object entity : entities) {
            save(entity);
        }
    }

    /** Inserts, or replaces the stored row that clashes on a unique column. */
    public void replace(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            database.replaceOrThrow(tableName(entity.getClass()), null, values(entity));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's @Id value (its @Unique column when it has no @Id). */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        Field key = null;
        for (Field f : fields(entity.getClass())) {
            if (f.isAnnotationPresent(Id.class) || key == null && f.isAnnotationPresent(Unique.class)) {
                key = f;
            }
        }
        update(entity, WhereBuilder.b(columnName(key), "=", get(key, entity)), updateColumnNames);
    }

    /** Updates the given columns (all when none are named) of the rows matching whereBuilder. */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        ContentValues values = values(entity);
        if (updateColumnNames.length > 0) {
            values.keySet().retainAll(Arrays.asList(updateColumnNames));
        }
        try {
            database.update(tableName(entity.getClass()), values, whereBuilder.getClause(), whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(tableName(entityType), whereBuilder == null ? null : whereBuilder.getClause(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Every row as an entity; null while the table does not exist. */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    /** The first row the selector matches, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = (List<T>) query(selector.getEntityType(), selector.getWhereBuilder(), "1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> entityType, WhereBuilder where, String limit) throws DbException {
        if (!tableIsExist(entityType)) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName(entityType), null, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs(), null, null, null, limit);
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields(entityType)) {
                    int i = cursor.getColumnIndex(columnName(f));
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    f.set(entity, t == int.class || t == Integer.class ? (Object) cursor.getInt(i)
                            : t == long.class || t == Long.class ? (Object) cursor.getLong(i)
                            : t == double.class || t == Double.class ? (Object) cursor.getDouble(i)
                            : t == float.class || t == Float.class ? (Object) cursor.getFloat(i)
                            : t == boolean.class || t == Boolean.class ? (Object) (cursor.getInt(i) == 1) : cursor.getString(i));
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{tableName(entityType)});
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        return table == null || table.name().length() == 0 ? entityType.getSimpleName() : table.name();
    }

    /** The @Column and @Id fields of the class and its superclasses. */
    private static List<Field> fields(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(Id.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column == null || column.column().length() == 0 ? f.getName() : column.column();
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static ContentValues values(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = get(f, entity);
            String c = columnName(f);
            if (v == null) {
                values.putNull(c);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(c, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(c, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                values.put(c, (Boolean) v);
            } else {
                values.put(c, v.toString());
            }
        }
        return values;
    }
}
