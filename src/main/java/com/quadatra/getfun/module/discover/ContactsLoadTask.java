/*
 * Queries the phone data rows (display name and number) through the ContentResolver on a
 * background thread. It keeps the rows whose cleaned number is not empty and builds the JSON text
 * from them. onPostExecute then passes that text to the callback on the main thread.
 */
package com.quadatra.getfun.module.discover;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the phone's contacts off the main thread and hands them to a ContactsCallback as one
 * string: a JSON array of {"name", "mobile"} objects, an empty string when there are none, or
 * "授权失败" when the contacts permission is refused.
 */
public class ContactsLoadTask extends AsyncTask<Void, Void, String> {

    /** Receives the result on the main thread. */
    public interface ContactsCallback {
        void onContactsLoaded(String phones);
    }

    private final ContentResolver resolver;
    private final ContactsCallback callback;

    public ContactsLoadTask(Context context, ContactsCallback callback) {
        // Only the resolver is kept, not the Context itself.
        this.resolver = context.getContentResolver();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        JSONArray contacts = new JSONArray();
        Cursor cursor;
        try {
            cursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        } catch (SecurityException e) {
            return "授权失败";
        }
        // A null cursor is treated the same as having no contacts.
        if (cursor == null) {
            return "";
        }
        try {
            while (cursor.moveToNext()) {
                // Spaces and dashes of the stored form are dropped, so "138-0013 8000" is sent as
                // "13800138000".
                String mobile = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9+]", "");
                // A number made only of letters or punctuation cleans to an empty string, and its
                // row is skipped.
                if (!mobile.isEmpty()) {
                    contacts.put(new JSONObject().put("name", cursor.getString(0)).put("mobile", mobile));
                }
            }
        } catch (JSONException e) {
            // The keys are constants and the values are strings, so a JSONException here is
            // treated as a programming error and rethrown unchecked.
            throw new IllegalStateException(e);
        } finally {
            // Closed in finally, so the cursor is released even when the loop throws.
            cursor.close();
        }
        return contacts.length() == 0 ? "" : contacts.toString();
    }

    @Override
    protected void onPostExecute(String phones) {
        callback.onContactsLoaded(phones);
    }
}
