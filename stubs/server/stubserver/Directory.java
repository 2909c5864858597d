// Part of the stand-in backend (see StubServer): regions per country and agents per region, and the
// service desk's email, feedback and call contacts per country.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class Directory {

    static void register(StubServer s) {
        s.route("api/regions", r -> {
            JsonArray regions = new JsonArray();
            for (JsonElement e : s.data.get("regions")) {
                if (str(e.getAsJsonObject(), "Country").equals(r.param("country"))) regions.add(s.out(e.getAsJsonObject(), "Country"));
            }
            return StubServer.Reply.ok(regions);
        });
        for (String[] service : new String[][]{{"email", "Email"}, {"feedback", "FeedBack"}, {"call", "Call"}}) {
            s.route("api/service/" + service[0], r -> {
                if (Accounts.member(s, r) == null) return StubServer.Reply.error(401, "Please log in again");
                JsonArray contacts = new JsonArray();
                for (JsonElement e : s.data.get("services")) {
                    JsonObject contact = e.getAsJsonObject();
                    if (str(contact, "Country").equals(r.param("country")) && !str(contact, service[1]).isEmpty()) {
                        contacts.add(s.out(contact, "Country"));
                    }
                }
                return StubServer.Reply.ok(contacts);
            });
        }
        s.route("api/agents", r -> {
            JsonArray agents = new JsonArray();
            for (JsonElement e : s.data.get("agents")) {
                JsonObject agent = e.getAsJsonObject();
                if (str(agent, "Country").equals(r.param("country")) && agent.get("Region").getAsInt() == r.intParam("region")) {
                    agents.add(s.out(agent, "Country", "Region"));
                }
            }
            return StubServer.Reply.ok(agents);
        });
    }
}
