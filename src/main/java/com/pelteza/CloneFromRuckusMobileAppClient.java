/*
 * Declares the REST operations of an app status service for the API Gateway mobile connector,
 * whose annotations bind each method to an HTTP verb, a path and named query parameters. Each GET
 * sends the same five query strings and has the JSON reply read into a model class, while the
 * OPTIONS calls return Empty. execute sends a hand-built ApiRequest and gives back the raw
 * ApiResponse.
 */
package com.pelteza;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.pelteza.model.Appstatus;
import com.pelteza.model.Empty;
import com.pelteza.model.Unlappstatus;
import com.pelteza.model.Unlappstatusv1;

@Service(endpoint = "https://appstatus-api.example/production")
public interface CloneFromRuckusMobileAppClient {
    /**
     * Takes isProd before appVer, while every other GET here takes appVer first, so positional
     * arguments must be matched per method.
     */
    @Operation(method = "GET", path = "/appstatus")
    Appstatus appstatusGet(
            @Parameter(location = "query", name = "isprod") String isProd,
            @Parameter(location = "query", name = "appver") String appVer,
            @Parameter(location = "query", name = "platform") String platform,
            @Parameter(location = "query", name = "osver") String osVer,
            @Parameter(location = "query", name = "appname") String appName);

    @Operation(method = "GET", path = "/appstatus/unleashed")
    Unlappstatus appstatusUnleashedGet(
            @Parameter(location = "query", name = "appver") String appVer,
            @Parameter(location = "query", name = "isprod") String isProd,
            @Parameter(location = "query", name = "platform") String platform,
            @Parameter(location = "query", name = "osver") String osVer,
            @Parameter(location = "query", name = "appname") String appName);

    @Operation(method = "GET", path = "/appstatus/unleashedv1")
    Unlappstatusv1 appstatusUnleashedv1Get(
            @Parameter(location = "query", name = "appver") String appVer,
            @Parameter(location = "query", name = "isprod") String isProd,
            @Parameter(location = "query", name = "platform") String platform,
            @Parameter(location = "query", name = "osver") String osVer,
            @Parameter(location = "query", name = "appname") String appName);

    @Operation(method = "OPTIONS", path = "/appstatus/unleashedv1")
    Empty appstatusUnleashedv1Options();

    /**
     * Despite its v2 name, this method calls the /appstatus/unleashedv3 path and reads the reply
     * as Unlappstatusv1, not Unlappstatusv2.
     */
    @Operation(method = "GET", path = "/appstatus/unleashedv3")
    Unlappstatusv1 appstatusUnleashedv2Get(
            @Parameter(location = "query", name = "appver") String appVer,
            @Parameter(location = "query", name = "isprod") String isProd,
            @Parameter(location = "query", name = "platform") String platform,
            @Parameter(location = "query", name = "osver") String osVer,
            @Parameter(location = "query", name = "appname") String appName);

    /**
     * Also bound to the unleashedv3 path; it returns Empty, which has no fields.
     */
    @Operation(method = "OPTIONS", path = "/appstatus/unleashedv3")
    Empty appstatusUnleashedv2Options();

    /**
     * For requests the annotated methods do not express: the caller builds the ApiRequest and
     * reads the ApiResponse itself.
     */
    ApiResponse execute(ApiRequest apiRequest);
}
