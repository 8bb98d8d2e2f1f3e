/*
 * Sends one stream's details to a remote endpoint and reports the server's reply to the user.
 * shareStreamInfoAPI packs its arguments into a JSON object, then an AsyncTask posts that JSON on
 * a background thread and hands the response body to onPostExecute on the main thread. There, Gson
 * turns the body into a SaveStreamInfoResponse whose message is shown as a toast. Each call starts
 * its own task and returns without waiting for the request.
 */
package zalrafen.focusiptv.Model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.portal.PortalUtils;

public class ShareStream {
    public static void shareStreamInfoAPI(Context context,String mac,String smac,String title,String stream,String tmdb,String duration,
                                          String imageUrl,String rating,String description,String type,String seasonName,String episodeName)
    {
        try
        {
            // JSONObject.put removes a key whose value is null, so any null argument is left out
            // of the request rather than sent as null.
            JSONObject sent_json=new JSONObject();
            sent_json.put("mac",mac);
            sent_json.put("smac",smac);
            sent_json.put("image_url",imageUrl);
            sent_json.put("tmdb",tmdb);
            sent_json.put("rating",rating);
            sent_json.put("description",description);
            sent_json.put("title",title);
            sent_json.put("type",type);
            sent_json.put("stream",stream);
            sent_json.put("season_name",seasonName);
            sent_json.put("episode_name",episodeName);
            sent_json.put("duration",duration);

            new AsyncTask<Void,Void,String>()
            {

                @Override
                public void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {

                        Gson gson= new Gson();
                        SaveStreamInfoResponse saveStreamInfoResponse= null;
                            // If the request failed, s is null and Gson returns null, so
                            // getMessage throws and the catch below swallows it: no toast appears.
                            saveStreamInfoResponse = (SaveStreamInfoResponse) gson.fromJson(s, SaveStreamInfoResponse.class);
                            Toast.makeText(context, saveStreamInfoResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e("sent_json",sent_json.toString());

                    }catch (Exception e){
                    e.printStackTrace();
                    }
                }

                @Override
                public String doInBackground(Void... voids) {
                    String result;
                    HttpURLConnection conn = null;
                    BufferedWriter writer = null;
                    BufferedReader reader = null;

                    try
                    {
                        URL url = new URL(PortalUtils.shareStreamUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setRequestProperty("Accept", "*/*");
                        conn.setDoOutput(true);
                        // The JSON body must be fully written and flushed before getInputStream,
                        // which completes the request and reads the reply.
                        writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
                        writer.write(sent_json.toString());
                        writer.flush();
                        writer.close();
                        conn.connect();
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        // Each line gets a newline appended, so the result ends with one even if
                        // the reply did not.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line + "\n");
                        }
                        result = buffer.toString();
                        return result.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing again is harmless when the writer is already closed, and errors
                        // here are ignored so the connection still gets disconnected.
                        try { if (writer != null) writer.close(); } catch (Exception ignored) { }
                        try { if (reader != null) reader.close(); } catch (Exception ignored) { }
                        if (conn != null) conn.disconnect();
                    }
                    // Reached only after an exception, such as a connection failure or an error
                    // status that makes getInputStream throw; onPostExecute then receives null.
                    return null;
                }
            }.execute();


        }catch (Exception e){
            // Catches failures while building the JSON or starting the task and shows the
            // exception message instead.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
