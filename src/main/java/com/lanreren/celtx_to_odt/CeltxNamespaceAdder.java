/*
 * Declares the ODF namespace prefixes on one element, each as an xmlns:prefix attribute whose URI
 * comes from OdfNamespace. processHtmlFile calls it on the roots of both the content and the
 * styles DOM after loading the template. The declarations on each root then cover the prefixed
 * elements and attributes that the converter adds beneath it.
 */
package com.lanreren.celtx_to_odt;

import org.openoffice.odf.dom.OdfNamespace;
import org.w3c.dom.Element;

public class CeltxNamespaceAdder {
	// Adds ODT namespace declarations to an element.
	private static String XMLNS = "http://www.w3.org/2000/xmlns/";
	private static String PREFIX = "xmlns:";

	/**
	 * setAttributeNS replaces an attribute with the same namespace and local name, so a prefix the
	 * template root already declares is overwritten, not duplicated.
	 */
	public static void addOdfNamespaces(Element element) {
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.A.getPrefix(), OdfNamespace.A.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.ANIM.getPrefix(), OdfNamespace.ANIM.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.CHART.getPrefix(), OdfNamespace.CHART.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.CONFIG.getPrefix(), OdfNamespace.CONFIG.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.DC.getPrefix(), OdfNamespace.DC.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.DR3D.getPrefix(), OdfNamespace.DR3D.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.DRAW.getPrefix(), OdfNamespace.DRAW.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.FO.getPrefix(), OdfNamespace.FO.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.FORM.getPrefix(), OdfNamespace.FORM.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.MATH.getPrefix(), OdfNamespace.MATH.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.META.getPrefix(), OdfNamespace.META.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.NUMBER.getPrefix(), OdfNamespace.NUMBER.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.OFFICE.getPrefix(), OdfNamespace.OFFICE.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.PRESENTATION.getPrefix(), OdfNamespace.PRESENTATION.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.SCRIPT.getPrefix(), OdfNamespace.SCRIPT.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.SMIL.getPrefix(), OdfNamespace.SMIL.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.STYLE.getPrefix(), OdfNamespace.STYLE.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.SVG.getPrefix(), OdfNamespace.SVG.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.TABLE.getPrefix(), OdfNamespace.TABLE.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.TEXT.getPrefix(), OdfNamespace.TEXT.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.XFORMS.getPrefix(), OdfNamespace.XFORMS.getUri());
		element.setAttributeNS(XMLNS, PREFIX + OdfNamespace.XLINK.getPrefix(), OdfNamespace.XLINK.getUri());
	}
}
