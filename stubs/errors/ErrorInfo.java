// Stands in for the install-attribution SDK's error info (not served).
package errors;

public class ErrorInfo {
}
