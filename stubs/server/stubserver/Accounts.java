// Part of the stand-in backend (see StubServer): member login, device registration and logout,
// forgot password.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class Accounts {

    static void register(StubServer s) {
        s.route("api/login", r -> {
            JsonObject body = r.json();
            JsonObject user = find(s, r.q("country"), str(body, "DrnNumber"));
            if (user == null || !str(user, "Password").equals(str(body, "Password"))) {
                return StubServer.Reply.error(401, "Invalid distributor number or password");
            }
            String token = s.newToken();
            s.members.put(token, user);
            JsonArray reply = new JsonArray();
            reply.add(profile(user, token));
            return StubServer.Reply.ok(reply);
        });
        s.route("api/device/register", r -> {
            JsonObject device = r.json();
            if (str(device, "DeviceId").isEmpty()) {
                return StubServer.Reply.error(400, "DeviceId is required");
            }
            String token = s.newToken();
            device.addProperty("UserId", s.devices.size() + 1);
            s.devices.put(token, device);
            JsonObject reply = new JsonObject();
            reply.addProperty("UserId", device.get("UserId").getAsInt());
            reply.addProperty("AccessToken", token);
            return StubServer.Reply.ok(reply);
        });
        s.route("api/device/logout", r -> {
            if (s.devices.remove(r.q("token")) == null) {
                return StubServer.Reply.error(401, "Not signed in");
            }
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("api/forgot", r -> {
            JsonObject body = r.json();
            JsonObject user = find(s, r.q("country"), str(body, "DrnNumber"));
            if (user == null || !str(user, "UserName").equalsIgnoreCase(str(body, "UserName"))
                    || !str(user, "Email").equalsIgnoreCase(str(body, "Email"))) {
                return StubServer.Reply.error(404, "No member matches these details");
            }
            user.addProperty("PasswordResetRequested", true);
            JsonObject reply = new JsonObject();
            reply.addProperty("Message", "A new password has been sent to " + str(user, "Email"));
            return StubServer.Reply.ok(reply);
        });
    }

    static JsonObject find(StubServer s, String country, String drn) {
        for (JsonElement e : s.data.get("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "Country").equals(country) && str(user, "DrnNumber").equals(drn)) return user;
        }
        return null;
    }

    /** The member as the app reads it: no password, the session token as AccessToken. */
    static JsonObject profile(JsonObject user, String token) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        copy.remove("Country");
        copy.remove("PasswordResetRequested");
        copy.addProperty("AccessToken", token);
        return copy;
    }

    /** The member whose callanexToken the request carries, or null. */
    static JsonObject member(StubServer s, StubServer.Request r) {
        return s.members.get(r.q("token"));
    }
}
