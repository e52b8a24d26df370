// Stand-in for the app's backend server (exams): exam lists and details per student, applying and
// cancelling, question papers without their key, answers scored against the key with attempt
// counts and one record per attempt, and mock exams drawn from the question bank.
package backend;

import backend.BackendServer.Req;
import backend.Store.Attempt;
import backend.Store.Exam;
import backend.Store.Question;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class ExamApi {

    /** Seconds after the end of an exam in which a paper is still taken (the app submits ≤ 3 s before the end). */
    static final int SUBMIT_GRACE_SECONDS = 60;
    private final BackendServer server;
    private final Store store;
    private final Random random = new Random();

    ExamApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("POST", "/api/exam/find_all_exam_detail", this::list);
        server.route("POST", "/api/exam/find_exam_detail", this::detail);
        server.route("GET", "/api/exam/entry", this::entry);
        server.route("GET", "/api/exam/cancel_entry", this::cancelEntry);
        server.route("GET", "/api/exam/find_question_by_exam_id", this::questions);
        server.route("POST", "/api/exam/save_student_question", this::submit);
        server.route("GET", "/api/exam/get_exam_student_record", this::record);
        server.route("GET", "/api/exam/find_exam_student_record", this::records);
        server.route("GET", "/api/exam/find_history_question_by_exam_id", this::recordQuestions);
        server.route("POST", "/api/exam/find_history_exam_detail", this::history);
        server.route("GET", "/api/simulate_exam/find_question_by_simulate_exam_id", this::mockPaper);
        server.route("POST", "/api/simulate_exam/save_student_question", this::mockSubmit);
        server.route("POST", "/api/simulate_exam/find_simulate_exam_student_record", this::mockRecords);
    }

    // ---------------------------------------------------------------- json

    private Exam exam(Integer id) {
        Exam e = id == null ? null : store.exams.get(id);
        if (e == null) throw BackendServer.fail("考试不存在");
        return e;
    }

    private int best(Exam e, int userId) {
        int best = 0;
        for (Attempt a : store.attemptsOf(e.examId, userId)) best = Math.max(best, a.score);
        return best;
    }

    JsonObject examJson(Exam e, User u) {
        JsonObject o = new JsonObject();
        Map<Integer, String> categories = new LinkedHashMap<>();
        Map<Integer, int[]> catCounts = new LinkedHashMap<>();
        Map<Integer, int[]> typeCounts = new LinkedHashMap<>();
        for (Question q : e.questions) {
            categories.put(q.categoryId, q.categoryName);
            catCounts.computeIfAbsent(q.categoryId, k -> new int[1])[0]++;
            int[] t = typeCounts.computeIfAbsent(q.questionType, k -> new int[2]);
            t[0]++;
            t[1] += q.score;
        }
        StringBuilder ids = new StringBuilder(), names = new StringBuilder();
        JsonArray catList = new JsonArray();
        for (Map.Entry<Integer, String> c : categories.entrySet()) {
            if (ids.length() > 0) {
                ids.append(',');
                names.append(',');
            }
            ids.append(c.getKey());
            names.append(c.getValue());
            JsonObject co = new JsonObject();
            co.addProperty("categoryId", c.getKey());
            co.addProperty("categoryName", c.getValue());
            co.addProperty("count", catCounts.get(c.getKey())[0]);
            catList.add(co);
        }
        JsonArray typeList = new JsonArray();
        typeCounts.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(t -> {
            JsonObject to = new JsonObject();
            to.addProperty("questionTypeName", Store.TYPE_NAMES[t.getKey()]);
            to.addProperty("questionType", t.getKey());
            to.addProperty("count", t.getValue()[0]);
            to.addProperty("scoreCount", t.getValue()[1]);
            typeList.add(to);
        });
        o.addProperty("examId", e.examId);
        o.addProperty("examName", e.examName);
        o.addProperty("examRoom", e.examRoom);
        o.addProperty("content", e.content);
        o.addProperty("categoryIds", ids.toString());
        o.addProperty("categoryName", names.toString());
        o.addProperty("startTime", Store.fmt(e.start));
        o.addProperty("endTime", Store.fmt(e.end));
        o.addProperty("entryTime", Store.fmt(e.entryEnd));
        o.addProperty("examTime", ChronoUnit.MINUTES.between(e.start, e.end));
        o.addProperty("isEntry", e.entered.contains(u.userId));
        o.addProperty("maxCount", e.maxCount);
        o.addProperty("questionCount", e.questions.size());
        o.addProperty("status", store.examStatus(e));
        o.addProperty("studentCount", e.entered.size());
        o.addProperty("submitCount", store.attemptsOf(e.examId, u.userId).size());
        o.addProperty("totalScore", Store.totalScore(e.questions));
        o.addProperty("userId", e.teacherId);
        o.addProperty("userName", store.name(e.teacherId));
        o.addProperty("examNum", e.examNum);
        o.add("categoryCountList", catList);
        o.add("questionTypeCountList", typeList);
        o.addProperty("score", best(e, u.userId));
        return o;
    }

    static JsonObject questionJson(Question q, int sort, boolean withKey, String myAnswer) {
        JsonObject o = new JsonObject();
        o.addProperty("questionId", q.questionId);
        o.addProperty("questionType", q.questionType);
        o.addProperty("questionTypeName", Store.TYPE_NAMES[q.questionType]);
        o.addProperty("content", q.content);
        JsonArray options = new JsonArray();
        int i = 0;
        for (String[] op : q.options) {
            JsonObject oo = new JsonObject();
            oo.addProperty("optionId", q.questionId * 10 + i);
            oo.addProperty("option", op[0]);
            oo.addProperty("content", op[1]);
            oo.addProperty("sort", ++i);
            options.add(oo);
        }
        o.add("options", options);
        o.addProperty("optionNum", q.optionNum);
        o.addProperty("score", q.score);
        o.addProperty("sort", sort);
        o.addProperty("categoryId", q.categoryId);
        o.addProperty("categoryName", q.categoryName);
        o.addProperty("answer", withKey ? q.answer : null);
        o.addProperty("analysis", withKey ? q.analysis : null);
        o.addProperty("myAnswer", myAnswer == null ? "" : myAnswer);
        return o;
    }

    private JsonArray questionsJson(List<Question> qs, boolean withKey, Map<Integer, String> answers) {
        JsonArray out = new JsonArray();
        int sort = 0;
        for (Question q : qs) out.add(questionJson(q, ++sort, withKey, answers == null ? null : answers.get(q.questionId)));
        return out;
    }

    private JsonObject attemptJson(Attempt a, boolean mock, boolean isFinal) {
        JsonObject o = new JsonObject();
        if (mock) o.addProperty("simulateExamId", a.id);
        else {
            o.addProperty("examId", a.examId);
            o.addProperty("examStudentRecordId", a.id);
        }
        o.addProperty("examNum", a.examNum);
        o.addProperty("finishDate", a.finishDate);
        o.addProperty("isFinal", isFinal);
        o.addProperty("makeNum", a.makeNum);
        o.addProperty("makeTime", a.makeTime);
        o.addProperty("rightNum", a.rightNum);
        o.addProperty("wrongNum", a.wrongNum);
        o.addProperty("totalNum", a.totalNum);
        o.addProperty("score", a.score);
        o.addProperty("totalScore", Store.totalScore(a.questions));
        o.addProperty("status", a.submitted ? "2" : "1");
        return o;
    }

    /** The attempt counted for the exam: the first one with the best score. */
    private Attempt finalAttempt(int examId, int userId) {
        Attempt best = null;
        for (Attempt a : store.attemptsOf(examId, userId)) if (best == null || a.score > best.score) best = a;
        return best;
    }

    // ---------------------------------------------------------------- exams

    private Object list(Req req) {
        User u = req.me();
        String isEntry = req.b("isEntry");
        String status = req.b("status");
        List<Exam> list = new ArrayList<>();
        for (Exam e : store.exams.values()) {
            boolean entered = e.entered.contains(u.userId);
            if ("1".equals(isEntry) && !entered || "2".equals(isEntry) && entered) continue;
            String s = store.examStatus(e);
            // "1" asks for exams not over yet (to come or running), "2" running ones, "3" ended ones
            if ("1".equals(status) && "3".equals(s) || "2".equals(status) && !"2".equals(s) || "3".equals(status) && !"3".equals(s)) continue;
            list.add(e);
        }
        // exams not over first, nearest start first; then ended ones, latest first
        list.sort(Comparator.<Exam, Boolean>comparing(e -> "3".equals(store.examStatus(e)))
                .thenComparing((a, b) -> "3".equals(store.examStatus(a)) ? b.start.compareTo(a.start) : a.start.compareTo(b.start)));
        List<JsonObject> rows = new ArrayList<>();
        for (Exam e : list) rows.add(examJson(e, u));
        return BackendServer.page(rows, req.paging());
    }

    private Object detail(Req req) {
        return examJson(exam(req.qInt("examId")), req.me());
    }

    private Object entry(Req req) {
        User u = req.me();
        if (u.roleId == 2) throw BackendServer.fail("老师不能报名考试");
        Exam e = exam(req.qInt("examId"));
        if ("3".equals(store.examStatus(e))) throw BackendServer.fail("考试已结束");
        if (e.entered.contains(u.userId)) throw BackendServer.fail("您已报名该考试");
        if (e.entryEnd != null && Store.now().isAfter(e.entryEnd)) throw BackendServer.fail("报名已截止");
        if (e.entered.size() >= e.maxCount) throw BackendServer.fail("报名人数已满");
        e.entered.add(u.userId);
        Store.Message m = new Store.Message();
        m.messageId = store.newId();
        m.userId = u.userId;
        m.title = "考试报名成功";
        m.content = "您已报名《" + e.examName + "》，考试时间 " + Store.fmt(e.start) + "，考场：" + e.examRoom + "。";
        m.createTime = Store.fmt(Store.now());
        store.messages.add(m);
        return null;
    }

    private Object cancelEntry(Req req) {
        User u = req.me();
        Exam e = exam(req.qInt("examId"));
        if (!e.entered.contains(u.userId)) throw BackendServer.fail("您未报名该考试");
        if (!"1".equals(store.examStatus(e))) throw BackendServer.fail("考试已开始，不能取消报名");
        e.entered.remove(u.userId);
        return null;
    }

    private void checkCanAnswer(Exam e, User u, LocalDateTime now) {
        if (!e.entered.contains(u.userId)) throw BackendServer.fail("您未报名该考试");
        if (now.isBefore(e.start)) throw BackendServer.fail("考试未开始");
        if (now.isAfter(e.end.plusSeconds(SUBMIT_GRACE_SECONDS))) throw BackendServer.fail("考试已结束");
        int done = store.attemptsOf(e.examId, u.userId).size();
        if (e.examNum > 0 && done >= e.examNum) throw BackendServer.fail("当前已经超过答题上限次数" + e.examNum + "次!");
    }

    private Object questions(Req req) {
        Exam e = exam(req.qInt("examId"));
        LocalDateTime now = Store.now();
        if (now.isAfter(e.end)) throw BackendServer.fail("考试已结束");
        checkCanAnswer(e, req.me(), now);
        return questionsJson(e.questions, false, null);
    }

    /** Reads {answers:[{answer, questionId}], makeTime} into a paper, refusing questions not in it. */
    private void readAnswers(Req req, Attempt a) {
        JsonElement list = req.body.get("answers");
        Map<Integer, Question> byId = new LinkedHashMap<>();
        for (Question q : a.questions) byId.put(q.questionId, q);
        Map<Integer, String> given = new LinkedHashMap<>();
        if (list != null && list.isJsonArray()) {
            for (JsonElement el : list.getAsJsonArray()) {
                if (!el.isJsonObject()) continue;
                Integer qid = Json.integer(el.getAsJsonObject(), "questionId");
                String answer = Json.str(el.getAsJsonObject(), "answer");
                if (qid == null || !byId.containsKey(qid)) throw BackendServer.fail("题目不存在: " + qid);
                if (answer != null) given.put(qid, answer);
            }
        }
        a.answers.putAll(given);
        a.makeTime = Json.intOr(req.body, "makeTime", 0);
    }

    private Object submit(Req req) {
        User u = req.me();
        Exam e = exam(req.bInt("examId"));
        checkCanAnswer(e, u, Store.now());
        Attempt a = store.newAttempt(e.examId, u.userId, e.questions);
        readAnswers(req, a);
        if (Json.bool(req.body, "isSubmit", true)) {
            store.submitAttempt(a);
        } else {
            store.score(a);
            store.examAttempts.put(a.id, a);
        }
        return a.id;
    }

    private Attempt attempt(Req req, Exam e) {
        Attempt a = store.examAttempts.get(req.qInt("examStudentRecordId"));
        if (a == null || a.examId != e.examId) throw BackendServer.fail("考试记录不存在");
        if (a.userId != req.me().userId && req.me().roleId != 2) throw BackendServer.fail("无权查看");
        return a;
    }

    private Object record(Req req) {
        Exam e = exam(req.qInt("examId"));
        Attempt a = attempt(req, e);
        Attempt fin = finalAttempt(e.examId, a.userId);
        return attemptJson(a, false, fin == a);
    }

    private Object records(Req req) {
        Exam e = exam(req.qInt("examId"));
        String uid = req.q("userId");
        int userId = uid == null ? req.me().userId : req.qInt("userId");
        if (userId != req.me().userId && req.me().roleId != 2) throw BackendServer.fail("无权查看");
        List<Attempt> list = store.attemptsOf(e.examId, userId);
        Attempt fin = finalAttempt(e.examId, userId);
        list.sort((x, y) -> y.examNum - x.examNum);
        JsonArray out = new JsonArray();
        for (Attempt a : list) out.add(attemptJson(a, false, a == fin));
        return out;
    }

    private Object recordQuestions(Req req) {
        Exam e = exam(req.qInt("examId"));
        Attempt a = attempt(req, e);
        return questionsJson(a.questions, true, a.answers);
    }

    private Object history(Req req) {
        User u = req.me();
        List<Exam> done = new ArrayList<>();
        Map<Integer, String> last = new LinkedHashMap<>();
        for (Attempt a : store.examAttempts.values()) {
            if (a.userId != u.userId || !a.submitted) continue;
            Exam e = store.exams.get(a.examId);
            if (!done.contains(e)) done.add(e);
            if (last.get(e.examId) == null || a.finishDate.compareTo(last.get(e.examId)) > 0) last.put(e.examId, a.finishDate);
        }
        done.sort((x, y) -> last.get(y.examId).compareTo(last.get(x.examId)));
        List<JsonObject> rows = new ArrayList<>();
        for (Exam e : done) {
            JsonObject o = examJson(e, u);
            o.addProperty("finishDate", last.get(e.examId));
            rows.add(o);
        }
        return BackendServer.page(rows, req.paging());
    }

    // ---------------------------------------------------------------- mock exams

    private Object mockPaper(Req req) {
        User u = req.me();
        String id = req.q("simulateExamId");
        if (id == null) {
            if (store.mockBank.isEmpty()) throw BackendServer.fail("题库暂无题目");
            // a new paper: the bank's questions by type, shuffled within each type
            Map<Integer, List<Question>> byType = new LinkedHashMap<>();
            for (int t = 1; t <= 5; t++) byType.put(t, new ArrayList<>());
            for (Question q : store.mockBank) byType.get(q.questionType).add(q);
            List<Question> paper = new ArrayList<>();
            for (List<Question> qs : byType.values()) {
                Collections.shuffle(qs, random);
                paper.addAll(qs);
            }
            Attempt a = store.newAttempt(0, u.userId, paper);
            store.mockPapers.put(a.id, a);
            JsonObject o = attemptJson(a, true, false);
            o.addProperty("totalNum", paper.size());
            o.add("questions", questionsJson(paper, false, null));
            return o;
        }
        Attempt a = store.mockPapers.get(req.qInt("simulateExamId"));
        if (a == null || a.userId != u.userId) throw BackendServer.fail("模拟试卷不存在");
        JsonObject o = attemptJson(a, true, false);
        o.addProperty("totalNum", a.questions.size());
        o.add("questions", questionsJson(a.questions, a.submitted, a.answers));
        return o;
    }

    private Object mockSubmit(Req req) {
        User u = req.me();
        Attempt a = store.mockPapers.get(req.bInt("simulateExamId"));
        if (a == null || a.userId != u.userId) throw BackendServer.fail("模拟试卷不存在");
        if (a.submitted) throw BackendServer.fail("该试卷已提交");
        readAnswers(req, a);
        store.score(a);
        if (Json.bool(req.body, "isSubmit", true)) {
            int n = 0;
            for (Attempt o : store.mockPapers.values()) if (o.userId == u.userId && o.submitted) n++;
            a.examNum = n + 1;
            a.submitted = true;
            a.finishDate = Store.fmt(Store.now());
        }
        return a.id;
    }

    private Object mockRecords(Req req) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt a : store.mockPapers.values()) if (a.userId == req.me().userId && a.submitted) list.add(a);
        list.sort((x, y) -> y.examNum - x.examNum);
        List<JsonObject> rows = new ArrayList<>();
        for (Attempt a : list) rows.add(attemptJson(a, true, false));
        return BackendServer.page(rows, req.paging());
    }
}
