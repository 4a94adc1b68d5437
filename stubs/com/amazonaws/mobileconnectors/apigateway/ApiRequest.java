/*
 * Replacement for the AWS API Gateway Android client (aws-android-sdk-apigateway-core), which no Maven registry
 * reachable here serves. The app only names this type in its generated client's execute(ApiRequest); it builds
 * none, so it has no members here.
 */
package com.amazonaws.mobileconnectors.apigateway;

public class ApiRequest {
}
