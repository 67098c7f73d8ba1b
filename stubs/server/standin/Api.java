/*
 * The stand-in server's routes: each answer is computed from StandInServer's data.
 * Paths and JSON shapes follow what the app's NetworkManager sends and parses.
 * This file: session and user management, master data, CMDB, requestor (GMS) paths and
 * attachment upload/download, plus the shared helpers. Ticket routes: EngTickets.java.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    static final String ITSM = "/itsmv1/api/ui/v1/";
    static final String UM = "/user-management/user/";
    static final String CMDB = "/cmdb/assets/";
    private final StandInServer s;

    Api(StandInServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", ITSM + "mobile/versions", r -> s.data().get("version"));
        registerUsers();
        registerMasterData();
        registerCmdbAndGms();
        registerAttachments();
        new EngTickets(s, this).register();
    }

    // ---------------------------------------------------------------- A. session, user, UM

    private void registerUsers() {
        // #1: keyed by user name (the app passes the user name as "mac")
        s.route("GET", UM + "entries/([^/]+)/?", r -> {
            JsonObject u = user(r.m.group(1));
            if (u == null) return notFound("no user " + r.m.group(1));
            return obj("emailId", str(u, "email"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"), "userName", str(u, "userName"));
        });
        // #2 and #23 share the path: header from the calling user, menu for the filters
        s.route("GET", ITSM + "masterdata/getusermenu", r -> {
            JsonObject u = me(r);
            JsonObject info = obj("username", str(u, "userName"), "usertype", str(u, "userType"), "firstname", str(u, "firstName"),
                    "lastname", str(u, "lastName"), "email", str(u, "email"));
            return ok(obj("header", obj("userinformation", info), "menu", list("menu")));
        });
        s.route("GET", UM + "getloggedinuserrole", r -> ok(arr(me(r), "roles")));
        s.route("GET", UM + "getloggedinuser", r -> ok(userView(me(r))));
        s.route("POST", UM + "mobilestatus/?", r -> {
            JsonObject u = me(r);
            String status = str(r.json(), "status");
            if (!status.equals("ACTIVE") && !status.equals("LOGGEDOUT")) return fail("status must be ACTIVE or LOGGEDOUT");
            u.addProperty("loginStatus", status);
            u.addProperty("loginStatusTime", now());
            return okMsg("Status updated to " + status);
        });
        // #5: sent as a full URL with Device-ID UNREGISTERED_DEVICE; the device is keyed by deviceId
        s.route("POST", UM + "register", r -> {
            JsonObject b = r.json();
            if (str(b, "deviceId").isEmpty()) return fail("deviceId is required");
            JsonArray devices = list("devices");
            JsonObject d = find(devices, x -> str(x, "deviceId").equals(str(b, "deviceId")));
            if (d == null) devices.add(d = new JsonObject());
            for (Map.Entry<String, JsonElement> e : b.entrySet()) d.add(e.getKey(), e.getValue());
            d.addProperty("user", str(me(r), "userName"));
            d.addProperty("registeredTime", now());
            return okMsg("Device registered");
        });
        // The double-slash paths (#6, #88, #89) reach Req.path without their first segment: the
        // request URI "//catalyst-core/data/..." parses as authority "catalyst-core" + path "/data/...".
        s.route("POST", "(?:/+catalyst-core)?/data/auth/user/modify", r -> {
            JsonObject u = me(r), b = r.json();
            if (!str(u, "password").equals(str(b, "oldPassword"))) return fail("Old password is incorrect");
            if (str(b, "newPassword").length() < 8) return fail("New password must have at least 8 characters");
            u.addProperty("password", str(b, "newPassword"));
            return okMsg("Password updated");
        });
        s.route("POST", UM + "mobilenotifications/?", r -> {
            JsonObject b = r.json();
            JsonObject u = str(b, "userid").isEmpty() ? me(r) : user(str(b, "userid"));
            if (u == null) return fail("no user " + str(b, "userid"));
            u.addProperty("mobileNotifications", b.has("preference") && b.get("preference").getAsBoolean());
            return okMsg("Mobile notifications " + (u.get("mobileNotifications").getAsBoolean() ? "enabled" : "disabled"));
        });
        s.route("GET", UM + "getemailnotificationtableheader/([^/]+)", r -> {
            JsonObject u = user(r.m.group(1));
            if (u == null) return fail("no user " + r.m.group(1));
            return ok(obj("notificationTypeAndUserDataMapVO", mailSettings(u)));
        });
        s.route("POST", UM + "updateemailnotification", r -> {
            JsonObject b = r.json();
            JsonObject u = str(b, "userName").isEmpty() ? me(r) : user(str(b, "userName"));
            if (u == null) return fail("no user " + str(b, "userName"));
            JsonObject in = b.has("notificationTypeAndUserDataMapVO") ? b.getAsJsonObject("notificationTypeAndUserDataMapVO") : new JsonObject();
            JsonObject out = new JsonObject();
            int id = 0;
            for (String k : MAIL_KEYS) {
                JsonArray a = new JsonArray();
                for (JsonElement e : arr(in, k)) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    x.addProperty("id", String.valueOf(++id));
                    a.add(x);
                }
                out.add(k, a);
            }
            u.add("mailNotifications", out);
            return okMsg("Notification settings updated");
        });
        // #12 contact-mapping is served by RcaPortalApi (the customer portal's view of the customers).
        // #13-#15: the caller's notifications (mode=FCM)
        s.route("GET", UM + "notifications", r -> {
            JsonObject u = me(r);
            List<JsonObject> mine = objects(list("notifications")).stream().filter(n -> str(n, "user").equals(str(u, "userName")))
                    .sorted(Comparator.comparingLong((JsonObject n) -> n.get("notificationTime").getAsLong()).reversed()).collect(Collectors.toList());
            int page = intq(r, "page", 0), size = intq(r, "size", 20);
            JsonArray content = new JsonArray();
            for (JsonObject n : slice(mine, page, size)) {
                JsonObject d = n.getAsJsonObject("data");
                content.add(obj("id", str(n, "id"), "subject", str(n, "subject"), "content", str(n, "content"),
                        "notificationTime", str(n, "notificationTime"), "seen", str(n, "seen"), "deleted", str(n, "deleted"),
                        "data", obj("activityCode", str(d, "activityCode"), "ticketId", str(d, "ticketId"), "priorityId", str(d, "priorityId"))));
            }
            return obj("content", content, "pageable", obj("pageNumber", String.valueOf(page), "pageSize", String.valueOf(size)),
                    "totalElements", String.valueOf(mine.size()), "totalPages", String.valueOf(pages(mine.size(), size)),
                    "number", String.valueOf(page), "size", String.valueOf(size));
        });
        s.route("DELETE", UM + "notifications", r -> {
            String me = str(me(r), "userName");
            int n = removeAll(list("notifications"), x -> str(x, "user").equals(me));
            return okMsg(n + " notifications deleted");
        });
        s.route("DELETE", UM + "notifications/([^/]+)", r -> {
            String me = str(me(r), "userName"), id = r.m.group(1);
            int n = removeAll(list("notifications"), x -> str(x, "id").equals(id) && str(x, "user").equals(me));
            return n == 0 ? notFound("no notification " + id) : okMsg("Notification deleted");
        });
        s.route("POST", UM + "notifications/([^/]+)/seen", r -> {
            String me = str(me(r), "userName"), id = r.m.group(1);
            JsonObject n = find(list("notifications"), x -> str(x, "id").equals(id) && str(x, "user").equals(me));
            if (n == null) return fail("no notification " + id);
            n.addProperty("seen", true);
            return okMsg("Notification marked as seen");
        });
        // #16-#19: one user search serves created-by, shift engineers, group users and contacts
        s.route("POST", UM + "list/advanced", r -> {
            JsonObject b = r.json();
            String group = str(b, "assigneeGroupId"), customer = str(b, "customerId"), text = str(b, "searchText").toLowerCase();
            boolean internal = !b.has("includeInternal") || str(b, "includeInternal").equals("true");
            String type = str(b, "serviceType"), service = str(b, "serviceId");
            JsonObject g = group.isEmpty() ? null : byId("groups", group), c = byId("customers", customer);
            if (!group.isEmpty() && g == null) return obj("content", new JsonArray(), "totalElements", 0, "totalPages", 0, "number", 0);
            List<JsonObject> users = objects(list("users")).stream().filter(u -> {
                boolean eng = str(u, "userType").equals("ENG");
                if (g != null) return has(arr(g, "members"), str(u, "userName"));
                if (!customer.isEmpty()) return has(arr(u, "customerIds"), customer) || (internal && eng);
                return internal || !eng;
            }).filter(u -> text.isEmpty() || (str(u, "firstName") + " " + str(u, "lastName") + " " + str(u, "userName") + " " + str(u, "email"))
                    .toLowerCase().contains(text))
                    // a service type or service keeps the users whose contact entry (by e-mail) belongs to a matching service
                    .filter(u -> type.isEmpty() && service.isEmpty() || objects(arr(c, "services")).stream().anyMatch(sv ->
                            (type.isEmpty() || str(sv, "serviceType").equals(type)) && (service.isEmpty() || str(sv, "id").equals(service))
                            && find(arr(c, "contacts"), k -> str(k, "emailid").equals(str(u, "email"))
                                    && has(arr(k, "serviceIds"), str(sv, "id"))) != null))
                    .collect(Collectors.toList());
            String sort = r.query.getOrDefault("sort", "firstname,ASC");
            Comparator<JsonObject> by = Comparator.comparing(u -> sort.startsWith("firstname") ? str(u, "firstName") : str(u, "userName"));
            users.sort(sort.endsWith("DESC") ? by.reversed() : by);
            int page = intq(r, "page", 0), size = intq(r, "size", 50);
            JsonArray content = new JsonArray();
            for (JsonObject u : slice(users, page, size))
                content.add(obj("userId", str(u, "userName"), "userName", str(u, "userName"), "firstName", str(u, "firstName"),
                        "lastName", str(u, "lastName"), "email", str(u, "email"), "phone", str(u, "phone"), "userType", str(u, "userType")));
            return obj("content", content, "totalElements", users.size(), "totalPages", pages(users.size(), size), "number", page, "size", size);
        });
    }

    static final String[] MAIL_KEYS = {"Self", "Tata Communications Ltd", "My Company Users"};

    private JsonObject mailSettings(JsonObject u) {
        JsonObject m = u.has("mailNotifications") ? u.getAsJsonObject("mailNotifications") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String k : MAIL_KEYS) out.add(k, arr(m, k));
        return out;
    }

    /** #7 (Gson -> AddTicketCustomerModel.UserDetailsResponse): the user's own fields. */
    JsonObject userView(JsonObject u) {
        JsonArray groups = new JsonArray(), customers = new JsonArray();
        for (JsonObject g : objects(list("groups")))
            if (has(arr(g, "members"), str(u, "userName"))) groups.add(obj("id", str(g, "id"), "name", str(g, "name")));
        for (JsonObject c : customersOf(u)) customers.add(obj("id", str(c, "id"), "name", str(c, "name")));
        JsonObject first = customers.size() > 0 && !str(u, "userType").equals("ENG") ? customers.get(0).getAsJsonObject() : new JsonObject();
        return obj("userId", str(u, "userName"), "userName", str(u, "userName"), "firstName", str(u, "firstName"), "lastName", str(u, "lastName"),
                "email", str(u, "email"), "phone", str(u, "phone"), "userType", str(u, "userType"), "customerId", str(first, "id"),
                "customerName", str(first, "name"), "customers", customers, "groups", groups, "roles", arr(u, "roles"));
    }

    // ---------------------------------------------------------------- B. master data

    private void registerMasterData() {
        s.route("GET", ITSM + "masterdata/customers", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : customersOf(me(r)))
                out.add(obj("id", str(c, "id"), "name", str(c, "name"), "customerType", str(c, "customerType"), "engagementId", str(c, "engagementId")));
            return ok(out);
        });
        s.route("GET", ITSM + "masterdata/vendors", r -> ok(obj("vendors", list("vendors"))));
        s.route("GET", ITSM + "masterdata/getresolvergroups", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : objects(list("groups"))) out.add(obj("value", str(g, "id"), "label", str(g, "name")));
            return ok(obj("resolvergroups", out));
        });
        s.route("GET", ITSM + "masterdata/ticketstatus", r -> ok(list("ticketStatuses")));
        s.route("GET", ITSM + "masterdata/getallpriorities", r -> ok(obj("priority", valueLabels(list("priorities")))));
        s.route("GET", ITSM + "masterdata/getallmodeofcontact", r -> ok(obj("contact", valueLabels(list("modesOfContact")))));
        s.route("GET", ITSM + "masterdata/getbccforons", r -> ok(obj("bccEmails", list("onsBcc"))));
        s.route("GET", ITSM + "incident/onsContacts/([^/]+)", r -> {
            JsonObject g = byId("groups", r.m.group(1));
            return g == null ? fail("no group " + r.m.group(1)) : ok(arr(g, "onsContacts"));
        });
        // #32: the customer's services grouped by service type
        s.route("GET", ITSM + "masterdata/services/([^/]+)", r -> {
            JsonObject c = byId("customers", r.m.group(1));
            if (c == null) return fail("no customer " + r.m.group(1));
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject sv : objects(arr(c, "services")))
                byType.computeIfAbsent(str(sv, "serviceType"), k -> new JsonArray()).add(obj("id", str(sv, "id"), "name", str(sv, "name")));
            JsonArray out = new JsonArray();
            byType.forEach((t, a) -> out.add(obj("serviceType", t, "services", a)));
            return ok(out);
        });
    }

    private static JsonArray valueLabels(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(a)) out.add(obj("value", str(o, "value"), "label", str(o, "label")));
        return out;
    }

    // ---------------------------------------------------------------- G, H. requestor (GMS) and CMDB

    private void registerCmdbAndGms() {
        // #43 and #91: one search over the CIs of the caller's customers
        s.route("POST", CMDB + "search/advanced", r -> {
            JsonArray params = arr(r.json(), "params");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : customersOf(me(r)))
                for (JsonObject ci : objects(arr(c, "configItems"))) {
                    boolean all = true;
                    for (JsonObject p : objects(params)) {
                        String v = ciField(c, ci, str(p, "field"));
                        if (v == null) return fail("unknown search field " + str(p, "field"));
                        all &= test(p, v);
                    }
                    if (all) rows.add(ciRow(c, ci));
                }
            int page = intq(r, "page", 0), size = intq(r, "size", 50);
            JsonArray out = new JsonArray();
            slice(rows, page, size).forEach(out::add);
            return ok(obj("rows", out, "totalElements", rows.size(), "totalPages", pages(rows.size(), size), "number", page));
        });
        s.route("GET", CMDB + "view/([^/]+)", r -> {
            JsonObject[] found = ci(r.m.group(1));
            if (found == null) return fail("no configuration item " + r.m.group(1));
            JsonObject c = found[0], ci = found[1];
            JsonObject basic = obj("id", str(ci, "id"), "name", str(ci, "name"), "commissionedDate", str(ci, "commissionedDate"),
                    "activationDate", str(ci, "activationDate"), "customer", obj("id", str(c, "id"), "name", str(c, "name")),
                    "ciLocation", obj("name", str(ci, "location")), "category", obj("name", str(ci, "category")),
                    "status", obj("name", str(ci, "status")), "service", obj("id", str(ci, "serviceId"), "name", str(ci, "service")));
            return ok(obj("basicAttributes", basic, "ciAdditionalAttributes", arr(ci, "additionalAttributes")));
        });
        // #88: the customer's service types (the app lists each entry's serviceType)
        s.route("GET", "(?:/+project)?/apiv1/gms/customer/([^/]+)/services", r -> {
            JsonObject c = byId("customers", r.m.group(1));
            if (c == null) return fail("No services found for customer " + r.m.group(1));
            JsonArray out = new JsonArray();
            objects(arr(c, "services")).stream().map(sv -> str(sv, "serviceType")).distinct()
                    .forEach(t -> out.add(obj("name", t, "serviceType", t)));
            return okMsg("", out);
        });
        // #89: the services of one type with their delivery contacts
        s.route("GET", "(?:/+project)?/apiv1/gms/deliverycontacts/([^/]+)/([^/]+)", r -> {
            JsonObject c = byId("customers", r.m.group(1));
            if (c == null) return fail("No services found for customer " + r.m.group(1));
            String type = decode(r.m.group(2));
            JsonArray out = new JsonArray();
            for (JsonObject sv : objects(arr(c, "services"))) {
                if (!str(sv, "serviceType").equals(type) && !str(sv, "id").equals(type)) continue;
                JsonArray contacts = new JsonArray();
                for (JsonObject k : objects(arr(c, "contacts")))
                    if (has(arr(k, "serviceIds"), str(sv, "id"))) contacts.add(gmsContact(c, sv, k));
                out.add(obj("id", str(sv, "id"), "name", str(sv, "name"), "status", str(sv, "status"), "serviceType", str(sv, "serviceType"),
                        "orders", str(sv, "orders"), "summary", str(sv, "summary"), "gmsContactsVO", contacts));
            }
            return okMsg("", out);
        });
    }

    private JsonObject gmsContact(JsonObject c, JsonObject sv, JsonObject k) {
        JsonObject u = user(str(k, "emailid"));
        return obj("id", str(k, "id"), "emailid", str(k, "emailid"), "firstname", str(k, "firstname"), "lastname", str(k, "lastname"),
                "phone", str(k, "phone"), "isActive", "true", "userType", u == null ? "CONTACT" : str(u, "userType"),
                "gmsUserVO", u == null ? new JsonObject() : obj("userName", str(u, "userName"), "email", str(u, "email")),
                "gmsCustomerVO", obj("id", str(c, "id"), "name", str(c, "name")), "enablePortalAccess", String.valueOf(u != null),
                "isAlertEnabled", "Y", "serviceId", str(sv, "id"), "contactType", k.get("contactType"), "role", k.get("role"));
    }

    /** A CI's value for a CMDB search field the app sends, or null for another field. */
    private static String ciField(JsonObject c, JsonObject ci, String field) {
        switch (field) {
            case "ciname": return str(ci, "name");
            case "customer": return str(c, "id");
            case "ip": case "productionip": case "backupip": case "managementip":
                return str(ci, field);
            default: return null;
        }
    }

    static String serviceType(JsonObject c, JsonObject ci) {
        return str(find(arr(c, "services"), sv -> str(sv, "id").equals(str(ci, "serviceId"))), "serviceType");
    }

    static JsonObject ciRow(JsonObject c, JsonObject ci) {
        return obj("id", str(ci, "id"), "name", str(ci, "name"), "service", str(ci, "service"), "serviceType", serviceType(c, ci),
                "location", str(ci, "location"), "descrption", str(ci, "description"), "category", str(ci, "category"),
                "engagementId", str(c, "engagementId"), "impactId", str(ci, "impactId"), "impact", str(ci, "impact"),
                "customer", str(c, "name"), "customerId", str(c, "id"), "status", str(ci, "status"));
    }

    // ---------------------------------------------------------------- F. attachments

    private void registerAttachments() {
        s.route("GET", ITSM + "attachment/gettempuploadurl", r -> {
            String file = r.query.getOrDefault("fileName", "");
            if (file.isEmpty()) return fail("fileName is required");
            JsonArray uploads = list("uploads");
            int n = uploads.size() + 1;
            String container = "u" + n;
            uploads.add(obj("containerId", container, "requestId", "r" + n, "fileName", file, "uploaded", false, "user", str(me(r), "userName")));
            return obj("containerId", container, "temporaryUploadUrl", base(r) + "blob/" + container, "requestId", "r" + n,
                    "secondsTillUrlExpiry", "300");
        });
        // #85: no auth headers; the bytes are kept base64-encoded
        s.route("PUT", "/blob/([^/]+)", r -> {
            JsonObject u = find(list("uploads"), x -> str(x, "containerId").equals(r.m.group(1)));
            if (u == null) return new StandInServer.Reply(404, "");
            u.addProperty("content", Base64.getEncoder().encodeToString(r.bytes));
            u.addProperty("contentType", r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type"));
            u.addProperty("uploaded", true);
            return new StandInServer.Reply(201, "");
        });
        s.route("POST", ITSM + "attachment/addentry", r -> {
            JsonObject b = r.json();
            JsonObject u = find(list("uploads"), x -> str(x, "containerId").equals(str(b, "containerId")) && str(x, "requestId").equals(str(b, "requestId")));
            if (u == null || !u.get("uploaded").getAsBoolean()) return new StandInServer.Reply(400, "{\"message\":\"nothing uploaded for this container\"}");
            String id = nextId(list("attachments"), "id", "", 0, 9000);
            list("attachments").add(obj("id", id, "filename", str(b, "fileName").isEmpty() ? str(u, "fileName") : str(b, "fileName"),
                    "containerId", str(u, "containerId"), "contentType", str(u, "contentType"), "createdTime", now(),
                    "attachedBy", str(me(r), "userName"), "content", str(u, "content")));
            return id;
        });
        s.route("GET", ITSM + "attachment/download/([^/]+)", r -> {
            JsonObject a = byId("attachments", r.m.group(1));
            if (a == null) return notFound("no attachment " + r.m.group(1));
            return new StandInServer.Reply(302, "").header("Location",
                    base(r) + "blob/" + str(a, "containerId") + "/" + URLEncoder.encode(str(a, "filename"), StandardCharsets.UTF_8));
        });
        s.route("GET", "/blob/([^/]+)(/.*)?", r -> {
            Predicate<JsonObject> same = x -> str(x, "containerId").equals(r.m.group(1));
            JsonObject a = find(list("attachments"), same);
            if (a == null) a = find(list("uploads"), same);
            if (a == null || !a.has("content")) return new StandInServer.Reply(404, "");
            return new StandInServer.Reply(200, Base64.getDecoder().decode(str(a, "content"))).header("Content-Type", str(a, "contentType"));
        });
    }

    // ---------------------------------------------------------------- identity

    /**
     * The calling user: the "source" header (user name or e-mail), else the user the sign-in
     * service gave the bearer token to (data.tokens); null when neither names one.
     */
    JsonObject me(StandInServer.Req r) {
        JsonObject u = user(r.header("source"));
        String token = token(r);
        if (u == null && token != null) u = user(str(object(s.data(), "tokens"), token));
        return u;
    }

    /** The bearer token of the request, or null; the QR route sends it under X-Auth-Header. */
    static String token(StandInServer.Req r) {
        String auth = r.header("Authorization") != null ? r.header("Authorization") : r.header("X-Auth-Header");
        return auth == null ? null : auth.replaceFirst("(?i)^Bearer\\s+", "").trim();
    }

    /** A user by user name or e-mail (any case). */
    JsonObject user(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        String k = key.trim();
        return find(list("users"), u -> str(u, "userName").equalsIgnoreCase(k) || str(u, "email").equalsIgnoreCase(k));
    }

    String fullName(String userName) {
        JsonObject u = user(userName);
        return u == null ? userName : (str(u, "firstName") + " " + str(u, "lastName")).trim();
    }

    /** ENG users see every customer; CUS and TAM users their customerIds. */
    List<JsonObject> customersOf(JsonObject u) {
        boolean all = str(u, "userType").equals("ENG");
        return objects(list("customers")).stream().filter(c -> all || has(arr(u, "customerIds"), str(c, "id"))).collect(Collectors.toList());
    }

    /** {customer, CI} for a CI id, or null. */
    JsonObject[] ci(String id) {
        for (JsonObject c : objects(list("customers")))
            for (JsonObject ci : objects(arr(c, "configItems")))
                if (str(ci, "id").equals(id)) return new JsonObject[]{c, ci};
        return null;
    }

    /** Adds a notification for a user (API #13 shape). */
    void notify(String user, String code, String ticketId, String priority, String subject, String content) {
        if (user == null || user.isEmpty() || user(user) == null) return;
        JsonArray all = list("notifications");
        all.add(obj("id", nextId(all, "id", "", 0, 0), "user", user, "subject", subject, "content", content,
                "notificationTime", System.currentTimeMillis(), "seen", false, "deleted", false,
                "data", obj("activityCode", code, "ticketId", ticketId, "priorityId", priority)));
    }

    // ---------------------------------------------------------------- shared helpers

    /** The usual envelope: {"responseCode":"0","message":"ok","data":...}. */
    static JsonObject ok(JsonElement data) {
        return okMsg("ok", data);
    }

    static JsonObject okMsg(String message) {
        return okMsg(message, null);
    }

    static JsonObject okMsg(String message, JsonElement data) {
        JsonObject o = obj("responseCode", "0", "message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    /** A refusal the app reads from responseCode/message (HTTP 200, code "1"). */
    static JsonObject fail(String message) {
        return obj("responseCode", "1", "message", message);
    }

    static StandInServer.Reply notFound(String message) {
        return new StandInServer.Reply(404, obj("message", message).toString());
    }

    /**
     * An object from key/value pairs; a null value is a JSON null, which the server's Gson leaves
     * out of an answer (RcaPortalApi's answers keep it).
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : v.toString());
        }
        return o;
    }

    /** A member as text: "" when missing or null. */
    static String str(JsonObject o, String k) {
        String v = opt(o, k);
        return v == null ? "" : v;
    }

    /** A member as text, or null when missing or null. */
    static String opt(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The array member, created (and stored) when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (o == null) return new JsonArray();
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The object member, created (and stored) when missing. */
    static JsonObject object(JsonObject o, String k) {
        if (!(o.get(k) instanceof JsonObject)) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    JsonArray list(String name) {
        return arr(s.data(), name);
    }

    JsonObject byId(String listName, String id) {
        return find(list(listName), "id", id);
    }

    /** The objects of an array; none when a is null or not an array. */
    static List<JsonObject> objects(JsonElement a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null && a.isJsonArray())
            for (JsonElement e : a.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonElement a, Predicate<JsonObject> p) {
        for (JsonObject o : objects(a)) if (p.test(o)) return o;
        return null;
    }

    /** The first object whose member key has the text value. */
    static JsonObject find(JsonElement a, String key, String value) {
        return find(a, o -> str(o, key).equals(value));
    }

    static int removeAll(JsonArray a, Predicate<JsonObject> p) {
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--)
            if (a.get(i).isJsonObject() && p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        return n;
    }

    static boolean has(JsonArray a, String v) {
        return a.contains(new JsonPrimitive(v));
    }

    /** The texts of an array; none when a is null or not an array. */
    static List<String> strings(JsonElement a) {
        List<String> out = new ArrayList<>();
        if (a != null && a.isJsonArray())
            for (JsonElement e : a.getAsJsonArray()) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    /** The next id: prefix + (largest number among the ids + 1, at least floor + 1), zero-padded to width. */
    static String nextId(JsonArray a, String key, String prefix, int width, int floor) {
        long max = floor;
        for (JsonObject o : objects(a)) {
            String id = str(o, key);
            if (id.startsWith(prefix) && id.substring(prefix.length()).matches("\\d+"))
                max = Math.max(max, Long.parseLong(id.substring(prefix.length())));
        }
        return prefix + String.format("%0" + Math.max(1, width) + "d", max + 1);
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int pages(int n, int size) {
        return size <= 0 ? 0 : (n + size - 1) / size;
    }

    static int intq(StandInServer.Req r, String k, int dflt) {
        try {
            return Integer.parseInt(r.query.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * One search param {field, operation, value | values} against a value: EQUALITY and IN
     * compare (any case), CONTAINS finds a substring, GREATER_THAN/LESS_THAN compare as text
     * (the "yyyy-MM-dd HH:mm:ss" times order that way); an empty values array matches anything.
     */
    static boolean test(JsonObject p, String actual) {
        List<String> vals = p.has("values") ? strings(arr(p, "values")) : List.of(str(p, "value"));
        String a = actual == null ? "" : actual;
        if (vals.isEmpty()) return true; // an empty "values" (the app's search with no status chosen) sets no condition
        switch (str(p, "operation").toUpperCase()) {
            case "EQUALITY": case "IN": return vals.stream().anyMatch(a::equalsIgnoreCase);
            case "CONTAINS": return vals.stream().anyMatch(v -> a.toLowerCase().contains(v.toLowerCase()));
            case "GREATER_THAN": return vals.stream().anyMatch(v -> a.compareTo(v) >= 0);
            case "LESS_THAN": return vals.stream().anyMatch(v -> a.compareTo(v) <= 0);
            default: return false;
        }
    }

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** This server's base URL as the client reached it ("http://host:port/"). */
    static String base(StandInServer.Req r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
