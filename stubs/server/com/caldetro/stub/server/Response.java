// Stand-in for the app's back-end server (com.caldetro API): what a handler answers.
package com.caldetro.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * An HTTP answer: a status, a content type and a body (JSON unless made with {@link #bytes}).
 */
public final class Response {

    static final Gson GSON = new Gson();

    final int status;

    final String contentType;

    final byte[] body;

    /** Where a redirect sends the client (the Location header), or null. */
    String location;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the object as JSON (a JsonElement as is, anything else through Gson). */
    public static Response json(Object body) {
        return status(200, body);
    }

    /** The status with an empty body. */
    public static Response status(int status) {
        return new Response(status, "application/json; charset=utf-8", new byte[0]);
    }

    /** The status with the object as JSON; a String becomes {"message": text}. */
    public static Response status(int status, Object body) {
        JsonElement tree;
        if (body instanceof JsonElement) {
            tree = (JsonElement) body;
        } else if (body instanceof String) {
            JsonObject message = new JsonObject();
            message.addProperty("message", (String) body);
            tree = message;
        } else {
            tree = GSON.toJsonTree(body);
        }
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(tree).getBytes(StandardCharsets.UTF_8));
    }

    /** 303 to the address, which a browser then loads (the card processor's pages). */
    public static Response redirect(String location) {
        Response response = new Response(303, "text/html; charset=utf-8", new byte[0]);
        response.location = location;
        return response;
    }

    /** 200 with raw bytes (e.g. an uploaded image). */
    public static Response bytes(String contentType, byte[] body) {
        return new Response(200, contentType, body);
    }
}
