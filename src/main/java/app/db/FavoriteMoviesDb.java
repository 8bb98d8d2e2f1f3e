/*
 * Keeps per-username favourite movies in a private SQLite file. They are read back as Movie
 * objects, as VodDatum objects with extra detail columns, or as integer ids, and are deleted by
 * id. Each call goes through openDatabase, which opens the file once, keeps the connection in the
 * database field, and adds the has_files column to files that already existed. Read methods return
 * the rows mapped before any exception rather than propagating it.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

public final class FavoriteMoviesDb {
    public Context context;
    public SQLiteDatabase database = null;

    public FavoriteMoviesDb(Context context) {
        this.context = context;
    }

    /**
     * movie_id is parsed to int for setStream_id. One non-numeric id therefore ends the loop, and
     * the method returns the rows read before it.
     */
    public final ArrayList<Movie> getFavoriteMovies(String str) {
        ArrayList<Movie> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                Movie movie = new Movie();
                movie.setCategory_id(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                movie.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                movie.setName(rawQuery.getString(rawQuery.getColumnIndex("movie_name")));
                movie.setRating(rawQuery.getString(rawQuery.getColumnIndex("movie_rating")));
                movie.setStream_id(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("movie_id"))));
                movie.setContainer_extension(rawQuery.getString(rawQuery.getColumnIndex("container_extension")));
                movie.setStream_icon(rawQuery.getString(rawQuery.getColumnIndex("movie_poster")));
                arrayList.add(movie);
            }
            } finally {
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Beyond the Movie fields, this also reads age, tmdb_id, duration, releaseDate, description,
     * genres and has_files. container_extension goes to setCmd and movie_poster to
     * setScreenshotUri. If any of these columns is absent from the table, getColumnIndex gives -1,
     * the read throws, and only the rows collected so far come back.
     */
    public final ArrayList<VodDatum> getFavoriteVodData(String str) {
        ArrayList<VodDatum> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                VodDatum vodDatum = new VodDatum();
                vodDatum.setCategoryId(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                vodDatum.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                vodDatum.setName(rawQuery.getString(rawQuery.getColumnIndex("movie_name")));
                vodDatum.setRatingImdb(rawQuery.getString(rawQuery.getColumnIndex("movie_rating")));
                vodDatum.setId(rawQuery.getString(rawQuery.getColumnIndex("movie_id")));
                vodDatum.setCmd(rawQuery.getString(rawQuery.getColumnIndex("container_extension")));
                vodDatum.setScreenshotUri(rawQuery.getString(rawQuery.getColumnIndex("movie_poster")));
                vodDatum.setAge(rawQuery.getString(rawQuery.getColumnIndex("age")));
                vodDatum.tmdb_id = rawQuery.getString(rawQuery.getColumnIndex("tmdb_id"));
                // duration and has_files are read with getInt, matching their INTEGER columns; the
                // other values are read as strings.
                vodDatum.setTime(rawQuery.getInt(rawQuery.getColumnIndex("duration")));
                vodDatum.setYear(rawQuery.getString(rawQuery.getColumnIndex("releaseDate")));
                vodDatum.setDescription(rawQuery.getString(rawQuery.getColumnIndex("description")));
                vodDatum.setGenresStr(rawQuery.getString(rawQuery.getColumnIndex("genres")));
                vodDatum.setHasFiles(rawQuery.getInt(rawQuery.getColumnIndex("has_files")));
                arrayList.add(vodDatum);
            }
            } finally {
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    public final ArrayList<Integer> getFavoriteMovieIds(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            if (!openDatabase()) {
                return arrayList;
            }
            // All columns are selected, but only movie_id is used, and each value must parse as an
            // int.
            Cursor rawQuery = this.database.rawQuery("select * from favmovies where username = ?", new String[]{str});
            try {
            while (rawQuery.moveToNext()) {
                arrayList.add(Integer.valueOf(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("movie_id")))));
            }
            } finally {
                rawQuery.close();
            }
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Existence is checked before openOrCreateDatabase because that call creates the file. A new
     * file gets the full favmovies table. An existing file gets the ALTER TABLE step each time the
     * connection is freshly opened, not only once.
     */
    public final boolean openDatabase() {
        SQLiteDatabase current = this.database;
        if (current != null && current.isOpen()) {
            return true;
        }
        File file = new File(this.context.getFilesDir(), "favmoviedb");
        boolean exists = file.exists();
        this.database = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (!exists) {
            this.database.execSQL("CREATE TABLE favmovies(id INTEGER PRIMARY KEY AUTOINCREMENT,movie_id TEXT,movie_name TEXT,movie_rating TEXT,container_extension TEXT,movie_poster TEXT,added TEXT,category_id TEXT,username TEXT,age TEXT,tmdb_id TEXT,duration INTEGER,releaseDate TEXT,description TEXT,genres TEXT,has_files INTEGER)");
        } else {
            // Older databases lack has_files; the statement fails when the column already exists.
            try {
                this.database.execSQL("ALTER TABLE favmovies ADD has_files INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Re-reads the field so the result reflects the connection just opened rather than the
        // earlier null.
        SQLiteDatabase opened = this.database;
        if (opened == null || !opened.isOpen()) {
            return false;
        }
        return true;
    }

    /**
     * Matches by the movie's stream id, turned into text to compare with the TEXT movie_id column,
     * for this username only. Returns true only when a row was removed; any failure returns false.
     */
    public final boolean removeFavoriteMovie(Movie movie, String str) {
        try {
            if (openDatabase()) {
                if (this.database.delete("favmovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(movie.getStream_id()), str}) > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same delete as removeFavoriteMovie, keyed by the VodDatum id instead. Both compare
     * against movie_id, so a row can be removed through either model when its id text matches.
     */
    public final boolean removeFavoriteVod(VodDatum vodDatum, String str) {
        try {
            if (openDatabase()) {
                if (this.database.delete("favmovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(vodDatum.getId()), str}) > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
