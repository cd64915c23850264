/*
 * Bundles a title, a content string and a list of AppData records, and flattens them to and from
 * an Android Parcel. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.evvonex.gamingtools;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompleteObj implements Parcelable {
    private String title;
    private String content;
    private List<AppData> processData;

    public CompleteObj() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: title, content, then the
     * list. Reordering either side would misread the data.
     */
    protected CompleteObj(Parcel in) {
        title = in.readString();
        content = in.readString();
        processData = in.createTypedArrayList(AppData.CREATOR);
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<CompleteObj> CREATOR = new Creator<CompleteObj>() {
        @Override
        public CompleteObj createFromParcel(Parcel in) {
            return new CompleteObj(in);
        }

        @Override
        public CompleteObj[] newArray(int size) {
            return new CompleteObj[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AppData> getProcessData() {
        return processData;
    }

    public void setProcessData(List<AppData> processData) {
        this.processData = processData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list with writeTypedList, which lets each AppData element serialize itself. A
        // null list is recorded as null and reads back as null.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(processData);
    }
}
