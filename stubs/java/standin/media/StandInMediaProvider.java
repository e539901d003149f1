package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the device's media store (the {@code media} authority) as a phone answers an app that
 * targets SDK 28 (legacy storage): it keeps the rows inserted, {@code _data} included, in an in-memory
 * SQLite table, hands back their content Uris ({@code content://media/external/images/media/ID}) and
 * answers queries, updates and deletes on them. A device has it; the start registers it
 * ({@code AppOnThisMachine}).
 */
public class StandInMediaProvider extends ContentProvider {

    private SQLiteDatabase store;

    @Override
    public boolean onCreate() {
        store = SQLiteDatabase.create(null);
        store.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, collection TEXT NOT NULL,"
                + " _data TEXT, mime_type TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("collection", uri.getPath());
        long id = store.insert("media", null, row);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return store.query("media", projection, whereOf(uri, selection), argsOf(uri, selectionArgs), null, null,
                sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return rowsOf(uri).length == 2 && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return store.update("media", values, whereOf(uri, selection), argsOf(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return store.delete("media", whereOf(uri, selection), argsOf(uri, selectionArgs));
    }

    /** The rows a Uri names: its collection's path, and the id where the Uri names one row of it. */
    private static String[] rowsOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            String path = uri.getPath();
            return new String[]{path.substring(0, path.length() - last.length() - 1), last};
        }
        return new String[]{uri.getPath()};
    }

    private static String whereOf(Uri uri, String selection) {
        return DatabaseUtils.concatenateWhere(rowsOf(uri).length == 2 ? "collection = ? AND _id = ?" : "collection = ?",
                selection);
    }

    private static String[] argsOf(Uri uri, String[] selectionArgs) {
        return selectionArgs == null ? rowsOf(uri) : DatabaseUtils.appendSelectionArgs(rowsOf(uri), selectionArgs);
    }
}
