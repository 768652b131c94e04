/*
 * Reads string values from a named resource bundle and prefers environment-specific keys. The
 * constructor loads the bundle and captures the Environment singleton if one exists. get then
 * tries the key with "." and the environment indicator appended, falls back to the bare key, and
 * replaces macros in whatever value it finds. A missing or empty value comes back as null rather
 * than as an exception.
 */
package com.garmevo.core.util;

import com.garmevo.core.log.CoreLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;

public class PropertiesHandle {
	private static final String CLASS_NAME = PropertiesHandle.class.getName();
	private static final CoreLogger LOG = CoreLogger.getLogger(CLASS_NAME);

	private PropertyResourceBundle resourceBundle = null;
	/**
	 * Captured once in the constructor and stays null when no Environment existed then, so later
	 * lookups try only the bare key.
	 */
	private Environment environment;
	private String name = "";

	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name = newName == null ? "" : newName;
	}

	public PropertiesHandle(String propertiesFileName) throws PropertiesException {
		// Get properties bundle
		String methodName = "PropertiesWrapper()";
		if (StringUtilities.isEmpty(propertiesFileName)) {
			PropertiesException pe = new PropertiesException(CLASS_NAME, methodName, "No properties file name was passed in", null);
			LOG.error(pe);
			throw pe;
		}

		try {
			name = propertiesFileName;
			resourceBundle = (PropertyResourceBundle) PropertyResourceBundle.getBundle(name);
		}
		catch (Exception cause1) {
			PropertiesException cause2 =
				new PropertiesException(CLASS_NAME, methodName, "Couldn't get properties file: " + propertiesFileName, cause1);
			LOG.error(cause2, true);
			throw cause2;
		}

		try {
			environment = Environment.getInstance();
		}
		catch (InvalidEnvironmentException e) {
			LOG.debug("No Environment singleton exists; assuming default Environment.");
		}
	}

	private PropertiesHandle() {
		//enforce constructor with parameters
	}

	public String get(String key) throws PropertiesException {
		return get(key, null);
	}
	public String get(String key, String macroName, String macroValue) throws PropertiesException {
		Map macros = new HashMap();
		macros.put(macroName, macroValue);
		// Builds a single-entry macro map from the one name and value.
		return get(key, macros);
	}
	public String get(String key, Map macros) throws PropertiesException {
		if (environment == null) {
			return get(key, macros, null);
		}

		String result = get(key, macros, environment.getEnvironmentIndicator());
		// For example, key "db.url" with indicator "Dev" tries "db.url.Dev" first, then "db.url".
		// The empty string tells the private overload to add no suffix.
		if (StringUtilities.isEmpty(result)) {
			result = get(key, macros, "");
		}
		return result;
	}

	private String get(String key, Map macros, String environment) throws PropertiesException {
		if (!StringUtilities.isEmpty(environment)) {
			// This parameter shadows the field of the same name and holds only the suffix text.
			key += "." + environment;
		}
		if (resourceBundle == null) {
			throw new PropertiesException(CLASS_NAME, "get(String, Map)", "Resource bundle is null", null);
		}

		String result = "";
		try {
			result = resourceBundle.getString(key);
			// An empty value is treated the same as a missing key.
			if (StringUtilities.isEmpty(result)) {
				throw new IllegalStateException("value for key: " + key + " is empty");
			}
		}
		catch (Exception cause) {
			PropertiesException pe = new PropertiesException(getClass().getName(), "get", "Could not get value", cause);
			pe.setPropertiesFileName(name);
			pe.setKey(key);
			// Any lookup failure, including a missing key, makes this return null instead of
			// throwing.
			return null;
		}

		// Replacement is applied only to a value that was found, using StringUtilities.replace.
		if (macros != null) {
			// Do macro replacing
			result = StringUtilities.replace(result, macros);
		}

		return result;
	}
}
