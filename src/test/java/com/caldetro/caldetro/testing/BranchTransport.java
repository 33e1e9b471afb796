/*
 * Carries the deep-link SDK's GET and POST requests over HttpURLConnection. Each request's scheme
 * and host are replaced by the base given at construction, and a POST sends the payload as UTF-8
 * JSON. The body and status code are returned, and an I/O failure is thrown as a
 * BranchRemoteException.
 */
package com.caldetro.caldetro.testing;

import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The deep-link SDK's (Branch, served) transport in tests, sending its requests to the back-end
 * stand-in's "branch/" routes (plain HTTP): the SDK accepts only an https server address.
 */
public final class BranchTransport extends BranchRemoteInterface {
    private final String base;

    public BranchTransport(String base) {
        this.base = base;
    }

    private BranchResponse send(String url, String body) throws BranchRemoteException {
        try {
            // The regex keeps only the path, so a URL ending in "/v1/open" is sent to base +
            // "v1/open".
            HttpURLConnection c = (HttpURLConnection) new URL(base + url.replaceFirst("^https?://[^/]+/", "")).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            // Codes of 400 and up are read from the error stream, which can be null; the body is
            // then empty.
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            return new BranchResponse(in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8), code);
        } catch (IOException e) {
            throw new BranchRemoteException(-113);
        }
    }

    @Override
    public BranchResponse doRestfulGet(String url) throws BranchRemoteException {
        return send(url, null);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) throws BranchRemoteException {
        return send(url, payload.toString());
    }
}
