/*
 * Caches three promo values, each as Gson JSON in its own table: the balance and the referral
 * value as single objects, and the history as a list. Every replace method deletes all rows before
 * inserting one. Every getter scans all rows and keeps the last one parsed. The single-object
 * getters return null for an empty table; the history getter returns an empty list.
 */
package com.caldetro.caldetro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.PromoBalance;
import com.caldetro.caldetro.api.model.PromoHistory;
import com.caldetro.caldetro.api.model.ReferralValue;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.columns.PromoBalanceColumns;
import com.caldetro.caldetro.columns.PromoHistoryColumns;
import com.caldetro.caldetro.columns.PromoReferralColumns;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PromoCache {

    private DatabaseHelper helper;
    private Gson gson;

    public PromoCache(Context context){
        helper = new DatabaseHelper(context);
        gson = new Gson();
    }

    /**
     * Gson writes a null balance as the text null. That text satisfies the NOT NULL column and
     * reads back as null.
     */
    private void insertBalance(PromoBalance promoBalance){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PROMO_BALANCE_OBJ",gson.toJson(promoBalance));
        db.insert("PROMO_BALANCE",null,cv);
        db.close();
    }

    private void deleteBalance(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("PROMO_BALANCE",null,null);
        db.close();
    }

    private void deleteHistory(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("PROMO_HISTORY",null,null);
        db.close();
    }
    private void deleteReferral(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("PROMO_REFERRAL",null,null);
        db.close();
    }

    /**
     * Delete then insert leaves exactly one balance row.
     */
    public void replaceBalance(PromoBalance promoBalance) {
        deleteBalance();
        insertBalance(promoBalance);
    }

    /**
     * Stays null when the table has no rows. With several rows, the last one read is returned.
     */
    public ReferralValue getReferralValue(){
        ReferralValue r = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("PROMO_REFERRAL", PromoReferralColumns.COLUMNS,null,null,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("PROMO_REFERRAL_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            r = gson.fromJson(jsonObj, ReferralValue.class);
        }
        cursor.close();
        db.close();
        return  r;
    }

    /**
     * Returns null for an empty table, so callers must handle a missing balance.
     */
    public PromoBalance getPromoBalance(){
        PromoBalance result = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("PROMO_BALANCE", PromoBalanceColumns.COLUMNS,null,null,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("PROMO_BALANCE_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            result = gson.fromJson(jsonObj, PromoBalance.class);
        }
        cursor.close();
        db.close();
        return  result;
    }

    private void insertReferral(ReferralValue t) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PROMO_REFERRAL_OBJ",gson.toJson(t));
        db.insert("PROMO_REFERRAL",null,cv);
        db.close();
    }

    private void insertHistory(List<PromoHistory> history) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PROMO_HISTORY_OBJ",gson.toJson(history));
        db.insert("PROMO_HISTORY",null,cv);
        db.close();
    }

    /**
     * Same delete-then-insert pattern as replaceBalance, which leaves one referral row.
     */
    public void replaceReferral(ReferralValue referralValue) {
        deleteReferral();
        insertReferral(referralValue);
    }

    /**
     * Replaces the whole history list; there is no per-entry append.
     */
    public void replaceHistory(List<PromoHistory> historyList){
        deleteHistory();
        insertHistory(historyList);
    }

    /**
     * Starts from an empty list so an empty table yields an empty list, not null.
     */
    public List<PromoHistory> getPromoHistory(){
        List<PromoHistory> promoHistoryList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("PROMO_HISTORY", PromoHistoryColumns.COLUMNS,null,null,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("PROMO_HISTORY_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            Type type = new TypeToken<List<PromoHistory>>() {}.getType();
            promoHistoryList= gson.fromJson(jsonObj, type);
        }
        cursor.close();
        db.close();
        return  promoHistoryList;

    }
}
