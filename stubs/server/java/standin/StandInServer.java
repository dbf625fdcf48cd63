// Stand-in for the app's server and the SMS gateway (stubs/, not part of the app).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's Retrofit and Volley calls under /api/, its uploads, the image folders under
 * /pictures/, the SMS gateway under /SMS/ and the people's side of the server under /admin/.
 * All state lives in memory; master data comes from masterdata.json.
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] TABLES = {"Farmers", "Sites", "RepeatPictures", "Reports", "AdviceRequests",
            "ProblemPictures", "Advices", "Notifications", "MetaData", "Insurances", "InsuredSites", "Uploads", "Sms"};
    static boolean started;

    final JsonObject data;
    final JsonObject db = new JsonObject();
    final Map<String, byte[]> files = new HashMap<>();
    /** Set by admin "slow": a request whose path and query hold this text is answered a second late, as a busy server may. */
    String slow;
    /** Set by admin "fail": a request whose path and query hold this text is answered 500, as a failing server may. */
    String fail;

    StandInServer(JsonObject data) {
        this.data = data;
        for (String t : TABLES) db.add(t, new JsonArray());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        serve(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server once on 8765 (or the port of -Dstandin.port) in this JVM (daemon threads); if the port is held already, leaves it at that. */
    public static synchronized void start() {
        if (started) return;
        Thread t = new Thread(() -> {
            try {
                serve(Integer.getInteger("standin.port", 8765));
            } catch (BindException e) {
                // another instance (e.g. from another class loader) is serving already
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true); // the server's threads inherit it, so a test JVM can end
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        started = true;
    }

    static void serve(int port) throws IOException {
        String file = System.getProperty("standin.masterdata", "stubs/server/masterdata.json");
        StandInServer s = new StandInServer(parse(new String(Files.readAllBytes(Paths.get(file)), UTF_8)).getAsJsonObject());
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        h.createContext("/", s::handle);
        h.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        h.start();
    }

    void handle(HttpExchange x) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            Object r;
            boolean failed = fail != null && !x.getRequestURI().getPath().startsWith("/admin/") && x.getRequestURI().toString().contains(fail);
            synchronized (this) {
                r = failed ? null : route(x, body);
            }
            if (slow != null && x.getRequestURI().toString().contains(slow)) Thread.sleep(1000);
            if (failed) {
                code = 500;
                type = "text/plain";
                out = "Server error".getBytes(UTF_8);
            } else if (r == null) {
                code = 404;
                type = "text/plain";
                out = "Not found".getBytes(UTF_8);
            } else if (r instanceof byte[]) {
                type = x.getRequestURI().getPath().toLowerCase().endsWith(".mp3") ? "audio/mpeg" : "image/jpeg";
                out = (byte[]) r;
            } else if (r instanceof String) {
                type = "text/plain; charset=utf-8";
                out = ((String) r).getBytes(UTF_8);
            } else {
                out = GSON.toJson((JsonElement) r).getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            type = "text/plain";
            out = String.valueOf(e).getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head ? -1 : out.length);
        if (!head) try (OutputStream os = x.getResponseBody()) {
            os.write(out);
        }
        x.close();
    }

    Object route(HttpExchange x, byte[] body) {
        String[] p = x.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> q = query(x.getRequestURI().getRawQuery());
        String host = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        switch (p[0]) {
            case "pictures":
                return files.get(p[p.length - 1]);
            case "SMS":
                if (p.length < 3) return list("Sms", "Mobile", p[1]);
                add("Sms", "SmsId", obj("Mobile", p[1], "Otp", p[2], "Sender", p.length > 3 ? p[3] : "", "Time", now()));
                return obj("Status", "Success");
            case "admin":
                return admin(p[1], params(q, body), body, host);
            case "api":
                if (ct != null && ct.startsWith("multipart/")) return upload(ct, body);
                JsonObject b = body.length > 0 && body[0] == '{' ? parse(new String(body, UTF_8)).getAsJsonObject() : new JsonObject();
                // The app sometimes sends ids with a leading space (" 123"): every id is trimmed.
                for (String k : b.keySet())
                    if ((k.endsWith("Id") || k.endsWith("ID")) && b.get(k).isJsonPrimitive()) b.addProperty(k, str(b, k));
                return api(p.length > 1 ? p[1] : "", q, b);
        }
        return null;
    }

    Object api(String name, Map<String, String> q, JsonObject b) {
        JsonObject season = data.getAsJsonObject("CurrentSeason"), f, s;
        String id;
        switch (name) {
            case "AppLoginByPhoneNumber":
                f = find("Farmers", "MainPhoneNumber", q.get("MainPhoneNumber"));
                return f != null ? f : obj("FarmerID", "0", "SeasonCode", "", "Error", "No farmer with this phone number");
            case "GetAllStateMaster":
                return data.get("States");
            case "GetAllDistrictMaster":
                return filter(data.getAsJsonArray("Districts"), "StateID", q.get("StateID"));
            case "GetAllBlockMaster":
                return filter(data.getAsJsonArray("Blocks"), "DistrictID", q.get("DistrictID"));
            case "GetAllVillageMaster": // PanchayathID carries the BlockId
                return filter(data.getAsJsonArray("Villages"), "BlockID", q.get("PanchayathID"));
            case "CheckFarmerExist":
                return result(find("Farmers", "MainPhoneNumber", q.get("MainPhoneNumber")) != null ? 2 : 0);
            case "GetAdviceEligibilityForVillage":
                return result(eligible(q.get("VillageID")) ? 1 : 0);
            case "InsertProblemImageAdviceDetails":
                return result(1, "ImageAdviceId", add("AdviceRequests", "ImageAdviceId", b));
            case "InsertProblemPictureDetails":
                return result(1, "ProblemImageId", add("ProblemPictures", "ProblemImageId", b));
            case "InsertFarmerDetails":
                if (find("Farmers", "MainPhoneNumber", str(b, "MainPhoneNumber")) != null)
                    return obj("FarmerID", "0", "Error", "This phone number is already registered");
                for (String k : new String[]{"LanguageId", "ApkVersion", "TokenId", "Farmer_photographPath"})
                    if (str(b, k).isEmpty()) b.addProperty(k, "");
                b.addProperty("SeasonCode", season.get("SeasonCode").getAsString());
                b.addProperty("SeasonId", Integer.parseInt(season.get("SeasonId").getAsString()));
                b.addProperty("IsAdviceEligible", eligible(str(b, "VillageID")) ? "1" : "0");
                add("Farmers", "FarmerID", b);
                return b;
            case "GetAllCropSitesByFarmerId":
                if (!q.containsKey("FarmerID")) return insuranceSites(q.get("FarmerId"));
                JsonArray sites = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("Sites"))
                    if (str(e, "FarmerId").equals(q.get("FarmerID")) && str(e, "SeasonCode").equals(q.get("SeasonCode"))) sites.add(e);
                return sites.size() > 0 ? sites : one(obj("SiteId", "0"));
            case "GetAllCropSitesBySiteId":
                return find("Sites", "SiteId", q.get("SiteId"));
            case "InsertCropSites":
                if (find("Farmers", "FarmerID", str(b, "FarmerId")) == null) return obj("SiteId", "0", "Error", "Unknown farmer");
                b.addProperty("CreatedOn", tdate(str(b, "CreatedOn")));
                b.addProperty("ModifiedOn", tdate(str(b, "ModifiedOn")));
                b.addProperty("DueDate", due(str(b, "DueDate")));
                b.addProperty("IsApproved", str(b, "IsApproved").isEmpty() ? "0" : str(b, "IsApproved"));
                b.addProperty("InitialImagePath", str(b, "InitialImagePath"));
                if (!b.has("TotalPoints")) b.addProperty("TotalPoints", 0);
                b.addProperty("SiteDetailId", add("Sites", "SiteId", b));
                return b;
            case "GetFarmerDetailsByUniqueId":
                return find("Farmers", "FarmerID", q.get("FarmerID"));
            case "UpdateFarmerDetails":
                f = find("Farmers", "FarmerID", str(b, "FarmerID"));
                if (f == null) return obj("FarmerID", "0", "Error", "Unknown farmer");
                for (String k : new String[]{"FirstName", "LastName", "FatherFirstName", "FatherLastName", "ApkVersion", "TokenId"})
                    if (b.has(k)) f.add(k, b.get(k));
                return f;
            case "GetNotificationDetails":
                JsonArray n = list("Notifications", "FarmerId", q.get("FarmerId"));
                return n.size() > 0 ? n : one(obj("NotificationDate", "0001-01-01T00:00:00"));
            case "GetAdviceNotificationDetails":
                JsonArray a = list("Advices", "FarmerId", q.get("FarmerId"));
                return a.size() > 0 ? a : one(obj("AdviceId", "0", "ImageId", "0"));
            case "UpdateAPKVersionByFarmerId":
                return set("Farmers", "FarmerID", q.get("FarmerID"), "ApkVersion", q.get("APKVersion"));
            case "UpdateSeasonCode":
                f = find("Farmers", "FarmerID", q.get("FarmerId"));
                if (f == null) return "false";
                f.addProperty("SeasonCode", q.get("SeasonCode"));
                f.addProperty("SeasonId", Integer.parseInt(q.get("SeasonId")));
                return "true";
            case "GetCurrentSeason":
                return season;
            case "InsertMetaDataDetails":
                add("MetaData", "MetaDataId", b);
                return b;
            case "UpdateTokenId":
                return set("Farmers", "FarmerID", q.get("FarmerId"), "TokenId", q.get("TokenId"));
            case "UpdateAdviceReadStatus": // ImageId carries the AdviceId
                return set("Advices", "AdviceId", q.get("ImageId"), "AdviceRead", "1");
            case "InsertRepeatPicture":
                id = add("RepeatPictures", "RepeatId", b);
                s = find("Sites", "SiteId", str(b, "SiteId"));
                if (s != null && !str(b, "NextDueOn").isEmpty()) s.addProperty("DueDate", due(str(b, "NextDueOn")));
                return result(1, "RepeatId", id);
            case "GetRepeatImagesCountBySiteId":
                return String.valueOf(list("RepeatPictures", "SiteId", q.get("SiteId")).size());
            case "CheckSiteExist":
                for (JsonElement e : list("Sites", "FarmerId", q.get("FarmerID")))
                    if (str(e, "SiteName").equalsIgnoreCase(q.get("SiteName")) && str(e, "SeasonCode").equals(q.get("SeasonCode")))
                        return result(1);
                return result(0);
            case "InsertReports":
                return result(1, "UniqueId", add("Reports", "UniqueId", b), "RepeatId", str(b, "RepeatId"));
            case "GetMissingInitialPictures":
                JsonArray mi = new JsonArray();
                for (JsonElement e : list("Sites", "FarmerId", q.get("FarmerId")))
                    if (str(e, "InitialImagePath").startsWith("/"))
                        mi.add(obj("SiteName", str(e, "SiteName"), "SiteId", num(e, "SiteId"), "FarmerId", num(e, "FarmerId"),
                                "CropName", str(e, "CropName"), "CreatedOn", str(e, "CreatedOn"),
                                "ImagePath", str(e, "InitialImagePath"), "CropId", num(e, "CropId")));
                return mi;
            case "GetMissingRepeatPictures":
                JsonArray mr = new JsonArray();
                for (JsonElement e : list("Reports", "FarmerId", q.get("FarmerId"))) {
                    s = find("Sites", "SiteId", str(e, "SiteId"));
                    if (s != null && str(e, "Image").startsWith("/"))
                        mr.add(obj("SiteName", str(s, "SiteName"), "SiteId", num(e, "SiteId"), "FarmerId", num(e, "FarmerId"),
                                "RepeatId", num(e, "RepeatId"), "ImagePath", str(e, "Image"), "CropName", str(s, "CropName"),
                                "CreatedOn", tdate(str(e, "CreatedOn")), "UniqueId", num(e, "UniqueId"), "CropId", num(s, "CropId")));
                }
                return mr;
            case "InsertInsurancedetails":
                add("Insurances", "InsuranceId", b);
                return b;
            case "InsertInsuredSitesdetails":
                return obj("InsuranceDetailId", Long.parseLong(add("InsuredSites", "InsuranceDetailId", b)));
        }
        return null;
    }

    /** The legacy insurance list: same sites, other keys (ids as numbers). */
    JsonArray insuranceSites(String farmerId) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list("Sites", "FarmerId", farmerId))
            r.add(obj("SiteId", num(e, "SiteId"), "SiteName", str(e, "SiteName"), "FarmerId", num(e, "FarmerId"),
                    "CropName", str(e, "CropName"), "CropId", str(e, "CropId"), "CreatedDateTime", str(e, "CreatedOn"),
                    "ModifiedDateTime", str(e, "ModifiedOn"), "DueDate", str(e, "DueDate"), "InitialImagePath", str(e, "InitialImagePath")));
        return r;
    }

    /** Stores each multipart part, then applies what its file name says (ids travel only in the name). */
    Object upload(String ct, byte[] body) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, ISO_8859_1);
        JsonArray done = new JsonArray();
        for (int i = s.indexOf(b), h, e; i >= 0; i = e + 2) {
            h = s.indexOf("\r\n\r\n", i);
            e = s.indexOf("\r\n" + b, h + 4);
            if (h < 0 || e < 0) break;
            Matcher part = Pattern.compile("\\sname=\"([^\"]*)\"").matcher(s.substring(i, h));
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(i, h));
            if (!fn.find()) continue;
            String name = fn.group(1).replaceAll(".*[/\\\\]", "");
            files.put(name, s.substring(h + 4, e).getBytes(ISO_8859_1));
            JsonObject u = obj("Name", name, "Part", part.find() ? part.group(1) : "", "Size", e - h - 4, "Applied", apply(name));
            add("Uploads", "UploadId", u);
            done.add(u);
        }
        return done;
    }

    String apply(String file) {
        String[] p = file.replaceFirst("\\.[^.]*$", "").split("_");
        List<String> l = Arrays.asList(p);
        int k = l.indexOf("initial");
        if (l.contains("profile")) return set("Farmers", "FarmerID", p[0], "Farmer_photographPath", file);
        if (k == 1 && p.length > 3 && set("Sites", "SiteId", p[3], "InitialImagePath", file).equals("true")) {
            set("Sites", "SiteId", p[3], "IsInitialImageRetaken", "1");
            return set("Sites", "SiteId", p[3], "InitialImageRetakenOn", now());
        }
        if (k > 1) return set("Sites", "SiteId", p[2], "InitialImagePath", file);
        String[][] rules = {{"repeat", "Reports", "UniqueId", "Image"}, {"damage", "Reports", "UniqueId", "Image"},
                {"problem", "ProblemPictures", "ProblemImageId", "ImagePath"}, {"audio", "AdviceRequests", "ImageAdviceId", "ReceivedAudioPath"}};
        for (String[] r : rules)
            if (l.indexOf(r[0]) > 0) return set(r[1], r[2], p[l.indexOf(r[0]) - 1], r[3], file);
        return "false";
    }

    /** What the real server's people do: advice, notifications, approvals, seasons; plus files and the whole state. */
    Object admin(String what, Map<String, String> a, byte[] body, String host) {
        String now = now();
        switch (what) {
            case "state":
                return db;
            case "file":
                files.put(a.get("Name"), body);
                add("Uploads", "UploadId", obj("Name", a.get("Name"), "Part", "admin", "Size", body.length, "Applied", "false"));
                return obj("Url", host + "pictures/" + a.get("Name"));
            case "advice":
                JsonObject pic = find("ProblemPictures", "ProblemImageId", a.get("ProblemImageId"));
                String reqId = pic != null ? str(pic, "ImageAdviceId") : a.get("AdviceId");
                JsonObject req = find("AdviceRequests", "ImageAdviceId", reqId);
                if (pic == null) pic = find("ProblemPictures", "ImageAdviceId", reqId);
                String farmer = a.getOrDefault("FarmerId", req != null ? str(req, "FarmerId") : "");
                String img = pic != null && !str(pic, "ImagePath").startsWith("/") ? host + "pictures/" + str(pic, "ImagePath") : "";
                if (farmer.isEmpty()) return null;
                JsonObject ad = obj("FarmerId", farmer, "ImageId", pic != null ? str(pic, "ProblemImageId") : "0",
                        "ImageAdviceId", reqId == null ? "" : reqId, "Title", a.getOrDefault("Title", ""),
                        "NotificationMessage", a.getOrDefault("Message", ""), "ImagePath", a.getOrDefault("ImagePath", img),
                        "AdviceAudioPath", a.getOrDefault("AudioPath", ""), "ImageType", a.getOrDefault("ImageType", "1"),
                        "AdviceRead", "0", "NotificationDate", now, "AdvicedOn", now,
                        "ReceivedOn", req != null ? tdate(str(req, "CreatedOn")) : now);
                add("Advices", "AdviceId", ad);
                return ad;
            case "notification":
                JsonObject n = obj("FarmerId", a.getOrDefault("FarmerId", ""), "Title", a.getOrDefault("Title", ""),
                        "NotificationMessage", a.getOrDefault("Message", ""), "NotificationDate", now);
                add("Notifications", "NotificationId", n);
                return n;
            case "slow": // Match=<text>; none ends it
                slow = a.get("Match");
                return obj("Match", String.valueOf(slow));
            case "fail": // Match=<text>; none ends it
                fail = a.get("Match");
                return obj("Match", String.valueOf(fail));
            case "season": // a new season opened, or the current one ended: SeasonCode, SeasonId, EndDate...
                JsonObject season = data.getAsJsonObject("CurrentSeason");
                a.forEach(season::addProperty);
                return season;
            case "approve":
                JsonObject s = find("Sites", "SiteId", a.get("SiteId"));
                if (s == null) return null;
                s.addProperty("IsApproved", a.getOrDefault("IsApproved", "1"));
                s.addProperty("ApproveComment", a.getOrDefault("ApproveComment", ""));
                s.addProperty("ApprovedOn", now);
                if (a.containsKey("TotalPoints")) s.addProperty("TotalPoints", Integer.parseInt(a.get("TotalPoints")));
                return s;
        }
        return null;
    }

    // ---- state helpers (ids compared trimmed) ----

    String add(String table, String idKey, JsonObject o) {
        JsonArray t = db.getAsJsonArray(table);
        String id = String.valueOf(t.size() + 1);
        o.addProperty(idKey, id);
        t.add(o);
        return id;
    }

    JsonObject find(String table, String key, String val) {
        for (JsonElement e : db.getAsJsonArray(table))
            if (val != null && str(e, key).equals(val.trim())) return e.getAsJsonObject();
        return null;
    }

    JsonArray list(String table, String key, String val) {
        return filter(db.getAsJsonArray(table), key, val);
    }

    static JsonArray filter(JsonArray a, String key, String val) {
        JsonArray r = new JsonArray();
        for (JsonElement e : a)
            if (val != null && str(e, key).equals(val.trim())) r.add(e);
        return r;
    }

    /** Sets a field on every matching row; answers the bare text true when one matched. */
    String set(String table, String key, String val, String field, String value) {
        JsonArray rows = list(table, key, val);
        for (JsonElement e : rows) e.getAsJsonObject().addProperty(field, value);
        return String.valueOf(rows.size() > 0);
    }

    boolean eligible(String village) {
        for (JsonElement e : data.getAsJsonArray("AdviceVillages"))
            if (village != null && e.getAsString().equals(village.trim())) return true;
        return false;
    }

    static String str(JsonElement e, String k) {
        JsonElement v = e.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString().trim();
    }

    static long num(JsonElement e, String k) {
        try {
            return Long.parseLong(str(e, k));
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static JsonObject result(int status, String... kv) {
        JsonObject o = obj((Object[]) kv);
        o.addProperty("ResultStatus", status);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        return o;
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static JsonElement parse(String s) {
        return new JsonParser().parse(s);
    }

    // ---- dates: the app sends yyyy-MM-dd HH:mm:ss(.SSS); sites go back as yyyy-MM-ddTHH:mm:ss, due dates as MM/dd/yyyy ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    static String tdate(String s) {
        return s.length() >= 19 ? s.substring(0, 10) + "T" + s.substring(11, 19) : s.length() == 10 ? s + "T00:00:00" : now();
    }

    static String due(String s) {
        if (s.length() < 10 || s.charAt(4) != '-') return s;
        return s.substring(5, 7) + "/" + s.substring(8, 10) + "/" + s.substring(0, 4) + " " + (s.length() >= 19 ? s.substring(11, 19) : "00:00:00");
    }

    // ---- request parameters ----

    /** Values come back trimmed: the app sometimes sends ids with a leading space. */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8).trim());
            }
        return m;
    }

    /** Admin parameters: query string plus a form or JSON body. */
    static Map<String, String> params(Map<String, String> q, byte[] body) {
        String s = new String(body, UTF_8).trim();
        if (s.startsWith("{")) {
            JsonObject o = parse(s).getAsJsonObject();
            for (String k : o.keySet()) q.put(k, str(o, k));
        } else if (s.contains("=") && !s.contains("\n")) q.putAll(query(s));
        return q;
    }
}
