/*
 * Lazily created singleton over the app's default SharedPreferences that stores login and profile
 * strings under fixed keys, plus values under any key the caller gives. init must run before any
 * write, since every setter and clear method goes through editor, which only init assigns. Getters
 * instead fall back to "" or the given default while preferences is still null. Each write is
 * committed synchronously straight away.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserPrefs {
    public static UserPrefs instance;
    public SharedPreferences preferences;
    /**
     * A single Editor is kept for the object's lifetime and reused by every write; each method
     * commits right away, so no edits are left pending between calls.
     */
    public SharedPreferences.Editor editor;

    /**
     * Creating the instance does not load any preferences; init has to be called on it separately.
     */
    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }


    public void clearNick() {
        // Clears the value by storing an empty string instead of removing the key, and getNick
        // returns "" in either case.
        editor.putString("nick", "");
        editor.commit();
    }
    public void clearToken() {
        editor.putString("token", "");
        editor.commit();
    }

    public void clearUid() {
        editor.putString("uid", "");
        editor.commit();
    }

    public void clearUserHead() {
        editor.putString("userHead", "");
        editor.commit();
    }

    public void clearAll(){
        // Removes every key in the default preferences file, not only the keys this class names.
        editor.clear().commit();
    }

    /**
     * 保存数据
     */
    public void putString(String key, String value) {
        // A null value is ignored and leaves the stored value as it was, so clearing a key takes
        // "" instead.
        if (value == null) return;
        editor.putString(key, value);
        editor.commit();
    }


    public Boolean getBoolean(String key, Boolean def) {
        if (this.preferences == null) return def;
        return preferences.getBoolean(key, def);
    }


    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String getNick() {
        if (this.preferences == null) return "";
        return preferences.getString("nick", "");
    }

    public void setNick(String nick) {
        editor.putString("nick", nick);
        editor.commit();
    }


    public String getString(String key) {
        if (this.preferences == null) return "";
        return preferences.getString(key, "");
    }


    public String getToken() {
        if (this.preferences == null) return "";
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        editor.putString("token", token);
        editor.commit();
    }

    public String getUid() {
        if (this.preferences == null) return "";
        return preferences.getString("uid", "");
    }

    public void setUid(String uid) {
        editor.putString("uid", uid);
        editor.commit();
    }

    public String getUserName() {
        if (this.preferences == null) return "";
        return preferences.getString("userName", "");
    }

    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        // Chains four puts onto the shared editor so that a single commit writes them together.
        editor.putString("uid", "").putString("userName", "").putString("nick", "").putString("userHead", "");
        editor.commit();
    }

    /**
     * 清除登录信息
     */
    public void clearLoginInfo() {
        editor.putString("token", "").putString("refreshToken", "");
        editor.commit();
    }

    /**
     * 清除用户的本地设置
     */
    public void clearCache() {
        // Unlike the other clear methods, this removes the key, so a later read gets the caller's
        // default.
        editor.remove("walletDisplay");
        editor.commit();
    }

    public String getUserHead() {
        if (this.preferences == null) return "";
        return preferences.getString("userHead", "");
    }

    public void setUserHead(String userHead) {
        editor.putString("userHead", userHead);
        editor.commit();
    }


    public void init(Context context) {
        // Uses the package's default preferences file, so any other code reading that file sees
        // the same keys.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
    }


}
