/*
 * Stores and loads cars in the AUTOMOVEL table, mapping each row through adapter by column
 * position. merge inserts or updates depending on whether the car has an ID and returns that ID,
 * and findOne looks a car up by ID.
 */
package br.com.sydavo.mediadecombustivel.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.sydavo.mediadecombustivel.model.Automovel;

import java.util.ArrayList;
import java.util.List;

public class AutomovelRepository {

    DatabaseHelper databaseHelper;

    public AutomovelRepository(DatabaseHelper databaseHelper){
        this.databaseHelper = databaseHelper;
    }

    public void delete(Automovel automovel){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        db.delete("AUTOMOVEL", "ID = ?", new String[]{ String.valueOf(automovel.getId())});
        db.close();
    }

    /**
     * There is no ORDER BY, so the list follows whatever order SQLite returns rows in.
     */
    public List<Automovel> findAll(){

        List<Automovel> ls = new ArrayList<Automovel>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT ID, KMINICIAL, PLACA, NOME FROM AUTOMOVEL", null);

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        return ls;
    }

    /**
     * Indexes 0 to 3 follow the column order of both SELECT statements in this class.
     */
    private Automovel adapter(Cursor cursor){

        Automovel d = new Automovel();
        d.setId(cursor.getInt(0));
        d.setKmInicial(cursor.getDouble(1));
        d.setPlaca(cursor.getString(2));
        d.setNome(cursor.getString(3));

        return d;
    }

    public Long merge(Automovel automovel){
        Long id;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("NOME", automovel.getNome());
        values.put("KMINICIAL", automovel.getKmInicial());
        values.put("PLACA", automovel.getPlaca());

        if(automovel.getId() == null){
            // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
            id = db.insert("AUTOMOVEL", null, values);
        }else{
            db.update("AUTOMOVEL", values, "ID = ?", new String[]{ String.valueOf(automovel.getId())});
            // On update the caller's own ID is returned, whether or not a row matched it.
            id = new Long(automovel.getId());
        }

        db.close();
        return id;
    }

    public Automovel findOne(Integer idAuto){

        List<Automovel> ls = new ArrayList<Automovel>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT ID, KMINICIAL, PLACA, NOME FROM AUTOMOVEL WHERE ID = ?", new String[]{String.valueOf(idAuto)});

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        // Returns null when no car has that ID; ID is the primary key, so at most one row comes
        // back.
        return ls != null && ls.size() > 0 ? ls.get(0) : null;
    }
}
