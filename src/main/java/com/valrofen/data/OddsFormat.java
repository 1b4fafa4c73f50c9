package com.valrofen.data;

/**
 * Process-wide static settings, so a change affects every reader.
 */
public class OddsFormat {

	public static OddsFormat$Type defaultType = OddsFormat$Type.DEFAULT;
	public static OddsFormat$Type decimalType = OddsFormat$Type.DECIMAL;
        
        public static boolean useAlternateFormat = false;
}
