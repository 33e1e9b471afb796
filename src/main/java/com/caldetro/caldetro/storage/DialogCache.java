/*
 * Keeps chat dialogs and their messages in SQLite as Gson JSON. All dialogs are stored as one JSON
 * array in a DIALOGS row. Each dialog's messages are one array in a MESSAGES row tagged with that
 * dialog's id. Every change reads the whole list, edits it in memory, then deletes and reinserts
 * the row through replaceDialogs or replaceMessages. Each private step opens and closes the
 * helper's connection itself.
 */
package com.caldetro.caldetro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.columns.DialogsColumns;
import com.caldetro.caldetro.columns.MessagesColumns;
import com.caldetro.caldetro.instant_messaging.model.Dialog;
import com.caldetro.caldetro.instant_messaging.model.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogCache {

    private DatabaseHelper helper;
    private Gson gson;

    public DialogCache(Context context){
        helper = new DatabaseHelper(context);
        gson = new Gson();
    }

    /**
     * Sorts the caller's list in place by Dialog's natural ordering, so the stored order follows
     * that comparison, whatever position prependDialog or addDialog used. The whole list becomes
     * the text of one new row.
     */
    private void insertDialogs(List<Dialog> dialogList){
        Collections.sort(dialogList);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("DIALOGS_OBJ",gson.toJson(dialogList));
        db.insert("DIALOGS",null,cv);
        db.close();
    }

    private void deleteDialogs(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("DIALOGS",null,null);
        db.close();
    }

    /**
     * Parses each row in turn, so only the last row's list survives. With no rows it returns an
     * empty ArrayList, which callers can add to.
     */
    public List<Dialog> getDialogs(){
        List<Dialog> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("DIALOGS", DialogsColumns.COLUMNS,null,null,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("DIALOGS_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            Type type = new TypeToken<List<Dialog>>() {}.getType();
            result = gson.fromJson(jsonObj, type);
        }
        cursor.close();
        db.close();
        return result;
    }

    private void deleteMessages(String dialogId){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("MESSAGES","MESSAGES_DIALOG_ID=?",new String[]{String.valueOf(dialogId)});
        db.close();
    }

    private void insertMessages(String dialogId, List<Message> messages){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MESSAGES_OBJ",gson.toJson(messages));
        cv.put("MESSAGES_DIALOG_ID",dialogId);
        db.insert("MESSAGES", null,cv);
        db.close();
    }

    /**
     * Matches on the chat info's dialog key and replaces every entry whose key matches. It
     * rewrites the table even when nothing matched. Example: stored keys A, B, C with a new dialog
     * keyed B replace index 1 and return true; a key D returns false and leaves the list
     * unchanged.
     */
    public boolean updateDialog(Dialog newDialog){
        List<Dialog> dialogList = getDialogs();
        boolean result = false;
        for (int i=0;i<dialogList.size();i++){
            if (dialogList.get(i).getChatInfo().getDialogKey().equals(newDialog.getChatInfo().getDialogKey())){
                dialogList.set(i,newDialog);
                result = true;
            }
        }
        replaceDialogs(dialogList);
        return result;
    }

    /**
     * Delete comes before insert, so the table holds exactly one row afterwards.
     */
    public void replaceDialogs(List<Dialog> dialogList){
        deleteDialogs();
        insertDialogs(dialogList);
    }

    public void prependDialog(Dialog newDialog){
        List<Dialog> dialogList = getDialogs();
        dialogList.add(0,newDialog);
        replaceDialogs(dialogList);
    }

    /**
     * Only rows whose dialog id column equals the argument are read. The last matching row wins,
     * and an empty list comes back when none exists.
     */
    public List<Message> getMessages(String dialogId){
        List<Message> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] whereArgs = {dialogId};
        Cursor cursor = db.query("MESSAGES", MessagesColumns.COLUMNS,"MESSAGES_DIALOG_ID=?",whereArgs,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("MESSAGES_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            Type type = new TypeToken<List<Message>>() {}.getType();
            result = gson.fromJson(jsonObj, type);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Adds up the per-dialog counts. For example, counts 2, 0 and 5 give 7, and no stored dialogs
     * give 0.
     */
    public int getUnreadCount() {
        List<Dialog> dialogList = getDialogs();
        int unreadCount = 0;
        for (Dialog dialog : dialogList) {
            unreadCount+=dialog.getUnreadMessageCount();
        }
        return unreadCount;
    }

    /**
     * Matches on getDialogId, not on the chat-info key that updateDialog uses. Every matching
     * dialog has its count set to 0 before the list is rewritten.
     */
    public void markDialogRead(String dialogId) {
        List<Dialog> dialogList = getDialogs();
        for (int i=0;i<dialogList.size();i++) {
            if (dialogList.get(i).getDialogId().equals(dialogId)) {
                dialogList.get(i).setUnreadMessageCount(0);
            }
        }
        replaceDialogs(dialogList);
    }

    /**
     * Touches only the rows for this dialog id; other dialogs' messages stay in place.
     */
    public void replaceMessages(String dialogId, List<Message> newMessages){
        deleteMessages(dialogId);
        insertMessages(dialogId,newMessages);
    }

    public void addDialog(Dialog dialog){
        List<Dialog> d = getDialogs();
        d.add(dialog);
        replaceDialogs(d);
    }

    /**
     * Appends to the end of the stored list. Messages are not sorted, unlike dialogs.
     */
    public void addMessage(Message message, String dialogId){
        List<Message> m = getMessages(dialogId);
        m.add(message);
        replaceMessages(dialogId,m);
    }
}
