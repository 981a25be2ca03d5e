/*
 * Wraps a BufferedReader that reads a text file line by line, found by directory and name or by a
 * full path, in UTF-8, a given encoding or the platform default. Opening failures are not thrown:
 * the object is marked closed, so readLine then returns null just as at end of file.
 */
package org.belrerio.setppitf.anzeige.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadFile {
	/**
	 * True when opening failed or after close; readLine checks it first because reader stays null
	 * when opening failed.
	 */
	private BufferedReader reader;
	private boolean closed;
	
	public ReadFile(String path, String name) {
		try {
			File Datei=new File(path, name);					
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(Datei), "UTF8"));
			closed = false;
		} catch (IOException ioe) {
			closed = true;
		}
	}

	public ReadFile(String path, String name, String encoding) {
		try {
			File Datei=new File(path, name);					
			// An unsupported encoding name is also an IOException, so it too leaves the reader
			// closed.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(Datei), encoding));
			closed = false;
		} catch (IOException ioe) {
			closed = true;
		}
	}

	public ReadFile(String pathfull) {
		try {
			// FileReader decodes with the platform default charset.
			reader = new BufferedReader(new FileReader(new File(pathfull)));
			closed = false;
		} catch (IOException ioe) {
			closed = true;
		}
	}

	public ReadFile(String pathfull, boolean utf8) {
		try {
			if (utf8) {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathfull), "UTF8"));
			} else {
				reader = new BufferedReader(new FileReader(new File(pathfull)));
			}
			closed = false;
		} catch (IOException ioe) {
			closed = true;
		}
	}

	/**
	 * Returns the next line without its terminator, or null at end of file, when closed, or after
	 * a read error.
	 */
	public String readLine() {
		String s = null;
		if (closed) return null;
		try {
			s = reader.readLine();
		} catch (IOException ioe) {
		}
		return s;
	}
	
	public void close() {
		try {
			closed = true;
			if (reader != null) reader.close();
		} catch (IOException ioe) {
		}
	}

}
