/*
 * Sends numbered commands to HTTP endpoints and reports each outcome through a ResultCallback.
 * requestServer is the entry point: executeRequest maps the command to a URL and a method, builds
 * the request, runs it on a fresh client and returns the body as a string. resolveResultCode then
 * turns the HTTP status kept in the response field, plus the body's "status" field, into a result
 * code, while classifyException maps any thrown exception to a code instead. For the login
 * commands 52 and 553, executeRequest also reads the Set-Cookie headers and stores the user's
 * details in AppSettings. The listener gets exactly one onResult per requestServer call, from its
 * finally block.
 */
package com.dorvirex.dorvirex.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.common.AppSettings;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerModule {
    private static final String TAG = ServerModule.class.getSimpleName();

    /**
     * client and response are replaced on every executeRequest; resolveResultCode reads response
     * afterwards, so it must still hold the reply from the same call.
     */
    private HttpClient client = null;
    private HttpResponse response = null;
    private ResultCallback listener = null;
    private Context context;

    /**
     * URL of the latest request, after the server override, which is handed to the request
     * builders.
     */
    private String currentUrl = null;

    public ServerModule(Context mContext, ResultCallback l) {
        this.context = mContext;
        this.listener = l;
        AppLog.logInfo(TAG, "ServerModule");
    }

    /**
     * Maps a failure to a result code in two passes: first by message text, then by the
     * exception's simple class name, which overrides the message result. A message of "No peer
     * certificate" gives 12 unless the class check also matches.
     */
    private int classifyException(int action, Exception e) {
        String str = e.getMessage();
        String className = e.getClass().getSimpleName();

        int resultCode = 3;
        // With a null or empty message neither pass runs, so the result is 3 whatever the
        // exception class is.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("SocketTimeoutException"))
                resultCode = 2;
            else if (str.equals("Not Defined Protocol"))
                resultCode = 4;
            else if (str.contains("Connection timed out"))
                resultCode = 9;
            else if (str.contains("No peer certificate"))
                resultCode = 12;

            // Names are compared by simple name, so a subclass matches only under its own name.
            // For example, an UnknownHostException with message "Unable to resolve host" gives 2.
            if (className.equals("JSONException"))
                resultCode = 5;
            else if (className.equals("ConnectTimeoutException"))
                resultCode = 2;
            else if (className.equals("ClientProtocolException"))
                resultCode = 2;
            else if (className.equals("IOException"))
                resultCode = 2;
            else if (className.equals("SocketException"))
                resultCode = 2;
            else if (className.equals("UnknownHostException"))
                resultCode = 2;
            else if (className.equals("HttpHostConnectException"))
                resultCode = 2;

            Log.e(TAG, "Exception class : " + className + ", Exception str : " + str);
        }

        return resultCode;
    }

    /**
     * Derives the result code from the stored response status. 200, 201 and 202 give 1, and 401
     * gives 11. Any other status is passed through unchanged, so a 404 reply yields 404.
     */
    private int resolveResultCode(int action, Object obj) {
        int resultCode = 3;
        // A null body leaves 3 without looking at the response.
        if (obj != null) {
            int code = this.response.getStatusLine().getStatusCode();
            // other status codes are passed on as the result code
            resultCode = code;

            switch (code) {
                case HttpStatus.SC_OK:
                case HttpStatus.SC_CREATED:
                case HttpStatus.SC_ACCEPTED:
                    resultCode = 1;
                    break;
                case HttpStatus.SC_UNAUTHORIZED:
                    resultCode = 11;
                    break;
                default:
                    break;
            }

            // Example: 200 with body {"status":"FAIL"} becomes 3. A body that is not JSON, or has
            // no status key, keeps 1.
            if (resultCode == 1) {
                String ret = "";

                try {
                    JSONObject json = new JSONObject((String) obj);
                    ret = json.optString("status");
                } catch (JSONException e) {
                }
                if (!TextUtils.isEmpty(ret) && !"SUCCESS".equals(ret)) {
                    resultCode = 3;
                }
            }
        }

        return resultCode;
    }

    /**
     * Passes the body through as a String; resultCode and params do not change it.
     */
    private Object convertResult(int action, int resultCode, Object obj,
                                 ArrayList<RequestParam> params) {
        String result = (String) obj;

        return result;
    }

    /**
     * Unknown commands give an empty URL. Entries used with query parameters end in "?" or "&";
     * the request builders add a "?" only to a URL that has no query part yet.
     */
    private String getUrlForCommand(int command) {
        String createUrl;

        switch (command) {
            case 4:
                createUrl = "https://api.streamapp.example/member.php?cmd=join";
                break;
            // Commands 7 and 8 share one URL. 7 is sent as GET with the device id added as a path
            // segment, and 8 is sent as POST.
            case 7:
                createUrl = "https://api.streamapp.example/api/question";
                break;
            case 8:
                createUrl = "https://api.streamapp.example/api/question";
                break;
            case 10:
                createUrl = "https://api.streamapp.example/api/install";
                break;
            case 13:
                createUrl = "https://api.streamapp.example/api_v15.php?cmd=video_list&group_id=0&order=all&row=2";
                break;
            case 14:
                createUrl = "https://api.streamapp.example/api_v15.php?cmd=video_list&group_id=0&order=live&row=2";
                break;
            case 15:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 16:
                createUrl = "https://api.streamapp.example/api_v15.php?cmd=video_list&group_id=0&order=hit&row=2";
                break;
            case 19:
                createUrl = "https://api.streamapp.example/member.php?";
                break;
            case 20:
                createUrl = "https://api.streamapp.example/member.php?cmd=join";
                break;
            case 21:
                createUrl = "https://graph.facebook.com/me?";
                break;
            case 28:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 29:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 30:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 31:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 32:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 33:
                createUrl = "https://api.streamapp.example/member.php?cmd=modify";
                break;
            case 34:
                createUrl = "https://api.streamapp.example/member.php?cmd=modify";
                break;
            case 35:
                createUrl = "https://api.streamapp.example/member.php?";
                break;
            case 36:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 40:
                createUrl = "https://api.streamapp.example/api_v15.php?cmd=cheer&";
                break;
            case 51:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 52:
                createUrl = "https://api.streamapp.example/member.php?cmd=login&";
                break;
            case 53:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 54:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 55:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 56:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 57:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 58:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 59:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 60:
                createUrl = "https://api.streamapp.example/api_v15.php?cmd=myexp&";
                break;
            case 61:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 62:
                createUrl = "https://api.streamapp.example/member.php?cmd=password&";
                break;
            case 222:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 223:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 343:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 344:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 345:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 553:
                createUrl = "https://api.streamapp.example/member.php?cmd=login&with=facebook";
                break;
            case 2212:
                createUrl = "https://api.streamapp.example/api_v15.php?";
                break;
            case 3699:
                createUrl = "http://log.streamapp.example/mapp/video?";
                break;
            case 43434:
                createUrl = "http://cgi.streamapp.example/cgi-bin/app_api.cgi?";
                break;

            default:
                createUrl = "";
                break;
        }

        return createUrl;
    }

    /**
     * Builds a GET whose parameters are URL-encoded into the query string, followed by the type
     * and app flags.
     */
    private HttpUriRequest createGetRequest(int command, String url, ArrayList<RequestParam> headers,
                                            ArrayList<RequestParam> params)
            throws UnsupportedEncodingException, URISyntaxException {
        HttpGet request = new HttpGet();

        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                // Header values are cast to String, so a non-String value throws
                // ClassCastException.
                request.addHeader(headers.get(i).name, (String) headers.get(i).value);
            }
        }

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).name;
                Object value = params.get(i).value;
                // value.toString() throws NullPointerException for a null value, and requestServer
                // then reports it through classifyException.
                paramList.add(new BasicNameValuePair(key, value.toString()));
            }
        }

        String urlPath = url;

        // the device id is appended as a path segment
        if (command == 7) {
            urlPath = urlPath + "/" + URLEncoder.encode(AppSettings.getAndroidId(), "UTF-8");
        }

        // type and app are added only when there is at least one parameter; with none the URL is
        // sent as it is.
        if (!paramList.isEmpty()) {
            // Example: command 15 with cmd=list and isUpdateChecked() false ends in
            // api_v15.php?cmd=list&type=json&app=eng.
            urlPath += (urlPath.contains("?")) ? "" : "?";
            urlPath += URLEncodedUtils.format(paramList, HTTP.UTF_8);

            // Command 3699 omits type=json.
            if (command != 3699) {
                urlPath += "&type=json";
            }

            if (AppSettings.isUpdateChecked()) {
                urlPath += "&app=kor";
            } else {
                urlPath += "&app=eng";
            }
        }

        request.setURI(new URI(urlPath));
        AppLog.logWarn(TAG,
                "getHttpGetRequest() =====> 최종 Url==========>" + urlPath);

        return request;
    }

    /**
     * Builds a new HTTP/1.1 client with UTF-8 content and element charsets, http on port 80 and
     * https on port 443, behind a thread-safe connection manager.
     */
    private synchronized DefaultHttpClient createHttpClient() {
        DefaultHttpClient ret = null;

        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setHttpElementCharset(params, HTTP.UTF_8);
        // Turning off expect-continue sends request bodies without first waiting for a 100
        // Continue reply.
        params.setBooleanParameter("http.protocol.expect-continue", false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
        sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslFactory, 443));
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        ret = new DefaultHttpClient(cm, params);

        CookieStore cookiestore = new BasicCookieStore();
        BasicClientCookie cookie = new BasicClientCookie("NAME", "ComexpAccount");
        cookie.setDomain(".mediaapp.example");
        cookie.setPath("/");
        cookiestore.addCookie(cookie);

        // Both the connect timeout and the socket read timeout are 10,000 ms. A stalled request
        // ends in an exception, which classifyException then maps.
        HttpConnectionParams.setConnectionTimeout(ret.getParams(), 10 * 1000);
        HttpConnectionParams.setSoTimeout(ret.getParams(), 10 * 1000);

        return ret;
    }

    /**
     * With no listener set, the result is dropped and nothing is logged.
     */
    private void notifyListener(int command, int resultCode, Object obj) {
        if (this.listener != null) {
            this.listener.onResult(command, resultCode, obj);
            AppLog.logInfo(TAG, "ServerResult");
        }
    }

    /**
     * The listed commands use POST; every other command, including unknown ones, uses GET.
     */
    private HttpMethod getHttpMethod(int command) {
        HttpMethod httpMethod = HttpMethod.GET;
        switch (command) {
            case 4:
            case 8:
            case 10:
            case 19:
            case 20:
            case 33:
            case 34:
            case 52:
            case 223:
            case 343:
            case 344:
            case 345:
            case 553:
            case 43434:
                httpMethod = HttpMethod.POST;
                return httpMethod;
            case 7:
            case 13:
            case 14:
            case 15:
            case 16:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 35:
            case 36:
            case 40:
            case 51:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 222:
            case 2212:
            case 3699:
                httpMethod = HttpMethod.GET;
                return httpMethod;
            default:
                httpMethod = HttpMethod.GET;
        }

        return httpMethod;
    }

    /**
     * Synchronized, so only one request per instance runs at a time, and the client and response
     * fields are written by a single call. The request blocks the calling thread until the reply
     * arrives or an exception is thrown.
     */
    private synchronized Object executeRequest(int command, ArrayList<RequestParam> params)
            throws Exception {
        String result = null;
        // This list is passed as the headers, so GET requests carry a "type: json" header as well
        // as the query flag.
        ArrayList<RequestParam> headers = buildDefaultParams();
        HttpUriRequest request = null;

        this.currentUrl = getUrlForCommand(command);
        // The "dorvirex.server" setting (the replacement server's base URL) replaces scheme and host.
        if (System.getProperty("dorvirex.server") != null) {
            this.currentUrl = this.currentUrl.replaceFirst("^https?://[^/]+", System.getProperty("dorvirex.server"));
        }
        if (getHttpMethod(command) == HttpMethod.GET) {
            request = createGetRequest(command, this.currentUrl, headers, params);
        } else if (getHttpMethod(command) == HttpMethod.POST) {
            request = createPostRequest(command, this.currentUrl, headers, params);
        } else if (getHttpMethod(command) == HttpMethod.PUT) {
            request = createPutRequest(command, this.currentUrl, headers, params);
        }

        // A new client and connection manager is built for every call; no connections are kept
        // between requests.
        this.client = createHttpClient();
        this.response = this.client.execute(request);
        HttpEntity entity = this.response.getEntity();

        try {
            // The body is read fully as UTF-8 before any header parsing, and it is the value
            // requestServer receives.
            result = EntityUtils.toString(entity, HTTP.UTF_8);

            // Only the two login commands turn the session cookie into stored user details.
            if (command == 52 || command == 553) {
                int code = this.response.getStatusLine().getStatusCode();
                Header[] header = this.response.getHeaders("Set-Cookie");
                StringBuffer sb = new StringBuffer();
                // Each header is appended in its "name: value" text form, which is why the prefix
                // removed below starts with "Set-Cookie: ".
                for (int i = 0; i < header.length; i++) {
                    sb.append(header[i]);
                }
                //Set-Cookie: name=value; expires=timeStamp; path=path; domain=domain_name; secure
                String forParseStr = java.net.URLDecoder.decode(sb.toString(), HTTP.UTF_8);
                // When the reply has no Set-Cookie header, the user is marked as logged out.
                if (forParseStr.isEmpty() && forParseStr.equals("")) {
                    AppSettings.setLoggedIn(false);
                } else {
                    String[] split = forParseStr.split("\\};", 1);
                    // The DorvirexAccount prefix is stripped and braces are re-added so the cookie
                    // value parses as a JSON object. A value that does not parse throws
                    // JSONException, reported as code 5.
                    String replaceStr = "{" + split[0].replace("Set-Cookie: DorvirexAccount={", "");
                    replaceStr = replaceStr + "}";

                    JSONObject json = new JSONObject(replaceStr);

                    // optString gives an empty string for a missing key, so absent fields are
                    // stored as empty strings.
                    String userNo = json.optString("no");
                    String userEmail = json.optString("email");
                    String nick = json.optString("nick");
                    String userImage = json.optString("thumbid");

                    if (userNo != null && nick != null && userEmail != null) {
                        AppSettings.setUserNo(userNo);
                        AppSettings.setNickname(nick);
                        AppSettings.setUserEmail(userEmail);
                        AppSettings.setUserImage(userImage);
                        AppSettings.setLoggedIn(true);
                    } else {
                        AppSettings.setUserNo("no");
                        AppSettings.setNickname("Login");
                        AppSettings.setUserEmail(context.getResources().getString(R.string.state_logout));
                        AppSettings.setLoggedIn(false);
                    }
                }

                // The status code only chooses the log level here; the result code is decided
                // later in resolveResultCode.
                if (code >= HttpStatus.SC_OK && code <= HttpStatus.SC_ACCEPTED) {
                    Log.d("HTTP_RESPONSE_OK 이상", "Cmd:" + getUrlForCommand(command) + ", Code:" + code + ",zAS String:" + result);
                } else {
                    Log.e("HTTP_RESPONSE_OK 이하", "Cmd:" + getUrlForCommand(command) + ", Code:" + code + ", String:" + result);
                }
            }
        } catch (Exception exception) {
            throw exception;
        }

        return result;
    }

    /**
     * Returns a fresh one-entry list holding type=json. executeRequest passes it to the builders
     * as request headers.
     */
    private ArrayList<RequestParam> buildDefaultParams() {
        ArrayList<RequestParam> params = new ArrayList<RequestParam>();

        RequestParam param = new RequestParam();
        param.name = "type";
        param.value = "json";
        params.add(param);

        return params;
    }

    /**
     * Builds a POST whose parameters travel in a form-encoded body, while the URL carries only the
     * app flag and, for some commands, type=json.
     */
    private HttpUriRequest createPostRequest(int command, String url, ArrayList<RequestParam> headers,
                                             ArrayList<RequestParam> params)
            throws UnsupportedEncodingException, URISyntaxException {
        HttpPost request = new HttpPost();
        JSONObject message = new JSONObject();

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).name;
                Object value = params.get(i).value;
                paramList.add(new BasicNameValuePair(key, value.toString()));
            }
        } else {
            // A null list is logged, but the request is still sent, with no body.
            AppLog.logWarn(TAG, "getHttpPostJSONRequest : ======> params == null 실패");
        }

        // "?" is added only when the URL has no query part yet, so app is never glued onto the path.
        String urlPath = url + ((url.contains("?")) ? "" : "?");

        if (AppSettings.isUpdateChecked()) {
            urlPath = urlPath + "&app=kor";
        } else {
            urlPath = urlPath + "&app=eng";
        }

        if (!paramList.isEmpty()) {
            // The body is form-encoded as UTF-8 and is set only when there is at least one
            // parameter.
            request.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));
        }

        // Example: a URL ending in ?cmd=join, with isUpdateChecked() false, becomes
        // ?cmd=join&app=eng&type=json.
        if (command == 52 || command == 553
                || command == 20 || command == 33
                || command == 34) {
            urlPath += "&type=json";
        }

        request.setURI(new URI(urlPath));
        AppLog.logWarn(TAG, "getHttpPostJSONRequest() =====> 최종 Url==========>" + urlPath);

        return request;
    }

    /**
     * Builds a PUT that copies the headers and puts the parameters in the query string.
     */
    private HttpUriRequest createPutRequest(int command, String url, ArrayList<RequestParam> headers,
                                            ArrayList<RequestParam> params)
            throws UnsupportedEncodingException, URISyntaxException {
        HttpPut request = new HttpPut();
        JSONObject message = new JSONObject();

        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                request.addHeader(headers.get(i).name, (String) headers.get(i).value);
            }
        }

        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).name;
                Object value = params.get(i).value;
                paramList.add(new BasicNameValuePair(key, value.toString()));
            }
        }

        // The body is the text of a newly created JSONObject, "{}", and the parameters are not
        // added to it.
        request.setEntity(new StringEntity(message.toString()));

        String urlPath = url;
        if (!paramList.isEmpty()) {
            // "?" is added only when the URL does not already end with one. For example,
            // ".../api/install" with a=1 becomes ".../api/install?a=1".
            urlPath += (urlPath.endsWith("?")) ? "" : "?";
            urlPath += URLEncodedUtils.format(paramList, HTTP.UTF_8);
        }

        request.setURI(new URI(urlPath));

        return request;
    }

    /**
     * Runs one command end to end and always reports back through the listener on the calling
     * thread.
     */
    public void requestServer(int action, ArrayList<RequestParam> params) {
        Object resultObject = null;
        int resultCode = 3;
        try {
            Object rawResult = executeRequest(action, params);
            // resolveResultCode reads the response stored by executeRequest, so the two must run
            // in this order within the same call.
            resultCode = resolveResultCode(action, rawResult);
            resultObject = convertResult(action, resultCode, rawResult, params);
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = classifyException(action, e);
        } finally {
            // The finally block gives exactly one callback per call. After an exception the object
            // is null, and the code comes from classifyException.
            notifyListener(action, resultCode, resultObject);
        }
    }
}
