// Stand-in for the deep-link service's server (the Branch SDK's API, which the app reaches through
// the setting "caldetro.branch.url"): it makes short links that carry the data the app puts in them,
// and gives a link's data back when the app is opened with that link.
package com.caldetro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Routes of the shared UI part (ui/util/DeepLinkHelper, ui/helper/DeepLinkActivity) under
 * "branch/": v1/url stores a link's data and answers its short URL; v1/install and v1/open start a
 * session and, when the app was opened with one of those links, answer the link's data with
 * "+clicked_branch_link" true and "~referring_link"; v1/profile, v1/logout, v1/close and the
 * event routes keep the session going.
 */
public final class SharedEndpoints implements Endpoints {

    /** The host of the app's deep links (the manifest's intent filter of DeepLinkActivity). */
    static final String LINK_BASE = "https://caldetro.app.link/";

    @Override
    public void register(Router r) {
        r.post("branch/v1/url", req -> {
            JsonObject body = req.bodyObject();
            JsonObject data = new JsonObject();
            if (body.has("data")) {
                JsonElement given = body.get("data");
                data = given.isJsonObject() ? given.getAsJsonObject()
                        : JsonParser.parseString(given.getAsString()).getAsJsonObject();
            }
            for (String key : new String[]{"channel", "feature", "campaign", "stage"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    data.addProperty("~" + key, body.get(key).getAsString());
                }
            }
            JsonObject link = new JsonObject();
            link.add("data", data);
            req.store().insert("branchLinks", link);
            String url = LINK_BASE + "l" + link.get("id").getAsLong();
            link.addProperty("url", url);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", url);
            return Response.json(answer);
        });
        r.post("branch/v1/install", req -> open(req, true));
        r.post("branch/v1/open", req -> open(req, false));
        r.post("branch/v1/profile", req -> {
            JsonObject answer = session(req);
            answer.addProperty("referring_data", "{}");
            return Response.json(answer);
        });
        r.post("branch/v1/logout", req -> Response.json(session(req)));
        r.post("branch/v1/close", req -> Response.json(new JsonObject()));
        r.post("branch/v2/event/standard", req -> Response.json(new JsonObject()));
        r.post("branch/v2/event/custom", req -> Response.json(new JsonObject()));
    }

    /** The link the app was opened with (by click id, app link or intent URI), or null. */
    private static JsonObject openedLink(Request req, JsonObject body) {
        for (String key : new String[]{"link_identifier", "android_app_link_url", "external_intent_uri"}) {
            if (!body.has(key) || body.get(key).isJsonNull()) {
                continue;
            }
            String value = body.get(key).getAsString();
            int at = value.lastIndexOf("/l");
            String digits = (at >= 0 ? value.substring(at + 2) : value).replaceAll("[^0-9].*$", "");
            if (!digits.isEmpty()) {
                JsonObject link = req.store().byId("branchLinks", Long.parseLong(digits));
                if (link != null) {
                    return link;
                }
            }
        }
        return null;
    }

    private static Response open(Request req, boolean install) {
        JsonObject body = req.bodyObject();
        JsonObject link = openedLink(req, body);
        JsonObject data;
        if (link != null) {
            data = link.getAsJsonObject("data").deepCopy();
            data.addProperty("+clicked_branch_link", true);
            data.addProperty("~referring_link", link.get("url").getAsString());
        } else {
            data = new JsonObject();
            data.addProperty("+clicked_branch_link", false);
        }
        data.addProperty("+is_first_session", install);
        JsonObject answer = session(req);
        answer.addProperty("data", data.toString());
        if (link != null) {
            answer.addProperty("link_click_id", String.valueOf(link.get("id").getAsLong()));
        }
        return Response.json(answer);
    }

    /** The session identifiers the SDK keeps between requests. */
    private static JsonObject session(Request req) {
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", "1");
        answer.addProperty("identity_id", "1");
        answer.addProperty("device_fingerprint_id", "1");
        answer.addProperty("link", LINK_BASE + "?%24identity_id=1");
        return answer;
    }
}
