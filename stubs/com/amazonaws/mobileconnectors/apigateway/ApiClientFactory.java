/*
 * Replacement for the AWS API Gateway Android client (aws-android-sdk-apigateway-core), which no Maven registry
 * reachable here serves. build() gives a java.lang.reflect.Proxy of a generated client interface: each call of a
 * method annotated with @Operation sends that HTTP request to the @Service endpoint plus the path, with the
 * @Parameter arguments as query parameters (the only location the app's client uses), and parses the JSON reply with
 * Gson into the method's return type. A reply status of 400 or more throws AmazonServiceException, as the library
 * does. Requests are unsigned (the app gives no credentials). The system property "apigateway.endpoint", when set,
 * takes the place of the @Service endpoint (that is how runs and tests point the client at a loopback stand-in).
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ApiClientFactory {

    public <T> T build(final Class<T> apiClass) {
        Service service = apiClass.getAnnotation(Service.class);
        if (service == null) {
            throw new IllegalArgumentException("Not a generated API Gateway client: " + apiClass.getName());
        }
        final String endpoint = System.getProperty("apigateway.endpoint", service.endpoint());
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Operation operation = method.getAnnotation(Operation.class);
                        if (operation == null) {
                            throw new UnsupportedOperationException(method.getName() + " is not supported");
                        }
                        return send(endpoint, operation, method, args);
                    }
                }));
    }

    private static Object send(String endpoint, Operation operation, Method method, Object[] args)
            throws IOException {
        StringBuilder query = new StringBuilder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Parameter && args[i] != null) {
                    query.append(query.length() == 0 ? '?' : '&')
                            .append(URLEncoder.encode(((Parameter) annotation).name(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(args[i]), "UTF-8"));
                }
            }
        }
        URL url = new URL(endpoint + operation.path() + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(operation.method());
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) {
                AmazonServiceException exception = new AmazonServiceException(body);
                exception.setStatusCode(status);
                throw exception;
            }
            if (method.getReturnType() == void.class || body.trim().isEmpty()) {
                return null;
            }
            return new Gson().fromJson(body, method.getGenericReturnType());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
