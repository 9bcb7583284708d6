/*
 * Keeps the shopping cart in a local SQLite table with one row per item. Updates and deletes find
 * rows by the code column, not by id. Every public method opens the database, does its work and
 * closes it before returning, so no connection is held between calls. Rows become Cart objects
 * through cursorToCart, which depends on the column order fixed in onCreate.
 */
package com.vallavio.digiliftiran.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallavio.digiliftiran.classes.Cart;

import java.util.ArrayList;

public class DB extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "digilift.db";
    public static final String CART_TABLE_NAME="carts";

    public DB(Context context) {

        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //فروش
        String query="create table carts ("
                +"id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                +"name text, "
                +"number integer, "
                +"code integer, "
                +"price integer, "
                +"image text, "
                +"type integer)";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards all cart rows instead of migrating them; raising the version passed
        // to super triggers this.
        db.execSQL("DROP TABLE IF EXISTS carts");
        onCreate(db);
    }

    /**
     * Returns true whatever insert reports.
     */
    public boolean insertCart(Cart c) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", c.getName());
        contentValues.put("number", c.getNumber());
        contentValues.put("code", c.getCode());
        contentValues.put("price", c.getPrice());
        contentValues.put("image", c.getImage());
        contentValues.put("type", c.getType());
        db.insert(CART_TABLE_NAME , null, contentValues);
        db.close();
        return true;
    }

    /**
     * Binds code as a query argument and returns every matching row. When nothing matches,
     * moveToFirst leaves isAfterLast true, the loop is skipped and the list is empty.
     */
    public ArrayList<Cart> getDataCart(String code) {
        ArrayList<Cart> array_list = new ArrayList<Cart>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from "+CART_TABLE_NAME+" where code=?", new String[]{code});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cart Obj = cursorToCart(cursor);
            array_list.add(Obj);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return array_list;
    }

    public int numberOfRowsCart(){
        SQLiteDatabase db = getReadableDatabase();
        // Counts rows, not quantities: a single row whose number is 3 counts as 1.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, CART_TABLE_NAME);
        db.close();
        return numRows;
    }

    /**
     * Chooses update or insert by whether any row already has this code. Adding code 42 twice
     * inserts one row, and the second call overwrites that row's fields, including number.
     */
    public void UpdateOrInsertCart(Cart c){
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT  * FROM " + CART_TABLE_NAME +" WHERE code="+c.getCode();
        Cursor cursor = db.rawQuery(countQuery, null);

        if(cursor.getCount() > 0){
            updateCart(c);
        }else{
            insertCart(c);
        }

        cursor.close();
        db.close();
    }

    public boolean updateCart(Cart c) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", c.getName());
        contentValues.put("number", c.getNumber());
        contentValues.put("code", c.getCode());
        contentValues.put("price", c.getPrice());
        contentValues.put("image", c.getImage());
        contentValues.put("type", c.getType());
        // Every row with a matching code is overwritten, so duplicate codes all receive the same
        // values.
        db.update(CART_TABLE_NAME, contentValues, "code=" + c.getCode() , null);
        db.close();
        return true;
    }

    public void deleteAllCart(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows but keeps the table; AUTOINCREMENT ids keep counting up from their
        // previous maximum.
        db.execSQL("delete from "+CART_TABLE_NAME);
        db.close();
    }

    public int deleteCart(int code) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CART_TABLE_NAME,"code="+code,null);
        db.close();
        // Returns 0 however many rows were removed.
        return 0;
    }

    public ArrayList<Cart> getAllCart() {
        ArrayList<Cart> array_list = new ArrayList<Cart>();

        SQLiteDatabase db = this.getReadableDatabase();

        // There is no ORDER BY, so rows come back in whatever order SQLite yields.
        Cursor cursor = db.rawQuery("select * from "+CART_TABLE_NAME, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Cart Obj = cursorToCart(cursor);
            array_list.add(Obj);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return array_list;
    }

    /**
     * Reads columns by position, in the order set in onCreate: 0 id, 1 name, 2 number, 3 code, 4
     * price, 5 image, 6 type. Reordering the schema would put values into the wrong fields.
     */
    private Cart cursorToCart(Cursor cursor) {
        Cart Obj = new Cart();
        Obj.setId(cursor.getInt(0));
        Obj.setName(cursor.getString(1));
        Obj.setNumber(cursor.getInt(2));
        Obj.setCode(cursor.getInt(3));
        Obj.setPrice(cursor.getInt(4));
        Obj.setImage(cursor.getString(5));
        Obj.setType(cursor.getInt(6));
        return Obj;
    }

}
