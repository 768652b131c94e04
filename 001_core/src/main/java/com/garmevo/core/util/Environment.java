/*
 * Keeps one process-wide Environment whose indicator names the environment a host belongs to.
 * createInstance must run first: it loads the "environments" resource bundle and stores the first
 * key whose value lists the given host. That bundle's keys are environment names and its values
 * are comma-separated host names. getInstance throws until createInstance succeeds, and again
 * after clearInstance. PropertiesHandle reads the indicator to choose environment-specific keys.
 */
package com.garmevo.core.util;

import com.garmevo.core.log.CoreLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyResourceBundle;

/**
 * Environment is a singleton class that provides the environment for Java applications.
 */
public class Environment {
    private static final String CLASS_NAME = Environment.class.getName();
    private static final String ENVIRONMENT_PROPERTIES = "environments";
    private static final String UNSET = "unset";

    private static CoreLogger LOG = CoreLogger.getLogger(CLASS_NAME);

    /**
     * Starts as "unset", but the only constructor always overwrites it.
     */
    private String environmentIndicator = UNSET;
    /**
     * Static and shared by every caller. createInstance updates this object in place once it
     * exists instead of making a new one.
     */
    private static Environment instance;

    // Enforce the use of createInstance
    private Environment(String environmentIndicator) {
        this.environmentIndicator = environmentIndicator;
    }

    public static Environment getInstance() throws InvalidEnvironmentException {
        if (instance == null) {
            // Throws rather than returning null, so a caller can treat the exception as "no
            // environment", as PropertiesHandle does.
            throw new InvalidEnvironmentException(CLASS_NAME, "getInstance()", "instance is null!", null);
        }

        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public static boolean isInstanceSet() {
        return instance == null ? false : true;
    }

    public String getEnvironmentIndicator() {
        return environmentIndicator;
    }

    public static void createInstance(String hostName) throws InvalidEnvironmentException, PropertiesException {
        if (StringUtilities.isEmpty(hostName)) {
            InvalidEnvironmentException iee = new InvalidEnvironmentException(CLASS_NAME, "createInstance()", "hostName is empty!", null);
            // Each failure in createInstance is logged before it is thrown.
            LOG.error(iee);
            throw iee;
        }

        // Load list of properties for environments
        PropertyResourceBundle prb;
        try {
            // Any failure while loading is wrapped in a PropertiesException. That includes a
            // bundle that is not a PropertyResourceBundle, which fails the cast.
            prb = (PropertyResourceBundle) PropertyResourceBundle.getBundle(ENVIRONMENT_PROPERTIES);
        }
        catch (Exception cause) {
            PropertiesException cause2 =
                new PropertiesException(CLASS_NAME, "createInstance()", "Couldn't get properties file: " + ENVIRONMENT_PROPERTIES, cause);
            LOG.error(cause2, true);
            throw cause2;
        }

        // Find the environment indicator (i.e. Dev, etc.)
        Enumeration e = prb.getKeys();
        while (e.hasMoreElements()) {
            String environmentName = (String) e.nextElement();
            // For example, with a key "Dev" whose value is "hostA, hostB", the host name "hostB"
            // is found after splitting and trimming, and the indicator becomes "Dev". Matching is
            // exact and case-sensitive.
            List hostNames = StringUtilities.getSplitList(prb.getString(environmentName), ",");
            if (hostNames != null) {
                Iterator i = hostNames.iterator();
                while (i.hasNext()) {
                    String hostCompare = ((String) i.next()).trim();
                    if (hostCompare.equals(hostName)) {
                        // Found it!
                        if (instance == null) {
                            instance = new Environment(environmentName);
                        }
                        else {
                            // Updating the existing object means references callers already hold
                            // see the new indicator.
                            instance.environmentIndicator = environmentName;
                        }

                        return;
                    }
                }
            }
        }

        // Couldn't find environment
        InvalidEnvironmentException iee = new InvalidEnvironmentException(CLASS_NAME, "createInstance()", "Could not find environment for host name: "
            + hostName, null);
        // A failed lookup leaves any existing instance and its indicator unchanged.
        LOG.error(iee);
        throw iee;
    }
}
