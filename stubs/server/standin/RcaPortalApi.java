/*
 * The stand-in server's routes for root cause analysis (pms, API.md section I) and the customer
 * portal (snowintegration, section J, plus the contact mapping #12), computed from StandInServer's
 * data: "rcas" (one object per RCA with its sections, tasks, property values, approval levels and
 * history) and "portal" (issue types, catalogues, incidents, requests, the id sequence), both
 * seeded from stubs/data-rca-portal.json. Users, groups (members), customers (services, contacts
 * by customerIds, configuration items = host names), incident tickets (an RCA's source) and
 * attachments are read from stubs/data.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.Api.*;

class RcaPortalApi {
    static final String P = "/itsmv1/api/ui/v1/pms/";
    static final String SN = "/snowintegration/";
    /** Answers keep JSON nulls: the RCA parsers tell "no section yet" by optString(..) == "null". */
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** RCA sections: path name -> the text field the app sends and reads. */
    private static final Map<String, String> SECTION_TEXT = Map.of("workaround", "description", "rootcause", "analysis", "resolution", "summary");
    private static final Set<String> RCA_EDITABLE = Set.of("Open", "In Progress", "Rejected");
    static final String PENDING = "Pending For Approval";

    /** Portal statuses and the dashboard bucket (#114) each one counts in. */
    private static final Map<String, String> INC_BUCKET = new LinkedHashMap<>();
    private static final Map<String, String> REQ_BUCKET = new LinkedHashMap<>();
    /**
     * The customer's tools on a resolved incident (Constants.IncidentTools) and the status each
     * one sets; the only status changes a customer makes (a comment sends the current status).
     */
    private static final Map<String, String> TOOLS = Map.of("accepted", "Closed", "rejected", "Work in Progress");

    static {
        String[][] inc = {{"New", "Open"}, {"Work in Progress", "In Progress"}, {"Suspended", "In Progress"},
                {"Pending with customer", "Pending With Customer"}, {"Resolved", "Resolved - Pending for Customer Confirmation"},
                {"Closed", "Closed"}, {"Cancelled", "Cancelled"}};
        String[][] req = {{"Open", "Open"}, {"Work in Progress", "In Progress"}, {"On Hold", "Pending With Customer"},
                {"Closed Complete", "Closed"}, {"Closed Skipped", "Closed"}, {"Closed Incomplete", "Closed Incomplete"},
                {"Cancelled", "Cancelled"}};
        for (String[] p : inc) INC_BUCKET.put(p[0], p[1]);
        for (String[] p : req) REQ_BUCKET.put(p[0], p[1]);
    }

    private final StandInServer s;
    private final Api api;

    RcaPortalApi(StandInServer s, Api api) {
        this.s = s;
        this.api = api;
    }

    /** A route whose JSON answer keeps its nulls (see OUT). */
    private void route(String method, String path, StandInServer.Handler h) {
        s.route(method, path, r -> {
            Object o = h.handle(r);
            return o instanceof JsonElement ? OUT.toJson((JsonElement) o) : o;
        });
    }

    void register() {
        // ---- I. RCA / problem management
        route("GET", P + "rca/(pendingforapproval|approvedbyuser)", this::rcaList);
        route("GET", P + "assigngroup/([^/]+)/users", r -> ok(users(members(r.m.group(1)))));
        route("GET", P + "details/([^/]+)", this::rcaDetails);
        route("GET", P + "pdf/([^/]+)/downloadreport", this::rcaPdf);
        route("POST", P + "rca/([^/]+)/authorize", this::authorize);
        route("GET", P + "(workaround|resolution)/([^/]+)/task", this::taskList);
        route("POST", P + "(workaround|resolution)/([^/]+)/task", this::taskAdd);
        route("POST", P + "(workaround|resolution)/task/([^/]+)/delete", this::taskDelete);
        route("POST", P + "(workaround|resolution)/task/([^/]+)", this::taskEdit);
        route("POST", P + "(workaround|rootcause|resolution)/([^/]+)", this::sectionEdit);
        route("GET", P + "([^/]+)/(workaround|rootcause|resolution)", this::sectionGet);
        route("POST", P + "([^/]+)/(workaround|rootcause|resolution)", this::sectionAdd);
        route("GET", P + "([^/]+)/(references|fiveWhy|lessonLearnt)/getpropertyvalues", this::propertyGet);
        route("POST", P + "([^/]+)/addpropertyvalues", this::propertyAdd);
        route("GET", P + "([^/]+)/getrcaapproval", this::approvals);
        route("POST", P + "([^/]+)/rcanotapplicable", this::notApplicable);
        route("POST", P + "([^/]+)/ownticket", this::ownTicket);

        // ---- J. customer portal (snowintegration) and the contact mapping
        route("GET", "/user-management/user/contact-mapping", this::contactMapping);
        route("GET", SN + "ticket/assets", this::hostNames);
        route("GET", SN + "ticket/issuetypes", this::issueTypes);
        route("GET", SN + "change-request/catalogs", this::catalogs);
        route("POST", SN + "dashboard/(incident|servicerequest)", this::dashboard);
        route("POST", SN + "ticket/?", r -> create(r, true));
        route("POST", SN + "change-request/?", r -> create(r, false));
        route("GET", SN + "ticket/?", r -> ticketList(r, true));
        route("GET", SN + "change-request/?", r -> ticketList(r, false));
        route("GET", SN + "(ticket|change-request)/([^/]+)/attachments", this::attachmentList);
        route("POST", SN + "(ticket|change-request)/([^/]+)/attachments", this::attachmentUpload);
        route("GET", SN + "(ticket|change-request)/([^/]+)/attachments/([^/]+)", this::attachmentDownload);
        route("GET", SN + "(ticket|change-request)/([^/]+)", r -> details(r, false));
        route("PATCH", SN + "(ticket|change-request)/([^/]+)", r -> details(r, true));
    }

    // =====================================================================================
    // Helpers (the ones all routes share are in Api)
    // =====================================================================================

    /** A value the app sends for "none": null, "" or "null". */
    static boolean none(String v) {
        return v == null || v.isEmpty() || v.equals("null");
    }

    static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** The calling user: the "source" header (user name, or e-mail for customers). */
    static String caller(StandInServer.Req r) {
        String u = r.header("source");
        return u == null ? "" : u.trim();
    }

    /** The next number of the portal/RCA id sequence ("seq" in data-rca-portal.json). */
    private int next() {
        JsonObject p = portal();
        int n = p.has("seq") ? p.get("seq").getAsInt() + 1 : 1000;
        p.addProperty("seq", n);
        return n;
    }

    // =====================================================================================
    // Users and groups (stubs/data.json)
    // =====================================================================================

    /** The RCA caller's user name: that of the user the "source" header names, else the header itself. */
    String userName(StandInServer.Req r) {
        JsonObject u = api.user(caller(r));
        return u == null ? caller(r) : str(u, "userName");
    }

    /** The user names in the "members" of the group with this id. */
    Set<String> members(String groupId) {
        return new LinkedHashSet<>(strings(arr(api.byId("groups", groupId), "members")));
    }

    /** Is the user in the group referred to by {"id","name"}? */
    boolean member(String user, JsonObject groupRef) {
        return groupRef != null && inIgnoreCase(new ArrayList<>(members(str(groupRef, "id"))), user);
    }

    private static JsonArray users(Set<String> ids) {
        JsonArray a = new JsonArray();
        ids.forEach(id -> a.add(obj("userid", id)));
        return a;
    }

    // =====================================================================================
    // I. RCA
    // =====================================================================================

    private JsonArray rcas() {
        return arr(s.data(), "rcas");
    }

    JsonObject rca(String id) {
        return find(rcas(), "id", id);
    }

    /**
     * {"id","status"} of the RCA raised from an incident, or null: for the incident details (#46/#47). RCA ids and their
     * ticketSource are numbers, without the "RCA" and "INC" the app puts before them (RcaDetailFragment, RcaAdapter).
     */
    static JsonObject rcaOf(JsonObject data, String ticketId) {
        JsonObject r = find(data.get("rcas"), "ticketSource", ticketId.replaceFirst("^INC", ""));
        return r == null ? null : obj("id", opt(r, "id"), "status", opt(r, "status"));
    }

    private static JsonObject groupRef(JsonObject rca) {
        return rca.get("group") instanceof JsonObject ? rca.getAsJsonObject("group") : new JsonObject();
    }

    /** May the user change the RCA's sections, tasks and property values? */
    boolean canEdit(JsonObject rca, String user) {
        if (!RCA_EDITABLE.contains(opt(rca, "status"))) return false;
        String owner = opt(rca, "owner");
        return owner != null ? owner.equalsIgnoreCase(user) : member(user, groupRef(rca));
    }

    /** The approval level awaiting a decision: the first one not approved, while the RCA is pending. */
    static JsonObject currentLevel(JsonObject rca) {
        if (!PENDING.equals(opt(rca, "status"))) return null;
        for (JsonObject l : objects(rca.get("approvals")))
            if (!"APPROVED".equals(opt(l, "approvedStatus"))) return "PENDING".equals(opt(l, "approvedStatus")) ? l : null;
        return null;
    }

    private void history(JsonObject rca, String user, String message) {
        arr(rca, "history").add(obj("time", now(), "user", user, "message", message));
    }

    /** A change by the user: records it and moves an "Open" RCA to "In Progress". */
    private void changed(JsonObject rca, String user, String message) {
        if ("Open".equals(opt(rca, "status"))) rca.addProperty("status", "In Progress");
        if (opt(rca, "owner") == null) rca.addProperty("owner", user);
        history(rca, user, message);
    }

    /** A field of the RCA; title, serviceAffectedTime and customerName fall back to its source incident (stubs/data.json "tickets"). */
    private String fromTicket(JsonObject rca, String key) {
        if (opt(rca, key) != null || !Set.of("title", "serviceAffectedTime", "customerName").contains(key)) return opt(rca, key);
        JsonObject t = find(s.data().get("tickets"), "id", "INC" + opt(rca, "ticketSource"));
        if (t == null) return null;
        if (!key.equals("customerName")) return opt(t, key);
        JsonObject c = find(s.data().get("customers"), "id", opt(t, "customerId"));
        return c == null ? null : opt(c, "name");
    }

    private JsonObject listItem(JsonObject rca) {
        return obj("id", opt(rca, "id"), "ticketSource", opt(rca, "ticketSource"), "title", fromTicket(rca, "title"),
                "status", opt(rca, "status"), "createdTime", opt(rca, "createdTime"), "customerName", fromTicket(rca, "customerName"),
                "group", groupRef(rca).deepCopy());
    }

    /** #92: pending = awaiting the caller's group at the current level, or open for the caller to work on; approved = levels the caller decided. */
    private Object rcaList(StandInServer.Req r) {
        String user = userName(r);
        boolean pending = r.m.group(1).equals("pendingforapproval");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rca : objects(rcas())) {
            boolean in = pending ? member(user, currentLevel(rca) == null ? null : currentLevel(rca).getAsJsonObject("approvalGroup")) || canEdit(rca, user)
                    : objects(rca.get("approvals")).stream().anyMatch(a -> user.equalsIgnoreCase(opt(a, "approvedBy")));
            if (in) l.add(rca);
        }
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "createdTime")).reversed());
        int size = Math.max(1, intq(r, "size", 20)), page = Math.max(0, intq(r, "page", 0));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : slice(l, page, size)) items.add(listItem(o));
        JsonObject pagination = obj("number", page, "size", size, "totalElements", l.size(),
                "totalPages", Math.max(1, pages(l.size(), size)));
        return ok(obj("pagination", pagination, "tickets", array(items)));
    }

    /** #101/#102: the RCA with the caller's actions (canEditRca is one RcaDetailFragment has no tool for). */
    private Object rcaDetails(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        String user = userName(r), status = opt(rca, "status");
        boolean inGroup = member(user, groupRef(rca)), isOwner = user.equalsIgnoreCase(str(rca, "owner"));
        JsonObject actions = new JsonObject();
        if (canEdit(rca, user)) actions.addProperty("canEditRca", true);
        if (Set.of("Open", "In Progress").contains(status) && (isOwner || inGroup)) actions.addProperty("canDoRcaNotApplicable", true);
        actions.addProperty("canExportRcaToPdf", true);
        if (RCA_EDITABLE.contains(status) && inGroup && !isOwner) actions.addProperty("canOwnRCATicket", true);
        actions.addProperty("canViewProblemAuditLog", true);
        JsonObject d = listItem(rca);
        d.add("owner", opt(rca, "owner") == null ? JsonNull.INSTANCE : obj("userid", opt(rca, "owner")));
        d.addProperty("serviceAffectedTime", fromTicket(rca, "serviceAffectedTime"));
        d.add("actions", actions);
        d.add("history", rca.has("history") ? rca.get("history").deepCopy() : new JsonArray());
        return ok(d);
    }

    private Object sectionGet(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        String kind = r.m.group(2);
        JsonObject sec = rca.get(kind) instanceof JsonObject ? rca.getAsJsonObject(kind) : null;
        JsonArray actions = new JsonArray();
        if (canEdit(rca, userName(r))) actions.add("canEdit" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1));
        JsonObject d = obj("id", sec == null ? null : opt(sec, "id"), SECTION_TEXT.get(kind), sec == null ? null : opt(sec, "text"),
                "attachment", sec == null || !(sec.get("attachment") instanceof JsonObject) ? null : sec.get("attachment").deepCopy(),
                "actions", actions);
        return ok(d);
    }

    /** A section's attachment: the id and file name of an uploaded attachment (stubs/data.json "attachments"); "0" is none. */
    private JsonElement attachment(String id) {
        if (none(id) || id.equals("0")) return JsonNull.INSTANCE;
        return obj("id", id, "filename", opt(find(s.data().get("attachments"), "id", id), "filename"));
    }

    /** #95 (isAdd): creates the section under the RCA (or replaces its text when it exists). */
    private Object sectionAdd(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        String kind = r.m.group(2);
        return saveSection(r, rca, kind, rca.get(kind) instanceof JsonObject ? rca.getAsJsonObject(kind) : new JsonObject());
    }

    /** #95 (edit): changes the section with this id. */
    private Object sectionEdit(StandInServer.Req r) {
        String kind = r.m.group(1), id = r.m.group(2);
        for (JsonObject rca : objects(rcas()))
            if (rca.get(kind) instanceof JsonObject && id.equals(opt(rca.getAsJsonObject(kind), "id")))
                return saveSection(r, rca, kind, rca.getAsJsonObject(kind));
        return fail("No " + kind + " with id " + id);
    }

    private Object saveSection(StandInServer.Req r, JsonObject rca, String kind, JsonObject sec) {
        String user = userName(r), text = opt(r.json(), SECTION_TEXT.get(kind));
        if (!canEdit(rca, user)) return fail("You are not allowed to edit RCA " + opt(rca, "id") + " (" + opt(rca, "status") + ")");
        if (none(text)) return fail(SECTION_TEXT.get(kind) + " is required");
        if (!sec.has("id")) sec.addProperty("id", kind.substring(0, 2).toUpperCase() + next());
        if (!sec.has("tasks") && !kind.equals("rootcause")) sec.add("tasks", new JsonArray());
        sec.addProperty("text", text);
        sec.add("attachment", attachment(opt(r.json(), "attachmentId")));
        rca.add(kind, sec);
        changed(rca, user, kind + " updated");
        return okMsg(kind + " saved successfully", obj("id", opt(sec, "id")));
    }

    /** A task's JSON as resolutionDetailsMethod reads it; times end in ".000" (the app cuts 4 characters). */
    private JsonObject taskOut(JsonObject rca, JsonObject t, boolean edit) {
        JsonObject o = t.deepCopy();
        for (String k : new String[]{"startTime", "endTime"})
            o.addProperty(k, none(opt(t, k)) ? null : opt(t, k).substring(0, Math.min(19, opt(t, k).length())) + ".000");
        o.add("createdBy", obj("userid", opt(t, "createdBy")));
        o.add("owner", obj("userid", opt(t, "owner")));
        JsonObject g = api.byId("groups", str(t, "groupId"));
        o.remove("groupId");
        o.add("group", g == null ? groupRef(rca).deepCopy() : obj("id", opt(g, "id"), "name", opt(g, "name")));
        JsonArray actions = new JsonArray();
        if (edit) {
            actions.add("canEditWorkaroundTask");
            actions.add("canDeleteWorkaroundTask");
        }
        o.add("actions", actions);
        return o;
    }

    /** The RCA and section owning a section id, or a task id (when task is true): {rca, section, task}. */
    private JsonObject[] locate(String kind, String id, boolean task) {
        for (JsonObject rca : objects(rcas())) {
            if (!(rca.get(kind) instanceof JsonObject)) continue;
            JsonObject sec = rca.getAsJsonObject(kind);
            if (!task && id.equals(opt(sec, "id"))) return new JsonObject[]{rca, sec, null};
            JsonObject t = task ? find(sec.get("tasks"), "id", id) : null;
            if (t != null) return new JsonObject[]{rca, sec, t};
        }
        return null;
    }

    private Object taskList(StandInServer.Req r) {
        JsonObject[] at = locate(r.m.group(1), r.m.group(2), false);
        if (at == null) return notFound("No " + r.m.group(1) + " with id " + r.m.group(2));
        boolean edit = canEdit(at[0], userName(r));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : objects(at[1].get("tasks"))) l.add(taskOut(at[0], t, edit));
        return ok(array(l));
    }

    /** Copies the task fields of an add/edit body (#96/#97) onto t. */
    private void taskFields(JsonObject t, JsonObject b, boolean adding) {
        for (String k : new String[]{"title", "description", "startTime", "endTime", "estimatedTime"})
            if (b.has(k) || adding) t.addProperty(k, none(opt(b, k)) ? null : opt(b, k));
        if (!none(opt(b, "owner"))) t.addProperty("owner", opt(b, "owner"));
        if (!none(opt(b, "assignGroupId"))) t.addProperty("groupId", opt(b, "assignGroupId"));
    }

    private Object taskAdd(StandInServer.Req r) {
        String kind = r.m.group(1);
        JsonObject[] at = locate(kind, r.m.group(2), false);
        if (at == null) return fail("No " + kind + " with id " + r.m.group(2));
        String user = userName(r);
        if (!canEdit(at[0], user)) return fail("You are not allowed to edit RCA " + opt(at[0], "id"));
        JsonObject b = r.json();
        if (none(opt(b, "title")) || none(opt(b, "description"))) return fail("title and description are required");
        JsonObject t = obj("id", "T" + next(), "createdTime", now(), "createdBy", user, "owner", user, "groupId", opt(groupRef(at[0]), "id"));
        taskFields(t, b, true);
        arr(at[1], "tasks").add(t);
        changed(at[0], user, kind + " task " + opt(t, "id") + " added: " + opt(t, "title"));
        return okMsg("Task added successfully", obj("id", opt(t, "id")));
    }

    private Object taskEdit(StandInServer.Req r) {
        String kind = r.m.group(1);
        JsonObject[] at = locate(kind, r.m.group(2), true);
        if (at == null) return fail("No " + kind + " task with id " + r.m.group(2));
        String user = userName(r);
        if (!canEdit(at[0], user)) return fail("You are not allowed to edit RCA " + opt(at[0], "id"));
        taskFields(at[2], r.json(), false);
        changed(at[0], user, kind + " task " + r.m.group(2) + " updated");
        return okMsg("Task updated successfully", obj("id", r.m.group(2)));
    }

    private Object taskDelete(StandInServer.Req r) {
        String kind = r.m.group(1);
        JsonObject[] at = locate(kind, r.m.group(2), true);
        if (at == null) return fail("No " + kind + " task with id " + r.m.group(2));
        String user = userName(r);
        if (!canEdit(at[0], user)) return fail("You are not allowed to edit RCA " + opt(at[0], "id"));
        at[1].getAsJsonArray("tasks").remove(at[2]);
        changed(at[0], user, kind + " task " + r.m.group(2) + " removed");
        return okMsg("Task removed successfully");
    }

    /** #94 references, #105 fiveWhy, #106 lessonLearnt. */
    private Object propertyGet(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        JsonObject props = rca.get("properties") instanceof JsonObject ? rca.getAsJsonObject("properties") : new JsonObject();
        JsonElement params = props.get(r.m.group(2));
        return ok(obj("propertyName", r.m.group(2), "params", params instanceof JsonArray ? params.deepCopy() : new JsonArray()));
    }

    /** #95 references, #107 fiveWhy (params list), #108 lessonLearnt (one param): replaces the property's values. */
    private Object propertyAdd(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        JsonObject b = r.json();
        String name = str(b, "propertyName"), user = userName(r);
        if (!Set.of("references", "fiveWhy", "lessonLearnt").contains(name)) return fail("Unknown propertyName " + name);
        if (!canEdit(rca, user)) return fail("You are not allowed to edit RCA " + opt(rca, "id"));
        List<JsonObject> in = b.get("params") instanceof JsonArray ? objects(b.get("params"))
                : b.get("param") instanceof JsonObject ? List.of(b.getAsJsonObject("param")) : List.of();
        JsonArray values = new JsonArray();
        for (JsonObject p : in) values.add(obj("valueId", opt(p, "valueId"), "valueName", opt(p, "valueName")));
        object(rca, "properties").add(name, values);
        changed(rca, user, name + " updated (" + values.size() + " value" + (values.size() == 1 ? "" : "s") + ")");
        return okMsg(name + " saved successfully");
    }

    /** #99: the levels, with canDoRcaApproval on the current one for members of its group. */
    private Object approvals(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        JsonObject cur = currentLevel(rca);
        String user = userName(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject lv : objects(rca.get("approvals"))) {
            JsonObject o = lv.deepCopy();
            o.add("approvedBy", none(opt(lv, "approvedBy")) ? JsonNull.INSTANCE : obj("userid", opt(lv, "approvedBy")));
            JsonArray actions = new JsonArray();
            if (lv == cur && member(user, lv.getAsJsonObject("approvalGroup"))) actions.add("canDoRcaApproval");
            o.add("actions", actions);
            l.add(o);
        }
        return ok(obj("problemRcaApprovals", array(l)));
    }

    /** #100: the id is an approval level's (ApprovalLevelAdapter passes the level id) or an RCA's (its current level). */
    private Object authorize(StandInServer.Req r) {
        String id = r.m.group(1), user = userName(r);
        JsonObject rca = null, level = null;
        for (JsonObject o : objects(rcas())) {
            JsonObject l = find(o.get("approvals"), "id", id);
            if (l != null || id.equals(opt(o, "id"))) {
                rca = o;
                level = l != null ? l : currentLevel(o);
                break;
            }
        }
        if (rca == null) return fail("No RCA approval with id " + id);
        JsonObject b = r.json();
        String decision = str(b, "approvedStatus").toUpperCase(), remarks = opt(b, "approverRemarks");
        if (!Set.of("APPROVED", "REJECTED").contains(decision)) return fail("approvedStatus must be APPROVED or REJECTED");
        if (level == null || level != currentLevel(rca)) return fail("RCA " + opt(rca, "id") + " is not awaiting this approval");
        if (!member(user, level.getAsJsonObject("approvalGroup"))) return fail("You are not an approver of " + opt(level, "approvalLevel"));
        level.addProperty("approvedStatus", decision);
        level.addProperty("approvedRemarks", remarks);
        level.addProperty("approvedBy", user);
        level.addProperty("approvedTime", now());
        if (decision.equals("REJECTED")) rca.addProperty("status", "Rejected");
        else if (currentLevel(rca) == null) rca.addProperty("status", "Approved");
        history(rca, user, opt(level, "approvalLevel") + " " + decision.toLowerCase() + (none(remarks) ? "" : ": " + remarks));
        return okMsg("RCA " + opt(rca, "id") + " " + decision.toLowerCase() + " at " + opt(level, "approvalLevel"));
    }

    private Object notApplicable(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        String user = userName(r), comment = opt(r.json(), "comment");
        boolean allowed = Set.of("Open", "In Progress").contains(opt(rca, "status"))
                && (user.equalsIgnoreCase(str(rca, "owner")) || member(user, groupRef(rca)));
        if (!allowed) return fail("RCA " + opt(rca, "id") + " can't be marked not applicable by you (" + opt(rca, "status") + ")");
        if (none(comment)) return fail("comment is required");
        rca.addProperty("status", "RCA Not Applicable");
        history(rca, user, "RCA not applicable: " + comment);
        return okMsg("RCA " + opt(rca, "id") + " marked as not applicable");
    }

    private Object ownTicket(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        String user = userName(r);
        if (!RCA_EDITABLE.contains(opt(rca, "status")) || !member(user, groupRef(rca)))
            return fail("You can't own RCA " + opt(rca, "id") + " (" + opt(rca, "status") + ")");
        rca.addProperty("owner", user);
        if ("Open".equals(opt(rca, "status"))) rca.addProperty("status", "In Progress");
        history(rca, user, "RCA owned by " + user);
        return okMsg("RCA " + opt(rca, "id") + " is now owned by " + user);
    }

    /** The RCA report: a one-font PDF 1.4 built from the RCA's fields (RcaDetailFragment.exportToPdf). */
    private Object rcaPdf(StandInServer.Req r) {
        JsonObject rca = rca(r.m.group(1));
        if (rca == null) return notFound("RCA " + r.m.group(1) + " not found");
        List<String> lines = new ArrayList<>();
        lines.add("Root Cause Analysis " + opt(rca, "id"));
        lines.add("");
        String[][] head = {{"Incident", "ticketSource"}, {"Title", "title"}, {"Status", "status"}, {"Customer", "customerName"},
                {"Created", "createdTime"}, {"Service affected", "serviceAffectedTime"}, {"Owner", "owner"}};
        for (String[] h : head) lines.add(h[0] + ": " + (none(fromTicket(rca, h[1])) ? "-" : fromTicket(rca, h[1])));
        lines.add("Group: " + (opt(groupRef(rca), "name") == null ? "-" : opt(groupRef(rca), "name")));
        for (String kind : List.of("workaround", "rootcause", "resolution")) {
            JsonObject sec = rca.get(kind) instanceof JsonObject ? rca.getAsJsonObject(kind) : null;
            lines.add("");
            lines.add(Map.of("workaround", "Workaround", "rootcause", "Root cause", "resolution", "Resolution").get(kind));
            lines.add("  " + (sec == null || opt(sec, "text") == null ? "-" : opt(sec, "text").replaceAll("<[^>]*>", "")));
            for (JsonObject t : objects(sec == null ? null : sec.get("tasks")))
                lines.add("  * " + opt(t, "title") + ": " + opt(t, "description"));
        }
        JsonObject props = rca.get("properties") instanceof JsonObject ? rca.getAsJsonObject("properties") : new JsonObject();
        for (String[] p : new String[][]{{"fiveWhy", "Five whys"}, {"lessonLearnt", "Lessons learnt"}, {"references", "References"}}) {
            lines.add("");
            lines.add(p[1]);
            List<JsonObject> v = objects(props.get(p[0]));
            if (v.isEmpty()) lines.add("  -");
            for (int i = 0; i < v.size(); i++) lines.add("  " + (p[0].equals("fiveWhy") ? (i + 1) + ". " : "") + opt(v.get(i), "valueName"));
        }
        lines.add("");
        lines.add("Approvals");
        for (JsonObject l : objects(rca.get("approvals")))
            lines.add("  " + opt(l, "approvalLevel") + " (" + opt(l.getAsJsonObject("approvalGroup"), "name") + "): " + opt(l, "approvedStatus")
                    + (none(opt(l, "approvedBy")) ? "" : " by " + opt(l, "approvedBy") + " at " + opt(l, "approvedTime"))
                    + (none(opt(l, "approvedRemarks")) ? "" : " - " + opt(l, "approvedRemarks")));
        return new StandInServer.Reply(200, pdf(lines))
                .header("Content-Type", "application/pdf")
                .header("Content-Disposition", "attachment; filename=\"RCA" + opt(rca, "id") + ".pdf\"");
    }

    /** A text-only PDF 1.4 (Helvetica 10pt, A4, 60 lines a page, long lines wrapped at 95 characters). */
    static String pdf(List<String> text) {
        List<String> lines = new ArrayList<>();
        for (String t : text) {
            String a = t.replaceAll("[^\\x20-\\x7E]", "?");
            do {
                int cut = a.length() <= 95 ? a.length() : Math.max(a.lastIndexOf(' ', 95), 40);
                lines.add(a.substring(0, cut));
                a = a.length() > cut ? "    " + a.substring(cut).trim() : "";
            } while (!a.isEmpty());
        }
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += 60) pages.add(lines.subList(i, Math.min(lines.size(), i + 60)));
        int n = pages.size();
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < n; i++) {
            StringBuilder c = new StringBuilder("BT /F1 10 Tf 14 TL 50 800 Td\n");
            for (String l : pages.get(i))
                c.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            c.append("ET\n");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    // =====================================================================================
    // J. Customer portal
    // =====================================================================================

    private JsonObject portal() {
        return object(s.data(), "portal");
    }

    /** The envelope of the snowintegration answers. */
    private static JsonObject sn(String message, JsonElement data) {
        return obj("status", "success", "message", message, "data", data);
    }

    private static StandInServer.Reply snFail(int code, String message) {
        return new StandInServer.Reply(code, OUT.toJson(obj("status", "failure", "message", message)));
    }

    /**
     * The portal's view of stubs/data.json's customers: customerId (a number, as ContactMappingModel
     * reads it), cuid (the digits of cuId: the dashboard parses it as an Integer), customerName,
     * trigram and services (names).
     */
    private List<JsonObject> portalCustomers() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : objects(s.data().get("customers"))) {
            String id = opt(c, "id"), digits = str(c, "cuId").replaceAll("\\D", "");
            JsonArray services = new JsonArray();
            for (JsonObject sv : objects(c.get("services"))) services.add(opt(sv, "name"));
            l.add(obj("customerId", id.matches("\\d+") ? (Object) Long.parseLong(id) : id, "cuid", digits.isEmpty() ? id : digits,
                    "customerName", opt(c, "name"), "trigram", opt(c, "trigram"), "services", services));
        }
        return l;
    }

    /** The assets (host names) of the snowintegration calls: the customers' configuration items. */
    private List<JsonObject> assets() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : objects(s.data().get("customers")))
            for (JsonObject ci : objects(c.get("configItems"))) {
                JsonObject sv = find(c.get("services"), "id", opt(ci, "serviceId"));
                l.add(obj("hostName", opt(ci, "name"), "productName", sv != null ? opt(sv, "name") : opt(ci, "service"),
                        "productFamily", sv != null ? opt(sv, "serviceType") : opt(ci, "category"), "customerId", opt(c, "id")));
            }
        return l;
    }

    /** The portal customers of the caller (the "source" header: e-mail or user name): its user's customerIds. */
    private List<JsonObject> myCustomers(StandInServer.Req r) {
        List<String> ids = strings(arr(api.user(caller(r)), "customerIds"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : portalCustomers()) if (ids.contains(str(c, "customerId"))) l.add(c);
        return l;
    }

    private JsonObject customer(String customerId) {
        return find(array(portalCustomers()), "customerId", customerId);
    }

    /** "DIAS-1001" -> "1001"; a customer's own trigram ("DIAS-ACM") gives its id too. */
    private String customerIdOf(String trigram) {
        String v = trigram == null ? "" : trigram.replaceFirst("(?i)^DIAS-", "").trim();
        for (JsonObject c : portalCustomers()) if (v.equalsIgnoreCase(opt(c, "trigram"))) return opt(c, "customerId");
        return v;
    }

    /** The comma list the app sends ("A, B"), without blanks; an empty or "null" value gives an empty list. */
    private static List<String> csv(String v) {
        List<String> l = new ArrayList<>();
        if (!none(v)) for (String p : v.split(",")) if (!p.trim().isEmpty() && !p.trim().equals("null")) l.add(p.trim());
        return l;
    }

    /** "1001" and "CU1001" name the same customer unit. */
    private static boolean sameCuid(String a, String b) {
        return b != null && a.replaceAll("\\D", "").equals(b.replaceAll("\\D", ""));
    }

    private static boolean inIgnoreCase(List<String> l, String v) {
        return l.stream().anyMatch(x -> x.equalsIgnoreCase(String.valueOf(v)));
    }

    /** #12: one entry per customer the caller is mapped to. */
    private Object contactMapping(StandInServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : myCustomers(r)) {
            JsonArray eng = new JsonArray();
            for (JsonElement sv : arr(c, "services")) eng.add(obj("serviceName", sv.getAsString()));
            l.add(obj("cuid", opt(c, "cuid"), "customerId", c.get("customerId"), "customerName", opt(c, "customerName"), "engagementList", eng));
        }
        return sn(l.size() + " customer(s) mapped", array(l));
    }

    /** #109: the customer's assets for the products, by host name (contains) or a page (limit/offset). */
    private Object hostNames(StandInServer.Req r) {
        String cid = customerIdOf(r.query.get("trigram")), cuId = r.query.get("cuId"), host = r.query.get("hostName");
        List<String> products = csv(r.query.get("productName"));
        boolean mine = myCustomers(r).stream().anyMatch(c -> cid.equals(opt(c, "customerId")));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : assets())
            if (mine && cid.equals(opt(a, "customerId"))
                    && (none(cuId) || sameCuid(cuId, opt(customer(cid), "cuid")))
                    && (products.isEmpty() || inIgnoreCase(products, opt(a, "productName")))
                    && (none(host) || opt(a, "hostName").toLowerCase().contains(host.toLowerCase())))
                l.add(obj("hostName", opt(a, "hostName"), "productName", opt(a, "productName"), "productFamily", opt(a, "productFamily")));
        int offset = none(host) ? Math.max(0, intq(r, "offset", 0)) : 0;
        int limit = none(host) ? Math.max(1, intq(r, "limit", 10)) : Math.max(1, l.size());
        List<JsonObject> pageItems = l.subList(Math.min(offset, l.size()), Math.min(l.size(), offset + limit));
        return sn(l.size() + " asset(s)", obj("services", array(pageItems), "startIndex", offset, "totalCount", l.size()));
    }

    /** #110: the issue types of a product type. */
    private Object issueTypes(StandInServer.Req r) {
        String product = r.query.get("productType");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : objects(portal().get("issueTypes")))
            if (none(product) || inIgnoreCase(strings(t.get("productTypes")), product))
                l.add(obj("issueTypeId", opt(t, "issueTypeId"), "issueType", opt(t, "issueType"), "productType", none(product) ? null : product,
                        "impact", r.query.get("impact")));
        return sn(l.size() + " issue type(s)", array(l));
    }

    /** #111: the service request catalogues of a category (or product type). */
    private Object catalogs(StandInServer.Req r) {
        String cat = r.query.get("category");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : objects(portal().get("catalogs")))
            if (none(cat) || cat.equalsIgnoreCase(opt(c, "category")) || inIgnoreCase(strings(c.get("productTypes")), cat))
                l.add(obj("catalogId", opt(c, "catalogId"), "catalogName", opt(c, "catalogName"), "category", opt(c, "category"),
                        "description", opt(c, "description")));
        return sn(l.size() + " catalogue(s)", array(l));
    }

    private JsonArray tickets(boolean incident) {
        return arr(portal(), incident ? "incidents" : "requests");
    }

    private static String status(JsonObject t, boolean incident) {
        return opt(t, incident ? "ticketStatus" : "state");
    }

    /** #114: counts per dashboard bucket of one customer's tickets (of the given services, when any). */
    private Object dashboard(StandInServer.Req r) {
        boolean incident = r.m.group(1).equals("incident");
        JsonObject b = r.json();
        String cid = str(b, "customerId");
        List<String> services = strings(b.get("services"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        (incident ? INC_BUCKET : REQ_BUCKET).values().forEach(k -> counts.put(k, 0));
        boolean mine = myCustomers(r).stream().anyMatch(c -> cid.equals(opt(c, "customerId")));
        for (JsonObject t : objects(tickets(incident)))
            if (mine && cid.equals(opt(t, "customerId"))
                    && (services.isEmpty() || inIgnoreCase(services, opt(t, "productName")))) {
                String bucket = (incident ? INC_BUCKET : REQ_BUCKET).get(status(t, incident));
                if (bucket != null) counts.merge(bucket, 1, Integer::sum);
            }
        JsonArray result = new JsonArray();
        counts.forEach((k, v) -> result.add(obj("status", k, "count", String.valueOf(v))));
        return sn("ok", obj("result", result));
    }

    /** #112 incident (body contact{}, serviceIdentifier = host name) / #113 service request (commonVariables{}). */
    private Object create(StandInServer.Req r, boolean incident) {
        JsonObject b = r.json();
        JsonObject vars = b.get("commonVariables") instanceof JsonObject ? b.getAsJsonObject("commonVariables") : new JsonObject();
        String host = incident ? opt(b, "serviceIdentifier") : opt(vars, "serviceIdentifier");
        String shortDesc = incident ? opt(b, "shortDescription") : opt(vars, "shortDescription");
        if (!incident && !"SR".equalsIgnoreCase(r.query.get("requestType"))) return snFail(400, "requestType must be SR");
        if (none(shortDesc)) return snFail(400, "shortDescription is required");
        List<JsonObject> mine = myCustomers(r);
        JsonObject asset = null;
        for (JsonObject a : assets())
            if (!none(host) && host.equalsIgnoreCase(opt(a, "hostName")) && mine.stream().anyMatch(c -> opt(c, "customerId").equals(opt(a, "customerId"))))
                asset = a;
        if (asset == null && !none(host)) return snFail(400, "Unknown service identifier " + host);
        if (asset == null && mine.isEmpty()) return snFail(403, "No customer is mapped to " + caller(r));
        String cid = asset != null ? opt(asset, "customerId") : opt(mine.get(0), "customerId"), time = now();
        JsonObject t;
        if (incident) {
            if (none(opt(b, "category"))) return snFail(400, "category (issue type) is required");
            JsonObject contact = b.get("contact") instanceof JsonObject ? b.getAsJsonObject("contact").deepCopy() : new JsonObject();
            if (none(opt(contact, "email"))) contact.addProperty("email", caller(r));
            t = obj("ticketId", String.format("INC%07d", next()), "customerId", cid, "shortDescription", shortDesc,
                    "description", opt(b, "description"), "category", opt(b, "category"), "impact", opt(b, "impact"),
                    "ticketStatus", "New", "creationDate", time, "updateDate", time, "serviceIdentifier", host,
                    "productName", asset == null ? null : opt(asset, "productName"), "correlationId", opt(b, "correlationId"),
                    "contact", contact, "notes", new JsonArray(), "attachments", new JsonArray());
        } else {
            // the app sends the catalogue's id as catalogName
            String catalogId = opt(b, "catalogName");
            JsonObject cat = find(portal().get("catalogs"), "catalogId", catalogId);
            if (cat == null) return snFail(400, "Unknown catalogue " + catalogId);
            JsonObject cv = vars.deepCopy();
            if (none(opt(cv, "contactMailID"))) cv.addProperty("contactMailID", caller(r));
            t = obj("ticketId", String.format("RITM%07d", next()), "customerId", cid, "catalogId", opt(cat, "catalogId"),
                    "catalogName", opt(cat, "catalogName"), "category", opt(b, "category"), "state", "Open", "created", time,
                    "updated", time, "productName", asset == null ? null : opt(asset, "productName"), "commonVariables", cv,
                    "additionalVariables", b.get("additionalVariables") instanceof JsonObject ? b.get("additionalVariables") : new JsonObject(),
                    "notes", b.get("notes") instanceof JsonArray ? b.get("notes") : new JsonArray(), "attachments", new JsonArray());
        }
        tickets(incident).add(t);
        String id = opt(t, "ticketId");
        audit(t, r, (incident ? "Incident " : "Service request ") + id + " created");
        return sn((incident ? "Incident " : "Service request ") + id + " created successfully", obj("ticketId", id));
    }

    /** An entry of a portal ticket's audit trail (served by EngTickets' auditentries route). */
    private static void audit(JsonObject t, StandInServer.Req r, String message) {
        arr(t, "audit").add(obj("message", message, "createdTimeInApp", now(), "createdBy", caller(r)));
    }

    /** The audit trail of the caller's portal incident / request with this id, or null when there is none such. */
    static JsonArray auditOf(StandInServer s, Api api, StandInServer.Req r, boolean incident, String id) {
        JsonObject t = new RcaPortalApi(s, api).myTicket(r, incident, id);
        return t == null ? null : arr(t, "audit");
    }

    /** The caller's ticket with this id, or null. */
    private JsonObject myTicket(StandInServer.Req r, boolean incident, String id) {
        JsonObject t = find(tickets(incident), "ticketId", id);
        return t != null && myCustomers(r).stream().anyMatch(c -> opt(c, "customerId").equals(opt(t, "customerId"))) ? t : null;
    }

    private static String contactEmail(JsonObject t, boolean incident) {
        return incident ? opt(t.getAsJsonObject("contact"), "email") : opt(t.getAsJsonObject("commonVariables"), "contactMailID");
    }

    private static String daysAgo(int days) {
        return LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern(TIME));
    }

    /** #115 incidents / #116 service requests of the caller's customers, filtered, sorted and paged. */
    private Object ticketList(StandInServer.Req r, boolean incident) {
        Map<String, String> q = r.query;
        if (!incident && !"SR".equalsIgnoreCase(q.get("requestType"))) return snFail(400, "requestType must be SR");
        String cid = customerIdOf(incident ? q.get("profileId") : q.get("trigram")), cuid = q.get("cuid");
        List<String> products = csv(incident ? q.get("serviceType") : q.get("product"));
        List<String> statuses = csv(incident ? q.get("ticketStatusList") : q.get("state"));
        String filter = q.getOrDefault("filterCode", ""), from = q.get("creationDateFrom"), to = q.get("creationDateTo");
        String createdKey = incident ? "creationDate" : "created", user = caller(r);
        String today = now();
        Map<String, Predicate<JsonObject>> filters = Map.of(
                "createdByMe", t -> user.equalsIgnoreCase(contactEmail(t, incident)),
                "last7Days", t -> opt(t, createdKey).compareTo(daysAgo(7)) >= 0,
                "last30Days", t -> opt(t, createdKey).compareTo(daysAgo(30)) >= 0,
                "closed", t -> "Closed".equals(status(t, incident)) || "Closed Complete".equals(status(t, incident)),
                "closedIncomplete", t -> "Closed Incomplete".equals(status(t, incident)),
                "cancelled", t -> "Cancelled".equals(status(t, incident)));
        if (!none(filter) && !filters.containsKey(filter)) return snFail(400, "Unknown filterCode " + filter);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : myCustomers(r)) {
            if (!none(cid) && !cid.equals(opt(c, "customerId")) || !none(cuid) && !sameCuid(cuid, opt(c, "cuid"))) continue;
            for (JsonObject t : objects(tickets(incident)))
                if (opt(c, "customerId").equals(opt(t, "customerId"))
                        && (products.isEmpty() || inIgnoreCase(products, opt(t, "productName")))
                        && (statuses.isEmpty() || inIgnoreCase(statuses, status(t, incident)))
                        && (none(filter) || filters.get(filter).test(t))
                        && (none(from) || opt(t, createdKey).compareTo(from) >= 0)
                        && (none(to) || opt(t, createdKey).compareTo(to) <= 0 && opt(t, createdKey).compareTo(today) <= 0))
                    l.add(t);
        }
        String sortBy = q.getOrDefault("sortBy", "");
        String key = Set.of("UpdateDate", "Updated").contains(sortBy) ? (incident ? "updateDate" : "updated") : createdKey;
        Comparator<JsonObject> cmp = Comparator.comparing((JsonObject t) -> str(t, key)).thenComparing(t -> str(t, "ticketId"));
        l.sort("Asc".equalsIgnoreCase(q.get("sortOrder")) ? cmp : cmp.reversed());
        int offset = Math.max(0, intq(r, "offset", 0)), limit = Math.max(1, intq(r, "limit", 25));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : l.subList(Math.min(offset, l.size()), Math.min(l.size(), offset + limit)))
            items.add(incident ? incidentItem(t) : requestItem(t));
        return sn(l.size() + " ticket(s)", obj("tickets", array(items), "totalCount", l.size(), "offset", offset, "limit", limit));
    }

    private String customerName(JsonObject t) {
        return opt(customer(opt(t, "customerId")), "customerName");
    }

    private JsonObject incidentItem(JsonObject t) {
        return obj("ticketId", opt(t, "ticketId"), "creationDate", opt(t, "creationDate"), "updateDate", opt(t, "updateDate"),
                "shortDescription", opt(t, "shortDescription"), "ticketStatus", opt(t, "ticketStatus"),
                "customerLeName", customerName(t), "category", opt(t, "category"), "impact", opt(t, "impact"),
                "serviceIdentifier", opt(t, "serviceIdentifier"), "productName", opt(t, "productName"));
    }

    private JsonObject requestItem(JsonObject t) {
        JsonObject cv = t.getAsJsonObject("commonVariables").deepCopy();
        cv.addProperty("account", customerName(t));
        return obj("ticketId", opt(t, "ticketId"), "catalogName", opt(t, "catalogName"), "category", opt(t, "category"),
                "commonVariables", cv, "additionalRequestInfo", obj("created", opt(t, "created"), "updated", opt(t, "updated"),
                        "state", opt(t, "state"), "productName", opt(t, "productName")));
    }

    /**
     * #117/#118 (GET) and #119-#121 (PATCH: notes appended, a resolved incident's ticketStatus
     * changed by a customer's tool). An unknown id answers data.message "Ticket ID is not valid"
     * (incident) or "Invalid ticket ID" (request), which the app tests for.
     */
    private Object details(StandInServer.Req r, boolean patch) {
        boolean incident = r.m.group(1).equals("ticket");
        if (!incident && !"SR".equalsIgnoreCase(r.query.get("requestType"))) return snFail(400, "requestType must be SR");
        String id = r.m.group(2);
        JsonObject t = myTicket(r, incident, id);
        if (t == null) {
            String msg = incident ? "Ticket ID is not valid" : "Invalid ticket ID";
            return obj("status", "failure", "message", msg, "data", obj("message", msg));
        }
        String message = "Ticket details fetched successfully", status = "success";
        if (patch) {
            JsonObject b = r.json();
            int added = 0;
            for (JsonObject n : objects(b.get("notes")))
                if (!none(opt(n, "text"))) {
                    arr(t, "notes").add(obj("text", opt(n, "text"), "author", none(opt(n, "author")) ? caller(r) : opt(n, "author"), "date", now()));
                    added++;
                }
            String want = opt(b, incident ? "ticketStatus" : "state"), cur = status(t, incident);
            if (!none(want) && TOOLS.containsKey(want.toLowerCase())) want = TOOLS.get(want.toLowerCase());
            List<String> parts = new ArrayList<>();
            if (added > 0) parts.add(added + " note(s) added");
            if (!none(want) && !want.equalsIgnoreCase(cur)) {
                if (incident && "Resolved".equals(cur) && TOOLS.containsValue(want)) {
                    t.addProperty("ticketStatus", want);
                    parts.add("status changed from " + cur + " to " + want);
                } else {
                    status = "failure";
                    parts.add("status can't change from " + cur + " to " + want);
                }
            }
            if (!status.equals("failure") && parts.isEmpty()) {
                status = "failure";
                parts.add("nothing to update");
            }
            if (added > 0 || status.equals("success")) t.addProperty(incident ? "updateDate" : "updated", now());
            for (String p : parts) if (!p.startsWith("status can't") && !p.equals("nothing to update")) audit(t, r, p.substring(0, 1).toUpperCase() + p.substring(1));
            message = "Ticket " + id + ": " + String.join(", ", parts);
        }
        JsonObject d = incident ? incidentItem(t) : requestItem(t);
        d.addProperty("message", message);
        if (incident) {
            d.addProperty("description", opt(t, "description"));
            d.add("contact", t.get("contact").deepCopy());
        } else {
            d.add("additionalVariables", t.has("additionalVariables") ? t.get("additionalVariables").deepCopy() : new JsonObject());
        }
        d.add("notes", arr(t, "notes").deepCopy());
        d.addProperty("attachmentCount", arr(t, "attachments").size());
        return obj("status", status, "message", message, "data", d);
    }

    private Object attachmentList(StandInServer.Req r) {
        JsonObject t = myTicket(r, r.m.group(1).equals("ticket"), r.m.group(2));
        if (t == null) return snFail(404, "Ticket ID is not valid");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : objects(t.get("attachments")))
            l.add(obj("attachmentId", opt(a, "attachmentId"), "attachmentName", opt(a, "attachmentName"), "contentType", opt(a, "contentType"),
                    "size", opt(a, "size"), "createdDate", opt(a, "createdDate")));
        return sn(l.size() + " attachment(s)", array(l));
    }

    /** #123: the body's keys are the caller's HashMap: fileName, contentType, content (base64). */
    private Object attachmentUpload(StandInServer.Req r) {
        JsonObject t = myTicket(r, r.m.group(1).equals("ticket"), r.m.group(2));
        if (t == null) return snFail(404, "Ticket ID is not valid");
        JsonObject b = r.json();
        String name = opt(b, "fileName"), content = opt(b, "content");
        if (none(name) || none(content)) return snFail(400, "fileName and content (base64) are required");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(content.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return snFail(400, "content is not base64");
        }
        String ct = opt(b, "contentType");
        JsonObject a = obj("attachmentId", "ATT" + next(), "attachmentName", name, "contentType", none(ct) ? "application/octet-stream" : ct,
                "size", String.valueOf(bytes.length), "createdDate", now(), "content", Base64.getEncoder().encodeToString(bytes));
        arr(t, "attachments").add(a);
        t.addProperty(r.m.group(1).equals("ticket") ? "updateDate" : "updated", now());
        audit(t, r, "Attachment " + name + " added");
        return sn("Attachment " + name + " uploaded successfully",
                obj("attachmentId", opt(a, "attachmentId"), "attachmentName", name, "ticketId", opt(t, "ticketId")));
    }

    private Object attachmentDownload(StandInServer.Req r) {
        JsonObject t = myTicket(r, r.m.group(1).equals("ticket"), r.m.group(2));
        if (t == null) return snFail(404, "Ticket ID is not valid");
        JsonObject a = find(t.get("attachments"), "attachmentId", r.m.group(3));
        if (a == null) return snFail(404, "No attachment " + r.m.group(3) + " on " + r.m.group(2));
        return sn("ok", a.deepCopy());
    }
}
