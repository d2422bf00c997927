// Part of the stand-in for the app's backend: the in-memory store, filled from seed.json.
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server knows. The public lists are the seed's shape; ids, dates and the missing
 * (not yet submitted) homework of each student are filled in by prepare(). Endpoints run one at a
 * time while holding this object's lock; tests that read it from another thread lock it too.
 */
public class Store {
    public List<Grade> grades = new ArrayList<>();
    public List<Label> labels = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Klass> classes = new ArrayList<>();
    public List<CustomWork> customWorks = new ArrayList<>();
    public List<Cover> covers = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Reminder> reminders = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public String version = "1";
    public String versionName = "1.0.1";
    /** The update's package that the version check names: the server's /app/app.apk. */
    public transient String versionUrl = "";

    /** SMS codes by phone (the last one sent), and phones whose code has been verified. */
    public transient Map<String, String> smsCodes = new HashMap<>();
    public transient Set<String> verifiedPhones = new HashSet<>();
    /** OSS objects by "bucket/key". */
    public transient Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private transient long nextId = 1;

    public static class Grade { public int id; public String gradeName; }

    public static class Label { public int id; public String labelName; }

    public static class Book {
        public int labelId;
        public int gradeId;
        public String name;
        public List<Unit> units = new ArrayList<>();
    }

    public static class Unit {
        public int id;
        public String name;
        public List<Section> sections = new ArrayList<>();
    }

    public static class Section {
        public String name;
        public List<Lesson> lessons = new ArrayList<>();
    }

    public static class Lesson {
        public int id;
        public String name;
        public List<Question> questions = new ArrayList<>();
    }

    /** type: 0 fill-in, 1 choice, 2 Q&A, 3 matching, 4 voice, 5 true/false, 7 composite. */
    public static class Question {
        public int id;
        public String name = "";
        public int type;
        public String workTxet = "";
        public String workSelect = "";
        public String voiceUrl = "";
        public String answer = "";
        public List<String> list = new ArrayList<>();
        public List<String> list1 = new ArrayList<>();
        public List<Question> subordinationList = new ArrayList<>();
    }

    public static class Teacher {
        public int id;
        public String phone;
        public String password;
        public String name = "";
        public String picture = "";
        public Integer sex;
        public String birthdays = "";
        public String school = "";
        public Integer subject;
        public String subjectName = "";
        public String token;
        public String code = "";
        public String identifying = "";
        public String loginIp = "";
        public String requestType = "";
    }

    public static class Student { public String token; public String name; public String picture = ""; }

    public static class Klass {
        public long number;
        public int gradeId;
        public String squad;
        public List<String> teachers = new ArrayList<>();
        public List<String> students = new ArrayList<>();
    }

    /** A teacher's own homework: pictures of the task. */
    public static class CustomWork { public long id; public String teacher; public List<String> urls = new ArrayList<>(); }

    /** Homework given to a class: type 3 = questions of a textbook unit, type 4 = a custom work. */
    public static class Cover {
        public long id;
        public long classNumber;
        public int type;
        public String name;
        public String teacher;
        public int labelId;
        public int bookId;
        public List<Integer> workIds = new ArrayList<>();
        public long customWorkId;
        public int daysAgo;
        public int deadlineDays = 1;
        public long published;
        public String deadline;
        public String comment = "";
        public List<Submission> submissions = new ArrayList<>();
    }

    /**
     * One student's work on a cover. status: 0 not submitted, 1 needs correction, 2 done,
     * 3 submitted and waiting for the teacher.
     */
    public static class Submission {
        public long id;
        public String student;
        public int status;
        public double agent;
        public int time;
        public int after;
        public String date = "";
        public String comment = "";
        public List<Answer> answers = new ArrayList<>();
        public List<Attempt> attempts = new ArrayList<>();
    }

    /** rights: 0 not graded, 1 right, 2 wrong. revisal: 0 = the student corrected it since. */
    public static class Answer {
        public long id;
        public int question;
        public int rights;
        public int revisal = 1;
        public String text = "";
        public String comment = "";
    }

    /** One hand-in of a custom work: comma-joined picture URLs. */
    public static class Attempt { public long id; public String url; }

    public static class Notice {
        public long id;
        public long classNumber;
        public String teacher;
        public String content;
        public int daysAgo;
        public String dates;
        public List<String> confirmed = new ArrayList<>();
    }

    /** kind: unfinished, revisal (homework reminders, target = cover id) or inform (notice). */
    public static class Reminder { public String kind; public long target; public String student; public String time; }

    public static class Feedback { public String teacher; public String headline; public String contactWay; public String content; public String time; }

    // ---- loading ----

    /** Reads the seed (system property server.seed, else classpath /seed.json, else the source tree). */
    public static Store load(String ossBase) {
        String text;
        try {
            String file = System.getProperty("server.seed");
            InputStream in = file == null ? Store.class.getResourceAsStream("/seed.json") : null;
            if (in != null) {
                try (InputStream i = in) {
                    text = new String(i.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else {
                text = Files.readString(Paths.get(file != null ? file : "stubs/server/resources/seed.json"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
        Store s = Wire.GSON.fromJson(text.replace("{oss}", ossBase), Store.class);
        s.prepare();
        return s;
    }

    private void prepare() {
        smsCodes = new HashMap<>();
        verifiedPhones = new HashSet<>();
        objects = new ConcurrentHashMap<>();
        for (Cover c : covers) {
            nextId = Math.max(nextId, c.id + 1);
        }
        for (CustomWork w : customWorks) {
            nextId = Math.max(nextId, w.id + 1);
        }
        for (Notice n : notices) {
            nextId = Math.max(nextId, n.id + 1);
            n.dates = format(day(n.daysAgo) + 9 * 3600_000L, "yyyy-MM-dd HH:mm");
        }
        for (Reminder r : reminders) {
            r.time = r.time == null ? now() : r.time;
        }
        for (Cover c : covers) {
            c.published = day(c.daysAgo) + 8 * 3600_000L;
            if (c.deadline == null) {
                c.deadline = format(day(c.daysAgo - c.deadlineDays) + 20 * 3600_000L, "yyyy-MM-dd HH:mm");
            }
            for (Submission sub : c.submissions) {
                if (!sub.answers.isEmpty() || !sub.attempts.isEmpty()) {
                    sub.date = format(c.published + sub.after * 60_000L, "yyyy-MM-dd HH:mm");
                }
            }
            openSubmissions(c);
        }
    }

    /** Gives every student of the cover's class a submission (status 0 until handed in). */
    public void openSubmissions(Cover c) {
        Klass k = klass(c.classNumber);
        for (String st : k == null ? new ArrayList<String>() : k.students) {
            if (submission(c, st) == null) {
                Submission sub = new Submission();
                sub.student = st;
                c.submissions.add(sub);
            }
        }
        for (Submission sub : c.submissions) {
            if (sub.id == 0) {
                sub.id = newId();
            }
            for (Answer a : sub.answers) {
                if (a.id == 0) {
                    a.id = newId();
                }
            }
            for (Attempt a : sub.attempts) {
                if (a.id == 0) {
                    a.id = newId();
                }
            }
            if (c.type == 3) {
                score(c, sub);
            }
        }
    }

    /** Status and score of a textbook work, from its graded answers. */
    public void score(Cover c, Submission sub) {
        if (sub.answers.isEmpty()) {
            sub.status = 0;
            sub.agent = 0;
            return;
        }
        int right = 0;
        boolean open = false;
        boolean wrong = false;
        for (Answer a : sub.answers) {
            right += a.rights == 1 ? 1 : 0;
            open |= a.rights == 0 || a.revisal == 0;
            wrong |= a.rights == 2;
        }
        sub.status = open ? 3 : wrong ? 1 : 2;
        sub.agent = Math.round(1000.0 * right / Math.max(1, c.workIds.size())) / 10.0;
    }

    public synchronized long newId() {
        return nextId++;
    }

    // ---- lookups ----

    public Teacher teacherByToken(String token) {
        for (Teacher t : teachers) {
            if (t.token != null && t.token.equals(token)) {
                return t;
            }
        }
        throw new Wire.Fail("1000", "登录已失效，请重新登录");
    }

    public Teacher teacherByPhone(String phone) {
        for (Teacher t : teachers) {
            if (t.phone.equals(phone)) {
                return t;
            }
        }
        return null;
    }

    public Student student(String token) {
        for (Student s : students) {
            if (s.token.equals(token)) {
                return s;
            }
        }
        return null;
    }

    public Klass klass(long number) {
        for (Klass k : classes) {
            if (k.number == number) {
                return k;
            }
        }
        return null;
    }

    /** A class the teacher belongs to. */
    public Klass classOf(Teacher t, long number) {
        Klass k = klass(number);
        if (k == null || !k.teachers.contains(t.token)) {
            throw Wire.fail("班级不存在");
        }
        return k;
    }

    public List<Klass> classesOf(Teacher t) {
        List<Klass> out = new ArrayList<>();
        for (Klass k : classes) {
            if (k.teachers.contains(t.token)) {
                out.add(k);
            }
        }
        return out;
    }

    public Grade grade(int id) {
        for (Grade g : grades) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    public String className(Klass k) {
        Grade g = grade(k.gradeId);
        return (g == null ? "" : g.gradeName) + k.squad;
    }

    public Label label(int id) {
        for (Label l : labels) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    public Book bookOfUnit(int unitId) {
        for (Book b : books) {
            for (Unit u : b.units) {
                if (u.id == unitId) {
                    return b;
                }
            }
        }
        return null;
    }

    public Unit unit(int id) {
        Book b = bookOfUnit(id);
        if (b != null) {
            for (Unit u : b.units) {
                if (u.id == id) {
                    return u;
                }
            }
        }
        return null;
    }

    public Lesson lesson(int id) {
        for (Book b : books) {
            for (Unit u : b.units) {
                for (Section s : u.sections) {
                    for (Lesson l : s.lessons) {
                        if (l.id == id) {
                            return l;
                        }
                    }
                }
            }
        }
        return null;
    }

    public Question question(int id) {
        for (Book b : books) {
            for (Unit u : b.units) {
                for (Section s : u.sections) {
                    for (Lesson l : s.lessons) {
                        for (Question q : l.questions) {
                            if (q.id == id) {
                                return q;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public CustomWork customWork(long id) {
        for (CustomWork w : customWorks) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    public Cover cover(long id) {
        for (Cover c : covers) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Submission submission(Cover c, String student) {
        for (Submission s : c.submissions) {
            if (s.student.equals(student)) {
                return s;
            }
        }
        return null;
    }

    public Notice notice(long id) {
        for (Notice n : notices) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    // ---- time ----

    /** Midnight, daysAgo days before today. */
    public static long day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    public static String format(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    public static String now() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }
}
