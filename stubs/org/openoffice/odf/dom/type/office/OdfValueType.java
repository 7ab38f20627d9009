// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom.type.office;

/**
 * The office:value-type of a table cell.
 */
public enum OdfValueType {
	STRING;

	/**
	 * Returns the attribute value, for example "string".
	 */
	public String toString() {
		return name().toLowerCase();
	}
}
