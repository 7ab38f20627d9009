// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.dom.element;

import org.apache.xerces.dom.ElementNSImpl;
import org.openoffice.odf.doc.OdfFileDom;
import org.openoffice.odf.dom.OdfNamespace;

/**
 * An element of an OdfFileDom, named with its namespace's usual prefix.
 */
public class OdfElement extends ElementNSImpl {
	public OdfElement(OdfFileDom dom, OdfNamespace namespace, String localName) {
		super(dom, namespace.getUri(), namespace.getPrefix() + ":" + localName);
	}

	/**
	 * Sets an attribute in the element's own namespace, for example table:name on table:table.
	 */
	protected void setOwnAttribute(String localName, String value) {
		setAttributeNS(getNamespaceURI(), getPrefix() + ":" + localName, value);
	}
}
