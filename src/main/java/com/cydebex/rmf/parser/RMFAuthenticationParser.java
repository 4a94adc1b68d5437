/*
 * Implements the parser interfaces for the user model but reads no JSON. parse replaces the held
 * RMFUserModel with a new one and returns it without calling the callback, performParser routes to
 * parse, and parseRPC returns null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUserModel;

import org.json.JSONObject;

public class RMFAuthenticationParser implements RMFJSONParser<RMFUserModel>, RMFRequestParser {

    private RMFUserModel userModel = new RMFUserModel();

    public RMFAuthenticationParser() {
        super();
    }

    @Override
    public RMFUserModel parse(JSONObject jObj, RMFParserCallback<RMFUserModel> callback) {

        userModel = new RMFUserModel();

        return userModel;
    }

    @Override
    public <T> void performParser(JSONObject jsonObject, RMFParserCallback<T> tRMFParserCallback) {
        parse(jsonObject, (RMFParserCallback<RMFUserModel>)tRMFParserCallback);
    }

    @Override
    public RMFUserModel parseRPC(JSONObject jObj, RMFParserCallback<RMFUserModel> callback) {
        return null;
    }

}
