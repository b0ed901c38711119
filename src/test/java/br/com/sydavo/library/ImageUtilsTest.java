/*
 * Checks ImageUtils' round trip of image bytes through files in the public pictures folder: a
 * compressed save, a save as given, reading back and deleting. Native graphics mode makes
 * Robolectric encode and decode real JPEG pixels, so the sizes asserted below are those of a real
 * decoded bitmap.
 */
package br.com.sydavo.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import br.com.sydavo.library.utils.ImageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void savesReadsAndDeletesImages() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File crm = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crm");

        String compressed = ImageUtils.saveImageCompress(jpeg.toByteArray());
        // The compressed save writes into a crm folder under the public pictures directory and
        // returns the file's path.
        assertEquals(crm, new File(compressed).getParentFile());
        byte[] bytes = ImageUtils.getImage(compressed);
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The 800 by 600 input comes back as 500 by 500.
        assertEquals(500, saved.getWidth());
        assertEquals(500, saved.getHeight());

        String asGiven = ImageUtils.saveImage(jpeg.toByteArray());
        assertTrue(Arrays.equals(jpeg.toByteArray(), ImageUtils.getImage(asGiven)));
        ImageUtils.deleteImage(asGiven);
        assertFalse(new File(asGiven).exists());
        // Reading a deleted path must throw FileNotFoundException; fail() catches the case where
        // it returns instead.
        try {
            ImageUtils.getImage(asGiven);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
