// Stand-in for the app's backend server (its data side): the in-memory state of the school sports
// service, seeded from stubs/backend/seed.json, and the rules derived from it (course days, entry
// status, check-in sessions, pass results, exam scoring).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Store {

    public static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String[] WEEK_NAMES = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    static final String[] TYPE_NAMES = {"", "单选题", "判断题", "多选题", "填空题", "论述题"};

    // ---------------------------------------------------------------- entities

    public static class User {
        public int userId;
        public String username;
        public String fullName = "";
        public int roleId = 1;
        public String sex;
        public String sno;
        public String avatar;
        public String schoolId;
        public Integer classesId;
        public Integer subjectId;
        public String subjectName;
        public int subjectSeqId;
        public String seq;
        public String number;
        public int subjectTeacherId;
        public String createTime;
        public String lastLoginTime;
        public String modifyTime;
        public String openid;
        public String platform;
    }

    public static class School {
        public String schoolId;
        public String schoolName;
    }

    public static class Clazz {
        public int classesId;
        public String classesName;
        public String avatar;
        public String schoolId;
        public int teacherId;
    }

    public static class TempStudent {
        public int tempStudentId;
        public String fullName;
        public String sno;
        public String sex;
        public String schoolId;
        public Integer classesId;
        public Integer subjectId;
        public String subjectName;
        public int subjectSeqId;
        public String seq;
        public String number;
        public int teacherId;
        public Integer boundUserId;
    }

    public static class Course {
        public int courseId;
        public String courseName;
        public int teacherId;
        public String images;
        public String content;
        public String status = "1";
        public boolean isRun;
        public double lat;
        public double lon;
        public String locationName;
        public int scope = 100;
        public String signedTime;
        public String startTime;
        public String endTime;
        public List<Integer> week = new ArrayList<>();
        public LocalDateTime entryStart;
        public LocalDateTime entryEnd;
        public LocalDate createDate;
        public LocalDate endDate;
        public int groupCount = 1;
        public int maxCount;
    }

    public static class Enrolment {
        public int courseStudentId;
        public int courseId;
        public int userId;
        public int sort;
        public int groupId;
        public LocalDate date;
    }

    public static class Signed {
        public String startTime;
        public String endTime;
        public boolean isLate;
        public String startLat, startLon, startLocationName;
        public String endLat, endLon, endLocationName;
    }

    public static class RunRecord {
        public int id;
        public int userId;
        public int courseId;
        public boolean keep;
        public String startTime;
        public String endTime;
        public long runTime;
        public double mileage;
        public double speed;
        public String status;
        public JsonArray points;
    }

    public static class RunRule {
        public int runRuleId;
        public int mileage;
        public int runTime;
        public boolean runCourse;
    }

    public static class Term {
        public String termName;
        public String beginTime;
        public String endTime;
    }

    public static class Message {
        public int messageId;
        public Integer userId;
        public String title;
        public String content;
        public String createTime;
    }

    public static class Question {
        public int questionId;
        public int questionType;
        public String content;
        public List<String[]> options = new ArrayList<>(); // {letter, text}
        public int optionNum;
        public String answer;
        public String analysis;
        public int score;
        public int categoryId;
        public String categoryName;
        public List<String> keywords = new ArrayList<>();
    }

    public static class Exam {
        public int examId;
        public String examName;
        public String examRoom;
        public String content;
        public LocalDateTime start;
        public LocalDateTime end;
        public LocalDateTime entryEnd;
        public int maxCount;
        public int examNum;
        public int teacherId;
        public List<Question> questions = new ArrayList<>();
        public Set<Integer> entered = new LinkedHashSet<>();
    }

    /** One submitted paper: an exam attempt (examId set) or a mock paper (simulateExamId set). */
    public static class Attempt {
        public int id;
        public int examId;
        public int userId;
        public int examNum;
        public boolean submitted;
        public List<Question> questions;
        public Map<Integer, String> answers = new HashMap<>();
        public int score, rightNum, wrongNum, totalNum, makeNum, makeTime;
        public String createTime;
        public String finishDate;
    }

    public static class Upload {
        public String name;
        public String contentType;
        public byte[] data;
    }

    // ---------------------------------------------------------------- state

    public final LocalDateTime startedAt = LocalDateTime.now().withNano(0);
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, School> schools = new LinkedHashMap<>();
    public final Map<Integer, Clazz> classes = new LinkedHashMap<>();
    public final Map<Integer, TempStudent> tempStudents = new LinkedHashMap<>();
    public final Map<Integer, Course> courses = new LinkedHashMap<>();
    public final List<Enrolment> enrolments = new ArrayList<>();
    /** courseId:date → courseRecordId; ids handed out in order of first use. */
    public final Map<String, Integer> courseRecordIds = new HashMap<>();
    public final Map<Integer, String> courseRecordKeys = new HashMap<>();
    /** courseId:userId:date → check-ins of that session. */
    public final Map<String, Signed> signed = new HashMap<>();
    public final List<RunRecord> runs = new ArrayList<>();
    public final Map<Integer, RunRule> runRules = new LinkedHashMap<>();
    public final List<Term> terms = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Integer, Exam> exams = new LinkedHashMap<>();
    public final List<Question> mockBank = new ArrayList<>();
    public final Map<Integer, Attempt> examAttempts = new LinkedHashMap<>();
    public final Map<Integer, Attempt> mockPapers = new LinkedHashMap<>();
    public final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    public JsonObject version = new JsonObject();
    /** Where the server listens ("http://127.0.0.1:port"): seed pictures named "/files/…" are served under it. */
    public String baseUrl = "";
    /** day → user ids seen that day (logins and authorised requests). */
    public final Map<LocalDate, Set<Integer>> active = new TreeMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, LocalDateTime> smsTimes = new HashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    private int nextId = 1000;

    public int newId() {
        return ++nextId;
    }

    // ---------------------------------------------------------------- time helpers

    public static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    public static String fmt(LocalDateTime t) {
        return t == null ? null : t.format(FULL);
    }

    public static LocalDateTime parseFull(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return LocalDateTime.parse(s.trim(), FULL);
        } catch (Exception e) {
            try {
                return LocalDate.parse(s.trim(), DAY).atStartOfDay();
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public static LocalTime parseHm(String s) {
        if (s == null) return null;
        try {
            return LocalTime.parse(s.trim(), HM);
        } catch (Exception e) {
            return null;
        }
    }

    /** Seed time of day: "HH:mm", or "now", "now+20", "now-15" (minutes from start-up), kept in the day. */
    String seedHm(String spec) {
        if (spec == null || !spec.startsWith("now")) return spec;
        int minutes = spec.length() > 3 ? Integer.parseInt(spec.substring(3).replace("+", "")) : 0;
        int m = startedAt.getHour() * 60 + startedAt.getMinute() + minutes;
        m = Math.max(0, Math.min(23 * 60 + 59, m));
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    /** Seed timestamp: "now", "now+30m", "now-2h", "now+3d", or a day offset with a clock: "-3d 10:00", "+2d 08:30". */
    LocalDateTime seedTs(String spec) {
        if (spec == null) return null;
        spec = spec.trim();
        if (spec.startsWith("now")) {
            String rest = spec.substring(3);
            if (rest.isEmpty()) return startedAt;
            long n = Long.parseLong(rest.substring(0, rest.length() - 1).replace("+", ""));
            char unit = rest.charAt(rest.length() - 1);
            return unit == 'd' ? startedAt.plusDays(n) : unit == 'h' ? startedAt.plusHours(n) : startedAt.plusMinutes(n);
        }
        String[] parts = spec.split(" ");
        long days = Long.parseLong(parts[0].replace("d", "").replace("+", ""));
        LocalTime clock = parts.length > 1 ? LocalTime.parse(parts[1], HM) : LocalTime.MIDNIGHT;
        return startedAt.toLocalDate().plusDays(days).atTime(clock);
    }

    /** Seed weekday: "today", "today+2", "today-1", or the app's number ("1" Sunday … "7" Saturday). */
    int seedWeekday(String spec) {
        if (spec.startsWith("today")) {
            int offset = spec.length() > 5 ? Integer.parseInt(spec.substring(5).replace("+", "")) : 0;
            return weekNumber(startedAt.toLocalDate().plusDays(offset));
        }
        return Integer.parseInt(spec);
    }

    /** The app's weekday number: 1 Sunday, 2 Monday … 7 Saturday. */
    public static int weekNumber(LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        return w == DayOfWeek.SUNDAY ? 1 : w.getValue() + 1;
    }

    /** A picture reference as the app gets it: seed paths ("/files/seed/x.png") become full URLs. */
    public String url(String ref) {
        return ref != null && ref.startsWith("/") ? baseUrl + ref : ref;
    }

    // ---------------------------------------------------------------- lookups

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.username)) return u;
        return null;
    }

    public String name(int userId) {
        User u = users.get(userId);
        return u == null ? null : u.fullName;
    }

    public Enrolment enrolment(int courseId, int userId) {
        for (Enrolment e : enrolments) if (e.courseId == courseId && e.userId == userId) return e;
        return null;
    }

    public List<Enrolment> enrolmentsOf(int courseId) {
        List<Enrolment> list = new ArrayList<>();
        for (Enrolment e : enrolments) if (e.courseId == courseId) list.add(e);
        return list;
    }

    public RunRule rule(int id) {
        return runRules.get(id);
    }

    // ---------------------------------------------------------------- course rules

    public boolean courseEnded(Course c, LocalDate day) {
        return c.endDate != null && day.isAfter(c.endDate);
    }

    /** A course meets on a day of its weekdays, from its creation up to its last day. */
    public boolean meetsOn(Course c, LocalDate day) {
        return c.week.contains(weekNumber(day)) && !day.isBefore(c.createDate) && !courseEnded(c, day);
    }

    public boolean isToday(Course c) {
        return meetsOn(c, LocalDate.now());
    }

    /** "1" open, "2" not open (paused or outside the entry window), "3" enrolled, "4" ended. */
    public String entryStatus(Course c, int userId) {
        if (enrolment(c.courseId, userId) != null) return "3";
        LocalDateTime now = now();
        if (courseEnded(c, now.toLocalDate())) return "4";
        if (!"1".equals(c.status)) return "2";
        if (c.entryStart != null && now.isBefore(c.entryStart)) return "2";
        if (c.entryEnd != null && now.isAfter(c.entryEnd)) return "2";
        return "1";
    }

    public int courseRecordId(int courseId, LocalDate day) {
        String key = courseId + ":" + day;
        Integer id = courseRecordIds.get(key);
        if (id == null) {
            id = newId();
            courseRecordIds.put(key, id);
            courseRecordKeys.put(id, key);
        }
        return id;
    }

    /** Session days of a course from its creation up to today (once today's check-in has opened), newest first. */
    public List<LocalDate> sessionDays(Course c, LocalDate from) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate start = c.createDate.isAfter(from) ? c.createDate : from;
        LocalDate today = LocalDate.now();
        LocalTime opens = parseHm(c.signedTime);
        for (LocalDate d = today; !d.isBefore(start); d = d.minusDays(1)) {
            if (d.equals(today) && opens != null && LocalTime.now().isBefore(opens)) continue;
            if (meetsOn(c, d)) days.add(d);
        }
        return days;
    }

    public Signed signedOf(int courseId, int userId, LocalDate day) {
        return signed.get(courseId + ":" + userId + ":" + day);
    }

    public Signed signedFor(int courseId, int userId, LocalDate day) {
        return signed.computeIfAbsent(courseId + ":" + userId + ":" + day, k -> new Signed());
    }

    /** Whether a session has closed: a past day, or today after the course's end time. */
    public boolean sessionOver(Course c, LocalDate day) {
        LocalDate today = LocalDate.now();
        if (day.isBefore(today)) return true;
        if (day.isAfter(today)) return false;
        LocalTime end = parseHm(c.endTime);
        return end != null && !LocalTime.now().isBefore(end);
    }

    /** Run/keep records of one user on one course and day. */
    public List<RunRecord> exercises(int courseId, int userId, LocalDate day) {
        List<RunRecord> list = new ArrayList<>();
        for (RunRecord r : runs) {
            LocalDateTime t = parseFull(r.startTime);
            if (r.courseId == courseId && r.userId == userId && t != null && t.toLocalDate().equals(day)) list.add(r);
        }
        return list;
    }

    /** Absent: no start check-in (counted once the session has started). */
    public boolean isAbsent(Course c, int userId, LocalDate day) {
        Signed s = signedOf(c.courseId, userId, day);
        return s == null || s.startTime == null;
    }

    /** Passed: present, and one run (running course) or keep record (other course) met its rule. */
    public boolean isPass(Course c, int userId, LocalDate day) {
        if (isAbsent(c, userId, day)) return false;
        for (RunRecord r : exercises(c.courseId, userId, day)) {
            if (r.keep != c.isRun && "1".equals(r.status)) return true;
        }
        return false;
    }

    /** "1" normal, "2" late, "3" absent, "4" anomalous (no end check-in after the session). */
    public String signedStatus(Course c, int userId, LocalDate day) {
        Signed s = signedOf(c.courseId, userId, day);
        if (s == null || s.startTime == null) return "3";
        if (s.isLate) return "2";
        if (s.endTime == null && sessionOver(c, day)) {
            LocalTime end = parseHm(c.endTime);
            boolean windowOpen = day.equals(LocalDate.now()) && end != null && LocalTime.now().isBefore(end.plusMinutes(30));
            if (!windowOpen) return "4";
        }
        return "1";
    }

    /** Passed sessions of a user over all enrolled courses. */
    public int passCount(int userId) {
        int n = 0;
        for (Enrolment e : enrolments) {
            if (e.userId != userId) continue;
            Course c = courses.get(e.courseId);
            if (c == null) continue;
            for (LocalDate d : sessionDays(c, e.date)) if (isPass(c, userId, d)) n++;
        }
        return n;
    }

    /** Status of an exercise record against its rule: "1" passed, "2" not passed. */
    public String exerciseStatus(boolean keep, double mileage, long seconds) {
        RunRule rule = rule(keep ? 2 : 1);
        if (rule == null) return "1";
        boolean ok = seconds >= rule.runTime && (keep || mileage >= rule.mileage);
        return ok ? "1" : "2";
    }

    // ---------------------------------------------------------------- exams

    public String examStatus(Exam e) {
        LocalDateTime now = now();
        if (now.isBefore(e.start)) return "1";
        if (now.isBefore(e.end)) return "2";
        return "3";
    }

    public List<Attempt> attemptsOf(int examId, int userId) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt a : examAttempts.values()) if (a.examId == examId && a.userId == userId && a.submitted) list.add(a);
        return list;
    }

    /** Scores a paper against the key: choices by their letters, blanks per blank, essays by key words. */
    public void score(Attempt a) {
        int score = 0, right = 0, made = 0;
        for (Question q : a.questions) {
            String given = a.answers.get(q.questionId);
            if (given == null || given.replace("&", "").trim().isEmpty()) continue;
            made++;
            int got = questionScore(q, given);
            score += got;
            if (got == q.score) right++;
        }
        a.score = score;
        a.rightNum = right;
        a.makeNum = made;
        a.totalNum = a.questions.size();
        a.wrongNum = made - right;
    }

    public static int questionScore(Question q, String given) {
        switch (q.questionType) {
            case 1:
            case 2:
            case 3:
                return letters(given).equals(letters(q.answer)) ? q.score : 0;
            case 4: {
                String[] key = q.answer.split("&", -1);
                String[] got = given.split("&", -1);
                int ok = 0;
                for (int i = 0; i < key.length; i++) {
                    if (i < got.length && got[i].trim().equalsIgnoreCase(key[i].trim())) ok++;
                }
                return ok == key.length ? q.score : q.score * ok / key.length;
            }
            default: {
                List<String> words = q.keywords.isEmpty() ? List.of(q.answer) : q.keywords;
                int ok = 0;
                for (String w : words) if (given.contains(w)) ok++;
                return ok == words.size() ? q.score : q.score * ok / words.size();
            }
        }
    }

    static String letters(String s) {
        char[] c = s.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    public static int totalScore(List<Question> qs) {
        int n = 0;
        for (Question q : qs) n += q.score;
        return n;
    }

    // ---------------------------------------------------------------- activity

    public void markActive(int userId) {
        active.computeIfAbsent(LocalDate.now(), k -> new LinkedHashSet<>()).add(userId);
    }

    // ---------------------------------------------------------------- seed

    public static Store load(Path seed) throws IOException {
        Store s = new Store();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        s.seed(root);
        return s;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private int userRef(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) throw new IllegalArgumentException("seed: unknown user " + mobile);
        return u.userId;
    }

    private void seed(JsonObject root) {
        Map<String, Integer> classKeys = new HashMap<>();
        Map<String, Integer> courseKeys = new HashMap<>();
        LocalDate today = startedAt.toLocalDate();

        for (JsonElement el : arr(root, "schools")) {
            JsonObject o = el.getAsJsonObject();
            School sc = new School();
            sc.schoolId = str(o, "schoolId");
            sc.schoolName = str(o, "schoolName");
            schools.put(sc.schoolId, sc);
        }
        int uid = 0;
        for (JsonElement el : arr(root, "users")) {
            JsonObject o = el.getAsJsonObject();
            User u = new User();
            u.userId = ++uid;
            u.username = str(o, "mobile");
            u.fullName = str(o, "fullName") == null ? "" : str(o, "fullName");
            u.roleId = num(o, "roleId", 1);
            u.sex = str(o, "sex");
            u.sno = str(o, "sno");
            u.avatar = str(o, "avatar");
            u.schoolId = str(o, "schoolId");
            u.createTime = fmt(seedTs("-60d 09:00"));
            u.modifyTime = u.createTime;
            users.put(u.userId, u);
            for (JsonElement d : arr(o, "activeDays")) {
                active.computeIfAbsent(today.plusDays(d.getAsInt()), k -> new LinkedHashSet<>()).add(u.userId);
            }
        }
        int cid = 0;
        for (JsonElement el : arr(root, "classes")) {
            JsonObject o = el.getAsJsonObject();
            Clazz c = new Clazz();
            c.classesId = ++cid;
            c.classesName = str(o, "classesName");
            c.avatar = str(o, "avatar");
            c.schoolId = str(o, "schoolId");
            c.teacherId = userRef(str(o, "teacher"));
            classes.put(c.classesId, c);
            classKeys.put(str(o, "key"), c.classesId);
        }
        // class and major subject of the users, and the pre-registered students
        for (JsonElement el : arr(root, "users")) {
            JsonObject o = el.getAsJsonObject();
            User u = userByMobile(str(o, "mobile"));
            if (o.has("classes")) u.classesId = classKeys.get(str(o, "classes"));
            if (o.has("subject")) applySubject(o.getAsJsonObject("subject"), u, null);
        }
        int tid = 0;
        for (JsonElement el : arr(root, "tempStudents")) {
            JsonObject o = el.getAsJsonObject();
            TempStudent t = new TempStudent();
            t.tempStudentId = ++tid;
            t.fullName = str(o, "fullName");
            t.sno = str(o, "sno");
            t.sex = str(o, "sex");
            t.schoolId = str(o, "schoolId");
            t.classesId = classKeys.get(str(o, "classes"));
            if (o.has("subject")) applySubject(o.getAsJsonObject("subject"), null, t);
            tempStudents.put(t.tempStudentId, t);
        }
        for (JsonElement el : arr(root, "runRules")) {
            JsonObject o = el.getAsJsonObject();
            RunRule r = new RunRule();
            r.runRuleId = num(o, "runRuleId", 0);
            r.mileage = num(o, "mileage", 0);
            r.runTime = num(o, "runTime", 0);
            r.runCourse = bool(o, "runCourse");
            runRules.put(r.runRuleId, r);
        }
        int courseId = 0;
        for (JsonElement el : arr(root, "courses")) {
            JsonObject o = el.getAsJsonObject();
            Course c = new Course();
            c.courseId = ++courseId;
            c.courseName = str(o, "courseName");
            c.teacherId = userRef(str(o, "teacher"));
            c.images = str(o, "images");
            c.content = str(o, "content");
            c.status = str(o, "status") == null ? "1" : str(o, "status");
            c.isRun = bool(o, "isRun");
            c.lat = o.get("lat").getAsDouble();
            c.lon = o.get("lon").getAsDouble();
            c.locationName = str(o, "locationName");
            c.scope = num(o, "scope", 100);
            c.signedTime = seedHm(str(o, "signedTime"));
            c.startTime = seedHm(str(o, "startTime"));
            c.endTime = seedHm(str(o, "endTime"));
            for (JsonElement w : arr(o, "week")) {
                int n = seedWeekday(w.getAsString());
                if (!c.week.contains(n)) c.week.add(n);
            }
            c.week.sort(null);
            c.entryStart = seedTs(str(o, "entryStart") == null ? "-30d 00:00" : str(o, "entryStart"));
            c.entryEnd = seedTs(str(o, "entryEnd") == null ? "+30d 23:59" : str(o, "entryEnd"));
            c.createDate = today.plusDays(num(o, "createdDaysAgo", 60) * -1L);
            if (o.has("endDaysAgo")) c.endDate = today.minusDays(num(o, "endDaysAgo", 0));
            c.groupCount = num(o, "groupCount", 1);
            c.maxCount = num(o, "maxCount", 30);
            courses.put(c.courseId, c);
            courseKeys.put(str(o, "key"), c.courseId);
            for (JsonElement e : arr(o, "students")) {
                JsonObject so = e.getAsJsonObject();
                enrol(c, userRef(str(so, "mobile")), today.minusDays(num(so, "daysAgo", 30)));
            }
        }
        for (JsonElement el : arr(root, "signed")) {
            JsonObject o = el.getAsJsonObject();
            Course c = courses.get(courseKeys.get(str(o, "course")));
            LocalDate day = today.minusDays(num(o, "daysAgo", 0));
            Signed sg = signedFor(c.courseId, userRef(str(o, "mobile")), day);
            if (o.has("start")) {
                sg.startTime = day.atTime(parseHm(seedHm(str(o, "start")))).format(FULL);
                sg.isLate = parseHm(seedHm(str(o, "start"))).isAfter(parseHm(c.startTime).minusSeconds(1));
                sg.startLat = String.valueOf(c.lat);
                sg.startLon = String.valueOf(c.lon);
                sg.startLocationName = c.locationName;
            }
            if (o.has("end")) {
                sg.endTime = day.atTime(parseHm(seedHm(str(o, "end")))).format(FULL);
                sg.endLat = String.valueOf(c.lat);
                sg.endLon = String.valueOf(c.lon);
                sg.endLocationName = c.locationName;
            }
        }
        for (JsonElement el : arr(root, "runs")) {
            JsonObject o = el.getAsJsonObject();
            Course c = courses.get(courseKeys.get(str(o, "course")));
            LocalDate day = today.minusDays(num(o, "daysAgo", 0));
            LocalDateTime start = day.atTime(parseHm(seedHm(str(o, "start"))));
            RunRecord r = new RunRecord();
            r.id = newId();
            r.userId = userRef(str(o, "mobile"));
            r.courseId = c.courseId;
            r.keep = !c.isRun;
            r.runTime = num(o, "seconds", 0);
            r.mileage = o.has("mileage") ? o.get("mileage").getAsDouble() : 0;
            r.speed = r.mileage > 0 ? (r.runTime / 60.0) / r.mileage : 0;
            r.startTime = start.format(FULL);
            r.endTime = start.plusSeconds(r.runTime).format(FULL);
            r.status = exerciseStatus(r.keep, r.mileage, r.runTime);
            r.points = new JsonArray();
            runs.add(r);
        }
        for (JsonElement el : arr(root, "terms")) {
            JsonObject o = el.getAsJsonObject();
            Term t = new Term();
            LocalDateTime begin = seedTs(str(o, "begin"));
            t.beginTime = fmt(begin);
            t.endTime = fmt(seedTs(str(o, "end")));
            LocalDateTime end = seedTs(str(o, "end"));
            LocalDate middle = begin.toLocalDate().plusDays(ChronoUnit.DAYS.between(begin, end) / 2);
            t.termName = str(o, "termName") != null ? str(o, "termName") : termName(middle);
            terms.add(t);
        }
        for (JsonElement el : arr(root, "messages")) {
            JsonObject o = el.getAsJsonObject();
            Message m = new Message();
            m.messageId = newId();
            m.userId = o.has("mobile") ? userRef(str(o, "mobile")) : null;
            m.title = str(o, "title");
            m.content = str(o, "content");
            m.createTime = fmt(seedTs(str(o, "time")));
            messages.add(m);
        }
        int qid = 0;
        int eid = 0;
        for (JsonElement el : arr(root, "exams")) {
            JsonObject o = el.getAsJsonObject();
            Exam e = new Exam();
            e.examId = ++eid;
            e.examName = str(o, "examName");
            e.examRoom = str(o, "examRoom");
            e.content = str(o, "content");
            e.start = seedTs(str(o, "start"));
            e.end = seedTs(str(o, "end"));
            e.entryEnd = o.has("entryEnd") ? seedTs(str(o, "entryEnd")) : e.start;
            e.maxCount = num(o, "maxCount", 50);
            e.examNum = num(o, "examNum", 1);
            e.teacherId = userRef(str(o, "teacher"));
            for (JsonElement q : arr(o, "questions")) e.questions.add(question(q.getAsJsonObject(), ++qid));
            for (JsonElement m : arr(o, "entered")) e.entered.add(userRef(m.getAsString()));
            exams.put(e.examId, e);
            // earlier attempts, scored like any submission
            for (JsonElement a : arr(o, "attempts")) {
                JsonObject ao = a.getAsJsonObject();
                Attempt at = newAttempt(e.examId, userRef(str(ao, "mobile")), e.questions);
                JsonArray given = arr(ao, "answers");
                for (int i = 0; i < given.size() && i < e.questions.size(); i++) {
                    if (!given.get(i).isJsonNull()) at.answers.put(e.questions.get(i).questionId, given.get(i).getAsString());
                }
                at.makeTime = num(ao, "makeTime", 600);
                at.finishDate = fmt(seedTs(str(ao, "finished")));
                submitAttempt(at);
            }
        }
        for (JsonElement q : arr(root, "mockBank")) mockBank.add(question(q.getAsJsonObject(), ++qid));
        if (root.has("version")) version = root.getAsJsonObject("version");
    }

    private void applySubject(JsonObject o, User u, TempStudent t) {
        Integer subjectId = num(o, "subjectId", 0);
        String name = str(o, "subjectName");
        int seqId = num(o, "subjectSeqId", 0);
        String seq = str(o, "seq");
        String number = str(o, "number");
        int teacher = userRef(str(o, "teacher"));
        if (u != null) {
            u.subjectId = subjectId; u.subjectName = name; u.subjectSeqId = seqId; u.seq = seq; u.number = number; u.subjectTeacherId = teacher;
        } else {
            t.subjectId = subjectId; t.subjectName = name; t.subjectSeqId = seqId; t.seq = seq; t.number = number; t.teacherId = teacher;
        }
    }

    private static Question question(JsonObject o, int id) {
        Question q = new Question();
        q.questionId = id;
        q.questionType = num(o, "type", 1);
        q.content = str(o, "content");
        for (JsonElement op : arr(o, "options")) {
            String text = op.getAsString();
            q.options.add(new String[]{String.valueOf((char) ('A' + q.options.size())), text});
        }
        q.answer = str(o, "answer");
        q.optionNum = q.questionType == 4 ? q.answer.split("&", -1).length : q.questionType == 5 ? 1 : 0;
        q.analysis = str(o, "analysis");
        q.score = num(o, "score", 1);
        q.categoryId = num(o, "categoryId", 1);
        q.categoryName = str(o, "categoryName");
        for (JsonElement k : arr(o, "keywords")) q.keywords.add(k.getAsString());
        return q;
    }

    /** The school-year name of a term from a day inside it: August to January first term, February to July second. */
    static String termName(LocalDate middle) {
        int y = middle.getYear();
        int m = middle.getMonthValue();
        if (m >= 8) return y + "-" + (y + 1) + "学年第一学期";
        if (m == 1) return (y - 1) + "-" + y + "学年第一学期";
        return (y - 1) + "-" + y + "学年第二学期";
    }

    // ---------------------------------------------------------------- shared mutations

    public Enrolment enrol(Course c, int userId, LocalDate day) {
        Enrolment e = new Enrolment();
        e.courseStudentId = newId();
        e.courseId = c.courseId;
        e.userId = userId;
        int last = 0;
        for (Enrolment o : enrolmentsOf(c.courseId)) last = Math.max(last, o.sort);
        e.sort = last + 1;
        e.groupId = (e.sort - 1) % Math.max(1, c.groupCount) + 1;
        e.date = day;
        enrolments.add(e);
        return e;
    }

    public Attempt newAttempt(int examId, int userId, List<Question> questions) {
        Attempt a = new Attempt();
        a.id = newId();
        a.examId = examId;
        a.userId = userId;
        a.questions = questions;
        a.createTime = fmt(now());
        return a;
    }

    public void submitAttempt(Attempt a) {
        a.examNum = attemptsOf(a.examId, a.userId).size() + 1;
        a.submitted = true;
        if (a.finishDate == null) a.finishDate = fmt(now());
        score(a);
        examAttempts.put(a.id, a);
    }

    public long daysBetween(LocalDate a, LocalDate b) {
        return ChronoUnit.DAYS.between(a, b);
    }
}
