// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom.style;

/**
 * The style:family of a style.
 */
public enum OdfStyleFamily {
	Table;

	/**
	 * Returns the attribute value, for example "table".
	 */
	public String toString() {
		return name().toLowerCase();
	}
}
