// Stands in for the Meizu (Flyme) OpenID SDK's query result (not served).
package flyme;

public final class OpenIdValue {
    public String value;
    public int code;
    public long expireTime;
}
