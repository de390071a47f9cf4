/*
 * Keeps the starred posts as a single JSON array string under one key of private
 * SharedPreferences. Every read parses the whole array. A toggle rereads the list, adds or removes
 * the post, and writes the whole array back.
 */
package blog;

import android.content.Context;
import android.content.SharedPreferences;

import com.galridex.reader.entities.RSSItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The blog posts the user starred, kept on the device (newest star first). */
public class BlogRepository {
    private static final String PREFS = "blog_favourites";
    private static final String KEY_ITEMS = "items";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ArrayList<RSSItem> getFavoriteBlogs(Context context) {
        ArrayList<RSSItem> items = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list. If the JSON is malformed,
            // the catch below returns the posts read before the failure.
            JSONArray array = new JSONArray(prefs(context).getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A field missing from an entry comes back as "" for the strings or false for
                // premium.
                items.add(new RSSItem(o.optString("title"), o.optString("link"), o.optString("pubDate"), o.optBoolean("premium")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    public static boolean isFavorite(Context context, String link) {
        for (RSSItem item : getFavoriteBlogs(context)) {
            // Posts are matched by link alone, so the other fields play no part.
            if (item.getLink().equals(link)) return true;
        }
        return false;
    }

    /** Stars the post, or unstars it when it is already starred; answers whether it is starred now. */
    public static boolean toggleFavorite(Context context, RSSItem item) {
        ArrayList<RSSItem> items = getFavoriteBlogs(context);
        boolean starred = !isFavorite(context, item.getLink());
        JSONArray array = new JSONArray();
        try {
            // The new post goes to index 0, which keeps the list ordered with the newest star
            // first.
            if (starred) items.add(0, item);
            for (RSSItem one : items) {
                // When unstarring, every stored entry with the same link is dropped, not only the
                // first one.
                if (!starred && one.getLink().equals(item.getLink())) continue;
                array.put(new JSONObject().put("title", one.getTitle()).put("link", one.getLink())
                        .put("pubDate", one.getPubDate()).put("premium", one.isPremium()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The rebuilt array replaces the old value in full, and apply() writes it asynchronously.
        prefs(context).edit().putString(KEY_ITEMS, array.toString()).apply();
        return starred;
    }
}
