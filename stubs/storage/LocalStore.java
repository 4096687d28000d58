// Stands in for the install-attribution SDK's local store (not served); ConfigHolder only keeps a reference to it.
package storage;

public class LocalStore {
}
