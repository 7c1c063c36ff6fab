package jl_share;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Hands out the entries of a jar opened by file name from the working folder.
 */
public class JLZip {
	ZipFile zip;

	public JLZip(String jarFileName){
		try{
			zip=new ZipFile(jarFileName);
		}catch(IOException e){
			System.out.println(jarFileName+"が開けません");
		}
	}

	public InputStream getInputStream(String entryName) throws IOException {
		if(zip==null) throw new IOException("no jar");
		ZipEntry entry=zip.getEntry(entryName);
		if(entry==null) throw new IOException(entryName);
		return zip.getInputStream(entry);
	}
}
