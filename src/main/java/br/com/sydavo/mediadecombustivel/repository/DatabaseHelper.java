/*
 * Creates and migrates the SQLite schema for fuelings and cars. A fresh install creates the first
 * ABASTECER layout and then runs the version 2 and 3 steps, so it ends with the same schema that
 * an upgraded install reaches. onUpgrade runs only the steps the old version lacks.
 */
package br.com.sydavo.mediadecombustivel.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NOME_BANCO = "MEDIACARROS.sqlite";
    private static final int VERSAO = 3;

    public DatabaseHelper(Context context) {
        super(context, NOME_BANCO, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ABASTECER( ID INTEGER PRIMARY KEY AUTOINCREMENT, KMABASTECIDA NUMBER, VALORTOTAL NUMBER, QTDLITROS NUMBER, VALORLITRO NUMBER, DATA TEXT )");
        // VERSAO - 1 and VERSAO name steps 2 and 3 only while VERSAO is 3.
        this.updateToVersion(VERSAO - 1, db);
        this.updateToVersion(VERSAO, db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int ant, int atual) {

        if(ant == 1){
            this.updateToVersion(VERSAO - 1, db);
            this.updateToVersion(VERSAO, db);
        }else if(ant == 2){
            this.updateToVersion(VERSAO, db);
        }
    }

    private void updateToVersion(int version, SQLiteDatabase db) {
        if(version == 2){
            db.execSQL("ALTER TABLE ABASTECER ADD COLUMN COMBUSTIVEL TEXT");
        }else if(version == 3){
            db.execSQL("ALTER TABLE ABASTECER ADD COLUMN NOMEPOSTO TEXT");
            db.execSQL("ALTER TABLE ABASTECER ADD COLUMN LATITUDE NUMBER");
            db.execSQL("ALTER TABLE ABASTECER ADD COLUMN LONGITUDE NUMBER");
            db.execSQL("CREATE TABLE IF NOT EXISTS AUTOMOVEL( ID INTEGER PRIMARY KEY AUTOINCREMENT, NOME TEXT, KMINICIAL NUMBER, PLACA TEXT)");
            // Cars gain a default entry with ID 0, and the UPDATE below points every existing
            // fueling at it, so no record is left without a car.
            db.execSQL("INSERT INTO AUTOMOVEL(ID, NOME, KMINICIAL, PLACA) values (0, 'Default Car', null, 'GGG 9999')");
            db.execSQL("ALTER TABLE ABASTECER ADD COLUMN IDAUTOMOVEL INTEGER");
            db.execSQL("UPDATE ABASTECER SET IDAUTOMOVEL = 0");
        }

    }

}
