package com.garmevo.core.vo;

import com.garmevo.core.log.CoreLogger;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses expose their state only through public no-argument get methods; attributes() and
 * toString() are built from those by reflection.
 */
public abstract class BaseVO implements Serializable {

    /**
     * The name of the class this VO represents (used to make
     * log messages a little bit cleaner)
     */
    private final String CLASS_NAME = this.getClass().getName();

    /**
     * Returns a map of the accessor methods for the VO
     *
     * @return a map of the accessor method for the VO
     * @throws com.garmevo.core.vo.VOException if the class cannot be found or if there
     *                                     is a security exception accessing the accessor
     *                                     methods
     */
    private Map accessorMethods() throws VOException {

        // create storage to accumulate the accessor methods
        Map accessors = new HashMap();

        try {

            // obtain a list of accessor methods for this class
            Method[] methods = Class.forName(CLASS_NAME).getMethods();

            // getMethods() returns only public methods, inherited ones included, so a getter
            // declared on a superclass is picked up as well.
            for (int i = 0; i < methods.length; ++i) {

                String methodName = methods[i].getName();

                // we would like to simulate JavaBeans get method api so be mindful
                // here of some compromises ;)

                if (methodName.indexOf("get") == 0 && methodName.indexOf("Class") == -1
                        && methods[i].getParameterTypes().length == 0) {

                    // The filter drops every name containing "Class" anywhere, which excludes
                    // getClass() but also any getter such as getClassName().
                    String attributeName = this.getAttributeName(methodName);

                    accessors.put(attributeName, methods[i]);
                }
            }

            return accessors;

        } catch (ClassNotFoundException e) {

            throw new VOException(
                    CLASS_NAME,
                    "getAccessorMethods",
                    "Could not find class for class name: " + CLASS_NAME,
                    e);
        } catch (SecurityException e) {

            throw new VOException(
                    CLASS_NAME,
                    "getAccessorMethods",
                    "Security Exception when accessing methods for this class",
                    e);
        }
    }


    /**
     * Parses the accessor method name to return a key string
     * to be used in the attribute map
     *
     * @param methodName to extract the key string from
     * @return the key string from the <code>methodName</code>
     */
    private String getAttributeName(String methodName) {

        // Only the first letter after "get" is lowercased, e.g. "getFirstName" gives "f" +
        // "irstName" = "firstName", and "getURL" gives "uRL".
        String id = methodName.substring(3, 4);

        String rest = methodName.substring(4);

        String key = id.toLowerCase();

        return key + rest;
    }


    /**
     * Simulates JavaBean introspection API and uses the
     * accessor methods present in the implementing class
     * to create a map of the attributes and values.
     *
     * @return a map of the model attributes and their values defined in the <code>getter</code>
     *         methods.
     * @throws com.garmevo.core.vo.VOException for failed accessor method invocation on the class.
     */
    public Map attributes() throws VOException {

        // create storage to accumulate the method name/values
        Map attributes = new HashMap();

        try {

            // get the attribute name keys with their associated accessor method
            Map methods = this.accessorMethods();

            // accessorMethods() never returns null, so only an empty map reaches this; a VO with
            // no getters cannot produce attributes.
            if (methods == null || methods.size() == 0) {
                throw new VOException(CLASS_NAME, "attributes()", "No getters were found for value object!", null);
            }

            // set up the key set iterator for the list of attributes/methods
            Set keys = methods.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                String attributeName = (String) iterator.next();

                Method method = (Method) methods.get(attributeName);

                // An exception thrown inside a getter arrives wrapped in InvocationTargetException
                // and aborts the whole map.
                Object value = method.invoke(this);

                attributes.put(attributeName, value);
            }

            return attributes;

        } catch (InvocationTargetException e) {
            throw new VOException(CLASS_NAME,
                    "attributes()",
                    "Could not call accessor method on VO",
                    e);
        } catch (IllegalAccessException e) {
            throw new VOException(CLASS_NAME,
                    "attributes()",
                    "IllegalAccessException when calling method",
                    e);
        }
    }


    /**
     * Takes model's attributes/methods and creates a string
     * representation for debugging.
     *
     * @return a string representation on the VO
     */
    public String toString() {

        // create buffer to accumulate the method name/values
        StringBuffer buffer = new StringBuffer();

        buffer.append("\n\n[--" + CLASS_NAME + "--]\n");

        try {

            // get the attribute name keys with their values
            Map attributes = this.attributes();

            // set up the key set iterator for the attributes
            Set keys = attributes.keySet();
            // HashMap iteration order is unspecified, so attribute lines may come out in any
            // order.
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {

                String attributeName = (String) iterator.next();

                Object value = attributes.get(attributeName);

                // A null value is printed as "null" rather than calling toString() on it.
                if (value == null) {
                    value = "null";
                }
                buffer.append("  " + attributeName + ": " + value.toString() + "\n");
            }
        } catch (VOException e) {
            // toString() never throws; attributes() fails before anything is appended, so on error
            // only the header line is returned.
            CoreLogger
                    .getLogger(CLASS_NAME)
                    .error(
                            CLASS_NAME,
                            "toString()",
                            "VOException encountered when getting accessor methods",
                            e, true);
        }
        return buffer.toString();
    }
}
