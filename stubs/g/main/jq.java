// Stand-in for the host SDK's socket connect events.
package g.main;

public enum jq {
    CONNECTED, CLOSED
}
