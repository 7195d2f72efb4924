/*
 * Carries a push message type and a nested title-and-text body, and flattens both into an Android
 * Parcel and back. writeToParcel and the Parcel constructors must stay mirror images at both
 * levels, since a Parcel holds values by position, not by name. CREATOR is the hook Android calls
 * to rebuild the object when the tap intent is delivered.
 */
package com.valdelix.pcr.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message, parsed from the "body" extra the push service hands over. display_type
 * "notification" is shown as a notification, "custom" is ignored. Parcelable, since the
 * notification's tap intent carries it to NotificationClickReceiver.
 */
public class PushReceiverMessage implements Parcelable {

    private String display_type;
    /**
     * May be null: writeParcelable records a null marker, and readParcelable returns null for it.
     */
    private BodyBean body;

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public PushReceiverMessage() {
    }

    protected PushReceiverMessage(Parcel in) {
        display_type = in.readString();
        // Passing BodyBean's class loader lets the app class be found. The framework's default
        // loader may not find app classes and then throws while unmarshalling.
        body = in.readParcelable(BodyBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display_type);
        dest.writeParcelable(body, flags);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    public static final Creator<PushReceiverMessage> CREATOR = new Creator<PushReceiverMessage>() {
        @Override
        public PushReceiverMessage createFromParcel(Parcel in) {
            return new PushReceiverMessage(in);
        }

        @Override
        public PushReceiverMessage[] newArray(int size) {
            return new PushReceiverMessage[size];
        }
    };

    /**
     * The notification's title and text.
     */
    public static class BodyBean implements Parcelable {

        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public BodyBean() {
        }

        /**
         * Reads title then text, the same order writeToParcel writes them. Swapping the order on
         * one side alone would swap the two strings.
         */
        protected BodyBean(Parcel in) {
            title = in.readString();
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel in) {
                return new BodyBean(in);
            }

            @Override
            public BodyBean[] newArray(int size) {
                // Array factory required by the Parcelable contract.
                return new BodyBean[size];
            }
        };
    }
}
