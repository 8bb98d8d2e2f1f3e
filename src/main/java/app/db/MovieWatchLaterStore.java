/*
 * Keeps a per-username watch-later list of movies in a SQLite file called watchlatermoviesdb in
 * the app's files directory, opened directly instead of through a helper. Every read or remove
 * method first calls openDatabase, which reuses the shared handle or reopens it, creates the table
 * for a new file and tries to add has_files to an existing one. The three readers run the same
 * username query and map its rows to Movie objects, VodDatum objects or integer ids. The two
 * removers delete by movie_id and username. Errors are printed and become an empty or partial
 * list, or false.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

public final class MovieWatchLaterStore {
    public Context context;
    /**
     * Shared handle for all methods; null until openDatabase first runs, and replaced whenever it
     * is found closed.
     */
    public SQLiteDatabase database = null;

    public MovieWatchLaterStore(Context context) {
        this.context = context;
    }

    /**
     * Rows come back in cursor order. If a row's movie_id is not numeric, parseInt throws, the
     * finally closes the cursor, and the catch returns only the rows read before it: ids "12",
     * "x", "7" give a list holding just 12.
     */
    public ArrayList<Movie> getMovies(String str) {
        ArrayList<Movie> arrayList = new ArrayList();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from watchlatermovies where username = ?", new String[]{str});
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the same rows into VodDatum. The id stays text here and is not parsed, but reading a
     * row can still throw (for example on a missing column), so the cursor is closed in finally.
     * container_extension is passed to setCmd.
     */
    public ArrayList<VodDatum> getVodData(String str) {
        ArrayList<VodDatum> arrayList = new ArrayList<>();

        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from watchlatermovies where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    VodDatum movie = new VodDatum();
                    movie.setCategoryId(rawQuery.getString(rawQuery.getColumnIndex("category_id")));
                    movie.setAdded(rawQuery.getString(rawQuery.getColumnIndex("added")));
                    movie.setName(rawQuery.getString(rawQuery.getColumnIndex("movie_name")));
                    movie.setRatingImdb(rawQuery.getString(rawQuery.getColumnIndex("movie_rating")));
                    movie.setId(rawQuery.getString(rawQuery.getColumnIndex("movie_id")));
                    movie.setCmd(rawQuery.getString(rawQuery.getColumnIndex("container_extension")));
                    movie.setScreenshotUri(rawQuery.getString(rawQuery.getColumnIndex("movie_poster")));
                    movie.setAge(rawQuery.getString(rawQuery.getColumnIndex("age")));
                    movie.tmdb_id = rawQuery.getString(rawQuery.getColumnIndex("tmdb_id"));
                    // duration and has_files are INTEGER columns read with getInt, so a row that
                    // never set them gives 0 here.
                    movie.setTime(rawQuery.getInt(rawQuery.getColumnIndex("duration")));
                    movie.setYear(rawQuery.getString(rawQuery.getColumnIndex("releaseDate")));
                    movie.setDescription(rawQuery.getString(rawQuery.getColumnIndex("description")));
                    movie.setGenresStr(rawQuery.getString(rawQuery.getColumnIndex("genres")));
                    movie.setHasFiles(rawQuery.getInt(rawQuery.getColumnIndex("has_files")));
                    arrayList.add(movie);
                }
                } finally {
                    rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Uses the same query and parsing as getMovies, so a non-numeric movie_id also cuts the list
     * short at that row.
     */
    public ArrayList<Integer> getMovieIds(String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            if (openDatabase()) {
                Cursor rawQuery = this.database.rawQuery("select * from watchlatermovies where username = ?", new String[]{str});
                try {
                while (rawQuery.moveToNext()) {
                    arrayList.add(Integer.valueOf(Integer.parseInt(rawQuery.getString(rawQuery.getColumnIndex("movie_id")))));
                }
                } finally {
                    rawQuery.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public boolean openDatabase() {
        if (this.database == null || !this.database.isOpen()) {
            File databasePath = new File(this.context.getFilesDir(), "watchlatermoviesdb");
            // Checked before openOrCreateDatabase, because that call creates the file and a later
            // check would always find it.
            boolean exists = databasePath.exists();
            this.database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            if (!exists) {
                this.database.execSQL("CREATE TABLE watchlatermovies(id INTEGER PRIMARY KEY AUTOINCREMENT,movie_id TEXT,movie_name TEXT,movie_rating TEXT,container_extension TEXT,movie_poster TEXT,added TEXT,category_id TEXT,username TEXT,age TEXT,tmdb_id TEXT,duration INTEGER,releaseDate TEXT,description TEXT,genres TEXT,has_files INTEGER)");
            } else {
                try {
                    // On a file that already has has_files this throws a duplicate-column error,
                    // which is printed and ignored, so the statement is retried on every fresh
                    // open of an existing file.
                    this.database.execSQL("ALTER TABLE watchlatermovies ADD has_files INTEGER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when the handle ends up open; callers skip their query otherwise.
        return (this.database == null || !this.database.isOpen()) ? false : true;
    }

    public boolean removeMovie(Movie movie, String str) {
        try {
            // The numeric stream id is turned into text to match the TEXT movie_id column, so id
            // 42 matches "42". Every duplicate row for that id and user is deleted, and true means
            // at least one row went.
            if (openDatabase() && this.database.delete("watchlatermovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(movie.getStream_id()), str}) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean removeVod(VodDatum vodDatum, String str) {
        try {
            // Same delete as removeMovie, keyed by the VodDatum id converted with String.valueOf.
            if (openDatabase() && this.database.delete("watchlatermovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(vodDatum.getId()), str}) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
