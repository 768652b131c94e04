package com.garmevo.core.util;

import com.garmevo.core.exception.CoreException;

/**
 * Adds the properties file name and key to the base exception.
 */
public class PropertiesException extends CoreException {
	private static final long serialVersionUID = 7_390_043_601_717_410_750L;

    private String propertiesFileName = "";
    private String key = "";

    public String getPropertiesFileName() {
        return propertiesFileName;
    }
    /**
     * Null is stored as "", so toString never prints "null" for these fields.
     */
    public void setPropertiesFileName(String newPropertiesFileName) {
        propertiesFileName = newPropertiesFileName == null ? "" : newPropertiesFileName;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String newKey) {
        key = newKey == null ? "" : newKey;
    }

    /**
     * Constructs a PropertiesException with a detail message.
     * @param userMessage the detail message
     * @param cause the nested exception
     */
    public PropertiesException(java.lang.String userMessage, java.lang.Exception cause) {
        super(userMessage, cause);
    }

    /**
     * Constructs a PropertiesException with a detail message.
     * @param className the originating class
     * @param methodName the originating method
     * @param userMessage the detail message
     * @param cause the nested exception
     */
    public PropertiesException(java.lang.String className, java.lang.String methodName, java.lang.String userMessage, java.lang.Exception cause) {
        super(className, methodName, userMessage, cause);
    }

    /**
     * Appends the file name and the key on indented lines after the base text.
     */
    public String toString() {
        StringBuffer strB = new StringBuffer(super.toString());
        strB.append("\n  Properties File Name: " + propertiesFileName);
        strB.append("\n  Key: " + key);
        return strB.toString();
    }
}
