/*
 * Writes UTF-8 text to a file through a PrintWriter, either as lines or as one block. Only opening
 * the file can throw, and close flushes the buffered output.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.io.IOException;
import java.io.PrintWriter;

public class WriteFile {

	private PrintWriter writer;
	
	public WriteFile(String path) throws IOException {
	    writer = new PrintWriter(path, "UTF8");
	}
	
	public void write(String Zeile) {
		try {
			writer.println(Zeile);
	    } catch (Exception e1) {}
	}

	public void write2(String alltext) {
		try {
			writer.print(alltext);
	    } catch (Exception e1) {}
	}

	public void close() {
		try {writer.close();} catch (Exception e2) {}
	}

}
