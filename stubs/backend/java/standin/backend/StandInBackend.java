// Stand-in for the app's servers (LoopBack API, rider management, location management, OSRM trace
// server, Valhalla), not the real thing: one small in-process HTTP server for tests and local runs.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every base URL of the app from one host: the LoopBack API under /api/, rider management
 * under /rider-mobile/, location management under /location-mobile/, and the OSRM and Valhalla
 * calls at the root. Data comes from seed.json (timestamps relative to the start) and lives in
 * memory; every answer is computed from it and the request.
 */
public final class StandInBackend {
    /** The app writes and reads dates in this form (UtilFunctions.convertDateToISO). */
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT);
    private static final Pattern SIX_DIGITS = Pattern.compile("\\d{6}");
    private static final String PARCEL_MILEAGE = "/gps-traces/getFuelMileage/Parcel/";
    private static final String TASK_MILEAGE = "/gps-traces/getFuelMileage/Task/";
    private static final String DELIVERED = "DELIVERED";

    private static StandInBackend instance;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Instant startedAt = Instant.now();
    private final HttpServer server;

    // All state below is guarded by this instance's lock.
    private final List<Rider> riders;
    private final List<IncentiveModel> models;
    private final List<Parcel> parcels;
    private final List<WalletEntry> wallet;
    private final List<Txn> transactions;
    private final Map<String, String> tokens = new HashMap<>();       // access token -> rider id
    private final Map<String, String> pendingCodes = new HashMap<>(); // rider id -> OTP
    private final List<String[]> outbox = new ArrayList<>();          // {phone, text}
    private final List<Attendance> attendance = new ArrayList<>();
    private final Set<String> stoppedTasks = new HashSet<>();
    private final List<Trace> traces = new ArrayList<>();

    private StandInBackend() throws IOException {
        Seed seed;
        try (InputStream in = StandInBackend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/backend/seed.json is not on the class path");
            }
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        riders = seed.riders;
        models = seed.incentiveModels;
        parcels = seed.parcels;
        wallet = seed.walletEntries;
        transactions = seed.transactions;
        for (IncentiveModel m : models) {
            m.createdAt = ago(m.createdDaysAgo);
        }
        for (Parcel p : parcels) {
            p.dispatchedAt = ago(p.dispatchedDaysAgo);
        }
        for (Txn t : transactions) {
            t.createdAt = ago(t.daysAgo);
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the one backend of this JVM on a free port, or returns it if already running. */
    public static synchronized StandInBackend start() {
        if (instance == null) {
            try {
                instance = new StandInBackend();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("swyft.backend", instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The 6-digit code of the last SMS sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(phone)) {
                Matcher m = SIX_DIGITS.matcher(outbox.get(i)[1]);
                return m.find() ? m.group() : null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            URI uri = ex.getRequestURI();
            out = route(ex.getRequestMethod(), uri.getPath(), query(uri.getRawQuery()), body,
                    ex.getRequestHeaders().getFirst("Authorization"));
        } catch (ApiError e) {
            status = e.status;
            out = error(status, e.getMessage());
        } catch (JsonParseException e) {
            status = 400;
            out = error(status, "Malformed JSON body");
        } catch (RuntimeException e) {
            status = 500;
            out = error(status, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Picks the endpoint; the token is checked before the body is read. */
    private synchronized Object route(String method, String path, Map<String, String> query,
                                      String body, String token) {
        String call = method + " " + path;
        switch (call) {
            // LoopBack API
            case "POST /api/riders/login":
                return login(object(body));
            case "POST /api/riders/request-otp":
                return requestOtp(auth(token), object(body));
            case "POST /api/riders/reset-password-forget":
                return resetPassword(auth(token), object(body));
            case "GET /api/delivery-wallets":
                auth(token);
                return walletEntries(query.get("riderId"), false);
            case "GET /api/delivery-wallets/new":
                auth(token);
                return walletEntries(query.get("riderId"), true);
            // Rider management
            case "POST /rider-mobile/rider-wallet/wallet-history":
                auth(token);
                return walletHistory(object(body));
            case "GET /rider-mobile/rider-incentive-model":
                auth(token);
                return incentiveModels(query);
            case "POST /rider-mobile/rider-weekly-incentive/incentive-history":
                auth(token);
                return weeklyIncentive(object(body));
            case "POST /rider-mobile/riders-management/mark-attendance":
                auth(token);
                return markAttendance(object(body));
            case "POST /rider-mobile/rider-delivery-batch/manage-batch-parcel":
                auth(token);
                return manageBatch(object(body));
            case "POST /rider-mobile/rider-wallet/create-wallet-and-mark-parcel":
                return markParcel(auth(token), object(body));
            case "POST /rider-mobile/riders-management/delivery/stop-rider-task":
                auth(token);
                return stopTask(object(body));
            // Location management
            case "POST /location-mobile/location/upload-traces":
                auth(token);
                return uploadTraces(body);
            // Valhalla
            case "POST /trace_attributes":
                return traceAttributes(body);
            default:
                break;
        }
        // OSRM trace server
        if (method.equals("GET") && path.startsWith(PARCEL_MILEAGE)) {
            return fuelMileage(true, path.substring(PARCEL_MILEAGE.length()));
        }
        if (method.equals("GET") && path.startsWith(TASK_MILEAGE)) {
            return fuelMileage(false, path.substring(TASK_MILEAGE.length()));
        }
        throw new ApiError(404, "Cannot " + call);
    }

    // ---------------------------------------------------------------- LoopBack API

    private Object login(JsonObject body) {
        String username = str(body, "username");
        String password = str(body, "password");
        Rider rider = null;
        for (Rider r : riders) {
            if (r.username.equals(username)) {
                rider = r;
                break;
            }
        }
        if (rider == null || !rider.password.equals(password)) {
            throw new ApiError(401, "login failed");
        }
        String token = hex(32);
        tokens.put(token, rider.id);
        return map("id", token, "ttl", 1209600, "created", iso(Instant.now()),
                "userId", rider.id, "user", riderJson(rider));
    }

    private Object requestOtp(Rider rider, JsonObject body) {
        if (!rider.phone.equals(str(body, "username"))) {
            throw new ApiError(422, "Phone number does not match");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        pendingCodes.put(rider.id, code);
        sms(rider.phone, "Your Swyft code is " + code);
        return map();
    }

    private Object resetPassword(Rider rider, JsonObject body) {
        String pending = pendingCodes.get(rider.id);
        if (pending == null || !pending.equals(str(body, "otp"))) {
            throw new ApiError(400, "Invalid or expired code");
        }
        String password = str(body, "newPassword");
        if (password == null || password.isEmpty()) {
            throw new ApiError(400, "New password is required");
        }
        rider.password = password;
        pendingCodes.remove(rider.id);
        return map();
    }

    /** All wallet entries of the rider, or only those whose cash is not yet settled. */
    private Object walletEntries(String riderId, boolean unsettledOnly) {
        List<Object> out = new ArrayList<>();
        for (WalletEntry w : wallet) {
            if (w.riderId.equals(riderId) && !(unsettledOnly && w.settled)) {
                out.add(map("amount", w.amount, "incentive",
                        map("incentiveAmount", w.incentiveAmount, "fuelAmount", w.fuelAmount)));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- Rider management

    /** The rider's transactions with dateFrom <= createdAt <= dateTo, newest first. */
    private Object walletHistory(JsonObject body) {
        String riderId = str(body, "riderId");
        Instant from = instant(str(body, "dateFrom"));
        Instant to = instant(str(body, "dateTo"));
        List<Txn> found = new ArrayList<>();
        for (Txn t : transactions) {
            if (t.riderId.equals(riderId) && !t.createdAt.isBefore(from) && !t.createdAt.isAfter(to)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing((Txn t) -> t.createdAt).reversed());
        List<Object> out = new ArrayList<>();
        for (Txn t : found) {
            out.add(map("total", t.total, "createdAt", iso(t.createdAt),
                    "transactionType", t.transactionType, "transaction", t.transaction, "taskId", t.taskId));
        }
        return out;
    }

    /** Models matching every query value given (isActive, chartType, riderType, areaTypeCode). */
    private Object incentiveModels(Map<String, String> q) {
        List<Object> out = new ArrayList<>();
        for (IncentiveModel m : models) {
            if (matches(q.get("isActive"), String.valueOf(m.isActive))
                    && matches(q.get("chartType"), m.chartType)
                    && matches(q.get("riderType"), m.riderType)
                    && matches(q.get("areaTypeCode"), m.areaTypeCode)) {
                out.add(map("name", m.name, "version", m.version, "isActive", m.isActive,
                        "chartType", m.chartType, "riderType", m.riderType, "areaTypeCode", m.areaTypeCode,
                        "chartDetail", m.chartDetail, "createdAt", iso(m.createdAt), "updatedAt", iso(m.createdAt)));
            }
        }
        return out;
    }

    /** Counts of the rider's parcels dispatched in [weekStart, weekStart + 7 days). */
    private Object weeklyIncentive(JsonObject body) {
        Rider rider = rider(str(body, "riderId"));
        Instant from = instant(str(body, "weekStartDate"));
        Instant to = from.plus(Duration.ofDays(7));
        int dispatched = 0;
        int delivered = 0;
        double weight = 0;
        for (Parcel p : parcels) {
            if (p.riderId.equals(rider.id) && !p.dispatchedAt.isBefore(from) && p.dispatchedAt.isBefore(to)) {
                dispatched++;
                weight += p.weight;
                if (DELIVERED.equals(p.status)) {
                    delivered++;
                }
            }
        }
        double ratio = dispatched == 0 ? 0 : delivered * 100.0 / dispatched;
        Map<String, Object> week = map("weekStart", iso(from), "weekEnd", iso(to),
                "dispatchCount", dispatched, "totalWeight", weight, "deliveryRatio", ratio);
        Instant now = Instant.now();
        if (!now.isBefore(from) && now.isBefore(to)) {
            week.put("status", "CURRENT"); // still running: no amount yet
        } else {
            week.put("status", "COMPLETED");
            week.put("incentiveAmount", incentive(rider, dispatched, weight, ratio));
        }
        return List.of(week);
    }

    /**
     * From the rider's active compensation model: nothing below the delivery-ratio threshold,
     * else the ratio bonus plus the rate of the last slab whose maxOrder the volume reaches.
     */
    private double incentive(Rider rider, int dispatched, double weight, double ratio) {
        for (IncentiveModel m : models) {
            if (m.isActive && "RiderCompensationModelChart".equals(m.chartType)
                    && "Delivery".equals(m.riderType) && Objects.equals(rider.areaType, m.areaTypeCode)) {
                ChartDetail d = m.chartDetail;
                if (ratio < d.applicableDeliveryRatioPercentage) {
                    return 0;
                }
                int volume = Math.max(dispatched, (int) weight);
                double rate = 0;
                for (Slab s : d.chart) {
                    if (s.maxOrder <= volume) {
                        rate = s.rate;
                    }
                }
                return d.incentiveOnDeliveryRatioPercentage + rate;
            }
        }
        return 0;
    }

    private Object markAttendance(JsonObject body) {
        Rider rider = rider(str(body, "riderId"));
        Attendance a = new Attendance();
        a.riderId = rider.id;
        a.status = str(body, "attendanceStatus");
        a.geoPoints = str(body, "geoPoints");
        a.at = Instant.now();
        attendance.add(a);
        return riderJson(rider);
    }

    /** ADD puts the parcel into the batch, REMOVE takes it out; nModified tells if it changed. */
    private Object manageBatch(JsonObject body) {
        Parcel p = parcel(str(body, "parcelId"));
        if (p == null) {
            throw new ApiError(404, "Parcel not found");
        }
        String action = str(body, "action");
        String batchId = str(body, "batchId");
        int changed;
        if ("ADD".equals(action)) {
            changed = Objects.equals(p.batchId, batchId) ? 0 : 1;
            p.batchId = batchId;
        } else if ("REMOVE".equals(action)) {
            changed = p.batchId != null && p.batchId.equals(batchId) ? 1 : 0;
            if (changed == 1) {
                p.batchId = null;
            }
        } else {
            throw new ApiError(400, "Unknown action " + action);
        }
        return map("nModified", changed);
    }

    /** Delivers the parcel: its COD becomes a CREDIT transaction and an unsettled wallet entry. */
    private Object markParcel(Rider rider, JsonObject body) {
        String taskId = str(body, "taskId");
        Parcel p = parcel(str(body, "parcelId"));
        if (p == null || !p.riderId.equals(rider.id) || !p.taskId.equals(taskId)) {
            throw new ApiError(404, "Parcel not found for this rider and task");
        }
        if (DELIVERED.equals(p.status)) {
            throw new ApiError(409, "Parcel already delivered");
        }
        p.status = DELIVERED;
        Txn t = new Txn();
        t.riderId = rider.id;
        t.taskId = taskId;
        t.transaction = "CREDIT";
        t.transactionType = "COD";
        t.total = p.codAmount;
        t.createdAt = Instant.now();
        transactions.add(t);
        WalletEntry w = new WalletEntry();
        w.riderId = rider.id;
        w.amount = p.codAmount;
        wallet.add(w);
        return map("parcelId", p.id, "status", p.status);
    }

    private Object stopTask(JsonObject body) {
        String taskId = str(body, "taskId");
        boolean known = false;
        for (Parcel p : parcels) {
            known |= p.taskId.equals(taskId);
        }
        if (!known) {
            throw new ApiError(404, "Task not found");
        }
        return map("nModified", stoppedTasks.add(taskId) ? 1 : 0);
    }

    // ---------------------------------------------------------------- Location management

    /** Appends the points to the trace of each (parcelId, taskId) and answers those traces. */
    private Object uploadTraces(String body) {
        TraceUpload[] uploads = gson.fromJson(body, TraceUpload[].class);
        if (uploads == null) {
            throw new ApiError(400, "Expected a list of traces");
        }
        Instant now = Instant.now();
        List<Trace> touched = new ArrayList<>();
        for (TraceUpload u : uploads) {
            Trace trace = null;
            for (Trace t : traces) {
                if (Objects.equals(t.parcelId, u.parcelId) && Objects.equals(t.taskId, u.taskId)) {
                    trace = t;
                }
            }
            if (trace == null) {
                trace = new Trace();
                trace.id = hex(12);
                trace.parcelId = u.parcelId;
                trace.taskId = u.taskId;
                trace.riderId = u.riderId;
                trace.createdAt = now;
                traces.add(trace);
            }
            if (u.gpsPoints != null) {
                trace.points.addAll(u.gpsPoints);
            }
            trace.updatedAt = now;
            if (!touched.contains(trace)) {
                touched.add(trace);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Trace t : touched) {
            List<Object> points = new ArrayList<>();
            for (GpsPoint p : t.points) {
                points.add(map("locationAccuracy", p.locationAccuracy, "mode", p.mode,
                        "geoPoints", map("type", "Point", "coordinates", List.of(p.longitude, p.latitude)),
                        "createdAt", iso(Instant.ofEpochMilli(p.createdAt)), "provider", p.provider,
                        "speed", p.speed, "speedAccuracy", p.speedAccuracy));
            }
            out.add(map("_id", t.id, "createdAt", iso(t.createdAt), "updatedAt", iso(t.updatedAt),
                    "gpsPoints", points, "taskId", t.taskId, "parcelId", t.parcelId, "riderId", t.riderId));
        }
        return out;
    }

    // ---------------------------------------------------------------- OSRM and Valhalla

    /** One matching made of the uploaded points of a parcel, or of every trace of a task. */
    private Object fuelMileage(boolean byParcel, String id) {
        List<GpsPoint> points = new ArrayList<>();
        for (Trace t : traces) {
            if (id.equals(byParcel ? t.parcelId : t.taskId)) {
                points.addAll(t.points);
            }
        }
        if (points.isEmpty()) {
            throw new ApiError(404, "No GPS points for " + (byParcel ? "parcel " : "task ") + id);
        }
        points.sort(Comparator.comparingLong(p -> p.createdAt));
        List<double[]> latLon = new ArrayList<>();
        for (GpsPoint p : points) {
            latLon.add(new double[] {p.latitude, p.longitude});
        }
        double distance = Geo.length(latLon);
        double duration = (points.get(points.size() - 1).createdAt - points.get(0).createdAt) / 1000.0;
        Map<String, Object> matching = map("geometry", Geo.encode(latLon, 1e5), "distance", distance,
                "duration", duration, "confidence", 1, "weight", duration, "weight_name", "routability",
                "legs", List.of());
        return map("distance", distance, "matchings", List.of(matching));
    }

    /** Map matching stand-in: every shape point is matched to itself. */
    private Object traceAttributes(String body) {
        ShapeRequest req = gson.fromJson(body, ShapeRequest.class);
        if (req == null || req.shape == null || req.shape.isEmpty()) {
            throw new ApiError(400, "shape must hold at least one point");
        }
        List<double[]> latLon = new ArrayList<>();
        List<Object> matched = new ArrayList<>();
        for (LatLon p : req.shape) {
            latLon.add(new double[] {p.lat, p.lon});
            matched.add(map("lat", p.lat, "lon", p.lon, "type", "matched"));
        }
        // Unlike Valhalla's trace_attributes, which also returns the matched edges with their
        // attributes, this answer has no edges list, and confidence_score is always 1.0.
        return map("matched_points", matched, "shape", Geo.encode(latLon, 1e6),
                "confidence_score", 1.0, "units", "kilometers");
    }

    // ---------------------------------------------------------------- helpers

    /** The rider the access token belongs to; LoopBack's 401 otherwise. */
    private Rider auth(String token) {
        // Tokens here never expire, although login reports a ttl. LoopBack itself rejects an
        // access token once its ttl has passed since creation.
        String riderId = token == null ? null : tokens.get(token);
        if (riderId == null) {
            throw new ApiError(401, "Authorization Required");
        }
        return rider(riderId);
    }

    private Rider rider(String id) {
        for (Rider r : riders) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new ApiError(404, "Rider not found");
    }

    private Parcel parcel(String id) {
        for (Parcel p : parcels) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> riderJson(Rider r) {
        return map("id", r.id, "phone", r.phone, "areaType", r.areaType);
    }

    /** Keeps the SMS in the outbox and prints it for whoever runs the app. */
    private void sms(String phone, String text) {
        outbox.add(new String[] {phone, text});
        System.out.println("[stand-in SMS to " + phone + "] " + text);
    }

    private static boolean matches(String wanted, String actual) {
        return wanted == null || wanted.equals(actual);
    }

    private Instant ago(double days) {
        return startedAt.minusMillis(Math.round(days * 86_400_000L));
    }

    private static String iso(Instant instant) {
        return ISO.format(instant.atZone(ZoneId.systemDefault()));
    }

    private static Instant instant(String text) {
        if (text == null) {
            throw new ApiError(400, "Missing date");
        }
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant();
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "Invalid date " + text);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static JsonObject object(String body) {
        JsonElement e = JsonParser.parseString(body);
        if (!e.isJsonObject()) {
            throw new ApiError(400, "Expected a JSON object");
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> error(int status, String message) {
        return map("error", map("statusCode", status, "message", message));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** An error answered as HTTP status + LoopBack's {"error":{statusCode, message}}. */
    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------- data (seed.json and live)

    private static final class Seed {
        List<Rider> riders;
        List<IncentiveModel> incentiveModels;
        List<Parcel> parcels;
        List<WalletEntry> walletEntries;
        List<Txn> transactions;
    }

    private static final class Rider {
        String id;
        String username;
        String password;
        String phone;
        String areaType;
    }

    private static final class IncentiveModel {
        String name;
        String version;
        boolean isActive;
        String chartType;
        String riderType;
        String areaTypeCode;
        ChartDetail chartDetail;
        double createdDaysAgo;
        transient Instant createdAt;
    }

    /** Serialized as it is into the model answer. */
    private static final class ChartDetail {
        double applicableDeliveryRatioPercentage;
        double incentiveOnDeliveryRatioPercentage;
        double deliveredParcelIncentive;
        List<Slab> chart;
    }

    private static final class Slab {
        double minOrder;
        double maxOrder;
        double rate;
    }

    private static final class Parcel {
        String id;
        String taskId;
        String riderId;
        double weight;
        double codAmount;
        String status;
        double dispatchedDaysAgo;
        String batchId;
        transient Instant dispatchedAt;
    }

    private static final class WalletEntry {
        String riderId;
        double amount;
        double incentiveAmount;
        double fuelAmount;
        boolean settled;
    }

    private static final class Txn {
        String riderId;
        String taskId;
        String transaction;
        String transactionType;
        double total;
        double daysAgo;
        transient Instant createdAt;
    }

    private static final class Attendance {
        String riderId;
        String status;
        String geoPoints;
        Instant at;
    }

    /** One uploaded point; createdAt is epoch millis. */
    private static final class GpsPoint {
        String mode;
        double speedAccuracy;
        double speed;
        String provider;
        double locationAccuracy;
        double latitude;
        double longitude;
        long createdAt;
    }

    private static final class TraceUpload {
        List<GpsPoint> gpsPoints;
        String parcelId;
        String riderId;
        String taskId;
    }

    private static final class Trace {
        String id;
        String riderId;
        String parcelId;
        String taskId;
        Instant createdAt;
        Instant updatedAt;
        final List<GpsPoint> points = new ArrayList<>();
    }

    private static final class ShapeRequest {
        List<LatLon> shape;
    }

    private static final class LatLon {
        double lat;
        double lon;
    }
}
