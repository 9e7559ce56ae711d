/*
 * A SOAP request that builds an Unsubscribe call aimed at the subscription reference. The sender
 * takes its type, URL, header envelope and body from this object.
 */
package callbacks;

import onvif.OnvifClient;

/**
 * WS-BaseNotification Unsubscribe, sent to the subscription reference address. The reply goes
 * to the sender's listener (BrandCatalog.handleResponse).
 */
public final class UnsubscribeRequest implements soap.Request {
    public final String subscriptionRef;

    public UnsubscribeRequest(String subscriptionRef) {
        this.subscriptionRef = subscriptionRef;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getUrl() {
        // The request goes straight to the subscription reference, not to the device's event
        // service address.
        return subscriptionRef;
    }

    @Override
    public String buildBody() {
        // The Unsubscribe element is empty, because the target subscription is named by the wsa:To
        // header.
        return "<wsnt:Unsubscribe xmlns:wsnt=\"http://docs.oasis-open.org/wsn/b-2\"/>";
    }

    @Override
    public String wrapEnvelope(String header) {
        // The envelope is returned open after soap:Body, so the caller must append the body and
        // the closing tags. The reference is escaped because it is placed inside XML text.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"><soap:Header>" + header
                + "<wsa:Action>http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeRequest</wsa:Action>"
                + "<wsa:To>" + OnvifClient.escape(subscriptionRef) + "</wsa:To></soap:Header><soap:Body>";
    }
}
