// Stands in for a drawing library's callback interface (not served).
package v4;

public interface DrawCallback {
}
