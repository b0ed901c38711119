package br.com.sydavo.library.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
	
	/**
	 * Create arquivo e salva no cartão de memória.
	 * @description Para salvar a imagem no Cartão é necessário publicar no arquivo AndroidManifest: <br/>
	 * 		<uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
	 * 
	 * @param data
	 * @return urlImg
	 */
	@TargetApi(8)
	public static String saveImageCompress(byte[] data) {
		String pathImage = ""; 
		try {
			
			File picsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String nameImage = "photo-"+ new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss.SSS").format(new Date()) +".jpg";
			File pathCRM = new File(picsDir + "/crm");
			if (!pathCRM.exists()) {
				 pathCRM.mkdirs();
			}
			
			File imageFile = new File(pathCRM, nameImage);
			if (imageFile.exists()) {
				imageFile.delete();
			}
			
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 500, 500, true);
	        imageFile.createNewFile();
	        FileOutputStream ostream = new FileOutputStream(imageFile);
            bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 60, ostream);
            ostream.close();
			pathImage = imageFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return pathImage;
	}
	
	/**
	 * Create arquivo e salva no cartão de memória.
	 * @description Para salvar a imagem no Cartão é necessário publicar no arquivo AndroidManifest: <br/>
	 * 		<uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
	 * 
	 * @param data
	 * @return urlImg
	 */
	@TargetApi(8)
	@Deprecated
	public static String saveImage(byte[] data) {
		FileOutputStream fos = null;
		String pathImage = ""; 
		try {
			
			File picsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String nameImage = "photo-"+ new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) +".jpg";
			File pathCRM = new File(picsDir + "/crm");
			if (!pathCRM.exists()) {
				 pathCRM.mkdirs();
			}
			
			File imageFile = new File(pathCRM, nameImage);
			if (imageFile.exists()) {
				imageFile.delete();
			}
			imageFile.createNewFile();
			fos = new FileOutputStream(imageFile,false);
			fos.write(data);
			pathImage = imageFile.getAbsolutePath();
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return pathImage;
	}
	
	/**
	 * Retorna o byte[] da imagem passada pelo <code>path</code>
	 * @param path - Path da imagem
	 * @return bytes da imagem, ou null em caso de erro
	 * @throws FileNotFoundException 
	 */
	public static byte[] getImage(String path) throws FileNotFoundException {
		FileInputStream fis = null;
		ByteArrayOutputStream ous = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				throw new FileNotFoundException("Não existe o arquivo.");
			}
			
			ous = new ByteArrayOutputStream();
			fis = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int read = 0;
			while ((read = fis.read(buffer)) != -1) {
				ous.write(buffer, 0, read);
			}
		}catch (FileNotFoundException e) {
			throw e;
		}catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally {
			try {
				if(fis!= null) fis.close();
			} catch (IOException e) {}
			try {
				if(ous!=null) ous.close();
			} catch (IOException e) {}
		}

		return ous.toByteArray();
	}
	
	/**
	 * Excluir imagem do cartão SD
	 * @param path
	 */
	public static void deleteImage(String path){
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {}
	}
	
}
