/*
 * Callback that passes the tag back, so one listener can tell apart the replies to different
 * requests.
 */
package com.zenvotec.network;

/** Gets an ApiCommunicator's reply on the main thread, with the tag the request was made with. */
public interface ApiResponseListner {

    void OnResponseListener(String response, String tag);
}
