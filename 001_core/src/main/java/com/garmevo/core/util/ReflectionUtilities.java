/*
 * Finds a public no-argument getter by naming convention. The first character of the field name is
 * upper-cased and prefixed with "get", so "name" resolves to getName(). Inherited public methods
 * count too.
 */
package com.garmevo.core.util;

import java.lang.reflect.Method;

public class ReflectionUtilities {

     public static Method getAccessorMethod(String className, String fieldName) throws NoAccessorException {
       try {
         Class cls = Class.forName(className);
         // Both lookup failures are wrapped in NoAccessorException. An empty fieldName fails
         // inside substring first, and that failure is not wrapped.
         Method method = cls.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1, fieldName.length()));
         return method;
       }
       catch (NoSuchMethodException cause) {
         throw new NoAccessorException("No accessor for field: " + fieldName, cause);
       }
       catch (ClassNotFoundException cause) {
         throw new NoAccessorException("No accessor for field: " + fieldName, cause);
       }
     }

}
