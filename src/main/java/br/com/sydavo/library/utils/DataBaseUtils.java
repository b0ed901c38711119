/*
 * Copies an app's database file and its default shared-preferences XML between the app data
 * directory and a /bkp/<appId> folder on external storage, in both directions. exportDB writes
 * both copies into the backup folder; importDB restores both and then deletes the backup files, so
 * one backup can be imported once. Both report their outcome only through Toasts, and both do
 * nothing when external storage is not writable.
 */
package br.com.sydavo.library.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Libs banco de dados
 * @permission WRITE_EXTERNAL_STORAGE
 */
public class DataBaseUtils {

	/**
	 * Exporta a Base de Dados
	 * @param c
	 * @param appId
	 * @param databaseName
	 */
    public static void exportDB(Context c, String appId, String databaseName){
    	// Any exception, including a missing source file, is caught and shown as a failure Toast;
    	// a failure between the two copies leaves the database backed up but not the preferences.
    	try {
	        File sd = Environment.getExternalStorageDirectory();
	        File data = Environment.getDataDirectory();
	
	        if (sd.canWrite()) {
	            // Resolved under getDataDirectory, so appId com.x and name app.db copy
	            // <data>/data/com.x/databases/app.db to <sd>/bkp/com.x/data.
	            String currentDBPath = "/data/"+ appId +"/databases/" + databaseName;
	            String backupDBPath = "/bkp/"+ appId +"/data";
	            File currentDB = new File(data, currentDBPath);
	            File backupDB = new File(sd, backupDBPath);
	            File dirBackupDB = new File(sd, "/bkp/"+ appId);

	            // The backup directory must exist before FileOutputStream can create a file inside
	            // it.
	            if(!dirBackupDB.exists()){
	            	dirBackupDB.mkdirs();
	            }
	            
	            if(backupDB.exists()){
	            	backupDB.delete();
	            }

	            // Copies the whole database, src.size() bytes, into the backup in one transferFrom
	            // call starting at position 0.
	            FileChannel src = new FileInputStream(currentDB).getChannel();
	            FileChannel dst = new FileOutputStream(backupDB).getChannel();
	            dst.transferFrom(src, 0, src.size());
	            src.close();
	            dst.close();

	            /////// DATA  SHARED PREFS ////////////

	            String currentDBPathShared = "/data/"+ appId +"/shared_prefs/"+ appId +"_preferences.xml";
	            // The source is the default preferences file named <appId>_preferences.xml; its
	            // backup drops the appId prefix.
	            String backupDBPathShared = "/bkp/"+ appId + "/preferences.xml";
	            File currentSharedPrefs = new File(data, currentDBPathShared);
	            File backupSharedPrefs = new File(sd, backupDBPathShared);

	            if(backupSharedPrefs.exists()){
	            	backupSharedPrefs.delete();
	            }

	            FileChannel srcShared = new FileInputStream(currentSharedPrefs).getChannel();
	            FileChannel dstShared  = new FileOutputStream(backupSharedPrefs).getChannel();
	            dstShared.transferFrom(srcShared, 0, srcShared.size());
	            srcShared.close();
	            dstShared.close();

	            Toast.makeText(c, "Backup com sucesso!", Toast.LENGTH_SHORT).show();
	        }
    	} catch (Exception e) {
			Toast.makeText(c, "Backup Falhou!", Toast.LENGTH_SHORT).show();
		}
    }

    /**
     * Importe a Base de Dados
     * @param c
     * @param appId
     * @param databaseName
     * @return true se o backup foi importado
     */
    public static boolean importDB(Context c, String appId, String databaseName) {
    	// Stays false on every path except a completed restore, including unwritable external
    	// storage, which shows no Toast.
    	boolean importou = false;
    	try {
    		File sd = Environment.getExternalStorageDirectory();
    		File data = Environment.getDataDirectory();
    		if (sd.canWrite()) {
    			String currentDBPath = "/data/"+ appId +"/databases/" + databaseName;
	            String backupDBPath  = "/bkp/"+ appId +"/data";	

	            File currentDB = new File(data, currentDBPath);
	            File backupDB = new File(sd, backupDBPath);
	            
	            /////// DATA  SHARED PREFS ////////////
	            
	            String currentDBPathShared = "/data/"+ appId +"/shared_prefs/"+ appId +"_preferences.xml";
	            String backupDBPathShared = "/bkp/"+ appId + "/" + "preferences.xml";
	            File currentSharedPrefs = new File(data, currentDBPathShared);
	            File backupSharedPrefs = new File(sd, backupDBPathShared);

	    		// Restoring needs both backup files; if either is missing, nothing live is
	    		// overwritten.
	    		if (backupDB.exists() && backupSharedPrefs.exists()) {

	    			if(currentDB.exists()){
	    				currentDB.delete();
	    			}
	            
	    			// Despite the names, dst reads from the backup and src writes to the live
	    			// database file.
	    			FileChannel dst = new FileInputStream(backupDB).getChannel();
	    			FileChannel src = new FileOutputStream(currentDB).getChannel();
	    			src.transferFrom(dst, 0, dst.size());
	    			src.close();
	    			dst.close();
	    			
	    			if(currentSharedPrefs.exists()){
	    				currentSharedPrefs.delete();
	    			}
	    			
	    			FileChannel dstShared = new FileInputStream(backupSharedPrefs).getChannel();
	    			FileChannel srcShared  = new FileOutputStream(currentSharedPrefs).getChannel();
	    			srcShared.transferFrom(dstShared, 0, dstShared.size());
	    			srcShared.close();
	    			dstShared.close();
	    			
	    			// Backups are removed after a successful restore, so importDB finds nothing to
	    			// import until exportDB runs again.
	    			backupDB.delete();
	    			backupSharedPrefs.delete();
	    			importou = true;
	    			Toast.makeText(c, "Importação do Backup com sucesso!", Toast.LENGTH_SHORT).show();
	    		}else{
	    			Toast.makeText(c, "Não tem Backup para importar!", Toast.LENGTH_SHORT).show();
	    		}
    		}
    	} catch (Exception e) {
    		importou = false;
    		Toast.makeText(c, "Importação do Backup Falhou!", Toast.LENGTH_SHORT).show();
    	}
    	return importou;
	}
    
}
