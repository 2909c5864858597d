// Part of the stand-in backend (see StubServer): DS group figures by month and period, and each
// member's downline, paged. Monthly rows are kept by how many months back they lie, so that "this
// month" always has figures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stubserver.StubServer.str;

class Sales {

    static void register(StubServer s) {
        s.route("api/ds", r -> {
            JsonObject member = Accounts.member(s, r);
            if (member == null || !str(member, "DrnNumber").equals(r.q("drn"))) return StubServer.Reply.error(401, "Please log in again");
            JsonArray rows = new JsonArray();
            double personal = 0, group = 0, se = 0;
            for (JsonElement e : s.data.get("ds")) {
                JsonObject row = e.getAsJsonObject();
                LocalDate month = LocalDate.now().minusMonths(row.get("MonthsAgo").getAsInt());
                if (str(row, "Member").equals(r.q("drn")) && month.getYear() == r.qInt("year")
                        && month.getMonthValue() == r.qInt("month")
                        && (r.qInt("period") == 0 || row.get("Period").getAsInt() == r.qInt("period"))) {
                    rows.add(s.out(row, "Country", "Member", "MonthsAgo", "Period"));
                    personal += row.get("Personal").getAsDouble();
                    group += row.get("DsGroup").getAsDouble();
                    se += row.get("SeGroup").getAsDouble();
                }
            }
            JsonArray reply = new JsonArray();
            if (rows.size() > 0) {
                JsonObject sales = new JsonObject();
                sales.addProperty("SalesCheckId", r.q("drn") + "-" + r.q("year") + "-" + r.q("month") + "-" + r.q("period"));
                sales.addProperty("Personal", Math.round(personal * 100) / 100.0);
                sales.addProperty("DsGroup", Math.round(group * 100) / 100.0);
                sales.addProperty("SeGroup", Math.round(se * 100) / 100.0);
                sales.addProperty("AsAtDate", LocalDate.now().toString());
                sales.add("DsGrpDtl", Content.page(rows, r.qInt("offset"), r.qInt("size")));
                reply.add(sales);
            }
            return StubServer.Reply.ok(reply);
        });
        s.route("api/downline", r -> {
            JsonObject member = Accounts.member(s, r);
            if (member == null || !str(member, "DrnNumber").equals(r.q("drn"))) return StubServer.Reply.error(401, "Please log in again");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data.get("downline")) {
                if (str(e.getAsJsonObject(), "SponsorDrn").equals(r.q("drn"))) rows.add(s.out(e.getAsJsonObject(), "Country"));
            }
            return StubServer.Reply.ok(Content.page(rows, r.qInt("offset"), r.qInt("size")));
        });
    }
}
