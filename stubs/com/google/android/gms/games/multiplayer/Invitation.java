// Stand-in for Google Play services' Invitation (the old client library is not served by any registry reachable here).
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public final class Invitation implements Parcelable {

    public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel source) {
            return new Invitation(source.readString(), source.readString());
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };

    private final String mInvitationId;
    private final String mInviterId;

    // An invitation from the player inviterId, whose display name is that id here.
    public Invitation(String invitationId, String inviterId) {
        mInvitationId = invitationId;
        mInviterId = inviterId;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public String getInviterId() {
        return mInviterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInvitationId);
        dest.writeString(mInviterId);
    }
}
