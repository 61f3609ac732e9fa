/*
 * Adapts OkHttp to the app's HttpClient interface. newCall builds a GET request from a URL passed
 * through ServerBase.map, with a fixed tag and optional headers, and wraps the OkHttp Call in
 * HttpCall. Executing it runs synchronously and wraps the Response in HttpAnswer. Its getState
 * exposes the body as HttpResponseBody, isChecked the success flag and getIndex the status code.
 * buildUrl form-encodes a string. Checked IOExceptions from body reading are rethrown undeclared
 * through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP client implementation based on {@link OkHttpClient}.
 */
public final  class HttpClientAdapter implements HttpClient{

    /**
     * One client serves every call, so its connection pool and timeouts apply to all requests made
     * through this adapter.
     */
    private final  OkHttpClient client ;

    public HttpClientAdapter() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Connect, read and write timeouts are each 60000 ms, that is 60 seconds.
        builder.connectTimeout(60000L, unit);
        builder.readTimeout(60000L, unit);
        builder.writeTimeout(60000L, unit);
        client=builder.build();
    }


    @Override
    public Executable newCall(String url, List<HttpParam> headers) {
        final Request.Builder builder = new Request.Builder();
        builder.url(ServerBase.map(url));
        builder.tag("AHC");
        // With null headers the request keeps no extra headers; with a list, each pair is added in
        // order and repeated names stay as separate entries.
        if (null != headers) {
            final Headers.Builder headersBuilder = new Headers.Builder();
            for (HttpParam pair: headers) {
                headersBuilder.add(pair.getFirst(), pair.getSecond());
            }
            builder.headers(headersBuilder.build());
        }

        Call call1 = client.newCall(builder.build());
        Intrinsics.checkNotNullExpressionValue(call1, "client.newCall(builder.build())");
        return new HttpCall(call1);
    }

    @Override
    public String buildUrl(String str) {
        try {
            // Form encoding turns spaces into "+" and escapes other reserved characters, e.g. "a
            // b&c" becomes "a+b%26c"; the catch only exists because encode declares a checked
            // exception.
            String encode = URLEncoder.encode(str, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encode, "encode(str, \"UTF-8\")");
            return encode;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    public static  final class HttpCall implements Executable {
         private final Call call;

        public HttpCall( Call call) {
            Intrinsics.checkNotNullParameter(call, "call");
            this.call = call;
        }

        @Override
        public ItemProvider execute() throws MessageException3 {
            try {
                // Blocks the calling thread until the response headers arrive or a timeout hits;
                // an OkHttp Call can be executed only once.
                Response response = this.call.execute();
                Intrinsics.checkNotNullExpressionValue(response, "call.execute()");
                return new HttpAnswer(response);
            } catch (UnknownHostException e) {
                throw new MessageException4(e.getMessage());
            } catch (IOException e) {
                throw new MessageException3(e.getMessage());
            }
        }
    }


    public static final class HttpAnswer implements ItemProvider {
         private final Response response;

        public HttpAnswer(Response response2) {
            Intrinsics.checkNotNullParameter(response2, "response");
            this.response=response2;
        }

        @Override
        public ItemInfo getState() {
            ResponseBody body = response.body();
            HttpResponseBody httpResponseBody;
            // A response without a body gives null state, so callers must check before reading.
            if (body == null) {
                httpResponseBody = null;
            } else {
                httpResponseBody = new HttpResponseBody(body);
            }
            return httpResponseBody;
        }

        @Override
            public boolean isChecked() {
                // True only for status codes 200 to 299.
                return response.isSuccessful();
            }

        @Override
        public int getIndex() {
            return this.response.code();
        }

    }

    public static final class HttpResponseBody implements ItemInfo{

         private final ResponseBody body;

        public HttpResponseBody( ResponseBody body2) {
            Intrinsics.checkNotNullParameter(body2, "body");
            this.body=body2;
        }

        @Override
        public InputStreamSource getSource() {
            // The body can be consumed only once, so for one response either this stream or
            // getName is used, not both.
            InputStream byteStream = this.body.byteStream();
            Intrinsics.checkNotNullExpressionValue(byteStream, "body.byteStream()");
            return new InputStreamSource(byteStream);
        }

        @Override
        public String getName() {
            String string;
            try {
                // Reads the whole body into memory, decodes it by the response charset and closes
                // the body.
                string = this.body.string();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            Intrinsics.checkNotNullExpressionValue(string, "body.string()");
            return  string;
        }
    }
}
