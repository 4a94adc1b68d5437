/*
 * Replacement for the AWS API Gateway Android client (aws-android-sdk-apigateway-core), which no Maven registry
 * reachable here serves: the annotation that names where a method argument goes (the app uses "query").
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String location();

    String name();
}
