package com.renmenia.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileOperate {
	/** Moves src over dest, across file systems too. */
	public void moveFile(String src, String dest) throws IOException {
		// Overwrites an existing dest file. Files.move still throws when dest is a non-empty
		// directory.
		Files.move(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
