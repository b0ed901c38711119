/*
 * Reads and writes fueling records in the ABASTECER table through a shared DatabaseHelper. Queries
 * list one car's fuelings by odometer, fetch the second-newest record overall, or group all
 * records by station for the lowest price per litre. Each list query walks its cursor through
 * adapter, which relies on the fixed column order of the SELECT. merge inserts or updates
 * depending on whether the record has an ID, and delete removes by ID. Both close the database
 * after writing, while the reads close only their cursor.
 */
package br.com.sydavo.mediadecombustivel.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.model.MenorPrecoTO;

import java.util.ArrayList;
import java.util.List;

public class AbastecerRepository {

    DatabaseHelper databaseHelper;

    public AbastecerRepository(DatabaseHelper databaseHelper){
        this.databaseHelper = databaseHelper;
    }

    /**
     * Returns every fueling of one car, highest KMABASTECIDA first, or an empty list when the car
     * has none.
     */
    public List<Abastecida> findAll(Integer idAutomovel){

        List<Abastecida> ls = new ArrayList<Abastecida>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT ID, KMABASTECIDA, VALORTOTAL, VALORLITRO, QTDLITROS, DATA, COMBUSTIVEL, NOMEPOSTO, IDAUTOMOVEL FROM ABASTECER where IDAUTOMOVEL = ? ORDER BY KMABASTECIDA DESC", new String[]{String.valueOf(idAutomovel)});

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        return ls;
    }

    public List<Abastecida> findAll(Integer idAutomovel, String ano){

        List<Abastecida> ls = new ArrayList<Abastecida>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // The leading-wildcard pattern compares the end of the DATA text with ano, so a DATA of
        // '10/05/2021' matches ano '2021'.
        Cursor cursor = db.rawQuery("SELECT ID, KMABASTECIDA, VALORTOTAL, VALORLITRO, QTDLITROS, DATA, COMBUSTIVEL, NOMEPOSTO, IDAUTOMOVEL FROM ABASTECER where IDAUTOMOVEL = ? and DATA LIKE ? ORDER BY KMABASTECIDA DESC", new String[]{String.valueOf(idAutomovel), "%"+ano});

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        return ls;
    }


    /**
     * Maps the current cursor row by position, so indexes 0 to 8 must follow the column order of
     * the SELECT statements in this class; coordinates are not read.
     */
    private Abastecida adapter(Cursor cursor){
        Abastecida d = new Abastecida();
        d.setId(cursor.getInt(0));
        d.setKmAbastecida(cursor.getDouble(1));
        d.setValorTotal(cursor.getDouble(2));
        d.setValorLitro(cursor.getDouble(3));
        d.setQtdLitros(cursor.getDouble(4));
        d.setData(cursor.getString(5));
        d.setCombustivel(cursor.getString(6));
        d.setNomePosto(cursor.getString(7));
        d.setIdAutomovel(cursor.getInt(8));
        return d;
    }

    /**
     * Runs the same query and ordering as findAll(Integer).
     */
    public List<Abastecida> findAllToList(Integer idAutomovel){

        List<Abastecida> ls = new ArrayList<Abastecida>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT ID, KMABASTECIDA, VALORTOTAL, VALORLITRO, QTDLITROS, DATA, COMBUSTIVEL, NOMEPOSTO, IDAUTOMOVEL FROM ABASTECER WHERE IDAUTOMOVEL = ? ORDER BY KMABASTECIDA DESC", new String[]{String.valueOf(idAutomovel)});

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        return ls;

    }


    /**
     * Looks at all cars together, ordered by ID rather than by odometer or date.
     */
    public Abastecida findLastAbastecida(){

        Abastecida abastecida = null;
        List<Abastecida> ls = new ArrayList<Abastecida>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // LIMIT 1,1 skips the newest row and returns the one before it
        Cursor cursor = db.rawQuery("SELECT ID, KMABASTECIDA, VALORTOTAL, VALORLITRO, QTDLITROS, DATA, COMBUSTIVEL, NOMEPOSTO, IDAUTOMOVEL FROM ABASTECER ORDER BY ID DESC LIMIT 1,1", null);

        if(cursor.moveToFirst()){
            do{
                ls.add(this.adapter(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();

        // ls is never null here, so the row is returned when one was found and null otherwise,
        // which happens when the table holds fewer than two rows.
        return ls == null || !ls.isEmpty() ? ls.get(0) : abastecida;
    }


    public void delete(Abastecida abastecida){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        db.delete("ABASTECER", "ID = ?", new String[]{ String.valueOf(abastecida.getId())});
        db.close();
    }

    public void merge(Abastecida abastecida){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("NOMEPOSTO", abastecida.getNomePosto());
        values.put("KMABASTECIDA", abastecida.getKmAbastecida());
        values.put("VALORTOTAL", abastecida.getValorTotal());
        values.put("VALORLITRO", abastecida.getValorLitro());
        values.put("QTDLITROS", abastecida.getQtdLitros());
        values.put("DATA", abastecida.getData());
        values.put("COMBUSTIVEL", abastecida.getCombustivel());
        values.put("LATITUDE", abastecida.getLatitude());
        values.put("LONGITUDE", abastecida.getLongitude());
        values.put("IDAUTOMOVEL", abastecida.getIdAutomovel());

        // A null ID marks a new record, whose ID the AUTOINCREMENT column assigns on insert.
        if(abastecida.getId() == null){
            db.insert("ABASTECER", null, values);
        }else{
            // The lists read no coordinates, so an update keeps those stored by the insert.
            values.remove("LATITUDE");
            values.remove("LONGITUDE");
            db.update("ABASTECER", values, "ID = ?", new String[]{ String.valueOf(abastecida.getId())});
        }

        db.close();
    }

    public List<MenorPrecoTO> findAllMelhorPosto(){
        List<MenorPrecoTO> ls = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Grouping by NOMEPOSTO spans all cars. With a single min() aggregate, SQLite takes DATA
        // and COMBUSTIVEL from the row holding that minimum, and records without a station name
        // form one group.
        Cursor cursor = db.rawQuery("SELECT min(VALORLITRO) as VLRMIN, DATA, COMBUSTIVEL, NOMEPOSTO FROM ABASTECER GROUP BY NOMEPOSTO ORDER BY VLRMIN ASC", null);

        if(cursor.moveToFirst()){
            do{
                MenorPrecoTO to = new MenorPrecoTO();
                // Columns are looked up by name because the aggregate is read through its VLRMIN
                // alias.
                to.setCombustivel(cursor.getString(cursor.getColumnIndex("COMBUSTIVEL")));
                to.setValorMinimo(cursor.getDouble(cursor.getColumnIndex("VLRMIN")));
                to.setData(cursor.getString(cursor.getColumnIndex("DATA")));
                to.setNomePosto(cursor.getString(cursor.getColumnIndex("NOMEPOSTO")));
                ls.add(to);
            }while(cursor.moveToNext());
        }
        cursor.close();

        return ls;
    }

}
