package org.galdafen.dangerzonegame.dangerutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReadMyFuckingFile {

	public InputStream readMyFuckingFile(String file) {
		// Stripping the leading slash makes the name relative to this class's package, not the
		// classpath root.
		InputStream inputStream = ReadMyFuckingFile.class
				.getResourceAsStream((file.startsWith("/")) ? file.substring(1) : file);
		
		// Not on the classpath: fall back to the "res/" directory on disk
		if (inputStream == null) {
			File textureFs = new File("res/" + ((file.startsWith("/")) ? file.substring(1) : file));
			try {
				// If the disk file is missing too, the stack trace is printed and null is
				// returned; callers must check and close.
				inputStream = new FileInputStream(textureFs);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return inputStream;
	}
	
	public InputStream readMyFuckingFile(String file, Class<?> clazz) {
		// The name is resolved relative to the package of the given class.
		InputStream inputStream = clazz.getResourceAsStream(
				(file.startsWith("/")) ? file.substring(1) : file);
		
		// Not on the classpath: fall back to the "res/" directory on disk
		if (inputStream == null) {
			File textureFs = new File("res/" + ((file.startsWith("/")) ? file.substring(1) : file));
			try {
				inputStream = new FileInputStream(textureFs);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return inputStream;
	}
}
