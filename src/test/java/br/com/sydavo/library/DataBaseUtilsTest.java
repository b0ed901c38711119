/*
 * Checks that DataBaseUtils copies an app's database file and its default preferences file out to
 * a backup and back again, with the toast shown at each step. A shadow of Environment points the
 * data directory at a temporary folder, so the files sit at data/<package>/databases and
 * data/<package>/shared_prefs there. The single test runs in order. Import before any export fails
 * and export succeeds. The live files are then changed, and import restores the exported contents
 * and removes the backup. A second import then fails.
 */
package br.com.sydavo.library;

import android.app.Application;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import br.com.sydavo.library.utils.DataBaseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataBaseUtilsTest.ShadowDataDirectory.class)
public class DataBaseUtilsTest {
    private static final String APP = "br.com.exemplo";

    /** Environment.getDataDirectory() laid out as on a device, in a temporary folder. */
    @Implements(Environment.class)
    public static class ShadowDataDirectory extends ShadowEnvironment {
        /**
         * Static because the shadowed method is static. The test must set it before any
         * DataBaseUtils call, or getDataDirectory returns null.
         */
        static File dataDirectory;

        @Implementation
        protected static File getDataDirectory() {
            return dataDirectory;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the parent directories first, so a file can be written into a path that does not
     * exist yet, and returns the file so the test can rewrite it later.
     */
    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void exportThenImportRestoresDatabaseAndPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDataDirectory.dataDirectory = folder.getRoot();
        File db = write(new File(folder.getRoot(), "data/" + APP + "/databases/dados.sqlite"), "banco v1");
        File prefs = write(new File(folder.getRoot(), "data/" + APP + "/shared_prefs/" + APP + "_preferences.xml"), "<map>v1</map>");

        assertFalse(DataBaseUtils.importDB(app, APP, "dados.sqlite"));
        assertEquals("Não tem Backup para importar!", ShadowToast.getTextOfLatestToast());

        DataBaseUtils.exportDB(app, APP, "dados.sqlite");
        assertEquals("Backup com sucesso!", ShadowToast.getTextOfLatestToast());
        write(db, "banco v2");
        write(prefs, "<map>v2</map>");

        assertTrue(DataBaseUtils.importDB(app, APP, "dados.sqlite"));
        assertEquals("Importação do Backup com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals("banco v1", read(db));
        assertEquals("<map>v1</map>", read(prefs));
        // The backup folder under external storage is gone after a successful import, which is why
        // the next import finds nothing to restore.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "bkp/" + APP + "/data").exists());
        assertFalse(DataBaseUtils.importDB(app, APP, "dados.sqlite"));
    }
}
