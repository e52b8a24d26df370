// Stand-in for the app's backend server (courses): course lists and details, enrolment with counts
// and groups, publishing and editing by teachers, check-ins with their time windows and lateness,
// run and keep records checked against the run rules and summed into the history, and the
// teacher's per-session attendance analysis.
package backend;

import backend.BackendServer.Req;
import backend.Store.Course;
import backend.Store.Enrolment;
import backend.Store.RunRecord;
import backend.Store.Signed;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CourseApi {

    /** Minutes after the end of a class during which the end check-in is taken. */
    static final int END_WINDOW_MINUTES = 30;
    private final BackendServer server;
    private final Store store;

    CourseApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/api/course/find_all", this::findAll);
        server.route("POST", "/api/course/find_my_entry", this::findMyEntry);
        server.route("GET", "/api/course/find_my_entry_by_current", this::findMyEntryToday);
        server.route("GET", "/api/course/find_by_id", this::findById);
        server.route("GET", "/api/course/entry", this::entry);
        server.route("GET", "/api/course/cancel_entry", this::cancelEntry);
        server.route("POST", "/api/course/find_course_history", this::courseHistory);
        server.route("POST", "/api/course/find_my_publish", this::findMyPublish);
        server.route("POST", "/api/course/add", this::add);
        server.route("POST", "/api/course/update", this::update);
        server.route("POST", "/api/course/find_history_analysis", this::historyAnalysis);
        server.route("POST", "/api/course/find_student_by_id", this::sessionStudents);
        server.route("GET", "/api/signed/find_last_by_course_id", this::lastSigned);
        server.route("POST", "/api/signed/signed", this::signed);
        server.route("GET", "/api/run/find_run_rule", this::runRule);
        server.route("POST", "/api/run/add", this::runAdd);
        server.route("POST", "/api/run/keep_add", this::keepAdd);
        server.route("POST", "/api/run/find_run_history", this::runHistory);
        server.route("POST", "/api/run/find_keep_history", this::keepHistory);
    }

    // ---------------------------------------------------------------- course data

    JsonObject courseJson(Course c, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("courseId", c.courseId);
        o.addProperty("courseName", c.courseName);
        o.addProperty("userId", String.valueOf(c.teacherId));
        o.addProperty("fullName", store.name(c.teacherId));
        o.addProperty("images", store.url(c.images));
        o.addProperty("content", c.content);
        o.addProperty("status", c.status);
        o.addProperty("entryStatus", store.entryStatus(c, u.userId));
        o.addProperty("entryStartTime", Store.fmt(c.entryStart));
        o.addProperty("entryEndTime", Store.fmt(c.entryEnd));
        o.addProperty("isRun", c.isRun);
        o.addProperty("isToday", store.isToday(c));
        o.addProperty("lat", c.lat);
        o.addProperty("lon", c.lon);
        o.addProperty("locationName", c.locationName);
        o.addProperty("scope", c.scope);
        o.addProperty("signedTime", c.signedTime);
        o.addProperty("startTime", c.startTime);
        o.addProperty("endTime", c.endTime);
        StringBuilder week = new StringBuilder();
        StringBuilder weekStr = new StringBuilder();
        // listed Monday first, Sunday last
        for (int i = 0; i < 7; i++) {
            int n = i == 6 ? 1 : i + 2;
            if (!c.week.contains(n)) continue;
            if (week.length() > 0) {
                week.append(',');
                weekStr.append(',');
            }
            week.append(n);
            weekStr.append(Store.WEEK_NAMES[n]);
        }
        o.addProperty("week", week.toString());
        o.addProperty("weekStr", weekStr.toString());
        o.addProperty("allCount", store.enrolmentsOf(c.courseId).size());
        o.addProperty("maxCount", c.maxCount);
        o.addProperty("groupCount", c.groupCount);
        Enrolment e = store.enrolment(c.courseId, u.userId);
        if (e != null) {
            o.addProperty("groupId", e.groupId);
            o.addProperty("groupName", e.groupId + "组");
            o.addProperty("sort", e.sort);
        }
        return o;
    }

    private Course course(Integer id) {
        Course c = id == null ? null : store.courses.get(id);
        if (c == null) throw BackendServer.fail("课程不存在");
        return c;
    }

    private List<JsonObject> rows(List<Course> list, User u) {
        List<JsonObject> rows = new ArrayList<>();
        for (Course c : list) rows.add(courseJson(c, u));
        return rows;
    }

    private Object findAll(Req req) {
        return BackendServer.page(rows(new ArrayList<>(store.courses.values()), req.me()), req.paging());
    }

    private List<Course> myCourses(User u) {
        List<Course> list = new ArrayList<>();
        for (Enrolment e : store.enrolments) {
            if (e.userId == u.userId && store.courses.get(e.courseId) != null) list.add(store.courses.get(e.courseId));
        }
        list.sort(Comparator.comparingInt(c -> c.courseId));
        return list;
    }

    private Object findMyEntry(Req req) {
        return BackendServer.page(rows(myCourses(req.me()), req.me()), req.paging());
    }

    private Object findMyEntryToday(Req req) {
        JsonArray out = new JsonArray();
        List<Course> today = new ArrayList<>();
        for (Course c : myCourses(req.me())) if (store.isToday(c)) today.add(c);
        today.sort(Comparator.comparing(c -> c.startTime));
        for (JsonObject o : rows(today, req.me())) out.add(o);
        return out;
    }

    private Object findById(Req req) {
        return courseJson(course(req.qInt("courseId")), req.me());
    }

    private Object entry(Req req) {
        User u = req.me();
        if (u.roleId == 2) throw BackendServer.fail("老师不能报名课程");
        Course c = course(req.qInt("courseId"));
        String status = store.entryStatus(c, u.userId);
        if ("3".equals(status)) throw BackendServer.fail("您已报名该课程");
        if ("4".equals(status)) throw BackendServer.fail("该课程已结束");
        if (!"1".equals(status)) throw BackendServer.fail("该课程不可报名");
        if (store.enrolmentsOf(c.courseId).size() >= c.maxCount) throw BackendServer.fail("该课程已报满");
        Enrolment e = store.enrol(c, u.userId, LocalDate.now());
        Store.Message m = new Store.Message();
        m.messageId = store.newId();
        m.userId = u.userId;
        m.title = "课程报名成功";
        m.content = "您已成功报名《" + c.courseName + "》，排第" + e.sort + "位，属于第" + e.groupId + "组。";
        m.createTime = Store.fmt(Store.now());
        store.messages.add(m);
        JsonObject o = new JsonObject();
        o.addProperty("sort", e.sort);
        o.addProperty("groupId", e.groupId);
        o.addProperty("groupName", e.groupId + "组");
        o.addProperty("courseId", c.courseId);
        return o;
    }

    private Object cancelEntry(Req req) {
        Course c = course(req.qInt("courseId"));
        Enrolment e = store.enrolment(c.courseId, req.me().userId);
        if (e == null) throw BackendServer.fail("您未报名该课程");
        if (store.courseEnded(c, LocalDate.now())) throw BackendServer.fail("该课程已结束");
        store.enrolments.remove(e);
        return null;
    }

    // ---------------------------------------------------------------- teacher: publish and edit

    private void requireTeacher(User u) {
        if (u.roleId != 2) throw BackendServer.fail("只有老师可以发布课程");
    }

    private Object findMyPublish(Req req) {
        List<Course> list = new ArrayList<>();
        for (Course c : store.courses.values()) if (c.teacherId == req.me().userId) list.add(c);
        list.sort((a, b) -> b.courseId - a.courseId);
        return BackendServer.page(rows(list, req.me()), req.paging());
    }

    /** Reads the course fields of an add/update body into c; on add every field is required. */
    private void readCourse(JsonObject b, Course c, boolean add) {
        String name = Json.str(b, "courseName");
        if (add || name != null) {
            if (Json.empty(name)) throw BackendServer.fail("请填写课程名称");
            c.courseName = name.trim();
        }
        String content = Json.str(b, "content");
        if (add || content != null) {
            if (Json.empty(content)) throw BackendServer.fail("请填写课程简介");
            c.content = content.trim();
        }
        String signed = Json.str(b, "signedTime"), start = Json.str(b, "startTime"), end = Json.str(b, "endTime");
        if (add || signed != null || start != null || end != null) {
            LocalTime s = Store.parseHm(signed != null ? signed : c.signedTime);
            LocalTime st = Store.parseHm(start != null ? start : c.startTime);
            LocalTime en = Store.parseHm(end != null ? end : c.endTime);
            if (s == null || st == null || en == null) throw BackendServer.fail("请选择课程时间");
            if (!s.isBefore(st)) throw BackendServer.fail("可打卡时间必须小于开始时间.");
            if (!st.isBefore(en)) throw BackendServer.fail("结束时间必须大于开始时间.");
            c.signedTime = s.format(Store.HM);
            c.startTime = st.format(Store.HM);
            c.endTime = en.format(Store.HM);
        }
        String week = Json.str(b, "week");
        if (add || week != null) {
            List<Integer> days = new ArrayList<>();
            for (String p : (week == null ? "" : week).split("[,，\\s]+")) {
                if (p.isEmpty()) continue;
                int n;
                try {
                    n = Integer.parseInt(p);
                } catch (NumberFormatException e) {
                    throw BackendServer.fail("星期设置错误");
                }
                if (n < 1 || n > 7) throw BackendServer.fail("星期设置错误");
                if (!days.contains(n)) days.add(n);
            }
            if (days.isEmpty()) throw BackendServer.fail("请选择星期设置");
            days.sort(null);
            c.week = days;
        }
        Double lat = Json.dbl(b, "lat"), lon = Json.dbl(b, "lon");
        String place = Json.str(b, "locationName");
        if (add || lat != null || lon != null || place != null) {
            if (lat == null || lon == null || (lat == 0 && lon == 0) || Json.empty(place != null ? place : c.locationName)) {
                throw BackendServer.fail("请选择位置");
            }
            c.lat = lat;
            c.lon = lon;
            if (place != null) c.locationName = place.trim();
        }
        Integer scope = Json.integer(b, "scope");
        if (add || scope != null) {
            if (scope == null || scope <= 0) throw BackendServer.fail("请选择打卡范围");
            c.scope = scope;
        }
        String images = Json.str(b, "images");
        if (add || images != null) {
            if (Json.empty(images)) throw BackendServer.fail("请选择课程图片");
            c.images = images;
        }
        String status = Json.str(b, "status");
        if (status != null) {
            if (!"1".equals(status) && !"2".equals(status)) throw BackendServer.fail("课程状态错误");
            c.status = status;
        }
        if (b.has("isRun")) c.isRun = Json.bool(b, "isRun", false);
        LocalDateTime es = Store.parseFull(Json.str(b, "entryStartTime"));
        LocalDateTime ee = Store.parseFull(Json.str(b, "entryEndTime"));
        if (es != null) c.entryStart = es;
        if (ee != null) c.entryEnd = ee;
        if (add) {
            Integer groups = Json.integer(b, "groupCount");
            if (groups == null || groups <= 0) throw BackendServer.fail("请输入学生分组数");
            Integer max = Json.integer(b, "maxCount");
            if (max == null || max <= 0) throw BackendServer.fail("请输入课程的上限人数");
            c.groupCount = groups;
            c.maxCount = max;
        }
    }

    private Object add(Req req) {
        User u = req.me();
        requireTeacher(u);
        Course c = new Course();
        readCourse(req.body, c, true);
        c.courseId = store.newId();
        c.teacherId = u.userId;
        c.createDate = LocalDate.now();
        if (c.entryStart == null) c.entryStart = Store.now();
        if (c.entryEnd == null) c.entryEnd = c.entryStart.plusDays(30);
        store.courses.put(c.courseId, c);
        return String.valueOf(c.courseId);
    }

    private Object update(Req req) {
        User u = req.me();
        requireTeacher(u);
        Course c = course(req.bInt("courseId"));
        if (c.teacherId != u.userId) throw BackendServer.fail("不能修改其他老师的课程");
        // validated on a copy first, so a refused edit changes nothing
        Course copy = new Course();
        copy.courseName = c.courseName; copy.content = c.content; copy.signedTime = c.signedTime;
        copy.startTime = c.startTime; copy.endTime = c.endTime; copy.week = new ArrayList<>(c.week);
        copy.lat = c.lat; copy.lon = c.lon; copy.locationName = c.locationName; copy.scope = c.scope;
        copy.images = c.images; copy.status = c.status; copy.isRun = c.isRun;
        copy.entryStart = c.entryStart; copy.entryEnd = c.entryEnd;
        readCourse(req.body, copy, false);
        c.courseName = copy.courseName; c.content = copy.content; c.signedTime = copy.signedTime;
        c.startTime = copy.startTime; c.endTime = copy.endTime; c.week = copy.week;
        c.lat = copy.lat; c.lon = copy.lon; c.locationName = copy.locationName; c.scope = copy.scope;
        c.images = copy.images; c.status = copy.status; c.isRun = copy.isRun;
        c.entryStart = copy.entryStart; c.entryEnd = copy.entryEnd;
        return String.valueOf(c.courseId);
    }

    // ---------------------------------------------------------------- sessions and attendance

    private JsonObject sessionJson(Course c, int userId, LocalDate day, Enrolment e) {
        JsonObject o = new JsonObject();
        Signed s = store.signedOf(c.courseId, userId, day);
        boolean absent = store.isAbsent(c, userId, day);
        o.addProperty("courseId", c.courseId);
        o.addProperty("courseName", c.courseName);
        o.addProperty("courseRecordId", store.courseRecordId(c.courseId, day));
        o.addProperty("courseStudentId", e == null ? 0 : e.courseStudentId);
        o.addProperty("createTime", day.atTime(Store.parseHm(c.startTime)).format(Store.FULL));
        o.addProperty("startTime", s == null ? null : s.startTime);
        o.addProperty("endTime", s == null ? null : s.endTime);
        o.addProperty("images", store.url(c.images));
        o.addProperty("isAbsent", absent);
        o.addProperty("isLate", s != null && s.startTime != null && s.isLate);
        o.addProperty("isPass", store.isPass(c, userId, day));
        o.addProperty("isGone", s != null && s.endTime != null);
        o.addProperty("isToday", day.equals(LocalDate.now()));
        o.addProperty("signedStatus", store.signedStatus(c, userId, day));
        o.addProperty("startLat", s == null ? null : s.startLat);
        o.addProperty("startLon", s == null ? null : s.startLon);
        o.addProperty("startLocationName", s == null ? null : s.startLocationName);
        o.addProperty("endLat", s == null ? null : s.endLat);
        o.addProperty("endLon", s == null ? null : s.endLon);
        o.addProperty("endLocationName", s == null ? null : s.endLocationName);
        o.addProperty("userId", userId);
        double mileage = 0;
        long seconds = 0;
        for (RunRecord r : store.exercises(c.courseId, userId, day)) {
            if (r.keep == c.isRun) continue;
            mileage += r.mileage;
            seconds += r.runTime;
        }
        Store.RunRule rule = store.rule(c.isRun ? 1 : 2);
        o.addProperty("mileage", Math.round(mileage * 100) / 100.0);
        o.addProperty("ruleMileage", rule == null ? 0 : rule.mileage);
        o.addProperty("runTime", seconds);
        o.addProperty("ruleRunTime", rule == null ? 0 : rule.runTime);
        o.addProperty("isRun", c.isRun);
        o.addProperty("courseStartTime", c.startTime);
        o.addProperty("courseEndTime", c.endTime);
        o.addProperty("courseSignedTime", c.signedTime);
        return o;
    }

    private Object courseHistory(Req req) {
        Integer userId = req.bInt("userId");
        User u = userId == null ? req.me() : store.users.get(userId);
        if (u == null) throw BackendServer.fail("用户不存在");
        if (u != req.me() && req.me().roleId != 2) throw BackendServer.fail("无权查看");
        List<Object[]> sessions = new ArrayList<>(); // {day, course, enrolment}
        for (Enrolment e : store.enrolments) {
            if (e.userId != u.userId) continue;
            Course c = store.courses.get(e.courseId);
            if (c == null) continue;
            for (LocalDate d : store.sessionDays(c, e.date)) sessions.add(new Object[]{d, c, e});
        }
        sessions.sort((a, b) -> {
            int cmp = ((LocalDate) b[0]).compareTo((LocalDate) a[0]);
            return cmp != 0 ? cmp : ((Course) b[1]).startTime.compareTo(((Course) a[1]).startTime);
        });
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] s : sessions) rows.add(sessionJson((Course) s[1], u.userId, (LocalDate) s[0], (Enrolment) s[2]));
        return BackendServer.page(rows, req.paging());
    }

    private List<Enrolment> enrolledOn(Course c, LocalDate day) {
        List<Enrolment> list = new ArrayList<>();
        for (Enrolment e : store.enrolmentsOf(c.courseId)) if (!e.date.isAfter(day)) list.add(e);
        return list;
    }

    private Object historyAnalysis(Req req) {
        Course c = course(req.bInt("courseId"));
        if (c.teacherId != req.me().userId) throw BackendServer.fail("只能查看自己发布的课程");
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate d : store.sessionDays(c, c.createDate)) {
            int all = 0, absent = 0, pass = 0;
            for (Enrolment e : enrolledOn(c, d)) {
                all++;
                if (store.isAbsent(c, e.userId, d)) absent++;
                else if (store.isPass(c, e.userId, d)) pass++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("courseRecordId", store.courseRecordId(c.courseId, d));
            o.addProperty("courseId", c.courseId);
            o.addProperty("isToday", d.equals(LocalDate.now()));
            o.addProperty("allCount", all);
            o.addProperty("passCount", pass);
            o.addProperty("noPassCount", all - absent - pass);
            o.addProperty("absentCount", absent);
            o.addProperty("createTime", d.atTime(Store.parseHm(c.startTime)).format(Store.FULL));
            rows.add(o);
        }
        return BackendServer.page(rows, req.paging());
    }

    private Object sessionStudents(Req req) {
        Integer recordId = req.bInt("courseRecordId");
        String key = recordId == null ? null : store.courseRecordKeys.get(recordId);
        if (key == null) throw BackendServer.fail("课程记录不存在");
        String[] parts = key.split(":");
        Course c = course(Integer.parseInt(parts[0]));
        LocalDate day = LocalDate.parse(parts[1]);
        int type = Json.intOr(req.body, "type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (Enrolment e : enrolledOn(c, day)) {
            boolean absent = store.isAbsent(c, e.userId, day);
            boolean pass = store.isPass(c, e.userId, day);
            if (type == 2 && !absent || type == 3 && !pass || type == 4 && (absent || pass)) continue;
            User u = store.users.get(e.userId);
            Signed s = store.signedOf(c.courseId, e.userId, day);
            JsonObject o = new JsonObject();
            o.addProperty("userId", e.userId);
            o.addProperty("avatar", u == null ? null : store.url(u.avatar));
            o.addProperty("fullName", u == null ? null : u.fullName);
            o.addProperty("isAbsent", !absent); // the app shows 正常 when isAbsent is true, 缺席 when false
            o.addProperty("isLate", s != null && s.startTime != null && s.isLate);
            o.addProperty("isPass", pass);
            rows.add(o);
        }
        return BackendServer.page(rows, req.paging());
    }

    private Object lastSigned(Req req) {
        Course c = course(req.qInt("courseId"));
        Signed s = store.signedOf(c.courseId, req.me().userId, LocalDate.now());
        if (s == null || (s.startTime == null && s.endTime == null)) return null;
        JsonObject o = new JsonObject();
        o.addProperty("courseId", c.courseId);
        o.addProperty("courseRecordId", store.courseRecordId(c.courseId, LocalDate.now()));
        o.addProperty("startTime", s.startTime);
        o.addProperty("endTime", s.endTime);
        o.addProperty("isLate", s.isLate);
        o.addProperty("startLocationName", s.startLocationName);
        o.addProperty("endLocationName", s.endLocationName);
        return o;
    }

    static double distanceMetres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private Object signed(Req req) {
        User u = req.me();
        Course c = course(req.bInt("courseId"));
        if (store.enrolment(c.courseId, u.userId) == null) throw BackendServer.fail("您未报名该课程，不能打卡。");
        if (!store.isToday(c)) throw BackendServer.fail("未到上课时间或课程已结束，不能打卡。");
        Double lat = Json.dbl(req.body, "lat"), lon = Json.dbl(req.body, "lon");
        if (lat == null || lon == null) throw BackendServer.fail("定位失败,请稍后再试。");
        if (distanceMetres(lat, lon, c.lat, c.lon) > c.scope) throw BackendServer.fail("未到上课地点,不能打卡。");
        LocalDateTime now = Store.now();
        LocalTime t = now.toLocalTime().truncatedTo(ChronoUnit.MINUTES);
        LocalTime signedAt = Store.parseHm(c.signedTime), start = Store.parseHm(c.startTime), end = Store.parseHm(c.endTime);
        LocalDate today = now.toLocalDate();
        Signed existing = store.signedOf(c.courseId, u.userId, today);
        boolean hasStart = existing != null && existing.startTime != null;
        boolean hasEnd = existing != null && existing.endTime != null;
        String place = req.b("locationName");
        if (t.isBefore(signedAt)) throw BackendServer.fail("未到上课时间，不能打卡。");
        if (t.isBefore(end)) {
            if (hasStart) throw BackendServer.fail("已打卡。");
            Signed s = store.signedFor(c.courseId, u.userId, today);
            s.startTime = Store.fmt(now);
            s.isLate = !t.isBefore(start);
            s.startLat = String.valueOf(lat);
            s.startLon = String.valueOf(lon);
            s.startLocationName = place;
        } else {
            if (!hasStart) throw BackendServer.fail("课程已结束，您已缺席，不能打卡。");
            if (hasEnd) throw BackendServer.fail("已打卡。");
            LocalTime limit = end.plusMinutes(END_WINDOW_MINUTES);
            if (limit.isBefore(end)) limit = LocalTime.MAX; // the window would pass midnight
            if (!t.isBefore(limit)) {
                throw BackendServer.fail("下课打卡时间已过，不能打卡。");
            }
            existing.endTime = Store.fmt(now);
            existing.endLat = String.valueOf(lat);
            existing.endLon = String.valueOf(lon);
            existing.endLocationName = place;
        }
        store.courseRecordId(c.courseId, today);
        return null;
    }

    // ---------------------------------------------------------------- runs and keeps

    private Object runRule(Req req) {
        Store.RunRule r = store.rule(req.qInt("runRuleId"));
        if (r == null) throw BackendServer.fail("规则不存在");
        JsonObject o = new JsonObject();
        o.addProperty("runRuleId", r.runRuleId);
        o.addProperty("mileage", r.mileage);
        o.addProperty("runTime", r.runTime);
        o.addProperty("runCourse", r.runCourse);
        return o;
    }

    private RunRecord newRecord(Req req, Integer courseId, boolean keep, long seconds, double mileage) {
        User u = req.me();
        Course c = course(courseId);
        if (store.enrolment(c.courseId, u.userId) == null) throw BackendServer.fail("您未报名该课程");
        if (seconds < 0 || mileage < 0) throw BackendServer.fail("数据错误");
        LocalDateTime end = Store.parseFull(req.b("endTime"));
        if (end == null) end = Store.now();
        LocalDateTime start = Store.parseFull(req.b("startTime"));
        if (start == null) start = end.minusSeconds(seconds);
        if (end.isBefore(start)) throw BackendServer.fail("结束时间不能早于开始时间");
        RunRecord r = new RunRecord();
        r.id = store.newId();
        r.userId = u.userId;
        r.courseId = c.courseId;
        r.keep = keep;
        r.startTime = Store.fmt(start);
        r.endTime = Store.fmt(end);
        r.runTime = seconds;
        r.mileage = mileage;
        r.status = store.exerciseStatus(keep, mileage, seconds);
        store.runs.add(r);
        return r;
    }

    private Object runAdd(Req req) {
        Integer courseId = req.bInt("courseId");
        JsonElement cd = req.body.get("mCourseData");
        if (courseId == null && cd != null && cd.isJsonObject()) courseId = Json.integer(cd.getAsJsonObject(), "courseId");
        Double mileage = Json.dbl(req.body, "mileage");
        Integer runTime = req.bInt("runTime");
        RunRecord r = newRecord(req, courseId, false, runTime == null ? 0 : runTime, mileage == null ? 0 : mileage);
        Double speed = Json.dbl(req.body, "speed");
        r.speed = speed != null ? speed : r.mileage > 0 ? (r.runTime / 60.0) / r.mileage : 0;
        JsonElement pts = req.body.get("pathLinePoints");
        r.points = pts != null && pts.isJsonArray() ? pts.getAsJsonArray() : new JsonArray();
        return String.valueOf(r.id);
    }

    private Object keepAdd(Req req) {
        Integer keepTime = req.bInt("keepTime");
        if (keepTime == null) throw BackendServer.fail("缺少健身时长");
        RunRecord r = newRecord(req, req.bInt("courseId"), true, keepTime, 0);
        return String.valueOf(r.id);
    }

    private JsonObject runJson(RunRecord r) {
        Course c = store.courses.get(r.courseId);
        JsonObject o = new JsonObject();
        o.addProperty("runId", r.id);
        o.addProperty("courseId", r.courseId);
        o.addProperty("courseName", c == null ? null : c.courseName);
        o.addProperty("images", c == null ? null : store.url(c.images));
        o.addProperty("locationName", c == null ? null : c.locationName);
        o.addProperty("startTime", r.startTime);
        o.addProperty("endTime", r.endTime);
        o.addProperty("status", r.status);
        if (r.keep) {
            o.addProperty("keepTime", r.runTime);
        } else {
            o.addProperty("mileage", Math.round(r.mileage * 100) / 100.0);
            o.addProperty("runTime", r.runTime);
            o.addProperty("speed", Math.round(r.speed * 100) / 100.0);
        }
        return o;
    }

    private List<RunRecord> records(User u, boolean keep, LocalDateTime from, LocalDateTime to, String status) {
        List<RunRecord> list = new ArrayList<>();
        for (RunRecord r : store.runs) {
            if (r.userId != u.userId || r.keep != keep) continue;
            LocalDateTime t = Store.parseFull(r.startTime);
            if (from != null && t.isBefore(from) || to != null && t.isAfter(to)) continue;
            if (status != null && !status.equals(r.status)) continue;
            list.add(r);
        }
        list.sort((a, b) -> b.startTime.compareTo(a.startTime));
        return list;
    }

    private Object runHistory(Req req) {
        LocalDateTime from = Store.parseFull(req.b("startTime"));
        LocalDateTime to = Store.parseFull(req.b("endTime"));
        String status = req.b("status");
        if (status != null && status.isEmpty()) status = null;
        // the totals cover the whole range; the list follows the pass filter
        List<RunRecord> all = records(req.me(), false, from, to, null);
        double mileage = 0;
        long seconds = 0;
        for (RunRecord r : all) {
            mileage += r.mileage;
            seconds += r.runTime;
        }
        double avg = 0;
        if (from != null) {
            LocalDate first = from.toLocalDate();
            LocalDate last = to == null || to.toLocalDate().isAfter(LocalDate.now()) ? LocalDate.now() : to.toLocalDate();
            long days = Math.max(1, ChronoUnit.DAYS.between(first, last) + 1);
            long units = days;
            if (to != null && ChronoUnit.DAYS.between(first, to.toLocalDate()) > 62) {
                units = Math.max(1, ChronoUnit.MONTHS.between(YearMonth.from(first), YearMonth.from(last)) + 1);
            }
            avg = Math.round(all.size() * 100.0 / units) / 100.0;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (RunRecord r : records(req.me(), false, from, to, status)) rows.add(runJson(r));
        JsonObject o = new JsonObject();
        o.addProperty("allCount", all.size());
        o.addProperty("avgCount", avg);
        o.addProperty("allRunTime", seconds);
        o.addProperty("allMileage", Math.round(mileage * 100) / 100.0);
        o.add("detailPage", BackendServer.page(rows, req.paging()));
        return o;
    }

    private Object keepHistory(Req req) {
        String status = req.b("status");
        if (status != null && status.isEmpty()) status = null;
        List<JsonObject> rows = new ArrayList<>();
        for (RunRecord r : records(req.me(), true, null, null, status)) rows.add(runJson(r));
        return BackendServer.page(rows, req.paging());
    }
}
