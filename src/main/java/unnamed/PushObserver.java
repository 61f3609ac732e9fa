package unnamed;

import java.util.List;

/** Callbacks for streams started by the server. */
public interface PushObserver {
     boolean onRequest(int streamId, List<Header> requestHeaders);

    boolean onHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

    /** The received bytes have to be read or skipped by the implementation. */
     boolean onData(int streamId, ByteSource source, int byteCount, boolean inFinished);

     void onReset(int streamId, ErrorCode errorCode);

    /** Accepts every call and skips the received data. */
    static final PushObserver NO_OP = new PushObserver() {
        @Override
        public boolean onRequest(int streamId, List<Header> requestHeaders) {
            return true;
        }

        @Override
        public boolean onHeaders(int streamId, List<Header> responseHeaders, boolean last) {
            return true;
        }

        @Override
        public boolean onData(int streamId, ByteSource source, int byteCount, boolean last)
                 {
            // Skips exactly byteCount bytes to meet the onData rule that received bytes are read
            // or skipped.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onReset(int streamId, ErrorCode errorCode) {
        }
    };
}
