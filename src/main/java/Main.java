/*
 * Stamps the current date and time into the text file named by the single argument. Each line is
 * scanned for the markers, and the digits after a date or time marker are replaced with fresh
 * values. Every line is written with CRLF endings to a ".tmp" sibling, which then replaces the
 * original.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Main {
    // Markers followed by a number: "/****/" gets the current date (Mdd), "/*//*/" the current time (Hmm)
    private static String[] ATTRIBUTES = { "/*major*/", "/*minor*/", "/****/", "/*//*/" };

    public static void main(String[] args) {
        // A wrong argument count or a missing file ends silently, with nothing written.
        if (args.length != 1) {
            return;
        }
        File src = new File(args[0]);
        if (!src.exists()) {
            return;
        }
        File dst = new File(args[0] + ".tmp");
        try (BufferedReader srcrd = new BufferedReader(new FileReader(src));
             BufferedWriter dstwr = new BufferedWriter(new FileWriter(dst))) {
            String skip = " \t";
            String digits = "0123456789";
            String ln = null;
            while ((ln = srcrd.readLine()) != null) {
                for (int k = 0; k < ATTRIBUTES.length; k ++) {
                    // Only the first occurrence of each marker on a line is handled.
                    int i = ln.indexOf(ATTRIBUTES[k]);
                    if (i == -1) {
                        continue;
                    }
                    i += ATTRIBUTES[k].length();
                    for (; i < ln.length() && skip.indexOf(ln.charAt(i)) != -1; i ++)
                        ;
                    int j = i;
                    // i is the first digit and j is one past the last; with no digits, i equals j
                    // and the value is inserted.
                    for (; j < ln.length() && digits.indexOf(ln.charAt(j)) != -1; j ++)
                        ;
                    if (ATTRIBUTES[k].indexOf("**") > 0) {
                        String p = ln.substring(0, i);
                        SimpleDateFormat sdf = new SimpleDateFormat("Mdd");
                        String q = ln.substring(j);
                        ln = p + sdf.format(new Date(System.currentTimeMillis())) + q;
                    } else if (ATTRIBUTES[k].indexOf("//") > 0) {
                        String p = ln.substring(0, i);
                        SimpleDateFormat sdf = new SimpleDateFormat("Hmm");
                        String q = ln.substring(j);
                        ln = p + sdf.format(new Date(System.currentTimeMillis())) + q;
                    }
                }
                dstwr.write(ln + "\r\n");
            }
            srcrd.close();
            dstwr.close();
            // The source is removed first so the temporary file can take its name.
            src.delete();
            dst.renameTo(src);
        } catch (Exception e) {
            // On failure the partly written temporary file is removed.
            dst.delete();
            System.out.println("Exception: " + e.toString());
        }
    }
}
