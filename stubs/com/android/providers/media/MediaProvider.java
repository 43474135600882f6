/*
 * Stand-in for the phone's media store (the platform's MediaProvider, authority "media"), which
 * Robolectric does not have. Every query lists the real files now in the device's storage folders
 * (DCIM, Movies, Pictures, Music and Download under Environment.getExternalStorageDirectory()) with
 * the MediaStore columns the picture selector's loader reads, and applies the query's selection,
 * arguments and order through SQLite. Width, height, duration and an audio file's tags come from
 * Debian's ffprobe; an item's id comes from its path, so it stays from one run to the next. The
 * thumbnails tables (images/thumbnails, video/thumbnails) list one mini thumbnail an item: a picture
 * is its own, a video's is its first frame made by Debian's ffmpeg under .thumbnails. openFile hands
 * out the file behind an item's uri; insert lists a file written elsewhere; delete removes the files
 * of the rows it matches, update renames them (_data or _display_name). Register it before the app queries:
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {
    private static final String[] FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOWNLOADS};
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
            + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, _display_name TEXT, title TEXT,"
            + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, orientation INTEGER,"
            + " title_key TEXT, artist TEXT, album TEXT";
    private static final String THUMBNAILS = "CREATE VIEW thumbnails AS SELECT _id, _data, 1 AS kind, _id AS image_id,"
            + " _id AS video_id, width, height, media_type FROM files";

    /** Files inserted by path, listed with the folders' own. */
    private final List<String> inserted = new ArrayList<>();
    /** ffprobe's width, height, duration and tags, by path, size and time of change. */
    private final Map<String, ContentValues> probed = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    /** The paged form the picture selector's loader uses (its limit is "N offset M"). */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        if (queryArgs == null) return select(uri, projection, null, null, null, null);
        return select(uri, projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        // Every query rebuilds an in-memory database from a fresh scan of the folders, unlike the
        // platform provider, which keeps a lasting database. A file copied into a folder therefore
        // shows up on the next query with no insert or scan, and a removed one disappears.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
            db.execSQL(THUMBNAILS);
            for (ContentValues row : rows()) {
                db.insert("files", null, row);
            }
            List<String> args = new ArrayList<>();
            String where = restriction(uri, args);
            if (selection != null && !selection.isEmpty()) {
                where = where == null ? selection : where + " AND (" + selection + ")";
            }
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            boolean thumbnails = uri.getPathSegments().contains("thumbnails");
            boolean videoThumbnails = thumbnails && "video".equals(uri.getPathSegments().get(1));
            try (Cursor found = db.query(thumbnails ? "thumbnails" : "files", projection, where, args.toArray(new String[0]), null, null, sortOrder, limit)) {
                MatrixCursor copy = new MatrixCursor(found.getColumnNames());
                while (found.moveToNext()) {
                    Object[] values = new Object[found.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        int type = found.getType(i);
                        values[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) found.getLong(i)
                                : type == Cursor.FIELD_TYPE_NULL ? null : found.getString(i);
                        if (videoThumbnails && found.getColumnName(i).equals("_data")) {
                            values[i] = thumbnail((String) values[i]);
                        }
                    }
                    copy.addRow(values);
                }
                return copy;
            }
        } finally {
            db.close();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (uri.getLastPathSegment() == null || !uri.getLastPathSegment().matches("\\d+") || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return cursor.getCount() == 1 && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** A file written elsewhere (e.g. the Ringtones folder) joins the listing under a new id. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null || !new File(path).isFile()) return null;
        inserted.add(path);
        return ContentUris.withAppendedId(uri, id(path));
    }

    /** Removes the files of the rows the uri and selection name (so their rows go too). */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (String path : paths(uri, selection, selectionArgs)) {
            if (new File(path).delete()) count++;
            inserted.remove(path);
        }
        return count;
    }

    /** Renames the files of the rows it names to the values' _data, or to their _display_name in the same folder. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        for (String path : paths(uri, selection, selectionArgs)) {
            File file = new File(path);
            String target = values.getAsString("_data");
            if (target == null && values.getAsString("_display_name") != null) {
                target = new File(file.getParentFile(), values.getAsString("_display_name")).getPath();
            }
            if (target == null || target.equals(path)) {
                count++;
            } else if (file.renameTo(new File(target))) {
                if (inserted.remove(path)) inserted.add(target);
                count++;
            }
        }
        return count;
    }

    private List<String> paths(Uri uri, String selection, String[] selectionArgs) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = query(uri, new String[] {"_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
        }
        return paths;
    }

    /** The rows a uri names: content://media/VOLUME/file, /images/media, /video/media or /audio/media, with an optional id. */
    private static String restriction(Uri uri, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String where = null;
        if (segments.size() > 1) {
            switch (segments.get(1)) {
                case "images": where = "media_type=1"; break;
                case "audio": where = "media_type=2"; break;
                case "video": where = "media_type=3"; break;
                default: break;
            }
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where = (where == null ? "" : where + " AND ") + "_id=?";
            args.add(last);
        }
        return where;
    }

    private synchronized List<ContentValues> rows() {
        List<ContentValues> rows = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String folder : FOLDERS) {
            collect(new File(root, folder), rows);
        }
        for (String path : inserted) {
            if (!path.startsWith(root.getAbsolutePath() + "/")) collect(new File(path), rows);
        }
        return rows;
    }

    private void collect(File file, List<ContentValues> rows) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.getName().startsWith(".")) collect(child, rows);
            }
            return;
        }
        String mime = mimeType(file.getName());
        if (mime == null) return;
        String path = file.getAbsolutePath();
        File parent = file.getParentFile();
        ContentValues row = new ContentValues();
        // The platform hands out row ids in the order it adds items, so there an item removed and
        // added again gets a new id; here the same path always gives the same id.
        row.put("_id", id(path));
        row.put("_data", path);
        row.put("mime_type", mime);
        row.put("media_type", mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : 3);
        row.put("_size", file.length());
        row.put("_display_name", file.getName());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        // The platform gives "<unknown>" (MediaStore.UNKNOWN_STRING) as the artist and album of a
        // file without those tags; here both fall back to the title unless probe finds a tag.
        row.put("artist", row.getAsString("title"));
        row.put("album", row.getAsString("title"));
        row.putAll(probe(file));
        row.put("title_key", row.getAsString("title").toLowerCase(Locale.ROOT));
        row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        // date_added is the file's time of change here, not the time the platform added the row.
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        // Always 0 here, whereas the platform reads a picture's orientation from its EXIF data.
        row.put("orientation", 0);
        rows.add(row);
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "mov": return "video/quicktime";
            case "avi": return "video/avi";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            default: return null;
        }
    }

    /** An id from the path alone, the same in every run (Glide's disk cache keeps pictures by it). */
    private static long id(String path) {
        return (path.hashCode() & 0x7fffffffL) + 1;
    }

    /** A video's mini thumbnail: its first frame, made once under the storage's .thumbnails. */
    private String thumbnail(String path) {
        File thumb = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/" + id(path) + ".jpg");
        if (thumb.isFile() && thumb.lastModified() >= new File(path).lastModified()) return thumb.getPath();
        thumb.getParentFile().mkdirs();
        try {
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", path, "-frames:v", "1", thumb.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (Exception e) {
            // no ffmpeg: no thumbnail, as for an unreadable video
        }
        return thumb.isFile() ? thumb.getPath() : null;
    }

    /**
     * Width and height of the first picture stream, the duration in milliseconds (0 where ffprobe
     * tells none), and the title, artist and album tags where the file has them.
     */
    private ContentValues probe(File file) {
        String key = file.getAbsolutePath() + ':' + file.length() + ':' + file.lastModified();
        ContentValues info = probed.get(key);
        if (info != null) return info;
        info = new ContentValues();
        info.put("width", 0L);
        info.put("height", 0L);
        info.put("duration", 0L);
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height:format=duration:format_tags=title,artist,album",
                    "-of", "default=nw=1", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] pair = line.split("=", 2);
                    if (pair.length < 2) continue;
                    if (pair[0].startsWith("TAG:") && !pair[1].isEmpty()) info.put(pair[0].substring(4).toLowerCase(Locale.ROOT), pair[1]);
                    if (!pair[1].matches("[0-9.]+")) continue;
                    if (pair[0].equals("width")) info.put("width", Long.parseLong(pair[1]));
                    if (pair[0].equals("height")) info.put("height", Long.parseLong(pair[1]));
                    if (pair[0].equals("duration")) info.put("duration", Math.round(Double.parseDouble(pair[1]) * 1000));
                }
            }
            process.waitFor();
        } catch (Exception e) {
            // no ffprobe or an unreadable file: the item is still listed, without sizes
        }
        probed.put(key, info);
        return info;
    }
}
