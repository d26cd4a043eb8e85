/*
 * Fetches a page from the server and stores what it returns, writing channels to the encrypted
 * database and series to the local one. requestPageData builds the query URL, get performs a
 * blocking HTTP GET and returns the body as text, and toValues turns each JSON row into
 * ContentValues for insert. The caller opens both databases and passes the handles in; these
 * methods only use them and don't close them. baseUrl is shared static state that setBaseUrl must
 * fill before the first request.
 */
package com.bravano.vvportal.network;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Pair;

import com.bravano.vvportal.database.helper.manager.DbSession;
import com.bravano.vvportal.database.helper.manager.WriteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Requests to the portal's server.
 */
public class ApiRequest {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Fetches one page's data. When the answer's code is 1, its channels go into storage's channel
     * table and its series into the session's series table, each replacing the row with its id.
     * Returns the answer's code and msg.
     */
    public static Pair<Integer, String> requestPageData(DbSession session, WriteDatabase storage, String pageId,
                                                        int clientType, int apiVersion, int appId,
                                                        int updateTime, String token) throws Exception {
        String url = Uri.parse(baseUrl + "page").buildUpon()
                .appendQueryParameter("page_id", pageId)
                .appendQueryParameter("client_type", String.valueOf(clientType))
                .appendQueryParameter("api_version", String.valueOf(apiVersion))
                .appendQueryParameter("app_id", String.valueOf(appId))
                .appendQueryParameter("update_time", String.valueOf(updateTime))
                .appendQueryParameter("token", token)
                .build().toString();
        JSONObject answer = new JSONObject(get(url));
        // getInt here and getString below throw JSONException when "code" or "msg" is missing, so
        // such an answer ends the call with an exception rather than a Pair.
        int code = answer.getInt("code");
        if (code == 1) {
            JSONObject data = answer.getJSONObject("data");
            JSONArray channels = data.getJSONArray("channels");
            for (int i = 0; i < channels.length(); i++) {
                ContentValues channel = toValues(channels.getJSONObject(i));
                // Deleting by id before inserting keeps one row per channel_id, so loading the
                // same page twice leaves the table as one load would. The two statements don't run
                // inside a transaction.
                storage.getDatabase().delete("channel", "channel_id = ?", new String[]{channel.getAsString("channel_id")});
                storage.getDatabase().insert("channel", null, channel);
            }
            JSONArray series = data.getJSONArray("series");
            for (int i = 0; i < series.length(); i++) {
                ContentValues oneSeries = toValues(series.getJSONObject(i));
                // It is put after toValues, so the page id that was requested replaces any
                // series_page_id the JSON carried.
                oneSeries.put("series_page_id", pageId);
                session.getDatabase().delete("series", "series_id = ?", new String[]{oneSeries.getAsString("series_id")});
                session.getDatabase().insert("series", null, oneSeries);
            }
        }
        return new Pair<>(code, answer.getString("msg"));
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request. Any status other than 200 becomes an IOException
            // naming the code and URL, so error bodies are never parsed as JSON.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The whole body is collected before decoding, so a multi-byte UTF-8 character
                // split between two reads still decodes whole.
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    // Column names are the JSON keys; values go in as text, which SQLite stores by column affinity.
    private static ContentValues toValues(JSONObject row) {
        ContentValues values = new ContentValues();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, row.optString(key));
        }
        return values;
    }
}
