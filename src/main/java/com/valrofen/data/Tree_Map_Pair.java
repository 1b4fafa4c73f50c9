/*
 * Bundles two raw TreeMaps, primary and secondary, as public fields.
 */
package com.valrofen.data;

import java.util.TreeMap;

public class Tree_Map_Pair {

   public TreeMap primary_map = new TreeMap();

   public TreeMap secondary_map = new TreeMap();

}
