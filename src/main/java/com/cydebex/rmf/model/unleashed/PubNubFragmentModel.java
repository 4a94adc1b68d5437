package com.cydebex.rmf.model.unleashed;

import com.cydebex.rmf.request.RMFApiBaseRequest;

import java.util.HashMap;

/**
 * This class holds the value of API request and data of received fragments
 */
public class PubNubFragmentModel {
    private RMFApiBaseRequest request;
    private HashMap<Integer, String> fragmentMap = new HashMap<Integer, String>();
    private  int id;

    /**
     * Setter method to add a received fragment, unless its id is already present
     *
     * @param fragmentId       fragment_id of received fragment
     * @param fragmentResponse Data of fragment
     */
    public void setFragmentMap(int fragmentId, String fragmentResponse) {
        // The first fragment stored for an id wins. A repeated id is ignored even if it carries
        // different data.
        if (!fragmentMap.containsKey(fragmentId))
            fragmentMap.put(fragmentId, fragmentResponse);
    }

    /**
     * Getter method to get the map containing received fragment data
     *
     * @return map of integer-String pair
     */
    public HashMap<Integer, String> getFragmentMap() {
        // Returns the live map, so puts made through it skip the duplicate check in
        // setFragmentMap.
        return fragmentMap;
    }

    /**
     * Getter method to get  the request made api for the particular message_id
     *
     * @return request model of type {@link RMFApiBaseRequest}
     */
    public RMFApiBaseRequest getRequest() {
        return request;
    }

    /**
     * Setter method to set  the request made api for the particular message_id
     *
     * @param request request model of type {@link RMFApiBaseRequest}
     */
    public void setRequest(RMFApiBaseRequest request) {
        this.request = request;
    }

    /**
     * Getter method to get the message id of particular response
     *
     * @return  message id
     */
    public int getId() {
        return id;
    }

    /**
     * Setter method to set the message_id of particular response
     *
     * @param id message id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Method to get the whole response from all received fragments, joined in order of fragment id starting at 1
     *
     * @return response string
     */
    public String getResponse(){
        StringBuilder builder = new StringBuilder("");
        // Assumes fragment ids run 1..n with no gaps. With ids {1, 3} the size is 2, so fragment 3
        // is left out and the absent id 2 appends the text "null". An id of 0 is never read, and
        // an empty map yields "".
        for(int i =1; i<=fragmentMap.size(); i++){
            builder.append(fragmentMap.get(i));
        }
        return builder.toString();
    }
}
