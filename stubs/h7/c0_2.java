// Stands in for an obfuscated string converter (not served): hands the string on unchanged.
package h7;

public final class c0_2 {
    public static String c(String value) {
        return value;
    }
}
