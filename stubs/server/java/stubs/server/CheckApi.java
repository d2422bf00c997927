// Part of the stand-in for the app's backend: the check tab (reports, students' work, grading).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Store.Answer;
import stubs.server.Store.Attempt;
import stubs.server.Store.Book;
import stubs.server.Store.Cover;
import stubs.server.Store.CustomWork;
import stubs.server.Store.Klass;
import stubs.server.Store.Reminder;
import stubs.server.Store.Student;
import stubs.server.Store.Submission;
import stubs.server.Store.Teacher;

import static stubs.server.Wire.fail;
import static stubs.server.Wire.obj;

/**
 * Reports list the homework given on one day: type "1" is today, "k" is k-1 days back. A work's
 * badge type: 1 = some hand-ins wait for the teacher, 3 = every student is done, 0 = otherwise.
 */
public class CheckApi {
    /**
     * The handlers read and change this shared store directly, with no copies.
     */
    private final Store store;

    public CheckApi(Store store) {
        this.store = store;
    }

    /**
     * The daily endpoints fix daysAgo at 0, while the weekly ones take it from type. dailyWork
     * reads its teacher from "token", but the others read "userToken".
     */
    public void register(Map<String, Wire.Endpoint> m) {
        m.put("userGroupList", this::userGroupList);
        m.put("dailyWork", p -> groups(store.teacherByToken(p.str("token")), 0));
        m.put("weeklyWork", p -> groups(store.teacherByToken(p.str("userToken")), day(p)));
        m.put("onedailyWork", p -> works(oneClass(p), 0));
        m.put("oneweeklyWork", p -> works(oneClass(p), day(p)));
        m.put("studentList", this::studentList);
        m.put("unfinishedWarn", p -> warn(p, "unfinished"));
        m.put("revisalWarn", p -> warn(p, "revisal"));
        m.put("userWorkInterface", this::userWorkInterface);
        m.put("workCorrect", this::workCorrect);
    }

    /** {token}: [{className, classNumber, sum}]. */
    private Object userGroupList(Wire.Params p) {
        List<Object> out = new ArrayList<>();
        for (Klass k : store.classesOf(store.teacherByToken(p.str("token")))) {
            // classNumber goes out as a string, and sum is the class's student count.
            out.add(obj("className", store.className(k), "classNumber", String.valueOf(k.number),
                    "sum", k.students.size()));
        }
        return out;
    }

    /**
     * type 1 gives 0 days back (today), and type 7 gives 6. Zero or a negative value fails. A
     * missing or non-numeric type also fails through p.num.
     */
    private int day(Wire.Params p) {
        int type = (int) p.num("type", "参数错误");
        if (type < 1) {
            throw fail("参数错误");
        }
        return type - 1;
    }

    private Klass oneClass(Wire.Params p) {
        return store.classOf(store.teacherByToken(p.str("userToken")), p.num("classNumber", "班级不存在"));
    }

    /** The teacher's classes with homework given that day: [{groupName, groupNumber, userList}]. */
    private Object groups(Teacher t, int daysAgo) {
        List<Object> out = new ArrayList<>();
        for (Klass k : store.classesOf(t)) {
            List<Object> works = works(k, daysAgo);
            // Classes with no homework in the window are left out, so an empty answer means
            // nothing was given that day.
            if (!works.isEmpty()) {
                out.add(obj("groupName", store.className(k), "groupNumber", String.valueOf(k.number), "userList", works));
            }
        }
        return out;
    }

    /** The class's homework given that day, newest first. */
    private List<Object> works(Klass k, int daysAgo) {
        // A cover counts when published is at or after day(daysAgo) and before day(daysAgo - 1).
        // For today (0), the upper bound is day(-1).
        long from = Store.day(daysAgo);
        long to = Store.day(daysAgo - 1);
        List<Object> out = new ArrayList<>();
        // addWorkCover appends covers as they are published, so walking the list backwards lists
        // the newest first.
        for (int i = store.covers.size() - 1; i >= 0; i--) {
            Cover c = store.covers.get(i);
            if (c.classNumber == k.number && c.published >= from && c.published < to) {
                out.add(obj("bookName", bookName(c), "workName", c.name, "workDate", c.deadline, "type", badge(c),
                        "hzWorkCoverId", String.valueOf(c.id), "workId", workId(c)));
            }
        }
        return out;
    }

    private String bookName(Cover c) {
        // For type 3, bookId holds a unit id. The answer is the book name, a space, then the unit
        // name; other types get "".
        Book b = c.type == 3 ? store.bookOfUnit(c.bookId) : null;
        return b == null ? "" : b.name + " " + store.unit(c.bookId).name;
    }

    private static String workId(Cover c) {
        // A custom work sends its own id. A textbook work joins its question ids: [12, 15, 18]
        // becomes "12,15,18", and an empty list gives "".
        if (c.type == 4) {
            return String.valueOf(c.customWorkId);
        }
        StringBuilder sb = new StringBuilder();
        for (int id : c.workIds) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    private static int badge(Cover c) {
        // Any status 3 returns 1 at once. Badge 3 needs at least one submission, all with status
        // 2. For example, [2,2] gives 3, [2,1] gives 0, [1,3] gives 1, and no submissions give 0.
        boolean allDone = !c.submissions.isEmpty();
        for (Submission s : c.submissions) {
            if (s.status == 3) {
                return 1;
            }
            allDone &= s.status == 2;
        }
        return allDone ? 3 : 0;
    }

    private Cover cover(Wire.Params p) {
        Cover c = store.cover(p.num("id", "作业不存在"));
        if (c == null) {
            throw fail("作业不存在");
        }
        return c;
    }

    /** {id (cover), classNumber}: {userList:[one per student], trStatement:{date, revisalSum}}. */
    private Object studentList(Wire.Params p) {
        Cover c = cover(p);
        // classNumber is optional. A mismatch is reported as a missing work rather than a wrong
        // class.
        if (p.has("classNumber") && p.num("classNumber", "班级不存在") != c.classNumber) {
            throw fail("作业不存在");
        }
        List<Object> users = new ArrayList<>();
        int revisal = 0;
        for (Submission s : c.submissions) {
            Student st = store.student(s.student);
            int errors = 0;
            for (Answer a : s.answers) {
                // errorsNum counts the answers marked wrong (rights 2). For a custom work, it is
                // instead 1 when the submission has status 1.
                errors += a.rights == 2 ? 1 : 0;
            }
            // revisalSum counts the submissions with status 1.
            revisal += s.status == 1 ? 1 : 0;
            users.add(obj("name", st.name, "agent", s.agent, "time", String.valueOf(s.time), "date", s.date,
                    "type", s.status, "token", st.token, "headPortrait", st.picture,
                    "errorsNum", c.type == 4 ? (s.status == 1 ? 1 : 0) : errors));
        }
        return obj("userList", users, "trStatement", obj("date", c.deadline, "revisalSum", revisal));
    }

    /** {id (cover), userToken "t1,t2"}: records a reminder for each of those students. */
    private Object warn(Wire.Params p, String kind) {
        Cover c = cover(p);
        List<String> tokens = new ArrayList<>();
        // Every token is checked before any reminder is written, so one unknown token records
        // none. Blanks are skipped: "t1, ,t2" reminds t1 and t2.
        for (String token : p.need("userToken", "请选择学生").split(",")) {
            if (!token.trim().isEmpty()) {
                if (store.submission(c, token.trim()) == null) {
                    throw fail("学生不存在");
                }
                tokens.add(token.trim());
            }
        }
        for (String token : tokens) {
            Reminder r = new Reminder();
            r.kind = kind;
            r.target = c.id;
            r.student = token;
            r.time = Store.now();
            store.reminders.add(r);
        }
        return true;
    }

    /**
     * {id (cover), userToken (student)}: a textbook work answers one WrongAnalysisBean per question
     * with the student's userWork (absent if unanswered); a custom work answers [CustomizationBean].
     */
    private Object userWorkInterface(Wire.Params p) {
        Cover c = cover(p);
        Submission s = store.submission(c, p.str("userToken"));
        if (s == null) {
            throw fail("学生不存在");
        }
        List<Object> out = new ArrayList<>();
        // Only type 3 takes the per-question path; any other type is treated as a custom work.
        if (c.type == 3) {
            for (int id : c.workIds) {
                Map<String, Object> q = HomeApi.question(store.question(id));
                for (Answer a : s.answers) {
                    // If a question has several answers, put keeps the last one.
                    if (a.question == id) {
                        q.put("userWork", obj("id", String.valueOf(a.id), "rights", a.rights, "revisal", a.revisal,
                                "answer", a.text, "comment", a.comment));
                    }
                }
                out.add(q);
            }
            return out;
        }
        if (s.attempts.isEmpty()) {
            throw fail("该学生还未提交作业");
        }
        CustomWork w = store.customWork(c.customWorkId);
        List<Object> task = new ArrayList<>();
        for (String url : w.urls) {
            task.add(obj("url", url));
        }
        List<Object> attempts = new ArrayList<>();
        for (Attempt a : s.attempts) {
            attempts.add(obj("id", String.valueOf(a.id), "url", a.url, "workId", String.valueOf(w.id)));
        }
        // Status 1 maps to types 2, status 2 to types 3, and any other status to types 1.
        int types = s.status == 1 ? 2 : s.status == 2 ? 3 : 1;
        out.add(obj("id", String.valueOf(s.id), "types", types, "date", obj("date", c.published), "list", task,
                "userWork", attempts, "answer", s.comment));
        return out;
    }

    /**
     * Three forms. type "3": a custom work, {userToken (student), coverId, workId (attempt), id
     * (custom work), rights, revisal, answer, url}. type "1" with rights: one answer of a textbook
     * work, {userToken (teacher), id (answer id, "null" if unanswered), coverId (question id), rights,
     * revisal, answer}. type "1" without rights: the teacher's comment on a work, {userToken
     * (teacher), id (cover), answer}.
     */
    private Object workCorrect(Wire.Params p) {
        if ("3".equals(p.str("type"))) {
            Cover c = store.cover(p.num("coverId", "作业不存在"));
            // The cover must exist, be a custom work (type 4), and hold a submission for that
            // student token.
            Submission s = c == null || c.type != 4 ? null : store.submission(c, p.str("userToken"));
            if (s == null) {
                throw fail("作业不存在");
            }
            Attempt attempt = null;
            for (Attempt a : s.attempts) {
                // The loop keeps the last attempt whose id matches. With no attempts, it never
                // runs and the lookup fails with the same message.
                attempt = a.id == p.num("workId", "作业不存在") ? a : attempt;
            }
            if (attempt == null) {
                throw fail("作业不存在");
            }
            // rights is checked before anything changes, so a bad value leaves the attempt
            // untouched.
            int rights = rights(p);
            // An empty url keeps the attempt's current picture.
            if (!p.str("url").isEmpty()) {
                attempt.url = p.str("url");
            }
            s.comment = p.str("answer");
            // rights 1 sets status 2, and rights 2 sets status 1, which studentList counts in
            // revisalSum and badge treats as not done.
            s.status = rights == 1 ? 2 : 1;
            return true;
        }
        Teacher t = store.teacherByToken(p.str("userToken"));
        if (!p.has("rights")) {
            Cover c = cover(p);
            store.classOf(t, c.classNumber);
            c.comment = p.str("answer");
            return true;
        }
        // An absent, empty or literal "null" id fails before any number parsing.
        if (p.str("id").isEmpty() || "null".equals(p.str("id"))) {
            throw fail("该学生未作答此题");
        }
        long answerId = p.num("id", "答案不存在");
        // The search walks every cover, submission and answer, and stops at the first answer with
        // that id.
        for (Cover c : store.covers) {
            for (Submission s : c.submissions) {
                for (Answer a : s.answers) {
                    if (a.id == answerId) {
                        store.classOf(t, c.classNumber);
                        // rights is written before revisal is parsed. A missing or non-numeric
                        // revisal therefore fails with rights already changed and score not run.
                        a.rights = rights(p);
                        a.revisal = (int) p.num("revisal", "请选择对错");
                        a.comment = p.str("answer");
                        store.score(c, s);
                        return true;
                    }
                }
            }
        }
        // Reaching this line means no answer in the store has that id.
        throw fail("答案不存在");
    }

    private static int rights(Wire.Params p) {
        String r = p.str("rights");
        // Only the strings "1" and "2" pass; any other value fails before parseInt.
        if (!"1".equals(r) && !"2".equals(r)) {
            throw fail("请选择对错");
        }
        return Integer.parseInt(r);
    }
}
