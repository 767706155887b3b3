package jc.lib.io.filetype;

/**
 * Categories the file types of {@link JcEFileType} belong to.
 */
public enum JcEFileCategory {
	IMAGE
}
