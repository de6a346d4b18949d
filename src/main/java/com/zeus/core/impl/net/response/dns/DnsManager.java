/*
 * Keeps a process-wide set of hosts that have already been queued for lookup, so each host is
 * resolved at most once as long as its lookup succeeds. A failed lookup removes the host again, so
 * the next prepare retries it. getHost extracts the host with Uri.parse, and getBackupHost
 * compares that host with the one taken from ZeusConfig.getHost().
 */
package com.zeus.core.impl.net.response.dns;

import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.log.api.LogUtils;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * Host lookups of the gateway requests. prepare resolves a request's host once on the SDK worker,
 * so the system DNS cache is warm; getBackupHost names the host (setting "backup_host") that a
 * request to the gateway host is sent to again when its host could not be resolved.
 */
public class DnsManager {

    private static final String TAG = "com.zeus.core.impl.net.response.dns.DnsManager";

    /**
     * Shared between callers and the worker. Every access locks on the set itself.
     */
    private static final Set<String> resolved = new HashSet<>();

    public static void prepare(String url) {
        final String host = getHost(url);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        synchronized (resolved) {
            // add returns false for a host that is already present, so a lookup that is queued or
            // already done is not queued again.
            if (!resolved.add(host)) {
                return;
            }
        }
        ZeusSDK.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The returned addresses are discarded.
                    InetAddress.getAllByName(host);
                } catch (Exception e) {
                    LogUtils.w(TAG, "[prepare] " + host + " " + e);
                    synchronized (resolved) {
                        // Removing the host on failure lets a later prepare try it again.
                        resolved.remove(host);
                    }
                }
            }
        });
    }

    /**
     * The host name of the URL, "" when it has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The backup of the gateway host, "" for any other host or when no backup is set.
     */
    public static String getBackupHost(String host) {
        String backup = ZeusConfig.getString("backup_host");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(backup)) {
            return "";
        }
        return host.equals(getHost("https://" + ZeusConfig.getHost())) ? backup : "";
    }
}
