/*
 * Base for the parsed records here, giving them helpers that map empty or null fields to null or
 * false, plus a no-op parseFields(String) that the record classes override.
 */
package com.valrofen.data;

import com.valrofen.util.ValueParser;
import java.io.Serializable;
import java.util.Date;

abstract public class Node implements Serializable{
	private static final long serialVersionUID = 100L;
	
	public String emptyToNull(String data) {
		return data == null || data.length() == 0 ? null : data;
	} 
	
	public Date parseDate(String value) {
		return value == null || value.length() == 0 ? null : ValueParser.parseDate(value);
	}
	
	/**
	 * Any non-empty value is true unless it starts with '0': "0" and "01" are false, while "1" and
	 * "Y" are true.
	 */
	public boolean parseFlag(String value) {
		return value == null || value.length() == 0 ? false : value.charAt(0) != '0';
	}	
	
	public void parseFields(String line) {}
	
}
