// Stand-in for the device's media provider (MediaStore images, authority "media"), which Robolectric does not have: an in-memory table of the pictures a test adds.
package com.garritro.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The images of external storage as a device lists them: {@code _id, _data, _display_name,
 * mime_type, date_added (s), datetaken (ms), latitude, longitude}. Register it with
 * {@link #register()}; pictures are added with an insert into
 * {@link MediaStore.Images.Media#EXTERNAL_CONTENT_URI}, as a camera app or the media scanner does.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "images";

    private static final int IMAGES = 1;

    private static final int IMAGE = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteDatabase db;

    public static void register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        matcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT, " + MediaStore.Images.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Images.Media.MIME_TYPE + " TEXT, " + MediaStore.Images.Media.DATE_ADDED + " INTEGER, "
                + MediaStore.Images.Media.DATE_TAKEN + " INTEGER, " + MediaStore.Images.Media.LATITUDE + " REAL, "
                + MediaStore.Images.Media.LONGITUDE + " REAL)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return matcher.match(uri) == IMAGE ? "vnd.android.cursor.item/image" : "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (matcher.match(uri) != IMAGES) {
            throw new IllegalArgumentException("not an image list: " + uri);
        }
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, where(uri, selection), selectionArgs);
    }

    /** the selection, narrowed to the row of an item uri */
    private String where(Uri uri, String selection) {
        switch (matcher.match(uri)) {
            case IMAGES:
                return selection;
            case IMAGE:
                String row = BaseColumns._ID + "=" + ContentUris.parseId(uri);
                return selection == null ? row : row + " AND (" + selection + ")";
            default:
                throw new IllegalArgumentException("not an image: " + uri);
        }
    }
}
