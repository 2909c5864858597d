// Part of the stand-in backend (see StubServer): member login, device registration and logout,
// forgot password, profile, photo and password changes, countries and states, register interest.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class Accounts {

    static void register(StubServer s) {
        s.route("api/login", r -> {
            JsonObject body = r.json();
            JsonObject user = find(s, r.param("country"), str(body, "DrnNumber"));
            if (user == null || !str(user, "Password").equals(str(body, "Password"))) {
                return StubServer.Reply.error(401, "Invalid distributor number or password");
            }
            String token = s.newToken();
            s.members.put(token, user);
            JsonArray reply = new JsonArray();
            reply.add(s.out(profile(user, token)));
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
            if (s.devices.remove(r.param("token")) == null) {
                return StubServer.Reply.error(401, "Not signed in");
            }
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("api/forgot", r -> {
            JsonObject body = r.json();
            JsonObject user = find(s, r.param("country"), str(body, "DrnNumber"));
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

    static void registerProfile(StubServer s) {
        s.route("api/countries", r -> StubServer.Reply.ok(s.data.get("countries")));
        s.route("api/states", r -> {
            JsonArray states = new JsonArray();
            for (JsonElement e : s.data.get("states")) {
                if (str(e.getAsJsonObject(), "Country").equals(r.param("country"))) {
                    states.add(s.out(e.getAsJsonObject(), "Country"));
                }
            }
            return StubServer.Reply.ok(states);
        });
        s.route("api/profile", r -> {
            JsonObject edit = r.json();
            JsonObject user = find(s, r.param("country"), str(edit, "wdsCode"));
            if (user == null) return StubServer.Reply.error(404, "No such member");
            String[][] fields = {{"wdsadd1", "Address1"}, {"wdsadd2", "Address2"}, {"wdsadd3", "Address3"},
                    {"wdscity", "City"}, {"wdsspc", "PostCode"}, {"wdsstaname", "StateName"},
                    {"wdsctyname", "CountryName"}, {"wdstel1", "Tel1"}, {"wdstel2", "MobileNumber"}};
            for (String[] f : fields) {
                if (edit.has(f[0])) user.addProperty(f[1], str(edit, f[0]));
            }
            JsonArray reply = new JsonArray();
            reply.add(s.out(profile(user, tokenOf(s, user))));
            return StubServer.Reply.ok(reply);
        });
        s.route("api/profile/photo", r -> {
            JsonObject user = member(s, r);
            if (user == null || !str(user, "DrnNumber").equals(r.param("drn"))) {
                return StubServer.Reply.error(401, "Please log in again");
            }
            byte[] photo = Multipart.file(r.body, "photo");
            if (photo == null || photo.length == 0) return StubServer.Reply.error(400, "No photo was sent");
            String path = "images/photos/" + r.param("drn") + "-" + s.files.size() + ".jpg";
            s.files.put(path, photo);
            user.addProperty("PhotoUrl", path);
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("api/interest", r -> {
            if (!s.devices.containsKey(r.param("token"))) return StubServer.Reply.error(401, "Please log in again");
            JsonObject guest = r.json();
            for (String field : new String[]{"wdsname", "wdsemail", "wdstel1", "wdsctycode"}) {
                if (str(guest, field).isEmpty()) return StubServer.Reply.error(400, field + " is required");
            }
            if (!s.data.containsKey("interests")) s.data.put("interests", new JsonArray());
            s.data.get("interests").add(guest);
            return StubServer.Reply.ok(new JsonObject());
        });
        s.route("api/password", r -> {
            JsonObject user = member(s, r);
            JsonObject body = r.json();
            if (user == null || !str(user, "DrnNumber").equals(str(body, "DrnNumber"))) {
                return StubServer.Reply.error(401, "Please log in again");
            }
            if (!str(user, "Password").equals(str(body, "OldPassword"))) {
                return StubServer.Reply.error(400, "The current password is wrong");
            }
            if (str(body, "CurrentPassword").equals(str(body, "OldPassword"))) {
                return StubServer.Reply.error(400, "The new password must differ from the current one");
            }
            user.addProperty("Password", str(body, "CurrentPassword"));
            return StubServer.Reply.ok(new JsonObject());
        });
    }

    /** The token of a session of this member, or "". */
    static String tokenOf(StubServer s, JsonObject user) {
        for (java.util.Map.Entry<String, JsonObject> e : s.members.entrySet()) {
            if (e.getValue() == user) return e.getKey();
        }
        return "";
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
        return s.members.get(r.param("token"));
    }
}
