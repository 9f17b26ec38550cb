/*
 * Stores user settings as key/value text rows in the user_profile table and exposes typed static
 * getters and setters over them. Setters turn each value into text, with booleans written as "yes"
 * or "no", and upsert the row by key; a null value deletes the row. Getters read the row by key,
 * parse the text to the requested type and fall back to a default. Numeric getters use -1 as a
 * "missing" marker, so a parsed -1 is treated exactly like an absent key. All storage goes through
 * UserDatabaseUtil's helper; if the helper is missing or a call fails, getters return their
 * default and setters do nothing.
 */
package com.garritro.lib.db;

import android.content.Context;

import com.garritro.lib.util.Util;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "user_profile")
public class UserProfileTable {

    /**
     * The key is the row id, so createOrUpdate replaces the existing row for a key instead of
     * adding a second one.
     */
    @DatabaseField(id = true)
    private String key;
    /**
     * Every type is stored here as text and is parsed back by the getters.
     */
    @DatabaseField(canBeNull = true)
    private String value;

    public UserProfileTable() {

    }

    /**
     * Returns null when the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        return getStringValue(context, key, null);
    }

    /**
     * Defaults to -1, the same value as the missing marker, so an absent key yields -1.
     */
    public static int getIntValue(Context context, String key) {
        return getIntValue(context, key, -1);
    }

    public static float getFloatValue(Context context, String key) {
        return getFloatValue(context, key, -1);
    }

    /**
     * Defaults to false; a stored "no" also yields false.
     */
    public static boolean getBooleanValue(Context context, String key) {
        return getBooleanValue(context, key, false);
    }

    /**
     * Defaults to -1L, matching the missing marker used for longs.
     */
    public static long getLongValue(Context context, String key) {
        return getLongValue(context, key, -1L);
    }

    public static long getLongValue(Context context, String key, Long defaultValue) {
        return (Long) getValue(context, key, Long.class, defaultValue);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return (String) getValue(context, key, String.class, defaultValue);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return (Integer) getValue(context, key, Integer.class, defaultValue);
    }

    public static float getFloatValue(Context context, String key, float defaultValue) {
        return (Float) getValue(context, key, Float.class, defaultValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return (Boolean) getValue(context, key, Boolean.class, defaultValue);
    }

    /**
     * All static synchronized methods lock on the class, so writes and removals never run at the
     * same time; the getters take no lock.
     */
    public static synchronized void setValue(Context context, String key, String value) {
        setValuePrivate(context, key, value);
    }
    public static  synchronized void setValue(Context context, String key, int value) {
        setValuePrivate(context, key, value);
    }

    public static synchronized void setValue(Context context, String key, float value) {
        setValuePrivate(context, key, value);
    }

    /**
     * Only "yes" reads back as true; any other stored text reads back as false.
     */
    public static synchronized void setValue(Context context, String key, boolean value) {
        if (value) {
            setValuePrivate(context, key, "yes");
        } else {
            setValuePrivate(context, key, "no");
        }
    }

    public static synchronized void setValue(Context context, String key, long value) {
        setValuePrivate(context, key, value);
    }

    /**
     * Passing null makes setValuePrivate delete the row instead of writing it.
     */
    public static synchronized void removeKey(Context context, String key) {
        setValuePrivate(context, key, null);
    }

    /**
     * Removes all the given keys with a single raw delete statement instead of one call per key.
     */
    public static  synchronized void removeKeyArray(Context context, String... keys) {
        removeValuePrivate(context, keys);
    }

    /**
     * Replaces the missing marker with the caller's default. For example, getIntValue(ctx, "k", 5)
     * on an absent key gets -1 from the lookup and returns 5, while a stored "7" returns 7. A
     * numeric value whose text is "null" or "false" is forced to -1. For String and Boolean only
     * null counts as missing, so a stored "no" returns false rather than the default.
     */
    private static Object getValue(Context context, String key, Class<?> valueType, Object defaultValue) {
        Object value = getValue(context, key, valueType);

        if (valueType == Integer.class) {
            if ((Integer)value == -1) {
                value = defaultValue;
            } else if(!isRealDB(value)) {
                value = -1;
            }
        } else if (valueType == Long.class) {
            if ((Long)value == -1) {
                value = defaultValue;
            } else if(!isRealDB(value)) {
                value = -1;
            }
        } else if (valueType == Double.class) {
            if ((Double)value == -1) {
                value = defaultValue;
            }  else if(!isRealDB(value)) {
                value = -1;
            }
        } else if (valueType == Float.class) {
            if ((Float)value == -1) {
                value = defaultValue;
            } else if(!isRealDB(value)) {
                value = -1;
            }
        } else if (valueType == String.class) {
            if (null == value) {
                value = defaultValue;
            }
        } else if (valueType == Boolean.class) {
            if (null == value) {
                value = defaultValue;
            }
        }
        return value;
    }

    /**
     * Seeds the result with the typed -1 marker for numbers and null for String and Boolean, then
     * overwrites it from the first row matching the key. If the row is absent or the lookup fails,
     * the seed is returned.
     */
    private static <T extends BaseUserDatabaseHelper> Object getValue(Context context, String key, Class<?> valueType) {
        Object value = null;
        if (valueType == Integer.class) {
            value = -1;
        } else if (valueType == Long.class) {
            value = -1L;
        } else if (valueType == Double.class) {
            value = -1D;
        } else if (valueType == Float.class) {
            value = -1F;
        }
        try {
            T helper = UserDatabaseUtil.getHelper();
            if (null != helper) {
                Dao<UserProfileTable, Integer> dao = helper.getUserProfileDao();
                if (null != dao) {
                    // Queries the key column directly; because key is the id, at most one row can
                    // match.
                    List<UserProfileTable> list = dao.queryForEq("key", key);
                    if (null != list && list.size() > 0) {
                        UserProfileTable userProfileTable = list.get(0);
                        if (valueType == Integer.class) {
                            value = Util.parseInt(userProfileTable.value);
                        } else if (valueType == Float.class) {
                            value = Util.parseFloat(userProfileTable.value);
                        } else if (valueType == Long.class) {
                            value = Util.parseLong(userProfileTable.value);
                        } else if (valueType == Double.class) {
                            value = Util.parseDouble(userProfileTable.value);
                        } else if (valueType == Boolean.class) {
                            // Compares exactly and case-sensitively with "yes"; "Yes", "1" or
                            // "true" all give false.
                            value = "yes".equals(userProfileTable.value);
                        } else if (valueType == String.class) {
                            value = userProfileTable.value;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return value;
    }

    /**
     * Returns false for null or for a value whose text equals "null" or "false", ignoring case;
     * otherwise it returns true.
     */
    private static boolean isRealDB(Object value) {
        if (value == null) {
            return false;
        }
        boolean isRealDB = true;
        if (value.toString().equalsIgnoreCase("null")
                || value.toString().equalsIgnoreCase("false"))
            isRealDB = false;

        return isRealDB;
    }

    /**
     * Builds an entity holding only the key, which is enough to delete by id or to upsert.
     * Concatenating with "" turns the value into text, for example 3.5f becomes "3.5" and 12L
     * becomes "12".
     */
    private synchronized static <T extends BaseUserDatabaseHelper> void setValuePrivate(Context context, String key, Object value) {
        try {
            T helper = UserDatabaseUtil.getHelper();
            if (null != helper) {
                Dao<UserProfileTable, Integer> dao = helper.getUserProfileDao();
                if (null != dao) {
                    UserProfileTable userProfileTable = new UserProfileTable();
                    userProfileTable.key = key;
                    if (null == value) {
                        dao.delete(userProfileTable);
                    } else {
                        userProfileTable.value = value + "";
                        dao.createOrUpdate(userProfileTable);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // eg: delete from user_profile where key in('t1','t2','t3')
    private synchronized static <T extends BaseUserDatabaseHelper> void removeValuePrivate(Context context, String ... arg) {
        try {
            T helper = UserDatabaseUtil.getHelper();
            if (null != helper) {
                Dao dao = helper.getUserProfileDao();
                if (null != dao) {
                    String params = "";
                    // Builds a quoted, comma-separated list; for the keys a and b'c it produces
                    // 'a','b''c', with a trailing comma.
                    for(String index : arg) {
                        // single quotes are doubled so a key cannot break out of the SQL literal
                        params += "'" + String.valueOf(index).replace("'", "''") + "',";
                    }

                    // Strips the trailing comma; with no keys the list stays empty and the
                    // statement is sent as "in()".
                    if(!params.equals("")) {
                        params = params.substring(0,params.length()-1);
                    }

                    String raw = "delete from user_profile where key in(" + params + ")";

                    dao.executeRaw(raw);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The delete builder has no where clause, so every row in user_profile is removed.
     */
    public synchronized static <T extends BaseUserDatabaseHelper> void removeAll(Context context) {
        try {
            T helper = UserDatabaseUtil.getHelper();
            if (null != helper) {
                Dao<UserProfileTable, Integer> dao = helper.getUserProfileDao();
                if (null != dao) {
                    DeleteBuilder<UserProfileTable, Integer> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.delete();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
