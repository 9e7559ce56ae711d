/*
 * Its members mirror soap.Request's buildBody and wrapEnvelope, and OnvifClient treats both
 * interfaces alike.
 */
package onvif;

import request.RequestData;

/**
 * The same role as soap.Request, under the names OnvifRequest2 uses.
 */
public interface OnvifCommand extends RequestData {
    String buildPayload();

    String wrapInEnvelope(String header);
}
