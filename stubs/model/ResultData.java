// Stands in for the install-attribution SDK's result data (not served).
package model;

public class ResultData {
    public String message;
    public String detail;
}
