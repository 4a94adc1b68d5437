/*
 * Replacement for the AWS API Gateway Android client (aws-android-sdk-apigateway-core), which no Maven registry
 * reachable here serves: the annotation that names a generated client's endpoint.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
    String endpoint();
}
