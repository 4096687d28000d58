// Stands in for the Meizu (Flyme) OpenID SDK's cached id (not served).
package flyme;

public final class OpenIdCache {
    public final String queryArg;
    public String value;
    public long expireTime;

    public OpenIdCache(String queryArg) {
        this.queryArg = queryArg;
    }
}
