/*
 * Finds the classpath root a class was loaded from, by asking the class for its own .class
 * resource URL and trimming that URL. A file: URL loses the trailing package path and class file,
 * so only the classes root remains. A jar: URL keeps the part before '!' and drops the jar's own
 * file name. Percent-escapes are decoded before the path is returned, and the main method prints
 * the result for HomeFinder itself.
 */
package lombok.patcher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

/*
* 定位类文件所在的类路径根目录。
 */
public class HomeFinder {

    /**
     * Decodes with the platform default charset first and falls back to UTF-8. If both names are
     * rejected, the input comes back unchanged.
     */
    private static String urlDecode(String url) {
        try {
            url = URLDecoder.decode(url, Charset.defaultCharset().name());
        } catch (final UnsupportedEncodingException e) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (final UnsupportedEncodingException ignore) {
            }
        }

        return url;
    }

    /*
    * 返回 HomeFinder 自身所在的类路径根目录。
     */
    public static String findHomeOfSelf() {
        return findHomeOfClass(HomeFinder.class);
    }

    /*
    * 返回类所在的类路径根目录：目录中的类返回包的根目录，jar 中的类返回 jar 所在的目录。
    *
    * 结果为空时返回 "/"。
     */
    public static String findHomeOfClass(Class<?> clazz) {
        // Only the simple name is needed for the resource lookup. A nested class such as
        // lombok.patcher.Outer$Inner becomes Outer$Inner, which matches its file name
        // Outer$Inner.class.
        String name = clazz.getName();
        int idx = name.lastIndexOf('.');
        if (idx > -1) name = name.substring(idx + 1);

        String url = clazz.getResource(name + ".class").toString();

        String result;
        if (url.startsWith("file:/")) {
            // Dropping the five characters of "file:" keeps the leading slash, e.g.
            // "file:/home/u/classes/lombok/patcher/HomeFinder.class" becomes
            // "/home/u/classes/lombok/patcher/HomeFinder.class".
            String path = urlDecode(url.substring(5));

            // For the example above this is "/lombok/patcher/HomeFinder.class". Cutting it off
            // leaves "/home/u/classes".
            String expectedBit = "/" + clazz.getPackage().getName().replace('.', '/') + "/" + name +".class";
            if (!path.endsWith(expectedBit)) throw new IllegalArgumentException("Unknown path structure: "+ path);

            result = path.substring(0, path.length() - expectedBit.length());
        } else if (url.startsWith("jar:")) {
            int idx2 = url.indexOf('!');
            if (idx2 == -1) throw new IllegalArgumentException("No separator in jar protocol: " + url);

            // For "jar:file:/opt/lib/x.jar!/lombok/patcher/HomeFinder.class" this takes
            // "file:/opt/lib/x.jar".
            String path = url.substring(4, idx2);
            if (!path.startsWith("file:/")) throw new IllegalArgumentException("Unknown path structure: " + url);

            result = urlDecode(path.substring(5));
            // "/opt/lib/x.jar" becomes "/opt/lib". The cut is made only when the last slash is
            // beyond index 0.
            int slash = result.lastIndexOf('/');
            if (slash > 0) result = result.substring(0, slash);
        } else {
            throw new IllegalArgumentException("Unknown protocol: " + url);
        }

        // An empty result, as when the classes root is the filesystem root, is reported as "/".
        return result.isEmpty() ? "/" : result;
    }

    public static void main(String[] args) {
        System.out.println(findHomeOfSelf());
    }
}
