/*
 * Holds a Gson message handler and a callback interface for fetching the network list.
 */
package com.cydebex.rmf.pubnub;

import com.google.gson.JsonElement;

public class PubnubResponseHandler {

    public void responseHandler(JsonElement msg) {

    }

    public interface PubnubNetworksHandeler {
        void getNetworkList();
    }

}
