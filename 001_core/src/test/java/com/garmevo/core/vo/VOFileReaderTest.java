/*
 * Tests VOFileReader, which reads a text file line by line, splits each line on the set delimiter
 * and passes the tokens to an Initializable to build one value object per line. A missing file
 * throws FileNotFoundException.
 */
package com.garmevo.core.vo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VOFileReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a PersonVO from name and age tokens, parsing age with Integer.valueOf, which would
     * reject surrounding spaces.
     */
    private final Initializable personInitializer = new Initializable() {
        public BaseVO initialize(List tokens) {
            return new PersonVO((String) tokens.get(0), Integer.valueOf((String) tokens.get(1)));
        }
    };

    @Test
    public void readsOneValueObjectALine() throws Exception {
        File file = folder.newFile("people.txt");
        FileWriter writer = new FileWriter(file);
        // The space after the first delimiter still yields age 30, so the reader must trim tokens
        // before passing them on.
        writer.write("Ann; 30\nBob;25\n");
        writer.close();

        VOFileReader reader = new VOFileReader(file.getPath(), personInitializer);
        // Set before reading, so lines are split on ";".
        reader.setDelimiter(";");
        List people = reader.readValueObjects();

        assertEquals(2, people.size());
        assertEquals("Ann", ((PersonVO) people.get(0)).getName());
        assertEquals(Integer.valueOf(30), ((PersonVO) people.get(0)).getAge());
        assertEquals("Bob", ((PersonVO) people.get(1)).getName());
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFile() throws Exception {
        new VOFileReader(new File(folder.getRoot(), "none.txt").getPath(), personInitializer).readValueObjects();
    }
}
