/*
 * Declares an empty class with no fields or methods.
 */
package com.cydebex.rmf.model.cognito;

public class Topic {
}
