/*
 * Carries an alarm ID, a message ID and a from-notification flag across Android component
 * boundaries as a Parcelable. writeToParcel writes the two strings and then the flag as one byte.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.cydebex.unleashed.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationModel implements Parcelable {
    private String alaramId;
    private String messageId;
    private boolean fromNotification;

    public String getAlaramId() {
        return alaramId;
    }

    public void setAlaramId(String alaramId) {
        this.alaramId = alaramId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public NotificationModel() {
    }

    public NotificationModel(Parcel in) {
        // Reads must follow the write order in writeToParcel; reordering either side would put
        // messageId into alaramId.
        alaramId = in.readString();
        messageId = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only writes 1 or 0.
        fromNotification = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alaramId);
        dest.writeString(messageId);
        dest.writeByte((byte) (fromNotification ? 1 : 0));
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
