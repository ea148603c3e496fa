// Stand-in for the bundled map-search SDK's HTTP sender (renamed): one request over HttpURLConnection.
// Send modes 1, 2 and 5 go to the request's fallback address, the others to its main address.
package core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.privacy.ClientException;
import app.privacy.NetConfig;
import app.privacy.NetRequest;
import util.FetchResult;

public class HttpExecutor {
    public FetchResult execute(NetRequest request) throws ClientException {
        int mode = request.sendMode;
        String address = mode == 1 || mode == 2 || mode == 5 ? request.getFallbackUrl() : request.getUrl();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            byte[] body = request.getBody();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            FetchResult result = new FetchResult();
            result.statusCode = connection.getResponseCode();
            if (result.statusCode != HttpURLConnection.HTTP_OK) {
                throw new ClientException("http " + result.statusCode);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
            }
            result.data = data.toByteArray();
            return result;
        } catch (ClientException e) {
            countFailure(address);
            throw e;
        } catch (Exception e) {
            countFailure(address);
            ClientException failure = new ClientException("IO error");
            failure.initCause(e);
            throw failure;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static void countFailure(String address) {
        try {
            String host = new URL(address).getHost();
            NetConfig.getStats(NetConfig.context, NetConfig.buildKey(host, "a14")).count.incrementAndGet();
        } catch (Exception ignored) {
        }
    }
}
