/*
 * Feeds scripted lines to Main through standard input and checks the exact text it prints while it
 * moves through a temporary directory tree.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    @Test
    public void navigue() throws Exception {
        File racine = dossier.getRoot();
        dossier.newFolder("sous");
        dossier.newFile("sous/f");
        dossier.newFile("b.txt");
        ByteArrayOutputStream sortie = new ByteArrayOutputStream();
        // The expected output ends with the listing printed after "..", so the blank line must end
        // the session before the last "sous" is acted on.
        System.setIn(new ByteArrayInputStream("sous\nf\n..\n\nsous\n".getBytes()));
        System.setOut(new PrintStream(sortie));
        Main.main(new String[] { racine.getPath() });
        String liste = racine + "\nb.txt\nsous\n";
        assertEquals(liste + racine + "/sous\nf\nf : pas un dossier\n" + liste, sortie.toString());
    }
}
