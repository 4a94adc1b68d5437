/*
 * Holds two public String fields, read and written directly without accessors.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedAWSKeysModel {
    public String secretKey;
    public String secretAccessKey;
}
