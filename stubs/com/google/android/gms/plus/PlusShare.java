// Stand-in for Google Play services' PlusShare (the old client library is not served by any registry reachable here):
// its Builder makes an ACTION_SEND intent that carries what was set.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class PlusShare {

    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";
    public static final String EXTRA_CONTENT_DEEP_LINK_ID = "com.google.android.apps.plus.CONTENT_DEEP_LINK_ID";
    public static final String EXTRA_CALL_TO_ACTION = "com.google.android.apps.plus.CALL_TO_ACTION";

    private PlusShare() {
    }

    public static final class Builder {

        private final Intent mIntent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity, PlusClient plusClient) {
        }

        public Builder setType(String mimeType) {
            mIntent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            mIntent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            mIntent.putExtra(EXTRA_CONTENT_URL, uri);
            return this;
        }

        public Builder setContentDeepLinkId(String deepLinkId) {
            mIntent.putExtra(EXTRA_CONTENT_DEEP_LINK_ID, deepLinkId);
            return this;
        }

        public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
            Bundle callToAction = new Bundle();
            callToAction.putString("label", label);
            callToAction.putParcelable("url", uri);
            callToAction.putString("deepLinkId", deepLinkId);
            mIntent.putExtra(EXTRA_CALL_TO_ACTION, callToAction);
            return this;
        }

        public Intent getIntent() {
            return mIntent;
        }
    }
}
