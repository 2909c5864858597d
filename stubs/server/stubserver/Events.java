// Part of the stand-in backend (see StubServer): events by country, date range and region, one
// event, and RSVP answers kept per device. Event dates are kept relative to this month, so that
// "this month" always has events.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.str;

class Events {

    static void register(StubServer s) {
        s.route("api/events", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            String sort = r.param("sort");
            int region = sort.matches("-?\\d+") ? Integer.parseInt(sort) : 0;
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement e : s.data.get("events")) {
                JsonObject event = e.getAsJsonObject();
                LocalDate day = start(event).toLocalDate();
                if (event.get("Country").getAsInt() != r.intParam("country")) continue;
                if (!r.param("start").isEmpty() && day.isBefore(LocalDate.parse(r.param("start")))) continue;
                if (!r.param("end").isEmpty() && day.isAfter(LocalDate.parse(r.param("end")))) continue;
                if (region > 0 && event.get("Region").getAsInt() != region) continue;
                matches.add(event);
            }
            matches.sort(Comparator.comparing(Events::start));
            JsonArray list = new JsonArray();
            for (JsonObject event : matches) list.add(reply(s, event, device));
            return StubServer.Reply.ok(Content.page(list, r.intParam("offset"), r.intParam("size")));
        });
        s.route("api/event", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            JsonObject event = find(s, r.param("id"));
            if (event == null) return StubServer.Reply.error(404, "No such event");
            return StubServer.Reply.ok(reply(s, event, device));
        });
        s.route("api/event/rsvp", r -> {
            JsonObject device = s.devices.get(r.param("token"));
            if (device == null) return StubServer.Reply.error(401, "Please log in again");
            JsonObject event = find(s, r.param("id"));
            if (event == null) return StubServer.Reply.error(404, "No such event");
            if (event.get("EventStatus").getAsInt() != 1) return StubServer.Reply.error(400, "This event is closed");
            if (!device.has("Rsvp")) device.add("Rsvp", new JsonObject());
            device.getAsJsonObject("Rsvp").addProperty(r.param("id"), r.param("choice"));
            return StubServer.Reply.ok(new JsonObject());
        });
    }

    static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.data.get("events")) {
            if (str(e.getAsJsonObject(), "EventId").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static LocalDateTime start(JsonObject event) {
        return LocalDate.now().withDayOfMonth(1).plusMonths(event.get("Month").getAsInt())
                .withDayOfMonth(event.get("Day").getAsInt()).atTime(event.get("Hour").getAsInt(), 0);
    }

    /** The event as the app reads it, with ISO dates and this device's answer. */
    static JsonObject reply(StubServer s, JsonObject event, JsonObject device) {
        JsonObject out = s.out(event, "Month", "Day", "Hour", "Hours");
        LocalDateTime start = start(event);
        out.addProperty("StartDate", OffsetDateTime.of(start, ZoneOffset.ofHours(8)).toString());
        out.addProperty("EndDate", OffsetDateTime.of(start.plusHours(event.get("Hours").getAsInt()), ZoneOffset.ofHours(8)).toString());
        out.addProperty("CreateDate", start.minusDays(30).toString());
        JsonObject rsvp = device.has("Rsvp") ? device.getAsJsonObject("Rsvp") : new JsonObject();
        if (rsvp.has(str(event, "EventId"))) out.addProperty("EventChoice", str(rsvp, str(event, "EventId")));
        return out;
    }
}
