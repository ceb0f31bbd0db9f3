package com.yqbsoft.laser.service.tool.util;

/**
 * Stand-in for the maker's string helper (no registry serves it).
 */
public class StringUtils {

	/** null, or a text form that is blank */
	public static boolean isBlank(Object object) {
		return null == object || object.toString().trim().isEmpty();
	}
}
