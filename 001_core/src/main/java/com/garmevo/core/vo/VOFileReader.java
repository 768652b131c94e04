package com.garmevo.core.vo;

import com.garmevo.core.log.CoreLogger;
import com.garmevo.core.util.StringUtilities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns each line of a text file into one value object through the Initializable callback, keeping
 * file order.
 */
public class VOFileReader {
    private static final String CLASS_NAME = VOFileReader.class.getName();

    /**
     * Logger instance
     */
    private final CoreLogger LOG = CoreLogger.getLogger(CLASS_NAME);

    private String dataFileName = "";

    /**
     * Call-back interface for value object file read initialization notification
     */
    private Initializable initializer;

    /**
     * String delimiter for reading tokens for a value objects' attributes
     */
    private String delimiter = ",";

    /**
     * Sets the delimiter used to parse the value object file of attribute/value assignments
     *
     * @param aDelimiter to parse value assignment tokens on a single line.
     */
    public void setDelimiter(String aDelimiter) {
        // A null argument keeps the current delimiter, which starts as ",".
        this.delimiter = (aDelimiter == null) ? this.delimiter : aDelimiter;
    }

    /**
     * Returns the string delimiter used for token pair assignment of value object attributes
     *
     * @return the string delimiter used for token pair assignment of value object attributes
     */
    public String getDelimiter() {
        return this.delimiter;
    }


    /**
     * Constructs an <code>VOFileReader</code> with the file containing
     * the value objects.
     *
     * @param dataFileName of the value objects
     * @param initializer  call-back used to create a value object from each line
     */
    public VOFileReader(String dataFileName,
                        Initializable initializer) {
        this.dataFileName = dataFileName;
        this.initializer = initializer;
    }


    /**
     * Reads the data file, calling the initializer's <code>initialize()</code> method
     * for each line in the file.
     *
     * @return a list of the value objects read from the file
     * @throws com.garmevo.core.vo.VOException for exceptions occurring during data file reads.
     * @throws FileNotFoundException
     */
    public List readValueObjects() throws VOException, FileNotFoundException {

        // open the location file for reading
        FileReader fileReader = new FileReader(this.dataFileName);
        // A missing file fails in the FileReader constructor above, before the try, so there is
        // nothing to close.
        BufferedReader reader = new BufferedReader(fileReader);

        // read file data
        List lines = new ArrayList();
        String inLine = null;

        try {
            // All lines are read and the file closed before any object is built, so a read error
            // yields no objects at all.
            while ((inLine = reader.readLine()) != null) {
                lines.add(inLine);
            }
        } catch (IOException e) {

            VOException exception = new VOException(
                    CLASS_NAME,
                    "readValueObjects()",
                    "VOException with file: " + dataFileName + "!",
                    e);

            LOG.error(exception, true);

            throw exception;
        } finally {
            try {
                // A close failure is ignored; either the lines are already read or the original
                // read exception is propagating.
                reader.close();
            } catch (IOException ignored) {
                // nothing left to do if closing fails
            }
        }

        List vos = new ArrayList();

        Iterator iter = lines.iterator();

        while (iter.hasNext()) {

            // Every line is passed on, blank ones included; how empty lines are handled depends on
            // the initializer.
            String tokens = (String) iter.next();

            // split the attribute/values into a string delimited list
            List splitList = StringUtilities.getSplitList(tokens, this.delimiter);

            // initialize the value object and add it to the list
            BaseVO vo = this.initializer.initialize(splitList);

            // Whatever initialize returns is added unchanged, null included; an exception from it
            // discards every object built so far.
            vos.add(vo);
        }

        return vos;
    }
}
