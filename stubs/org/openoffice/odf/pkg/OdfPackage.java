// Stand-in for the early ODF toolkit, which no registry serves: see README.md.
package org.openoffice.odf.pkg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * The entries of an ODF package (a zip file), held in memory.
 */
public class OdfPackage {
	private static final String MIMETYPE = "mimetype";

	private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();

	public static OdfPackage loadPackage(InputStream in) throws IOException {
		OdfPackage pkg = new OdfPackage();
		try (ZipInputStream zipStream = new ZipInputStream(in)) {
			ZipEntry zipEntry;
			while ((zipEntry = zipStream.getNextEntry()) != null) {
				pkg.entries.put(zipEntry.getName(), zipStream.readAllBytes());
			}
		}
		return pkg;
	}

	public InputStream getInputStream(String entryName) {
		return new ByteArrayInputStream(entries.get(entryName));
	}

	/**
	 * Stores the DOM, serialised as UTF-8 XML, under the entry name.
	 */
	public void insert(Document dom, String entryName) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(dom), new StreamResult(out));
		entries.put(entryName, out.toByteArray());
	}

	/**
	 * Writes the package with its mimetype entry first and stored uncompressed, as ODF requires.
	 */
	public void save(String fileName) throws IOException {
		try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(fileName))) {
			byte[] mimetype = entries.get(MIMETYPE);
			ZipEntry mimetypeEntry = new ZipEntry(MIMETYPE);
			mimetypeEntry.setMethod(ZipEntry.STORED);
			mimetypeEntry.setSize(mimetype.length);
			CRC32 crc = new CRC32();
			crc.update(mimetype);
			mimetypeEntry.setCrc(crc.getValue());
			zipStream.putNextEntry(mimetypeEntry);
			zipStream.write(mimetype);
			for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
				if (! entry.getKey().equals(MIMETYPE)) {
					zipStream.putNextEntry(new ZipEntry(entry.getKey()));
					zipStream.write(entry.getValue());
				}
			}
		}
	}
}
