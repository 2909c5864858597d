// Part of the stand-in backend (see StubServer): resources by category and country, paged.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class Content {

    static void register(StubServer s) {
        s.route("api/resources", r -> {
            JsonArray matches = new JsonArray();
            for (JsonElement e : s.data.get("resources")) {
                JsonObject resource = e.getAsJsonObject();
                if (str(resource, "Country").equals(r.param("country")) && str(resource, "ResourceType").equalsIgnoreCase(r.param("type"))) {
                    matches.add(s.out(resource, "Country"));
                }
            }
            return StubServer.Reply.ok(page(matches, r.intParam("offset"), r.intParam("size")));
        });
    }

    /** The rows from offset on, at most size of them. */
    static JsonArray page(JsonArray rows, int offset, int size) {
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < size; i++) page.add(rows.get(i));
        return page;
    }
}
