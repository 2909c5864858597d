// Part of the stand-in backend (see StubServer): notifications with read flags kept per device.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

class Notifications {

    static void register(StubServer s) {
        s.route("api/notifications", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.get("notifications")) {
                JsonObject row = s.out(e.getAsJsonObject());
                row.addProperty("IsRead", read(device).contains(row.get("NotificationId")));
                list.add(row);
            }
            return StubServer.Reply.ok(list);
        });
        s.route("api/notifications/read", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            boolean known = false;
            for (JsonElement e : s.data.get("notifications")) {
                known |= str(e.getAsJsonObject(), "NotificationId").equals(r.param("id"));
            }
            if (known && !read(device).contains(new com.google.gson.JsonPrimitive(r.param("id")))) read(device).add(r.param("id"));
            return result(known);
        });
        s.route("api/notifications/readall", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            for (JsonElement e : s.data.get("notifications")) {
                JsonElement id = e.getAsJsonObject().get("NotificationId");
                if (!read(device).contains(id)) read(device).add(id);
            }
            return result(true);
        });
        s.route("api/notifications/unread", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            int unread = 0;
            for (JsonElement e : s.data.get("notifications")) {
                if (!read(device).contains(e.getAsJsonObject().get("NotificationId"))) unread++;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Result", unread);
            return StubServer.Reply.ok(reply);
        });
    }

    /** The ids of the notifications this device has read. */
    static JsonArray read(JsonObject device) {
        if (!device.has("Read")) device.add("Read", new JsonArray());
        return device.getAsJsonArray("Read");
    }

    static StubServer.Reply result(boolean value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", value);
        return StubServer.Reply.ok(reply);
    }
}
