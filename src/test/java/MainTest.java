import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class MainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void stampsDateAndTimeAndWritesCrlf() throws Exception {
        File f = tmp.newFile("Version.java");
        Files.writeString(f.toPath(), "d /****/ 1\nt /*//*/ 2\n/*major*/ 3 /*minor*/ 4\nplain\n/****/ 5 /****/ 6\n");
        Date before = new Date();
        Main.main(new String[] { f.getPath() });
        Date after = new Date();
        // Formats from both sides of the call are accepted, so a minute or day rolling over during
        // main still passes; Mdd gives 705 for July 5.
        List<String> dates = Arrays.asList(new SimpleDateFormat("Mdd").format(before), new SimpleDateFormat("Mdd").format(after));
        List<String> times = Arrays.asList(new SimpleDateFormat("Hmm").format(before), new SimpleDateFormat("Hmm").format(after));
        // Limit -1 keeps the trailing empty string, so five CRLF-ended lines split into six parts.
        String[] got = Files.readString(f.toPath()).split("\r\n", -1);
        assertEquals(6, got.length);
        assertTrue(got[0], got[0].startsWith("d /****/ ") && dates.contains(got[0].substring(9)));
        assertTrue(got[1], got[1].startsWith("t /*//*/ ") && times.contains(got[1].substring(9)));
        assertEquals("/*major*/ 3 /*minor*/ 4", got[2]);
        assertEquals("plain", got[3]);
        assertTrue(got[4], got[4].startsWith("/****/ ") && got[4].endsWith(" /****/ 6") && dates.contains(got[4].substring(7, got[4].length() - 9)));
        assertEquals("", got[5]);
        assertFalse(new File(f.getPath() + ".tmp").exists());
    }

    @Test
    public void errorPaths() throws Exception {
        File f = tmp.newFile("Version.java");
        Files.writeString(f.toPath(), "d /****/ 1\n");
        // With two arguments the file keeps even its LF ending.
        Main.main(new String[] { f.getPath(), f.getPath() });
        assertEquals("d /****/ 1\n", Files.readString(f.toPath()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out));
        try {
            File missing = new File(tmp.getRoot(), "missing.java");
            Main.main(new String[] { missing.getPath() });
            assertEquals("", out.toString());
            assertArrayEquals(new String[] { "Version.java" }, tmp.getRoot().list());

            // A directory makes main print a message starting with "Exception:".
            Main.main(new String[] { tmp.getRoot().getPath() });
            assertTrue(out.toString(), out.toString().startsWith("Exception:"));
        } finally {
            System.setOut(old);
        }
    }
}
