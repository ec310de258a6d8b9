/*
 * Stand-in replacement for afinal's FinalDb (afinal is not served by any registry): an object store on
 * SQLite, one table a class, named after it, with a column for each of its fields.
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

	private final SQLiteDatabase db;

	private FinalDb(Context context) {
		db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}

	/** Every stored object of clazz, read back field by field. */
	public <T> List<T> findAll(Class<T> clazz) {
		String table = table(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery("SELECT * FROM " + table, null);
		try {
			while (cursor.moveToNext()) {
				T item = clazz.newInstance();
				for (Field field : fields(clazz)) {
					int column = cursor.getColumnIndex(field.getName());
					if (column >= 0 && !cursor.isNull(column)) {
						field.set(item, value(cursor, column, field.getType()));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private String table(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		StringBuilder columns = new StringBuilder();
		for (Field field : fields(clazz)) {
			columns.append(columns.length() > 0 ? ", " : "").append(field.getName());
			// Only a field named id becomes the primary key here; afinal also takes a field named
			// _id or one marked with its Id annotation.
			if (field.getName().equals("id")) {
				columns.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
		return table;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Object value(Cursor cursor, int column, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(column);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(column);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(column);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(column);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(column) != 0;
		}
		return cursor.getString(column);
	}
}
