// Part of the stand-in backend (see StubServer): the home screen's banners, by country.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Home {

    static void register(StubServer s) {
        s.route("api/banners", r -> {
            if (!s.devices.containsKey(r.param("token"))) return StubServer.Reply.error(401, "Please log in again");
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.data.get("banners")) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("Country").getAsInt() == r.intParam("country")) banners.add(s.out(banner, "Country"));
            }
            return StubServer.Reply.ok(banners);
        });
    }
}
