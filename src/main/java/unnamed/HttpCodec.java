/*
 * Declares how one HTTP exchange is written and read using OkHttp request and response types and
 * an okio sink, including cancellation of the exchange.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Sink;

public interface HttpCodec
{
    Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, lh;

    void writeRequestHeaders(Request request) throws IOException;

    void a() throws IOException;

    void e() throws IOException;

    ResponseBody openResponseBody(Response response);

    void cancel();

    Sink createRequestBody(Request request, long contentLength);
}
