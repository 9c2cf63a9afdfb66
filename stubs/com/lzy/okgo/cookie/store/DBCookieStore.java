// Stand-in for OkGo (com.lzy.okgo, not served here): keeps unexpired cookies per host in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * This stub keeps each host's cookies as text lines in SharedPreferences and replaces them by name
 * only, while OkGo's own DBCookieStore keeps them in its SQLite database.
 */
public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = loadCookie(url);
        for (Cookie cookie : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).name().equals(cookie.name())) kept.remove(i);
            }
            kept.add(cookie);
        }
        Set<String> lines = new TreeSet<>();
        for (Cookie cookie : kept) lines.add(cookie.toString());
        prefs.edit().putStringSet(url.host(), lines).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : prefs.getStringSet(url.host(), new TreeSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }
}
