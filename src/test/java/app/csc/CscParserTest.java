/*
 * Checks that CscParser reads carrier settings from a customer.xml file in the directory named by
 * the persist.sys.omc_path system property, and that it turns start-day names into index strings.
 * Each test writes the XML into a temporary folder, overrides the property through Robolectric's
 * shadow, and only then builds the parser. Values are looked up by dotted element paths below the
 * root element. Empty, missing or malformed input, or a missing file, gives null rather than an
 * exception.
 */
package app.csc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CscParserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new folder per call keeps tests from reading each other's files; the property is given the
     * returned directory, not the file inside it.
     */
    private File carrierDir(String xml) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "customer.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void readsTheCarrierSettingsThatTheSettingsCodeAsksFor() throws Exception {
        File dir = carrierDir("<CustomerData><Settings><Main><Phone><WeekendSetting>6,7</WeekendSetting></Phone></Main>"
                + "<Calendar><StartDay>Monday</StartDay></Calendar></Settings></CustomerData>");
        ShadowSystemProperties.override("persist.sys.omc_path", dir.getPath());

        CscParser parser = new CscParser();

        // The values read show that settingKeys[0] is the weekend path and settingKeys[1] the
        // calendar start-day path.
        assertEquals("6,7", parser.getValue(CscParser.settingKeys[0]));
        String startDay = parser.getValue(CscParser.settingKeys[1]);
        assertEquals("Monday", startDay);
        // Day names map to one-based strings counted from Sunday, so Monday gives "2" and Sunday
        // gives "1"; the lowercase name is accepted as well.
        assertEquals("2", parser.getDayIndex(startDay));
        assertEquals("1", parser.getDayIndex("sunday"));
    }

    @Test
    public void aMissingElementOrAnUnknownDayGivesNoValueAndMonday() throws Exception {
        File dir = carrierDir("<CustomerData><Settings><Calendar><StartDay/></Calendar></Settings></CustomerData>");
        ShadowSystemProperties.override("persist.sys.omc_path", dir.getPath());

        CscParser parser = new CscParser();

        assertNull(parser.getValue("Settings.Main.Phone.WeekendSetting"));
        // An element that is present but empty gives null, the same as one that is absent.
        assertNull(parser.getValue("Settings.Calendar.StartDay"));
        assertNull(parser.getValue(null));
        // An unrecognised day name falls back to "2", the same index as Monday.
        assertEquals("2", parser.getDayIndex("Caturday"));
    }

    @Test
    public void aBrokenOrMissingFileLeavesNoValues() throws Exception {
        // The root element is never closed, so the XML cannot be parsed.
        File broken = carrierDir("<CustomerData><Settings>");
        ShadowSystemProperties.override("persist.sys.omc_path", broken.getPath());
        assertNull(new CscParser().getValue("Settings.Calendar.StartDay"));

        // This path is never created, so there is no file to read.
        ShadowSystemProperties.override("persist.sys.omc_path", new File(folder.getRoot(), "none").getPath());
        assertNull(new CscParser().getValue("Settings.Calendar.StartDay"));
    }
}
