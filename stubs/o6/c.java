// Stands in for an obfuscated string-callback interface (not served).
package o6;

public interface c {
    String a(String value);

    void a(String key, String value);
}
