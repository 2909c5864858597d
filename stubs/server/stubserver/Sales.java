// Part of the stand-in backend (see StubServer): the sales check, sales history (bills and items),
// bonus statements and yearly bonus, DS group figures by month and period, and each member's
// downline, paged. Monthly rows are kept by how many months back they lie, so that "this month"
// always has figures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.str;

class Sales {

    static void register(StubServer s) {
        s.route("api/ds", r -> {
            JsonObject member = Accounts.member(s, r);
            if (member == null || !str(member, "DrnNumber").equals(r.param("drn"))) return StubServer.Reply.error(401, "Please log in again");
            JsonArray rows = new JsonArray();
            double personal = 0, group = 0, se = 0;
            for (JsonElement e : s.data.get("ds")) {
                JsonObject row = e.getAsJsonObject();
                LocalDate month = LocalDate.now().minusMonths(row.get("MonthsAgo").getAsInt());
                if (str(row, "Member").equals(r.param("drn")) && month.getYear() == r.intParam("year")
                        && month.getMonthValue() == r.intParam("month")
                        && (r.intParam("period") == 0 || row.get("Period").getAsInt() == r.intParam("period"))) {
                    rows.add(s.out(row, "Country", "Member", "MonthsAgo", "Period"));
                    personal += row.get("Personal").getAsDouble();
                    group += row.get("DsGroup").getAsDouble();
                    se += row.get("SeGroup").getAsDouble();
                }
            }
            JsonArray reply = new JsonArray();
            if (rows.size() > 0) {
                JsonObject sales = new JsonObject();
                sales.addProperty("SalesCheckId", r.param("drn") + "-" + r.param("year") + "-" + r.param("month") + "-" + r.param("period"));
                sales.addProperty("Personal", Math.round(personal * 100) / 100.0);
                sales.addProperty("DsGroup", Math.round(group * 100) / 100.0);
                sales.addProperty("SeGroup", Math.round(se * 100) / 100.0);
                sales.addProperty("AsAtDate", LocalDate.now().toString());
                sales.add("DsGrpDtl", Content.page(rows, r.intParam("offset"), r.intParam("size")));
                reply.add(sales);
            }
            return StubServer.Reply.ok(reply);
        });
        s.route("api/sales", r -> {
            if (!signedIn(s, r)) return StubServer.Reply.error(401, "Please log in again");
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.data.get("sales")) {
                JsonObject row = e.getAsJsonObject();
                LocalDate month = monthOf(row);
                if (str(row, "Drn").equals(r.param("drn")) && month.getYear() == r.intParam("year") && month.getMonthValue() == r.intParam("month")
                        && (r.intParam("period") == 0 || row.get("Period").getAsInt() == 0 || row.get("Period").getAsInt() == r.intParam("period"))) {
                    JsonObject card = s.out(row, "Country", "Drn", "MonthsAgo", "Period");
                    LocalDate end = month.withDayOfMonth(month.lengthOfMonth());
                    card.addProperty("AsAtDate", (end.isAfter(LocalDate.now()) ? LocalDate.now() : end) + "T00:00:00");
                    s.serve(str(row, "PDFUrl"));
                    cards.add(card);
                }
            }
            return StubServer.Reply.ok(cards);
        });
        s.route("api/history", r -> {
            if (!signedIn(s, r)) return StubServer.Reply.error(401, "Please log in again");
            LocalDate from = LocalDate.parse(r.param("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            LocalDate to = r.intParam("period") == 1 ? from.withDayOfMonth(15) : from.withDayOfMonth(from.lengthOfMonth());
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement e : s.data.get("bills")) {
                JsonObject bill = e.getAsJsonObject();
                LocalDate day = monthOf(bill).withDayOfMonth(bill.get("Day").getAsInt());
                if (!str(bill, "Drn").equals(r.param("drn")) || day.isBefore(from) || day.isAfter(to)) continue;
                int qty = 0;
                double dp = 0, bv = 0, pv = 0, tax = 0;
                for (JsonElement l : bill.getAsJsonArray("Lines")) {
                    JsonObject line = l.getAsJsonObject();
                    int q = line.get("Qty").getAsInt();
                    qty += q;
                    dp += q * line.get("DP").getAsDouble();
                    bv += q * line.get("BV").getAsDouble();
                    pv += q * line.get("PV").getAsDouble();
                    tax += q * line.get("Tax").getAsDouble();
                    JsonObject item = items.computeIfAbsent(str(line, "ProductCode"), code -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("ProductCode", code);
                        o.addProperty("ProductName", str(line, "ProductName"));
                        o.addProperty("TotalProductQty", 0);
                        o.addProperty("TotalProductDP", 0.0);
                        o.addProperty("TotalProductBV", 0.0);
                        o.addProperty("TotalProductPV", 0.0);
                        o.addProperty("TotalProductTax", "0.00");
                        return o;
                    });
                    item.addProperty("TotalProductQty", item.get("TotalProductQty").getAsInt() + q);
                    item.addProperty("TotalProductDP", item.get("TotalProductDP").getAsDouble() + q * line.get("DP").getAsDouble());
                    item.addProperty("TotalProductBV", item.get("TotalProductBV").getAsDouble() + q * line.get("BV").getAsDouble());
                    item.addProperty("TotalProductPV", item.get("TotalProductPV").getAsDouble() + q * line.get("PV").getAsDouble());
                    item.addProperty("TotalProductTax", String.format("%.2f", Double.parseDouble(str(item, "TotalProductTax")) + q * line.get("Tax").getAsDouble()));
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"BillNumber", "TaxInvoice", "Agent"}) row.add(key, bill.get(key));
                row.addProperty("Date", day + "T00:00:00");
                row.addProperty("DrnNumber", str(bill, "Drn"));
                row.addProperty("TotalQty", qty);
                row.addProperty("TotalDP", dp);
                row.addProperty("TotalBV", bv);
                row.addProperty("TotalPV", pv);
                row.addProperty("TotalTax", String.format("%.2f", tax));
                row.addProperty("BonusMonth", String.valueOf(day.getMonthValue()));
                row.addProperty("BonusYear", String.valueOf(day.getYear()));
                row.addProperty("PDFLink", s.baseUrl + s.serve("files/bills/" + str(bill, "BillNumber") + ".pdf"));
                rows.add(row);
            }
            JsonArray result = new JsonArray();
            if (r.intParam("type") == 1) result = rows;
            if (r.intParam("type") == 2) items.values().forEach(result::add);
            return StubServer.Reply.ok(Content.page(result, r.intParam("offset"), r.intParam("size")));
        });
        s.route("api/bonus", r -> {
            if (!signedIn(s, r)) return StubServer.Reply.error(401, "Please log in again");
            JsonArray statements = new JsonArray();
            for (JsonElement e : s.data.get("bonus")) {
                JsonObject row = e.getAsJsonObject();
                if (!str(row, "Drn").equals(r.param("drn"))) continue;
                LocalDate month = monthOf(row).withDayOfMonth(1);
                JsonObject statement = new JsonObject();
                statement.addProperty("BonusMonth", month + "T00:00:00");
                statement.addProperty("TotalBonus", total(row));
                statement.addProperty("BonusCycle", row.get("Cycle").getAsInt());
                statement.addProperty("PDFLink", s.baseUrl + s.serve("files/bonus/" + r.param("drn") + "-" + month.toString().substring(0, 7) + ".pdf"));
                statements.add(statement);
            }
            return StubServer.Reply.ok(statements);
        });
        s.route("api/bonus/month", r -> {
            if (!signedIn(s, r)) return StubServer.Reply.error(401, "Please log in again");
            LocalDate date = LocalDate.parse(r.param("date"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            JsonArray months = new JsonArray();
            for (JsonElement e : s.data.get("bonus")) {
                JsonObject row = e.getAsJsonObject();
                if (!str(row, "Drn").equals(r.param("drn")) || !monthOf(row).withDayOfMonth(1).equals(date.withDayOfMonth(1))
                        || row.get("Cycle").getAsInt() != r.intParam("cycle")) continue;
                JsonArray displays = new JsonArray();
                for (JsonElement l : row.getAsJsonArray("Lines")) {
                    displays.add(display(str(l.getAsJsonObject(), "DisplayName"), l.getAsJsonObject().get("Amount").getAsDouble()));
                }
                displays.add(display("Total Bonus", total(row)));
                JsonObject month = new JsonObject();
                month.add("BonusDisplays", displays);
                months.add(month);
            }
            return StubServer.Reply.ok(months);
        });
        s.route("api/bonus/years", r -> {
            if (!signedIn(s, r)) return StubServer.Reply.error(401, "Please log in again");
            java.util.TreeSet<Integer> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (JsonElement e : s.data.get("bonus")) {
                if (str(e.getAsJsonObject(), "Drn").equals(r.param("drn"))) years.add(monthOf(e.getAsJsonObject()).getYear());
            }
            JsonArray list = new JsonArray();
            for (int year : years) {
                JsonObject bonus = new JsonObject();
                bonus.addProperty("BonusYear", String.valueOf(year));
                bonus.addProperty("PDFLink", s.baseUrl + s.serve("files/bonus/" + r.param("drn") + "-" + year + ".pdf"));
                list.add(bonus);
            }
            return StubServer.Reply.ok(list);
        });
        s.route("api/downline", r -> {
            JsonObject member = Accounts.member(s, r);
            if (member == null || !str(member, "DrnNumber").equals(r.param("drn"))) return StubServer.Reply.error(401, "Please log in again");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.data.get("downline")) {
                if (str(e.getAsJsonObject(), "SponsorDrn").equals(r.param("drn"))) rows.add(s.out(e.getAsJsonObject(), "Country"));
            }
            return StubServer.Reply.ok(Content.page(rows, r.intParam("offset"), r.intParam("size")));
        });
    }

    /** Whether the request carries the session of the member whose DRN it names. */
    static boolean signedIn(StubServer s, StubServer.Request r) {
        JsonObject member = Accounts.member(s, r);
        return member != null && str(member, "DrnNumber").equals(r.param("drn"));
    }

    static LocalDate monthOf(JsonObject row) {
        return LocalDate.now().minusMonths(row.get("MonthsAgo").getAsInt());
    }

    static double total(JsonObject bonus) {
        double sum = 0;
        for (JsonElement l : bonus.getAsJsonArray("Lines")) sum += l.getAsJsonObject().get("Amount").getAsDouble();
        return Math.round(sum * 100) / 100.0;
    }

    static JsonObject display(String name, double amount) {
        JsonObject display = new JsonObject();
        display.addProperty("DisplayName", name);
        display.addProperty("DisplayValue", String.format("%,.2f", amount));
        return display;
    }
}
