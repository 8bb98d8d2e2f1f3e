/*
 * Keeps a per-user history of watched movies in a SQLite file named historymoviedb, storing one
 * row per addMovie call and reading rows back as Movie objects, VodDatum objects or integer ids.
 * openDb opens the file once into the db field. On a fresh file it creates the full table; on an
 * existing file it tries to add the has_files column. addMovie tags each row with the portalName
 * preference, while the readers filter by the username they are given, so rows only come back when
 * the caller passes that same name. Failures are printed and swallowed, leaving an empty or
 * partial result.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.portal.PortalUtils;
import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.Model.StalkerPortal.vod.VodDatum;

import java.io.File;
import java.util.ArrayList;

public final class MovieHistoryDb {
    /**
     * Shared by all methods once openDb has opened it; null before that.
     */
    public SQLiteDatabase db = null;
    public Context context;

    public MovieHistoryDb(Context context) {
        this.context = context;
    }

    /**
     * Copies one VodDatum into a new row. Nothing checks for an existing row with the same
     * movie_id, so adding the same movie twice stores two rows.
     */
    public final void addMovie(VodDatum datum) {
        try {
            if (openDb()) {
                ContentValues cv = new ContentValues();
                cv.put("movie_id", String.valueOf(datum.getId()));
                cv.put("movie_name", datum.getName());
                cv.put("movie_rating", datum.getRatingImdb());
                cv.put("movie_poster", datum.getScreenshotUri());
                // The cmd value is kept in the container_extension column, and both readers load
                // it back from there.
                cv.put("container_extension", datum.getCmd());
                cv.put("added", datum.getAdded());
                cv.put("category_id", datum.getCategoryId());
                cv.put("age", datum.getAge());
                cv.put("duration", datum.getTime());
                // When the tmdb id is null the column is left out of the values, so the row stores
                // NULL for tmdb_id.
                if (datum.getTmdbId() != null) {
                    cv.put("tmdb_id", datum.getTmdbId().toString());
                }
                cv.put("description", datum.getDescription());
                cv.put("releaseDate", datum.getYear());
                cv.put("genres", datum.getGenresStr());
                cv.put("has_files", datum.hasFiles);
                cv.put("username", PortalUtils.getPreferences(context)
                        .getString("portalName", ""));
                // insert reports failure by returning -1 rather than throwing, and that result is
                // not checked, so a failed insert goes unnoticed.
                db.insert("historymovies", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills Movie objects from a subset of the columns. A movie_id that does not parse as an
     * integer throws, and the catch returns the movies read before that row.
     */
    public final ArrayList<Movie> getMovies(String username) {
        ArrayList<Movie> movieNames = new ArrayList<Movie>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select * from historymovies where username = ?", new String[]{username});
                try {
                while (cursor.moveToNext()) {
                    Movie movie = new Movie();
                    movie.setCategory_id(cursor.getString(cursor.getColumnIndex("category_id")));
                    movie.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    movie.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
                    movie.setRating(cursor.getString(cursor.getColumnIndex("movie_rating")));
                    movie.setStream_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
                    movie.setContainer_extension(cursor.getString(cursor.getColumnIndex("container_extension")));
                    movie.setStream_icon(cursor.getString(cursor.getColumnIndex("movie_poster")));
                    movieNames.add(movie);
                }
                } finally {
                cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return movieNames;
    }

    /**
     * Unlike getMovies, this maps every stored column, so the rebuilt VodDatum also carries age,
     * tmdb id, duration, release year, description, genres and has_files.
     */
    public final ArrayList<VodDatum> getVodDatums(String username) {
        ArrayList<VodDatum> movieNames = new ArrayList<VodDatum>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select * from historymovies where username = ?", new String[]{username});

                try {
                while (cursor.moveToNext()) {
                    VodDatum vodDatum = new VodDatum();
                    vodDatum.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    vodDatum.setAdded(cursor.getString(cursor.getColumnIndex("added")));
                    vodDatum.setName(cursor.getString(cursor.getColumnIndex("movie_name")));
                    vodDatum.setRatingImdb(cursor.getString(cursor.getColumnIndex("movie_rating")));
                    vodDatum.setId(cursor.getString(cursor.getColumnIndex("movie_id")));
                    vodDatum.setCmd(cursor.getString(cursor.getColumnIndex("container_extension")));
                    vodDatum.setScreenshotUri(cursor.getString(cursor.getColumnIndex("movie_poster")));
                    vodDatum.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    vodDatum.tmdb_id = cursor.getString(cursor.getColumnIndex("tmdb_id"));
                    vodDatum.setTime(cursor.getInt(cursor.getColumnIndex("duration")));
                    vodDatum.setYear(cursor.getString(cursor.getColumnIndex("releaseDate")));
                    vodDatum.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    vodDatum.setGenresStr(cursor.getString(cursor.getColumnIndex("genres")));
                    vodDatum.setHasFiles(cursor.getInt(cursor.getColumnIndex("has_files")));
                    movieNames.add(vodDatum);
                }
                } finally {
                cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return movieNames;
    }

    /**
     * Selects every column but keeps only movie_id, parsed to an integer, in cursor order.
     */
    public final ArrayList<Integer> getMovieIds(String username) {
        ArrayList<Integer> movieIds = new ArrayList<Integer>();
        try {
            if (openDb()) {
                Cursor cursor = db.rawQuery("select * from historymovies where username = ?", new String[]{username});
                try {
                while (cursor.moveToNext())
                    movieIds.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("movie_id"))));
                } finally {
                cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return movieIds;
    }

    public final boolean openDb() {
        if ((db != null) && db.isOpen())
            return true;
        File dbFile = new File(context.getFilesDir(), "historymoviedb");
        // Checked before openOrCreateDatabase, which creates the file, so a fresh database gets
        // the CREATE TABLE and an existing one takes the ALTER path.
        boolean exists = dbFile.exists();
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        if(!exists){
                db.execSQL("CREATE TABLE historymovies(id INTEGER PRIMARY KEY AUTOINCREMENT,movie_id TEXT,movie_name TEXT,movie_rating TEXT,container_extension TEXT,movie_poster TEXT,added TEXT,category_id TEXT,username TEXT,age TEXT,tmdb_id TEXT,duration INTEGER,releaseDate TEXT,description TEXT,genres TEXT,has_files INTEGER)");
        }
        else{
            try {
                // Brings tables created without has_files up to the current schema. On a table
                // that already has the column the statement throws and the catch ignores it, so
                // this runs on every first open of an existing file.
                db.execSQL("ALTER TABLE historymovies ADD has_files INTEGER");
            } catch (Exception e) {
                e.printStackTrace(); // column already exists
            }
        }
        return ((db != null) && db.isOpen());
    }

}
