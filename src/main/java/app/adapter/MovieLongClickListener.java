/*
 * Handles a long press on a movie card, with behaviour chosen by the category stored in
 * PortalUtils.selectedCategory. In the favourites, history and watch-later lists, the press
 * removes the movie from that store and, on success, reloads the whole list from the store. In any
 * other category it opens a four-option menu whose handler toggles favourite, toggles watch later,
 * hands the stream URL to an external player chooser or opens a share dialog. Lookups use the
 * adapter's username.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import zalrafen.focusiptv.Model.Movie;
import zalrafen.focusiptv.R;

import app.portal.PortalUtils;

public final class MovieLongClickListener implements View.OnLongClickListener {

    /*field declaration*/
    public final MovieAdapter adapter;
    public final int position;

    /*parameterized constructor*/
    public MovieLongClickListener(MovieAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Category names are compared ignoring case, and a null category goes straight to the
        // options menu.
        if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("fav")) {
            // The list is rebuilt from the store, not just stripped of one row, so it matches
            // exactly what the store now holds.
            if(this.adapter.favorites.removeFavoriteMovie(this.adapter.movies.get(position), this.adapter.username)){
                this.adapter.movies.clear();
                this.adapter.movies.addAll(this.adapter.favorites.getFavoriteMovies(this.adapter.username));
                adapter.notifyDataSetChanged();
            }
        } else if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("custom_history")) {
            Movie movie = this.adapter.movies.get(position);
            boolean removed;
            try {
                // Deletes history rows by movie id and username, and counts as removed only when
                // the database opens and at least one row is deleted; an exception counts as not
                // removed.
                removed = this.adapter.recentItems.openDb() && this.adapter.recentItems.db.delete("historymovies", "movie_id = ? AND username = ?", new String[]{String.valueOf(movie.getStream_id()), this.adapter.username}) > 0;
            } catch (Exception e) {
                e.printStackTrace();
                removed = false;
            }
            if (removed){
                this.adapter.movies.clear();
                this.adapter.movies.addAll(this.adapter.recentItems.getMovies(this.adapter.username));
                adapter.notifyDataSetChanged();
            }
        } else if (PortalUtils.selectedCategory != null && PortalUtils.selectedCategory.equalsIgnoreCase("watch_later")) {
            if(this.adapter.watchLater.removeMovie(this.adapter.movies.get(position), this.adapter.username)){
                this.adapter.movies.clear();
                this.adapter.movies.addAll(this.adapter.watchLater.getMovies(this.adapter.username));
                adapter.notifyDataSetChanged();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context, 4);
            // The order of these labels sets the which value of 0 to 3 that the dialog handler
            // below checks.
            String[] options = new String[]{adapter.context.getString(R.string.favorite_text), adapter.context.getString(R.string.watch_later_text), adapter.context.getString(R.string.play_on_external_player_text), adapter.context.getString(R.string.share_text)};
            builder.setItems(options, new StringDialogInterface());
            Dialog dialog = builder.create();
            dialog.getWindow().setGravity(17);
            // Forces left-to-right layout for the menu whatever the device's locale direction.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog.show();
            // Returning true reports the long press as consumed, so the card's click listener
            // does not run on release.
            return true;
        }

        // Reached only after one of the three list categories; the menu path returns above.
        return false;
    }

    /*handles the options dialog*/
    private final class StringDialogInterface implements android.content.DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the index of the tapped label in the options array built in onLongClick.
            if (which == 0) {
                boolean successFlag;
                // Adds the movie when its stream id is absent from the user's favourites and
                // removes it otherwise, so the option acts as a toggle.
                if (!adapter.favorites.getFavoriteMovieIds(adapter.username).contains(adapter.movies.get(position).getStream_id())) {
                    Movie movie = adapter.movies.get(position);
                    try {
                        if (adapter.favorites.openDatabase()) {
                            ContentValues values = new ContentValues();
                            values.put("movie_id", String.valueOf(movie.getStream_id()));
                            values.put("movie_name", movie.getName());
                            values.put("movie_rating", movie.getRating());
                            values.put("movie_poster", movie.getStream_icon());
                            values.put("container_extension", movie.getContainer_extension());
                            values.put("added", movie.getAdded());
                            values.put("category_id", movie.getCategory_id());
                            // The stored username is read from preferences here, while the
                            // membership check above uses the adapter's username.
                            values.put("username", PortalUtils.getPreferences(adapter.favorites.context).getString("username", ""));
                            // SQLiteDatabase.insert returns -1 on failure, so success means the
                            // row was written.
                            successFlag = adapter.favorites.database.insert("favmovies", null, values) != -1L;
                        } else {
                            successFlag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        successFlag = false;
                    }
                    if (successFlag) {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.added_to_favorite_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    successFlag = adapter.favorites.removeFavoriteMovie(adapter.movies.get(position), adapter.username);
                    if (successFlag) {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.removed_from_favorite_text), Toast.LENGTH_SHORT).show();
                    }
                }
                /*update adapter*/
                adapter.notifyItemChanged(position);
            } else if (which == 1) {
                boolean successFlag;
                // Same toggle as favourites, on the watch-later store and its table.
                if (!adapter.watchLater.getMovieIds(adapter.username).contains(adapter.movies.get(position).getStream_id())) {
                    Movie movie = adapter.movies.get(position);
                    try {
                        if (adapter.watchLater.openDatabase()) {
                            ContentValues values = new ContentValues();
                            values.put("movie_id", String.valueOf(movie.getStream_id()));
                            values.put("movie_name", movie.getName());
                            values.put("movie_rating", movie.getRating());
                            values.put("movie_poster", movie.getStream_icon());
                            values.put("container_extension", movie.getContainer_extension());
                            values.put("added", movie.getAdded());
                            values.put("category_id", movie.getCategory_id());
                            values.put("username", PortalUtils.getPreferences(adapter.watchLater.context).getString("username", ""));
                            successFlag = adapter.watchLater.database.insert("watchlatermovies", null, values) != -1L;
                        } else {
                            successFlag = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        successFlag = false;
                    }
                    if (successFlag) {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.added_to_watch_later), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    successFlag = adapter.watchLater.removeMovie(adapter.movies.get(position), adapter.username);
                    if (successFlag) {
                        Toast.makeText(adapter.context, adapter.context.getString(R.string.removed_from_watch_later), Toast.LENGTH_SHORT).show();
                    }
                }
                /*update adapter*/
                adapter.notifyItemChanged(position);
            } else if (which == 2) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri videoUri = Uri.parse(PortalUtils.buildMovieStreamUrl(adapter.movies.get(position).getStream_id(), adapter.context, adapter.movies.get(position).getContainer_extension()));
                    intent.setDataAndType(videoUri, "video/*");
                    // Shows a chooser titled "Play using" with the apps that can view video at the
                    // stream URL; any failure is printed and ignored.
                    adapter.context.startActivity(Intent.createChooser(intent, "Play using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (which == 3) {
                // Passes this movie to PortalUtils.showMacAddressDialog, with no other item set.
                PortalUtils.showMacAddressDialog(false, null, null, null, adapter.context, adapter.movies.get(position), null);
            }
        }
    }
}
