/*
 * Serves the app's HTTP calls from a JDK HttpServer on the loopback address, answering each from
 * the shared State. Each request is parsed into a Req, routed while holding the lock on State, and
 * any RuntimeException during parsing or routing becomes a 400 JSON error list. Requests to /i are
 * recorded as Countly parameters. Login, password reset, update check and APK download need no
 * token; every other API path looks up the teacher through the access-token query parameter and
 * gets a 401 when the token is unknown. List requests pick rows by the _request_ parameter, keep
 * those passing up to nine eq/neq filters, sort them, apply skip and take, optionally flatten
 * them, and return {data, total}. Writes (rollcalls, grades, revision decisions, uploads, read
 * marks, password and account changes) validate their input first and then change the State JSON
 * in place, so later reads see the change until reset. start must run before root, baseUrl or
 * stop, since they use the server it creates.
 */
package ir.lanveto.stubserver;

import static ir.lanveto.stubserver.State.find;
import static ir.lanveto.stubserver.State.str;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the app talks to, which can't be reached here: the school's teacher
 * REST API (every call of IService, under /api/teacher/), its archive downloads, the update server
 * AppVerUpdater asks (v1/app-updater/...) and the Countly analytics server (/i at the root).
 * A JDK HttpServer on 127.0.0.1 and a free port; every answer is worked out from {@link State}.
 */
public class StubServer {
    static final String API = "/api/teacher/";
    private static final String ME = "$authenticated_teacher$";
    private static final String TERMS = "7edc6e416572b49c325a4581cbae2d99";
    private static final String PROCESS_STATUSES = "5f66c3d727ef116c1968718d3d6a7d6e";
    private static final String CLASSES = "1dee5231d42cb6550918bb6ece2a9492";
    private static final String SESSIONS = "4527d12ba6513ff031153be1d7873250";
    private static final String SCORES = "d616a1eb12d59a2ad427ccdf0d5b453c";
    private static final String REVISION_PEOPLES = "376577f5591f474ba38c234e03c91656";
    private static final String REVISION_REQUEST = "375fe39437df5ec4d9a8cedab8447da6";
    private static final String PROFILE = "221b2ffa1f42ff9fa05bf99ce94cecdc";
    private static final String MESSAGES = "99fe7dcc903775d23dec491fa499c7cd";
    private final State state = new State();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** Starts on a free port of 127.0.0.1 and returns the API base URL. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return baseUrl();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's root, Countly's server setting. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The API base, the app's server setting; ends with '/'. */
    public String baseUrl() {
        return root() + API;
    }

    public State state() {
        return state;
    }

    public void reset() {
        state.reset();
    }

    public void expireTokens() {
        state.expireTokens();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req q = new Req(ex);
            synchronized (state) {
                reply = route(q);
            }
        } catch (RuntimeException e) {
            reply = json(400, simple("request", "درخواست نامعتبر است: " + e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req q) {
        if (q.path.equals("/i")) return countly(q);
        if (!q.path.startsWith(API)) return notFound();
        String p = q.path.substring(API.length());
        switch (p) {
            case "v1/users/securities/login":
                return login(q.json().getAsJsonObject());
            case "v1/users/securities/reset-password":
                return resetPassword(q.json().getAsJsonObject());
            case "v1/app-updater/versions/check":
                return updateCheck(q.query.get("package"));
            case "v1/app-updater/versions/download":
                return apk(q.query.get("package"));
        }
        JsonObject me = find(state.list("teachers"), "id", state.tokens.get(q.query.get("access-token")));
        if (me == null) {
            JsonObject o = new JsonObject();
            o.addProperty("name", "Unauthorized");
            o.addProperty("message", "نشست شما منقضی شده است، دوباره وارد شوید");
            o.addProperty("code", 0);
            o.addProperty("status", 401);
            return json(401, o);
        }
        switch (q.method + " " + p) {
            case "POST v1/users/admins/update-password":
                return changePassword(me, q.json().getAsJsonObject());
            case "GET v1/users/admins/get-list-of-amoozesh-course":
                JsonObject courses = new JsonObject();
                courses.add("course", me.get("courses").deepCopy());
                return json(200, courses);
            case "GET v1/base_information/domains/get-by-params":
            case "GET v1/lesson/presented_lesson/presented-lessons/get-by-params":
            case "GET v1/student/revision_process/revision-processes/get-by-params":
            case "GET v1/professor/base_information/professors/get-by-params":
            case "GET v1/notification/messages/get-by-params":
                return getByParams(me, q.query);
            case "POST v1/base_information/education-calendars/time-period":
                return timePeriods(q.json().getAsJsonArray());
            case "POST v1/lesson/presented_lesson/rollcalls":
                return rollcalls(me, q.json().getAsJsonArray());
            case "PUT v1/professor/base_information/professors/update":
                return accountNumber(me, q.form().get("account_number"));
            case "POST v1/grade/grade_list/grade-list-details/update-grade-list-details":
                return grades(me, q.json().getAsJsonArray());
            case "POST v1/student/revision_process/revision-processes/update-status":
                return decide(me, q.json().getAsJsonObject());
            case "GET v1/archive/manage/archives":
                return archive(q.query);
            case "POST v1/grade/grade_list/exam-pics/upload":
                return upload(me, q);
            case "POST v1/notification/messages/read":
                return read(me, q.form().get("id"));
        }
        String question = "v1/grade/grade_list/exam-pics/get-question/";
        if (q.method.equals("GET") && p.startsWith(question)) return question(me, p.substring(question.length()));
        return notFound();
    }

    // ---- sign-in and account

    private Reply login(JsonObject in) {
        JsonObject t = state.teacher(str(in.get("username")));
        if (t == null || !str(t.get("password")).equals(str(in.get("password")))) {
            return json(422, simple("password", "نام کاربری یا رمز عبور اشتباه است"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, str(t.get("id")));
        JsonObject res = state.db.getAsJsonObject("current").deepCopy();
        res.addProperty("token", token);
        return json(200, res);
    }

    /** A known national code and mobile get a new password, sent by SMS (kept in db.sms). */
    private Reply resetPassword(JsonObject in) {
        for (JsonElement e : state.list("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (Objects.equals(str(t.get("national_code")), str(in.get("national_code")))
                    && Objects.equals(str(t.get("mobile")), str(in.get("mobile")))) {
                String pass = String.valueOf(100000 + random.nextInt(900000));
                t.addProperty("password", pass);
                JsonObject sms = new JsonObject();
                sms.addProperty("mobile", str(t.get("mobile")));
                sms.addProperty("text", "رمز عبور جدید شما: " + pass);
                state.list("sms").add(sms);
                JsonObject res = new JsonObject();
                res.addProperty("mobile", str(t.get("mobile")));
                return result(res);
            }
        }
        return json(422, simple("national_code", "کاربری با این کد ملی و شماره همراه یافت نشد"));
    }

    private Reply changePassword(JsonObject me, JsonObject in) {
        String pass = str(in.get("new_password"));
        if (!str(me.get("password")).equals(str(in.get("old_password")))) {
            return json(422, simple("old_password", "رمز عبور فعلی اشتباه است"));
        }
        if (pass == null || pass.isEmpty()) return json(422, simple("new_password", "رمز عبور جدید را وارد کنید"));
        if (!pass.equals(str(in.get("confirm_password")))) {
            return json(422, simple("confirm_password", "تکرار رمز عبور با رمز عبور جدید یکسان نیست"));
        }
        me.addProperty("password", pass);
        return result(me.get("profile"));
    }

    private Reply accountNumber(JsonObject me, String number) {
        if (number == null || !number.matches("\\d{13}")) {
            return json(422, simple("account_number", "شماره حساب باید ۱۳ رقم باشد"));
        }
        me.getAsJsonObject("profile").addProperty("account_number", number);
        return result(me.get("profile"));
    }

    // ---- lists (get-by-params): rows by _request_, then filters, sort, take/skip

    private Reply getByParams(JsonObject me, Map<String, String> q) {
        String id = str(me.get("id"));
        String request = String.valueOf(q.get("_request_"));
        JsonArray rows = new JsonArray();
        switch (request) {
            case TERMS:
            case PROCESS_STATUSES:
                rows = state.list("domains").deepCopy();
                break;
            case CLASSES:
            case SESSIONS:
            case SCORES:
                for (JsonObject k : klasses(me)) rows.add(presentedLesson(k, request, q));
                break;
            case REVISION_PEOPLES:
            case REVISION_REQUEST:
                for (JsonElement r : state.list("revisions")) rows.add(revision(r.getAsJsonObject()));
                break;
            case PROFILE:
                rows.add(me.get("profile").deepCopy());
                break;
            case MESSAGES:
                rows = state.list("messages").deepCopy();
                break;
            default:
                return json(400, simple("_request_", "درخواست ناشناخته است"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            if (matches(e.getAsJsonObject(), q, id)) found.add(e.getAsJsonObject());
        }
        found.sort(order(q, ""));
        int total = found.size();
        int skip = Math.min(total, number(q.get("skip"), 0));
        JsonArray data = new JsonArray();
        for (JsonObject o : found.subList(skip, Math.min(total, skip + number(q.get("take"), total)))) {
            data.add("1".equals(q.get("flat")) ? flat(o) : o);
        }
        JsonObject res = new JsonObject();
        res.add("data", data);
        res.addProperty("total", total);
        return json(200, res);
    }

    /** filter[filters][i]: field (a dotted path), operator (eq, neq), value. */
    private static boolean matches(JsonObject row, Map<String, String> q, String me) {
        for (int i = 1; i <= 9; i++) {
            String f = "filter[filters][" + i + "]";
            String field = q.get(f + "[field]");
            String value = q.get(f + "[value]");
            if (field == null || value == null) continue;
            boolean equal = (ME.equals(value) ? me : value).equals(str(at(row, field)));
            if ("neq".equals(q.get(f + "[operator]")) == equal) return false;
        }
        return true;
    }

    private static Comparator<JsonObject> order(Map<String, String> q, String prefix) {
        Comparator<JsonObject> c = (a, b) -> 0;
        for (int i = 1; i <= 9; i++) {
            String field = q.get("sort[" + i + "][field]");
            if (field == null) continue;
            Comparator<JsonObject> by = Comparator.comparing(o -> String.valueOf(str(at(o, prefix + field))));
            c = c.thenComparing("desc".equals(q.get("sort[" + i + "][dir]")) ? by.reversed() : by);
        }
        return c;
    }

    static JsonElement at(JsonObject o, String path) {
        JsonElement e = o;
        for (String part : path.split("\\.")) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(part);
        }
        return e;
    }

    /** flat=1: the fields of related objects lifted to the row. */
    private static JsonObject flat(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                out.add(e.getKey(), e.getValue());
                continue;
            }
            for (Map.Entry<String, JsonElement> n : e.getValue().getAsJsonObject().entrySet()) {
                if (!o.has(n.getKey())) out.add(n.getKey(), n.getValue());
            }
        }
        return out;
    }

    /** A presented lesson with the relations and aggregates that request asks for. */
    private JsonObject presentedLesson(JsonObject k, String request, Map<String, String> q) {
        String[] keys = request.equals(CLASSES)
                ? new String[] {"id", "professor_id", "lesson_id", "group_code", "year", "semester", "exam_time", "exam_duration", "lesson", "school", "type0", "gradeListStatuses"}
                : request.equals(SESSIONS) ? new String[] {"id", "presentedLessonSessions", "selectedLessons"}
                : new String[] {"id", "school_id", "section_id", "gradeListStatuses", "selectedLessons", "presentedLessonGradeLists"};
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (k.has(key)) o.add(key, k.get(key).deepCopy());
        }
        if (o.has("selectedLessons")) {
            List<JsonObject> students = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("selectedLessons")) {
                if (!request.equals(SESSIONS)) e.getAsJsonObject().remove("rollcalls");
                students.add(e.getAsJsonObject());
            }
            students.sort(order(q, "st."));
            JsonArray sorted = new JsonArray();
            students.forEach(sorted::add);
            o.add("selectedLessons", sorted);
        }
        if (o.has("gradeListStatuses")) {
            for (JsonElement g : o.getAsJsonArray("gradeListStatuses")) {
                JsonObject status = g.getAsJsonObject();
                status.add("status0", domain(str(status.get("status")), "GRADE_LIST_STATUS"));
                if (request.equals(CLASSES)) status.remove("gradeListDetails");
                else for (JsonElement d : status.getAsJsonArray("gradeListDetails")) decorate(d.getAsJsonObject());
            }
        }
        if (request.equals(CLASSES)) {
            o.addProperty("num_regd", String.valueOf(k.getAsJsonArray("selectedLessons").size()));
            for (int i = 1; i <= 9; i++) {
                String field = q.get("aggregates[" + i + "][field]");
                if (field == null || !"count".equals(q.get("aggregates[" + i + "][aggregate]"))) continue;
                JsonElement related = k.get(field.split("\\.")[0]);
                o.addProperty("count_" + field.replace(".", ""), String.valueOf(related == null ? 0 : related.getAsJsonArray().size()));
            }
        }
        return o;
    }

    /** A grade-list detail with its status as {id, name}. */
    private JsonObject decorate(JsonObject detail) {
        detail.add("status0", domain(str(detail.get("status")), "GRADE_STATUS"));
        return detail;
    }

    private JsonObject domain(String id, String denote) {
        for (JsonElement e : state.list("domains")) {
            JsonObject d = e.getAsJsonObject();
            if (denote.equals(str(d.get("denote"))) && Objects.equals(id, str(d.get("id")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.add("name", d.get("name"));
                return o;
            }
        }
        return null;
    }

    /** A revision row joined with its grade-list detail, grade list, presented lesson and student. */
    private JsonObject revision(JsonObject r) {
        JsonObject o = r.deepCopy();
        JsonObject[] d = detail(str(r.get("grade_list_detail_id")));
        if (d == null) return o;
        JsonObject detail = decorate(d[2].deepCopy());
        JsonObject list = find(d[0].getAsJsonArray("presentedLessonGradeLists"), "id", str(d[2].get("presented_lesson_grade_list_id"))).deepCopy();
        JsonObject lesson = new JsonObject();
        for (String key : new String[] {"id", "professor_id", "lesson", "school"}) lesson.add(key, d[0].get(key).deepCopy());
        list.add("presentedLesson", lesson);
        detail.add("presentedLessonGradeList", list);
        o.add("gradeListDetail", detail);
        o.add("st", find(d[0].getAsJsonArray("selectedLessons"), "id", str(d[2].get("selected_lesson_id"))).get("st").deepCopy());
        return o;
    }

    /** {klass, grade-list status, detail} of a grade-list detail id, or null. */
    private JsonObject[] detail(String id) {
        for (JsonElement k : state.list("klasses")) {
            for (JsonElement g : k.getAsJsonObject().getAsJsonArray("gradeListStatuses")) {
                JsonObject d = find(g.getAsJsonObject().getAsJsonArray("gradeListDetails"), "id", id);
                if (d != null) return new JsonObject[] {k.getAsJsonObject(), g.getAsJsonObject(), d};
            }
        }
        return null;
    }

    private List<JsonObject> klasses(JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement k : state.list("klasses")) {
            if (Objects.equals(str(me.get("id")), str(k.getAsJsonObject().get("professor_id")))) mine.add(k.getAsJsonObject());
        }
        return mine;
    }

    private JsonObject klass(JsonObject me, String id) {
        JsonObject k = state.klass(id);
        return k != null && klasses(me).contains(k) ? k : null;
    }

    // ---- attendance, grades, revisions

    private Reply timePeriods(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            for (JsonElement p : state.list("timePeriods")) {
                if (samePeriod(p.getAsJsonObject(), e.getAsJsonObject())) {
                    JsonObject o = p.getAsJsonObject().deepCopy();
                    o.addProperty("active", open(o));
                    out.add(o);
                }
            }
        }
        return json(200, out);
    }

    private static boolean samePeriod(JsonObject period, JsonObject asked) {
        for (String key : new String[] {"school_id", "section_id", "year", "semester", "education_calendar_type_id", "instance_id"}) {
            if (!Objects.equals(str(period.get(key)), str(asked.get(key)))) return false;
        }
        return true;
    }

    private static boolean open(JsonObject period) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return now.compareTo(str(period.get("from"))) > 0 && now.compareTo(str(period.get("to"))) < 0;
    }

    /** Each rollcall is stored on its student; a null status means present. */
    private Reply rollcalls(JsonObject me, JsonArray in) {
        JsonArray errors = new JsonArray();
        List<JsonObject> students = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            JsonObject r = in.get(i).getAsJsonObject();
            JsonObject student = null;
            for (JsonObject k : klasses(me)) {
                JsonObject sl = find(k.getAsJsonArray("selectedLessons"), "id", str(r.get("selected_lesson_id")));
                if (sl != null && find(k.getAsJsonArray("presentedLessonSessions"), "id", str(r.get("presented_lesson_session_id"))) != null) student = sl;
            }
            if (student == null) return json(422, simple("selected_lesson_id", "دانشجو یا جلسه در کلاس‌های شما یافت نشد"));
            String status = str(r.get("status"));
            if (status != null && !List.of("0", "175", "176", "177").contains(status)) errors.add(error(i, "status", "وضعیت حضور", "نامعتبر است"));
            students.add(student);
        }
        if (errors.size() > 0) return json(422, errors);
        List<JsonElement> saved = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            JsonObject r = in.get(i).getAsJsonObject();
            String session = str(r.get("presented_lesson_session_id"));
            JsonObject rollcall = find(students.get(i).getAsJsonArray("rollcalls"), "presented_lesson_session_id", session);
            if (rollcall == null) {
                rollcall = new JsonObject();
                rollcall.addProperty("id", state.newId());
                rollcall.addProperty("selected_lesson_id", str(r.get("selected_lesson_id")));
                rollcall.addProperty("presented_lesson_session_id", session);
                students.get(i).getAsJsonArray("rollcalls").add(rollcall);
            }
            rollcall.add("status", r.has("status") ? r.get("status") : JsonNull.INSTANCE);
            saved.add(rollcall);
        }
        return result(saved);
    }

    private Reply grades(JsonObject me, JsonArray in) {
        JsonArray statusErrors = new JsonArray();
        JsonArray listErrors = new JsonArray();
        List<JsonObject> details = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            JsonObject s = in.get(i).getAsJsonObject();
            JsonObject[] d = detail(str(s.get("id")));
            if (d == null || !klasses(me).contains(d[0])) return json(422, simple("id", "ردیف نمره یافت نشد"));
            JsonObject list = find(d[0].getAsJsonArray("presentedLessonGradeLists"), "id", str(d[2].get("presented_lesson_grade_list_id")));
            String name = str(at(list, "gradeList.name"));
            if (!"37".equals(str(d[1].get("status")))) {
                listErrors.add(error(i, "grade_list_status_id", "لیست نمره", name, "قابل ویرایش نیست"));
                continue;
            }
            String status = str(s.get("status"));
            if (!List.of("41", "42", "43").contains(String.valueOf(status))) {
                statusErrors.add(error(i, "status", "وضعیت نمره", name, "نامعتبر است"));
                continue;
            }
            JsonObject period = null;
            for (JsonElement p : state.list("timePeriods")) {
                JsonObject asked = new JsonObject();
                for (String key : new String[] {"school_id", "section_id", "year", "semester"}) asked.add(key, d[0].get(key));
                asked.addProperty("education_calendar_type_id", 1);
                asked.add("instance_id", list.get("grade_list"));
                if (samePeriod(p.getAsJsonObject(), asked)) period = p.getAsJsonObject();
            }
            float grade = s.has("grade") ? s.get("grade").getAsFloat() : 0;
            // outside its period a score may only be sent again unchanged
            boolean unchanged = status.equals(str(d[2].get("status")))
                    && (!status.equals("41") || (d[2].has("grade") && Float.parseFloat(str(d[2].get("grade"))) == grade));
            if ((period == null || !open(period)) && !unchanged) return json(422, simple("grade", "مهلت ثبت نمره " + name + " به پایان رسیده است"));
            if (status.equals("41") && (grade < list.get("min_grade").getAsFloat() || grade > list.get("max_grade").getAsFloat())) {
                return json(422, simple("grade", "نمره " + name + " باید بین " + str(list.get("min_grade")) + " و " + str(list.get("max_grade")) + " باشد"));
            }
            details.add(d[2]);
        }
        if (listErrors.size() > 0) return json(422, listErrors);
        if (statusErrors.size() > 0) return json(422, statusErrors);
        for (int i = 0; i < in.size(); i++) {
            JsonObject s = in.get(i).getAsJsonObject();
            JsonObject d = details.get(i);
            d.add("status", s.get("status"));
            if (str(s.get("status")).equals("41")) d.addProperty("grade", grade(s.get("grade").getAsFloat()));
            else d.remove("grade");
        }
        List<JsonElement> saved = new ArrayList<>();
        for (JsonObject d : details) saved.add(decorate(d.deepCopy()));
        return result(saved);
    }

    private static String grade(float g) {
        return g == Math.rint(g) ? String.valueOf((long) g) : String.valueOf(g);
    }

    /** The professor's decision on a pending revision; a confirmed one changes the grade. */
    private Reply decide(JsonObject me, JsonObject in) {
        JsonObject r = state.revision(str(in.get("id")));
        JsonObject[] d = r == null ? null : detail(str(r.get("grade_list_detail_id")));
        if (d == null || !"235".equals(str(r.get("step"))) || !klasses(me).contains(d[0])) {
            return json(404, simple("id", "درخواست بازبینی یافت نشد"));
        }
        if (!"191".equals(str(r.get("status")))) return json(422, simple("status", "این درخواست قبلا بررسی شده است"));
        String status = str(in.get("status"));
        if (!"192".equals(status) && !"193".equals(status)) {
            JsonArray errors = new JsonArray();
            errors.add(error(0, "status", "وضعیت", "نامعتبر است"));
            return json(422, errors);
        }
        JsonObject list = find(d[0].getAsJsonArray("presentedLessonGradeLists"), "id", str(d[2].get("presented_lesson_grade_list_id")));
        float grade = in.has("grade") ? in.get("grade").getAsFloat() : 0;
        if (status.equals("192") && (grade < 0 || grade > list.get("max_grade").getAsFloat())) {
            return json(422, simple("grade", "نمره باید بین 0 و " + str(list.get("max_grade")) + " باشد"));
        }
        r.addProperty("status", status);
        r.add("comment", in.get("comment"));
        if (status.equals("192")) {
            r.addProperty("grade", grade(grade));
            d[2].addProperty("grade", grade(grade));
        }
        return json(200, revision(r));
    }

    // ---- messages, exam files, archives

    private Reply read(JsonObject me, String id) {
        JsonObject m = state.message(id);
        if (m == null || !Objects.equals(str(me.get("id")), str(at(m, "message.recipient_id")))) {
            return json(404, simple("id", "پیام یافت نشد"));
        }
        m.addProperty("is_read", true);
        return result(flat(m));
    }

    private Reply question(JsonObject me, String klassId) {
        JsonObject k = klass(me, klassId);
        if (k == null || !k.has("question_hash")) return json(404, simple("id", "سوالی برای این کلاس بارگذاری نشده است"));
        return json(200, k.get("question_hash"));
    }

    private Reply upload(JsonObject me, Req q) {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        String body = new String(q.body, ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + q.type.substring(q.type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
            Matcher type = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(part.substring(0, head));
            if (type.find()) types.put(name.group(1), type.group(1).trim());
        }
        JsonObject k = parts.containsKey("presented_lesson_id") ? klass(me, new String(parts.get("presented_lesson_id"), UTF_8)) : null;
        if (k == null) return json(422, simple("presented_lesson_id", "کلاس یافت نشد"));
        byte[] file = parts.get("files");
        if (file == null || file.length == 0) return json(422, simple("files", "فایلی ارسال نشده است"));
        String hash = sha1(file);
        JsonObject archive = new JsonObject();
        archive.addProperty("mime", types.getOrDefault("files", "image/jpeg"));
        archive.addProperty("data", Base64.getEncoder().encodeToString(file));
        state.db.getAsJsonObject("archives").add(hash, archive);
        k.addProperty("question_hash", hash);
        JsonObject res = new JsonObject();
        res.add("presented_lesson_id", k.get("id"));
        res.addProperty("hash", hash);
        return result(res);
    }

    /** The file itself, or its base64 text when base64=143. */
    private Reply archive(Map<String, String> q) {
        JsonObject a = q.get("hash") == null ? null : state.db.getAsJsonObject("archives").getAsJsonObject(q.get("hash"));
        if (a == null) return json(404, simple("hash", "فایل یافت نشد"));
        if ("143".equals(q.get("base64"))) return new Reply(200, "text/plain; charset=UTF-8", str(a.get("data")).getBytes(UTF_8));
        return new Reply(200, str(a.get("mime")), state.archive(q.get("hash")));
    }

    // ---- update server and analytics

    /** The answer JSONParser reads: status, and the offered version as JSON text in result. */
    private Reply updateCheck(String pkg) {
        JsonObject u = state.db.getAsJsonObject("update");
        JsonObject res = new JsonObject();
        if (!str(u.get("package")).equals(pkg)) {
            res.addProperty("status", 404);
            return json(200, res);
        }
        res.add("status", u.get("status"));
        if (u.get("status").getAsInt() == 0) {
            JsonObject version = new JsonObject();
            for (String key : new String[] {"id", "version", "required", "notes"}) version.add(key, u.get(key));
            version.addProperty("url", baseUrl() + "v1/app-updater/versions/download?package=" + pkg + "&id=" + str(u.get("id")));
            res.addProperty("result", version.toString());
        }
        return json(200, res);
    }

    private Reply apk(String pkg) {
        JsonObject u = state.db.getAsJsonObject("update");
        if (!str(u.get("package")).equals(pkg)) return notFound();
        return new Reply(200, "application/vnd.android.package-archive", Base64.getDecoder().decode(str(u.get("apk"))));
    }

    private Reply countly(Req q) {
        Map<String, String> request = new LinkedHashMap<>(q.query);
        if (q.body.length > 0 && !q.type.startsWith("multipart/")) request.putAll(q.form());
        state.countly.add(request);
        JsonObject res = new JsonObject();
        res.addProperty("result", "Success");
        return json(200, res);
    }

    // ---- bodies

    /** [{field, message}]: the simple error list. */
    private static JsonArray simple(String field, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("field", field);
        o.addProperty("message", message);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** {id, errors: {key: [[words...]]}}: one entry of the errors-list and grade-list shapes. */
    private static JsonObject error(int id, String key, String... words) {
        JsonArray message = new JsonArray();
        for (String w : words) message.add(w);
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject errors = new JsonObject();
        errors.add(key, messages);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("errors", errors);
        return o;
    }

    private static Reply result(JsonElement row) {
        List<JsonElement> rows = new ArrayList<>();
        rows.add(row.deepCopy());
        return result(rows);
    }

    private static Reply result(List<JsonElement> rows) {
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", rows.size());
        return json(200, o);
    }

    private static Reply notFound() {
        return json(404, simple("url", "آدرس یافت نشد"));
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=UTF-8", body.toString().getBytes(UTF_8));
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return m;
    }

    /** One request; a repeated query key keeps its last value. */
    private static class Req {
        final String method;
        final String path;
        final String type;
        final Map<String, String> query;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = params(ex.getRequestURI().getRawQuery());
            type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            body = ex.getRequestBody().readAllBytes();
        }

        JsonElement json() {
            return JsonParser.parseString(new String(body, UTF_8));
        }

        Map<String, String> form() {
            return params(new String(body, UTF_8));
        }
    }

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }
}
