/*
 * Replacement for the AWS API Gateway Android client (aws-android-sdk-apigateway-core), which no Maven registry
 * reachable here serves: the annotation that maps a client method to an HTTP method and path.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {
    String method();

    String path();
}
