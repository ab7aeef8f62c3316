/*
 * Extracts every entry of a zip archive into a target directory, creating that directory and any
 * parent folders as needed. Each entry's path is resolved canonically and rejected with a
 * ZipException if it would land outside the target. The archive and each entry stream are closed
 * whether extraction succeeds or fails.
 */
package com.zalreto.tandou.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * 缓冲区大小
     */
    private static final int BUFF_SIZE = 1024 * 1024;

    /**
     * 解压文件到指定目录
     *
     * @param zipFile 压缩文件
     * @param descDir 解压目录
     */
    public static void unzip(File zipFile, String descDir) throws ZipException, IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        String basePath = pathFile.getCanonicalPath();
        // The trailing separator keeps a sibling such as out2 from passing the prefix check
        // against out.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            InputStream in = zip.getInputStream(entry);
            String outPath = (descDir + File.separator + zipEntryName);
            File file = new File(outPath);
            // Canonical resolution removes .. segments, so an entry named ../x resolves outside
            // basePath and aborts the whole extraction; files already written stay in place.
            if (!file.getCanonicalPath().startsWith(basePath)) {
                in.close();
                throw new ZipException("Entry is outside of the target dir: " + zipEntryName);
            }
            if (entry.isDirectory()) {
                in.close();
                file.mkdirs();
                continue;
            }
            //判断路径是否存在,不存在则创建文件路径
            if (!file.exists()) {
                File fileParentDir = file.getParentFile();
                if (!fileParentDir.exists()) {
                    fileParentDir.mkdirs();
                }
                file.createNewFile();
            }
            //写出文件内容
            OutputStream out = new FileOutputStream(file);
            try {
                // A 1 MiB buffer is allocated for each file entry, and the stream opened above
                // truncates any existing file, so it is overwritten.
                byte[] buff = new byte[BUFF_SIZE];
                int len;
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        } finally {
            zip.close();
        }
    }
}
