// Stand-ins for outside services that the app's start path and libraries call (helper "lib"),
// served by the back-end stand-in:
//  * the IP look-up of SplashActivity (ip-api.com's JSON API, GET json and json/{query}; setting
//    "caldetro.ip.url"), answered from the address table ip-locations.json;
//  * Firebase Remote Config's fetch (POST v1/projects/{project}/namespaces/firebase:fetch; setting
//    "caldetro.remoteconfig.url"), answering the published template remote-config.json with the
//    values published since (store collection "remoteConfig", records {key, value});
//  * Firebase Storage download URLs (GET v0/b/{bucket}/o/{name}?alt=media&token=..; setting
//    "caldetro.storage.url"): the bytes the Storage stand-in keeps under "caldetro.storage.dir".
package com.caldetro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class LibEndpoints implements Endpoints {

    /** Sets the settings that point the app's outside calls handled here at the stand-in. */
    public static void pointAppAt(String baseUrl) {
        System.setProperty("caldetro.ip.url", baseUrl + "json");
        System.setProperty("caldetro.remoteconfig.url", baseUrl + "v1/projects/caldetro-standin/namespaces/firebase:fetch");
        System.setProperty("caldetro.storage.url", baseUrl);
    }

    @Override
    public void register(Router r) {
        // The stand-in listens on the loopback interface only, so a direct caller is this machine.
        r.get("json", req -> Response.json(lookUp(req.header("X-Forwarded-For") != null
                ? req.header("X-Forwarded-For").split(",")[0].trim() : "127.0.0.1")));
        r.get("json/{query}", req -> Response.json(lookUp(req.pathParam("query"))));
        r.post("v1/projects/{project}/namespaces/firebase:fetch", req -> {
            JsonObject template = resource("remote-config.json");
            JsonObject answer = new JsonObject();
            JsonObject entries = template.has("entries") ? template.getAsJsonObject("entries") : new JsonObject();
            for (JsonElement change : req.store().all("remoteConfig")) {
                entries.addProperty(change.getAsJsonObject().get("key").getAsString(), change.getAsJsonObject().get("value").getAsString());
            }
            answer.add("entries", entries);
            answer.addProperty("state", entries.size() == 0 ? "NO_TEMPLATE" : "UPDATE");
            answer.addProperty("templateVersion", "1");
            return Response.json(answer);
        });
        r.get("v0/b/{bucket}/o/{name}", req -> {
            File bucket = new File(System.getProperty("caldetro.storage.dir",
                    new File(System.getProperty("java.io.tmpdir"), "caldetro-firebase-storage").getPath()),
                    req.pathParam("bucket"));
            File object = new File(bucket, req.pathParam("name"));
            File token = new File(bucket, req.pathParam("name") + ".token");
            if (!object.isFile() || !token.isFile()) {
                throw new HttpError(404, "Not Found.  Could not get object");
            }
            String expected = new String(Files.readAllBytes(token.toPath()), StandardCharsets.UTF_8).trim();
            if (!expected.equals(req.query("token"))) {
                throw new HttpError(403, "Permission denied. Could not access object.");
            }
            String type = URLConnection.guessContentTypeFromName(object.getName());
            return Response.bytes(type != null ? type : "application/octet-stream", Files.readAllBytes(object.toPath()));
        });
    }

    /** ip-api's answer for an address: the first table block holding it, else a failure. */
    static JsonObject lookUp(String query) throws IOException {
        JsonObject answer = new JsonObject();
        byte[] address = literalAddress(query);
        if (address == null) {
            answer.addProperty("status", "fail");
            answer.addProperty("message", "invalid query");
            answer.addProperty("query", query);
            return answer;
        }
        JsonArray blocks = resource("ip-locations.json").getAsJsonArray("blocks");
        for (JsonElement element : blocks) {
            JsonObject block = element.getAsJsonObject();
            if (contains(block.get("cidr").getAsString(), address)) {
                answer.addProperty("status", "success");
                for (String key : new String[]{"country", "countryCode", "region", "regionName", "city"}) {
                    answer.add(key, block.get(key));
                }
                answer.addProperty("zip", "");
                answer.add("lat", block.get("lat"));
                answer.add("lon", block.get("lon"));
                answer.add("timezone", block.get("timezone"));
                answer.addProperty("isp", "");
                answer.addProperty("org", "");
                answer.addProperty("as", "");
                answer.addProperty("query", query);
                return answer;
            }
        }
        answer.addProperty("status", "fail");
        answer.addProperty("message", "reserved range");
        answer.addProperty("query", query);
        return answer;
    }

    /** The bytes of an IPv4/IPv6 literal, or null for anything else (no name is resolved). */
    private static byte[] literalAddress(String text) {
        if (text == null || !text.matches("[0-9a-fA-F:.]+") || !(text.contains(".") || text.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(text).getAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static boolean contains(String cidr, byte[] address) throws UnknownHostException {
        String[] parts = cidr.split("/");
        byte[] network = InetAddress.getByName(parts[0]).getAddress();
        int bits = Integer.parseInt(parts[1]);
        if (network.length != address.length) {
            return false;
        }
        for (int i = 0; i < bits; i++) {
            int mask = 0x80 >> (i % 8);
            if ((network[i / 8] & mask) != (address[i / 8] & mask)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject resource(String name) throws IOException {
        try (InputStream in = LibEndpoints.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
