// Stands in for the install-attribution SDK's channel data (not served).
package channel;

public class ResultData {
    public String channelCode;
    public String bind;
}
