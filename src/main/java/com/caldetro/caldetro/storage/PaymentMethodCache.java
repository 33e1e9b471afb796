/*
 * Stores the payment method list as one Gson JSON array in a single PAYMENT_METHODS row. Every
 * change reads the whole list, edits it in memory and rewrites the row by delete then insert.
 */
package com.caldetro.caldetro.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.caldetro.api.model.PaymentMethod;
import com.caldetro.caldetro.data.DatabaseHelper;
import com.caldetro.caldetro.columns.PaymentMethodColumns;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaymentMethodCache {

    private DatabaseHelper helper;
    private Gson gson;

    public PaymentMethodCache(Context context){
        helper = new DatabaseHelper(context);
        gson = new Gson();
    }

    private void deletePaymentMethods(){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("PAYMENT_METHODS",null,null);
        db.close();
    }

    /**
     * Deleting first leaves the table with just the one new row.
     */
    public void replacePaymentMethods(List<PaymentMethod> paymentMethods){
        deletePaymentMethods();
        insertPaymentMethods(paymentMethods);
    }

    /**
     * Each row's parse replaces the previous result, so the last row wins. An empty table gives an
     * empty ArrayList.
     */
    public List<PaymentMethod> getPaymentMethods(){
        List<PaymentMethod> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("PAYMENT_METHODS", PaymentMethodColumns.COLUMNS,null,null,null,null,null);
        int columnObjectIndex = cursor.getColumnIndex("PAYMENT_METHOD_OBJ");
        while (cursor.moveToNext()){
            String jsonObj = cursor.getString(columnObjectIndex);
            Type type = new TypeToken<List<PaymentMethod>>() {}.getType();
            result = gson.fromJson(jsonObj, type);
        }
        cursor.close();
        db.close();
        return result;
    }

    private void insertPaymentMethods(List<PaymentMethod> paymentMethodList){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("PAYMENT_METHOD_OBJ",gson.toJson(paymentMethodList));
        db.insert("PAYMENT_METHODS",null,cv);
        db.close();
    }

    /**
     * One pass clears every default flag and sets it on each entry whose id equals the argument's.
     * Example: A is the default and C is chosen, so A becomes false and C true. When no id
     * matches, no entry is left as the default. The whole list is then written back.
     */
    public void setDefaultPaymentMethod(PaymentMethod paymentMethod) {
        List<PaymentMethod> paymentMethodList = getPaymentMethods();
        for (int i = 0; i < paymentMethodList.size(); i++) {
            if (paymentMethodList.get(i).isDefaultMethod()) {
                paymentMethodList.get(i).setDefaultMethod(false);
            }
            if (paymentMethodList.get(i).getId().equals(paymentMethod.getId())) {
                paymentMethodList.get(i).setDefaultMethod(true);
            }
        }
        replacePaymentMethods(paymentMethodList);
    }
}
