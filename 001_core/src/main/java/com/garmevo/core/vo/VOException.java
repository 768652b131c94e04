package com.garmevo.core.vo;

import com.garmevo.core.exception.CoreException;

/**
 * General wrapper for exceptions that occur during
 * value object operations.
 *
 */

public class VOException extends CoreException {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = -6314146741951591648L;


    /**
     * Convenience constructor for wrapping cause
     * exceptions that occur in this class..
     */
    public VOException(String className,
                       String methodName,
                       String message,
                       Exception ex) {
        // The cause may be null, as BaseVO passes when no getters are found.
        super(className, methodName, message, ex);
    }

    /**
     * Convenience constructor for wrapping
     * an exception that occurred elsewhere..
     *
     * @param className  of the <code>Class</code> throwing the exception
     * @param ex         the original exception to wrap with this exception
     */
    public VOException(String className,
                       Exception ex) {
        super(className, ex);
    }
}
