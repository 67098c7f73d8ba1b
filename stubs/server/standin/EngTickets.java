/*
 * The stand-in server's ticket routes (API.md sections B summaries, C, D and E): incidents and
 * service requests kept in the data's "tickets", with lists, details, sub-resources and actions
 * computed from them. Helpers shared with the other routes live in Api.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.Api.*;

class EngTickets {
    static final String T = ITSM + "(incident|servicerequest)/";
    private final StandInServer s;
    private final Api a;

    EngTickets(StandInServer s, Api a) {
        this.s = s;
        this.a = a;
    }

    /** A refusal of a request; answered as {"responseCode":"1","message":...}. */
    static class Refuse extends RuntimeException {
        Refuse(String m) {
            super(m);
        }
    }

    private void route(String method, String path, StandInServer.Handler h) {
        s.route(method, path, r -> {
            try {
                return h.handle(r);
            } catch (Refuse e) {
                return fail(e.getMessage());
            }
        });
    }

    void register() {
        // C. creation helpers
        route("GET", T + "([^/]+)/issuetypes", r -> issueTypes(r, null));
        route("GET", T + "([^/]+)/([^/]+)/getissuetypesreportedentries", r -> issueTypes(r, r.m.group(3)));
        route("GET", ITSM + "ticket/([^/]+)/([^/]+)/geturgency", r -> {
            engagement(r.m.group(1));
            JsonObject u = find(a.list("urgencies"), x -> str(x, "value").equals(str(issue(r.m.group(2), null), "urgencyId")));
            return ok(obj("urgency", obj("label", str(u, "label"), "value", str(u, "value"))));
        });
        route("GET", T + "([^/]+)/([^/]+)/([^/]+)/getpriority", r -> {
            engagement(r.m.group(2));
            JsonObject p = priority(computedPriority(r.m.group(3), r.m.group(4)));
            return ok(obj("priority", obj("label", str(p, "label"), "value", str(p, "value"))));
        });
        route("GET", ITSM + "incident/config/autoassignment/reportedIssueType/([^/]+)", r -> {
            JsonObject g = a.byId("groups", str(issue(r.m.group(1), null), "groupId"));
            return ok(obj("id", str(g, "id"), "name", str(g, "name")));
        });
        route("GET", T + "([^/]+)/getdeliverycontactsbycustomer", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : objects(arr(customer(r, r.m.group(2)), "contacts")))
                out.add(obj("id", str(k, "id"), "firstname", str(k, "firstname"), "lastname", str(k, "lastname"), "phone", str(k, "phone"), "emailid", str(k, "emailid")));
            return ok(obj("deliverycontacts", out));
        });
        // #40: the app passes the customer id; an engagement id works as well
        route("GET", T + "([^/]+)/defaultci", r -> {
            String id = r.m.group(2);
            JsonObject c = find(a.list("customers"), x -> str(x, "id").equals(id) || str(x, "engagementId").equals(id));
            if (c == null || !a.customersOf(a.me(r)).contains(c)) throw new Refuse("no customer or engagement " + id);
            JsonArray out = new JsonArray();
            for (JsonObject ci : objects(arr(c, "configItems")))
                if (ci.has("default") && ci.get("default").getAsBoolean())
                    out.add(obj("id", str(ci, "id"), "name", str(ci, "name"), "engagementId", str(c, "engagementId"),
                            "impactId", str(ci, "impactId"), "impactName", str(ci, "impact")));
            return ok(out);
        });
        route("POST", T + "(customercreate)?", this::create);

        // D. lists and dashboards
        route("GET", T + "([^/]+)/customer/summary/native", r -> {
            String cust = r.m.group(2), group = r.query.getOrDefault("resolvergroup", "");
            String code = r.query.getOrDefault("filterCode", "").isEmpty() ? "open" : r.query.get("filterCode");
            JsonObject me = a.me(r);
            spec(code);
            return page(r, tickets(r.m.group(1), me).filter(t -> (cust.isEmpty() || cust.equals("0") || str(t, "customerId").equals(cust))
                    && (group.isEmpty() || str(t, "groupId").equals(group)) && matches(t, code, me)).collect(Collectors.toList()));
        });
        route("POST", "/itsmv1/api/csp/([12])/search/native", r -> {
            JsonObject me = a.me(r);
            return page(r, searched(tickets(r.m.group(1).equals("1") ? "incident" : "servicerequest", me), r, me));
        });
        route("POST", T + "search/advanced(/native)?", r -> {
            JsonObject me = a.me(r);
            String code = r.query.getOrDefault("filterCode", "all");
            spec(code);
            return page(r, searched(tickets(r.m.group(1), me).filter(t -> matches(t, code, me)), r, me));
        });
        route("GET", ITSM + "masterdata/group/summarycount", r -> {
            JsonObject me = a.me(r);
            List<JsonObject> groups = objects(a.list("groups"));
            List<JsonObject> mine = groups.stream().filter(g -> has(arr(g, "members"), str(me, "userName"))).collect(Collectors.toList());
            JsonArray out = new JsonArray();
            for (JsonObject g : mine.isEmpty() ? groups : mine) {
                Predicate<JsonObject> in = t -> str(t, "groupId").equals(str(g, "id"));
                out.add(obj("id", str(g, "id"), "name", str(g, "name"),
                        "openIncidentCount", String.valueOf(tickets("incident", me).filter(in).filter(t -> matches(t, "open", me)).count()),
                        "openRequestCount", String.valueOf(tickets("servicerequest", me).filter(in).filter(t -> matches(t, "open", me)).count()),
                        "incidents", buckets("incident", me, in), "requests", buckets("servicerequest", me, in)));
            }
            return ok(out);
        });
        route("GET", ITSM + "dashboard/csp/(incident|servicerequest)/status", r -> {
            JsonObject me = a.me(r);
            Set<String> names = objects(a.list("ticketStatuses")).stream().map(x -> str(x, "displayNameForCustomer")).collect(Collectors.toCollection(LinkedHashSet::new));
            JsonArray out = new JsonArray();
            for (JsonObject c : a.customersOf(me)) {
                JsonArray counts = new JsonArray();
                for (String n : names)
                    counts.add(obj("status", n, "count", String.valueOf(tickets(r.m.group(1), me)
                            .filter(t -> str(t, "customerId").equals(str(c, "id")) && customerStatus(t).equals(n)).count())));
                out.add(obj("customerName", str(c, "name"), "customerId", str(c, "id"), "customerStatusCount", counts));
            }
            return obj("status", "success", "message", "ok", "data", obj("statusCounts", out));
        });

        // D. details and read-only sub-resources
        route("GET", ITSM + "incident/details/([^/]+)", r -> {
            // an incident's number alone (an RCA's ticketSource, RcaActivity's TICKET_ID) names it too
            JsonObject t = ticket(r, r.m.group(1).matches("\\d+") ? "INC" + r.m.group(1) : r.m.group(1));
            return new StandInServer.Reply(200, new Gson().toJson(okMsg("", details(t)))).header("ETag", etag(t));
        });
        route("GET", T + "getworklogstatuses", r -> ok(obj("worklogstatuses", a.list("worklogStatuses"))));
        route("GET", T + "getworklogtypes", r -> ok(obj("worklogtypes", a.list("worklogTypes"))));
        route("GET", T + "([^/]+)/comments", r -> {
            List<JsonObject> cs = newestFirst(arr(ticket(r, r.m.group(2)), "comments"), "createdTime");
            int size = intq(r, "size", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : size > 0 ? slice(cs, 0, size) : cs) {
                JsonArray atts = new JsonArray();
                for (String id : strings(arr(c, "attachments"))) {
                    JsonObject at = a.byId("attachments", id);
                    if (at != null) atts.add(obj("id", id, "filename", str(at, "filename"), "url", base(r) + ITSM.substring(1) + "attachment/download/" + id));
                }
                out.add(obj("commentId", str(c, "commentId"), "comment", str(c, "comment"), "createdTime", str(c, "createdTime"),
                        "commentType", str(c, "commentType"), "createdBy", person(str(c, "createdBy")), "attachments", atts));
            }
            return ok(obj("comments", out));
        });
        route("GET", T + "([^/]+)/auditentries/?", r -> {
            // a customer portal ticket (INC00100.., RITM..) keeps its own trail
            JsonArray portal = RcaPortalApi.auditOf(s, a, r, r.m.group(1).equals("incident"), r.m.group(2));
            List<JsonObject> all = newestFirst(portal != null ? portal : arr(ticket(r, r.m.group(2)), "audit"), "createdTimeInApp");
            int page = intq(r, "page", 0), size = intq(r, "size", 20);
            JsonArray out = new JsonArray();
            for (JsonObject e : slice(all, page, size))
                out.add(obj("message", str(e, "message"), "createdTimeInApp", str(e, "createdTimeInApp"), "createdBy", a.fullName(str(e, "createdBy"))));
            return ok(obj("auditentries", out, "pagination", pagination(all.size(), page, size)));
        });
        route("GET", T + "([^/]+)/gettickettorelatedci", r -> {
            JsonArray out = new JsonArray();
            for (String id : strings(arr(ticket(r, r.m.group(2)), "relatedCiIds"))) {
                JsonObject[] f = a.ci(id);
                if (f != null)
                    out.add(obj("id", id, "name", str(f[1], "name"), "location", str(f[1], "location"), "category", str(f[1], "category"),
                            "service", str(f[1], "service"), "comissionedDate", str(f[1], "commissionedDate"), "status", str(f[1], "status")));
            }
            return ok(out);
        });
        route("GET", T + "([^/]+)/vendordockets", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : objects(arr(ticket(r, r.m.group(2)), "vendorDockets")))
                out.add(obj("vendorId", str(d, "vendorId"), "vendorName", str(vendor(str(d, "vendorId")), "label"), "docketNo", str(d, "docketNo"),
                        "docketRaisedOn", str(d, "docketRaisedOn"), "docketResponse", str(d, "docketResponse"), "docketResolvedOn", str(d, "docketResolvedOn")));
            return ok(obj("vendorDockets", out));
        });
        route("GET", T + "([^/]+)/([^/]+)/getleafissuetypes", r -> {
            ticket(r, r.m.group(2));
            JsonArray out = new JsonArray();
            for (JsonObject i : objects(a.list("issueTypes")))
                if (str(i, "parentId").equals(r.m.group(3))) out.add(obj("value", str(i, "id"), "label", str(i, "label")));
            return ok(obj("issuetype", out));
        });
        route("GET", T + "([^/]+)/resolveticket/data", r ->
                ok(obj("sla_breach_reason", a.list("slaBreachReasons"), "slaBreached", String.valueOf(breached(ticket(r, r.m.group(2)))))));
        route("GET", T + "([^/]+)/worklog", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : newestFirst(arr(ticket(r, r.m.group(2)), "worklog"), "createdTime")) {
                JsonObject at = a.byId("attachments", str(w, "attachmentId"));
                out.add(obj("worklogId", str(w, "worklogId"), "description", str(w, "description"), "estimatedHour", str(w, "estimatedHour"),
                        "createdTime", str(w, "createdTime"), "type", label("worklogTypes", str(w, "type")), "status", label("worklogStatuses", str(w, "status")),
                        "category", str(w, "category"), "attachment", at == null ? null : obj("id", str(at, "id"), "filename", str(at, "filename")),
                        "createdBy", person(str(w, "createdBy"))));
            }
            return ok(obj("worklogEntries", out));
        });
        route("GET", T + "([^/]+)/actionbuttons", r -> {
            JsonObject t = ticket(r, r.m.group(2)), out = new JsonObject();
            for (var e : s.data().getAsJsonObject("actions").entrySet())
                if (allowed(t, e.getValue().getAsJsonObject()) == null)
                    out.addProperty(str(e.getValue().getAsJsonObject(), "key"), str(e.getValue().getAsJsonObject(), "label"));
            return ok(out);
        });
        route("GET", T + "([^/]+)/getapprovals", r -> ok(obj("runtimeapproval", arr(ticket(r, r.m.group(2)), "approvals"))));

        // E. actions
        route("POST", T + "([^/]+)/comments", r -> {
            JsonObject t = ticket(r, r.m.group(2)), b = r.json(), me = a.me(r);
            String text = val(b, "comment");
            if (text.isEmpty()) throw new Refuse("comment is required");
            addComment(t, me, text, val(b, "type").isEmpty() ? "public" : val(b, "type"), attachmentIds(arr(b, "attachmentIds")));
            audit(t, me, "Comment added by " + name(me));
            return okMsg("Comment added");
        });
        route("POST", T + "([^/]+)/([a-z]+)", this::action);
        route("POST", ITSM + "attachment/add/ticket/([^/]+)/([^/]+)", r -> {
            JsonObject t = ticket(r, r.m.group(1)), me = a.me(r);
            String file = decode(r.m.group(2));
            List<JsonObject> same = objects(a.list("attachments")).stream()
                    .filter(x -> str(x, "filename").equals(file) && !has(arr(t, "attachments"), str(x, "id"))).collect(Collectors.toList());
            if (same.isEmpty()) throw new Refuse("no uploaded attachment named " + file);
            arr(t, "attachments").add(str(same.get(same.size() - 1), "id"));
            audit(t, me, "Attachment " + file + " added by " + name(me));
            return okMsg("Attachment added");
        });
        route("POST", ITSM + "ticket/removeTicketAttachment/([^/]+)/([^/]+)", r -> {
            JsonObject t = ticket(r, r.m.group(1)), me = a.me(r);
            String id = r.m.group(2);
            if (!arr(t, "attachments").remove(new com.google.gson.JsonPrimitive(id))) throw new Refuse("attachment " + id + " is not on " + str(t, "id"));
            audit(t, me, "Attachment " + str(a.byId("attachments", id), "filename") + " removed by " + name(me));
            return okMsg("Attachment removed");
        });
        route("POST", ITSM + "mobile/(feedback|email)", r -> {
            JsonObject b = r.json();
            if (val(b, "subject").isEmpty() || val(b, "body").isEmpty()) throw new Refuse("subject and body are required");
            JsonObject f = b.deepCopy();
            f.addProperty("kind", r.m.group(1));
            f.addProperty("from", str(a.me(r), "userName"));
            f.addProperty("time", now());
            a.list("feedback").add(f);
            return okMsg(r.m.group(1).equals("email") ? "E-mail sent" : "Thank you for your feedback");
        });
    }

    // ---------------------------------------------------------------- creation

    private Object create(StandInServer.Req r) {
        String type = r.m.group(1);
        boolean byCustomer = r.m.group(2) != null;
        JsonObject b = r.json(), me = a.me(r);
        JsonObject c = customer(r, val(b, "customerId"));
        JsonObject issue = issue(val(b, "reportedIssuetypeId"), type);
        if (val(b, "title").isEmpty()) throw new Refuse("title is required");
        String ciId = val(b, "ciId");
        JsonObject[] ci = ciId.isEmpty() ? null : a.ci(ciId);
        if (!ciId.isEmpty() && (ci == null || ci[0] != c)) throw new Refuse("configuration item " + ciId + " is not one of " + str(c, "name"));
        String impact = !val(b, "impactId").isEmpty() ? val(b, "impactId") : ci != null ? str(ci[1], "impactId") : "2";
        String urgency = !val(b, "urgencyId").isEmpty() ? val(b, "urgencyId") : str(issue, "urgencyId");
        String prio = !val(b, "priorityId").isEmpty() ? val(b, "priorityId") : computedPriority(urgency, impact);
        priority(prio);
        JsonArray atts = attachmentIds(arr(b, "attachments"));
        JsonArray related = new JsonArray();
        for (String id : strings(arr(b, "relatedCiIds")))
            if (a.ci(id) == null) throw new Refuse("no configuration item " + id);
            else related.add(id);
        List<String> approvers = type.equals("servicerequest") ? strings(arr(issue, "approvers")) : List.of();
        String status = !approvers.isEmpty() ? "11" : byCustomer ? "1" : "3";
        JsonArray tickets = a.list("tickets");
        String id = nextId(tickets, "id", type.equals("incident") ? "INC" : "SR", 4, 0);
        JsonObject requestor = byCustomer ? obj("name", name(me), "email", str(me, "email"), "ccEmail", "", "phone", str(me, "phone"))
                : obj("name", val(b, "requestor"), "email", val(b, "requestorEmail"), "ccEmail", val(b, "requestorCCEmail"), "phone", val(b, "requestorPhone"));
        JsonObject t = obj("id", id, "displayId", id, "type", type, "title", val(b, "title"), "description", val(b, "description"),
                "statusId", status, "priorityId", prio, "urgencyId", urgency, "impactId", impact, "customerId", str(c, "id"),
                "engagementId", val(b, "engagementId").isEmpty() ? str(c, "engagementId") : val(b, "engagementId"), "ciId", ciId,
                "relatedCiIds", related, "reportedIssueTypeId", str(issue, "id"), "groupId", str(issue, "groupId"), "owner", "",
                "createdBy", str(me, "userName"), "createdTime", now(), "serviceAffectedTime", now(), "requestor", requestor,
                "ticketSourceId", val(b, "ticketSourceId"), "supportTypeId", val(b, "supportTypeId"), "reachedBy", val(b, "reachedBy"),
                "ticketCategory", val(b, "ticketCategory"), "faqs", arr(b, "faqs"), "attachments", atts,
                "comments", new JsonArray(), "audit", new JsonArray(), "worklog", new JsonArray(), "vendorDockets", new JsonArray(), "approvals", new JsonArray());
        tickets.add(t);
        audit(t, me, typeName(t) + " " + id + " created by " + name(me) + ", assigned to group " + str(group(t), "name"));
        for (String u : approvers) {
            JsonObject au = a.user(u);
            arr(t, "approvals").add(obj("id", String.valueOf(arr(t, "approvals").size() + 1), "userid", u, "email", str(au, "email"),
                    "approvalreason", str(issue, "label") + " needs customer approval", "approvalstatus", "Pending", "notificationsent", "true"));
            a.notify(u, "TICKET-APPROVAL", id, prioLabel(t), "Service request " + id + " awaits your approval", str(issue, "label") + " for " + str(c, "name"));
        }
        for (String u : strings(arr(group(t), "members")))
            if (!u.equals(str(me, "userName")))
                a.notify(u, type.equals("incident") ? "INC-NEW" : "SR-NEW", id, prioLabel(t), "New " + typeName(t).toLowerCase() + " " + id,
                        str(c, "name") + ": " + str(issue, "label") + " (" + prioLabel(t) + ") in " + str(group(t), "name"));
        return okMsg(typeName(t) + " " + id + " created", obj("ticketId", id));
    }

    // ---------------------------------------------------------------- actions

    private Object action(StandInServer.Req r) {
        String name = r.m.group(3);
        JsonObject actions = s.data().getAsJsonObject("actions");
        if (actions == null || !actions.has(name)) return notFound("no ticket action " + name);
        JsonObject spec = actions.getAsJsonObject(name), t = ticket(r, r.m.group(2)), b = r.json(), me = a.me(r);
        String refusal = allowed(t, spec);
        if (refusal != null) throw new Refuse(refusal);
        String who = name(me), id = str(t, "id"), note = "";
        switch (name) {
            case "validate": {
                JsonObject issue = issue(val(b, "reportedIssueTypeId"), str(t, "type"));
                String ci = val(b, "ciId");
                if (!ci.isEmpty() && (a.ci(ci) == null || !str(a.ci(ci)[0], "id").equals(str(t, "customerId"))))
                    throw new Refuse("configuration item " + ci + " is not one of the ticket's customer");
                if (!ci.isEmpty()) t.addProperty("ciId", ci);
                t.addProperty("reportedIssueTypeId", str(issue, "id"));
                t.addProperty("groupId", str(issue, "groupId"));
                t.add("faqs", arr(b, "faqs"));
                note = "issue type " + str(issue, "label") + ", group " + str(group(t), "name");
                break;
            }
            case "accept":
                if (str(t, "owner").isEmpty()) t.addProperty("owner", str(me, "userName"));
                note = "owner " + a.fullName(str(t, "owner"));
                break;
            case "pendingwithvendor": {
                JsonObject v = vendor(val(b, "vendorId"));
                if (v == null) throw new Refuse("no vendor " + val(b, "vendorId"));
                t.add("pendingVendor", obj("vendorId", str(v, "value"), "remarks", val(b, "remarks"), "since", now()));
                note = "with " + str(v, "label") + (val(b, "remarks").isEmpty() ? "" : ": " + val(b, "remarks"));
                break;
            }
            case "pendingwithuser":
            case "plannedactivity":
                if (name.equals("plannedactivity")) {
                    if (val(b, "activityEndTime").isEmpty()) throw new Refuse("activityEndTime is required");
                    t.addProperty("activityEndTime", val(b, "activityEndTime"));
                    note = "until " + val(b, "activityEndTime");
                }
                if (!val(b, "remarks").isEmpty()) note += (note.isEmpty() ? "" : ", ") + val(b, "remarks");
                break;
            case "reassign":
            case "shifthandover": {
                JsonObject g = name.equals("reassign") ? a.byId("groups", val(b, "assigneeGroupId")) : group(t);
                if (g == null) throw new Refuse("no group " + val(b, "assigneeGroupId"));
                String owner = val(b, "owner");
                if (name.equals("shifthandover") && owner.isEmpty()) throw new Refuse("owner is required");
                if (!owner.isEmpty() && !has(arr(g, "members"), owner)) throw new Refuse(owner + " is not a member of " + str(g, "name"));
                t.addProperty("groupId", str(g, "id"));
                t.addProperty("owner", owner);
                note = "to " + str(g, "name") + (owner.isEmpty() ? "" : ", owner " + a.fullName(owner)) + (val(b, "reason").isEmpty() ? "" : ": " + val(b, "reason"));
                for (String u : owner.isEmpty() ? strings(arr(g, "members")) : List.of(owner))
                    if (!u.equals(str(me, "userName")))
                        a.notify(u, "INC-ASSIGN", id, prioLabel(t), typeName(t) + " " + id + " assigned", id + " was assigned to " + (owner.isEmpty() ? str(g, "name") : "you"));
                break;
            }
            case "updatepriority": {
                String before = prioLabel(t);
                t.addProperty("priorityId", str(priority(val(b, "priorityId")), "value"));
                note = "from " + before + " to " + prioLabel(t) + (val(b, "comment").isEmpty() ? "" : ": " + val(b, "comment"));
                if (!val(b, "comment").isEmpty()) addComment(t, me, val(b, "comment"), val(b, "type").isEmpty() ? "private" : val(b, "type"), new JsonArray());
                Set<String> to = new LinkedHashSet<>(strings(arr(group(t), "members")));
                to.add(str(t, "owner"));
                for (String u : to)
                    if (!u.equals(str(me, "userName")))
                        a.notify(u, "INC-UPDATE-PRIORITY", id, prioLabel(t), "Priority of " + id + " changed", "Priority changed " + note);
                break;
            }
            case "updaterequestor":
                t.add("requestor", obj("name", val(b, "requestor"), "email", val(b, "requestorEmail"), "ccEmail", val(b, "requestorCCEmail"), "phone", val(b, "requestorPhone")));
                note = val(b, "requestor") + " <" + val(b, "requestorEmail") + ">";
                break;
            case "updaterfo":
            case "resolve": {
                String leaf = val(b, "issueTypeId");
                if (name.equals("resolve") && val(b, "resolutionSummary").isEmpty()) throw new Refuse("resolutionSummary is required");
                if (!leaf.isEmpty() && str(t, "type").equals("incident")) {
                    JsonObject i = a.byId("issueTypes", leaf);
                    if (i == null || (name.equals("updaterfo") && !str(i, "parentId").equals(str(t, "reportedIssueTypeId"))))
                        throw new Refuse("issue type " + leaf + " is not a resolution tier of " + id);
                    t.addProperty("resolutionIssueTypeId", leaf);
                    t.addProperty("rootCause", str(i, "label"));
                    note = str(i, "label");
                }
                if (name.equals("resolve")) {
                    t.add("resolution", obj("typeId", val(b, "resolutionTypeId"), "summary", val(b, "resolutionSummary"),
                            "slaBreachReason", val(b, "slaBreachReason"), "slaBreachComments", val(b, "slaBreachComments")));
                    t.addProperty("resolvedTime", now());
                    note = val(b, "resolutionSummary");
                }
                break;
            }
            case "reopen":
                t.remove("resolvedTime");
                break;
            case "onsnotify":
                arr(t, "onsNotifications").add(obj("subject", val(b, "subject"), "message", val(b, "message"), "requestorEmail", arr(b, "requestorEmail"),
                        "ccEmailList", arr(b, "ccEmailList"), "bccEmailList", arr(b, "bccEmailList"), "sentBy", str(me, "userName"), "time", now()));
                note = "to " + String.join(", ", strings(arr(b, "requestorEmail")));
                break;
            case "addvendordocketnum": {
                JsonObject v = vendor(val(b, "vendorId"));
                if (v == null || val(b, "vendorDocketNum").isEmpty()) throw new Refuse("vendorId and vendorDocketNum are required");
                arr(t, "vendorDockets").add(obj("vendorId", str(v, "value"), "docketNo", val(b, "vendorDocketNum"), "docketRaisedOn", val(b, "docketRaisedOn"),
                        "docketResponse", val(b, "docketResponse"), "docketResolvedOn", val(b, "docketResolvedOn")));
                note = str(v, "label") + " docket " + val(b, "vendorDocketNum");
                break;
            }
            case "worklog": {
                if (val(b, "description").isEmpty()) throw new Refuse("description is required");
                String att = val(b, "attachmentId").equals("0") ? "" : val(b, "attachmentId");
                if (!att.isEmpty() && a.byId("attachments", att) == null) throw new Refuse("no attachment " + att);
                JsonArray w = arr(t, "worklog");
                w.add(obj("worklogId", nextId(w, "worklogId", "", 0, 0), "description", val(b, "description"), "estimatedHour", val(b, "estimatedHour"),
                        "type", val(b, "type"), "status", val(b, "status"), "category", val(b, "worklogCatagory"), "attachmentId", att.isEmpty() ? null : att,
                        "createdBy", str(me, "userName"), "createdTime", now()));
                note = val(b, "estimatedHour") + " h: " + val(b, "description");
                break;
            }
            case "cancel":
            case "reject":
            case "approve": {
                if (!val(b, "comment").isEmpty()) addComment(t, me, val(b, "comment"), val(b, "type").isEmpty() ? "private" : val(b, "type"), new JsonArray());
                note = val(b, "comment");
                if (name.equals("cancel")) break;
                List<JsonObject> pending = objects(arr(t, "approvals")).stream().filter(x -> str(x, "approvalstatus").equals("Pending")).collect(Collectors.toList());
                if (pending.isEmpty()) throw new Refuse(id + " has no pending approval");
                JsonObject ap = pending.stream().filter(x -> str(x, "userid").equals(str(me, "userName"))).findFirst().orElse(pending.get(0));
                ap.addProperty("approvalstatus", name.equals("approve") ? "Approved" : "Rejected");
                ap.addProperty("approvedtime", now());
                ap.addProperty("approvedBy", str(me, "userName"));
                note = "approval of " + a.fullName(str(ap, "userid")) + (note.isEmpty() ? "" : ": " + note);
                if (name.equals("approve") && pending.size() == 1) setStatus(t, me, "3");
                break;
            }
            default:
                break;
        }
        audit(t, me, str(spec, "label") + " by " + who + (note.isEmpty() ? "" : " (" + note + ")"));
        if (!str(spec, "to").isEmpty()) setStatus(t, me, str(spec, "to"));
        return okMsg(str(spec, "label") + " done for " + id);
    }

    /** Why an action is not possible on the ticket now, or null when it is. */
    private String allowed(JsonObject t, JsonObject spec) {
        if (!str(spec, "type").isEmpty() && !str(spec, "type").equals(str(t, "type")))
            return str(spec, "label") + " is not available for a " + typeName(t).toLowerCase();
        if (!has(arr(spec, "from"), str(t, "statusId")))
            return str(t, "id") + " is " + statusName(t) + ": " + str(spec, "label") + " is not possible";
        return null;
    }

    private void setStatus(JsonObject t, JsonObject me, String to) {
        String before = statusName(t);
        t.addProperty("statusId", to);
        audit(t, me, "Status changed from " + before + " to " + statusName(t));
    }

    private void audit(JsonObject t, JsonObject me, String message) {
        arr(t, "audit").add(obj("message", message, "createdTimeInApp", now(), "createdBy", str(me, "userName")));
    }

    private void addComment(JsonObject t, JsonObject me, String text, String type, JsonArray atts) {
        JsonArray cs = arr(t, "comments");
        cs.add(obj("commentId", nextId(cs, "commentId", "", 0, 0), "comment", text, "commentType", type, "createdBy", str(me, "userName"),
                "createdTime", now(), "attachments", atts));
        for (String id : strings(atts)) if (!has(arr(t, "attachments"), id)) arr(t, "attachments").add(id);
    }

    /** The ids (numbers in the request) as strings, each an existing attachment. */
    private JsonArray attachmentIds(JsonArray in) {
        JsonArray out = new JsonArray();
        for (String id : strings(in)) {
            if (a.byId("attachments", id) == null) throw new Refuse("no attachment " + id);
            out.add(id);
        }
        return out;
    }

    // ---------------------------------------------------------------- views

    private JsonObject details(JsonObject t) {
        JsonObject c = a.byId("customers", str(t, "customerId"));
        JsonObject[] f = a.ci(str(t, "ciId"));
        JsonObject ci = f == null ? new JsonObject() : f[1], g = group(t), issue = a.byId("issueTypes", str(t, "reportedIssueTypeId"));
        JsonObject owner = a.user(str(t, "owner")), creator = a.user(str(t, "createdBy")), req = t.getAsJsonObject("requestor");
        JsonArray atts = new JsonArray();
        for (String id : strings(arr(t, "attachments"))) {
            JsonObject at = a.byId("attachments", id);
            if (at != null) atts.add(obj("id", id, "filename", str(at, "filename"), "createdTime", str(at, "createdTime"), "attachedBy", person(str(at, "attachedBy"))));
        }
        boolean breached = breached(t), running = has(arr(spec("open"), "status"), str(t, "statusId"));
        JsonObject sla = obj("responseSlaStatus", Integer.parseInt(str(t, "statusId")) >= 4 ? "Met" : breached ? "Breached" : "Within SLA",
                "resolutionSlaStatus", breached ? "Breached" : "Within SLA", "resolutionSlaExpires", expires(t),
                "resolutionClockStatus", !running ? "Stopped" : str(t, "statusId").equals("7") ? "Paused" : "Running",
                "timeToResolve", String.valueOf(Math.max(0, minutesBetween(now(), expires(t)))), "resolvedTime", str(t, "resolvedTime"),
                "resolutionSloTimeInMin", str(priority(str(t, "priorityId")), "resolutionMinutes"), "override", breached);
        return obj("ticketId", str(t, "id"), "displayId", str(t, "displayId"), "title", str(t, "title"), "description", str(t, "description"),
                "activityEndTime", str(t, "activityEndTime"), "ciServiceName", str(ci, "service"), "reportedIssue", str(issue, "label"),
                "reportedIssueId", str(issue, "id"), "customerType", str(c, "customerType"), "createdTime", str(t, "createdTime"),
                "customerName", str(c, "name"), "customerId", str(c, "id"), "ticketCategory", str(t, "ticketCategory"), "status", statusName(t),
                "customerStatus", customerStatus(t), "rootCause", str(t, "rootCause"), "ticketType", typeName(t), "serviceAffectedTime", str(t, "serviceAffectedTime"),
                "priority", obj("id", str(t, "priorityId"), "name", prioLabel(t)),
                "urgency", obj("id", str(t, "urgencyId"), "name", label("urgencies", str(t, "urgencyId"))),
                "primaryCi", obj("id", str(ci, "id"), "name", str(ci, "name"), "category", str(ci, "category"), "ip", str(ci, "ip"), "location", str(ci, "location")),
                "owner", obj("userid", str(owner, "userName"), "email", str(owner, "email"), "firstname", str(owner, "firstName"), "lastname", str(owner, "lastName")),
                "group", obj("id", str(g, "id"), "name", str(g, "name")), "ticketSla", sla,
                "createdBy", creator != null ? obj("userid", str(creator, "userName"), "email", str(creator, "email"), "firstname", str(creator, "firstName"), "lastname", str(creator, "lastName"))
                        : obj("userid", str(t, "createdBy"), "email", "", "firstname", str(t, "createdBy"), "lastname", ""),
                "requestorInfo", obj("name", str(req, "name"), "email", str(req, "email"), "ccEmail", str(req, "ccEmail"), "phone", str(req, "phone")),
                "supportInfo", obj("contactMode", label("modesOfContact", str(t, "reachedBy")), "reachedBy", str(req, "name")),
                "attachments", atts, "rca", RcaPortalApi.rcaOf(s.data(), str(t, "id")));
    }

    private JsonObject listItem(JsonObject t) {
        JsonObject c = a.byId("customers", str(t, "customerId"));
        return obj("id", str(t, "id"), "displayId", str(t, "displayId"), "customerName", str(c, "name"), "customerId", str(c, "id"),
                "title", str(t, "title"), "priorityName", prioLabel(t), "createdTime", str(t, "createdTime"), "status", statusName(t),
                "customerStatus", customerStatus(t), "assignedTo", str(t, "owner").isEmpty() ? "" : a.fullName(str(t, "owner")),
                "groupName", str(group(t), "name"), "ticketTypeName", typeName(t), "reportedIssueType", label("issueTypes", str(t, "reportedIssueTypeId")));
    }

    private JsonObject page(StandInServer.Req r, List<JsonObject> all) {
        all.sort(Comparator.comparing((JsonObject t) -> str(t, "createdTime")).thenComparing(t -> str(t, "id")).reversed());
        int page = intq(r, "page", 0), size = intq(r, "size", 25);
        JsonArray out = new JsonArray();
        for (JsonObject t : slice(all, page, size)) out.add(listItem(t));
        return ok(obj("tickets", out, "pagination", pagination(all.size(), page, size)));
    }

    private static JsonObject pagination(int n, int page, int size) {
        return obj("totalPages", String.valueOf(pages(n, size)), "totalElements", String.valueOf(n), "number", String.valueOf(page), "size", String.valueOf(size));
    }

    /** 13 buckets, one per status in ticketStatuses order: index 2 assigned, 6 pending, 12 reopened. */
    private JsonArray buckets(String type, JsonObject me, Predicate<JsonObject> in) {
        JsonArray out = new JsonArray();
        for (JsonObject st : objects(a.list("ticketStatuses")))
            out.add(obj("statusId", str(st, "id"), "status", str(st, "name"), "count",
                    String.valueOf(tickets(type, me).filter(in).filter(t -> str(t, "statusId").equals(str(st, "id"))).count())));
        return out;
    }

    private JsonObject person(String userName) {
        JsonObject u = a.user(userName);
        return u == null ? obj("userid", userName, "firstname", userName, "lastname", "")
                : obj("userid", str(u, "userName"), "firstname", str(u, "firstName"), "lastname", str(u, "lastName"));
    }

    // ---------------------------------------------------------------- filters and search

    /** The tickets of one type the user may see: ENG all, CUS/TAM their customers'. */
    private java.util.stream.Stream<JsonObject> tickets(String type, JsonObject me) {
        Set<String> custs = a.customersOf(me).stream().map(c -> str(c, "id")).collect(Collectors.toSet());
        return objects(a.list("tickets")).stream().filter(t -> str(t, "type").equals(type) && custs.contains(str(t, "customerId")));
    }

    private JsonObject spec(String code) {
        JsonObject codes = s.data().getAsJsonObject("filterCodes");
        if (codes == null || !codes.has(code)) throw new Refuse("unknown filterCode " + code);
        return codes.getAsJsonObject(code);
    }

    /** Whether a ticket is in a filter code's set (see filterCodes in data.json). */
    private boolean matches(JsonObject t, String code, JsonObject me) {
        JsonObject f = spec(code);
        String user = str(me, "userName");
        return (!f.has("status") || has(arr(f, "status"), str(t, "statusId")))
                && (!f.has("customerStatus") || has(arr(f, "customerStatus"), customerStatus(t)))
                && (!f.has("priority") || has(arr(f, "priority"), str(t, "priorityId")))
                && (!f.has("owner") || str(t, "owner").equals(str(f, "owner").equals("me") ? user : ""))
                && (!f.has("createdBy") || str(t, "createdBy").equalsIgnoreCase(user))
                && (!f.has("slaBreached") || breached(t) == f.get("slaBreached").getAsBoolean())
                && (!f.has("approval") || objects(arr(t, "approvals")).stream().anyMatch(x -> has(arr(f, "approval"), str(x, "approvalstatus"))));
    }

    /** The tickets matching every param of the body's "params" (#44 CSP and #45). */
    private List<JsonObject> searched(java.util.stream.Stream<JsonObject> in, StandInServer.Req r, JsonObject me) {
        List<JsonObject> params = objects(arr(r.json(), "params"));
        for (JsonObject p : params)
            if (str(p, "field").equals("statusesForCSP")) for (String code : strings(arr(p, "values"))) spec(code);
            else if (field(new JsonObject(), str(p, "field")) == null) throw new Refuse("unknown search field " + str(p, "field"));
        return in.filter(t -> params.stream().allMatch(p -> {
            String f = str(p, "field");
            if (f.equals("statusesForCSP")) return strings(arr(p, "values")).stream().anyMatch(code -> matches(t, code, me));
            if (f.equals("customer") && (str(p, "value").equals("0") || str(p, "value").isEmpty()) && !p.has("values")) return true;
            return test(p, field(t, f));
        })).collect(Collectors.toList());
    }

    private String field(JsonObject t, String f) {
        switch (f) {
            case "type": return str(t, "type").equals("incident") ? "1" : "2";
            case "keyword": return str(t, "id") + " " + str(t, "title") + " " + str(t, "description");
            case "status": return str(t, "statusId");
            case "initiatorId": return str(t, "createdBy");
            case "createdTime": return str(t, "createdTime");
            case "customer": return str(t, "customerId");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject ticket(StandInServer.Req r, String id) {
        JsonObject t = find(a.list("tickets"), x -> str(x, "id").equalsIgnoreCase(id) || str(x, "displayId").equalsIgnoreCase(id));
        if (t == null || tickets(str(t, "type"), a.me(r)).noneMatch(x -> x == t)) throw new Refuse("no ticket " + id);
        return t;
    }

    private JsonObject customer(StandInServer.Req r, String id) {
        JsonObject c = a.byId("customers", id);
        if (c == null || !a.customersOf(a.me(r)).contains(c)) throw new Refuse("no customer " + id);
        return c;
    }

    private void engagement(String id) {
        if (find(a.list("customers"), c -> str(c, "engagementId").equals(id)) == null) throw new Refuse("no engagement " + id);
    }

    /** A reported issue type (no parentId), of the given ticket type when one is given. */
    private JsonObject issue(String id, String type) {
        JsonObject i = a.byId("issueTypes", id);
        if (i == null || i.has("parentId") || type != null && !str(i, "type").equals(type)) throw new Refuse("no reported issue type " + id);
        return i;
    }

    private Object issueTypes(StandInServer.Req r, String ciId) {
        JsonObject c = customer(r, r.m.group(2));
        JsonObject[] ci = ciId == null || ciId.equals("null") ? null : a.ci(ciId);
        if (ci != null && ci[0] != c) throw new Refuse("configuration item " + ciId + " is not one of " + str(c, "name"));
        JsonArray out = new JsonArray();
        for (JsonObject i : objects(a.list("issueTypes")))
            if (str(i, "type").equals(r.m.group(1)) && (ci == null || !i.has("categories") || has(arr(i, "categories"), str(ci[1], "category"))))
                out.add(obj("value", str(i, "id"), "label", str(i, "label")));
        return ok(obj("reportedissuetype", out));
    }

    private JsonObject priority(String id) {
        JsonObject p = find(a.list("priorities"), x -> str(x, "value").equals(id));
        if (p == null) throw new Refuse("no priority " + id);
        return p;
    }

    /** Urgency x impact (1 high .. 3 low): P = urgency + impact - 1, between P1 and P4. */
    private static String computedPriority(String urgency, String impact) {
        try {
            return String.valueOf(Math.max(1, Math.min(4, Integer.parseInt(urgency) + Integer.parseInt(impact) - 1)));
        } catch (NumberFormatException e) {
            throw new Refuse("urgency and impact must be numbers");
        }
    }

    private JsonObject vendor(String id) {
        return find(a.list("vendors"), v -> str(v, "value").equals(id));
    }

    private JsonObject group(JsonObject t) {
        return a.byId("groups", str(t, "groupId"));
    }

    private String label(String list, String value) {
        JsonObject o = find(a.list(list), x -> str(x, "value").equals(value) || str(x, "id").equals(value));
        return str(o, "label");
    }

    private String prioLabel(JsonObject t) {
        return label("priorities", str(t, "priorityId"));
    }

    private String statusName(JsonObject t) {
        return str(a.byId("ticketStatuses", str(t, "statusId")), "name");
    }

    private String customerStatus(JsonObject t) {
        return str(a.byId("ticketStatuses", str(t, "statusId")), "displayNameForCustomer");
    }

    private static String typeName(JsonObject t) {
        return str(t, "type").equals("incident") ? "Incident" : "Service Request";
    }

    private String name(JsonObject u) {
        return a.fullName(str(u, "userName"));
    }

    private static String etag(JsonObject t) {
        return "\"" + str(t, "id") + "-" + arr(t, "audit").size() + "\"";
    }

    /** A body member as text, with JSON null and the text "null" read as "". */
    private static String val(JsonObject b, String k) {
        String v = str(b, k).trim();
        return v.equals("null") ? "" : v;
    }

    private static List<JsonObject> newestFirst(JsonArray a, String timeKey) {
        List<JsonObject> out = new ArrayList<>(objects(a));
        java.util.Collections.reverse(out);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, timeKey)).reversed());
        return out;
    }

    // ---------------------------------------------------------------- SLA: resolution due at created + the priority's minutes

    private String expires(JsonObject t) {
        try {
            long due = new SimpleDateFormat(TIME).parse(str(t, "createdTime")).getTime()
                    + 60_000L * Long.parseLong(str(priority(str(t, "priorityId")), "resolutionMinutes"));
            return new SimpleDateFormat(TIME).format(new java.util.Date(due));
        } catch (ParseException | NumberFormatException | Refuse e) {
            return "";
        }
    }

    private boolean breached(JsonObject t) {
        String due = expires(t), end = str(t, "resolvedTime").isEmpty() ? now() : str(t, "resolvedTime");
        return !due.isEmpty() && end.compareTo(due) > 0;
    }

    private static long minutesBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60_000L;
        } catch (ParseException e) {
            return 0;
        }
    }
}
