/*
 * Reads ZIP archives through java.util.zip.ZipFile: stream-copy helpers, extraction of one entry
 * or the whole archive, and opening or reading one entry. extractEntry copies through
 * copyStreamAsInt, while unzipAll copies with its own buffer and first checks each entry's
 * destination with isWithin. Most methods report failure by their return value rather than by
 * throwing.
 */
package app.animation.sequence;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
	
	/**
	 * Copies until read returns -1 and returns the total number of bytes; neither stream is closed
	 * here.
	 */
	public static long copyWithBuffer(InputStream inputStream,
									   OutputStream outputStream,
									   byte[] buffer) throws IOException {
		long nRead = 0l,nTotal = 0l;

		while (-1 != (nRead = inputStream.read(buffer))) {
			outputStream.write(buffer,0,(int) nRead);
			nTotal += nRead;
		}

		return nTotal;
	}

	public static long copyStream(InputStream inputStream,OutputStream outputStream) throws IOException {
		byte buffer[] = new byte[4096];
		return copyWithBuffer(inputStream,outputStream,buffer);
	}

	public static int copyStreamAsInt(InputStream inputStream,OutputStream outputStream) throws IOException {
		long size = copyStream(inputStream,outputStream);

		// A total above Integer.MAX_VALUE yields -1 instead of a wrapped negative count; the data
		// is copied either way.
		if (size > Integer.MAX_VALUE)
			return -1;

		return (int) size;
	}

	/**
	 * Extracts a single entry to {@code outputPath}. Returns the absolute path of the written
	 * file, {@code null} if the entry is missing or a directory, or an empty string on failure.
	 */
	public static String extractEntry(String zipFileString,String entryName,String outputPath) throws IOException {
		try {
			// Any Throwable, including a missing archive, becomes "", while a missing or directory
			// entry gives null, so callers must tell the two apart.
			ZipFile zipFile = new ZipFile(zipFileString);
			try{
				ZipEntry zipEntry = zipFile.getEntry(entryName);
				if (zipEntry != null && !zipEntry.isDirectory()) {
					InputStream in = zipFile.getInputStream(zipEntry);
					File outFile = new File(outputPath);
					// createNewFile returns false for an existing file, and the FileOutputStream then
					// truncates it, so an existing file is overwritten.
					outFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(outFile);
					try{
						copyStreamAsInt(in,fos);
						String path = outFile.getAbsolutePath();
						return path;
					}finally{
						if (in != null)
							in.close();
						fos.close();
					}
				}
				return null;
			}finally{
				zipFile.close();
			}
		} catch (Throwable e) {
			return "";
		}
	}

	public static String unzipAll(String zipFileName, String outputDirectory) {
		try {
			File file = new File(outputDirectory);
			if (!file.exists()) {
				file.mkdirs();
			}
			ZipFile zipFile = new ZipFile(zipFileName);
			Enumeration e = zipFile.entries();
			while (e.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) e.nextElement();

				// Each entry name is joined to the output directory, and entries whose canonical
				// path resolves outside it, such as "../x", are skipped and not written.
				File zipPath = new File(outputDirectory + File.separator + zipEntry.getName());
				if (!isWithin(new File(outputDirectory + File.separator), zipPath)) {
					continue;
				}
				if (zipEntry.isDirectory()) {

					zipPath.mkdirs();
				} else {
					//如果指定文件的目录不存在,则创建之.
					BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
					File f = zipPath.getParentFile();

					if (f!= null && !f.exists()) {
						f.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(zipPath);
					BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);

					int readedBytes;
					byte[] buf = new byte[2048];
					while ((readedBytes = is.read(buf, 0, 2048)) != -1) {
						bos.write(buf, 0, readedBytes);
					}

					bos.flush();
					fos.close();
					bos.close();
					is.close();
				}
			}
			zipFile.close();

		} catch (Exception ex) {
			// Exceptions are printed and swallowed, and the output directory is returned even if
			// extraction stopped part way.
			ex.printStackTrace();
		}
		return outputDirectory;
	}
	private static boolean isWithin(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator makes the prefix match stop at a directory boundary: base /out
		// becomes "/out/", so /outside/x is rejected; the second test accepts the base directory
		// itself.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return targetPath.startsWith(basePath) || (targetPath + File.separator).equals(basePath);
	}

	public static InputStream openEntry(String zipFileString,String name) throws IOException {

		// Archive open errors propagate as IOException; a missing or directory entry gives null.
		// Closing the returned stream closes the archive too.
		ZipFile zipFile = new ZipFile(zipFileString);
		ZipEntry zipEntry = null;
		zipEntry = zipFile.getEntry(name);
		if (zipEntry != null && !zipEntry.isDirectory()) {
			return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						zipFile.close();
					}
				}
			};
		}
		zipFile.close();
		return null;

	}

	public static String readEntryText(String zipFileString,String jsonName) throws IOException {

		try{
			ZipFile zipFile = new ZipFile(zipFileString);
			try{
				ZipEntry zipEntry = null;
				zipEntry = zipFile.getEntry(jsonName);
				if(zipEntry != null&&!zipEntry.isDirectory()){
					InputStream in = zipFile.getInputStream(zipEntry);
					// Text is decoded as GBK; readLine strips line terminators and the lines are
					// joined with nothing between them, so "a\nb" comes back as "ab".
					InputStreamReader inputStreamReader = new InputStreamReader(in, "GBK");
					BufferedReader reader = new BufferedReader(inputStreamReader);
					String text="";
					String line = null;
					while ((line = reader.readLine()) != null) {
						text+=line;
					}
					reader.close();

					if (in != null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					return text;
				}
				return null;
			}finally{
				zipFile.close();
			}
		}catch(Throwable e){
			// Any failure gives null, the same result as a missing entry.
			return null;
		}

	}

}
