/*
 * Builds form-encoded POST requests for order creation and role reports, sends them to the backend
 * whose base address comes from manifest meta-data, and returns the reply body as text.
 * requestOrder and submitRoleInfo only fill parameter maps; post does the encoding, the connection
 * and the reading. Both block on the network, so callers run them on worker threads, as the role
 * report tasks do. The singleton keeps the context from the last getInstance call, and post and
 * the game id lookup use it.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.DebugLog;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the SDK backend, whose base address is the manifest's 3KWAN_BaseUrl. Call it off the
 * UI thread.
 */
public class CommonSdkHttpClient {
    private static CommonSdkHttpClient instance;
    /**
     * Overwritten on every getInstance call, so the context of the latest caller is the one used.
     */
    private Context context;

    public static synchronized CommonSdkHttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new CommonSdkHttpClient();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Returns the backend's reply, or null when the request fails.
     */
    public String requestOrder(HashMap<String, String> params, CommonSdkChargeInfo chargeInfo) {
        // Writes into the caller's map, so that map changes, and any key it already holds is
        // replaced by the charge value.
        params.put("amount", String.valueOf(chargeInfo.getAmount()));
        params.put("server_id", chargeInfo.getServerId());
        params.put("server_name", chargeInfo.getServerName());
        params.put("role_id", chargeInfo.getRoleId());
        params.put("role_name", chargeInfo.getRoleName());
        params.put("role_level", chargeInfo.getRoleLevel());
        // Numbers go out as decimal text; for example rate 10 becomes "10".
        params.put("rate", String.valueOf(chargeInfo.getRate()));
        params.put("product_id", chargeInfo.getProductId());
        params.put("product_name", chargeInfo.getProductName());
        params.put("callback_info", chargeInfo.getCallBackInfo());
        params.put("callback_url", chargeInfo.getCallbackURL());
        params.put("vip_level", chargeInfo.getVipLevel());
        params.put("last_money", chargeInfo.getLastMoney());
        params.put("sociaty", chargeInfo.getSociaty());
        params.put("des", chargeInfo.getDes());
        params.put("charge_mount", String.valueOf(chargeInfo.getChargeMount()));
        params.put("game_id", PhoneInfoUtil.getGameId(context));
        // The channel comes from the manifest here, whereas submitRoleInfo takes it from its
        // caller.
        params.put("channel", PhoneInfoUtil.getChannel(context));
        return post("/order", params);
    }

    /**
     * Saves the role with the seconds since login.
     */
    public String submitRoleInfo(String userId, CommonSdkExtendData roleData, String onlineTime,
                                 String channel) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", userId);
        params.put("role_id", roleData.getRoleId());
        params.put("role_name", roleData.getRoleName());
        params.put("role_level", roleData.getRoleLevel());
        params.put("server_id", roleData.getServceId());
        params.put("server_name", roleData.getServceName());
        params.put("vip_level", roleData.getVipLevel());
        params.put("user_money", roleData.getUserMoney());
        params.put("role_ctime", roleData.getRoleCTime());
        // Sent exactly as the caller computed it; GioneeRoleReportTask passes whole seconds.
        params.put("online_time", onlineTime);
        params.put("game_id", PhoneInfoUtil.getGameId(context));
        params.put("channel", channel);
        return post("/role", params);
    }

    private String post(String path, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // HashMap iteration order is unspecified, so the pairs can appear in the body in any
            // order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are UTF-8 percent-encoded. A null value goes through
                // String.valueOf and is sent as the text null, as in role_name=null.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // The path is appended to the base address text unchanged. A missing base address
            // gives a URL starting with "null", which throws MalformedURLException; that is an
            // IOException, so it is caught below and gives null.
            conn = (HttpURLConnection) new URL(PhoneInfoUtil.getBaseUrl(context) + path).openConnection();
            conn.setRequestMethod("POST");
            // Ten seconds each for connecting and for reading. A timeout surfaces as an
            // IOException, and the method returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, is logged and gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLog.log(path + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Reads the body in 4096-byte chunks until end of stream, then decodes the whole reply
            // as UTF-8.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            DebugLog.log(path + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, the early null returns included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
