/*
 * Sends a complaint about a song to the server and returns the outcome as a result bundle.
 * execute() builds three form fields: the song guid as a string, and the user name and text after
 * encodeBase64. It makes sure a user guid is requested if needed, posts the fields, and converts
 * the reply into an integer code that createBundle wraps.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

    public final class PostComplaintTask extends SyncTask {
        private final Guid songGuid;
        private final String text;
        private final String userName;

        public PostComplaintTask(TaskCallback manager, GsContext context, AdsCreator creator, AppPreferences2 appPreferences, SongLibrary dao, Analytics analytics, Guid songGuid, String userName, String text) {
            super(manager, context, creator, appPreferences, dao, analytics, false);
            Intrinsics.checkNotNullParameter(manager, "manager");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(creator, "creator");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(dao, "dao");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(songGuid, "songGuid");
            Intrinsics.checkNotNullParameter(userName, "userName");
            Intrinsics.checkNotNullParameter(text, "text");
            this.songGuid = songGuid;
            this.userName = userName;
            this.text = text;
        }

        @Override
        public TypedBundle execute() {
            // Publishes the session's in-progress state first, passing the default mask 6 and null
            // for the remaining arguments.
            BaseRequestTask.publishProgressDefaults(this, getGsSession().getExecutingInProgress(), 0, false, 6, null);
            ArrayList arrayList = new ArrayList();
            arrayList.add(new Pair<>("sg", this.songGuid.toString()));
            arrayList.add(new Pair<>("un", encodeBase64(this.userName)));
            arrayList.add(new Pair<>("ds", encodeBase64(this.text)));
            // Kept as the result when requestUserGuidIfNeeded or postRequest throws
            // ErrorCodeException, because the catch swallows it.
            int parseResponse = 173;
            try {
                // lets the checked ErrorCodeException be caught
                if (false) {
                    throw (ErrorCodeException) null;
                }
                requestUserGuidIfNeeded();
                ServerClient.ServerResult postRequest = postRequest("https://app.example:8443/servlets2/post_complain", arrayList);
                // A string reply is decoded by parseResponse, and an error reply gives its own
                // code.
                if (postRequest instanceof ServerClient.ServerResult.StringResult) {
                    parseResponse = parseResponse(((ServerClient.ServerResult.StringResult) postRequest).getResponse());
                } else if (postRequest instanceof ServerClient.ServerResult.ErrorResult) {
                    parseResponse = ((ServerClient.ServerResult.ErrorResult) postRequest).getCode();
                } else {
                    // Any other result type maps to 999.
                    parseResponse = 999;
                }
            } catch (ErrorCodeException ignored) {
            }
            return createBundle(parseResponse);
        }
    }
