package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for App Indexing's AndroidAppUri (play-services-appindexing is not served): reads an
 * android-app://package/scheme/host/path... referrer as the real class does.
 */
public final class AndroidAppUri {
    private final Uri mUri;

    private AndroidAppUri(Uri uri) {
        mUri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (uri == null || !"android-app".equals(uri.getScheme()) || uri.getHost() == null) {
            throw new IllegalArgumentException("not an android-app uri: " + uri);
        }
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return mUri.getHost();
    }

    /**
     * The first path segment is the scheme, the second the host, the rest the path; null when the
     * uri names only the package.
     */
    public Uri getDeepLinkUri() {
        java.util.List<String> segments = mUri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0));
        if (segments.size() > 1) {
            builder.authority(segments.get(1));
        }
        for (int i = 2; i < segments.size(); i++) {
            builder.appendPath(segments.get(i));
        }
        builder.encodedQuery(mUri.getEncodedQuery()).encodedFragment(mUri.getEncodedFragment());
        return builder.build();
    }
}
