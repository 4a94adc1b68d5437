/*
 * Maps one announcement to a DynamoDB table through DynamoDBMapper annotations: the getters carry
 * the attribute names, and getId marks the hash key. Field names are capitalised like the
 * attribute names they map to.
 */
package com.cydebex.rmf.model.unleashed;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.cydebex.rmf.utils.AWSConfiguration;

/**
 * One announcement, mapped to the AnnouncementsProduction table with the String Id as the hash
 * key.
 */
@DynamoDBTable(tableName = AWSConfiguration.TEST_TABLE_NAME_DB)
public class RMFUnleashedAnnoucementModel {

    private String Id;
    private String Description;
    /**
     * A primitive long, so an unset timestamp reads 0.
     */
    private long Timestamp;
    private String Value;
    private String Type;

    /**
     * Id is the hash key, so two objects with the same Id address the same table item.
     */
    @DynamoDBHashKey(attributeName = "Id")
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    @DynamoDBAttribute(attributeName = "Description")
    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * The announcement list sorts on this value, newest first.
     */
    @DynamoDBAttribute(attributeName = "Timestamp")
    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @DynamoDBAttribute(attributeName = "Value")
    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * Value and Type are free-form strings; nothing here restricts them.
     */
    @DynamoDBAttribute(attributeName = "Type")
    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
