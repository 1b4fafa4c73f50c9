/*
 * Alignments for cell labels; RowTypes.styleFor gives headers LEFT, other rows CENTER.
 */
package drawtab.grid;

public enum Justification
{
    LEFT, CENTER, RIGHT;
}
