// Stand-in for the app's backend server (accounts and school data): SMS codes and login, tokens,
// the profile and its lookup of pre-registered students, schools and classes, messages, terms, the
// version record, uploads and the active-user statistics.
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.Store.Clazz;
import backend.Store.Enrolment;
import backend.Store.Exam;
import backend.Store.TempStudent;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int CODE_MINUTES = 5;
    private final BackendServer server;
    private final Store store;

    UserApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("GET", "/api/user/v/get_code", this::getCode);
        server.route("POST", "/api/user/v/login", this::login);
        server.route("POST", "/api/user/v/auth_login", this::authLogin);
        server.route("POST", "/api/user/v/bind_openid", this::bindOpenid);
        server.route("GET", "/api/user/info", this::info);
        server.route("GET", "/api/user/refresh", this::refresh);
        server.route("POST", "/api/user/update", this::update);
        server.route("POST", "/api/user/upload_avatar", this::uploadAvatar);
        server.route("POST", "/api/upload/upload", this::upload);
        server.route("GET", "/api/user/find_temp_student_info", this::findTempStudent);
        server.route("GET", "/api/user/bind_student_info", this::bindStudent);
        server.route("POST", "/api/user/find_active_user_count", this::activeUserCount);
        server.route("GET", "/api/replace/v/find_by_last", this::version);
        server.route("GET", "/api/term/findAll", this::terms);
        server.route("POST", "/api/message/find_my_message", this::messages);
        server.route("GET", "/api/classes/find_school", this::schools);
        server.route("GET", "/api/classes/find_by_school_id", this::classesOfSchool);
        server.route("GET", "/api/classes/find_by_teacher", this::classesOfTeacher);
        server.route("GET", "/api/classes/find_by_id", this::classById);
        server.route("POST", "/api/classes/find_student_by_classes_id", this::studentsOfClass);
        server.route("POST", "/api/classes/add", this::addClass);
        server.route("POST", "/api/classes/update", this::updateClass);
    }

    // ---------------------------------------------------------------- login

    static boolean isMobile(String m) {
        return m != null && m.matches("1\\d{10}");
    }

    private Object getCode(Req req) {
        String mobile = req.q("mobile");
        if (!isMobile(mobile)) throw BackendServer.fail("请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.smsCodes.put(mobile, code);
        store.smsTimes.put(mobile, Store.now());
        server.sms(mobile, code);
        return null;
    }

    /** Checks and uses up the code last sent to a mobile. */
    private void checkCode(String mobile, String code) {
        String sent = store.smsCodes.get(mobile);
        LocalDateTime when = store.smsTimes.get(mobile);
        if (sent == null || code == null || !sent.equals(code.trim())) throw BackendServer.fail("验证码错误");
        if (when.plusMinutes(CODE_MINUTES).isBefore(Store.now())) throw BackendServer.fail("验证码已过期，请重新获取");
        store.smsCodes.remove(mobile);
        store.smsTimes.remove(mobile);
    }

    /** A known mobile logs in to its account; an unknown one becomes a new student without a name. */
    private User userFor(String mobile) {
        User u = store.userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.userId = store.newId();
            u.username = mobile;
            u.roleId = 1;
            u.createTime = Store.fmt(Store.now());
            u.modifyTime = u.createTime;
            store.users.put(u.userId, u);
        }
        return u;
    }

    private String issueToken(User u) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        store.tokens.put(token, u.userId);
        u.lastLoginTime = Store.fmt(Store.now());
        store.markActive(u.userId);
        return token;
    }

    private Object login(Req req) {
        String mobile = req.q("mobile");
        if (!isMobile(mobile)) throw BackendServer.fail("请输入正确的手机号");
        checkCode(mobile, req.q("code"));
        return issueToken(userFor(mobile));
    }

    private Object authLogin(Req req) {
        String openid = req.q("openid");
        String platform = req.q("platform");
        if (openid == null || platform == null) throw new Fail(400, "缺少第三方账号信息");
        JsonObject data = new JsonObject();
        for (User u : store.users.values()) {
            if (openid.equals(u.openid) && platform.equals(u.platform)) {
                data.addProperty("token", issueToken(u));
                data.addProperty("mobile", u.username);
                data.addProperty("isSuccess", true);
                return data;
            }
        }
        // not bound yet: the app asks for a mobile and binds it
        data.addProperty("token", "");
        data.addProperty("mobile", "");
        data.addProperty("isSuccess", false);
        return data;
    }

    private Object bindOpenid(Req req) {
        String mobile = req.q("mobile");
        JsonObject data = new JsonObject();
        data.add("token", null);
        data.addProperty("isSuccess", false);
        try {
            if (!isMobile(mobile)) throw BackendServer.fail("请输入正确的手机号");
            if (req.q("openid") == null || req.q("platform") == null) throw new Fail(400, "缺少第三方账号信息");
            checkCode(mobile, req.q("code"));
        } catch (Fail f) {
            return new Raw(200, "application/json; charset=utf-8", failWithData(f, data));
        }
        User u = userFor(mobile);
        u.openid = req.q("openid");
        u.platform = req.q("platform");
        if (u.avatar == null) u.avatar = req.q("headimageurl");
        data.addProperty("token", issueToken(u));
        data.addProperty("isSuccess", true);
        return data;
    }

    private byte[] failWithData(Fail f, JsonObject data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", f.code);
        env.addProperty("message", f.getMessage());
        env.add("data", data);
        return server.gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private Object refresh(Req req) {
        // the old token stays valid too: requests already on their way still carry it
        return issueToken(req.me());
    }

    // ---------------------------------------------------------------- profile

    private Object info(Req req) {
        JsonObject o = userInfo(req.me());
        o.addProperty("token", req.token);
        return o;
    }

    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("username", u.username);
        o.addProperty("fullName", u.fullName);
        o.addProperty("roleId", u.roleId);
        o.addProperty("sex", u.sex);
        o.addProperty("sno", u.sno);
        o.addProperty("avatar", store.url(u.avatar));
        o.addProperty("schoolId", u.schoolId);
        o.addProperty("schoolName", u.schoolId == null || store.schools.get(u.schoolId) == null ? null : store.schools.get(u.schoolId).schoolName);
        Clazz c = u.classesId == null ? null : store.classes.get(u.classesId);
        o.add("classes", c == null ? null : classJson(c));
        if (u.subjectId != null) {
            JsonObject s = new JsonObject();
            s.addProperty("number", u.number);
            s.addProperty("seq", u.seq);
            s.addProperty("subjectId", u.subjectId);
            s.addProperty("subjectName", u.subjectName);
            s.addProperty("subjectSeqId", u.subjectSeqId);
            s.addProperty("teacherId", u.subjectTeacherId);
            s.addProperty("teacherName", store.name(u.subjectTeacherId));
            o.add("subjectStudent", s);
        } else {
            o.add("subjectStudent", null);
        }
        int courseCount = 0;
        for (Enrolment e : store.enrolments) if (e.userId == u.userId) courseCount++;
        o.addProperty("courseCount", courseCount);
        o.addProperty("passCount", store.passCount(u.userId));
        o.add("exam", latestExam(u));
        o.addProperty("deviceId", (String) null);
        o.addProperty("deviceType", "android");
        o.addProperty("createTime", u.createTime);
        o.addProperty("lastLoginTime", u.lastLoginTime);
        o.addProperty("modifyTime", u.modifyTime);
        return o;
    }

    /** The exam of the user's latest submission, with the best score reached in it. */
    private JsonElement latestExam(User u) {
        Store.Attempt last = null;
        for (Store.Attempt a : store.examAttempts.values()) {
            if (a.userId == u.userId && a.submitted && (last == null || a.finishDate.compareTo(last.finishDate) >= 0)) last = a;
        }
        if (last == null) return null;
        Exam e = store.exams.get(last.examId);
        int best = 0;
        for (Store.Attempt a : store.attemptsOf(e.examId, u.userId)) best = Math.max(best, a.score);
        JsonObject o = new JsonObject();
        o.addProperty("examId", e.examId);
        o.addProperty("examName", e.examName);
        o.addProperty("score", best);
        o.addProperty("startTime", Store.fmt(e.start));
        o.addProperty("endTime", Store.fmt(e.end));
        return o;
    }

    private Object update(Req req) {
        User u = req.me();
        String fullName = req.b("fullName");
        if (fullName != null && fullName.trim().isEmpty()) throw BackendServer.fail("请输入姓名");
        String sex = req.b("sex");
        if (sex != null && !"1".equals(sex) && !"2".equals(sex)) throw BackendServer.fail("性别错误");
        Integer classesId = req.bInt("classesId");
        String schoolId = req.b("schoolId");
        if (schoolId != null && !store.schools.containsKey(schoolId)) throw BackendServer.fail("学院不存在");
        if (classesId != null) {
            Clazz c = store.classes.get(classesId);
            if (c == null) throw BackendServer.fail("班级不存在");
            if (schoolId != null && !schoolId.equals(c.schoolId)) throw BackendServer.fail("班级不属于所选学院");
            u.classesId = classesId;
            u.schoolId = c.schoolId;
        } else if (schoolId != null) {
            u.schoolId = schoolId;
            Clazz c = u.classesId == null ? null : store.classes.get(u.classesId);
            if (c != null && !schoolId.equals(c.schoolId)) u.classesId = null;
        }
        if (fullName != null) u.fullName = fullName.trim();
        if (sex != null) u.sex = sex;
        String sno = req.b("sno");
        if (sno != null) {
            for (User o : store.users.values()) {
                if (o != u && sno.equals(o.sno)) throw BackendServer.fail("该学号/工号已被使用");
            }
            u.sno = sno;
        }
        u.modifyTime = Store.fmt(Store.now());
        return null;
    }

    private Object findTempStudent(Req req) {
        String fullName = req.q("fullName");
        String sno = req.q("sno");
        if (fullName == null || sno == null) throw BackendServer.fail("请输入姓名和学号");
        for (TempStudent t : store.tempStudents.values()) {
            if (t.fullName.equals(fullName.trim()) && t.sno.equals(sno.trim())) {
                if (t.boundUserId != null && t.boundUserId != req.me().userId) throw BackendServer.fail("该学生信息已被绑定");
                JsonObject o = new JsonObject();
                o.addProperty("tempStudentId", t.tempStudentId);
                o.addProperty("sex", t.sex);
                o.addProperty("schoolName", store.schools.get(t.schoolId) == null ? null : store.schools.get(t.schoolId).schoolName);
                Clazz c = t.classesId == null ? null : store.classes.get(t.classesId);
                o.addProperty("classesName", c == null ? null : c.classesName);
                o.addProperty("seq", t.seq);
                o.addProperty("subjectSeqId", t.subjectSeqId);
                o.addProperty("subjectName", t.subjectName);
                o.addProperty("teacherName", store.name(t.teacherId));
                o.addProperty("fullName", t.fullName);
                o.addProperty("sno", t.sno);
                return o;
            }
        }
        throw BackendServer.fail("未查询到该学生信息，请核对姓名和学号");
    }

    private Object bindStudent(Req req) {
        User u = req.me();
        String mobile = req.q("mobile");
        if (mobile != null && !mobile.equals(u.username)) throw BackendServer.fail("手机号与当前账号不一致");
        TempStudent t = store.tempStudents.get(req.qInt("tempStudentId"));
        if (t == null) throw BackendServer.fail("学生信息不存在");
        if (t.boundUserId != null && t.boundUserId != u.userId) throw BackendServer.fail("该学生信息已被绑定");
        t.boundUserId = u.userId;
        u.fullName = t.fullName;
        u.sno = t.sno;
        u.sex = t.sex;
        u.schoolId = t.schoolId;
        u.classesId = t.classesId;
        u.subjectId = t.subjectId;
        u.subjectName = t.subjectName;
        u.subjectSeqId = t.subjectSeqId;
        u.seq = t.seq;
        u.number = t.number;
        u.subjectTeacherId = t.teacherId;
        u.roleId = 1;
        u.modifyTime = Store.fmt(Store.now());
        return null;
    }

    private Object activeUserCount(Req req) {
        LocalDateTime from = Store.parseFull(req.b("startTime"));
        LocalDateTime to = Store.parseFull(req.b("endTime"));
        if (from == null || to == null || to.isBefore(from)) throw BackendServer.fail("时间范围错误");
        if (store.daysBetween(from.toLocalDate(), to.toLocalDate()) > 366) throw BackendServer.fail("时间范围过大");
        JsonArray list = new JsonArray();
        for (LocalDate d = from.toLocalDate(); !d.isAfter(to.toLocalDate()); d = d.plusDays(1)) {
            int students = 0, teachers = 0;
            Set<Integer> ids = store.active.get(d);
            if (ids != null) {
                for (int id : ids) {
                    User u = store.users.get(id);
                    if (u == null) continue;
                    if (u.roleId == 2) teachers++;
                    else students++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", d.format(Store.DAY));
            o.addProperty("studentCount", students);
            o.addProperty("teacherCount", teachers);
            list.add(o);
        }
        return list;
    }

    // ---------------------------------------------------------------- uploads

    private String storeUpload(Req req) {
        Multipart.Part p = req.file;
        if (p == null || p.data == null || p.data.length == 0) throw BackendServer.fail("请选择上传的文件");
        Store.Upload up = new Store.Upload();
        String name = p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        up.name = name;
        up.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
        up.data = p.data;
        int id = store.newId();
        store.uploads.put(id, up);
        String host = req.host != null ? req.host : "127.0.0.1:" + server.port();
        return "http://" + host + "/files/" + id + "/" + name;
    }

    private Object upload(Req req) {
        return storeUpload(req);
    }

    private Object uploadAvatar(Req req) {
        String url = storeUpload(req);
        req.me().avatar = url;
        req.me().modifyTime = Store.fmt(Store.now());
        return url;
    }

    static Object serveFile(BackendServer server, Req req) {
        String[] parts = req.path.split("/");
        Store.Upload up = null;
        if (parts.length >= 3) {
            try {
                up = server.store.uploads.get(Integer.parseInt(parts[2]));
            } catch (NumberFormatException ignored) {
            }
        }
        if (up == null && parts.length == 4 && "seed".equals(parts[2])) return new Raw(200, "image/png", seedPicture(parts[3]));
        if (up == null) throw new Fail(404, "文件不存在");
        return new Raw(200, up.contentType, up.data);
    }

    /** A plain picture for the seed's course and class images: one colour per name. */
    static byte[] seedPicture(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? rgb : rgb ^ 0x202020);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- version, terms, messages

    private Object version(Req req) {
        String type = req.q("type");
        String have = Json.str(store.version, "type");
        if (store.version.size() == 0 || (type != null && have != null && !type.equals(have))) {
            throw new Fail(404, "暂无版本信息");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"versionCode", "version", "updateUrl", "content"}) {
            o.addProperty(k, Json.str(store.version, k));
        }
        o.addProperty("forceUp", Json.bool(store.version, "forceUp", false));
        o.addProperty("type", have);
        return o;
    }

    private Object terms(Req req) {
        List<Store.Term> list = new ArrayList<>(store.terms);
        list.sort(Comparator.comparing(t -> t.beginTime));
        String now = Store.fmt(Store.now());
        JsonArray out = new JsonArray();
        for (Store.Term t : list) {
            if (t.beginTime.compareTo(now) > 0) continue; // terms to come are not listed: the last is the current one
            JsonObject o = new JsonObject();
            o.addProperty("termName", t.termName);
            o.addProperty("beginTime", t.beginTime);
            o.addProperty("endTime", t.endTime);
            out.add(o);
        }
        return out;
    }

    private Object messages(Req req) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.userId == null || m.userId == req.me().userId) list.add(m);
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Message m : list) {
            JsonObject o = new JsonObject();
            o.addProperty("messageId", m.messageId);
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("createTime", m.createTime);
            rows.add(o);
        }
        return BackendServer.page(rows, req.paging());
    }

    // ---------------------------------------------------------------- schools and classes

    JsonObject classJson(Clazz c) {
        JsonObject o = new JsonObject();
        o.addProperty("classesId", String.valueOf(c.classesId));
        o.addProperty("classesName", c.classesName);
        o.addProperty("avatar", store.url(c.avatar));
        o.addProperty("schoolId", c.schoolId);
        o.addProperty("schoolName", store.schools.get(c.schoolId) == null ? null : store.schools.get(c.schoolId).schoolName);
        o.addProperty("teacherId", c.teacherId);
        o.addProperty("teacherName", store.name(c.teacherId));
        int n = 0;
        for (User u : store.users.values()) if (u.classesId != null && u.classesId == c.classesId && u.roleId != 2) n++;
        o.addProperty("studentCount", n);
        return o;
    }

    private Object schools(Req req) {
        JsonArray out = new JsonArray();
        for (Store.School s : store.schools.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("schoolId", s.schoolId);
            o.addProperty("schoolName", s.schoolName);
            out.add(o);
        }
        return out;
    }

    private Object classesOfSchool(Req req) {
        String schoolId = req.q("schoolId");
        if (schoolId == null || !store.schools.containsKey(schoolId)) throw BackendServer.fail("学院不存在");
        JsonArray out = new JsonArray();
        for (Clazz c : store.classes.values()) if (schoolId.equals(c.schoolId)) out.add(classJson(c));
        return out;
    }

    private Object classesOfTeacher(Req req) {
        JsonArray out = new JsonArray();
        for (Clazz c : store.classes.values()) if (c.teacherId == req.me().userId) out.add(classJson(c));
        return out;
    }

    private Clazz clazz(Integer id) {
        Clazz c = id == null ? null : store.classes.get(id);
        if (c == null) throw BackendServer.fail("班级不存在");
        return c;
    }

    private Object classById(Req req) {
        return classJson(clazz(req.qInt("classesId")));
    }

    private Object studentsOfClass(Req req) {
        Integer id = req.bInt("classesId");
        if (id == null) id = Json.integer(req.paging(), "field");
        Clazz c = clazz(id);
        List<JsonObject> rows = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.classesId == null || u.classesId != c.classesId || u.roleId == 2) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("avatar", store.url(u.avatar));
            o.addProperty("fullName", u.fullName);
            o.addProperty("sno", u.sno);
            o.addProperty("sex", u.sex);
            rows.add(o);
        }
        return BackendServer.page(rows, req.paging());
    }

    private void requireTeacher(User u) {
        if (u.roleId != 2) throw BackendServer.fail("只有老师可以管理班级");
    }

    private Object addClass(Req req) {
        User u = req.me();
        requireTeacher(u);
        String name = req.b("classesName");
        if (Json.empty(name)) throw BackendServer.fail("请输入班级名称");
        if (Json.empty(req.b("avatar"))) throw BackendServer.fail("请选择班级图片");
        for (Clazz o : store.classes.values()) {
            if (o.classesName.equals(name.trim()) && o.teacherId == u.userId) throw BackendServer.fail("班级名称已存在");
        }
        Clazz c = new Clazz();
        c.classesId = store.newId();
        c.classesName = name.trim();
        c.avatar = req.b("avatar");
        c.schoolId = u.schoolId;
        c.teacherId = u.userId;
        store.classes.put(c.classesId, c);
        return String.valueOf(c.classesId);
    }

    private Object updateClass(Req req) {
        User u = req.me();
        requireTeacher(u);
        Clazz c = clazz(req.bInt("classesId"));
        if (c.teacherId != u.userId) throw BackendServer.fail("不能修改其他老师的班级");
        String name = req.b("classesName");
        if (name != null) {
            if (name.trim().isEmpty()) throw BackendServer.fail("请输入班级名称");
            c.classesName = name.trim();
        }
        if (!Json.empty(req.b("avatar"))) c.avatar = req.b("avatar");
        return String.valueOf(c.classesId);
    }
}
