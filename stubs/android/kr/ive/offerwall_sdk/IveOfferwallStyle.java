// Stand-in for the IVE offerwall SDK (not served by any registry): the list style.
package kr.ive.offerwall_sdk;

public class IveOfferwallStyle {
    String type;

    public void setType(String type) {
        this.type = type;
    }
}
