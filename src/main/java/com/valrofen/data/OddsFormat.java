/*
 * Static, process-wide odds format settings: a default format, an alternate format, and a switch
 * for using the alternate.
 */
package com.valrofen.data;

public class OddsFormat {

	public enum Type { DEFAULT, DECIMAL, FRACTION, HONG_KONG, INDONESIAN, MALAY, PROBABILITY }

	public static Type defaultType = Type.DEFAULT;
	public static Type alternateType = Type.DECIMAL;
        
        public static boolean useAlternateFormat = false;
}
