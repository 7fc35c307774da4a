/*
 * Identifies a file's format from its leading bytes: readFileSignature turns the first 20 bytes
 * into an uppercase hex string, detectExtension matches that string against the hex prefixes in
 * signatureMap, and isImageBySignature accepts only the raster results. isImageFileName is a
 * separate check that looks only at the name suffix and never opens the file. All members are
 * static and share only the map, which is filled once when the class loads.
 */
package app.album.cache.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileTypeDetector {

    /**
     * Keys are uppercase hex prefixes of varying length and values are the extension reported; the
     * map is public and mutable, so any entry added later is also consulted by detectExtension.
     */
    public static final HashMap<String, String> signatureMap = new HashMap<String, String>();

    // 文件格式的特征码
    static {
        signatureMap.put("FFD8FF", "jpg");
        signatureMap.put("89504E47", "png");
        signatureMap.put("47494638", "gif");
        signatureMap.put("49492A00", "tif");
        signatureMap.put("424D", "bmp");

        signatureMap.put("38425053", "psd");
        signatureMap.put("52494646", "webp");
        signatureMap.put("41433130", "dwg"); //CAD
        signatureMap.put("7B5C727466", "rtf"); //富文本
        signatureMap.put("3C3F786D6C", "xml");
        signatureMap.put("68746D6C3E", "html");
        signatureMap.put("44656C69766572792D646174653A", "eml"); //邮件
        signatureMap.put("D0CF11E0", "doc");
        signatureMap.put("5374616E64617264204A", "mdb");
        signatureMap.put("252150532D41646F6265", "ps");
        signatureMap.put("255044462D312E", "pdf");
        signatureMap.put("504B03040A00000000008", "docx");
        signatureMap.put("504B0304", "zip");
        signatureMap.put("52617221", "rar");
        signatureMap.put("57415645", "wav");
        signatureMap.put("41564920", "avi");
        signatureMap.put("2E524D46", "rm");
        signatureMap.put("000001BA", "mpg");
        signatureMap.put("000001B3", "mpg");
        signatureMap.put("6D6F6F76", "mov");
        signatureMap.put("3026B2758E66CF11", "asf");
        signatureMap.put("4D546864", "mid");
        signatureMap.put("1F8B08", "gz");
    }

    public static boolean hasNoExtension(String filePath) {
        // Any dot anywhere in the path counts, including one in a directory name, so "a.b/c" is
        // reported as having an extension.
        return filePath.indexOf(".") == -1;
    }

    public static String readFileSignature(String file) {
        // Any failure to open or read, such as a missing file, yields an empty string, which no
        // key matches, so detectExtension then returns an empty string.
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] b = new byte[20]; /*一次取20个字节*/
            // The count returned by read is not checked; a file shorter than 20 bytes leaves the
            // rest of the buffer zero, so the hex string is still 40 characters, ending in "00"
            // pairs.
            is.read(b, 0, b.length);
            String value = bytesToHex(b);
            return value;
        } catch(Exception e) {
            return "";
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                }
            }
        }
    }

    public static boolean isImageBySignature(String file) {
        String extension = detectExtension(file);
        return "jpg".equals(extension) ||
                "png".equals(extension) ||
                "gif".equals(extension) ||
                "tif".equals(extension) ||
                "bmp".equals(extension) ||
                "webp".equals(extension);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder(); //建立一个新的构造器
        if(bytes != null && bytes.length > 0) {
            for(byte b : bytes) {
                // Masking with 0xFF removes the sign: byte -1 becomes 255 and is written "FF",
                // while byte 10 gives "a", which is upper-cased and padded to "0A", so every byte
                // takes exactly two characters.
                int value = b & 0xFF;
                String hv = Integer.toHexString(value).toUpperCase();
                if(hv.length() < 2) {
                    buf.append(0);
                }
                buf.append(hv);
            }
            return buf.toString();
        }
        // Null comes back only for a null or empty array; readFileSignature always passes 20
        // bytes, so it never gets null.
        return null;
    }

    public static boolean isImageFileName(String filePath) {
        // The test is case-insensitive and checks the name alone; its list is wider than
        // isImageBySignature's and includes formats such as svg, raw and tga that have no entry in
        // signatureMap.
        if (filePath.toLowerCase().endsWith(".png") || filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".gif") ||
                filePath.toLowerCase().endsWith(".svg") || filePath.toLowerCase().endsWith(".psd") || filePath.toLowerCase().endsWith(".raw") ||
                filePath.toLowerCase().endsWith(".webp") ||
                filePath.toLowerCase().endsWith(".bmp") ||
                filePath.toLowerCase().endsWith(".tiff") ||
                filePath.toLowerCase().endsWith(".tga") || filePath.toLowerCase().endsWith(".wmf")
        ) {
            return true;
        }
        return false;
    }

    public static String detectExtension(String file) {
        String hexSignature = readFileSignature(file);
        String extension = "";
        // Every matching key overwrites the result, so when several prefixes match, the value of
        // the last one in HashMap iteration order is returned; if nothing matches, the result
        // stays the empty string.
        for(Map.Entry<String, String> item : signatureMap.entrySet()) {
            if(hexSignature.startsWith(item.getKey())) {
                extension = item.getValue();
            }
        }
        // A RIFF container names its form type at byte 8; only "WEBP" there is webp.
        if("webp".equals(extension) && !"57454250".equals(hexSignature.substring(16, 24))) {
            String riffType = signatureMap.get(hexSignature.substring(16, 24));
            extension = riffType != null ? riffType : "";
        }
        return extension;
    }

    public static boolean isHiddenFile(File f) {
        return f.isHidden();
    }

}
